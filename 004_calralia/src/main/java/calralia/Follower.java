package calralia;

/**
 * A node that can be attached to a host node: it moves along when its host moves.
 */
public class Follower extends Node {

    private Node host = null;

    public Follower() {
        super();
    }

    public Follower(Object id) {
        super(id);
    }

    public Node getHost() {
        return host;
    }

    /**
     * A host that is this follower, or that follows this follower, is refused.
     */
    public void setHost(Node host) {
        if (host == this.host) {
            return;
        }
        if (host == this || (host instanceof Follower && ((Follower) host).isHostOn(this))) {
            throw new IllegalArgumentException("A follower can't follow itself.");
        }
        Node old = this.host;
        if (old != null) {
            old.removeFollower(this);
        }
        this.host = host;
        if (host != null) {
            host.addFollower(this);
        }
        firePropertyChange("host", old, host);
    }

    /**
     * Whether the node is this follower's host or, through a chain of followers, its host's host.
     */
    public boolean isHostOn(Node node) {
        Node h = host;
        while (h != null) {
            if (h == node) {
                return true;
            }
            h = h instanceof Follower ? ((Follower) h).getHost() : null;
        }
        return false;
    }
}
