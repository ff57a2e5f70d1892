/*
 * Holds the elements of a network view and keeps several structures over them in step: a
 * drawing-order list with the top element first, an ID map, and the parentless root elements.
 * addElement and removeElement update all of these, hook or unhook one shared element listener,
 * recurse through children and linked links, and then fire DataBoxEvents. The element listener
 * runs the box's change rules, feeds the undo history and forwards every element property change.
 * The selection, alarm, layer and undo models are created with the box and refer back to it. Copy,
 * paste and file input and output all go through java.beans XML encoding.
 */
package calralia;

import java.awt.Component;
import java.awt.geom.Point2D;
import java.beans.BeanInfo;
import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.ExceptionListener;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyDescriptor;
import java.beans.Statement;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.event.EventListenerList;

import calralia.base.impl.data.ChangeListener2;
import calralia.base.persistence.AlarmSeverityPersistenceDelegate;
import calralia.base.persistence.EnumerablePersistenceDelegate;
import calralia.base.persistence.LayerPersistenceDelegate;
import calralia.base.persistence.LocationPersistenceDelegate;
import calralia.base.persistence.StaticFieldPersistenceDelegate;
import calralia.base.persistence.StrokePersistenceDelegate;
import calralia.base.persistence.TimePersistenceDelegate;
import calralia.base.propertylistener.AlarmPropagationListener;
import calralia.base.propertylistener.AlarmStateListener;
import calralia.base.propertylistener.ElementSizeListener;
import calralia.base.propertylistener.FollowerHostListener;
import calralia.base.propertylistener.GroupExpandListener;
import calralia.base.propertylistener.GroupListener;
import calralia.base.propertylistener.LinkFromAgentListener;
import calralia.base.propertylistener.LinkToAgentListener;
import calralia.base.propertylistener.ParentChangeListener;
import calralia.base.propertylistener.SelectionListener;
import calralia.base.util.ElementAligner;
import calralia.base.util.ElementRefresher;
import calralia.base.util.LinkBundleUtil;
import calralia.network.background.Background;

/**
 * Holds the elements that views show: in drawing order, by ID, and as a tree of root elements and
 * their children. It keeps the selection, the alarms, the layers and the undo history of its
 * elements, listens to every element and tells its listeners of added and removed elements, of
 * element property changes, of order and hierarchy changes, and of batches of changes. It writes
 * its elements to XML and reads them back.
 */
public class TDataBox implements Serializable {

    /**
     * Static, so the copied XML is shared by every box in the JVM, and a copy made in one box can
     * be pasted into another.
     */
    private static String clipboard = null;

    /**
     * Set in the constructor to "box" followed by the box's identity hash code.
     */
    private Object id;
    private String name;
    private Background background;
    /**
     * Holds elements, not Layer objects. Index 0 is the top of the drawing order, and addElement
     * inserts there.
     */
    private List layers = new ArrayList();
    /**
     * Indexes the held elements by their IDs; contains and getElementByID go through it.
     */
    private Map elementMap = new HashMap();
    /**
     * rootMap and roots hold the parentless elements, roots in the order they were added. The
     * ParentChangeListener is given these same objects, so it shares that bookkeeping.
     */
    private Map rootMap = new HashMap();
    private List roots = new ArrayList();
    private transient DataBoxSelectionModel selectionModel;
    private transient AlarmModel alarmModel;
    private transient LayerModel layerModel;
    private transient UndoRedoManager undoRedoManager;
    private transient AlarmPropagator alarmPropagator = new AlarmPropagator();
    private transient List changeListeners = new ArrayList();
    private transient EventListenerList listeners = new EventListenerList();
    private transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private transient PropertyChangeSupport elementPropertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Depth of nested startBatch calls. Batch events fire only on the step from 0 to 1 and back to
     * 0.
     */
    private transient int batchDepth = 0;
    private boolean tagLinkWhenAlarmStateChanged = false;
    /**
     * Used by getBundledLinks to choose which links count in a bundle; null lets all of them
     * through.
     */
    private VisibleFilter linkBundleFilter = null;
    private Generator linkBundleAgentGenerator = null;

    /**
     * Passes each element change to the box's own rules, then to the undo history, then to the
     * element property change listeners.
     */
    private transient PropertyChangeListener elementListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            for (int i = 0; i < changeListeners.size(); i++) {
                // Each rule picks its events through accepts, so it sees only the changes it
                // handles. Rules run in the order the constructor lists them.
                ChangeListener2 listener = (ChangeListener2) changeListeners.get(i);
                if (listener.accepts(evt)) {
                    listener.propertyChanged(evt);
                }
            }
            if ("parent".equals(evt.getPropertyName())) {
                // Fired after the rules, so sequence listeners hear of a parent change only once
                // the box's own rules have handled it.
                fireHiberarchyChanged((Element) evt.getSource());
            }
            undoRedoManager.propertyChange(evt);
            elementPropertyChangeSupport.firePropertyChange(evt);
        }
    };

    public TDataBox() {
        this(null);
    }

    public TDataBox(String name) {
        this.name = name;
        this.id = "box" + System.identityHashCode(this);
        // The models are built before the rules are listed, and they receive this box while it is
        // still being constructed.
        selectionModel = new DataBoxSelectionModel(this);
        alarmModel = new AlarmModel(this);
        layerModel = new LayerModel();
        undoRedoManager = new UndoRedoManager();
        changeListeners.add(new ParentChangeListener(this, rootMap, roots));
        changeListeners.add(new SelectionListener(this));
        changeListeners.add(new AlarmStateListener(this));
        changeListeners.add(new AlarmPropagationListener(this));
        changeListeners.add(new ElementSizeListener());
        changeListeners.add(new FollowerHostListener(this));
        changeListeners.add(new GroupExpandListener(this));
        changeListeners.add(new GroupListener(this));
        changeListeners.add(new LinkFromAgentListener(this));
        changeListeners.add(new LinkToAgentListener(this));
    }

    // ---- name and parts ----

    public Object getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        String old = this.name;
        this.name = name;
        // PropertyChangeSupport drops the event when the old and new values are equal and
        // non-null, so setting the same name twice fires once.
        propertyChangeSupport.firePropertyChange("name", old, name);
    }

    public Background getBackground() {
        return background;
    }

    public void setBackground(Background background) {
        Background old = this.background;
        this.background = background;
        propertyChangeSupport.firePropertyChange("background", old, background);
    }

    public DataBoxSelectionModel getSelectionModel() {
        return selectionModel;
    }

    public AlarmModel getAlarmModel() {
        return alarmModel;
    }

    public LayerModel getLayerModel() {
        return layerModel;
    }

    public UndoRedoManager getUndoRedoManager() {
        return undoRedoManager;
    }

    public AlarmPropagator getAlarmPropagator() {
        return alarmPropagator;
    }

    public void setAlarmPropagator(AlarmPropagator alarmPropagator) {
        this.alarmPropagator = alarmPropagator;
    }

    public boolean isTagLinkWhenAlarmStateChanged() {
        return tagLinkWhenAlarmStateChanged;
    }

    public void setTagLinkWhenAlarmStateChanged(boolean tag) {
        this.tagLinkWhenAlarmStateChanged = tag;
    }

    public PropertyChangeSupport getPropertyChangeSupport() {
        return propertyChangeSupport;
    }

    // ---- elements ----

    /**
     * Adds the element on top, then the children it has that are not in the box yet above it. An
     * element of an ID already held is not added.
     */
    public void addElement(Element element) {
        // The check is by ID alone, so a different object carrying a held ID is dropped as well.
        if (element == null || elementMap.containsKey(element.getID())) {
            return;
        }
        layers.add(0, element);
        elementMap.put(element.getID(), element);
        if (element.getParent() == null) {
            rootMap.put(element.getID(), element);
            roots.add(element);
        }
        element.addPropertyChangeListener(elementListener);
        if (element instanceof Link) {
            Link link = (Link) element;
            // Agents are checked and bundle numbers updated before ELEMENT_ADDED fires, so
            // listeners see the link already numbered.
            link.checkAgentNode();
            tagLinkIndex(link);
        }
        fireElementEvent(new DataBoxEvent(this, element, DataBoxEvent.ELEMENT_ADDED));
        if (element.isSelected()) {
            // An element that arrives selected joins the selection after the added event, because
            // the selection model accepts only elements the box contains.
            selectionModel.appendSelection(element);
        }
        // Each child in turn is inserted at index 0, so a parent P with children A then B ends up
        // as B, A, P from the top.
        Object[] children = element.getChildren().toArray();
        for (int i = 0; i < children.length; i++) {
            addElement((Element) children[i]);
        }
    }

    public void addElements(Collection elements) {
        for (Iterator it = elements.iterator(); it.hasNext();) {
            addElement((Element) it.next());
        }
    }

    /**
     * Removes the element with its descendants and, for a node, the links ending at it. An element
     * whose parent stays in the box leaves its parent.
     */
    public void removeElement(Element element) {
        if (element == null || !contains(element)) {
            return;
        }
        // Descendants go first, depth first. Each of them still finds this element in the box, so
        // each is detached from it further down.
        Object[] children = element.getChildren().toArray();
        for (int i = 0; i < children.length; i++) {
            removeElement((Element) children[i]);
        }
        // getAllLinks may return null, hence the check. The links are copied to an array before
        // the removals start.
        if (element instanceof Node && ((Node) element).getAllLinks() != null) {
            Object[] links = ((Node) element).getAllLinks().toArray();
            for (int i = 0; i < links.length; i++) {
                removeElement((Element) links[i]);
            }
        }
        // Deselecting first fires the selection REMOVED event while the element is still in the
        // box.
        selectionModel.removeSelection(element);
        // The listener is unhooked before setParent(null). That parent change therefore reaches
        // none of the box's rules, undo history or element listeners.
        element.removePropertyChangeListener(elementListener);
        layers.remove(element);
        elementMap.remove(element.getID());
        rootMap.remove(element.getID());
        roots.remove(element);
        Element parent = element.getParent();
        if (parent != null && contains(parent)) {
            element.setParent(null);
        }
        fireElementEvent(new DataBoxEvent(this, element, DataBoxEvent.ELEMENT_REMOVED));
        if (element instanceof Link) {
            Link link = (Link) element;
            // The links that remain between the two agents are renumbered after this one has gone.
            tagLinkIndex(link.getFromAgent(), link.getToAgent());
        }
    }

    public void removeElementByID(Object id) {
        removeElement(getElementByID(id));
    }

    public void removeSelectedElements() {
        // Only the topmost selected elements are passed on, because removeElement takes their
        // descendants with them.
        Iterator it = selectionModel.getToppestSelectedElement().iterator();
        while (it.hasNext()) {
            removeElement((Element) it.next());
        }
    }

    public void clear() {
        // The selection is emptied first, with its own CLEARED event, and then the listener is
        // unhooked from each element. No ELEMENT_REMOVED events fire, only one ELEMENTS_CLEARED
        // with a null element. Parents, alarms and layers are left as they are.
        selectionModel.clearSelection();
        for (int i = 0; i < layers.size(); i++) {
            ((Element) layers.get(i)).removePropertyChangeListener(elementListener);
        }
        layers.clear();
        elementMap.clear();
        rootMap.clear();
        roots.clear();
        fireElementEvent(new DataBoxEvent(this, null, DataBoxEvent.ELEMENTS_CLEARED));
    }

    public boolean contains(Element element) {
        // Compares the held object by identity, so another object with the same ID is not
        // contained.
        return element != null && elementMap.get(element.getID()) == element;
    }

    public boolean containsByID(Object id) {
        return id != null && elementMap.containsKey(id);
    }

    public boolean isEmpty() {
        return layers.isEmpty();
    }

    public int size() {
        return layers.size();
    }

    public int indexOf(Element element) {
        return layers.indexOf(element);
    }

    public Element getElementByID(Object id) {
        return id == null ? null : (Element) elementMap.get(id);
    }

    /**
     * The elements in drawing order, top first: views paint from the end of the list to its start.
     * The list is the box's own, so a change of its order must be told with fireIndexChanged.
     */
    public List getLayers() {
        return layers;
    }

    public List getAllElements() {
        return new ArrayList(layers);
    }

    public List getAllElementsReverse() {
        List list = new ArrayList(layers);
        java.util.Collections.reverse(list);
        return list;
    }

    public Iterator iterator() {
        return getAllElements().iterator();
    }

    /**
     * Walks the elements in drawing order from the index, in either direction.
     */
    public ListIterator listIterator(int index) {
        // The iterator walks a copy, so its set, add and remove do not change the box.
        return getAllElements().listIterator(index);
    }

    public Iterator iteratorReverse() {
        return getAllElementsReverse().iterator();
    }

    /**
     * The elements that are instances of the class.
     */
    public Iterator iterator(Class clazz) {
        List list = new ArrayList();
        for (int i = 0; i < layers.size(); i++) {
            if (clazz.isInstance(layers.get(i))) {
                list.add(layers.get(i));
            }
        }
        return list.iterator();
    }

    /**
     * Calls the handler for each element in drawing order until it returns false.
     */
    public void iterator(ElementCallbackHandler handler) {
        Iterator it = iterator();
        while (it.hasNext()) {
            // The walk runs over a copy, so the handler may add or remove elements along the way.
            if (!handler.processElement((Element) it.next())) {
                return;
            }
        }
    }

    public List getRootElements() {
        return new ArrayList(roots);
    }

    public List getRootElementsReverse() {
        List list = new ArrayList(roots);
        java.util.Collections.reverse(list);
        return list;
    }

    /**
     * The first element (in box order) with the name, or null.
     */
    public Element getElementByName(String name) {
        for (Iterator it = iterator(); it.hasNext();) {
            Element element = (Element) it.next();
            if (name == null ? element.getName() == null : name.equals(element.getName())) {
                return element;
            }
        }
        return null;
    }

    /**
     * The elements, root elements first, then level by level down the tree.
     */
    public Enumeration breadthFirstEnumeration() {
        // The queue starts from a copy of the roots taken now. Children are tested with contains
        // only when their parent is taken, so children not in the box, and their subtrees, are
        // skipped.
        final LinkedList queue = new LinkedList(roots);
        return new Enumeration() {
            public boolean hasMoreElements() {
                return !queue.isEmpty();
            }

            public Object nextElement() {
                Element element = (Element) queue.removeFirst();
                for (Iterator it = element.children(); it.hasNext();) {
                    Object child = it.next();
                    if (contains((Element) child)) {
                        queue.addLast(child);
                    }
                }
                return element;
            }
        };
    }

    // ---- selection ----

    public Iterator selection() {
        return selectionModel.selection();
    }

    public Element getLastSelectedElement() {
        return selectionModel.lastElement();
    }

    // ---- order ----

    public void moveTo(int index, Element element) {
        if (!layers.remove(element)) {
            return;
        }
        // The index is clamped after the removal, so any value past the end means the bottom. With
        // three elements, moveTo(10, e) places e at index 2.
        index = Math.max(0, Math.min(index, layers.size()));
        layers.add(index, element);
        fireIndexChanged(element);
    }

    public void moveToTop(Element element) {
        moveTo(0, element);
    }

    public void moveToBottom(Element element) {
        // layers.size() here still counts the element, and the clamp in moveTo brings it back to
        // the last index.
        moveTo(layers.size(), element);
    }

    public void moveToUp(Element element) {
        int index = layers.indexOf(element);
        // The top element, at index 0, cannot go higher, and nothing fires.
        if (index > 0) {
            moveTo(index - 1, element);
        }
    }

    public void moveToDown(Element element) {
        int index = layers.indexOf(element);
        // At the bottom, index + 1 is clamped back to the same place, yet fireIndexChanged still
        // fires.
        if (index >= 0) {
            moveTo(index + 1, element);
        }
    }

    /**
     * Brings the element to the top, its descendants above it.
     */
    public void sendToTop(Element element) {
        ElementRefresher.moveToTop(this, element);
    }

    /**
     * Sends the element to the bottom, its descendants just above it.
     */
    public void sendToBottom(Element element) {
        if (!contains(element)) {
            return;
        }
        // Each child is inserted just above the parent in turn, and each grandchild above its own
        // parent. P with children A then B becomes A, B, P at the bottom.
        moveToBottom(element);
        Object[] children = element.getChildren().toArray();
        for (int i = 0; i < children.length; i++) {
            sendAbove((Element) children[i], element);
        }
    }

    private void sendAbove(Element element, Element below) {
        if (!contains(element)) {
            return;
        }
        layers.remove(element);
        // Inserting at the below element's index pushes it one place down, so the element lands
        // directly above it.
        layers.add(layers.indexOf(below), element);
        fireIndexChanged(element);
        Object[] children = element.getChildren().toArray();
        for (int i = 0; i < children.length; i++) {
            sendAbove((Element) children[i], element);
        }
    }

    /**
     * Public so code that reorders the list from getLayers can tell the sequence listeners.
     */
    public void fireIndexChanged(Element element) {
        DataBoxSequenceListener[] array = listeners.getListeners(DataBoxSequenceListener.class);
        for (int i = 0; i < array.length; i++) {
            array[i].indexChanged(element);
        }
    }

    private void fireHiberarchyChanged(Element element) {
        DataBoxSequenceListener[] array = listeners.getListeners(DataBoxSequenceListener.class);
        for (int i = 0; i < array.length; i++) {
            array[i].hiberarchyChanged(element);
        }
    }

    // ---- arranging the selection ----

    public void alignLeftSelection() {
        ElementAligner.alignLeft(this);
    }

    public void alignRightSelection() {
        ElementAligner.alignRight(this);
    }

    public void alignTopSelection() {
        ElementAligner.alignTop(this);
    }

    public void alignBottomSelection() {
        ElementAligner.alignBottom(this);
    }

    public void alignCenterSelection() {
        ElementAligner.alignHorizontalCenter(this);
    }

    public void alignMiddleSelection() {
        ElementAligner.alignVerticalCenter(this);
    }

    public void evenHSpaceSelection() {
        ElementAligner.distributeHorizontally(this);
    }

    public void evenVSpaceSelection() {
        ElementAligner.distributeVertically(this);
    }

    public void leftPileSelection() {
        ElementAligner.chainHorizontallyReverse(this);
    }

    public void rightPileSelection() {
        ElementAligner.chainHorizontally(this);
    }

    public void topPileSelection() {
        ElementAligner.chainVerticallyReverse(this);
    }

    public void bottomPileSelection() {
        ElementAligner.chainVertically(this);
    }

    /**
     * Gives the selected resizable nodes the width of the last selected element.
     */
    public void sameWidthSelection() {
        // The last selected element is skipped itself and may be of any kind, not only a
        // ResizableNode; sameHeightSelection follows the same rule for heights.
        Element last = getLastSelectedElement();
        if (last == null) {
            return;
        }
        for (Iterator it = selection(); it.hasNext();) {
            Object element = it.next();
            if (element instanceof ResizableNode && element != last) {
                ResizableNode node = (ResizableNode) element;
                node.setSize(last.getWidth(), node.getHeight());
            }
        }
    }

    public void sameHeightSelection() {
        Element last = getLastSelectedElement();
        if (last == null) {
            return;
        }
        for (Iterator it = selection(); it.hasNext();) {
            Object element = it.next();
            if (element instanceof ResizableNode && element != last) {
                ResizableNode node = (ResizableNode) element;
                node.setSize(node.getWidth(), last.getHeight());
            }
        }
    }

    // ---- batches ----

    public boolean isBatching() {
        return batchDepth > 0;
    }

    /**
     * Starts a batch of changes; batches nest, and the listeners hear of the outermost one only.
     */
    public void startBatch() {
        // With start, start, end, end, listeners hear batchStarted at the first call and
        // batchEnded at the last call only.
        batchDepth++;
        if (batchDepth == 1) {
            BatchListener[] array = listeners.getListeners(BatchListener.class);
            for (int i = 0; i < array.length; i++) {
                array[i].batchStarted(new BatchEvent(this));
            }
        }
    }

    public void endBatch() {
        // An endBatch without an open batch is ignored, so the depth never goes negative.
        if (batchDepth == 0) {
            return;
        }
        batchDepth--;
        if (batchDepth == 0) {
            BatchListener[] array = listeners.getListeners(BatchListener.class);
            for (int i = 0; i < array.length; i++) {
                array[i].batchEnded(new BatchEvent(this));
            }
        }
    }

    // ---- link bundles ----

    public VisibleFilter getLinkBundleFilter() {
        return linkBundleFilter;
    }

    public void setLinkBundleFilter(VisibleFilter linkBundleFilter) {
        this.linkBundleFilter = linkBundleFilter;
    }

    public Generator getLinkBundleAgentGenerator() {
        return linkBundleAgentGenerator;
    }

    public void setLinkBundleAgentGenerator(Generator linkBundleAgentGenerator) {
        this.linkBundleAgentGenerator = linkBundleAgentGenerator;
    }

    /**
     * The links of this box drawn between the two agents, in either direction, that the link bundle
     * filter lets through; null when there are none.
     */
    public List getBundledLinks(Node agent1, Node agent2) {
        List links = LinkBundleUtil.getCommonAgentLinks(agent1, agent2);
        if (links == null) {
            return null;
        }
        List result = new ArrayList();
        for (int i = 0; i < links.size(); i++) {
            Link link = (Link) links.get(i);
            if (contains(link) && (linkBundleFilter == null || linkBundleFilter.isVisible(link))) {
                result.add(link);
            }
        }
        return result.isEmpty() ? null : result;
    }

    public List getBundledLinks(Link link) {
        List links = getBundledLinks(link.getFromAgent(), link.getToAgent());
        if (links == null) {
            // Never null: when no bundle is found, the link alone is returned, even if the filter
            // would drop it.
            links = new ArrayList();
            links.add(link);
        }
        return links;
    }

    /**
     * Numbers the links between the two agents as bundles.
     */
    public void tagLinkIndex(Node agent1, Node agent2) {
        if (agent1 != null && agent2 != null) {
            LinkBundleUtil.updateLinkBundles(agent1, agent2, this);
        }
    }

    public void tagLinkIndex(Link link) {
        tagLinkIndex(link.getFromAgent(), link.getToAgent());
    }

    /**
     * Expands the bundle of the link when it is collapsed, and collapses it otherwise.
     */
    public void reverseBundleExpand(Link link) {
        // The whole bundle between the two agents takes the opposite of this link's flag, and is
        // then renumbered.
        LinkBundleUtil.setLinkBundleExpand(link.getFromAgent(), link.getToAgent(), !link.isLinkBundleExpand());
        tagLinkIndex(link);
    }

    // ---- sub networks ----

    /**
     * Makes sure the descendants of the sub network are in the box.
     */
    public void loadSubNetwork(TSubNetwork subNetwork, Component component) {
        if (subNetwork == null) {
            return;
        }
        // addElement skips elements already held and recurses into children, so loading again adds
        // only what is missing.
        Object[] children = subNetwork.getChildren().toArray();
        for (int i = 0; i < children.length; i++) {
            addElement((Element) children[i]);
        }
    }

    // ---- finders of animated images ----

    /**
     * Finds the elements of the box that use an image URL, as image or as icon.
     */
    public class ImageFinder {
        private boolean icon;

        ImageFinder(boolean icon) {
            this.icon = icon;
        }

        public List findElements(String url) {
            List list = new ArrayList();
            for (int i = 0; i < layers.size(); i++) {
                Element element = (Element) layers.get(i);
                String elementURL = icon ? element.getIconURL() : element.getImageURL();
                // A null URL matches nothing.
                if (url != null && url.equals(elementURL)) {
                    list.add(element);
                }
            }
            return list;
        }
    }

    public ImageFinder getGifImageFinder() {
        return new ImageFinder(false);
    }

    public ImageFinder getGifIconFinder() {
        return new ImageFinder(true);
    }

    // ---- listeners ----

    public void addDataBoxListener(DataBoxListener listener) {
        listeners.add(DataBoxListener.class, listener);
    }

    public void removeDataBoxListener(DataBoxListener listener) {
        listeners.remove(DataBoxListener.class, listener);
    }

    public void addDataBoxSequenceListener(DataBoxSequenceListener listener) {
        listeners.add(DataBoxSequenceListener.class, listener);
    }

    public void removeDataBoxSequenceListener(DataBoxSequenceListener listener) {
        listeners.remove(DataBoxSequenceListener.class, listener);
    }

    public void addBatchListener(BatchListener listener) {
        listeners.add(BatchListener.class, listener);
    }

    public void removeBatchListener(BatchListener listener) {
        listeners.remove(BatchListener.class, listener);
    }

    /**
     * The listener hears of every property change of every element of the box.
     */
    public void addElementPropertyChangeListener(PropertyChangeListener listener) {
        elementPropertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removeElementPropertyChangeListener(PropertyChangeListener listener) {
        elementPropertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    private void fireElementEvent(DataBoxEvent event) {
        DataBoxListener[] array = listeners.getListeners(DataBoxListener.class);
        for (int i = 0; i < array.length; i++) {
            if (event.getType() == DataBoxEvent.ELEMENT_ADDED) {
                array[i].elementAdded(event);
            } else if (event.getType() == DataBoxEvent.ELEMENT_REMOVED) {
                array[i].elementRemoved(event);
            } else {
                array[i].elementsCleared(event);
            }
        }
    }

    // ---- copy and paste ----

    /**
     * Keeps the selected elements, with their descendants, for pasting.
     */
    public void copySelection() {
        List elements = new ArrayList();
        // The topmost selected elements and their descendants are gathered depth first, and the
        // contains check keeps each element once.
        for (Iterator it = selectionModel.getToppestSelectedElement().iterator(); it.hasNext();) {
            collect((Element) it.next(), elements);
        }
        // An empty selection leaves the earlier clipboard content in place.
        if (elements.isEmpty()) {
            return;
        }
        DataBoxOutputSetting setting = new DataBoxOutputSetting();
        // IDs and the box background are left out of the XML, so the decoded copies do not carry
        // the originals' IDs.
        setting.setWithElementId(false);
        setting.setWithDataBoxBackground(false);
        clipboard = toXML(elements, setting);
    }

    private void collect(Element element, List elements) {
        if (!elements.contains(element)) {
            elements.add(element);
            for (Iterator it = element.children(); it.hasNext();) {
                collect((Element) it.next(), elements);
            }
        }
    }

    /**
     * Adds new copies of the copied elements, moved 10 pixels right and down, under the sub network,
     * and selects them. Returns the copies.
     */
    public List pasteElements(TSubNetwork subNetwork) {
        List pasted = new ArrayList();
        if (clipboard == null) {
            return pasted;
        }
        // Each paste decodes the XML anew, so pasting twice makes two independent sets of copies.
        List elements = readElements(new ByteArrayInputStream(toBytes(clipboard)));
        for (int i = 0; i < elements.size(); i++) {
            Element element = (Element) elements.get(i);
            // Only elements without a parent in the copy are moved and re-parented. A null sub
            // network leaves them as roots.
            if (element.getParent() == null) {
                element.setLocation(element.getX() + 10, element.getY() + 10);
                element.setParent(subNetwork);
            }
        }
        for (int i = 0; i < elements.size(); i++) {
            // Children were already added through their parent's addElement, and the ID check
            // drops the repeat here. Every decoded element is still reported and selected.
            addElement((Element) elements.get(i));
            pasted.add(elements.get(i));
        }
        selectionModel.setSelection(pasted);
        return pasted;
    }

    // ---- XML ----

    public String toXML() {
        return toXML(new DataBoxOutputSetting());
    }

    public String toXML(DataBoxOutputSetting setting) {
        return toXML(layers, setting);
    }

    public void output(String fileName, DataBoxOutputSetting setting) throws IOException {
        OutputStream out = new FileOutputStream(fileName);
        try {
            output(out, setting);
        } finally {
            out.close();
        }
    }

    public void output(OutputStream out, DataBoxOutputSetting setting) throws IOException {
        // The whole XML is built in memory as a string, then written as UTF-8 bytes.
        out.write(toBytes(toXML(setting)));
        out.flush();
    }

    /**
     * Reads the elements of the XML into this box; the root elements read are put under the sub
     * network, when there is one.
     */
    public void parse(String fileName, TSubNetwork subNetwork) throws IOException {
        InputStream in = new FileInputStream(fileName);
        try {
            parse(in, subNetwork);
        } finally {
            in.close();
        }
    }

    public void parse(InputStream in, TSubNetwork subNetwork) {
        List elements = readElements(in);
        // Elements are added from last to first because addElement inserts at the top. A file
        // written as A, B, C from the top adds C, B, A and rebuilds A, B, C.
        for (int i = elements.size() - 1; i >= 0; i--) {
            Element element = (Element) elements.get(i);
            if (element.getParent() == null && subNetwork != null) {
                element.setParent(subNetwork);
            }
            addElement(element);
        }
    }

    public void parseXML(String xml) {
        parse(new ByteArrayInputStream(toBytes(xml)), null);
    }

    private static byte[] toBytes(String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (IOException e) {
            return text.getBytes();
        }
    }

    /**
     * Writes a map of the box settings (name, background, layers, images), then each element that
     * the setting's filter lets through, in the given order.
     */
    private String toXML(List elements, DataBoxOutputSetting setting) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XMLEncoder encoder = new XMLEncoder(out);
        encoder.setExceptionListener(new ExceptionListener() {
            public void exceptionThrown(Exception e) {
                CalraLiaUtil.handleError("Can't write an element to XML.", e);
            }
        });
        Set classes = new HashSet();
        try {
            // The header map is written before any element, so readElements meets it first.
            Map header = new HashMap();
            header.put("name", name);
            if (setting.isWithDataBoxBackground() && background != null) {
                header.put("background", background);
            }
            if (setting.getImages() != null) {
                header.put("images", new HashMap(setting.getImages()));
            }
            if (setting.isWithLayers()) {
                List layerList = new ArrayList();
                for (int i = 0; i < layerModel.size(); i++) {
                    layerList.add(layerModel.getLayerByIndex(i));
                }
                header.put("layers", layerList);
            }
            // The delegates are registered on this encoder anew on every call.
            registerDelegates(encoder);
            encoder.writeObject(header);
            for (int i = 0; i < elements.size(); i++) {
                Element element = (Element) elements.get(i);
                if (setting.getElementFilter() != null && !setting.getElementFilter().isVisible(element)) {
                    continue;
                }
                // Each class up the hierarchy is marked once per call: classes.add returns false
                // at a class already handled, which ends the walk. ELEMENT_DELEGATE is set on
                // every level, superclasses included.
                for (Class c = element.getClass(); c != null && classes.add(c); c = c.getSuperclass()) {
                    // The transient marks live on the property descriptors that the Introspector
                    // caches per class, so they affect every encoder. That is why the finally
                    // block resets them.
                    markTransient(c, "ID", !setting.isWithElementId());
                    markTransient(c, "alarmState", !setting.isWithAlarmState());
                    // The selected flag is never written, whatever the setting.
                    markTransient(c, "selected", true);
                    encoder.setPersistenceDelegate(c, ELEMENT_DELEGATE);
                }
                encoder.writeObject(element);
            }
        } finally {
            // Closing the encoder finishes writing the XML into out, and out.toString below
            // depends on that.
            encoder.close();
            // ID and alarmState are reset to non-transient for every class marked during this
            // call.
            for (Iterator it = classes.iterator(); it.hasNext();) {
                Class c = (Class) it.next();
                markTransient(c, "ID", false);
                markTransient(c, "alarmState", false);
            }
        }
        try {
            return out.toString("UTF-8");
        } catch (IOException e) {
            return out.toString();
        }
    }

    private static void markTransient(Class c, String property, boolean value) {
        try {
            BeanInfo info = Introspector.getBeanInfo(c);
            PropertyDescriptor[] descriptors = info.getPropertyDescriptors();
            for (int i = 0; i < descriptors.length; i++) {
                if (descriptors[i].getName().equals(property)) {
                    // DefaultPersistenceDelegate reads this transient attribute to decide which
                    // bean properties to skip.
                    descriptors[i].setValue("transient", Boolean.valueOf(value));
                }
            }
        } catch (Exception e) {
            CalraLiaUtil.handleError(null, e);
        }
    }

    private static void registerDelegates(XMLEncoder encoder) {
        encoder.setPersistenceDelegate(AlarmSeverity.class, new AlarmSeverityPersistenceDelegate());
        encoder.setPersistenceDelegate(Layer.class, new LayerPersistenceDelegate());
        encoder.setPersistenceDelegate(Point2D.Double.class, new LocationPersistenceDelegate());
        encoder.setPersistenceDelegate(java.awt.BasicStroke.class, new StrokePersistenceDelegate());
        encoder.setPersistenceDelegate(java.sql.Timestamp.class, new TimePersistenceDelegate());
        encoder.setPersistenceDelegate(java.sql.Time.class, new TimePersistenceDelegate());
        StaticFieldPersistenceDelegate.getInstance().register(AlarmTrendIndication.class);
        StaticFieldPersistenceDelegate.getInstance().registerDelegates(encoder);
        EnumerablePersistenceDelegate.getInstance().registerDelegates(encoder);
    }

    /**
     * Writes the bean properties of an element, then its client properties.
     */
    private static final DefaultPersistenceDelegate ELEMENT_DELEGATE = new DefaultPersistenceDelegate() {
        protected void initialize(Class type, Object oldInstance, Object newInstance, Encoder out) {
            super.initialize(type, oldInstance, newInstance, out);
            // initialize runs once for each class up the hierarchy, because this delegate is also
            // set on the superclasses. The check lets only the element's own class write the extra
            // statements, so they appear once.
            if (type != oldInstance.getClass()) {
                return;
            }
            Element element = (Element) oldInstance;
            if (element instanceof AbstractElement && ((AbstractElement) element).getImageName() != null) {
                // The image name is written as a setImage call after the bean properties.
                out.writeStatement(new Statement(oldInstance, "setImage", new Object[]{((AbstractElement) element).getImageName()}));
            }
            Map properties = element.getClientProperties();
            for (Iterator it = properties.keySet().iterator(); it.hasNext();) {
                Object key = it.next();
                // Each client property is replayed through putClientProperty when the XML is
                // decoded.
                out.writeStatement(new Statement(oldInstance, "putClientProperty", new Object[]{key, properties.get(key)}));
            }
        }
    };

    private List readElements(InputStream in) {
        List elements = new ArrayList();
        XMLDecoder decoder = new XMLDecoder(in, this, new ExceptionListener() {
            public void exceptionThrown(Exception e) {
                CalraLiaUtil.handleError("Can't read an element from XML.", e);
            }
        });
        try {
            while (true) {
                // XMLDecoder throws ArrayIndexOutOfBoundsException once no objects remain, which
                // ends the loop. Objects that are neither elements nor maps are skipped.
                Object object = decoder.readObject();
                if (object instanceof Element) {
                    elements.add(object);
                } else if (object instanceof Map) {
                    // Header maps are handled as they are met, so background, images and layers
                    // are set even when no element follows.
                    readHeader((Map) object);
                }
            }
        } catch (ArrayIndexOutOfBoundsException end) {
            // no more objects
        } finally {
            decoder.close();
        }
        return elements;
    }

    private void readHeader(Map header) {
        // The name in the header is not read back, and the background is set only when one was
        // written.
        if (header.get("background") instanceof Background) {
            setBackground((Background) header.get("background"));
        }
        Map images = (Map) header.get("images");
        if (images != null) {
            for (Iterator it = images.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                if (entry.getValue() instanceof String) {
                    // Each image value is a Base64 string, and the decoded bytes become an
                    // ImageIcon registered under the entry's key.
                    byte[] data = CalraLiaUtil.decodeBase64Buffer(((String) entry.getValue()).getBytes());
                    CalraLiaUtil.registerImageIcon((String) entry.getKey(), new ImageIcon(data));
                }
            }
        }
        List layerList = (List) header.get("layers");
        if (layerList != null) {
            for (int i = 0; i < layerList.size(); i++) {
                // addLayer skips layers whose ID is already held, such as the default layer.
                layerModel.addLayer((Layer) layerList.get(i));
            }
        }
    }
}
