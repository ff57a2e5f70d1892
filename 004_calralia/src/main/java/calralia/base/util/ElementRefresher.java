package calralia.base.util;

import java.util.Iterator;

import calralia.Element;
import calralia.Follower;
import calralia.Group;
import calralia.Link;
import calralia.Node;
import calralia.TDataBox;

/**
 * Keeps the drawing order of a data box sensible: an element is drawn above its parent, its host
 * and, for a link, the agents of its ends; and its children above itself.
 */
public class ElementRefresher {

    private ElementRefresher() {
    }

    /**
     * Brings the element, with its descendants, to the top when something it must cover is drawn
     * above it.
     */
    public static void refresh(TDataBox box, Element element) {
        if (box == null || element == null || !box.contains(element)) {
            return;
        }
        // The element moves when its parent, its host or an agent at either end of a link comes
        // earlier in the box than it does.
        int index = box.indexOf(element);
        if (isAbove(box, element.getParent(), index)
                || (element instanceof Follower && isAbove(box, ((Follower) element).getHost(), index))
                || (element instanceof Link && (isAbove(box, ((Link) element).getFromAgent(), index) || isAbove(box, ((Link) element).getToAgent(), index)))) {
            moveToTop(box, element);
        }
    }

    private static boolean isAbove(TDataBox box, Element other, int index) {
        // indexOf is negative for elements outside the box, so those never force a move.
        return other != null && box.indexOf(other) >= 0 && box.indexOf(other) < index;
    }

    /**
     * Moves the element to the top, then its descendants above it, parents before children.
     */
    public static void moveToTop(TDataBox box, Element element) {
        if (box == null || element == null || !box.contains(element)) {
            return;
        }
        // The element goes first, then each child and follower in turn, so every later call places
        // a descendant above the ones moved before it.
        box.moveToTop(element);
        for (Iterator it = element.children(); it.hasNext();) {
            moveToTop(box, (Element) it.next());
        }
        if (element instanceof Node && ((Node) element).getAllFollowers() != null) {
            Object[] followers = ((Node) element).getAllFollowers().toArray();
            for (int i = 0; i < followers.length; i++) {
                moveToTop(box, (Element) followers[i]);
            }
        }
    }

    /**
     * Whether the group is expanded with children to draw around.
     */
    public static boolean isExpanded(Group group) {
        // An expanded group without node children counts as not expanded.
        return group.isExpand() && ElementUpdater.hasNodeChildren(group);
    }
}
