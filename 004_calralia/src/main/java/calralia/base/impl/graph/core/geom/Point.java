/*
 * Keeps two double coordinates fixed at construction and exposes them through accessors; toString
 * renders them as, for example, (1.5,2.0).
 */
package calralia.base.impl.graph.core.geom;

/**
 * An immutable point of double coordinates.
 */
public class Point {

    private final double x;
    private final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    public String toString() {
        return "(" + x + "," + y + ")";
    }
}
