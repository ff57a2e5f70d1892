/*
 * Shows the properties of selected elements as a sortable, category-grouped Swing table whose rows
 * come from a PropertySheetModel created with this sheet as its host. The elements shown come from
 * an explicit element list when one is set, and otherwise from the selection of the current data
 * box among those attached. Display and sorting settings start from TUIManager keys and are
 * changed through setters. Those setters either reset the model, fire a property change named
 * after the same key, or only repaint. The model field must be set before anything that resets it,
 * so the constructor calls init before attaching a data box.
 */
package calralia.table;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.BeanInfo;
import java.beans.PropertyChangeEvent;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import calralia.AlarmSeverity;
import calralia.AlarmSeverityChangeListener;
import calralia.DataBoxSelectionAdapter;
import calralia.DataBoxSelectionEvent;
import calralia.DataBoxSelectionListener;
import calralia.Element;
import calralia.ElementAttribute;
import calralia.ElementAttributeVisibleFilter;
import calralia.TDataBox;
import calralia.TPropertyDescriptor;
import calralia.TUIManager;
import calralia.CalraLiaConst;
import calralia.CalraLiaUtil;
import calralia.base.internal.util.BeanInfoBuilder;
import calralia.base.internal.beaninfo.xml.BeanInfoLoader;
import calralia.base.internal.view.SheetHost;
import calralia.base.impl.table.input.SheetInputHandler;
import calralia.base.treetable.PropertySheetModel;
import calralia.base.impl.table.SheetHeaderRenderer;
import calralia.table.renderer.PropertyNameRenderer;
import calralia.table.renderer.StringRenderer;

public class TPropertySheet extends ResizableTable implements SheetHost {

    /**
     * Each setting is read from TUIManager once per instance at construction, so changing the
     * TUIManager value later does not affect sheets that already exist.
     */
    private int mode = TUIManager.getInt("sheet.mode");
    private boolean enableCategoryInteraction =  TUIManager.getBoolean("sheet.enable.category.interaction");
    private boolean sortingAscending =  TUIManager.getBoolean("sheet.sorting.ascending");
    private boolean editable = TUIManager.getBoolean("sheet.editable");
    private boolean restoreCategoryState = TUIManager.getBoolean("sheet.restore.category.state");
    private boolean propertyExtraIndent = TUIManager.getBoolean("sheet.property.extra.indent");
    private boolean singleRootCategoryVisible = TUIManager.getBoolean("sheet.single.root.category.visible");
    private boolean categoryFontBold = TUIManager.getBoolean("sheet.category.font.bold");
    private boolean indentOpaque = TUIManager.getBoolean("sheet.indent.opaque");
    private int propertyDistinctLevel = TUIManager.getInt("sheet.property.distinct.level");
    private boolean sortingCategories = TUIManager.getBoolean("sheet.sorting.categories");
    private boolean sortingProperties = TUIManager.getBoolean("sheet.sorting.properties");
    /**
     * A null comparator is possible when TUIManager has no entry; the setters accept any value,
     * including null.
     */
    private Comparator categorySortingComparator = TUIManager.getComparator("sheet.category.sorting.comparator");
    private Comparator propertySortingComparator = TUIManager.getComparator("sheet.property.sorting.comparator");
    private boolean fillIndent = TUIManager.getBoolean("sheet.fill.indent");
    /**
     * Unlike the other settings this one has no TUIManager key; it changes only through
     * setShowDescriptionColumn, which rebuilds the column structure.
     */
    private boolean showDescriptionColumn = false;

    /**
     * Stays null until init runs. Every setter that calls model.reset depends on init having run
     * first.
     */
    private PropertySheetModel model = null;
    private TableCellRenderer propertyNameRenderer = new PropertyNameRenderer();
    private TableCellRenderer descriptionRenderer = new DefaultTableCellRenderer();
    /**
     * The renderer and editor managers are looked up per cell in getCellRenderer and
     * getCellEditor, and their caches are cleared on UI changes.
     */
    private CellRendererManager cellRendererManager = new CellRendererManager();
    private CellEditorManager cellEditorManager = new CellEditorManager();
    /**
     * The public filter and the package-level list below are combined in isVisible. An attribute
     * must pass both the single filter and every filter in the list.
     */
    private ElementAttributeVisibleFilter elementAttributeVisibleFilter = null;
    private List visibleFilters = new LinkedList();
    private List propertySheetListeners = new LinkedList();
    /**
     * Maps an element class to either a String holding an XML location, which is resolved lazily,
     * or a List of BeanInfo. getAllBeanInfo replaces a String entry with the loaded list on its
     * first lookup.
     */
    private Map elementClassBeanInfos = new HashMap();
    private Icon expandedIcon = null;
    private Icon collapsedIcon = null;

    /**
     * Any alarm severity change only repaints the table; it does not reset the model.
     */
    private AlarmSeverityChangeListener alarmSeverityListener = new AlarmSeverityChangeListener() {

        public boolean alarmSeverityChange() {
            repaint();
            return false;
        }
    };

    /**
     * The data box whose selection is currently shown. It changes when any attached box reports a
     * selection change.
     */
    private TDataBox dataBox = null;
    private List dataBoxes = null;
    /**
     * When non-null, this list takes precedence over the data box in getSelection,
     * getLastSelectedElement and isVisible, even if it is empty.
     */
    private List elements = null;

    /**
     * The box whose selection just changed becomes the current box. For example, with boxes A and
     * B attached, selecting in B switches the sheet to B's selection.
     */
    private DataBoxSelectionListener dataBoxSelectionListener = new DataBoxSelectionAdapter() {

        public void selectionChanged(DataBoxSelectionEvent e) {
            dataBox = e.getBoxSelectionModel().getDataBox();
            model.reset();
        }
    };

    /**
     * A non-null but empty element list yields an empty iterator and never falls back to the data
     * box. The method returns null only when neither source is set.
     */
    public Iterator getSelection() {
        if (elements != null) {
            return elements.iterator();
        }
        if (dataBox != null) {
            return dataBox.selection();
        }
        return null;
    }

    /**
     * Takes the last entry of the element list. An empty list gives null without consulting the
     * data box.
     */
    public Element getLastSelectedElement() {
        if (elements != null) {
            if (elements.size() > 0) {
                return (Element) elements.get(elements.size() - 1);
            }
            return null;
        }
        if (dataBox != null) {
            return dataBox.getLastSelectedElement();
        }
        return null;
    }

    /**
     * Null and duplicate listeners are ignored, so each listener is notified at most once per
     * event. Removing a listener that was never added has no effect.
     */
    public void addPropertySheetListener(PropertySheetListener l) {
        if (l != null && !propertySheetListeners.contains(l)) {
            propertySheetListeners.add(l);
        }
    }

    public void removePropertySheetListener(PropertySheetListener l) {
        propertySheetListeners.remove(l);
    }

    public void firePropertySheetChanged(PropertyChangeEvent e, int rowIndex) {
        // Building the event is skipped when nobody is listening. VALUE_CHANGED carries a property
        // value change for the given row.
        if (propertySheetListeners.size() > 0) {
            firePropertySheetChanged(new PropertySheetEvent(this, PropertySheetEvent.VALUE_CHANGED, e, rowIndex));
        }
    }

    /**
     * The event type reflects the category's current expand state, so call this after the state
     * has been toggled. If the category is now expanded, CATEGORY_EXPANDED is fired.
     */
    public void firePropertySheetChanged(Category category) {
        if (propertySheetListeners.size() > 0) {
            int type = category.isExpand() ? PropertySheetEvent.CATEGORY_EXPANDED : PropertySheetEvent.CATEGORY_COLLAPSED;
            firePropertySheetChanged(new PropertySheetEvent(this, type, category));
        }
    }

    /**
     * Listeners are called in registration order while the LinkedList is iterated directly. A
     * listener must therefore not add or remove sheet listeners from inside propertySheetChanged.
     */
    public void firePropertySheetChanged(PropertySheetEvent event) {
        if (propertySheetListeners.size() > 0) {
            Iterator it = propertySheetListeners.iterator();
            PropertySheetListener l;
            while (it.hasNext()) {
                l = (PropertySheetListener) it.next();
                l.propertySheetChanged(event);
            }
        }
    }

    /**
     * Starts with a fresh, empty TDataBox, so a data box is attached from the start.
     */
    public TPropertySheet() {
        this(new TDataBox());
    }

    public TPropertySheet(TDataBox box) {
        // init must come first because setDataBox ends in model.reset, which needs the model field
        // set.
        init(new PropertySheetModel(this));
        setDataBox(box);
    }

    public TDataBox getDataBox() {
        return dataBox;
    }

    /**
     * Returns the list exactly as it was given to setDataBoxs. After setDataBox this is a
     * one-element list built there.
     */
    public List getDataBoxs() {
        return dataBoxes;
    }

    public List getElements() {
        return elements;
    }

    /**
     * A null box detaches all data boxes; a non-null box replaces any previously attached boxes.
     */
    public void setDataBox(TDataBox box) {
        if (box == null) {
            setDataBoxs(null);
        } else {
            ArrayList list = new ArrayList(1);
            list.add(box);
            setDataBoxs(list);
        }
    }

    /**
     * The current box is the last box in list order whose selection is non-empty, otherwise the
     * first box. For example, with [A, B, C] where A and C have selections, C is chosen; with no
     * selections, A is chosen. An empty or null list leaves no current box.
     */
    public void setDataBoxs(List boxs) {
        // Old boxes are detached first so their selection changes no longer switch or reset this
        // sheet.
        if (dataBoxes != null) {
            int count = dataBoxes.size();
            TDataBox box;
            for (int i = 0; i < count; i++) {
                box = (TDataBox) dataBoxes.get(i);
                box.getSelectionModel().removeDataBoxSelectionListener(dataBoxSelectionListener);
            }
        }

        dataBoxes = boxs;
        // Clearing the element list lets the data box selection take effect again, since a
        // non-null list would hide it.
        elements = null;
        dataBox = null;

        if (dataBoxes != null) {
            int count = dataBoxes.size();
            TDataBox box;
            for (int i = 0; i < count; i++) {
                box = (TDataBox) dataBoxes.get(i);
                // Later boxes overwrite earlier ones, which is why the last box with a selection
                // wins.
                if (box.getSelectionModel().size() > 0) {
                    dataBox = box;
                }
                box.getSelectionModel().addDataBoxSelectionListener(dataBoxSelectionListener);
            }
        }

        if (dataBox == null && dataBoxes != null && dataBoxes.size() > 0) {
            dataBox = (TDataBox) dataBoxes.get(0);
        }
        model.reset();
    }

    /**
     * Passing null clears the element list, so the sheet falls back to the current data box
     * selection if a box is attached.
     */
    public void setElement(Element element) {
        if (element == null) {
            setElements(null);
        } else {
            List list = new ArrayList(1);
            list.add(element);
            setElements(list);
        }
    }

    public void setElements(List elements) {
        // The list is stored by reference. Changes made to it later are not shown until something
        // calls model.reset.
        this.elements = elements;
        model.reset();
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Only repaints; rows are not rebuilt.
     */
    public void setEditable(boolean isEditable) {
        this.editable = isEditable;
        repaint();
    }

    /**
     * Reads the panel background on every call, so a change in TUIManager shows on the next paint.
     */
    public Color getGridColor() {
        return TUIManager.getPanelBackground();
    }

    protected void initInputHandler() {
        super.initInputHandler();
        // The handler is created with the sheet and is not kept in a field.
        new SheetInputHandler(this);
    }

    protected void init(PropertySheetModel model) {
        this.model = model;
        setModel(model);

        JTableHeader header = getTableHeader();
        if (header != null) {
            // Column reordering is disabled. getCellRenderer treats view columns 0 and 2 as the
            // name and description columns, which holds only while view and model order match.
            header.setReorderingAllowed(false);
            header.setDefaultRenderer(new SheetHeaderRenderer(this));
            header.addMouseListener(new MouseAdapter() {

                public void mouseClicked(MouseEvent e) {
                    if (SwingUtilities.isLeftMouseButton(e)) {
                        // The result is -1 when the click falls outside every column, so only
                        // clicks on the first column's header act.
                        int index = getColumnModel().getColumnIndexAtX(e.getX());
                        // the name column header cycles between unsorted, ascending and descending
                        if (index == 0) {
                            if (isSortingProperties()) {
                                setSortingAscending(!isSortingAscending());
                                if(isSortingAscending()){
                                    setSortingProperties(false);
                                }
                            } else {
                                setSortingProperties(true);
                            }
                        }
                    }
                }
            });
        }

        setDefaultRenderer(Object.class, new StringRenderer());
        // Only one row can be selected, which matches selectRow and ensureSelectedRowVisible using
        // a single index.
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        AlarmSeverity.addAlarmSeverityChangeListener(alarmSeverityListener);

        addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                // A single click is reported as ROW_CLICKED and any larger click count as
                // ROW_DOUBLE_CLICKED.
                // Clicks outside the rows give -1 and are ignored.
                if (propertySheetListeners.size() > 0 && SwingUtilities.isLeftMouseButton(e)) {
                    int rowIndex = rowAtPoint(e.getPoint());
                    if (rowIndex >= 0) {
                        PropertySheetEvent event = null;
                        // A triple click also counts as a double click, since only a count of
                        // exactly 1 is treated as a single click.
                        if (e.getClickCount() == 1) {
                            event = new PropertySheetEvent(TPropertySheet.this, PropertySheetEvent.ROW_CLICKED, rowIndex);
                        } else {
                            event = new PropertySheetEvent(TPropertySheet.this, PropertySheetEvent.ROW_DOUBLE_CLICKED, rowIndex);
                        }
                        if (event != null) {
                            firePropertySheetChanged(event);
                        }
                    }
                }
            }
        });
    }

    /**
     * For non-category rows, column 0 always uses the name renderer and column 2 the description
     * renderer. Everything else is looked up in the manager by attribute and value: category rows
     * in any column, and value cells in column 1. When the manager finds nothing, JTable's
     * class-based default is used, which for Object is the StringRenderer set in init.
     */
    public TableCellRenderer getCellRenderer(int row, int column) {
        Object value = getValueAt(row, column);
        if (value instanceof Category == false) {
            if (column == 0) {
                return propertyNameRenderer;
            } else if (column == 2) {
                return descriptionRenderer;
            }
        }
        ElementAttribute attribute = model.getElementAttribute(row);
        TableCellRenderer renderer = cellRendererManager.findRenderer(attribute, value);
        if (renderer == null) {
            renderer = super.getCellRenderer(row, column);
        }
        return renderer;
    }

    /**
     * Unlike the renderer lookup there is no per-column special case; every cell goes through the
     * editor manager first and then JTable's default.
     */
    public TableCellEditor getCellEditor(int row, int column) {
        Object value = getValueAt(row, column);
        ElementAttribute attribute = model.getElementAttribute(row);
        TableCellEditor editor = cellEditorManager.findEditor(attribute, value);
        if (editor == null) {
            editor = super.getCellEditor(row, column);
        }
        return editor;
    }

    public CellRendererManager getCellRendererManager() {
        return cellRendererManager;
    }

    public CellEditorManager getCellEditorManager() {
        return cellEditorManager;
    }

    public PropertySheetModel getPropertySheetModel() {
        return model;
    }

    /**
     * Only the location is stored here; it is loaded on the first getAllBeanInfo call for this
     * exact class. Any earlier registration for the class is replaced.
     */
    public void registerElementClassXML(Class elementClass, String url) {
        elementClassBeanInfos.put(elementClass, url);
        model.reset();
    }

    /**
     * The stream is parsed immediately. A null result leaves the existing registration in place
     * and does not reset the model.
     */
    public void registerElementClassXML(Class elementClass, InputStream inputStream) {
        List attributes = CalraLiaUtil.createElementAttributes(elementClass, inputStream);
        if (attributes != null) {
            registerElementClassAttributes(elementClass, attributes);
        }
    }

    /**
     * The stored value is a one-item list, the same shape getAllBeanInfo returns for a resolved
     * XML location.
     */
    public void registerElementClassAttributes(Class elementClass, List attributes) {
        BeanInfo beanInfo = BeanInfoBuilder.createBeanInfo(elementClass, attributes);
        List list = new ArrayList();
        list.add(beanInfo);
        elementClassBeanInfos.put(elementClass, list);
        model.reset();
    }

    /**
     * The lookup uses the element's exact runtime class, so a registration for a superclass does
     * not apply to its subclasses here. Classes with no registration fall back to BeanInfoLoader.
     * A null element gets the shared empty list.
     */
    public List getAllBeanInfo(Element element) {
        if (element == null) {
            return CalraLiaConst.EMPTY_LIST;
        }

        Class elementClass = element.getClass();
        Object value = elementClassBeanInfos.get(elementClass);
        if (value instanceof String) {
            String url = value.toString();
            BeanInfo beanInfo = BeanInfoLoader.getInstance().loadBeanInfo(elementClass, url, false);
            if (beanInfo == null) {
                // A location that loads nothing fails loudly instead of silently showing no
                // properties; the String entry stays in the map, so the next lookup tries again.
                throw new NullPointerException(new StringBuffer().append("can not find xml '").append(url).append("'").toString());
            }

            List list = new ArrayList();
            list.add(beanInfo);
            // Replacing the String with the list means later lookups reuse the loaded BeanInfo
            // without loading it again.
            elementClassBeanInfos.put(elementClass, list);
            return list;
        } else if (value instanceof List) {
            return (List) value;
        }
        return BeanInfoLoader.getInstance().getBeanInfos(elementClass);
    }

    public ElementAttributeVisibleFilter getElementAttributeVisibleFilter() {
        return elementAttributeVisibleFilter;
    }

    public void setElementAttributeVisibleFilter(ElementAttributeVisibleFilter elementAttributeVisibleFilter) {
        this.elementAttributeVisibleFilter = elementAttributeVisibleFilter;
        model.reset();
    }

    /**
     * Package-level access. Adding a filter already present is ignored, and the model resets only
     * when the list actually changes.
     */
    void addVisibleFilter(ElementAttributeVisibleFilter filter) {
        if (!visibleFilters.contains(filter)) {
            visibleFilters.add(filter);
            model.reset();
        }
    }

    void removeVisibleFilter(ElementAttributeVisibleFilter filter) {
        if (visibleFilters.contains(filter)) {
            visibleFilters.remove(filter);
            model.reset();
        }
    }

    /**
     * Checks run in this order: null or invisible attribute, batch support, the public filter,
     * then each listed filter; the first failing check hides the attribute. For example, with
     * three elements selected, an attribute whose isEnableBatch is false is hidden before any
     * filter is asked.
     */
    public boolean isVisible(ElementAttribute attribute) {
        if (attribute == null || !attribute.isVisible()) {
            return false;
        }

        int count = 0;
        // An explicit element list sets the count even when it is empty, in which case the count
        // is 0 and the data box is not consulted.
        if (elements != null) {
            count = elements.size();
        } else if (dataBox != null) {
            count = dataBox.getSelectionModel().size();
        }

        if (count > 1 && !attribute.isEnableBatch()) {
            return false;
        }

        if (elementAttributeVisibleFilter != null) {
            if (!elementAttributeVisibleFilter.isVisible(attribute)) {
                return false;
            }
        }

        Iterator it = visibleFilters.iterator();
        ElementAttributeVisibleFilter filter;
        while (it.hasNext()) {
            filter = (ElementAttributeVisibleFilter) it.next();
            if (!filter.isVisible(attribute)) {
                return false;
            }
        }

        return true;
    }

    public TPropertyDescriptor getPropertyDescriptorByPropertyName(String propertyName) {
        return model.getPropertyDescriptorByPropertyName(propertyName);
    }

    public TPropertyDescriptor getPropertyDescriptorByRowIndex(int rowIndex) {
        return model.getPropertyDescriptorByRowIndex(rowIndex);
    }

    public Category getCategoryByRowIndex(int rowIndex) {
        return model.getCategoryByRowIndex(rowIndex);
    }

    public ElementAttribute getElementAttribute(int rowIndex) {
        return model.getElementAttribute(rowIndex);
    }

    public List getAllPropertyDescriptors() {
        return model.getAllPropertyDescriptors();
    }

    public List getPropertyDescriptorsByCategoryName(String categoryName) {
        return model.getPropertyDescriptorsByCategoryName(categoryName);
    }

    public TableCellRenderer getPropertyNameRenderer() {
        return propertyNameRenderer;
    }

    /**
     * Null is rejected because getCellRenderer returns this renderer directly for every property
     * name cell.
     */
    public void setPropertyNameRenderer(TableCellRenderer propertyNameRenderer) {
        if (propertyNameRenderer == null) {
            throw new NullPointerException("Property name renderer can not be none.");
        }
        this.propertyNameRenderer = propertyNameRenderer;
        repaint();
    }

    public Object getElementPropertyValue(TPropertyDescriptor property) {
        return model.getElementPropertyValue(property);
    }

    /**
     * The attribute's category is expanded first so that its row exists before the row index is
     * looked up. Nothing happens when the attribute is null, its category is not in the model, or
     * no row is found.
     */
    public void selectRow(ElementAttribute attribute) {
        if (attribute == null) {
            return;
        }

        Category category = model.getCategory(attribute.getCategoryName());
        if (category == null) {
            return;
        }

        if (!category.isExpand()) {
            model.setCategoryExpand(category.getName(), true);
        }

        int rowIndex = model.getRowIndexByElementAttribute(attribute);
        if (rowIndex >= 0) {
            getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
        }
    }

    public int getRowIndexByElementAttribute(ElementAttribute attribute){
        return model.getRowIndexByElementAttribute(attribute);
    }

    public int getRowIndexByKey(String key) {
        return model.getRowIndexByKey(key);
    }

    /**
     * Clears both caches and rebuilds the rows. updateUI clears the same caches but delegates to
     * the superclass instead of resetting the model.
     */
    public void updateTViewUI() {
        if (cellRendererManager != null) {
            cellRendererManager.clearCache();
        }
        if (cellEditorManager != null) {
            cellEditorManager.clearCache();
        }
        model.reset();
    }

    public void updateUI() {
        // These null checks cover a call made while the managers are still unset, before this
        // class's field initializers have run.
        if (cellRendererManager != null) {
            cellRendererManager.clearCache();
        }
        if (cellEditorManager != null) {
            cellEditorManager.clearCache();
        }
        super.updateUI();
    }

    public Comparator getCategorySortingComparator() {
        return categorySortingComparator;
    }

    /**
     * Fires a property change named after the TUIManager key but does not reset the model itself;
     * any re-sorting depends on listeners for that property name.
     */
    public void setCategorySortingComparator(Comparator categorySortingComparator) {
        Object oldValue = this.categorySortingComparator;
        this.categorySortingComparator = categorySortingComparator;
        firePropertyChange("sheet.category.sorting.comparator", oldValue, categorySortingComparator);
    }

    public Comparator getPropertySortingComparator() {
        return propertySortingComparator;
    }

    public void setPropertySortingComparator(Comparator propertySortingComparator) {
        Object oldValue = this.propertySortingComparator;
        this.propertySortingComparator = propertySortingComparator;
        firePropertyChange("sheet.property.sorting.comparator", oldValue, propertySortingComparator);
    }

    public void setMode(int mode) {
        // An equal value returns early, so no event is fired and the stored value is left
        // untouched.
        if (this.mode == mode) {
            return;
        }
        int oldValue = this.mode;
        this.mode = mode;
        firePropertyChange("sheet.mode", oldValue, this.mode);
    }

    public int getMode() {
        return this.mode;
    }

    public boolean isSortingCategories() {
        return sortingCategories;
    }

    public void setSortingCategories(boolean sortingCategories) {
        if (this.sortingCategories == sortingCategories) {
            return;
        }
        boolean oldValue = this.sortingCategories;
        this.sortingCategories = sortingCategories;
        firePropertyChange("sheet.sorting.categories", oldValue, this.sortingCategories);
    }

    public boolean isSortingProperties() {
        return sortingProperties;
    }

    public void setSortingProperties(boolean sortingProperties) {
        if (this.sortingProperties == sortingProperties) {
            return;
        }
        boolean oldValue = this.sortingProperties;
        this.sortingProperties = sortingProperties;
        firePropertyChange("sheet.sorting.properties", oldValue, this.sortingProperties);
    }

    public void collapseAllCategories() {
        model.collapseAllCategories();
    }

    public void expandAllCategories() {
        model.expandAllCategories();
    }

    public boolean isPropertyExtraIndent() {
        return propertyExtraIndent;
    }

    public void setPropertyExtraIndent(boolean isPropertyExtraIndent) {
        if (propertyExtraIndent == isPropertyExtraIndent) {
            return;
        }
        boolean oldValue = propertyExtraIndent;
        propertyExtraIndent = isPropertyExtraIndent;
        firePropertyChange("sheet.property.extra.indent", oldValue, isPropertyExtraIndent);
    }

    public boolean isSingleRootCategoryVisible() {
        return singleRootCategoryVisible;
    }

    public void setSingleRootCategoryVisible(boolean isSingleRootCategoryVisible) {
        if (singleRootCategoryVisible == isSingleRootCategoryVisible) {
            return;
        }
        boolean oldValue = singleRootCategoryVisible;
        singleRootCategoryVisible = isSingleRootCategoryVisible;
        firePropertyChange("sheet.single.root.category.visible", oldValue, isSingleRootCategoryVisible);
    }

    public void addPropertyValueSettingListener(PropertyValueSettingListener l) {
        model.addPropertyValueSettingListener(l);
    }

    public void removePropertyValueSettingListener(PropertyValueSettingListener l) {
        model.removePropertyValueSettingListener(l);
    }

    /**
     * Uses the lead selection index, which is -1 when nothing has been selected, and scrolls to
     * the row's first cell including its spacing.
     */
    public void ensureSelectedRowVisible() {
        int rowIndex = getSelectionModel().getLeadSelectionIndex();
        if (rowIndex >= 0) {
            scrollRectToVisible(getCellRect(rowIndex, 0, true));
        }
    }

    public int getPropertyDistinctLevel() {
        return propertyDistinctLevel;
    }

    /**
     * Only 0 and 1 are accepted; any other value is silently ignored. No event is fired and
     * nothing is repainted.
     */
    public void setPropertyDistinctLevel(int distinctLevel) {
        if (distinctLevel == 1
                || distinctLevel == 0) {
            this.propertyDistinctLevel = distinctLevel;
        }
    }

    public void resetModel() {
        model.reset();
    }

    public boolean isCategoryFontBold() {
        return categoryFontBold;
    }

    public void setCategoryFontBold(boolean enableCategoryBoldFont) {
        this.categoryFontBold = enableCategoryBoldFont;
        repaint();
    }

    public boolean isIndentOpaque() {
        return indentOpaque;
    }

    public void setIndentOpaque(boolean indentOqaque) {
        this.indentOpaque = indentOqaque;
        repaint();
    }

    public Icon getCollapsedIcon() {
        return collapsedIcon;
    }

    public void setCollapsedIcon(Icon collapsedIcon) {
        this.collapsedIcon = collapsedIcon;
        repaint();
    }

    public Icon getExpandedIcon() {
        return expandedIcon;
    }

    public void setExpandedIcon(Icon expandedIcon) {
        this.expandedIcon = expandedIcon;
        repaint();
    }

    public boolean isSortingAscending() {
        return sortingAscending;
    }

    /**
     * There is no equality check here, but the boolean firePropertyChange does not notify
     * listeners when the old and new values are equal.
     */
    public void setSortingAscending(boolean sortingAscending) {
        boolean oldValue = this.sortingAscending;
        this.sortingAscending = sortingAscending;
        firePropertyChange("sheet.sorting.ascending", oldValue, this.sortingAscending);
    }

    public boolean isRestoreCategoryState() {
        return restoreCategoryState;
    }

    /**
     * Only stores the flag; it fires no event and does not reset the model.
     */
    public void setRestoreCategoryState(boolean isRestoreCategoryState) {
        this.restoreCategoryState = isRestoreCategoryState;
    }

    public void publish() {
        model.publish();
    }

    public boolean isEnableCategoryInteraction() {
        return enableCategoryInteraction;
    }

    public void setEnableCategoryInteraction(boolean enableCategoryInteraction) {
        boolean oldValue = this.enableCategoryInteraction;
        this.enableCategoryInteraction = enableCategoryInteraction;
        firePropertyChange("sheet.enable.category.interaction", oldValue, this.enableCategoryInteraction);
    }

    public boolean isShowDescriptionColumn() {
        return showDescriptionColumn;
    }

    public void setShowDescriptionColumn(boolean showDescriptionColumn) {
        if (this.showDescriptionColumn == showDescriptionColumn) {
            return;
        }
        this.showDescriptionColumn = showDescriptionColumn;
        // A HEADER_ROW event marks the table structure as changed, so the columns are rebuilt from
        // the model instead of just being repainted.
        tableChanged(new TableModelEvent(model, TableModelEvent.HEADER_ROW));
    }

    /**
     * The element argument is not used; the description comes from the descriptor's attribute, so
     * it is the same for every selected element.
     */
    public Object getDescription(Element element, TPropertyDescriptor propertyDescriptor) {
        return propertyDescriptor.getElementAttribute().getDescription();
    }

    public TableCellRenderer getDescriptionRenderer() {
        return descriptionRenderer;
    }

    public void setDescriptionRenderer(TableCellRenderer descriptionRenderer) {
        this.descriptionRenderer = descriptionRenderer;
        repaint();
    }

    public boolean isFillIndent() {
        return fillIndent;
    }

    public void setFillIndent(boolean fillIndent) {
        this.fillIndent = fillIndent;
        repaint();
    }

    /**
     * The element list is not used. A null descriptor gives an empty string rather than null.
     */
    public String getPropertyDisplayName(List elements, TPropertyDescriptor property){
        if(property != null){
            return property.getDisplayName();
        }
        return "";
    }
}
