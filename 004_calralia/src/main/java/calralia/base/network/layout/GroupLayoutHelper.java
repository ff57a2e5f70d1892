/*
 * Prepares elements for a layout run and lays out the contents of each top-level group first.
 * getLayoutElements filters the incoming elements. When no parent group is set, it also calls
 * layoutGroup on each group it meets. layoutGroup records that group's expand state, expands it,
 * lays out its children with the same layout handler, records the new centers as one undo event
 * and leaves the child groups expanded. restoreExpandStates has to run after the outer layout to
 * put the recorded states back. All group work is skipped when expandGroups is false or a parent
 * group is given.
 */
package calralia.base.network.layout;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import calralia.Element;
import calralia.Generator;
import calralia.Group;
import calralia.Link;
import calralia.Node;
import calralia.UndoRedoEvent;
import calralia.base.geometry2.Position;
import calralia.base.graph.model.Vertex;
import calralia.base.layout.handler.LayoutHandler;
import calralia.network.TNetwork;

class GroupLayoutHelper {

    private LayoutHandler layouter;
    private int orientation;
    private TNetwork network = null;
    private Iterator elements = null;
    private Generator generator = null;
    /**
     * Maps each group handled by layoutGroup to its expand state before the helper changed it. It
     * also stops a group from being laid out twice.
     */
    private Map expandStates = new HashMap();
    private boolean expandGroups;
    private Group parentGroup = null;

    public GroupLayoutHelper(TNetwork network, Iterator elements,
            LayoutHandler layouter, int orientation, Generator generator,
            boolean expandGroups, Group group) {
        this.layouter = layouter;
        this.orientation = orientation;
        this.network = network;
        this.elements = elements;
        this.generator = generator;
        this.expandGroups = expandGroups;
        parentGroup = group;
    }

    public void restoreExpandStates() {
        // Nothing was recorded in these cases, because layoutGroup returns early under the same
        // conditions.
        if (!expandGroups || parentGroup != null) {
            return;
        }
        Iterator it = expandStates.keySet().iterator();
        while (it.hasNext()) {
            Group group = (Group) it.next();
            // This network setting overrides the recorded states, so every group touched here ends
            // up expanded.
            if ((network != null)
                    && (network.isExpandGroupAfterLayout())) {
                group.setExpand(true);
            } else {
                Boolean expand = (Boolean) expandStates.get(group);
                if (expand != null) {
                    group.setExpand(expand.booleanValue());
                }
            }
        }
    }

    /**
     * Consumes the source iterator, so a second call returns an empty iterator. The returned
     * iterator is the one the outer layout must use.
     */
    public Iterator getLayoutElements() {
        List nodes = new LinkedList();
        while (elements.hasNext()) {
            Element element = (Element) elements.next();
            // Self-loop links are dropped here. LayoutContext would also skip any link whose two
            // ends map to the same vertex.
            if (element instanceof Link) {
                if (!((Link) element).isLoop()) {
                    nodes.add(element);
                }
            } else {
                // In a whole-network run, children of a group are left out of the outer layout.
                // They are placed only when their group is among the elements and layoutGroup
                // handles it.
                if ((parentGroup == null) && (element.getParent() instanceof Group)) {
                    continue;
                }

                // When a parent group is given, that group itself is excluded, so only its
                // contents are arranged.
                if ((parentGroup == null)
                        || ((parentGroup != null) && (parentGroup != element))) {
                    nodes.add(element);
                }

                if ((parentGroup == null) && (element instanceof Group)) {
                    layoutGroup((Group) element);
                }
            }
        }
        return nodes.iterator();
    }

    /**
     * Nested groups are handled first, depth first, and collapsed before their parent's context is
     * built. After the parent's layout, every direct child group is expanded again.
     */
    public void layoutGroup(Group group) {
        if ((!expandGroups) || (expandStates.containsKey(group))
                || (parentGroup != null)) {
            return;
        }
        // The state is recorded before expanding so restoreExpandStates can put it back. The
        // containsKey check above relies on this entry to skip repeat work.
        expandStates.put(group, Boolean.valueOf(group.isExpand()));
        group.setExpand(true);
        // Links among the children are gathered only through their nodes. The LinkedHashSet keeps
        // iteration order and drops a link reached from both of its ends.
        Set children = new LinkedHashSet();
        Iterator it = group.children();
        while (it.hasNext()) {
            Element element = (Element) it.next();
            if (element instanceof Group) {
                Group childGroup = (Group) element;
                layoutGroup(childGroup);
                childGroup.setExpand(false);
            }
            if (!(element instanceof Link)) {
                children.add(element);
            }
            if (element instanceof Node) {
                List links = ((Node) element).getAllLinks();
                if (links != null) {
                    children.addAll(links);
                }
            }
        }

        // parentGroup is always null at this point, so the context toggles each nested group's
        // expand flag while measuring it.
        LayoutContext context = new LayoutContext(network, children.iterator(), generator,
                orientation, expandGroups, parentGroup);
        Map newLocations = new HashMap();
        Map oldLocations = new HashMap();
        boolean ignoring = false;
        try {
            this.layouter.apply(context);
            // Applies the same orientation rotation that LayoutExecutor uses to each computed
            // center. Unlike the outer run, no offset or minimum shift follows.
            AffineTransform tx = LayoutExecutor.getOrientationTransform(orientation);
            if (network != null) {
                // Property changes from the moves are muted in the undo manager, so the whole move
                // is recorded as one UndoRedoEvent of old and new centers.
                network.getDataBox().getUndoRedoManager().setIgnorePropertyChange(true);
                ignoring = true;
            }
            Iterator nIt = context.getNodeMap().keySet().iterator();
            while (nIt.hasNext()) {
                Element element = (Element) nIt.next();
                Vertex node = context.getNode(element);
                Position p = context.getNodeCenter(node);
                // The old center is read before the move. The new center is read back from the
                // element, so it holds what setCenterLocation stored.
                oldLocations.put(element, element.getCenterLocation());
                if (tx != null) {
                    Point2D from = new Point2D.Double(p.x, p.y);
                    Point2D to = new Point2D.Double();
                    tx.transform(from, to);
                    element.setCenterLocation(to.getX(), to.getY());
                } else {
                    element.setCenterLocation(p.x, p.y);
                }
                newLocations.put(element, element.getCenterLocation());
            }

            if (network != null) {
                ignoring = false;
                network.getDataBox().getUndoRedoManager().setIgnorePropertyChange(false);
                network.getDataBox().getUndoRedoManager().addEvent(
                        new UndoRedoEvent(oldLocations, newLocations));
            }
        } catch (Exception ex) {
            // On failure the undo manager is unmuted if it was muted, and the moves made so far
            // are recorded. The exception is not rethrown, and the child groups are still
            // re-expanded below.
            if (ignoring) {
                network.getDataBox().getUndoRedoManager().setIgnorePropertyChange(false);
                network.getDataBox().getUndoRedoManager().addEvent(
                        new UndoRedoEvent(oldLocations, newLocations));
            }
        }
        // Direct child groups end up expanded even though the loop above collapsed them.
        Iterator it2 = group.children();
        while (it2.hasNext()) {
            Element element = (Element) it2.next();
            if (element instanceof Group) {
                ((Group) element).setExpand(true);
            }
        }
    }
}
