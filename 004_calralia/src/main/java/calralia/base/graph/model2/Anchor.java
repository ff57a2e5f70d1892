/*
 * A mutable end point of a path, holding a position and the path it belongs to. copy keeps only
 * the position; the owner is set when a path adopts the anchor.
 */
package calralia.base.graph.model2;

public class Anchor {

    protected double x;
    protected double y;

    protected AbstractPath owner;

    public Anchor() {
        this(0d, 0d);
    }

    public Anchor(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Anchor copy() {
        return new Anchor(x, y);
    }

    void setOwner(AbstractPath owner) {
        this.owner = owner;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
