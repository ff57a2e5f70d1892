package calralia;

/**
 * A node that can be attached to a host node: it moves along when its host moves.
 */
public class Follower extends Node {

    private Node host = null;
    private int width = -1;
    private int height = -1;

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
        // For the same host again, nothing is detached, attached or fired.
        if (host == this.host) {
            return;
        }
        // Checks the whole chain, so a loop a→b→a through followers is refused as well as a direct
        // one.
        if (host == this || (host instanceof Follower && ((Follower) host).isHostOn(this))) {
            throw new IllegalArgumentException("A follower can't follow itself.");
        }
        Node old = this.host;
        if (old != null) {
            // Detach first so the old host no longer moves this follower.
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
            // A host that is not a Follower ends the chain.
            h = h instanceof Follower ? ((Follower) h).getHost() : null;
        }
        return false;
    }

    /**
     * Until a size is set, the size of the image is used.
     */
    public int getWidth() {
        // Stays -1 until setSize is called; a negative size given later falls back the same way.
        return width < 0 ? super.getWidth() : width;
    }

    public int getHeight() {
        return height < 0 ? super.getHeight() : height;
    }

    /**
     * Gives the node a size of its own; fires "width" and "height" for the sides that changed.
     */
    public void setSize(int width, int height) {
        // Old values come through the getters, so the first event reports the image size as the
        // old value.
        int oldWidth = getWidth();
        int oldHeight = getHeight();
        this.width = width;
        this.height = height;
        firePropertyChange("width", oldWidth, width);
        firePropertyChange("height", oldHeight, height);
    }
}
