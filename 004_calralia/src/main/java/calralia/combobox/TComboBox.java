/*
 * Shows the elements of a TDataBox as a Swing combo box and keeps its selection in step with the
 * box's selection model. publishData walks the box breadth-first and keeps elements that are in
 * the box and pass every visible filter. It optionally sorts them and numbers them into the two
 * row maps that the inner model reads for its size and items. Box events, batch ends, hierarchy
 * changes, element property changes and filter or comparator changes all republish, unless the
 * view is locked, the box is batching, or lazy mode defers the work to the next paint. A shared
 * updatingSelection flag stops a selection copy in one direction from bouncing back through the
 * other.
 */
package calralia.combobox;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;

import calralia.BatchAdapter;
import calralia.BatchEvent;
import calralia.BatchListener;
import calralia.DataBoxEvent;
import calralia.DataBoxListener;
import calralia.DataBoxSelectionEvent;
import calralia.DataBoxSelectionListener;
import calralia.DataBoxSequenceAdapter;
import calralia.DataBoxSequenceListener;
import calralia.Element;
import calralia.Generator;
import calralia.TDataBox;
import calralia.TUIManager;
import calralia.TView;
import calralia.CalraLiaUtil;
import calralia.VisibleFilter;
import calralia.base.internal.filter.DefaultVisibleFilters;

public class TComboBox extends JComboBox implements TView {

    private TDataBox dataBox = new TDataBox();
    private ElementComboBoxModel listModel = new ElementComboBoxModel();
    /**
     * Holds only the default visibility filter after construction; an element is shown only if
     * every filter in the list accepts it.
     */
    private List visibleFilters = new ArrayList();
    private Comparator sortComparator = null;
    private Generator elementLabelGenerator = null;
    private Generator elementToolTipTextGenerator = null;
    private Generator elementIconGenerator = null;
    private TComboBoxRenderer cellRenderer = null;
    private boolean iconVisible = TUIManager.getBoolean("combobox.icon.visible");
    /**
     * Set while selection is copied in either direction, so the listener fired by that copy
     * returns at once instead of copying back.
     */
    private boolean updatingSelection = false;
    /**
     * Shared with the inner model as the combo's selected item; syncSelectionFromDataBox also
     * writes it directly.
     */
    private Element selectedElement = null;
    /**
     * Number of published rows, which the model reports as its size; valid rows run from 0 to
     * rowCount-1.
     */
    private int rowCount = 0;
    private boolean lazyPublishMode = TUIManager.getBoolean("combobox.lazy.publish.mode");
    /**
     * In lazy mode, true while a rebuild has been deferred until the next paint.
     */
    private boolean dirty = false;
    /**
     * True only while cleanDirtyState runs publishData, which lets the rebuild run instead of
     * being deferred again.
     */
    private boolean publishingLazily = false;
    protected boolean locked = false;
    private boolean layingOut = false;
    private boolean popupPreferredSizeWidth = TUIManager.getBoolean("combobox.popup.with.preferred.width");
    /**
     * Row index to element, and element to row index. Both are cleared and refilled together on
     * each rebuild, so they stay exact inverses.
     */
    private Map rowToElement = new HashMap();
    private Map elementToRow = new HashMap();

    /**
     * Returns null when the index has no row, for example -1 or any value at or past rowCount.
     */
    public Element getElementByRowIndex(int rowIndex) {
        return (Element) rowToElement.get(CalraLiaUtil.valueOf(rowIndex));
    }

    /**
     * Returns -1 for an element without a row, whether it was filtered out or is not in the box.
     */
    public int getRowIndexByElement(Element element) {
        Integer row = (Integer) elementToRow.get(element);
        if (row == null) {
            return -1;
        } else {
            return row.intValue();
        }
    }
    /**
     * One republish at batch end stands in for all the calls skipped while the box was batching.
     */
    private BatchListener batchListener = new BatchAdapter() {

        public void batchEnded(BatchEvent e) {
            publishData();
        }
    };
    private DataBoxSequenceListener sequenceListener = new DataBoxSequenceAdapter() {

        public void hiberarchyChanged(Element element) {
            publishData();
        }
    };
    private DataBoxListener dataBoxListener = new DataBoxListener() {

        public void elementAdded(DataBoxEvent e) {
            publishData();
        }

        public void elementRemoved(DataBoxEvent e) {
            publishData();
        }

        public void elementsCleared(DataBoxEvent e) {
            publishData();
        }
    };
    private DataBoxSelectionListener selectionListener = new DataBoxSelectionListener() {

        public void selectionChanged(DataBoxSelectionEvent e) {
            syncSelectionFromDataBox();
        }
    };

    /**
     * While locked, publishData does nothing, so the rows stay as they were until unlock.
     */
    public void lock() {
        if (!locked) {
            locked = true;
            firePropertyChange("locked", false, true);
        }
    }

    public boolean isLocked() {
        return locked;
    }

    public void unlock() {
        if (locked) {
            locked = false;
            // Republishes before firing the property change, so listeners see rows that match the
            // box.
            publishData();
            firePropertyChange("locked", true, false);
        }
    }

    /**
     * Runs a deferred rebuild if one is pending; paint calls this so the rows are current before
     * drawing.
     */
    public void cleanDirtyState() {
        if (dirty) {
            publishingLazily = true;
            publishData();
            publishingLazily = false;
            dirty = false;
        }
    }
    private PropertyChangeListener propertyListener = new PropertyChangeListener() {

        public void propertyChange(PropertyChangeEvent evt) {
            // When the default filter is the only one, a change to the visible property can add or
            // remove a row, so the list is rebuilt.
            if ("visible".equals(evt.getPropertyName()) && visibleFilters.size() == 1 && visibleFilters.get(0) == DefaultVisibleFilters.VISIBLE_PROPERTY_FILTER) {
                publishData();
            } else if(sortComparator == null && visibleFilters.size() == 0){
                // rows are unchanged, only repaint the changed element
                Element element = (Element) evt.getSource();
                int row = getRowIndexByElement(element);
                listModel.fireContentsChanged(element, row, row);
            } else {
                // A comparator or extra filters may depend on the changed property, so the rows
                // are rebuilt.
                publishData();
            }
        }
    };

    public TComboBox() {
        this(new TDataBox());
    }

    /**
     * setDataBox publishes before setModel installs listModel, so the final publishData runs again
     * with the model and renderer in place. The item listener pushes the user's picks into the box
     * selection.
     */
    public TComboBox(TDataBox dataBox) {
        visibleFilters.add(DefaultVisibleFilters.VISIBLE_PROPERTY_FILTER);
        setDataBox(dataBox);
        setModel(listModel);
        cellRenderer = new TComboBoxRenderer(this);
        setRenderer(cellRenderer);
        addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    syncSelectionToDataBox();
                }
            }
        });
        publishData();
    }

    public TDataBox getDataBox() {
        return dataBox;
    }

    /**
     * Rejects null. Listeners move from the old box to the new one before republishing, so events
     * from the old box no longer reach this view.
     */
    public void setDataBox(TDataBox calraliaDataBox) {
        if (calraliaDataBox == null) {
            throw new IllegalArgumentException("DataBox must be non null");
        } else {
            if (dataBox != null) {
                removeListeners();
            }
            Object oldValue = dataBox;
            dataBox = calraliaDataBox;
            addListeners();
            publishData();
            firePropertyChange("databox", oldValue, dataBox);
        }
    }

    public void updateTViewUI() {
        publishData();
    }

    public void paint(Graphics g) {
        cleanDirtyState();
        super.paint(g);
    }

    /**
     * The order matters: a lock or an active batch skips all work, lazy mode only marks the list
     * dirty, and only then do the rows rebuild. For example, with no comparator, breadth-first A,
     * B, C with B filtered out gives row 0 to A and row 1 to C, with rowCount 2.
     */
    public void publishData() {
        if (isLocked()) {
            return;
        }
        if (dataBox.isBatching()) {
            return;
        }
        // Lazy mode only marks dirty; the repaint leads to paint, which calls cleanDirtyState to
        // do the real rebuild.
        if (!publishingLazily && isLazyPublishMode()) {
            dirty = true;
            repaint();
            return;
        }
        this.rowToElement.clear();
        this.elementToRow.clear();
        rowCount = 0;
        if (sortComparator == null) {
            Element element;
            for (Enumeration e = dataBox.breadthFirstEnumeration(); e.hasMoreElements();) {
                element = (Element) e.nextElement();
                if (isVisible(element)) {
                    Integer row = CalraLiaUtil.valueOf(rowCount);
                    this.rowToElement.put(row, element);
                    this.elementToRow.put(element, row);
                    rowCount++;
                }
            }
        } else {
            Element element;
            List publishElements = new LinkedList();
            for (Enumeration e = dataBox.breadthFirstEnumeration(); e.hasMoreElements();) {
                element = (Element) e.nextElement();
                if (isVisible(element)) {
                    publishElements.add(element);
                }
            }

            // With a comparator, the visible elements are collected first, so the rows follow
            // sorted order rather than breadth-first order.
            Collections.sort(publishElements, sortComparator);
            rowCount = publishElements.size();
            for (int i = 0; i < rowCount; i++) {
                element = (Element) publishElements.get(i);
                Integer row = CalraLiaUtil.valueOf(i);
                this.rowToElement.put(row, element);
                this.elementToRow.put(element, row);
            }
        }

        // An index range of -1 to -1 tells model listeners that the whole list changed. The
        // selection is reapplied next because a selected element may have lost its row.
        listModel.fireContentsChanged(this, -1, -1);
        syncSelectionFromDataBox();
    }

    private void addListeners() {
        dataBox.addBatchListener(batchListener);
        dataBox.addDataBoxListener(dataBoxListener);
        dataBox.addDataBoxSequenceListener(sequenceListener);
        dataBox.getSelectionModel().addDataBoxSelectionListener(selectionListener);
        dataBox.addElementPropertyChangeListener(propertyListener);
    }

    private void removeListeners() {
        dataBox.removeElementPropertyChangeListener(propertyListener);
        dataBox.getSelectionModel().removeDataBoxSelectionListener(selectionListener);
        dataBox.removeDataBoxSequenceListener(sequenceListener);
        dataBox.removeDataBoxListener(dataBoxListener);
        dataBox.removeBatchListener(batchListener);
    }

    /**
     * Copies the combo's selected element, which may be null, into the box as its selection.
     */
    private void syncSelectionToDataBox() {
        if (updatingSelection) {
            return;
        }
        updatingSelection = true;
        selectedElement = (Element) getSelectedItem();
        dataBox.getSelectionModel().setSelection(selectedElement);
        updatingSelection = false;
    }

    private void syncSelectionFromDataBox() {
        if (updatingSelection) {
            return;
        }
        updatingSelection = true;
        // Reset first, so when no selected element has a row the combo ends with nothing selected.
        selectedElement = null;
        List selectedList = dataBox.getSelectionModel().getAllSelectedElement();
        // the last selected element that is shown in the list wins
        for (int i = selectedList.size() - 1; i >= 0; i--) {
            Element element = (Element) selectedList.get(i);
            if (elementToRow.containsKey(element)) {
                selectedElement = element;
                break;
            }
        }
        setSelectedItem(selectedElement);
        updatingSelection = false;
    }

    /**
     * An element must be in the box and pass every filter; with an empty filter list, every
     * element in the box is visible.
     */
    public boolean isVisible(Element element) {
        if (dataBox.contains(element)) {
            for (Iterator it = visibleFilters.iterator(); it.hasNext();) {
                VisibleFilter filter = (VisibleFilter) it.next();
                if (!filter.isVisible(element)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public void updateUI() {
        super.updateUI();
        // JComboBox construction calls updateUI before cellRenderer is assigned, so the renderer
        // can be null here; instanceof is false for null.
        ListCellRenderer renderer = getCellRenderer();
        if (renderer instanceof TComboBoxRenderer) {
            ((TComboBoxRenderer) renderer).updateUI();
        }
    }

    public boolean isIconVisible() {
        return iconVisible;
    }

    /**
     * The renderer reads this flag for each cell; updateUI refreshes the combo and its renderer.
     */
    public void setIconVisible(boolean iconVisible) {
        this.iconVisible = iconVisible;
        updateUI();
    }

    public Generator getElementLabelGenerator() {
        return elementLabelGenerator;
    }

    public void setElementLabelGenerator(Generator elementLabelGenerator) {
        this.elementLabelGenerator = elementLabelGenerator;
        repaint();
    }

    public Generator getElementToolTipTextGenerator() {
        return elementToolTipTextGenerator;
    }

    public void setElementToolTipTextGenerator(Generator elementToolTipTextGenerator) {
        this.elementToolTipTextGenerator = elementToolTipTextGenerator;
        repaint();
    }

    public Generator getElementIconGenerator() {
        return elementIconGenerator;
    }

    public void setElementIconGenerator(Generator elementIconGenerator) {
        this.elementIconGenerator = elementIconGenerator;
        repaint();
    }

    public TComboBoxRenderer getCellRenderer() {
        return cellRenderer;
    }

    /**
     * A TComboBoxRenderer is kept for the alignment and icon calls. Any other renderer is accepted
     * only while no TComboBoxRenderer is stored; otherwise the call throws.
     */
    public void setCellRenderer(ListCellRenderer cellRenderer) {
        if (cellRenderer instanceof TComboBoxRenderer) {
            this.cellRenderer = (TComboBoxRenderer) cellRenderer;
        } else if (this.cellRenderer == null) {
        } else {
            throw new IllegalArgumentException("cellRenderer of TList should be an instance of TComBoxRender");
        }
        setRenderer(cellRenderer);
    }

    public boolean isLazyPublishMode() {
        return lazyPublishMode;
    }

    public void setLazyPublishMode(boolean lazyPublishMode) {
        this.lazyPublishMode = lazyPublishMode;
    }

    public Comparator getSortComparator() {
        return sortComparator;
    }

    public void setSortComparator(Comparator sortComparator) {
        this.sortComparator = sortComparator;
        publishData();
    }

    /**
     * Returns a copy, so editing it neither changes the filters nor republishes.
     */
    public List getVisibleFilters() {
        return new ArrayList(visibleFilters);
    }

    /**
     * Republishes even when the filter was not in the list.
     */
    public void removeVisibleFilter(VisibleFilter visibleFilter) {
        if (visibleFilter != null) {
            visibleFilters.remove(visibleFilter);
            publishData();
        }
    }

    public void addVisibleFilter(VisibleFilter visibleFilter) {
        // Null filters and filters already present by equals are ignored without republishing.
        if (visibleFilter != null && !visibleFilters.contains(visibleFilter)) {
            visibleFilters.add(visibleFilter);
            publishData();
        }
    }

    /**
     * Reads rows and selection straight from the enclosing TComboBox and holds no state of its
     * own.
     */
    class ElementComboBoxModel extends AbstractListModel implements ComboBoxModel {

        public Object getSelectedItem() {
            return selectedElement;
        }

        public void setSelectedItem(Object item) {
            // Fires only on a real change, such as null to an element or element A to element B;
            // selecting the same element again fires nothing.
            if ((selectedElement != null && !selectedElement.equals(item)) ||
                    (selectedElement == null && item != null)) {
                selectedElement = (Element) item;
                fireContentsChanged(this, -1, -1);
            }
        }

        /**
         * Widened to public so the enclosing combo and its listeners can fire changes, because the
         * inherited method is protected and lives in another package.
         */
        public void fireContentsChanged(Object source, int index0, int index1) {
            super.fireContentsChanged(source, index0, index1);
        }

        public Object getElementAt(int index) {
            return getElementByRowIndex(index);
        }

        public int getSize() {
            return rowCount;
        }
    }

    public boolean isCenterAlignment() {
        return cellRenderer.isCenterAlignment();
    }

    public void setCenterAlignment(boolean isCenterAlignment) {
        cellRenderer.setCenterAlignment(isCenterAlignment);
    }

    /**
     * layingOut makes getSize report the real width to the layout code. The finally block clears
     * it even if layout throws.
     */
    public void doLayout() {
        try {
            if (popupPreferredSizeWidth) {
                layingOut = true;
            }
            super.doLayout();
        } finally {
            layingOut = false;
        }
    }

    // outside of layout the reported width is at least the preferred width, which the popup uses
    public Dimension getSize() {
        Dimension dim = super.getSize();
        // For example, an actual width of 80 with a preferred width of 120 reports 120. When the
        // popup flag is off, the real width is reported.
        if (popupPreferredSizeWidth && !layingOut) {
            dim.width = Math.max(dim.width, getPreferredSize().width);
        }
        return dim;
    }

    public boolean isPopupPreferredSizeWidth() {
        return popupPreferredSizeWidth;
    }

    public void setPopupPreferredSizeWidth(boolean popupPreferredSizeWith) {
        this.popupPreferredSizeWidth = popupPreferredSizeWith;
    }
}
