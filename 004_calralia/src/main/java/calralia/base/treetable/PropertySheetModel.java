/*
 * Builds the rows of a property sheet for the elements the sheet has selected. prepare collects
 * the TPropertyDescriptor properties whose names every selected element has and that the sheet
 * lets show, and files them under Category copies. refresh then lays out rows from that state,
 * either as a category tree or as one sorted list, and publish and reset add a table change event
 * on top. Expand states live in both the Category copies and expandStates, so a later prepare can
 * keep them. Edits go through the value-setting listeners to every selected element.
 */
package calralia.base.treetable;

import java.beans.BeanInfo;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import calralia.CalraLiaUtil;
import calralia.Element;
import calralia.ElementAttribute;
import calralia.TPropertyDescriptor;
import calralia.base.internal.view.SheetHost;
import calralia.table.Category;
import calralia.table.PropertyValueSettingListener;
import calralia.table.TPropertySheet;

/**
 * The rows of a property sheet: the properties the selected elements share, as TPropertyDescriptor
 * rows, grouped under Category rows in category mode (mode 1) or in one sorted list otherwise.
 * Column 0 holds the row object, column 1 the value of the last selected element, column 2 (when
 * shown) the description. Writing a value sets it on every selected element.
 */
public class PropertySheetModel extends AbstractTableModel {

    /**
     * Supplies the selection, the bean infos, the visibility filter, the sort settings and the
     * mode; the model holds no elements of its own.
     */
    protected SheetHost sheet;

    /** All shown descriptors, by property name, in bean info order. */
    private Map descriptors = new LinkedHashMap();
    /** Category name to its descriptors. */
    private Map categoryProperties = new LinkedHashMap();
    /** Category name to its category (a copy of the registered one). */
    private Map categories = new LinkedHashMap();
    /** Remembered expand states, kept across resets when the sheet restores them. */
    private Map expandStates = new HashMap();
    /**
     * Mixed Category and TPropertyDescriptor objects in display order; rebuilt by each refresh.
     */
    private List rows = new ArrayList();
    /**
     * Value-setting listeners, held without duplicates or null by the add method.
     */
    private List listeners = new ArrayList();

    public PropertySheetModel(SheetHost sheet) {
        this.sheet = sheet;
    }

    /**
     * The elements whose properties are shown: the selection of the sheet.
     */
    public Iterator iterateElements() {
        Iterator it = sheet.getSelection();
        // An empty selection is handled the same as no selection, so prepare and setValueAt need
        // no null check.
        return it == null ? Collections.EMPTY_LIST.iterator() : it;
    }

    /**
     * The element whose values are shown.
     */
    public Element getElement() {
        return sheet.getLastSelectedElement();
    }

    // ---- building ----

    /**
     * Collects the visible properties every element has (by name), with their categories.
     */
    public void prepare() {
        descriptors.clear();
        categoryProperties.clear();
        if (!sheet.isRestoreCategoryState()) {
            // Only stored states are dropped here; the loop below still copies the states of the
            // categories currently shown, so those survive even without restoring.
            expandStates.clear();
        }
        for (Iterator it = categories.values().iterator(); it.hasNext();) {
            Category category = (Category) it.next();
            expandStates.put(category.getName(), Boolean.valueOf(category.isExpand()));
        }
        // Cleared only after their expand states are saved above, because ensureCategory reads
        // them from expandStates.
        categories.clear();
        Map common = null;
        for (Iterator it = iterateElements(); it.hasNext();) {
            Element element = (Element) it.next();
            Map own = new LinkedHashMap();
            List beanInfos = sheet.getAllBeanInfo(element);
            for (int i = 0; beanInfos != null && i < beanInfos.size(); i++) {
                PropertyDescriptor[] pds = ((BeanInfo) beanInfos.get(i)).getPropertyDescriptors();
                for (int j = 0; pds != null && j < pds.length; j++) {
                    // Across several bean infos the first descriptor with a given name wins; later
                    // ones with that name are ignored.
                    if (pds[j] instanceof TPropertyDescriptor && !own.containsKey(pds[j].getName())) {
                        own.put(pds[j].getName(), pds[j]);
                    }
                }
            }
            if (common == null) {
                // The map of the first element is kept, so the shown descriptors are its objects,
                // narrowed to the names all the others also have.
                common = own;
            } else {
                common.keySet().retainAll(own.keySet());
            }
        }
        if (common == null) {
            // No selected element: descriptors and categories stay empty.
            return;
        }
        for (Iterator it = common.values().iterator(); it.hasNext();) {
            TPropertyDescriptor descriptor = (TPropertyDescriptor) it.next();
            ElementAttribute attribute = descriptor.getElementAttribute();
            if (!sheet.isVisible(attribute)) {
                continue;
            }
            descriptors.put(descriptor.getName(), descriptor);
            String categoryName = attribute.getCategoryName();
            if (categoryName == null) {
                // Properties with no category name share the empty-named category.
                categoryName = "";
            }
            ensureCategory(categoryName);
            ((List) categoryProperties.get(categoryName)).add(descriptor);
        }
    }

    /**
     * Adds the category and the categories above it (the name parts before each dot).
     */
    private void ensureCategory(String categoryName) {
        if (categories.containsKey(categoryName)) {
            return;
        }
        int dot = categoryName.lastIndexOf('.');
        // Parents are ensured first, so in the ordered map each parent comes before its children;
        // "a.b.c" adds "a", then "a.b", then "a.b.c". A dot at index 0 does not split the name.
        if (dot > 0) {
            ensureCategory(categoryName.substring(0, dot));
        }
        if (Category.getCategory(categoryName) == null) {
            Category.registerCategory(categoryName, categoryName.length() == 0 ? " " : null, true);
        }
        // setExpand below is applied to this clone, not to the registered category.
        Category category = (Category) Category.getCategory(categoryName).clone();
        Boolean expand = (Boolean) expandStates.get(categoryName);
        if (expand != null) {
            category.setExpand(expand.booleanValue());
        }
        categories.put(categoryName, category);
        categoryProperties.put(categoryName, new ArrayList());
    }

    /**
     * The name before the last dot, or null for a top-level name ("a.b" gives "a", "a" gives
     * null).
     */
    private String getParentName(String categoryName) {
        int dot = categoryName.lastIndexOf('.');
        return dot > 0 ? categoryName.substring(0, dot) : null;
    }

    /**
     * With a null parent this gives the top-level categories. The order is by index unless the
     * sheet sorts categories, then by its comparator or by display name.
     */
    private List getChildCategories(String parentName) {
        List list = new ArrayList();
        for (Iterator it = categories.values().iterator(); it.hasNext();) {
            Category category = (Category) it.next();
            String parent = getParentName(category.getName());
            if (parentName == null ? parent == null : parentName.equals(parent)) {
                list.add(category);
            }
        }
        Comparator comparator = Category.INDEX_COMPARATOR;
        if (sheet.isSortingCategories()) {
            comparator = sheet.getCategorySortingComparator() == null ? Category.DISPLAYNAME_COMPARATOR : sheet.getCategorySortingComparator();
        }
        Collections.sort(list, comparator);
        return list;
    }

    /**
     * True when a single top category holds everything and the sheet hides it.
     */
    private boolean isRootHidden() {
        // Recomputed on each call from the current categories.
        return getChildCategories(null).size() == 1 && !sheet.isSingleRootCategoryVisible();
    }

    /**
     * A hidden category adds no row of its own, and its properties and children show whatever its
     * expand state; a collapsed shown category adds only its own row.
     */
    private void addCategoryRows(Category category, boolean hidden) {
        if (!hidden) {
            rows.add(category);
            if (!category.isExpand()) {
                return;
            }
        }
        // Copied so that sorting does not reorder the list stored in categoryProperties.
        List properties = new ArrayList((List) categoryProperties.get(category.getName()));
        if (sheet.isSortingProperties()) {
            Collections.sort(properties, getPropertyComparator());
        }
        rows.addAll(properties);
        List children = getChildCategories(category.getName());
        for (int i = 0; i < children.size(); i++) {
            addCategoryRows((Category) children.get(i), false);
        }
    }

    private Comparator getPropertyComparator() {
        Comparator comparator = sheet.getPropertySortingComparator();
        if (comparator == null) {
            comparator = new Comparator() {
                public int compare(Object o1, Object o2) {
                    String s1 = ((TPropertyDescriptor) o1).getDisplayName();
                    String s2 = ((TPropertyDescriptor) o2).getDisplayName();
                    // String.valueOf turns a null display name into "null" instead of failing.
                    return String.valueOf(s1).compareToIgnoreCase(String.valueOf(s2));
                }
            };
        }
        if (!sheet.isSortingAscending()) {
            comparator = Collections.reverseOrder(comparator);
        }
        return comparator;
    }

    /**
     * Lays the rows out again from the collected properties and the expand states.
     */
    public void refresh() {
        rows.clear();
        // Mode 1 is the category tree; any other mode is a flat list of every collected
        // descriptor.
        if (sheet.getMode() == 1) {
            List roots = getChildCategories(null);
            boolean hideRoot = isRootHidden();
            for (int i = 0; i < roots.size(); i++) {
                addCategoryRows((Category) roots.get(i), hideRoot);
            }
        } else {
            List properties = new ArrayList(descriptors.values());
            // In this branch the mode is never 1, so the flat list is always sorted.
            if (sheet.isSortingProperties() || sheet.getMode() != 1) {
                Collections.sort(properties, getPropertyComparator());
            }
            rows.addAll(properties);
        }
    }

    /**
     * Collects the properties again (the selection or the filters changed) and shows them.
     */
    public void reset() {
        // prepare must run before refresh, which only reads what prepare collected.
        prepare();
        refresh();
        fireTableDataChanged();
    }

    /**
     * Shows the rows again, as the properties were collected last.
     */
    public void publish() {
        // Keeps the collected descriptors and categories, so only expand states and sort settings
        // can change the outcome.
        refresh();
        fireTableDataChanged();
    }

    // ---- table model ----

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return sheet.isShowDescriptionColumn() ? 3 : 2;
    }

    public String getColumnName(int column) {
        if (column == 0) {
            return CalraLiaUtil.getString("sheet.property");
        }
        if (column == 1) {
            return CalraLiaUtil.getString("sheet.value");
        }
        return CalraLiaUtil.getString("sheet.description");
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        if (rowIndex < 0 || rowIndex >= rows.size()) {
            return null;
        }
        Object row = rows.get(rowIndex);
        // A category row returns itself in every column.
        if (row instanceof Category || columnIndex == 0) {
            return row;
        }
        TPropertyDescriptor descriptor = (TPropertyDescriptor) row;
        if (columnIndex == 1) {
            return getElementPropertyValue(descriptor);
        }
        return sheet.getDescription(getElement(), descriptor);
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (columnIndex != 1 || !sheet.isEditable()) {
            return false;
        }
        // Only the value column of a descriptor row can be edited, and only while the sheet is
        // editable and the attribute, if any, allows it.
        Object row = rows.get(rowIndex);
        if (!(row instanceof TPropertyDescriptor)) {
            return false;
        }
        TPropertyDescriptor descriptor = (TPropertyDescriptor) row;
        ElementAttribute attribute = descriptor.getElementAttribute();
        if (attribute != null && !attribute.isEditable()) {
            return false;
        }
        String name = descriptor.getName();
        // Names starting with "CP:" or "UP:" count as editable even without a write method.
        return name.startsWith("CP:") || name.startsWith("UP:") || descriptor.getWriteMethod() != null;
    }

    /**
     * Sets the value on every selected element the listeners let through.
     */
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        if (!isCellEditable(rowIndex, columnIndex)) {
            return;
        }
        TPropertyDescriptor descriptor = (TPropertyDescriptor) rows.get(rowIndex);
        for (Iterator it = iterateElements(); it.hasNext();) {
            Element element = (Element) it.next();
            // Every listener is asked, even after one has refused, and any refusal skips this
            // element only.
            boolean allowed = true;
            for (int i = 0; i < listeners.size(); i++) {
                if (!((PropertyValueSettingListener) listeners.get(i)).beforePropertyValueSetting(element, descriptor, value)) {
                    allowed = false;
                }
            }
            if (!allowed) {
                continue;
            }
            // Read before the write so the after-listeners and the change event get the previous
            // value.
            Object old = element.getPropertyValue(descriptor);
            element.setPropertyValue(descriptor, value);
            for (int i = 0; i < listeners.size(); i++) {
                ((PropertyValueSettingListener) listeners.get(i)).afterPropertyValueSetting(element, descriptor, old);
            }
            if (sheet instanceof TPropertySheet) {
                ((TPropertySheet) sheet).firePropertySheetChanged(new PropertyChangeEvent(element, descriptor.getName(), old, value), rowIndex);
            }
        }
        // One update event for the row after all elements are set.
        fireTableRowsUpdated(rowIndex, rowIndex);
    }

    // ---- queries ----

    public List getRows() {
        // The live row list itself, not a copy; getItems returns the same list.
        return rows;
    }

    public List getItems() {
        return rows;
    }

    public Object getElementPropertyValue(TPropertyDescriptor descriptor) {
        Element element = getElement();
        return element == null || descriptor == null ? null : element.getPropertyValue(descriptor);
    }

    public List getAllPropertyDescriptors() {
        if (descriptors.isEmpty()) {
            // Collects lazily when nothing has been collected yet, for example before the first
            // reset.
            prepare();
        }
        return new ArrayList(descriptors.values());
    }

    public List getPropertyDescriptorsByCategoryName(String categoryName) {
        List list = (List) categoryProperties.get(categoryName);
        // Always a new list, empty for an unknown category, so callers cannot change the stored
        // one.
        return list == null ? new ArrayList() : new ArrayList(list);
    }

    public TPropertyDescriptor getPropertyDescriptorByPropertyName(String propertyName) {
        return (TPropertyDescriptor) descriptors.get(propertyName);
    }

    public TPropertyDescriptor getPropertyDescriptorByRowIndex(int rowIndex) {
        Object row = rowIndex >= 0 && rowIndex < rows.size() ? rows.get(rowIndex) : null;
        return row instanceof TPropertyDescriptor ? (TPropertyDescriptor) row : null;
    }

    public Category getCategoryByRowIndex(int rowIndex) {
        Object row = rowIndex >= 0 && rowIndex < rows.size() ? rows.get(rowIndex) : null;
        return row instanceof Category ? (Category) row : null;
    }

    public ElementAttribute getElementAttribute(int rowIndex) {
        TPropertyDescriptor descriptor = getPropertyDescriptorByRowIndex(rowIndex);
        return descriptor == null ? null : descriptor.getElementAttribute();
    }

    public int getRowIndexByElementAttribute(ElementAttribute attribute) {
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.get(i);
            // Matches the attribute by identity, not equals.
            if (row instanceof TPropertyDescriptor && ((TPropertyDescriptor) row).getElementAttribute() == attribute) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The row of the property with the key (its attribute key or property name), or -1.
     */
    public int getRowIndexByKey(String key) {
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.get(i);
            if (row instanceof TPropertyDescriptor) {
                TPropertyDescriptor descriptor = (TPropertyDescriptor) row;
                ElementAttribute attribute = descriptor.getElementAttribute();
                if (descriptor.getName().equals(key) || (attribute != null && key != null && key.equals(attribute.getKey()))) {
                    return i;
                }
            }
        }
        return -1;
    }

    public Category getCategory(String name) {
        // A null name reaches the empty-named category that properties without a category use.
        return (Category) categories.get(name == null ? "" : name);
    }

    // ---- categories ----

    public void setCategoryExpand(String name, boolean expand) {
        Category category = getCategory(name);
        // No change, no rebuild and no event.
        if (category == null || category.isExpand() == expand) {
            return;
        }
        category.setExpand(expand);
        // Recorded so the next prepare can give the new Category copy the same state.
        expandStates.put(category.getName(), Boolean.valueOf(expand));
        publish();
        if (sheet instanceof TPropertySheet) {
            ((TPropertySheet) sheet).firePropertySheetChanged(category);
        }
    }

    public void expandAllCategories() {
        setAllCategories(true);
    }

    public void collapseAllCategories() {
        setAllCategories(false);
    }

    /**
     * Rebuilds the rows once for all categories; unlike setCategoryExpand it fires no sheet
     * change.
     */
    private void setAllCategories(boolean expand) {
        for (Iterator it = categories.values().iterator(); it.hasNext();) {
            Category category = (Category) it.next();
            category.setExpand(expand);
            expandStates.put(category.getName(), Boolean.valueOf(expand));
        }
        publish();
    }

    /**
     * A category is indented by its depth (the dots in its name), less one when the single top
     * category is hidden.
     */
    public int getCategoryIndent(Category category) {
        // "a.b.c" has two dots, so depth 2; when the single top category is hidden it becomes 1.
        int depth = 0;
        String name = category.getName();
        for (int i = 0; i < name.length(); i++) {
            if (name.charAt(i) == '.') {
                depth++;
            }
        }
        if (isRootHidden()) {
            depth--;
        }
        // Clamps the hidden top category itself to 0 instead of -1.
        return Math.max(depth, 0);
    }

    /**
     * Properties are indented one level below their category (one more with the extra indent); a
     * flat list has none.
     */
    public int getPropertyIndent(TPropertyDescriptor descriptor) {
        // A flat list is not indented at all, even with the extra indent.
        if (sheet.getMode() != 1) {
            return 0;
        }
        ElementAttribute attribute = descriptor.getElementAttribute();
        String name = attribute == null || attribute.getCategoryName() == null ? "" : attribute.getCategoryName();
        Category category = getCategory(name);
        // A property in "a.b" gets indent 1 + 1 = 2; an unknown category gives 0.
        int indent = category == null ? 0 : getCategoryIndent(category) + 1;
        // Properties directly in a hidden single top category sit at the left edge with no indent.
        if (category != null && isRootHidden() && getParentName(name) == null) {
            indent = 0;
        }
        if (sheet.isPropertyExtraIndent()) {
            indent++;
        }
        return indent;
    }

    public int getIndent(TPropertyDescriptor descriptor) {
        return getPropertyIndent(descriptor);
    }

    // ---- listeners ----

    public void addPropertyValueSettingListener(PropertyValueSettingListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removePropertyValueSettingListener(PropertyValueSettingListener l) {
        listeners.remove(l);
    }
}
