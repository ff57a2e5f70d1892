package calralia.base;

import java.awt.geom.Point2D;
import java.io.Serializable;

/**
 * A point of double coordinates that can be serialized, for platforms whose Point2D.Double
 * cannot.
 */
public class SerializablePoint2D extends Point2D implements Serializable {

    /**
     * Kept in this class so default serialization writes them; Point2D itself is not Serializable.
     */
    private double x;
    private double y;

    public SerializablePoint2D(double x, double y) {
        this.x = x;
        this.y = y;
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
