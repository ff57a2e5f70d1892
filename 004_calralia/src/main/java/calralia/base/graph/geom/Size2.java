/*
 * Fixed after construction: the two doubles have getters but no setters, and no check keeps them
 * non-negative.
 */
package calralia.base.graph.geom;

/**
 * A width and a height.
 */
public class Size2 {

    private double width;
    private double height;

    public Size2(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
