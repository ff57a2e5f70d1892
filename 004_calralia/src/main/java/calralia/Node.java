package calralia;

import calralia.base.util.GroupUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * An element that links connect. It knows the links ending at it, the links for which it stands
 * in as agent (while their real end is hidden inside it), and the followers it hosts; moving it
 * moves its followers by the same offset.
 */
public class Node extends BaseElement {

    /**
     * Stays null until the first link is added and goes back to null when the last one is removed.
     */
    private List links = null;
    private List agentLinks = null;
    private List followers = null;

    public Node() {
        super();
    }

    public Node(Object id) {
        super(id);
    }

    public String getUIClassID() {
        return "NodeUI";
    }

    public void setLocation(int x, int y) {
        // The offset must be taken before super.setLocation changes getX and getY.
        int dx = x - getX();
        int dy = y - getY();
        super.setLocation(x, y);
        // Followers move by the same offset as this node. Nothing runs when the position is
        // unchanged or no follower is hosted.
        if ((dx != 0 || dy != 0) && followers != null) {
            // The loop runs over a snapshot, so changes to the followers list during the moves do
            // not affect it.
            Object[] array = followers.toArray();
            for (int i = 0; i < array.length; i++) {
                Follower follower = (Follower) array[i];
                follower.setLocation(follower.getX() + dx, follower.getY() + dy);
            }
        }
    }

    // ---- links ----

    void addLink(Link link) {
        if (links == null) {
            links = new ArrayList();
        }
        // Each link is kept once; adding it again changes nothing.
        if (!links.contains(link)) {
            links.add(link);
        }
    }

    void removeLink(Link link) {
        if (links != null) {
            links.remove(link);
            // An empty list is dropped back to null, so getAllLinks returns null rather than an
            // empty list.
            if (links.isEmpty()) {
                links = null;
            }
        }
    }

    void addAgentLink(Link link) {
        if (agentLinks == null) {
            agentLinks = new ArrayList();
        }
        if (!agentLinks.contains(link)) {
            agentLinks.add(link);
        }
    }

    void removeAgentLink(Link link) {
        if (agentLinks != null) {
            agentLinks.remove(link);
            if (agentLinks.isEmpty()) {
                agentLinks = null;
            }
        }
    }

    /**
     * The links whose from or to node is this node; null when there are none.
     */
    public List getAllLinks() {
        return links;
    }

    /**
     * The links drawn to this node, as the visible agent of one of their ends; null when there are
     * none.
     */
    public List getAllAgentLinks() {
        return agentLinks;
    }

    public boolean hasAgentLinks() {
        return agentLinks != null && !agentLinks.isEmpty();
    }

    /**
     * The links going from this node to itself; null when there are none.
     */
    public List getLoopLinks() {
        if (links == null) {
            return null;
        }
        // Made only when a loop is found, so a node without loops gives null.
        List loops = null;
        for (int i = 0; i < links.size(); i++) {
            Link link = (Link) links.get(i);
            if (link.isLoop()) {
                if (loops == null) {
                    loops = new ArrayList();
                }
                loops.add(link);
            }
        }
        return loops;
    }

    // ---- followers ----

    void addFollower(Follower follower) {
        if (followers == null) {
            followers = new ArrayList();
        }
        // Each follower is kept once, so it is moved once per move of this node.
        if (!followers.contains(follower)) {
            followers.add(follower);
        }
    }

    void removeFollower(Follower follower) {
        if (followers != null) {
            followers.remove(follower);
            if (followers.isEmpty()) {
                followers = null;
            }
        }
    }

    /**
     * The followers hosted by this node; null when there are none.
     */
    public List getAllFollowers() {
        return followers;
    }

    public boolean isDrawImageShape() {
        return GroupUtil.getBoolean(this, "draw.image.shape");
    }
}
