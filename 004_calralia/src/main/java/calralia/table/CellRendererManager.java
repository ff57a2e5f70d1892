/*
 * Chooses a Swing table cell renderer for a property attribute or a value type.
 * findRenderer(attribute, value) tries a per-attribute cache, then the attribute's own renderer,
 * then a lookup by the attribute's Java class, and finally the cell value's class.
 * findRenderer(Class) reads a local registry of renderer class names and falls back to TUIManager.
 * It then creates the renderer by reflection and caches one instance per type.
 */
package calralia.table;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableCellRenderer;

import calralia.ElementAttribute;
import calralia.TUIManager;
import calralia.base.core.util.ReflectionUtil;

public class CellRendererManager {

    /**
     * Maps a property Class to a renderer class name; lookups use the exact Class as the key.
     */
    protected Map registry;
    protected Map typeToRendererCache;
    protected Map attributeToRendererCache;

    public CellRendererManager() {
        registry = new HashMap();
        typeToRendererCache = new HashMap();
        attributeToRendererCache = new HashMap();
    }

    public void registerRenderer(Class propertyType, Class rendererClass) {
        if (rendererClass == null) {
            registerRenderer(propertyType, (String) null);
        } else {
            this.registerRenderer(propertyType, rendererClass.getName());
        }
    }

    public void registerRenderer(Class propertyType, String rendererClass) {
        if (rendererClass == null) {
            registry.remove(propertyType);
        } else {
            registry.put(propertyType, rendererClass);
        }
        // Dropping the cached instance makes the next findRenderer(Class) create the newly
        // registered renderer; per-attribute entries stay until clearCache.
        typeToRendererCache.remove(propertyType);
    }

    public void clearCache() {
        typeToRendererCache.clear();
        attributeToRendererCache.clear();
    }

    public TableCellRenderer findRenderer(ElementAttribute attribute, Object cellValue) {
        TableCellRenderer renderer = (TableCellRenderer) attributeToRendererCache.get(attribute);
        if (renderer == null) {
            if (attribute != null) {
                renderer = attribute.getRenderer();
                if (renderer == null) {
                    if (attribute.getJavaClass() != null) {
                        renderer = findRenderer(attribute.getJavaClass());
                    }
                }
                // Only non-null results are cached, so an attribute without a renderer is resolved
                // again on every call.
                if (renderer != null) {
                    attributeToRendererCache.put(attribute, renderer);
                }
            }
        }
        // The value's class is the last resort, and its result is not stored under the attribute
        // because it depends on the value passed in.
        if (renderer == null) {
            if (cellValue != null) {
                renderer = findRenderer(cellValue.getClass());
            }
        }
        return renderer;
    }

    public TableCellRenderer findRenderer(Class propertyType) {
        TableCellRenderer renderer = (TableCellRenderer) typeToRendererCache.get(propertyType);
        if (renderer != null) {
            return renderer;
        }

        String rendererClass = (String) registry.get(propertyType);
        if (rendererClass == null) {
            rendererClass = TUIManager.getTableCellRenderer(propertyType);
        }
        if (rendererClass != null) {
            renderer = (TableCellRenderer) ReflectionUtil.newInstance(rendererClass);
            // Later requests for this type get this same renderer instance back, shared by every
            // cell that uses it.
            typeToRendererCache.put(propertyType, renderer);
        }
        return renderer;
    }
}
