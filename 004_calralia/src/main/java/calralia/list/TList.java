/*
 * TList shows the elements of a TDataBox as rows of a Swing list. publishData rebuilds two maps,
 * row to element and element to row, from a breadth-first walk of the box. It keeps only elements
 * that pass every visible filter, sorts them if a comparator is set, then tells RowListModel and
 * re-applies the box selection. The listeners on the box call publishData or repaint a single row,
 * and locking, batching and lazy mode can put the rebuild off. Selection is copied both ways
 * between the Swing selection model and the box selection model, and the syncingSelection flag
 * stops each copy from echoing back.
 */
package calralia.list;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import calralia.BatchAdapter;
import calralia.BatchEvent;
import calralia.BatchListener;
import calralia.CheckableFilter;
import calralia.DataBoxEvent;
import calralia.DataBoxListener;
import calralia.DataBoxSelectionEvent;
import calralia.DataBoxSelectionListener;
import calralia.DataBoxSequenceAdapter;
import calralia.DataBoxSequenceListener;
import calralia.Element;
import calralia.Generator;
import calralia.MouseActionEvent;
import calralia.PopupMenuGenerator;
import calralia.TDataBox;
import calralia.TUIManager;
import calralia.TView;
import calralia.CalraLiaUtil;
import calralia.VisibleFilter;
import calralia.base.internal.filter.DefaultVisibleFilters;

public class TList extends JList implements TView {

  /**
   * Selection mode values. In DEFAULT_SELECTION the Swing selection mirrors the box selection. In
   * CHECK_SELECTION a left press toggles an element's selected state instead.
   */
  public static final int DEFAULT_SELECTION = 0;
  public static final int CHECK_SELECTION = 1;
  
  /**
   * While locked, publishData returns at once. The "locked" event fires only on a real change of
   * state.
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
      // Rows are rebuilt before the event, so listeners of "locked" see the changes made while
      // locked.
      publishData(); 
      firePropertyChange("locked", true, false);
    }
  }

  private TDataBox dataBox;
  private RowListModel listModel=new RowListModel();
  /**
   * Re-entrancy guard shared by both sync directions. Changing one selection model fires listeners
   * that would otherwise copy the partial state back.
   */
  private boolean syncingSelection=false;
  /**
   * rowCount, rowToElement and elementToRow are only rebuilt together by publishData. Rows are
   * 0..rowCount-1 and both maps hold the same pairs.
   */
  private int rowCount=0;
  private Map rowToElement=new HashMap();
  private Map elementToRow=new HashMap();
  /**
   * An element is shown only if every filter accepts it. The constructor adds ELEMENT_VISIBLE.
   */
  private List visibleFilters=new ArrayList();
  private Comparator sortComparator=null;
  private CheckableFilter checkableFilter=null;
  private PopupMenuGenerator popupMenuGenerator=null;
  private List elementDoubleClickedListeners=new ArrayList();
  private List elementClickedListeners=new ArrayList();  
  private TListCellRenderer cellRenderer=null;
  private Generator elementLabelGenerator=null;
  private Generator elementToolTipTextGenerator=null;
  private Generator elementIconGenerator=null;
  /**
   * These defaults are read from TUIManager keys once, when the list is built.
   */
  private boolean enableRightClickEvent=TUIManager.getBoolean("list.enable.right.click.event");
  
  private boolean ensureVisibleOnSelected = TUIManager.getBoolean("list.ensure.visible.on.selected");                
  private int uncheckableStyle=TUIManager.getInt("list.uncheckable.style");
  private int selectionMode=TUIManager.getInt("list.selection.mode");
  private boolean iconVisible=TUIManager.getBoolean("list.icon.visible");   
  private boolean paintSelectedStateWhenChecked=TUIManager.getBoolean("list.paint.selected.state.when.checked");
  private boolean selectableOnRightClick=TUIManager.getBoolean("list.selectable.on.right.click");
  private boolean clearSelectionOnMarginClicked=TUIManager.getBoolean("list.clear.selection.on.margin.clicked");
  private boolean autoSyncSelectionFromViewToDataBox=true;
  private boolean autoSyncSelectionFromDataBoxToView=true; 
  /**
   * In lazy mode publishData only marks the list dirty and repaints. The rows are rebuilt in paint
   * through cleanDirtyState.
   */
  private boolean lazyPublishMode = TUIManager.getBoolean("list.lazy.publish.mode");
  
  private boolean dirty=false;
  /**
   * Set only inside cleanDirtyState, so that publishData skips the lazy check there.
   */
  private boolean forcePublishing=false;
  protected boolean locked=false;
   
  /**
   * publishData does nothing while the box is batching, so the single rebuild happens here when
   * the batch ends.
   */
  private BatchListener batchListener=new BatchAdapter(){
    public void batchEnded(BatchEvent e) {
      publishData();
    }    
  };
  
  private DataBoxSequenceListener sequenceListener=new DataBoxSequenceAdapter(){
    public void hiberarchyChanged(Element box) {
      publishData();
    }    
  };

  private DataBoxListener dataBoxListener=new DataBoxListener(){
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
  
  /**
   * When the default ELEMENT_VISIBLE filter is the only filter, a "visible" change alters which
   * rows exist, so the rows are rebuilt. With no filters and no comparator, a property change
   * cannot move or hide a row, so only that row is redrawn. Any other case rebuilds, since filters
   * or sorting may depend on the changed property. For example, with only the default filter, a
   * change to any other property also rebuilds, because the filter count is 1 and not 0.
   */
  private PropertyChangeListener propertyChangeListener=new PropertyChangeListener(){
    public void propertyChange(PropertyChangeEvent evt) {
      if ("visible".equals(evt.getPropertyName()) && visibleFilters.size()==1 && visibleFilters.get(0)==DefaultVisibleFilters.ELEMENT_VISIBLE){
        publishData();
      }else{
        if (sortComparator==null && visibleFilters.size()==0){
          Element element=(Element)evt.getSource();
          int index = getRowIndexByElement(element);
          listModel.fireRowChanged(index); 
        }else{
          publishData();
        }
      }
    }
  };
  
  /**
   * Changes to the box selection are copied into the view, scrolling to the last selected element
   * if enabled.
   */
  private DataBoxSelectionListener selectionListener=new DataBoxSelectionListener(){
    public void selectionChanged(DataBoxSelectionEvent e) {
      syncSelectionFromDataBoxToView(true);
    }
  };

  public TList(){
    this(new TDataBox());
  }

  /**
   * The default filter is added before setDataBox, so the first publish already applies it. The
   * final publishData runs again after ModeSelectionModel replaces the initial selection model, so
   * the box selection shows in the model the list really uses.
   */
  public TList(TDataBox box) {
    visibleFilters.add(DefaultVisibleFilters.ELEMENT_VISIBLE);
    setDataBox(box);

    setModel(listModel);
    setSelectionModel(new ModeSelectionModel());
    setCellRenderer(new TListCellRenderer(this));

    // Every Swing selection change, including those from the list's own mouse and key handling, is
    // pushed to the box.
    getSelectionModel().addListSelectionListener(new ListSelectionListener(){
      public void valueChanged(ListSelectionEvent e) {        
        syncSelectionFromViewToDataBox();        
      }
    });
    
    addMouseListener(new MouseAdapter() {
      // In default mode, a press outside any row clears the box selection when that option is on.
      // A right press on an unselected element makes it the only selection when
      // selectable-on-right-click is on. Both cases return early.
      public void mousePressed(MouseEvent e) {
        if (!isEnabled()) {
          return;
        }
        if (selectionMode == DEFAULT_SELECTION) {
            if (isClearSelectionOnMarginClicked()) {
              Element element = getElementByPoint(e.getPoint());
              if (element == null) {
                getDataBox().getSelectionModel().clearSelection();
                return;
              }
            }
            if (isSelectableOnRightClick() && SwingUtilities.isRightMouseButton(e)) {
              Element element = getElementByPoint(e.getPoint());
              if (element != null && !element.isSelected()) {
                  getDataBox().getSelectionModel().setSelection(element);
                  return;
              }
            }
        } 
        // In check mode a left press toggles the element under the cursor. Presses in the margin
        // or on uncheckable elements change nothing.
        if (SwingUtilities.isLeftMouseButton(e) && selectionMode != DEFAULT_SELECTION) {
            Element element = getElementByPoint(e.getPoint());
            if (element != null && isCheckable(element)) {
              element.setSelected(!element.isSelected());
            }
            return;
        }
      }
      // On right click, a non-null menu from the generator is shown and ends handling. Otherwise a
      // left click, or any button when enableRightClickEvent is on, over an element fires the
      // click events.
      public void mouseClicked(MouseEvent e) {
        if (!isEnabled()) {
          return;
        }
        if (SwingUtilities.isRightMouseButton(e)) {        
          PopupMenuGenerator generator = getPopupMenuGenerator();
          if (generator != null) {
            JPopupMenu popMenu = generator.generate(TList.this, e);
            if (popMenu != null) {
              popMenu.show(TList.this, e.getPoint().x, e.getPoint().y);
              return;
            }
          }
        } 
        if (SwingUtilities.isLeftMouseButton(e) || isEnableRightClickEvent()) {
          Element element = getElementByPoint(e.getPoint());
          if (element != null) {          
            MouseActionEvent mouseActionEvent = new MouseActionEvent(element, e, TList.this);
            // A double click fires the double-clicked listeners first, then the clicked listeners.
            // A third rapid click has count 3 and fires only clicked.
            if (e.getClickCount() == 2) {
                fireElementDoubleClicked(mouseActionEvent);
            }
            fireElementClicked(mouseActionEvent);
          }
        }
                      
      }
    });
    publishData();
  }

  /**
   * Returns the live list, not a copy, so changes to it affect which listeners fire.
   */
  public List getElementDoubleClickedActionListeners(){
    return elementDoubleClickedListeners;
  }
  
  public List getElementClickedActionListeners() {
    return elementClickedListeners;
  }

  /**
   * A renderer other than TListCellRenderer is accepted only while no TListCellRenderer is stored.
   * After the constructor installs its own, such a renderer throws.
   */
  public void setCellRenderer(ListCellRenderer cellRenderer) {
    if (cellRenderer instanceof TListCellRenderer) {
      this.cellRenderer = (TListCellRenderer) cellRenderer;
    } else if (this.cellRenderer != null) {
      throw new IllegalArgumentException(
        "cellRenderer of TList should be an instance of TListCellRenderer");
    }
    super.setCellRenderer(cellRenderer);
  }

  public TListCellRenderer getRenderer(){
    return cellRenderer;
  }

  public boolean isCenterAlignment() {
    return cellRenderer.isCenterAlignment();
  }

  public void setCenterAlignment(boolean isCenterAlignment) {
    cellRenderer.setCenterAlignment(isCenterAlignment);
  }
  
  /**
   * Returns null when no row lies under the point. This includes the blank area below the last
   * row.
   */
  public Element getElementByPoint(Point point){
    int index=locationToIndex(point);
    if (index>=0){
      return getElementByRowIndex(index);
    }
    return null;
  }  
  
  /**
   * JList maps a point below all cells to the nearest cell, the last row. This override returns -1
   * unless the point is inside that row's bounds. Example: with 3 rows, a click below them gives 2
   * from super, equal to rowCount-1; the bounds do not contain it, so the result is -1.
   */
  public int locationToIndex(Point location) {
    int index=super.locationToIndex(location);
    if (index==rowCount-1){
      Rectangle rect=getCellBounds(index,index);
      if (rect!=null){
        if (!rect.contains(location)){
          index=-1;
        }
      }
    }
    return index;
  }
  
  public TDataBox getDataBox() {
    return dataBox;
  }

  /**
   * Listeners are taken off the old box before being added to the new one, so events from the old
   * box stop updating this list.
   */
  public void setDataBox(TDataBox box) {
    if (box==null){
      throw new IllegalArgumentException("DataBox must be non null");
    }
    if (dataBox!=null){
      unbindDataBox();
    }
    Object oldValue=dataBox;
    dataBox=box;
    bindDataBox();
    publishData();
    firePropertyChange("databox",oldValue,dataBox);
  }

  private void bindDataBox(){
    dataBox.addBatchListener(batchListener);
    dataBox.addDataBoxListener(dataBoxListener);
    dataBox.addDataBoxSequenceListener(sequenceListener);
    dataBox.getSelectionModel().addDataBoxSelectionListener(selectionListener);
    dataBox.addElementPropertyChangeListener(propertyChangeListener);
  }

  private void unbindDataBox(){
    dataBox.removeBatchListener(batchListener);
    dataBox.removeDataBoxSequenceListener(sequenceListener);
    dataBox.removeElementPropertyChangeListener(propertyChangeListener);
    dataBox.getSelectionModel().removeDataBoxSelectionListener(selectionListener);
    dataBox.removeDataBoxListener(dataBoxListener);
  }

  /**
   * Only default mode copies to the box. Elements are matched by getID. Elements already selected
   * in the box keep their box order, and newly selected ones follow in view order. Example: box
   * selection [A,B] and view selection B,C give [B,C].
   */
  private void syncSelectionFromViewToDataBox(){
    if (selectionMode != DEFAULT_SELECTION) {
        return;  
    }
    if (!isAutoSyncSelectionFromViewToDataBox()){
      return;
    }
    if (syncingSelection){
      return;
    }
    syncingSelection=true;
    Object[] elements=getSelectedValues();
    Map map=new LinkedHashMap(); 
    for (int i=0;i<elements.length;i++){
      Element element=(Element)elements[i];
      map.put(element.getID(),element);      
    }
    List list=new LinkedList();
    for (Iterator i=dataBox.selection();i.hasNext();){
      Element element=(Element)i.next();
      if (map.containsKey(element.getID())){
        list.add(element);
        map.remove(element.getID());
      }
    }
    list.addAll(map.values());
    dataBox.getSelectionModel().setSelection(list);
    if (isEnsureVisibleOnSelected()) {
        ensureVisible(dataBox.getLastSelectedElement());
    }
    syncingSelection=false;
  }

  /**
   * Selection is rebuilt row by row. Without the guard, clearSelection would fire valueChanged and
   * push an empty selection to the box.
   */
  private void syncSelectionFromDataBoxToView(boolean ensureVisible){
    if (syncingSelection){
      return;
    }
    if (!isAutoSyncSelectionFromDataBoxToView()){
      return;
    }
    syncingSelection=true;
    clearSelection();
    for (Iterator i=dataBox.selection();i.hasNext();){
      Element element=(Element)i.next();
      int row=getRowIndexByElement(element);
      // goes past the selection mode check of ModeSelectionModel
      addSelectionInterval(row,row);
    }
    if (ensureVisible){
      if (isEnsureVisibleOnSelected()) {
        ensureVisible(dataBox.getLastSelectedElement());
      }
    }
    syncingSelection=false;
  }

  /**
   * Any caller of TList.addSelectionInterval skips the check-mode filter that ModeSelectionModel
   * applies to its own addSelectionInterval.
   */
  public void addSelectionInterval(int anchor, int lead) {
    ListSelectionModel model=getSelectionModel();
    if (model instanceof ModeSelectionModel){
      ((ModeSelectionModel)model).addSelectionIntervalDirect(anchor,lead);
    }else{
      model.addSelectionInterval(anchor,lead);
    }
  }

  public void setEnsureVisibleOnSelected(boolean isEnsureVisibleOnSelected) {
      this.ensureVisibleOnSelected = isEnsureVisibleOnSelected;
  }
  
  public boolean isEnsureVisibleOnSelected() {
      return ensureVisibleOnSelected;
  }
  
  /**
   * Elements that are null or not shown as rows are ignored.
   */
  public void ensureVisible(Element element){
    if (element == null) {
        return;
    }
    int row = getRowIndexByElement(element);
    if (row >= 0) {
      Rectangle rect = getCellBounds(row, row);
      if (rect != null) {
        scrollRectToVisible(rect);
      }
    }
  }

  public void updateTViewUI(){
    publishData();
  }

  /**
   * An element must be in the box and pass every filter. With no filters, every contained element
   * is visible.
   */
  public boolean isVisible(Element element){
    if (!dataBox.contains(element)){
      return false;
    }
    for (Iterator i=visibleFilters.iterator();i.hasNext();){
      VisibleFilter filter=(VisibleFilter)i.next();
      if (!filter.isVisible(element)){
        return false;
      }
    }
    return true;
  }

  /**
   * Returns a copy, so editing it does not change filtering. Use add or removeVisibleFilter
   * instead.
   */
  public List getVisibleFilters(){
    return new ArrayList(visibleFilters);
  }

  /**
   * Null and duplicate filters are ignored. Removing a filter republishes even when it was not
   * present.
   */
  public void addVisibleFilter(VisibleFilter visibleFilter){
    if (visibleFilter!=null && !visibleFilters.contains(visibleFilter)){
      visibleFilters.add(visibleFilter);
      publishData();
    }
  }

  public void removeVisibleFilter(VisibleFilter visibleFilter){
    if (visibleFilter!=null){
      visibleFilters.remove(visibleFilter);
      publishData();
    }
  }
  
  /**
   * Returns -1 for elements that have no row, for example when hidden or after a rebuild that
   * dropped them.
   */
  public int getRowIndexByElement(Element element){
    Integer row=(Integer)elementToRow.get(element);
    if (row==null){
      return -1;
    }else{
      return row;
    }
  }

  /**
   * Returns null for indexes outside 0..rowCount-1, since no key exists.
   */
  public Element getElementByRowIndex(int rowIndex){
    return (Element)rowToElement.get(CalraLiaUtil.valueOf(rowIndex));
  }

  /**
   * @return TList.DEFAULT_SELECTION or TList.CHECK_SELECTION
   */
  public int getTListSelectionMode() {
    return selectionMode;
  }

  /**
   * @param selectionMode TList.DEFAULT_SELECTION or TList.CHECK_SELECTION
   */
  public void setTListSelectionMode(int selectionMode) {
    // Values other than the two constants are ignored. Republishing re-applies the box selection
    // under the new mode.
    if (selectionMode==DEFAULT_SELECTION || selectionMode==CHECK_SELECTION){
      int oldValue=this.selectionMode;
      this.selectionMode = selectionMode;
      firePropertyChange("selectionMode",oldValue,this.selectionMode);
      publishData();
    }
  }

  public CheckableFilter getCheckableFilter() {
    return checkableFilter;
  }

  /**
   * Checkability does not affect which rows exist, so a repaint is enough.
   */
  public void setCheckableFilter(CheckableFilter checkableFilter) {
    this.checkableFilter = checkableFilter;
    repaint();
  }
  
  public boolean isCheckable(Element element){
    if (checkableFilter==null){
      return true;
    }else{
      return checkableFilter.isCheckable(element);
    }
  }
  
  public Comparator getSortComparator() {
    return sortComparator;
  }

  /**
   * With null, rows follow the breadth-first order of the box.
   */
  public void setSortComparator(Comparator sortComparator) {
    this.sortComparator = sortComparator;
    publishData();
  }
  
  public boolean isIconVisible() {
    return iconVisible;
  }
  
  /**
   * updateUI is used instead of repaint, so the UI and renderer are refreshed as well.
   */
  public void setIconVisible(boolean isIconVisible) {
    iconVisible = isIconVisible;
    updateUI();
  }

  public PopupMenuGenerator getPopupMenuGenerator() {
    return popupMenuGenerator;
  }

  public void setPopupMenuGenerator(PopupMenuGenerator popupMenuGenerator) {
    this.popupMenuGenerator = popupMenuGenerator;
  }

  public void addElementDoubleClickedActionListener(ActionListener l){
    if (!elementDoubleClickedListeners.contains(l)){
      elementDoubleClickedListeners.add(l);
    }
  }

  public void removeElementDoubleClickedActionListener(ActionListener l){
    elementDoubleClickedListeners.remove(l);
  }

  /**
   * Listeners run in the order they were added, each receiving the same event.
   */
  public void fireElementDoubleClicked(MouseActionEvent event){
    for (int i=0;i<elementDoubleClickedListeners.size();i++){
      ActionListener l = (ActionListener) elementDoubleClickedListeners.get(i);
      l.actionPerformed(event);
    }
  }
  
  public void addElementClickedActionListener(ActionListener l){
    if (!elementClickedListeners.contains(l)){
      elementClickedListeners.add(l);
    }
  }

  public void removeElementClickedActionListener(ActionListener l){
    elementClickedListeners.remove(l);
  }
  
  public void fireElementClicked(MouseActionEvent event){
    for (int i=0;i<elementClickedListeners.size();i++){
      ActionListener l = (ActionListener) elementClickedListeners.get(i);
      l.actionPerformed(event);
    }
  }

  /**
   * forcePublishing makes publishData rebuild instead of only marking the list dirty again.
   */
  public void cleanDirtyState() {
    if (dirty){
      forcePublishing=true;
      publishData();     
      forcePublishing=false;
      dirty=false;
    }
  }
  
  /**
   * Pending lazy changes are applied before painting, so the painted rows match the box.
   */
  public void paint(Graphics g){
    cleanDirtyState();    
    super.paint(g);
  }
  
  /**
   * The installed TListCellRenderer is also told to refresh its UI.
   */
  public void updateUI(){
    super.updateUI();
    ListCellRenderer renderer = getCellRenderer();
    if (renderer instanceof TListCellRenderer) {
      ((TListCellRenderer) renderer).updateUI();
    }
  }

  /**
   * Returns early while locked or batching, and in lazy mode only marks the list dirty unless
   * forced. Example: box root R with children A and B, where a filter hides B, gives rows 0:R and
   * 1:A and rowCount 2. After the model event, the box selection is re-applied without scrolling.
   */
  public void publishData() {
    if (isLocked()) {
      return;
    }
    if (dataBox.isBatching()) {
      return;
    }
    if (!forcePublishing && isLazyPublishMode()){
      dirty=true;
      repaint();
      return;
    }    
    rowCount = 0;     
    rowToElement.clear();
    elementToRow.clear();
    if (sortComparator==null){
      for (Enumeration e = dataBox.breadthFirstEnumeration(); e.hasMoreElements();) {
        Element element = (Element) e.nextElement();
        if (isVisible(element)) {
          Integer row=CalraLiaUtil.valueOf(rowCount);
          rowToElement.put(row,element);
          elementToRow.put(element,row);          
          rowCount++;
        }        
      }
    }else{
      List publishElements=new LinkedList();
      for (Enumeration e = dataBox.breadthFirstEnumeration(); e.hasMoreElements();) {
        Element element = (Element) e.nextElement();
        if (isVisible(element)){
          publishElements.add(element);
        }          
      }
      // Sorting the collected list replaces the breadth-first order before row numbers are
      // assigned.
      Collections.sort(publishElements,sortComparator);
      rowCount=publishElements.size();
      for (int i=0;i<rowCount;i++){
        Element element=(Element)publishElements.get(i);
        Integer row=CalraLiaUtil.valueOf(i);
        rowToElement.put(row,element);
        elementToRow.put(element,row);
      }
    }
    listModel.fireAllChanged();       
    syncSelectionFromDataBoxToView(false);
  }

  public boolean isPaintSelectedStateWhenChecked() {
    return paintSelectedStateWhenChecked;
  }

  public void setPaintSelectedStateWhenChecked(boolean paintSelectedStateWhenChecked) {
    this.paintSelectedStateWhenChecked = paintSelectedStateWhenChecked;
    repaint();
  }
  
  public Generator getElementIconGenerator() {
    return elementIconGenerator;
  }

  public void setElementIconGenerator(Generator elementIconGenerator) {
    this.elementIconGenerator = elementIconGenerator;
    repaint();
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

  public int getUncheckableStyle(Element element){
    return uncheckableStyle;
  }
  
  public int getUncheckableStyle() {
    return uncheckableStyle;
  }

  /**
   * updateUI is called because the style changes how rows are rendered.
   */
  public void setUncheckableStyle(int uncheckableStyle) {
    this.uncheckableStyle = uncheckableStyle;    
    updateUI();
  }
  
  public boolean isAutoSyncSelectionFromDataBoxToView() {
    return autoSyncSelectionFromDataBoxToView;
  }

  public void setAutoSyncSelectionFromDataBoxToView(boolean autoSyncSelectionFromDataBoxToList) {
    this.autoSyncSelectionFromDataBoxToView = autoSyncSelectionFromDataBoxToList;
  }
  
  public boolean isAutoSyncSelectionFromViewToDataBox() {
    return autoSyncSelectionFromViewToDataBox;
  }

  public void setAutoSyncSelectionFromViewToDataBox(boolean autoSyncSelectionFromListToDataBox) {
    this.autoSyncSelectionFromViewToDataBox = autoSyncSelectionFromListToDataBox;
  }
  
  /**
   * Only changes the flag. Already pending dirty changes are applied at the next paint.
   */
  public boolean isLazyPublishMode() {
    return lazyPublishMode;
  }

  public void setLazyPublishMode(boolean lazyPublishMode) {
    this.lazyPublishMode = lazyPublishMode;
  }
  
  public boolean isSelectableOnRightClick() {
    return selectableOnRightClick;
  }

  public void setSelectableOnRightClick(boolean isSelectableOnRightClick) {
    this.selectableOnRightClick = isSelectableOnRightClick;
  }
  
  public boolean isClearSelectionOnMarginClicked() {
    return clearSelectionOnMarginClicked;
  }

  public void setClearSelectionOnMarginClicked(boolean isClearSelectionOnMarginClicked) {
    this.clearSelectionOnMarginClicked = isClearSelectionOnMarginClicked;
  }

  public boolean isEnableRightClickEvent() {
    return enableRightClickEvent;
  }

  public void setEnableRightClickEvent(boolean isEnableRightClickEvent) {
    this.enableRightClickEvent = isEnableRightClickEvent;
  }
  
  /**
   * Reads rowCount and the maps directly, so it is only consistent right after publishData.
   * fireAllChanged reports the range 0..rowCount.
   */
  class RowListModel extends AbstractListModel{
    public int getSize() {
      return rowCount;
    }

    public Object getElementAt(int i) {
      return getElementByRowIndex(i);
    }

    public void fireAllChanged(){
      fireContentsChanged(this,0,rowCount);
    }
    
    public void fireRowChanged(int index) {
      fireContentsChanged(this,index,index);    
    }

  }
  
  /**
   * In check mode, the calls from Swing's own mouse and key handling are dropped. The only rows
   * highlighted are those copied from the box through addSelectionIntervalDirect.
   */
  class ModeSelectionModel extends DefaultListSelectionModel{

    public void setSelectionInterval(int index0, int index1) {
      if (selectionMode == DEFAULT_SELECTION) {
        super.setSelectionInterval(index0, index1);        
      }
    }

    public void addSelectionInterval(int index0, int index1) {
      if (selectionMode == DEFAULT_SELECTION) {
        super.addSelectionInterval(index0, index1);        
      }
    }

    /**
     * Bypasses the mode check so the box selection can be shown in either mode.
     */
    public void addSelectionIntervalDirect(int index0, int index1) {
      super.addSelectionInterval(index0, index1);
    }

  }



}
