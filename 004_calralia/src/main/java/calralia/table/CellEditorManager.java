/*
 * Chooses a Swing table cell editor for a property attribute or a value type.
 * findEditor(attribute, value) tries a per-attribute cache, then the attribute's own editor, then
 * a lookup by the attribute's Java class, and finally the cell value's class. findEditor(Class)
 * reads a local registry of editor class names and falls back to TUIManager. It then creates the
 * editor by reflection and caches one instance per type.
 */
package calralia.table;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableCellEditor;

import calralia.ElementAttribute;
import calralia.TUIManager;
import calralia.base.core.util.ReflectionUtil;

public class CellEditorManager {

    /**
     * Maps a property Class to an editor class name; lookups use the exact Class as the key.
     */
    protected Map registry;
    protected Map typeToEditorCache;
    protected Map attributeToEditorCache;

    public CellEditorManager() {
        registry = new HashMap();
        typeToEditorCache = new HashMap();
        attributeToEditorCache = new HashMap();
    }

    public void registerEditor(Class propertyType, Class editorClass) {
        if (editorClass == null) {
            registerEditor(propertyType, (String) null);
        } else {
            this.registerEditor(propertyType, editorClass.getName());
        }
    }

    public void registerEditor(Class propertyType, String editorClass) {
        if (editorClass == null) {
            registry.remove(propertyType);
        } else {
            registry.put(propertyType, editorClass);
        }
        // Dropping the cached instance makes the next findEditor(Class) create the newly
        // registered editor; per-attribute entries stay until clearCache.
        typeToEditorCache.remove(propertyType);
    }

    public void clearCache() {
        typeToEditorCache.clear();
        attributeToEditorCache.clear();
    }

    public TableCellEditor findEditor(ElementAttribute attribute, Object cellValue) {
        TableCellEditor editor = (TableCellEditor) attributeToEditorCache.get(attribute);
        if (editor == null) {
            if (attribute != null) {
                editor = attribute.getEditor();
                if (editor == null) {
                    if (attribute.getJavaClass() != null) {
                        editor = findEditor(attribute.getJavaClass());
                    }
                }
                // Only non-null results are cached, so an attribute without an editor is resolved
                // again on every call.
                if (editor != null) {
                    attributeToEditorCache.put(attribute, editor);
                }
            }
        }
        // The value's class is the last resort, and its result is not stored under the attribute
        // because it depends on the value passed in.
        if (editor == null) {
            if (cellValue != null) {
                editor = findEditor(cellValue.getClass());
            }
        }
        return editor;
    }

    public TableCellEditor findEditor(Class propertyType) {
        TableCellEditor editor = (TableCellEditor) typeToEditorCache.get(propertyType);
        if (editor != null) {
            return editor;
        }

        String editorClass = (String) registry.get(propertyType);
        if (editorClass == null) {
            editorClass = TUIManager.getTableCellEditor(propertyType);
        }
        if (editorClass != null) {
            editor = (TableCellEditor) ReflectionUtil.newInstance(editorClass);
            // Later requests for this type get this same editor instance back.
            typeToEditorCache.put(propertyType, editor);
        }
        return editor;
    }
}
