/*
 * Extends Swing's TableColumn with a column name, display name, sort comparator and mode, editable
 * and visible flags, reflective read and write methods, packing limits and an icon. Every
 * constructor funnels into the eleven-argument one, which fills in defaults. Setters return the
 * column so calls can be chained. Some setters report changes through a PropertyChangeSupport of
 * their own, so listeners are registered with both that support and TableColumn's list.
 */
package calralia.table;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Method;
import java.util.Comparator;

import javax.swing.Icon;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import calralia.ElementAttribute;
import calralia.TPropertyDescriptor;
import calralia.CalraLiaUtil;
import calralia.base.internal.sort.comparator.ComparatorProvider;

public class TTableColumn extends TableColumn {

    private String columnName;
    private String displayName;
    private Comparator sortComparator;
    /**
     * Defaults to true and is independent of sortMode; no constructor changes it.
     */
    private boolean sortable = true;
    private boolean editable;
    private boolean visible;
    /**
     * Starts as SORT_NONE, and only the protected setSortMode changes it.
     */
    private int sortMode = TTableModel.SORT_NONE;
    private Class javaClass = null;
    private Method readMethod;
    private Method writeMethod;
    /**
     * The pack limits start at -1; how -1 is read is up to the code that packs rows and columns.
     */
    private boolean rowPackParticipable = false;
    private boolean extraWidthAssignable = false;
    private int minPackWidth = -1;
    private int maxPackWidth = -1;
    private int minPackHeight = -1;
    private int maxPackHeight = -1;
    private Icon icon = null;
    /**
     * Kept apart from the property support TableColumn has internally; see
     * addPropertyChangeListener.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private TPropertyDescriptor propertyDescriptor = null;

    /**
     * The name doubles as the display name, with a width of 75, not editable, visible, and the
     * default comparator.
     */
    public TTableColumn(String name) {
        this(name, name, null, null, false, null, true, 75, null);
    }

    public TTableColumn(String name, int preferredWidth) {
        this(name, name, null, null, false, null, true, preferredWidth, null);
    }

    public TTableColumn(String name, String displayName) {
        this(name, displayName, null, null, false, null, true, 75, null);
    }

    public TTableColumn(String name, String displayName, int preferredWidth) {
        this(name, displayName, null, null, false, null, true, preferredWidth, null);
    }

    public TTableColumn(String name, String displayName, TableCellRenderer renderer) {
        this(name, displayName, null, renderer, false, null, true, 75, null);
    }

    /**
     * This is the only short constructor that makes the column editable.
     */
    public TTableColumn(String name, String displayName, int preferredWidth, TableCellRenderer renderer, TableCellEditor editor) {
        this(name, displayName, null, renderer, true, editor, true, preferredWidth, null);
    }

    public TTableColumn(String name, String displayName, Comparator sortComparator, TableCellRenderer renderer, boolean editable, TableCellEditor editor, boolean visible, int preferredWidth, Class javaClass) {
        this(name, displayName, sortComparator, renderer, editable, editor, visible, preferredWidth, javaClass, null, null);
    }

    /**
     * A null name throws. A null comparator becomes the provider's default, and a width of exactly
     * 0 becomes 75, while negative widths pass through. The header value is the given displayName
     * even when it is null.
     */
    public TTableColumn(String name, String displayName, Comparator sortComparator, TableCellRenderer renderer, boolean editable, TableCellEditor editor, boolean visible, int preferredWidth, Class javaClass, Method readMethod, Method writeMethod) {
        super();
        if (name == null) {
            throw new NullPointerException("name can not be null");
        }
        if (sortComparator == null) {
            sortComparator = ComparatorProvider.getDefaultComparator();
        }
        if (preferredWidth == 0) {
            preferredWidth = 75;
        }
        this.columnName = name;
        this.displayName = displayName;
        this.sortComparator = sortComparator;
        this.editable = editable;
        this.visible = visible;
        this.javaClass = javaClass;
        this.readMethod = readMethod;
        this.writeMethod = writeMethod;
        this.displayName = displayName;
        setCellEditor(editor);
        setCellRenderer(renderer);
        setPreferredWidth(preferredWidth);
        setHeaderValue(displayName);
    }

    /**
     * A null display name falls back to a localized string. For example, a column named "cpu"
     * looks up the key "table.column.cpu".
     */
    public String getDisplayName() {
        if (displayName == null) {
            return CalraLiaUtil.getString("table.column." + columnName);
        } else {
            return displayName;
        }
    }

    /**
     * Changes only this field, not the header value set in the constructor.
     */
    public TTableColumn setDisplayName(String displayName) {
        Object oldValue = this.displayName;
        this.displayName = displayName;
        firePropertyChange("displayName", oldValue, this.displayName);
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public TTableColumn setVisible(boolean visible) {
        // The booleans are boxed for the event. PropertyChangeSupport fires nothing when the old
        // and new values are equal, so setting the same visibility notifies no one.
        Object oldValue = this.visible;
        this.visible = visible;
        firePropertyChange("visible", oldValue, this.visible);
        return this;
    }

    public String getName() {
        return columnName;
    }

    /**
     * A null or blank name throws, and the rename fires no property change.
     */
    public TTableColumn setName(String name) {
        if (name == null || name.trim().equals("")) {
            throw new NullPointerException("name can not be null or empty");
        }
        this.columnName = name;
        return this;
    }

    public Comparator getSortComparator() {
        return sortComparator;
    }

    /**
     * A null comparator is replaced by the default before the event, so listeners never see null
     * as the new value.
     */
    public TTableColumn setSortComparator(Comparator sortComparator) {
        Object oldValue = this.sortComparator;
        if (sortComparator == null) {
            sortComparator = ComparatorProvider.getDefaultComparator();
        }
        this.sortComparator = sortComparator;
        firePropertyChange("sortComparator", oldValue, this.sortComparator);
        return this;
    }

    public TTableColumn setColumnWith(int width) {
        setPreferredWidth(width);
        return this;
    }

    public int getSortMode() {
        return sortMode;
    }

    /**
     * The sort mode is boxed through CalraLiaUtil.valueOf for the change event. Only subclasses and
     * the package can set it.
     */
    protected void setSortMode(int sortMode) {
        Object oldValue = CalraLiaUtil.valueOf(this.sortMode);
        this.sortMode = sortMode;
        firePropertyChange("sortMode", oldValue, CalraLiaUtil.valueOf(this.sortMode));
    }

    public boolean isEditable() {
        return editable;
    }

    public TTableColumn setEditable(boolean editable) {
        Object oldValue = this.editable;
        this.editable = editable;
        firePropertyChange("editable", oldValue, this.editable);
        return this;
    }

    public TTableColumn setRenderer(TableCellRenderer renderer) {
        super.setCellRenderer(renderer);
        return this;
    }

    public TableCellRenderer getRenderer() {
        return getCellRenderer();
    }

    public TTableColumn setEditor(TableCellEditor editor) {
        super.setCellEditor(editor);
        return this;
    }

    public TableCellEditor getEditor() {
        return getCellEditor();
    }

    public Class getJavaClass() {
        return javaClass;
    }

    public TTableColumn setJavaClass(Class javaClass) {
        Object oldValue = this.javaClass;
        this.javaClass = javaClass;
        firePropertyChange("javaClass", oldValue, this.javaClass);
        return this;
    }

    private void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * Registering with both sources means a listener hears TableColumn's own changes, such as
     * width or header value, and the changes fired by this class.
     */
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
        super.addPropertyChangeListener(listener);
    }

    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
        super.removePropertyChangeListener(listener);
    }

    /**
     * Returns the raw field, which may be null, unlike getDisplayName.
     */
    public String toString() {
        return displayName;
    }

    public Method getReadMethod() {
        return readMethod;
    }

    public TTableColumn setReadMethod(Method readMethod) {
        this.readMethod = readMethod;
        return this;
    }

    public Method getWriteMethod() {
        return writeMethod;
    }

    public TTableColumn setWriteMethod(Method writeMethod) {
        this.writeMethod = writeMethod;
        return this;
    }

    public boolean isSortable() {
        return sortable;
    }

    public TTableColumn setSortable(boolean sortable) {
        this.sortable = sortable;
        return this;
    }

    public TPropertyDescriptor getPropertyDescriptor() {
        return propertyDescriptor;
    }

    public void setPropertyDescriptor(TPropertyDescriptor propertyDescriptor) {
        this.propertyDescriptor = propertyDescriptor;
    }

    /**
     * Gives null when no property descriptor has been set.
     */
    public ElementAttribute getElementAttribute() {
        if (propertyDescriptor == null) {
            return null;
        }
        return propertyDescriptor.getElementAttribute();
    }

    public boolean isExtraWidthAssignable() {
        return extraWidthAssignable;
    }

    public TTableColumn setExtraWidthAssignable(boolean extraWidthAssignable) {
        this.extraWidthAssignable = extraWidthAssignable;
        return this;
    }

    public int getMaxPackWidth() {
        return maxPackWidth;
    }

    public TTableColumn setMaxPackWidth(int maxPackWidth) {
        this.maxPackWidth = maxPackWidth;
        return this;
    }

    public int getMinPackWidth() {
        return minPackWidth;
    }

    public TTableColumn setMinPackWidth(int minPackWidth) {
        this.minPackWidth = minPackWidth;
        return this;
    }

    public boolean isRowPackParticipable() {
        return rowPackParticipable;
    }

    public TTableColumn setRowPackParticipable(boolean rowPackParticipable) {
        this.rowPackParticipable = rowPackParticipable;
        return this;
    }

    public int getMaxPackHeight() {
        return maxPackHeight;
    }

    public TTableColumn setMaxPackHeight(int maxPackHeight) {
        this.maxPackHeight = maxPackHeight;
        return this;
    }

    public int getMinPackHeight() {
        return minPackHeight;
    }

    public TTableColumn setMinPackHeight(int minPackHeight) {
        this.minPackHeight = minPackHeight;
        return this;
    }

    public Icon getIcon() {
        return icon;
    }

    public TTableColumn setIcon(Icon icon) {
        this.icon = icon;
        return this;
    }
}
