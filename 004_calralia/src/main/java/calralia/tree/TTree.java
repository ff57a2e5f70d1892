/*
 * Shows the elements of a TDataBox as a Swing tree and keeps the tree in step with the box,
 * creating nodes only when they are needed. The root node wraps either the whole box or one chosen
 * element. loadedNodeMap maps each loaded element's ID to its ElementNode, so box events,
 * selection sync and path lookups can find nodes without walking the tree. Box changes arrive
 * through DataBoxTreeListener and the anonymous listeners, which add, remove, re-sort or repaint
 * nodes. TreeInteractionListener turns tree selection, expansion and mouse input into box
 * selection, lazy loads, popups and click events. The updatingSelection flag is raised around
 * internal structural changes so selection changes are not echoed back and forth.
 */
package calralia.tree;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import calralia.AlarmSeverity;
import calralia.AlarmSeverityChangeListener;
import calralia.CheckableFilter;
import calralia.ChildrenSortableFilter;
import calralia.DataBoxEvent;
import calralia.DataBoxListener;
import calralia.DataBoxSelectionEvent;
import calralia.DataBoxSelectionListener;
import calralia.DataBoxSelectionModel;
import calralia.DataBoxSequenceAdapter;
import calralia.DataBoxSequenceListener;
import calralia.EditableFilter;
import calralia.Element;
import calralia.ElementLabelEditor;
import calralia.Generator;
import calralia.MouseActionEvent;
import calralia.PaintSelectionStateFilter;
import calralia.PopupMenuFactory;
import calralia.PopupMenuGenerator;
import calralia.PropertyChangeFilter;
import calralia.TDataBox;
import calralia.TUIManager;
import calralia.VisibleFilter;
import calralia.base.impl.swing.AutoscrollSupport;
import calralia.base.internal.filter.DefaultVisibleFilters;
import calralia.base.internal.view.TreeHost;
import calralia.base.impl.tree.ElementTreeCellEditor;
import calralia.base.impl.tree.ElementTreeCellRenderer;
import calralia.base.impl.tree.TreeSelectionModelImpl;
import calralia.base.impl.tree.CheckTreeCellRenderer;
import calralia.base.internal.geometry.gif.GifEvent;
import calralia.base.internal.geometry.gif.GifAnimateListener;
import calralia.base.internal.geometry.gif.GifTask;
import calralia.base.internal.geometry.gif.ImagePathResolver;
import calralia.base.util.ComponentUtil;
import calralia.base.util.PointMath;
import calralia.base.util.TreeHelper;

public class TTree extends JTree implements TreeHost, Autoscroll {
    /**
     * Values accepted by setTTreeSelectionMode. DEFAULT_SELECTION is the only mode in which tree
     * selection is copied into the box and the plain renderer is used. The other four install the
     * check box renderer.
     */
    public static final int DEFAULT_SELECTION = 0;
    public static final int CHECK_SELECTION = 1;
    public static final int CHECK_CHILDREN_SELECTION = 2;
    public static final int CHECK_DESCENDANT_SELECTION = 3;
    public static final int CHECK_DESCENDANT_ANCESTOR_SELECTION = 4;
    private PopupMenuFactory popupMenuFactory = null;
    private PopupMenuGenerator popupMenuGenerator = null;
    protected TDataBox box = null;
    /**
     * Re-entry guard. It is true while this class itself changes nodes or selection, and both sync
     * methods return at once while it is set. Every method that raises it lowers it again after
     * the model or selection call.
     */
    private boolean updatingSelection = false;
    /**
     * Holds either a DataBoxNode, whose children are the top-level elements, or an ElementNode for
     * one chosen element. Loading, clearing and removal branch on which of the two it is.
     */
    private AbstractTTreeNode rootNode = null;
    /**
     * Keyed by Element.getID(), not by the element object, and it holds only nodes that have
     * actually been created. An element with no entry counts as not loaded.
     */
    private Map loadedNodeMap = new HashMap();
    /**
     * Created on the first setBoxAndRootNode call and reused afterwards. Later calls only swap its
     * root.
     */
    private DefaultTreeModel treeModel = null;
    /**
     * When null, updateSort is never reached from property changes. When set, it is passed to
     * PointMath.sortedIndex.
     */
    private Comparator sortComparator = null;
    private ChildrenSortableFilter childrenSortableFilter = null;
    private List elementNodeDoubleClickedListeners = new ArrayList();
    private List treeNodeClickedListeners = new ArrayList();
    private CheckableFilter checkableFilter = null;
    private LazyLoader lazyLoader = null;
    /**
     * One instance serves as both the box listener and the element property listener.
     * addBoxListeners registers it twice, and removeBoxListeners removes it twice.
     */
    private DataBoxTreeListener dataBoxTreeListener = new DataBoxTreeListener(this);
    private Generator elementToolTipTextGenerator = TUIManager.getElementToolTipTextGenerator();
    private EditableFilter elementLabelEditableFilter = null;
    private ElementLabelEditor elementLabelEditor = ElementLabelEditor.TREEEDITOR;
    private PaintSelectionStateFilter paintSelectionStateFilter = null;
    private Object dnDTargetObject = null;
    private DnDHandler dnDHandler = new DefaultDnDHandler();
    private Generator elementLabelGenerator = TUIManager.getElementTreeLabelGenerator();
    private Generator elementStateOutlineColorGenerator = TUIManager.getElementStateOutlineColorGenerator();
    private Generator elementBodyColorGenerator = TUIManager.getElementBodyColorGenerator();
    /**
     * The default generator makes a fresh TTreeCellIcon, bound to this tree, for every element it
     * is asked about.
     */
    private Generator elementIconGenerator = new Generator() {
        public Object generate(Object object) {
            return new TTreeCellIcon((Element) object, TTree.this);
        }
    };
    /**
     * Autoscroll during drag and drop starts inside a 10-pixel band on every edge.
     */
    private AutoscrollSupport autoscrollSupport = new AutoscrollSupport(this, new Insets(10, 10, 10, 10));
    /**
     * isVisible requires every filter here to accept an element. init puts
     * DefaultVisibleFilters.INSTANCE first, so the list is never empty unless that filter is
     * removed.
     */
    private List visibleFilters = new ArrayList();
    /**
     * Listens to the box itself, not to its elements. Only a "name" change matters, and it
     * refreshes just the root row through nodeChanged.
     */
    private PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName().equals("name")) {
                ((DefaultTreeModel) getModel()).nodeChanged(TTree.this.rootNode);
            }
        }
    };
    /**
     * Any change of the box selection is pushed into the tree, subject to the guards in
     * syncSelectionFromDataBoxToView.
     */
    private DataBoxSelectionListener selectionListener = new DataBoxSelectionListener() {
        public void selectionChanged(DataBoxSelectionEvent e) {
            TTree.this.syncSelectionFromDataBoxToView();
        }
    };
    /**
     * When an element moves in the hierarchy, its loaded node and all its descendants are dropped.
     * The node is then recreated under its new parent if updateLoadedNodeForElement finds that
     * parent ready. The root node is never dropped here.
     */
    private DataBoxSequenceListener sequenceListener = new DataBoxSequenceAdapter() {
        public void hiberarchyChanged(Element element) {
            ElementNode elementNode = TTree.this.getLoadedTreeNodeByElement(element);
            if (elementNode != null && elementNode != TTree.this.getRootNode()) {
                TTree.this.removeElementNode(elementNode);
                TTree.this.updateLoadedNodeForElement(element);
            }

        }
    };
    /**
     * Any alarm severity change repaints the whole tree.
     */
    private AlarmSeverityChangeListener alarmSeverityListener = new AlarmSeverityChangeListener() {
        public boolean alarmSeverityChange() {
            TTree.this.repaint();
            return false;
        }
    };
    /**
     * Non-null exactly while animation is on, which is all isEnableAnimation tests.
     */
    private GifAnimateListener animationTask = null;
    /**
     * The settings below are read from TUIManager once, while each tree is constructed.
     */
    private boolean enableRightClickEvent = TUIManager.getBoolean("tree.enable.right.click.event");
    private int iconWidth = TUIManager.getInt("tree.icon.width");
    private int iconHeight = TUIManager.getInt("tree.icon.height");
    private Icon expandedIcon = TUIManager.getIcon("tree.expanded.icon");
    private Icon collapsedIcon = TUIManager.getIcon("tree.collapsed.icon");
    private String dataBoxIconURL = TUIManager.getString("tree.databox.node.icon");
    private boolean dataBoxLabelEditable = TUIManager.getBoolean("tree.databox.label.editable");
    /**
     * init later calls setTTreeSelectionMode(0), so the configured value lasts only until
     * construction ends.
     */
    private int treeSelectionMode = TUIManager.getInt("tree.selection.mode");
    private int uncheckableStyle = TUIManager.getInt("tree.uncheckable.style");
    private boolean iconVisible = TUIManager.getBoolean("tree.icon.visible");
    private boolean selectableOnRightClick = TUIManager.getBoolean("tree.selectable.on.right.click");
    private boolean clearSelectionOnMarginClicked = TUIManager.getBoolean("tree.clear.selection.on.margin.clicked");
    private boolean showPlainIcon = TUIManager.getBoolean("tree.show.plain.icon");
    private boolean elementDraggable = TUIManager.getBoolean("tree.element.draggable");
    private boolean ensureVisibleOnSelected = TUIManager.getBoolean("tree.ensure.visible.on.selected");
    private boolean elementToolTipDisplayable = TUIManager.getBoolean("tree.element.tooltip.displayable");
    private boolean enableTristateCheckBox = TUIManager.getBoolean("tree.enable.tristate.checkbox");
    private boolean paintSelectedStateWhenChecked = TUIManager.getBoolean("tree.paint.selected.state.when.checked");
    private boolean checkedWhenNotSpecified = TUIManager.getBoolean("tree.checked.when.not.specified");
    private boolean updateSortOnPropertyChanged = TUIManager.getBoolean("tree.update.sort.on.property.changed");
    /**
     * Both directions of selection sync start enabled. Turning one off only disables that
     * direction.
     */
    private boolean autoSyncFromDataBoxToView = true;
    private boolean autoSyncFromViewToDataBox = true;
    private List lazyLoaderListeners = new ArrayList();
    private boolean fireTreeNodeChangedWhenSelectionChanged = true;
    /**
     * The default filter lets every property change trigger a re-sort except "selected", so
     * selecting or checking an element never moves its row.
     */
    private PropertyChangeFilter sortPropertyChangeFilter = new PropertyChangeFilter() {
        public boolean isInterested(PropertyChangeEvent event) {
            return !"selected".equals(event.getPropertyName());
        }
    };

    /**
     * Moves elementNode to the slot the comparator gives it among its siblings. The other siblings
     * are copied in order into an array one shorter than the child count. PointMath.sortedIndex
     * finds the slot for element in that array, and oldIndex is element's position in the same
     * numbering. Example: children A, C, B with B changed gives others [A, C] and oldIndex 2. If
     * sortedIndex returns 1, B is removed and reinserted at 1, giving A, B, C.
     */
    protected void updateSort(Element element, PropertyChangeEvent evt, ElementNode elementNode) {
        AbstractTTreeNode parentNode = (AbstractTTreeNode) elementNode.getParent();
        // A parent with one child has nothing to reorder. A detached node has no parent and is
        // skipped.
        if (parentNode != null && parentNode.getChildCount() > 1) {
            Element[] children = new Element[parentNode.getChildCount() - 1];
            Enumeration e = parentNode.children();
            int i = 0;
            int oldIndex = -1;
            while (e.hasMoreElements()) {
                Element child = ((ElementNode) e.nextElement()).getElement();
                if (child != element) {
                    children[i] = child;
                    i++;
                } else {
                    oldIndex = i;
                }
            }
            int newIndex = PointMath.sortedIndex(children, element, this.getSortComparator());
            // Equal indexes mean the node is already in place, so the model is left untouched and
            // no events fire.
            if (oldIndex != newIndex) {
                List list = new LinkedList();
                // Expanded elements are recorded by row before the move, because JTree drops the
                // expansion state of removed paths. They are re-expanded by element after the
                // reinsert.
                int count = this.getRowCount();

                for (i = 0; i < count; i++) {
                    TreePath path = this.getPathForRow(i);
                    if (this.isExpanded(path)) {
                        Object comp = path.getLastPathComponent();
                        if (comp instanceof ElementNode) {
                            list.add(((ElementNode) comp).getElement());
                        }
                    }
                }

                // The guard stops the selection changes from the removal and insertion being
                // copied into the box. The box selection is reapplied to the tree at the end
                // instead.
                this.updatingSelection = true;
                DefaultTreeModel model = (DefaultTreeModel) this.getModel();
                model.removeNodeFromParent(elementNode);
                model.insertNodeInto(elementNode, parentNode, newIndex);
                this.updatingSelection = false;
                Iterator it = list.iterator();

                while (it.hasNext()) {
                    Element ele = (Element) it.next();
                    this.expand(ele);
                }

                this.syncSelectionFromDataBoxToView();
            }
        }
    }

    public boolean isFireTreeNodeChangedWhenSelectionChanged() {
        return this.fireTreeNodeChangedWhenSelectionChanged;
    }

    public void setFireTreeNodeChangedWhenSelectionChanged(boolean fireTreeNodeChangedWithSelectionChanged) {
        this.fireTreeNodeChangedWhenSelectionChanged = fireTreeNodeChangedWithSelectionChanged;
    }

    public PropertyChangeFilter getSortPropertyChangeFilter() {
        return this.sortPropertyChangeFilter;
    }

    public void setSortPropertyChangeFilter(PropertyChangeFilter sortPropertyChangeFilter) {
        this.sortPropertyChangeFilter = sortPropertyChangeFilter;
    }

    /**
     * Null and a listener already present are ignored, so each listener gets beforeLoad and
     * afterLoad once per load.
     */
    public void addLazyLoaderListener(LazyLoaderListener l) {
        if (l != null && !this.lazyLoaderListeners.contains(l)) {
            this.lazyLoaderListeners.add(l);
        }

    }

    public void removelazyLoaderListener(LazyLoaderListener l) {
        this.lazyLoaderListeners.remove(l);
    }

    /**
     * Starts with a new, empty TDataBox shown under a DataBoxNode root.
     */
    public TTree() {
        this(new TDataBox());
    }

    /**
     * setDataBox runs before init because it installs the model and root that init reads when it
     * reloads the rows through setTTreeSelectionMode.
     */
    public TTree(TDataBox box) {
        this.setDataBox(box);
        this.init();
    }

    public TTree(TDataBox box, Element treeRoot) {
        this.setDataBox(box, treeRoot);
        this.init();
    }

    /**
     * The comparator is stored before setDataBox, so it is already in place when the rows are
     * first loaded.
     */
    public TTree(TDataBox box, Comparator sortComparator) {
        this.sortComparator = sortComparator;
        this.setDataBox(box);
        this.init();
    }

    public TTree(TDataBox box, Element treeRoot, Comparator sortComparator) {
        this.sortComparator = sortComparator;
        this.setDataBox(box, treeRoot);
        this.init();
    }

    public Generator getElementBodyColorGenerator() {
        return this.elementBodyColorGenerator;
    }

    public void setElementBodyColorGenerator(Generator elementBodyColorGenerator) {
        this.elementBodyColorGenerator = elementBodyColorGenerator;
    }

    public Generator getElementStateOutlineColorGenerator() {
        return this.elementStateOutlineColorGenerator;
    }

    public void setElementStateOutlineColorGenerator(Generator elementOutlineColorGenerator) {
        this.elementStateOutlineColorGenerator = elementOutlineColorGenerator;
    }

    public PaintSelectionStateFilter getPaintSelectionStateFilter() {
        return this.paintSelectionStateFilter;
    }

    public void setPaintSelectionStateFilter(PaintSelectionStateFilter paintSelectionStateFilter) {
        this.paintSelectionStateFilter = paintSelectionStateFilter;
        this.repaint();
    }

    public Insets getAutoscrollInsets() {
        return this.autoscrollSupport.getAutoscrollInsets();
    }

    public void autoscroll(Point cursorLocation) {
        this.autoscrollSupport.autoscroll(cursorLocation);
    }

    /**
     * Returns the internal list itself, not a copy, so changes made through it affect later
     * firing.
     */
    public List getElementNodeDoubleClickedActionListeners() {
        return this.elementNodeDoubleClickedListeners;
    }

    public List treeNodeClickedActionListeners() {
        return this.treeNodeClickedListeners;
    }

    /**
     * A listener that is already present is not added again, so it runs once per double click.
     */
    public void addElementNodeDoubleClickedActionListener(ActionListener l) {
        if (!this.elementNodeDoubleClickedListeners.contains(l)) {
            this.elementNodeDoubleClickedListeners.add(l);
        }

    }

    public void removeElementNodeDoubleClickedActionListener(ActionListener l) {
        this.elementNodeDoubleClickedListeners.remove(l);
    }

    /**
     * Listeners run in the order they were added. The size is re-read on each pass, so a listener
     * added during firing is also called.
     */
    private void fireElementNodeDoubleClicked(MouseActionEvent event) {
        for (int i = 0; i < this.elementNodeDoubleClickedListeners.size(); i++) {
            ActionListener l = (ActionListener) this.elementNodeDoubleClickedListeners.get(i);
            l.actionPerformed(event);
        }

    }

    public void addTreeNodeClickedActionListener(ActionListener l) {
        if (!this.treeNodeClickedListeners.contains(l)) {
            this.treeNodeClickedListeners.add(l);
        }

    }

    public void removeTreeNodeClickedActionListener(ActionListener l) {
        this.treeNodeClickedListeners.remove(l);
    }

    private void fireTreeNodeClicked(MouseActionEvent event) {
        for (int i = 0; i < this.treeNodeClickedListeners.size(); i++) {
            ActionListener l = (ActionListener) this.treeNodeClickedListeners.get(i);
            l.actionPerformed(event);
        }

    }

    public boolean isElementToolTipDisplayable() {
        return this.elementToolTipDisplayable;
    }

    public void setElementToolTipDisplayable(boolean isElementToolTipDisplayable) {
        this.elementToolTipDisplayable = isElementToolTipDisplayable;
    }

    public int getTTreeSelectionMode() {
        return this.treeSelectionMode;
    }

    /**
     * Other values are ignored. DEFAULT_SELECTION uses the plain renderer and every other mode uses
     * the check box renderer; the renderer is replaced only when its type changes, and the view is
     * then rebuilt.
     */
    public void setTTreeSelectionMode(int selectionMode) {
        if (selectionMode == DEFAULT_SELECTION || selectionMode == CHECK_SELECTION || selectionMode == CHECK_CHILDREN_SELECTION
                || selectionMode == CHECK_DESCENDANT_SELECTION || selectionMode == CHECK_DESCENDANT_ANCESTOR_SELECTION) {
            this.treeSelectionMode = selectionMode;
            if (this.treeSelectionMode == DEFAULT_SELECTION) {
                if (!(this.getCellRenderer() instanceof ElementTreeCellRenderer)) {
                    this.setCellRenderer(new ElementTreeCellRenderer(this));
                }
            } else if (!(this.getCellRenderer() instanceof CheckTreeCellRenderer)) {
                this.setCellRenderer(new CheckTreeCellRenderer(this));
            }

            this.updateTViewUI();
        }

    }

    public AbstractTTreeNode getRootNode() {
        return this.rootNode;
    }

    public boolean isElementDraggable() {
        return this.elementDraggable;
    }

    public void setElementDraggable(boolean isElementDraggable) {
        this.elementDraggable = isElementDraggable;
    }

    /**
     * Null counts as not loaded. The lookup goes by ID, so a different Element instance with the
     * same ID is reported as loaded.
     */
    public boolean isLoaded(Element element) {
        if (element == null) {
            return false;
        } else {
            return this.loadedNodeMap.containsKey(element.getID());
        }
    }

    public Comparator getSortComparator() {
        return this.sortComparator;
    }

    /**
     * The rows are reloaded in the new order before "sortComparator" fires, so listeners see the
     * rebuilt view.
     */
    public void setSortComparator(Comparator sortComparator) {
        Object oldValue = this.sortComparator;
        this.sortComparator = sortComparator;
        this.updateTViewUI();
        this.firePropertyChange("sortComparator", oldValue, this.sortComparator);
    }

    /**
     * Registering with the shared ToolTipManager makes Swing ask this component for tooltip text.
     * The default visible filter is added before setTTreeSelectionMode(0) reloads the rows, so
     * that reload already filters.
     */
    protected void init() {
        ToolTipManager.sharedInstance().registerComponent(this);
        this.setScrollsOnExpand(false);
        this.setShowsRootHandles(true);
        this.addDefaultVisibleFilter();
        this.setShowsRootHandles(true);
        this.setExpandsSelectedPaths(false);
        this.setSelectionModel(new TreeSelectionModelImpl(this));
        AlarmSeverity.addAlarmSeverityChangeListener(this.alarmSeverityListener);
        // The listener registers itself on the tree in its constructor, so no field keeps it.
        new TreeInteractionListener(this);
        this.setCellEditor(new ElementTreeCellEditor(this));
        // Mode 0 is DEFAULT_SELECTION. This installs ElementTreeCellRenderer and rebuilds the
        // rows.
        this.setTTreeSelectionMode(0);
        // Drag and drop is wired only when the tree.enable.dnd setting is on. Otherwise dnDHandler
        // is never called.
        if (TUIManager.getBoolean("tree.enable.dnd")) {
            this.initDnD();
        }

        this.putClientProperty("Tree.paintLines", Boolean.FALSE);
    }

    /**
     * Compares by identity. With no hover target, it is false for every argument, including null.
     */
    public boolean isDnDTarget(Object target) {
        return this.dnDTargetObject != null && this.dnDTargetObject == target;
    }

    /**
     * Repaints only when the target actually changes, so dragOver events over the same row cost
     * nothing.
     */
    private void setDnDTarget(Object target) {
        if (this.dnDTargetObject != target) {
            this.dnDTargetObject = target;
            this.repaint();
        }

    }

    /**
     * The gesture recognizer and drop target both use DnDConstants.ACTION_COPY_OR_MOVE.
     * A drag starts only from a row that is already selected.
     */
    protected void initDnD() {
        DropTargetListener dropTargetListener = new DropTargetAdapter() {
            public void dragExit(DropTargetEvent dropTargetEvent) {
                TTree.this.setDnDTarget(null);
            }

            public void dragOver(DropTargetDragEvent e) {
                // Hover tracking only runs while dragging is enabled and a handler is present.
                // Over empty space the target is cleared.
                if (TTree.this.elementDraggable && TTree.this.dnDHandler != null) {
                    Point location = e.getLocation();
                    TreePath path = TTree.this.getPathForLocation(location.x, location.y);
                    if (path == null) {
                        TTree.this.setDnDTarget(null);
                    } else {
                        TTree.this.setDnDTarget(path.getLastPathComponent());
                    }
                }

            }

            public void drop(DropTargetDropEvent e) {
                if (TTree.this.elementDraggable && TTree.this.dnDHandler != null) {
                    // The handler gets the last hovered node, which may be null. Afterwards the
                    // highlight is cleared and the box selection is reapplied, since the drop may
                    // have changed the tree.
                    TTree.this.dnDHandler.drop(TTree.this, e, TTree.this.dnDTargetObject);
                    TTree.this.setDnDTarget(null);
                    TTree.this.syncSelectionFromDataBoxToView();
                }

            }
        };
        DragGestureListener dragGestureListener = new DragGestureListener() {
            public void dragGestureRecognized(DragGestureEvent e) {
                if (TTree.this.elementDraggable && TTree.this.dnDHandler != null) {
                    Point point = e.getDragOrigin();
                    // getRowForLocation gives -1 outside any row, and getPathForRow(-1) gives
                    // null. The null check therefore also rejects drags that start in empty space.
                    int row = TTree.this.getRowForLocation(point.x, point.y);
                    TreePath path = TTree.this.getPathForRow(row);
                    if (path != null && TTree.this.getSelectionModel().isPathSelected(path)) {
                        TTree.this.dnDHandler.drag(TTree.this, e);
                    }
                }

            }
        };
        DragSource dragSource = new DragSource();
        dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, dragGestureListener);
        DropTarget dropTarget = new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, dropTargetListener);
        this.setDropTarget(dropTarget);
    }

    /**
     * Five registrations on this.box. removeBoxListeners undoes the same five, so both must act on
     * the same box, before this.box is reassigned.
     */
    private void addBoxListeners() {
        this.box.addDataBoxListener(this.dataBoxTreeListener);
        this.box.addPropertyChangeListener(this.propertyChangeListener);
        this.box.getSelectionModel().addDataBoxSelectionListener(this.selectionListener);
        this.box.addElementPropertyChangeListener(this.dataBoxTreeListener);
        this.box.addDataBoxSequenceListener(this.sequenceListener);
    }

    private void removeBoxListeners() {
        this.box.removeDataBoxListener(this.dataBoxTreeListener);
        this.box.removePropertyChangeListener(this.propertyChangeListener);
        this.box.getSelectionModel().removeDataBoxSelectionListener(this.selectionListener);
        this.box.removeElementPropertyChangeListener(this.dataBoxTreeListener);
        this.box.removeDataBoxSequenceListener(this.sequenceListener);
    }

    public TDataBox getDataBox() {
        return this.box;
    }

    /**
     * Shows every top-level element of box under a DataBoxNode root.
     */
    public void setDataBox(TDataBox box) {
        this.setBoxAndRootNode(box, new DataBoxNode(this, box));
    }

    /**
     * The root element must be non-null and present in box by ID. Otherwise nothing changes and
     * IllegalArgumentException is thrown.
     */
    public void setDataBox(TDataBox box, Element rootElement) {
        if (box == null) {
            throw new IllegalArgumentException("Cannot set a null TDataBox");
        } else if (rootElement == null) {
            throw new IllegalArgumentException("Cannot set a null rootElement");
        } else if (!box.containsByID(rootElement.getID())) {
            throw new IllegalArgumentException("DataBox doesn't contain the element");
        } else {
            this.setBoxAndRootNode(box, new ElementNode(this, rootElement));
        }
    }

    /**
     * Detaches from the old box first, so its events no longer reach this tree. It then empties
     * the node map, whose nodes belong to the discarded root. The selection is cleared under the
     * guard, so that clearing does not also clear the old box's selection through
     * syncSelectionFromViewToDataBox.
     */
    private void setBoxAndRootNode(TDataBox box, AbstractTTreeNode root) {
        if (box == null) {
            throw new IllegalArgumentException("DataBox must be non null");
        } else {
            TDataBox oldBox = this.box;
            if (oldBox != null) {
                this.removeBoxListeners();
                this.loadedNodeMap.clear();
                this.updatingSelection = true;
                this.clearSelection();
                this.updatingSelection = false;
            }

            this.box = box;
            this.rootNode = root;
            // On the first call the model is created with a valueForPathChanged override that
            // routes edits. New text on an ElementNode goes through elementLabelEditor, and on a
            // DataBoxNode it becomes the box name. Other node types ignore edits.
            if (oldBox == null) {
                this.treeModel = new DefaultTreeModel(root) {
                    public void valueForPathChanged(TreePath path, Object newValue) {
                        MutableTreeNode node = (MutableTreeNode) path.getLastPathComponent();
                        if (node instanceof ElementNode) {
                            Element element = ((ElementNode) node).getElement();
                            TTree.this.elementLabelEditor.setLabel(element, newValue.toString());
                        } else if (node instanceof DataBoxNode) {
                            TTree.this.getDataBox().setName(newValue.toString());
                        }

                    }
                };
                this.setModel(this.treeModel);
            } else {
                this.treeModel.setRoot(root);
            }

            this.addBoxListeners();
            // updateTViewUI loads the new root's children and applies the new box's selection. The
            // "databox" property event fires only after that.
            this.updateTViewUI();
            this.firePropertyChange("databox", oldBox, this.box);
        }
    }

    /**
     * Copies the tree selection into the box: the box selection is cleared, then set to the
     * elements of every selected ElementNode. A selected DataBoxNode contributes nothing, so
     * selecting only the root row leaves the box with an empty selection. The guard is held
     * throughout, so the box selection events this causes are not applied back to the tree.
     */
    private void syncSelectionFromViewToDataBox() {
        if (!this.updatingSelection && this.isAutoSyncSelectionFromViewToDataBox()) {
            this.updatingSelection = true;
            DataBoxSelectionModel boxSelectionModel = this.box.getSelectionModel();
            TreeSelectionModel treeSelectionModel = this.getSelectionModel();
            boxSelectionModel.clearSelection();
            TreePath[] paths = treeSelectionModel.getSelectionPaths();
            if (paths != null) {
                List elements = new ArrayList();

                int i;
                for (i = 0; i < paths.length; ++i) {
                    TreePath path = paths[i];
                    Object object = path.getLastPathComponent();
                    if (object instanceof ElementNode) {
                        ElementNode nodeElement = (ElementNode) object;
                        Element element = nodeElement.getElement();
                        elements.add(element);
                    }
                }

                if (elements.size() > 0) {
                    boxSelectionModel.setSelection(elements);
                    elements.clear();
                }
            }

            this.updatingSelection = false;
        }
    }

    /**
     * Records node and then, depth first, every descendant already attached to it. Each child is
     * cast to ElementNode, so everything below an ElementNode must be one.
     */
    void registerLoadedNodes(ElementNode node) {
        if (node != null) {
            Element element = node.getElement();
            this.loadedNodeMap.put(element.getID(), node);

            Enumeration e = node.children();
            while (e.hasMoreElements()) {
                ElementNode childNode = (ElementNode) e.nextElement();
                this.registerLoadedNodes(childNode);
            }

        }
    }

    /**
     * The reverse of registerLoadedNodes: descendants are removed first and node itself last. The
     * loop ends through the break once the children are exhausted.
     */
    void unregisterLoadedNodes(ElementNode node) {
        if (node != null) {
            Enumeration e = node.children();

            while (true) {
                if (!e.hasMoreElements()) {
                    Element element = node.getElement();
                    this.loadedNodeMap.remove(element.getID());
                    break;
                }

                ElementNode childNode = (ElementNode) e.nextElement();
                this.unregisterLoadedNodes(childNode);
            }
        }

    }

    /**
     * With an ElementNode root, the root itself is registered with its subtree. With a DataBoxNode
     * root, only its children are registered, because the box node has no element or ID.
     */
    void rebuildLoadedNodes() {
        this.loadedNodeMap.clear();
        Enumeration e;
        if (this.rootNode instanceof ElementNode) {
            this.registerLoadedNodes((ElementNode) this.rootNode);
        } else {
            e = this.rootNode.children();
            while (e.hasMoreElements()) {
                ElementNode childNode = (ElementNode) e.nextElement();
                this.registerLoadedNodes(childNode);
            }
        }

    }

    public PopupMenuFactory getPopupMenuFactory() {
        return this.popupMenuFactory;
    }

    public void setPopupMenuFactory(PopupMenuFactory popupMenuFactory) {
        this.popupMenuFactory = popupMenuFactory;
    }

    /**
     * Copies the box selection into the tree. It does nothing while the guard is set, while this
     * direction of sync is off, or while the box selection model reports adjusting. An active
     * label edit is stopped first. Each selected element is loaded on demand, which can create
     * ancestor nodes. It contributes a path only if TreeHelper.isSelectionPaintable accepts it.
     * Elements that cannot be loaded, such as filtered ones or ones outside an element root's
     * subtree, are skipped.
     */
    private void syncSelectionFromDataBoxToView() {
        if (!this.updatingSelection && this.isAutoSyncSelectionFromDataBoxToView()) {
            if (this.getDataBox().getSelectionModel().isAdjusting()) {
                return;
            }

            if (this.isEditing()) {
                this.stopEditing();
            }

            this.updatingSelection = true;
            List pathList = new ArrayList();
            Iterator it = this.box.selection();

            while (it.hasNext()) {
                Element element = (Element) it.next();
                if (this.makeNodeLoaded(element) && TreeHelper.isSelectionPaintable(this, element)) {
                    pathList.add(this.getTreePathByElement(element));
                }
            }

            if (pathList.size() > 0) {
                TreePath[] paths = (TreePath[]) Array.newInstance(TreePath.class, pathList.size());
                pathList.toArray(paths);
                this.setSelectionPaths(paths);
                int i;
                // When enabled, every selected path is expanded into view, but the viewport
                // scrolls only to the first one.
                if (this.ensureVisibleOnSelected) {
                    for (i = 0; i < paths.length; ++i) {
                        this.makeVisible(paths[i]);
                    }

                    this.scrollPathToVisible(paths[0]);
                }
            } else {
                // If no selected element yields a path, the tree selection is cleared. The guard
                // keeps that from clearing the box selection in turn.
                this.clearSelection();
            }

            this.updatingSelection = false;
        }
    }

    /**
     * A null collection is ignored, and every item must be an Element.
     */
    public void ensureVisible(Collection elements) {
        if (elements != null) {
            Iterator it = elements.iterator();

            while (it.hasNext()) {
                this.ensureVisible((Element) it.next());
            }
        }

    }

    /**
     * Loads the element's node and its ancestors if needed, then scrolls to it. Elements that
     * cannot be loaded are ignored silently.
     */
    public void ensureVisible(Element element) {
        if (this.makeNodeLoaded(element)) {
            ElementNode elementNode = this.getLoadedTreeNodeByElement(element);
            Object[] objects = this.treeModel.getPathToRoot(elementNode);
            TreePath path = new TreePath(objects);
            this.scrollPathToVisible(path);
        }

    }

    public boolean isEnsureVisibleOnSelected() {
        return this.ensureVisibleOnSelected;
    }

    public void setEnsureVisibleOnSelected(boolean isEnsureVisibleOnSelected) {
        this.ensureVisibleOnSelected = isEnsureVisibleOnSelected;
    }

    /**
     * Null switches back to showing the whole box. Otherwise the element must be in the current
     * box, or setDataBox throws.
     */
    public void setRootElement(Element element) {
        if (element != null) {
            this.setDataBox(this.box, element);
        } else {
            this.setDataBox(this.box);
        }

    }

    /**
     * Only looks up a node that already exists and never creates one. getTreeNodeByElement below
     * loads the node on demand.
     */
    public ElementNode getLoadedTreeNodeByElement(Element element) {
        if (element == null) {
            return null;
        } else {
            return (ElementNode) this.loadedNodeMap.get(element.getID());
        }
    }

    /**
     * Returns null for null and for elements makeNodeLoaded cannot place in this tree.
     */
    public ElementNode getTreeNodeByElement(Element element) {
        if (element == null) {
            return null;
        } else {
            return this.makeNodeLoaded(element) ? (ElementNode) this.loadedNodeMap.get(element.getID()) : null;
        }
    }

    /**
     * An element must be in the box by ID and pass every filter. The loop returns false at the
     * first filter that rejects it. With an empty filter list, any element in the box is visible.
     */
    public boolean isVisible(Element element) {
        if (element != null && this.box.containsByID(element.getID())) {
            Iterator it = this.visibleFilters.iterator();

            VisibleFilter filter;
            do {
                if (!it.hasNext()) {
                    return true;
                }

                filter = (VisibleFilter) it.next();
            } while (filter.isVisible(element));

            return false;
        } else {
            return false;
        }
    }

    public List getVisibleFilters() {
        return new ArrayList(this.visibleFilters);
    }

    /**
     * Adding a filter that is already present moves it to the end of the list. Any real change
     * reloads the view so the rows match.
     */
    public void addVisibleFilter(VisibleFilter filter) {
        if (filter != null) {
            if (this.visibleFilters.contains(filter)) {
                this.visibleFilters.remove(filter);
            }

            this.visibleFilters.add(filter);
            this.updateTViewUI();
        }

    }

    public void removeVisibleFilter(VisibleFilter filter) {
        if (filter != null) {
            this.visibleFilters.remove(filter);
            this.updateTViewUI();
        }

    }

    private void addDefaultVisibleFilter() {
        this.visibleFilters.add(DefaultVisibleFilters.INSTANCE);
    }

    /**
     * Creates a node for an added or moved element only where the tree would already show it. A
     * top-level element gets one only under a DataBoxNode root, and only when that root is hidden,
     * in which case the root is also expanded, or already explored. An element with a parent gets
     * one when the parent is the hidden root or is a loaded, explored node. Otherwise nothing is
     * created now.
     */
    private void updateLoadedNodeForElement(Element element) {
        if (element != null) {
            Element parent = element.getParent();
            if (parent == null) {
                if (this.rootNode instanceof DataBoxNode) {
                    if (!this.isRootVisible()) {
                        this.makeNodeLoaded(element);
                        this.expandRoot();
                    } else if (this.rootNode.isExplored()) {
                        this.makeNodeLoaded(element);
                    }
                }
            } else {
                ElementNode parentNode = this.getLoadedTreeNodeByElement(parent);
                if (this.rootNode == parentNode && !this.isRootVisible()) {
                    this.makeNodeLoaded(element);
                } else if (parentNode != null && parentNode.isExplored()) {
                    this.makeNodeLoaded(element);
                }
            }

        }
    }

    /**
     * Makes sure a node exists for element and returns whether one does. Missing ancestors are
     * created first by recursing up the parent chain. Example: with a DataBoxNode root and nothing
     * loaded, a call for C in the chain R > P > C recurses to P and then R. R is inserted under
     * the root, R's node is explored and P inserted if still missing, then the same for C. The
     * call fails for elements not in the box, elements hidden by a filter, and chains that end at
     * the top without meeting an ElementNode root.
     */
    public boolean makeNodeLoaded(Element element) {
        if (this.isLoaded(element)) {
            return true;
        } else if (!this.box.contains(element)) {
            return false;
        } else if (!this.isVisible(element)) {
            return false;
        } else {
            Element parent = element.getParent();
            if (parent == null) {
                if (this.rootNode instanceof DataBoxNode) {
                    this.insertElementNode(this.rootNode, element);
                    return true;
                }
            } else if (this.makeNodeLoaded(parent)) {
                ElementNode parentNode = this.getLoadedTreeNodeByElement(parent);
                parentNode.explore();
                // explore may already have created the child's node, so the insert happens only if
                // it is still missing, which avoids a duplicate row.
                if (this.getLoadedTreeNodeByElement(element) == null) {
                    this.insertElementNode(parentNode, element);
                }

                return true;
            }

            return false;
        }
    }

    /**
     * TreeHelper.getInsertionIndex picks the slot, and the index is clamped into 0 to childCount,
     * the valid range for inserting a child. With 3 children, 5 becomes 3 (an append) and -1
     * becomes 0. The insert runs under the guard so its selection side effects are not copied into
     * the box.
     */
    private void insertElementNode(AbstractTTreeNode parentNode, Element element) {
        ElementNode elementNode = new ElementNode(this, element);
        int index = TreeHelper.getInsertionIndex(this, parentNode, elementNode);
        this.updatingSelection = true;
        if (index > parentNode.getChildCount()) {
            index = parentNode.getChildCount();
        }

        if (index < 0) {
            index = 0;
        }

        this.treeModel.insertNodeInto(elementNode, parentNode, index);
        this.updatingSelection = false;
    }

    /**
     * Removes the node and all its descendants from the map before detaching it. A node that
     * already has no parent is only unregistered.
     */
    private void removeElementNode(ElementNode elementNode) {
        this.updatingSelection = true;
        this.unregisterLoadedNodes(elementNode);
        if (elementNode.getParent() != null) {
            ((DefaultTreeModel) this.getModel()).removeNodeFromParent(elementNode);
        }

        this.updatingSelection = false;
    }

    /**
     * When the selection model is TreeSelectionModelImpl, paths go through setPathsSilently.
     * Otherwise the standard setter is used.
     */
    public void setSelectionPaths(TreePath[] paths) {
        TreeSelectionModel selectionModel = this.getSelectionModel();
        if (selectionModel instanceof TreeSelectionModelImpl) {
            ((TreeSelectionModelImpl) selectionModel).setPathsSilently(paths);
        } else {
            selectionModel.setSelectionPaths(paths);
        }

    }

    /**
     * Drops the loaded node of element. If that node is the root, the tree falls back to showing
     * the whole box. Elements with no loaded node are ignored.
     */
    private void refreshElementNode(Element element) {
        ElementNode elementNode = this.getLoadedTreeNodeByElement(element);
        if (elementNode != null) {
            if (elementNode == this.getRootNode()) {
                this.setDataBox(this.box);
            } else {
                this.removeElementNode(elementNode);
            }
        }

    }

    /**
     * Returns null for a row index with no path and for the DataBoxNode row.
     */
    public Element getElementByRowIndex(int rowIndex) {
        TreePath path = this.getPathForRow(rowIndex);
        if (path != null) {
            Object comp = path.getLastPathComponent();
            if (comp instanceof ElementNode) {
                return ((ElementNode) comp).getElement();
            }
        }

        return null;
    }

    /**
     * Rebuilds the rows. It first remembers which elements are expanded, then reloads the root's
     * children and the UI under the guard. It re-expands those elements by element rather than by
     * path, so the expansion survives new node objects. Finally it pushes the box selection back
     * into the tree.
     */
    public void updateTViewUI() {
        List list = new LinkedList();
        // Only rows currently shown are scanned, so an expanded node inside a collapsed ancestor
        // is not recorded and is not re-expanded.
        int count = this.getRowCount();

        int i;
        for (i = 0; i < count; ++i) {
            TreePath path = this.getPathForRow(i);
            if (this.isExpanded(path)) {
                Object comp = path.getLastPathComponent();
                if (comp instanceof ElementNode) {
                    list.add(((ElementNode) comp).getElement());
                }
            }
        }

        this.updatingSelection = true;
        if (this.rootNode != null) {
            this.rootNode.reloadChildren();
        }

        this.updateUI();
        this.updatingSelection = false;
        Iterator it = list.iterator();

        while (it.hasNext()) {
            Element element = (Element) it.next();
            this.expand(element);
        }

        this.syncSelectionFromDataBoxToView();
    }

    public Generator getElementLabelGenerator() {
        return this.elementLabelGenerator;
    }

    /**
     * Null falls back to the TUIManager default, so labels always have a generator.
     */
    public void setElementLabelGenerator(Generator elementLabelGenerator) {
        if (elementLabelGenerator == null) {
            elementLabelGenerator = TUIManager.getElementTreeLabelGenerator();
        }

        this.elementLabelGenerator = elementLabelGenerator;
        this.updateTViewUI();
    }

    public Generator getElementIconGenerator() {
        return this.elementIconGenerator;
    }

    public void setElementIconGenerator(Generator elementIconGenerator) {
        this.elementIconGenerator = elementIconGenerator;
        this.updateTViewUI();
    }

    public String getDataBoxIconURL() {
        return this.dataBoxIconURL;
    }

    public void setDataBoxIconURL(String boxIconURL) {
        this.dataBoxIconURL = boxIconURL;
        this.repaint();
    }

    public boolean isDataBoxLabelEditable() {
        return this.dataBoxLabelEditable;
    }

    public void setDataBoxLabelEditable(boolean dataBoxLabelEditable) {
        this.dataBoxLabelEditable = dataBoxLabelEditable;
    }

    public CheckableFilter getCheckableFilter() {
        return this.checkableFilter;
    }

    public void setCheckableFilter(CheckableFilter checkableFilter) {
        this.checkableFilter = checkableFilter;
        this.updateTViewUI();
    }

    /**
     * With no filter set, every element is checkable.
     */
    public boolean isCheckable(Element element) {
        return this.checkableFilter == null ? true : this.checkableFilter.isCheckable(element);
    }

    public boolean isEnableTristateCheckBox() {
        return this.enableTristateCheckBox;
    }

    /**
     * The view is rebuilt only when the value actually changes.
     */
    public void setEnableTristateCheckBox(boolean enableTristateCheckBox) {
        if (this.enableTristateCheckBox != enableTristateCheckBox) {
            this.enableTristateCheckBox = enableTristateCheckBox;
            this.updateTViewUI();
        }

    }

    public LazyLoader getLazyLoader() {
        return this.lazyLoader;
    }

    public void setLazyLoader(LazyLoader lazyLoader) {
        this.lazyLoader = lazyLoader;
    }

    protected Component getCursorComponent() {
        return this;
    }

    public void expandAll() {
        TreeHelper.expandAll(this);
    }

    public void expandAll(Element element) {
        TreeHelper.expandElementTree(this, element);
    }

    public void expand(int level) {
        TreeHelper.expandToDepth(this, level);
    }

    public void expand(Element element, int level) {
        TreeHelper.expandElementToDepth(this, element, level);
    }

    /**
     * updateSort and updateTViewUI use this to restore expansion by element after a rebuild.
     */
    public void expand(Element element) {
        TreeHelper.expandElementNode(this, element);
    }

    public void expandRoot() {
        TreeHelper.expandRootPath(this);
    }

    public void collapseAll() {
        TreeHelper.expandVisibleNodes(this);
    }

    public void collapseAll(Element element) {
        TreeHelper.expandIfLoaded(this, element);
    }

    public void collapse(Element element) {
        TreeHelper.collapseElement(this, element);
    }

    public void collapseAll(TreePath parent) {
        TreeHelper.collapseSubtree(this, parent);
    }

    /**
     * Hiding the root also expands it. A hidden root that stays collapsed would leave the tree
     * with no visible rows.
     */
    public void setRootVisible(boolean rootVisible) {
        super.setRootVisible(rootVisible);
        if (!rootVisible) {
            this.expandRoot();
        }

    }

    /**
     * The move methods only ask the box to reorder. The tree changes only through the events the
     * box sends back.
     */
    public void moveTo(int index, Element element) {
        this.box.moveTo(index, element);
    }

    public void moveToUp(Element element) {
        this.box.moveToUp(element);
    }

    public void moveToDown(Element element) {
        this.box.moveToDown(element);
    }

    public void moveToTop(Element element) {
        this.box.moveToTop(element);
    }

    public void moveToBottom(Element element) {
        this.box.moveToBottom(element);
    }

    public EditableFilter getElementLabelEditableFilter() {
        return this.elementLabelEditableFilter;
    }

    /**
     * Installing a filter makes the tree editable, and passing null turns editing off.
     */
    public void setElementLabelEditableFilter(EditableFilter elementLabelEditableFilter) {
        this.elementLabelEditableFilter = elementLabelEditableFilter;
        this.setEditable(this.elementLabelEditableFilter != null);
    }

    public ElementLabelEditor getElementLabelEditor() {
        return this.elementLabelEditor;
    }

    /**
     * Null restores ElementLabelEditor.TREEEDITOR, so valueForPathChanged always has an editor to
     * call.
     */
    public void setElementLabelEditor(ElementLabelEditor elementLabelEditor) {
        if (elementLabelEditor == null) {
            this.elementLabelEditor = ElementLabelEditor.TREEEDITOR;
        } else {
            this.elementLabelEditor = elementLabelEditor;
        }

    }

    public Generator getElementToolTipTextGenerator() {
        return this.elementToolTipTextGenerator;
    }

    public void setElementToolTipTextGenerator(Generator elementToolTipTextGenerator) {
        this.elementToolTipTextGenerator = elementToolTipTextGenerator;
    }

    public boolean isSelectableOnRightClick() {
        return this.selectableOnRightClick;
    }

    public void setSelectableOnRightClick(boolean isSelectableOnRightClick) {
        this.selectableOnRightClick = isSelectableOnRightClick;
    }

    public boolean isClearSelectionOnMarginClicked() {
        return this.clearSelectionOnMarginClicked;
    }

    public void setClearSelectionOnMarginClicked(boolean isClearSelectionOnMarginClicked) {
        this.clearSelectionOnMarginClicked = isClearSelectionOnMarginClicked;
    }

    /**
     * May create nodes for element and its ancestors as a side effect. Returns null when the
     * element cannot be placed in this tree.
     */
    public TreePath getTreePathByElement(Element element) {
        if (this.makeNodeLoaded(element)) {
            ElementNode elementNode = this.getLoadedTreeNodeByElement(element);
            if (elementNode != null) {
                DefaultTreeModel treeModel = (DefaultTreeModel) this.getModel();
                Object[] objects = treeModel.getPathToRoot(elementNode);
                return new TreePath(objects);
            }
        }

        return null;
    }

    public void startEditingAtElement(Element element) {
        TreePath treePath = this.getTreePathByElement(element);
        if (treePath != null) {
            this.startEditingAtPath(treePath);
        }

    }

    /**
     * Returns 1 for selected and 2 for not selected. With tristate on, a selected element whose
     * TreeHelper.isSubtreeSelected check fails returns 3. Example: a selected element with
     * tristate off always gives 1, whatever its children are.
     */
    public int getTristate(Element element) {
        if (this.isEnableTristateCheckBox()) {
            if (element.isSelected()) {
                return TreeHelper.isSubtreeSelected(this, element) ? 1 : 3;
            } else {
                return 2;
            }
        } else {
            return element.isSelected() ? 1 : 2;
        }
    }

    public boolean isIconVisible() {
        return this.iconVisible;
    }

    public void setIconVisible(boolean isIconVisible) {
        this.iconVisible = isIconVisible;
        this.updateUI();
    }

    /**
     * Looking up the path can create nodes for element and its ancestors, even though this method
     * only reports expansion.
     */
    public boolean isExpanded(Element element) {
        TreePath treePath = this.getTreePathByElement(element);
        if (treePath != null) {
            return this.isExpanded(treePath);
        } else {
            return false;
        }
    }

    public boolean isExpanded(ElementNode elementNode) {
        if (elementNode == null) {
            return false;
        } else {
            return this.isExpanded(elementNode.getElement());
        }
    }

    /**
     * Also refreshes the renderer and editor when they are components. Custom expand and collapse
     * icons are reapplied because a new BasicTreeUI installs the look-and-feel defaults. The JTree
     * constructor calls this before this class's field initializers run, so the icons are still
     * null then and are skipped.
     */
    public void updateUI() {
        super.updateUI();
        TreeCellRenderer render = this.getCellRenderer();
        if (render instanceof JComponent) {
            ((JComponent) render).updateUI();
        }

        TreeCellEditor editor = this.getCellEditor();
        if (editor instanceof JComponent) {
            ((JComponent) editor).updateUI();
        }

        if (this.ui instanceof BasicTreeUI) {
            if (this.collapsedIcon != null) {
                ((BasicTreeUI) this.ui).setCollapsedIcon(this.collapsedIcon);
            }

            if (this.expandedIcon != null) {
                ((BasicTreeUI) this.ui).setExpandedIcon(this.expandedIcon);
            }
        }

    }

    public PopupMenuGenerator getPopupMenuGenerator() {
        return this.popupMenuGenerator;
    }

    public void setPopupMenuGenerator(PopupMenuGenerator popupMenuGenerator) {
        this.popupMenuGenerator = popupMenuGenerator;
    }

    public DnDHandler getDnDHandler() {
        return this.dnDHandler;
    }

    /**
     * A null handler turns off drag start, hover tracking and drop handling, because each listener
     * checks for it.
     */
    public void setDnDHandler(DnDHandler dndHandler) {
        this.dnDHandler = dndHandler;
    }

    public boolean isShowPlainIcon() {
        return this.showPlainIcon;
    }

    public void setShowPlainIcon(boolean showPlainIcon) {
        this.showPlainIcon = showPlainIcon;
        this.repaint();
    }

    public ChildrenSortableFilter getChildrenSortableFilter() {
        return this.childrenSortableFilter;
    }

    public void setChildrenSortableFilter(ChildrenSortableFilter sortableFilter) {
        this.childrenSortableFilter = sortableFilter;
        this.updateTViewUI();
    }

    /**
     * With no filter set, every parent's children may be re-sorted.
     */
    public boolean isChildrenSortable(Element parentElement) {
        return this.childrenSortableFilter == null ? true : this.childrenSortableFilter.isChildrenSortable(parentElement);
    }

    /**
     * Returns the same single style for every element. The argument is not consulted.
     */
    public int getUncheckableStyle(Element element) {
        return this.uncheckableStyle;
    }

    public int getUncheckableStyle() {
        return this.uncheckableStyle;
    }

    public void setUncheckableStyle(int uncheckableStyle) {
        this.uncheckableStyle = uncheckableStyle;
        this.updateUI();
    }

    public Icon getCollapsedIcon() {
        return this.collapsedIcon;
    }

    /**
     * Null keeps whatever icon the UI currently has, since only a non-null icon is pushed to
     * BasicTreeUI.
     */
    public void setCollapsedIcon(Icon collapsedIcon) {
        this.collapsedIcon = collapsedIcon;
        if (this.ui instanceof BasicTreeUI && this.collapsedIcon != null) {
            ((BasicTreeUI) this.ui).setCollapsedIcon(this.collapsedIcon);
        }

        this.repaint();
    }

    public Icon getExpandedIcon() {
        return this.expandedIcon;
    }

    public void setExpandedIcon(Icon expandedIcon) {
        this.expandedIcon = expandedIcon;
        if (this.ui instanceof BasicTreeUI && this.expandedIcon != null) {
            ((BasicTreeUI) this.ui).setExpandedIcon(this.expandedIcon);
        }

        this.repaint();
    }

    /**
     * These flags are checked on every sync call, so changing them takes effect on the next event.
     */
    public boolean isAutoSyncSelectionFromDataBoxToView() {
        return this.autoSyncFromDataBoxToView;
    }

    public void setAutoSyncSelectionFromDataBoxToView(boolean autoSyncSelectionFromDataBoxToTree) {
        this.autoSyncFromDataBoxToView = autoSyncSelectionFromDataBoxToTree;
    }

    public boolean isAutoSyncSelectionFromViewToDataBox() {
        return this.autoSyncFromViewToDataBox;
    }

    public void setAutoSyncSelectionFromViewToDataBox(boolean autoSyncSelectionFromTreeToDataBox) {
        this.autoSyncFromViewToDataBox = autoSyncSelectionFromTreeToDataBox;
    }

    public int getIconWidth() {
        return this.iconWidth;
    }

    /**
     * A new icon size changes row layout, so the rows are rebuilt, not just repainted.
     */
    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
        this.updateTViewUI();
    }

    public int getIconHeight() {
        return this.iconHeight;
    }

    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
        this.updateTViewUI();
    }

    /**
     * Only an ElementNode or an Element gets a label. A DataBoxNode or any other object gives
     * null, as does a generator result of null.
     */
    public String getLabel(Object object) {
        Object label = null;
        if (object instanceof ElementNode) {
            label = this.elementLabelGenerator.generate(((ElementNode) object).getElement());
        } else if (object instanceof Element) {
            label = this.elementLabelGenerator.generate(object);
        }

        return label == null ? null : label.toString();
    }

    public boolean isPaintSelectedStateWhenChecked() {
        return this.paintSelectedStateWhenChecked;
    }

    public void setPaintSelectedStateWhenChecked(boolean paintSelectedStateWhenChecked) {
        this.paintSelectedStateWhenChecked = paintSelectedStateWhenChecked;
        this.repaint();
    }

    public boolean isCheckedWhenNotSpecified() {
        return this.checkedWhenNotSpecified;
    }

    public void setCheckedWhenNotSpecified(boolean checkedWhenNotSpecified) {
        this.checkedWhenNotSpecified = checkedWhenNotSpecified;
        this.repaint();
    }

    public boolean isEnableAnimation() {
        return this.animationTask != null;
    }

    public void prepareRenderer(JLabel renderer, Element element) {
    }

    public boolean isEnableRightClickEvent() {
        return this.enableRightClickEvent;
    }

    public void setEnableRightClickEvent(boolean isEnableRightClickEvent) {
        this.enableRightClickEvent = isEnableRightClickEvent;
    }

    public boolean isUpdateSortOnPropertyChanged() {
        return this.updateSortOnPropertyChanged;
    }

    public void setUpdateSortOnPropertyChanged(boolean updateSortOnPropertyChanged) {
        this.updateSortOnPropertyChanged = updateSortOnPropertyChanged;
    }

    /**
     * Enabling registers a new listener with the shared ImagePathResolver. Disabling only drops
     * the reference, and the callback then ignores frames because it checks isEnableAnimation
     * first.
     */
    public void setEnableAnimation(boolean enableAnimation) {
        if (this.isEnableAnimation() == enableAnimation) {
            return;
        }

        if (enableAnimation) {
            this.animationTask = new GifAnimateListener() {
                // On each frame, finds the box elements that use the GIF's URL and repaints only
                // their row bounds. Elements without a path and rows without bounds are skipped.
                // Looking up a path may create nodes. The result is always false.
                public boolean frameChanged(GifEvent event) {
                    if (TTree.this.isEnableAnimation() && TTree.this.isShowing()) {
                        GifTask gifTask = event.getTask();
                        String url = gifTask.getUrl();
                        List list = TTree.this.box.getGifIconFinder().findElements(url);
                        if (list == null) {
                            return false;
                        }

                        for (int i = 0; i < list.size(); ++i) {
                            Element element = (Element) list.get(i);
                            TreePath path = TTree.this.getTreePathByElement(element);
                            if (path != null) {
                                Rectangle rect = TTree.this.getPathBounds(path);
                                if (rect != null) {
                                    TTree.this.repaint(rect);
                                }
                            }
                        }
                    }

                    return false;
                }
            };
            ImagePathResolver.getInstance().addListener(this.animationTask);
        } else {
            this.animationTask = null;
        }

    }

    /**
     * Created once by init. It bridges tree selection to the box, runs lazy loading before
     * expansion, and turns mouse releases and clicks into popups and action events.
     */
    class TreeInteractionListener extends MouseAdapter implements TreeSelectionListener, TreeWillExpandListener {
        private TTree tree = null;
        private Element loadingElement = null;

        TreeInteractionListener(TTree tree1) {
            this.tree = tree1;
            this.tree.addTreeSelectionListener(this);
            this.tree.addTreeWillExpandListener(this);
            this.tree.addMouseListener(this);
        }

        /**
         * Tree selection drives box selection only in DEFAULT_SELECTION mode. In the check modes,
         * tree selection changes are not copied.
         */
        public void valueChanged(TreeSelectionEvent e) {
            if (this.tree.getTTreeSelectionMode() == TTree.DEFAULT_SELECTION) {
                this.tree.syncSelectionFromViewToDataBox();
            }

        }

        public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
        }

        /**
         * Runs the lazy loader before a node expands. loadingElement prevents re-entry: load may
         * itself trigger expansion of the same element. The node is explored before load, so
         * children added by load arrive through the usual add path. The wait cursor
         * is restored after afterLoad. An exception from load would
         * leave both the cursor and loadingElement set.
         */
        public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
            LazyLoader lazyLoader = this.tree.getLazyLoader();
            if (lazyLoader != null) {
                TreePath path = event.getPath();
                if (path != null) {
                    Object comp = path.getLastPathComponent();
                    if (comp instanceof ElementNode) {
                        ElementNode node = (ElementNode) comp;
                        Element element = node.getElement();
                        if (this.loadingElement != element && !lazyLoader.isLoaded(element)) {
                            this.loadingElement = element;
                            node.explore();
                            Cursor cursor = this.tree.getCursorComponent().getCursor();
                            this.tree.getCursorComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                            int i;
                            LazyLoaderListener l;
                            for (i = 0; i < TTree.this.lazyLoaderListeners.size(); ++i) {
                                l = (LazyLoaderListener) TTree.this.lazyLoaderListeners.get(i);
                                l.beforeLoad(element);
                            }

                            lazyLoader.load(element);

                            for (i = 0; i < TTree.this.lazyLoaderListeners.size(); ++i) {
                                l = (LazyLoaderListener) TTree.this.lazyLoaderListeners.get(i);
                                l.afterLoad(element);
                            }

                            this.tree.getCursorComponent().setCursor(cursor);
                            this.loadingElement = null;
                        }
                    }
                }
            }

        }

        /**
         * Popups are handled on release. Releasing over empty space clears the selection when that
         * option is on.
         */
        public void mouseReleased(MouseEvent evt) {
            if (this.tree.isEnabled()) {
                TDataBox box = this.tree.getDataBox();
                TreePath path = this.tree.getPathForLocation(evt.getX(), evt.getY());
                if (path == null && this.tree.isClearSelectionOnMarginClicked()) {
                    this.tree.getSelectionModel().clearSelection();
                }

                if (SwingUtilities.isRightMouseButton(evt)) {
                    // On a popup trigger over a row, with right-click selection on, the row
                    // becomes the only selection unless it is an already selected element.
                    // Right-clicking inside a multi-selection therefore keeps it.
                    if (path != null && this.tree.isSelectableOnRightClick() && ComponentUtil.isPopupTrigger(evt)) {
                        Object comp = path.getLastPathComponent();
                        if (!(comp instanceof ElementNode) || !((ElementNode) comp).getElement().isSelected()) {
                            this.tree.getSelectionModel().setSelectionPath(path);
                        }
                    }

                    // The generator is tried first, and the factory is asked only if the generator
                    // is absent or returns null. Either popup is shown even when the release was
                    // over empty space.
                    PopupMenuGenerator generator = this.tree.getPopupMenuGenerator();
                    PopupMenuFactory factory;
                    JPopupMenu popMenu;
                    if (generator != null) {
                        popMenu = generator.generate(this.tree, evt);
                        if (popMenu != null) {
                            popMenu.show(this.tree, evt.getPoint().x, evt.getPoint().y);
                            return;
                        }
                    }

                    factory = this.tree.getPopupMenuFactory();
                    if (factory != null) {
                        popMenu = factory.getPopupMenu(box.getSelectionModel(), evt.getPoint());
                        if (popMenu != null) {
                            popMenu.show(this.tree, evt.getPoint().x, evt.getPoint().y);
                        }
                    }

                }
            }
        }

        /**
         * Reacts to left clicks, and to any button when right-click events are enabled. An exact
         * double click on an element fires the double-click listeners and then the clicked
         * listeners as well. A triple click fires only the clicked listeners. A click on the
         * DataBoxNode row fires only the clicked listeners.
         */
        public void mouseClicked(MouseEvent evt) {
            if (this.tree.isEnabled()) {
                if (SwingUtilities.isLeftMouseButton(evt) || TTree.this.isEnableRightClickEvent()) {
                    TreePath path = this.tree.getPathForLocation(evt.getX(), evt.getY());
                    if (path != null) {
                        Object comp = path.getLastPathComponent();
                        if (comp instanceof ElementNode) {
                            ElementNode node = (ElementNode) comp;
                            MouseActionEvent event = new MouseActionEvent(node, evt, TTree.this);
                            if (evt.getClickCount() == 2) {
                                this.tree.fireElementNodeDoubleClicked(event);
                            }

                            this.tree.fireTreeNodeClicked(event);
                        } else if (comp instanceof DataBoxNode) {
                            DataBoxNode node = (DataBoxNode) comp;
                            MouseActionEvent event = new MouseActionEvent(node, evt, TTree.this);
                            this.tree.fireTreeNodeClicked(event);
                        }
                    }

                }
            }
        }
    }

    /**
     * Translates box content events and element property changes into node creation, removal,
     * refresh and re-sorting.
     */
    class DataBoxTreeListener implements DataBoxListener, PropertyChangeListener {
        private TTree tree = null;

        DataBoxTreeListener(TTree tree) {
            this.tree = tree;
        }

        /**
         * A new element gets a node only if updateLoadedNodeForElement finds its place already
         * shown.
         */
        public void elementAdded(DataBoxEvent e) {
            Element element = e.getElement();
            this.tree.updateLoadedNodeForElement(element);
        }

        /**
         * A removed root element makes the tree fall back to showing the whole box, and any other
         * loaded node is simply dropped.
         */
        public void elementRemoved(DataBoxEvent e) {
            Element element = e.getElement();
            this.tree.refreshElementNode(element);
        }

        /**
         * A DataBoxNode root reloads its now empty children. An ElementNode root's element is
         * gone, so the tree switches to showing the whole box.
         */
        public void elementsCleared(DataBoxEvent e) {
            AbstractTTreeNode root = this.tree.getRootNode();
            if (root == null) {
                return;
            }

            if (root instanceof DataBoxNode) {
                root.reloadChildren();
            } else {
                this.tree.setDataBox(this.tree.getDataBox());
            }

            this.tree.updateUI();
        }

        /**
         * Handles a property change of any element in the box. For a loaded node, a "selected"
         * change repaints the whole tree when fireTreeNodeChangedWhenSelectionChanged is off, and
         * every other case fires nodeChanged.
         */
        public void propertyChange(PropertyChangeEvent evt) {
            String propName = evt.getPropertyName();
            // The source is cast to Element, so this listener must only be registered for element
            // property events.
            Element element = (Element) evt.getSource();
            ElementNode elementNode = this.tree.getLoadedTreeNodeByElement(element);
            if (elementNode != null) {
                if (!TTree.this.isFireTreeNodeChangedWhenSelectionChanged() && propName.equals("selected")) {
                    this.tree.repaint();
                } else {
                    ((DefaultTreeModel) this.tree.getModel()).nodeChanged(elementNode);
                }

                if (elementNode != this.tree.getRootNode()) {
                    // A non-root node whose parent changed is removed here, and the visibility
                    // step below recreates it under the new parent. Otherwise it is re-sorted only
                    // if sorting on property change is on, a comparator is set, the parent allows
                    // sorting, and the sort filter is absent or interested.
                    if (propName.equals("parent")) {
                        this.tree.removeElementNode(elementNode);
                    } else if (TTree.this.isUpdateSortOnPropertyChanged() && TTree.this.getSortComparator() != null
                            && TTree.this.isChildrenSortable(element.getParent())
                            && (TTree.this.sortPropertyChangeFilter == null || TTree.this.sortPropertyChangeFilter.isInterested(evt))) {
                        TTree.this.updateSort(element, evt, elementNode);
                    }
                }
            }

            // An element still visible gets a node if its parent's state calls for one, even if it
            // had none before. An element now rejected by a filter loses its node, or resets the
            // tree if it was the root.
            if (this.tree.isVisible(element)) {
                this.tree.updateLoadedNodeForElement(element);
            } else {
                this.tree.refreshElementNode(element);
            }

        }
    }
}
