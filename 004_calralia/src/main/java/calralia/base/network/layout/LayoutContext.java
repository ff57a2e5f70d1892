/*
 * Builds a graph model for a layout handler from network elements. Each non-link element with
 * bounds becomes a vertex sized from the generator or from its bounds. Each link whose two end
 * agents both have distinct vertices becomes an edge. getNodeMap and getNode let callers map
 * elements back to vertices after the layout to read the computed centers.
 */
package calralia.base.network.layout;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import calralia.Element;
import calralia.Generator;
import calralia.Group;
import calralia.Link;
import calralia.Node;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model2.GraphModel;
import calralia.network.TNetwork;
import calralia.network.ui.ElementUI;
import calralia.network.ui.GroupUI;

class LayoutContext extends GraphModel {

    /**
     * Maps an element to its Vertex. Only elements that got a vertex appear here, so links and
     * elements without bounds are absent.
     */
    private Map nodes = new HashMap();

    public Map getNodeMap() {
        return nodes;
    }

    public Vertex getNode(Object id) {
        return (Vertex) nodes.get(id);
    }

    public LayoutContext(TNetwork network, Iterator elements, Generator generator, int orientation, boolean recursive, Group group) {
        List edges = new LinkedList();
        while (elements.hasNext()) {
            Element element = (Element) elements.next();
            // Links are collected first and turned into edges only after every vertex exists, so
            // the order of the input iterator does not matter.
            if (element instanceof Link) {
                edges.add(element);
            } else {
                Rectangle bounds = null;
                // In recursive whole-network runs, a group is expanded only while its bounds are
                // measured and is collapsed again below.
                if (element instanceof Group) {
                    if (recursive && (group == null)) {
                        ((Group) element).setExpand(true);
                    }
                }

                // Bounds come from the group UI's bounds or shape bounds, or from the element UI's
                // bounds when attachments count, and otherwise from the model bounds. Without a
                // network, the model bounds are always used.
                if ((network != null) && (element instanceof Group)) {
                    GroupUI ui = (GroupUI) network.getElementUI(element);
                    if (network.isConsiderAttachmentOnLayout()) {
                        bounds = ui.getUIBounds();
                    } else {
                        bounds = ui.getShape().getBounds();
                    }
                } else if ((network != null) && (network.isConsiderAttachmentOnLayout())) {
                    ElementUI ui = network.getElementUI(element);
                    bounds = ui.getUIBounds();
                } else {
                    bounds = element.getBounds();
                }

                if (element instanceof Group) {
                    if (recursive && (group == null)) {
                        ((Group) element).setExpand(false);
                    }
                }
                // An element without bounds gets no vertex, so it and its links are left out of
                // the layout.
                if (bounds == null) {
                    continue;
                }

                Vertex n = createNode();
                Dimension d = null;
                if (generator != null) {
                    d = (Dimension) generator.generate(element);
                }
                if (d != null) {
                    // For orientation 5 or 6 the width and height are passed swapped, matching the
                    // quarter-turn rotation applied later. For example, a 40x20 size is passed as
                    // 20, 40.
                    if ((orientation == 6) || (orientation == 5)) {
                        setNodeLocationXY(n, d.height, d.width);
                    } else {
                        setNodeLocationXY(n, d.width, d.height);
                    }

                } else {
                    if ((orientation == 6) || (orientation == 5)) {
                        setNodeLocationXY(n, bounds.height, bounds.width);
                    } else {
                        setNodeLocationXY(n, bounds.width, bounds.height);
                    }

                }
                nodes.put(element, n);
            }

        }

        for (int i = 0; i < edges.size(); i++) {
            Link link = (Link) edges.get(i);
            Node from = link.getFromAgent();
            Node to = link.getToAgent();

            Vertex f = (Vertex) nodes.get(from);
            Vertex t = (Vertex) nodes.get(to);
            // An edge needs two distinct vertices, so self-loops and links to elements outside
            // this set are skipped.
            if ((f != null) && (t != null) && (f != t)) {
                createLink(f, t);
            }
        }

    }
}
