/*
 * Invalidates the cached shapes, bounds and canvas state of a network after an element property
 * changes. handlePropertyChange first runs invalidateForChange, which picks one branch by element
 * kind and property name: link shape, group shape, current subnetwork background, or general
 * bounds. It then runs invalidateParentAndLinks, which refreshes the agent links of a changed node
 * and the enclosing group's shape and agent links. accepts defers to the network's repaint filter,
 * so with no filter every event is handled. The boundsMap passed in is only read and changed by
 * moveBounds.
 */
package calralia.base.network.event;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.util.List;
import java.util.Map;

import calralia.Dummy;
import calralia.Element;
import calralia.ElementPropertyChangeRepaintFilter;
import calralia.Group;
import calralia.Link;
import calralia.Node;
import calralia.base.util.ElementUpdater;
import calralia.base.util.GroupUtil;
import calralia.base.util.NetworkConfig;
import calralia.network.ElementBoundsInvalidatableFilter;
import calralia.network.NetworkElementRenderer;
import calralia.network.ui.GroupUI;
import calralia.network.ui.LinkUI;

public class ElementInvalidationHandler extends AbstractPropertyHandler {

    /**
     * Maps an element to its cached Rectangle2D bounds. moveBounds shifts these rectangles in
     * place, so whoever holds the map sees the new position.
     */
    private Map boundsMap = null;

    public ElementInvalidationHandler(NetworkElementRenderer renderer,
            Map boundsMap) {
        super(renderer);
        this.boundsMap = boundsMap;
    }

    @Override
    public void handlePropertyChange(PropertyChangeEvent e) {
        invalidateForChange(e);
        invalidateParentAndLinks(e);
    }

    private void invalidateForChange(PropertyChangeEvent e) {
        Element element = (Element) e.getSource();
        String key = e.getPropertyName();
        // Only one branch runs per event, tried in order: link shape keys, group shape keys, the
        // current subnetwork's background, then everything else.
        if (element instanceof Link && GroupUtil.isLinkShapeProperty(key, e)) {
            LinkUI elementUI = (LinkUI) network.getElementUI(element);
            if (elementUI != null) {
                // Expanding or collapsing a link bundle retags the link index in the data box and
                // invalidates the related link shapes, not just this link's own shape.
                if ("CP:link.bundle.expand".equals(key)) {
                    network.getDataBox().tagLinkIndex(elementUI.getLink());
                    elementUI.invalidateRelatedLinkShapes();
                } else {
                    elementUI.invalidateShape();
                }
            }
        } else if (element instanceof Group && GroupUtil.isGroupShapeProperty(key)) {
            GroupUI elementUI = (GroupUI) network.getElementUI(element);
            if (elementUI != null) {
                elementUI.invalidateShape();
            }
            // An expand change always repaints the whole canvas. Growing the canvas and the
            // group-expanded config hook run only when the group is expanded with nodes.
            if (key.equals("expand")) {
                network.getCanvas().repaint();
                if (ElementUpdater.isExpandedWithNodes(element)) {
                    network.adjustCanvasSize(element);
                    NetworkConfig.handleGroupExpanded(network, element);
                }
            }
        } else if (network.getCurrentSubNetwork() == element
                && key.equals("background")) {
            network.adjustCanvasSize();
            network.getCanvas().repaint();
        } else {
            ElementBoundsInvalidatableFilter filter = network
                    .getElementBoundsInvalidatableFilter();
            // With no filter, or when the filter allows it, the element's bounds are recomputed.
            // Otherwise a location change only translates the cached bounds, and any other key
            // only repaints the element.
            if (filter == null
                    || filter.isElementBoundsInvalidatable(network, element, e)) {
                network.invalidateElementBounds(element);
            } else {
                if (key.equals("location")) {
                    // Both the old and the new value must be Point2D. For example, a move from
                    // (10, 20) to (15, 18) shifts the cached bounds by (5, -2).
                    Point2D value = (Point2D) e.getNewValue();
                    Point2D oldValue = (Point2D) e.getOldValue();
                    moveBounds(element, value.getX() - oldValue.getX(),
                            value.getY() - oldValue.getY());
                } else {
                    network.repaint(element);
                }
            }
        }
    }

    private void invalidateParentAndLinks(PropertyChangeEvent e) {
        Element element = (Element) e.getSource();
        String key = e.getPropertyName();
        // A node's agent links are reshaped when the key is an agent link shape property.
        // Visibility and layer changes instead repaint the whole canvas.
        if (element instanceof Node) {
            if (((Node) element).hasAgentLinks()) {
                if (GroupUtil.isAgentLinkShapeProperty(key)) {
                    List agentLinks = ((Node) element).getAllAgentLinks();
                    for (int i = 0; i < agentLinks.size(); i++) {
                        Link linkInstance = (Link) agentLinks.get(i);
                        LinkUI linkUIInstance = (LinkUI) network.getElementUI(linkInstance);
                        if (linkUIInstance != null) {
                            linkUIInstance.invalidateShape();
                        }
                    }
                } else {
                    if ("visible".equals(key) || "layerID".equals(key)) {
                        network.getCanvas().repaint();
                    }
                }
            }
        }
        // Links and Dummy elements never invalidate their parent. A parent group whose isAdjusting
        // flag is set is skipped entirely.
        if (!(element instanceof Link) && !(element instanceof Dummy)) {
            Element parent = element.getParent();
            if (parent instanceof Group && !((Group) parent).isAdjusting()) {
                Group group = (Group) parent;
                GroupUI groupUI = (GroupUI) network.getElementUI(group);
                if (groupUI != null) {
                    groupUI.invalidateShape();
                }
                // The parent group's own agent links are reshaped as well, in the same way as the
                // node case above.
                if (group.hasAgentLinks()) {
                    List agentLinks = group.getAllAgentLinks();
                    for (int i = 0; i < agentLinks.size(); i++) {
                        Link linkInstance = (Link) agentLinks.get(i);
                        LinkUI linkUIInstance = (LinkUI) network.getElementUI(linkInstance);
                        if (linkUIInstance != null) {
                            linkUIInstance.invalidateShape();
                        }
                    }
                }
            }
        }
    }

    private void moveBounds(Element element, double offsetX, double offsetY) {
        // An element with no cached bounds is left alone. Width and height are kept, and only the
        // origin moves.
        Rectangle2D bounds = (Rectangle2D) boundsMap.get(element);
        if (bounds != null) {
            bounds.setFrame(bounds.getX() + offsetX, bounds.getY() + offsetY,
                    bounds.getWidth(), bounds.getHeight());
        }
    }

    @Override
    public boolean accepts(PropertyChangeEvent e) {
        ElementPropertyChangeRepaintFilter filter = network.getElementPropertyChangeRepaintFilter();
        // With no repaint filter installed, every event is accepted.
        return filter == null || filter.isInterested((Element) e.getSource(), e);
    }
}
