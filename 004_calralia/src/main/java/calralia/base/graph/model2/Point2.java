/*
 * Mutable coordinate of one bend point; the protected constructor limits creation to this package
 * and subclasses, such as Polyline.insertPoint.
 */
package calralia.base.graph.model2;

public class Point2 {

    double x;
    double y;

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    protected Point2(double x, double y) {
        this.x = x;
        this.y = y;
    }

}
