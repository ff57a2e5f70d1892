/*
 * Describes how one element property appears as a table column or property sheet row. A row
 * targets either a bean property (name) or a client property (clientPropertyKey); getKey prefixes
 * client keys with "CP:" so both kinds share one key space. getName and getDisplayName each fall
 * back to the next field when one is unset. The renderer and editor are transient and rebuilt
 * lazily by reflection from their stored class names, so deserialized instances recover them.
 */
package calralia;

import java.awt.Color;
import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import calralia.base.core.util.ReflectionUtil;
import calralia.base.util.IconLoader;

/**
 * Describes one property of an element as a table column or property sheet row: which property
 * (a bean property of the element, or a client property), its title, category, type, renderer,
 * editor and column sizes.
 */
public class ElementAttribute implements Cloneable, Serializable {

    private String name;
    private String clientPropertyKey;
    private String displayName;
    private String description;
    /**
     * Every attribute starts in the "system.basic" category until setCategoryName changes it.
     */
    private String categoryName = "system.basic";
    private Class javaClass;
    /**
     * Transient, so serialization drops it; getRenderer rebuilds it from rendererClass when that
     * is set.
     */
    private transient TableCellRenderer renderer;
    private String rendererClass;
    private transient TableCellEditor editor;
    private String editorClass;
    /**
     * Stays null until the first addParam call or setParams.
     */
    private Map params;
    private boolean visible = true;
    private boolean editable = true;
    private boolean sortable = true;
    private boolean enableBatch = true;
    private int width = 75;
    private int minWidth = -1;
    private int maxWidth = -1;
    private int minPackWidth = -1;
    private int maxPackWidth = -1;
    private int minPackHeight = -1;
    private int maxPackHeight = -1;
    private boolean extraWidthAssignable = false;
    private boolean rowPackParticipable = false;
    private String icon;
    private Color fillColor;
    private Color foreColor;
    private int fontStyle = -1;
    /**
     * Transient like the renderer, but no class name is kept for it, so it comes back null after
     * deserialization.
     */
    private transient Comparator sortComparator;

    public ElementAttribute() {
    }

    /**
     * The name the column is found by: "CP:" and the client property key for a client property,
     * else the bean property name.
     */
    public String getKey() {
        // A client key wins when both are set: with clientPropertyKey "cpu" this returns "CP:cpu";
        // with only name "label" it returns "label"; with neither it returns null.
        return clientPropertyKey != null ? "CP:" + clientPropertyKey : name;
    }

    public String getName() {
        // The opposite precedence to getKey: if both name "a" and client key "b" are set, getKey
        // gives "CP:b" but getName gives "a".
        return name != null ? name : clientPropertyKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClientPropertyKey() {
        return clientPropertyKey;
    }

    public void setClientPropertyKey(String clientPropertyKey) {
        this.clientPropertyKey = clientPropertyKey;
    }

    public String getDisplayName() {
        // The chain goes displayName, then name, then clientPropertyKey, and returns null only
        // when all three are null.
        return displayName != null ? displayName : getName();
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Class getJavaClass() {
        return javaClass;
    }

    public void setJavaClass(Class javaClass) {
        this.javaClass = javaClass;
    }

    /**
     * The renderer set, else one made from the renderer class name.
     */
    public TableCellRenderer getRenderer() {
        // Built at most once per class name and then cached. Because setRenderer does not clear
        // rendererClass, setRenderer(null) makes the next call build a fresh instance from the
        // class name.
        if (renderer == null && rendererClass != null) {
            renderer = (TableCellRenderer) ReflectionUtil.newInstance(rendererClass);
        }
        return renderer;
    }

    public void setRenderer(TableCellRenderer renderer) {
        this.renderer = renderer;
    }

    public String getRendererClass() {
        return rendererClass;
    }

    /**
     * A class name, optionally followed by "@" and a text handed to its constructor.
     */
    public void setRendererClass(String rendererClass) {
        this.rendererClass = rendererClass;
        // Dropping the cached instance makes the next getRenderer build one from the new class
        // name.
        this.renderer = null;
    }

    public TableCellEditor getEditor() {
        if (editor == null && editorClass != null) {
            editor = (TableCellEditor) ReflectionUtil.newInstance(editorClass);
        }
        return editor;
    }

    public void setEditor(TableCellEditor editor) {
        this.editor = editor;
    }

    public String getEditorClass() {
        return editorClass;
    }

    public void setEditorClass(String editorClass) {
        this.editorClass = editorClass;
        this.editor = null;
    }

    /**
     * Free values for whoever shows the attribute, for example a print width.
     */
    public Map getParams() {
        return params;
    }

    public void addParam(String name, int value) {
        // Boxes the int so it can be stored in the params map.
        addParam(name, new Integer(value));
    }

    public void addParam(String name, Object value) {
        // A LinkedHashMap keeps the insertion order of the params; after setParams(null), the next
        // addParam starts a new map.
        if (params == null) {
            params = new java.util.LinkedHashMap();
        }
        params.put(name, value);
    }

    public void setParams(Map params) {
        this.params = params;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isSortable() {
        return sortable;
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    /**
     * Whether the attribute is shown when several elements are edited at once.
     */
    public boolean isEnableBatch() {
        return enableBatch;
    }

    public void setEnableBatch(boolean enableBatch) {
        this.enableBatch = enableBatch;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMinPackWidth() {
        return minPackWidth;
    }

    public void setMinPackWidth(int minPackWidth) {
        this.minPackWidth = minPackWidth;
    }

    public int getMaxPackWidth() {
        return maxPackWidth;
    }

    public void setMaxPackWidth(int maxPackWidth) {
        this.maxPackWidth = maxPackWidth;
    }

    public int getMinPackHeight() {
        return minPackHeight;
    }

    public void setMinPackHeight(int minPackHeight) {
        this.minPackHeight = minPackHeight;
    }

    public int getMaxPackHeight() {
        return maxPackHeight;
    }

    public void setMaxPackHeight(int maxPackHeight) {
        this.maxPackHeight = maxPackHeight;
    }

    public boolean isExtraWidthAssignable() {
        return extraWidthAssignable;
    }

    public void setExtraWidthAssignable(boolean extraWidthAssignable) {
        this.extraWidthAssignable = extraWidthAssignable;
    }

    public boolean isRowPackParticipable() {
        return rowPackParticipable;
    }

    public void setRowPackParticipable(boolean rowPackParticipable) {
        this.rowPackParticipable = rowPackParticipable;
    }

    public Icon getIcon() {
        // Asks IconLoader on every call rather than caching, and returns null when no icon name is
        // set.
        return icon == null ? null : IconLoader.getIcon(icon);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    public Color getForeColor() {
        return foreColor;
    }

    public void setForeColor(Color foreColor) {
        this.foreColor = foreColor;
    }

    /**
     * A java.awt.Font style, or -1 for the table's own.
     */
    public int getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    public Comparator getSortComparator() {
        return sortComparator;
    }

    public void setSortComparator(Comparator sortComparator) {
        this.sortComparator = sortComparator;
    }

    public Object clone() {
        try {
            // Object.clone copies fields shallowly, so the clone shares the params map, renderer,
            // editor and comparator with the original. An addParam on one after cloning therefore
            // shows in both, once the map exists.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Reached only if Cloneable were removed from the class declaration, since
            // Object.clone succeeds for Cloneable classes.
            throw new IllegalStateException(e.getMessage());
        }
    }

    public String toString() {
        // Lists and combo boxes that call toString therefore show the same title as a column
        // header.
        return getDisplayName();
    }
}
