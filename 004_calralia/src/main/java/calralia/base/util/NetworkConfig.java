/*
 * Static helpers for a network view. Settings and states are stored per network as client
 * properties, while the animationEnabled, rectSelecting and selectionInProgress flags are static
 * and shared by every network. The lookups walk the data box's elements and skip those the network
 * does not show; the select methods feed them through select, which filters out the unselectable
 * ones and raises selectionInProgress while the selection is set. Canvas sizing converts logical
 * bounds into pixels with the zoom and funnels into setCanvasSize, and the scrolling helpers clamp
 * the view position to the viewport.
 */
package calralia.base.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JViewport;

import calralia.Element;
import calralia.Generator;
import calralia.SendToTopFilter;
import calralia.TUIManager;
import calralia.base.internal.view.NetworkView;
import calralia.network.CanvasMarker;
import calralia.network.TNetwork;
import calralia.swing.LabelInputField;
import calralia.web.WebUtil;
import calralia.web.svg.network.TSVGNetwork;

/**
 * The settings, states and geometry of a network view: settings and states are client properties
 * of the network (a setting falls back to its TUIManager default), the rest walks the elements the
 * network shows, top first.
 */
public class NetworkConfig {

    /**
     * Off while a network is painted for export, so animated images stand still.
     */
    public static boolean animationEnabled = true;

    /**
     * On while the user drags a selection rectangle.
     */
    public static boolean rectSelecting = false;

    /**
     * On while a whole selection is being made, so the view does not scroll to each element.
     */
    public static boolean selectionInProgress = false;

    /**
     * Logical units added past the right and bottom edges of the elements, so the last element
     * does not sit against the canvas edge.
     */
    private static final int MARGIN = 20;

    /**
     * Only static members, so no instances are made.
     */
    private NetworkConfig() {
    }

    // ---- settings ----

    public static boolean isPropertyEnabled(TNetwork network, String key) {
        // Only a Boolean client property overrides the TUIManager default; a String such as "true"
        // falls back to the default.
        Object value = network.getClientProperty(key);
        return value instanceof Boolean ? ((Boolean) value).booleanValue() : TUIManager.getBoolean(key);
    }

    public static double getDouble(TNetwork network, String key) {
        Object value = network.getClientProperty(key);
        // Only a Number overrides the default; any other type falls back to TUIManager.
        return value instanceof Number ? ((Number) value).doubleValue() : TUIManager.getDouble(key);
    }

    public static String getString(TNetwork network, String key) {
        Object value = network.getClientProperty(key);
        // Any non-null value counts here and is turned into text.
        return value != null ? value.toString() : TUIManager.getString(key);
    }

    /**
     * A map set on the network; the magnifier maps default to some lens shapes and zoom factors.
     */
    public static Map getMap(TNetwork network, String key) {
        Object value = network.getClientProperty(key);
        if (value instanceof Map) {
            return (Map) value;
        }
        // When the network holds no map, a new LinkedHashMap is built on each call, so the entries
        // keep the order written below, and changes to it are not stored on the network. Keys
        // other than the two magnifier keys give an empty map.
        Map map = new LinkedHashMap();
        if ("network.magnifier.shape.map".equals(key)) {
            map.put("magnifier.circle", new Ellipse2D.Double(0, 0, 150, 150));
            map.put("magnifier.rectangle", new Rectangle(0, 0, 200, 120));
            map.put("magnifier.roundrect", new RoundRectangle2D.Double(0, 0, 200, 120, 30, 30));
        } else if ("network.magnifier.factor.map".equals(key)) {
            map.put("magnifier.2x", new Double(2));
            map.put("magnifier.3x", new Double(3));
            map.put("magnifier.4x", new Double(4));
        }
        return map;
    }

    public static Shape getShape(TNetwork network, String key) {
        Object value = network.getClientProperty(key);
        // Without a Shape set, the lens defaults to the same 150 by 150 circle as the map's
        // "magnifier.circle".
        return value instanceof Shape ? (Shape) value : new Ellipse2D.Double(0, 0, 150, 150);
    }

    // ---- states ----

    private static boolean isState(TNetwork network, String key) {
        // True only for Boolean.TRUE; an absent property, Boolean.FALSE or a String all read as
        // false.
        return Boolean.TRUE.equals(network.getClientProperty(key));
    }

    public static void setResizeActive(TNetwork network, boolean active) {
        // The flag is stored as a Boolean so that isState can read it back.
        network.putClientProperty("network.state.resizing", Boolean.valueOf(active));
    }

    public static boolean isResizeActive(TNetwork network) {
        return isState(network, "network.state.resizing");
    }

    public static boolean isResizingElement(TNetwork network) {
        return isResizeActive(network);
    }

    /**
     * Marks whether the handler drags the selection, and lets it draw its marker meanwhile.
     */
    public static void setDragging(TNetwork network, boolean dragging, CanvasMarker marker) {
        // The moving flag and the marker change together: the marker is added when dragging starts
        // and removed when it ends.
        network.putClientProperty("network.state.moving", Boolean.valueOf(dragging));
        if (dragging) {
            network.addCanvasMarker(marker);
        } else {
            network.removeCanvasMarker(marker);
        }
    }

    public static boolean isMovingElement(TNetwork network) {
        return isState(network, "network.state.moving");
    }

    public static void cancelMoving(TNetwork network, boolean repaint, CanvasMarker marker) {
        // Goes through setDragging, so the flag is cleared and the marker is removed; with
        // repaint, the canvas is redrawn after the marker is gone.
        setDragging(network, false, marker);
        if (repaint) {
            network.getCanvas().repaint();
        }
    }

    /**
     * Lets the handler draw the selection rectangle while active.
     */
    public static void markRectSelection(TNetwork network, boolean active, CanvasMarker marker) {
        // No client property is set here, and the static rectSelecting flag is not touched either.
        if (active) {
            network.addCanvasMarker(marker);
        } else {
            network.removeCanvasMarker(marker);
        }
    }

    public static boolean isLocked(TNetwork network) {
        return isState(network, "network.locked");
    }

    /**
     * Whether a label of the network is being edited.
     */
    public static boolean isEditing(TNetwork network) {
        // Only the canvas's direct children are checked, and a LabelInputField counts only while
        // it is visible.
        Component[] components = network.getCanvas().getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof LabelInputField && components[i].isVisible()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInteracting(TNetwork network) {
        // rectSelecting is static, so a rectangle drag in any network counts as interacting for
        // every network.
        return isMovingElement(network) || isResizingElement(network) || rectSelecting;
    }

    public static boolean isInteractionBlocked(TNetwork network) {
        // Moving does not block here; only a lock, a label edit or a resize does.
        return isLocked(network) || isEditing(network) || isResizingElement(network);
    }

    public static boolean isMovingDisabled(TNetwork network) {
        // A locked network always has moving disabled, whatever the "network.moving.disabled"
        // state is.
        return isLocked(network) || isState(network, "network.moving.disabled");
    }

    // ---- labels ----

    public static String getElementLabel(TNetwork network, Element element) {
        return getLabelText(network, element);
    }

    public static String getLabelText(TNetwork network, Element element) {
        Generator generator = network.getElementLabelGenerator();
        // Without a generator the element's name is used; a null label gives null, and any other
        // label gives its toString.
        Object label = generator == null ? element.getName() : generator.generate(element);
        return label == null ? null : label.toString();
    }

    public static String getLabelText(NetworkView view, Element element) {
        if (view instanceof TNetwork) {
            return getLabelText((TNetwork) view, element);
        }
        // Only a TSVGNetwork offers a generator here; any other view that is not a TNetwork uses
        // the element name.
        Generator generator = view instanceof TSVGNetwork ? ((TSVGNetwork) view).getElementLabelGenerator() : null;
        Object label = generator == null ? element.getName() : generator.generate(element);
        return label == null ? null : label.toString();
    }

    // ---- finding elements ----

    /**
     * The union of the bounds of the elements the network shows; null when it shows none.
     */
    public static Rectangle getElementsBounds(TNetwork network, Iterator elements) {
        // bounds stays null until the first shown element that has bounds. That element's
        // rectangle is copied, because add enlarges bounds in place: (0,0,10,10) followed by
        // (20,5,10,10) gives (0,0,30,15).
        Rectangle bounds = null;
        while (elements.hasNext()) {
            Element element = (Element) elements.next();
            if (!network.isVisible(element)) {
                continue;
            }
            Rectangle r = network.getElementBounds(element);
            if (r == null) {
                continue;
            }
            if (bounds == null) {
                bounds = new Rectangle(r);
            } else {
                bounds.add(r);
            }
        }
        return bounds;
    }

    /**
     * The topmost shown element at the logical point.
     */
    public static Element getElementAt(TNetwork network, int x, int y) {
        for (Iterator it = network.getDataBox().iterator(); it.hasNext();) {
            Element element = (Element) it.next();
            // The first match in the data box's iteration order is returned, and the rest are not
            // tested.
            if (network.isVisible(element) && network.getRenderer().contains(element, x, y)) {
                return element;
            }
        }
        return null;
    }

    public static List getElementsAt(TNetwork network, int x, int y, boolean selectable) {
        List list = new ArrayList();
        for (Iterator it = network.getDataBox().iterator(); it.hasNext();) {
            Element element = (Element) it.next();
            // The selectable test applies only when selectable is true; matches keep the data
            // box's iteration order.
            if (network.isVisible(element) && (!selectable || network.isSelectable(element))
                    && network.getRenderer().contains(element, x, y)) {
                list.add(element);
            }
        }
        return list;
    }

    public static List getAllElementsAt(TNetwork network, int x, int y) {
        return getElementsAt(network, x, y, false);
    }

    public static Element getSelectedElementAt(TNetwork network, int x, int y) {
        for (Iterator it = network.getDataBox().iterator(); it.hasNext();) {
            Element element = (Element) it.next();
            // Only elements that are already selected are tested, so a point over an unselected
            // element can still return a selected one below it.
            if (element.isSelected() && network.isVisible(element) && network.getRenderer().contains(element, x, y)) {
                return element;
            }
        }
        return null;
    }

    /**
     * The shown elements whose bounds lie inside the logical rectangle, or with intersect touch it.
     */
    public static List getElementsInBounds(TNetwork network, Rectangle rect, boolean intersect) {
        List list = new ArrayList();
        for (Iterator it = network.getDataBox().iterator(); it.hasNext();) {
            Element element = (Element) it.next();
            if (!network.isVisible(element)) {
                continue;
            }
            Rectangle bounds = network.getElementBounds(element);
            // An element without bounds is skipped; with intersect false its whole bounds must lie
            // inside rect.
            if (bounds != null && (intersect ? rect.intersects(bounds) : rect.contains(bounds))) {
                list.add(element);
            }
        }
        return list;
    }

    /**
     * As getElementsInBounds, for a rectangle on the screen.
     */
    public static List getElementsInRect(TNetwork network, Rectangle physicalRect, boolean intersect) {
        double zoom = network.getZoom();
        // The origin is truncated and the size rounded up, so partly covered logical units stay
        // inside. At zoom 2, the screen rectangle (5,7,9,3) becomes (2,3,5,2).
        Rectangle logical = new Rectangle((int) (physicalRect.x / zoom), (int) (physicalRect.y / zoom),
                (int) Math.ceil(physicalRect.width / zoom), (int) Math.ceil(physicalRect.height / zoom));
        return getElementsInBounds(network, logical, intersect);
    }

    // ---- selecting ----

    private static void select(TNetwork network, List elements) {
        List selectable = new ArrayList();
        for (int i = 0; i < elements.size(); i++) {
            Element element = (Element) elements.get(i);
            // Unselectable elements are dropped before the list reaches the selection model.
            if (network.isSelectable(element)) {
                selectable.add(element);
            }
        }
        // The flag is raised only around setSelection, and finally clears it even if the call
        // throws, so a bulk selection is visible to its listeners only.
        selectionInProgress = true;
        try {
            network.getDataBox().getSelectionModel().setSelection(selectable);
        } finally {
            selectionInProgress = false;
        }
    }

    public static void selectInLogicalBounds(TNetwork network, Rectangle rect, boolean intersect) {
        select(network, getElementsInBounds(network, rect, intersect));
    }

    public static void selectInRectangle(TNetwork network, Point p1, Point p2, boolean intersect) {
        // The screen points go through getLogicalPoint and are ordered by logicalRectangle, so a
        // drag in either direction selects the same elements.
        select(network, getElementsInBounds(network, logicalRectangle(network, p1, p2), intersect));
    }

    public static void selectBetweenPhysicalPoints(TNetwork network, Point p1, Point p2, boolean intersect) {
        selectInRectangle(network, p1, p2, intersect);
    }

    public static void selectAll(TNetwork network) {
        List list = new ArrayList();
        for (Iterator it = network.getDataBox().iterator(); it.hasNext();) {
            Element element = (Element) it.next();
            // All shown elements are collected; select then drops those that cannot be selected.
            if (network.isVisible(element)) {
                list.add(element);
            }
        }
        select(network, list);
    }

    /**
     * A newly selected element comes to the top when the network's send-to-top filter wants it.
     */
    public static void onElementSelected(TNetwork network, Element element) {
        SendToTopFilter filter = network.getSendToTopFilter();
        // Without a filter no element moves to the top.
        if (filter != null && filter.isSendToToppable(element)) {
            WebUtil.sendToTop(network, element);
        }
    }

    public static void handleGroupExpanded(TNetwork network, Element group) {
        // Expanding a group only scrolls its bounds into view.
        ensureElementVisible(network, group);
    }

    // ---- canvas size and scrolling ----

    /**
     * The logical size that holds every shown element, with a margin.
     */
    public static Dimension computeLogicalSize(TNetwork network) {
        Rectangle bounds = getElementsBounds(network, network.getDataBox().iterator());
        if (bounds == null) {
            return new Dimension(0, 0);
        }
        // The size counts from the logical origin, so it is the right and bottom edges plus
        // MARGIN: bounds (100,50,200,80) give 320 by 150. The max with 0 keeps elements lying at
        // negative coordinates from giving a negative size.
        return new Dimension(Math.max(bounds.x + bounds.width + MARGIN, 0), Math.max(bounds.y + bounds.height + MARGIN, 0));
    }

    /**
     * Sizes the canvas to the shown elements at the current zoom, never smaller than the view.
     * Returns whether the size changed.
     */
    public static boolean adjustCanvasSize(TNetwork network) {
        Dimension logical = computeLogicalSize(network);
        // growOnly is false, so the canvas can also shrink back as elements are removed, though
        // never below the viewport.
        return setCanvasSize(network, logical.width, logical.height, false);
    }

    public static boolean adjustCanvasSizeForElement(TNetwork network, Element element) {
        Rectangle bounds = network.getElementBounds(element);
        if (bounds == null) {
            return false;
        }
        // The canvas only grows here, so the room other elements need is never taken away.
        return adjustCanvasSizeTo(network, bounds.x + bounds.width + MARGIN, bounds.y + bounds.height + MARGIN);
    }

    /**
     * Grows the canvas so the logical point lies on it.
     */
    public static boolean adjustCanvasSizeTo(TNetwork network, int x, int y) {
        return setCanvasSize(network, x, y, true);
    }

    private static boolean setCanvasSize(TNetwork network, int logicalWidth, int logicalHeight, boolean growOnly) {
        JComponent canvas = network.getCanvas();
        double zoom = network.getZoom();
        Dimension view = network.getCanvasScrollPane().getViewport().getExtentSize();
        Dimension old = canvas.getPreferredSize();
        // Pixels are the logical size times the zoom, rounded up, but at least the viewport. With
        // logical 320 by 150, zoom 1.5 and a 400 by 300 viewport, the width is 480 and the height
        // stays 300.
        int width = Math.max((int) Math.ceil(logicalWidth * zoom), view.width);
        int height = Math.max((int) Math.ceil(logicalHeight * zoom), view.height);
        if (growOnly) {
            width = Math.max(width, old.width);
            height = Math.max(height, old.height);
        }
        // An unchanged size skips the relayout and the repaint, and returns false.
        if (old.width == width && old.height == height) {
            return false;
        }
        canvas.setPreferredSize(new Dimension(width, height));
        // The preferred size drives the scroll pane's layout; setSize applies the new size at
        // once, before revalidate runs the layout pass that updates the scrollbars.
        canvas.setSize(width, height);
        canvas.revalidate();
        canvas.repaint();
        return true;
    }

    public static void panCanvas(TNetwork network, int dx, int dy) {
        JViewport viewport = network.getCanvasScrollPane().getViewport();
        Point p = viewport.getViewPosition();
        Dimension view = viewport.getViewSize();
        Dimension extent = viewport.getExtentSize();
        // A positive dx moves the content right, so the view position goes left. The position is
        // clamped between 0 and the view size minus the extent, and a view smaller than its extent
        // pins it at 0.
        int x = Math.max(0, Math.min(p.x - dx, view.width - extent.width));
        int y = Math.max(0, Math.min(p.y - dy, view.height - extent.height));
        viewport.setViewPosition(new Point(x, y));
    }

    public static void centerOnLogicalPoint(TNetwork network, Point point) {
        JViewport viewport = network.getCanvasScrollPane().getViewport();
        double zoom = network.getZoom();
        Dimension view = viewport.getViewSize();
        Dimension extent = viewport.getExtentSize();
        // The logical point is scaled to pixels and moved by half the extent. At zoom 2 with a 400
        // by 300 extent, the point (300,200) gives (400,250) before clamping.
        int x = (int) (point.x * zoom) - extent.width / 2;
        int y = (int) (point.y * zoom) - extent.height / 2;
        x = Math.max(0, Math.min(x, view.width - extent.width));
        y = Math.max(0, Math.min(y, view.height - extent.height));
        viewport.setViewPosition(new Point(x, y));
    }

    public static void ensureElementVisible(TNetwork network, Element element) {
        // An element without bounds leaves the view where it is.
        Rectangle bounds = network.getElementBounds(element);
        if (bounds != null) {
            ensureBoundsVisible(network, bounds);
        }
    }

    public static void ensureBoundsVisible(TNetwork network, Rectangle logicalBounds) {
        double zoom = network.getZoom();
        Rectangle r = new Rectangle((int) (logicalBounds.x * zoom), (int) (logicalBounds.y * zoom),
                (int) Math.ceil(logicalBounds.width * zoom), (int) Math.ceil(logicalBounds.height * zoom));
        // JComponent.scrollRectToVisible passes the rectangle up to the enclosing viewport, which
        // scrolls just far enough to show it.
        network.getCanvas().scrollRectToVisible(r);
    }

    /**
     * Places a component shown over the network, like the overview, at the top right corner of
     * the view.
     */
    public static void adjustComponentPosition(TNetwork network, JComponent component) {
        JLayeredPane pane = network.getLayeredPane();
        Dimension size = component.getSize();
        if (size.width <= 0 || size.height <= 0) {
            // A component that has not been laid out yet has a zero size, so its preferred size is
            // used instead.
            size = component.getPreferredSize();
        }
        // The size is capped to the pane less 20 pixels, but at least 1. In an 800 by 600 pane, a
        // 200 by 150 component gets the bounds (580,10,200,150).
        int width = Math.min(size.width, Math.max(pane.getWidth() - 20, 1));
        int height = Math.min(size.height, Math.max(pane.getHeight() - 20, 1));
        component.setBounds(Math.max(pane.getWidth() - width - 20, 0), 10, width, height);
    }

    // ---- drag and drop ----

    /**
     * Dropping a class name on the canvas makes an element of that class there (not without a
     * display).
     */
    public static void installDnD(final TNetwork network) {
        // Creating a DropTarget throws HeadlessException without a display, so the canvas then
        // gets no drop support.
        if (java.awt.GraphicsEnvironment.isHeadless()) {
            return;
        }
        // The DropTarget constructor attaches itself to the canvas, so the object does not need to
        // be stored.
        new DropTarget(network.getCanvas(), DnDConstants.ACTION_COPY_OR_MOVE, new DropTargetAdapter() {
            public void drop(DropTargetDropEvent event) {
                try {
                    if (event.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                        event.acceptDrop(DnDConstants.ACTION_COPY);
                        // Everything after the first colon is kept: "className:calralia.Node"
                        // gives "calralia.Node", and text without a colon is passed whole, because
                        // indexOf returns -1.
                        String className = (String) event.getTransferable().getTransferData(DataFlavor.stringFlavor);
                        // The toolbar buttons send "className:" before the class name
                        network.handleDrop(event, className.substring(className.indexOf(':') + 1));
                    } else {
                        event.rejectDrop();
                    }
                } catch (Exception e) {
                    // Any failure while reading the data or in handleDrop ends in rejectDrop.
                    event.rejectDrop();
                }
            }
        });
    }

    /**
     * The logical rectangle between two points on the screen.
     */
    private static Rectangle logicalRectangle(TNetwork network, Point p1, Point p2) {
        // The corners are converted to logical points first, then ordered, so (50,80) and (10,20)
        // at zoom 1 give (10,20,40,60).
        Point l1 = network.getLogicalPoint(p1);
        Point l2 = network.getLogicalPoint(p2);
        return new Rectangle(Math.min(l1.x, l2.x), Math.min(l1.y, l2.y), Math.abs(l1.x - l2.x), Math.abs(l1.y - l2.y));
    }
}
