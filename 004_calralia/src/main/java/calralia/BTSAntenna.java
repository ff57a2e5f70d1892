/*
 * Models an antenna as a pie sector around a beam center, which is the center of a parent BTS or
 * else of the antenna's own base bounds. The sector starts at the angle, spans the extent and has
 * the antenna's width as its radius. The shape is cached together with the center and radius it
 * was built for, and it defines the antenna's bounds. The arrow and the hotspot lie on the
 * sector's middle direction. Display colors, stroke and flags are looked up by key through
 * GroupUtil.
 */
package calralia;

import java.awt.Stroke;

import java.awt.Color;

import calralia.base.util.GroupUtil;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * An antenna of a base station, drawn as a beam sector around the center of its parent BTS (or of
 * its own bounds without one): the sector starts at the angle, in degrees, spans the extent and
 * reaches as far as the antenna is wide.
 */
public class BTSAntenna extends BaseEquipment {

    private double angle = 0;
    private double extent = 60;
    private float beamAlpha = 0.6f;
    /**
     * Cached sector, plus the center and radius it was built from; these are transient, so a
     * deserialized antenna rebuilds its shape.
     */
    private transient Shape antennaShape = null;
    private transient Point2D antennaShapeCenter = null;
    private transient double antennaShapeRadius = 0;

    public BTSAntenna() {
        super();
    }

    public BTSAntenna(Object id) {
        super(id);
    }

    public String getUIClassID() {
        return "BTSAntennaUI";
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        double old = this.angle;
        this.angle = angle;
        // Drops the cached sector so the next getAntennaShape uses the new angle.
        invalidateAntennaShape();
        firePropertyChange("angle", old, angle);
    }

    public double getExtent() {
        return extent;
    }

    public void setExtent(double extent) {
        double old = this.extent;
        this.extent = extent;
        invalidateAntennaShape();
        firePropertyChange("extent", old, extent);
    }

    public float getBeamAlpha() {
        return beamAlpha;
    }

    public void setBeamAlpha(float beamAlpha) {
        float old = this.beamAlpha;
        this.beamAlpha = beamAlpha;
        firePropertyChange("beamAlpha", new Float(old), new Float(beamAlpha));
    }

    private Point2D getBeamCenter() {
        Element parent = getParent();
        // Uses super.getBounds for a lone antenna because this class's getBounds is built from the
        // sector, which needs this center, so calling it here would recurse.
        Rectangle r = parent instanceof BTS ? parent.getBounds() : super.getBounds();
        return new Point2D.Double(r.getCenterX(), r.getCenterY());
    }

    public void invalidateAntennaShape() {
        antennaShape = null;
    }

    public Shape getAntennaShape() {
        Point2D c = getBeamCenter();
        double r = getWidth();
        // Also rebuilds when the center or radius changed, so a moved parent or a resized antenna
        // gives a new shape without an explicit invalidate.
        if (antennaShape == null || !c.equals(antennaShapeCenter) || r != antennaShapeRadius) {
            // The frame is a square of side 2r centered on c. For c=(100,100), r=50 it is
            // (50,50,100,100), and angle 0 with extent 60 gives a sector from three o'clock
            // counterclockwise to 60 degrees.
            antennaShape = new Arc2D.Double(c.getX() - r, c.getY() - r, 2 * r, 2 * r, angle, extent, Arc2D.PIE);
            antennaShapeCenter = c;
            antennaShapeRadius = r;
        }
        return antennaShape;
    }

    /**
     * A small triangle at the outer middle of the beam, pointing away from the center.
     */
    public Shape getArrowShape() {
        Point2D c = getBeamCenter();
        double r = getWidth();
        // The middle direction of the sector; angle 0 and extent 60 give 30 degrees.
        double mid = Math.toRadians(angle + extent / 2);
        double tipX = c.getX() + Math.cos(mid) * r;
        // Y is subtracted because screen y grows downward, which matches the counterclockwise
        // angles of Arc2D.
        double tipY = c.getY() - Math.sin(mid) * r;
        // The base sits 8 pixels inward from the tip, and its corners lie 4 pixels to each side,
        // giving a triangle 8 long and 8 wide.
        double baseX = c.getX() + Math.cos(mid) * (r - 8);
        double baseY = c.getY() - Math.sin(mid) * (r - 8);
        double side = mid + Math.PI / 2;
        GeneralPath arrow = new GeneralPath();
        arrow.moveTo((float) tipX, (float) tipY);
        arrow.lineTo((float) (baseX + Math.cos(side) * 4), (float) (baseY - Math.sin(side) * 4));
        arrow.lineTo((float) (baseX - Math.cos(side) * 4), (float) (baseY + Math.sin(side) * 4));
        arrow.closePath();
        return arrow;
    }

    public Point getHotspot() {
        Point2D c = getBeamCenter();
        double mid = Math.toRadians(angle + extent / 2);
        // Half the radius along the middle direction: with c=(100,100), width 50 and mid 30
        // degrees the point is (121,87) after truncation.
        double r = getWidth() / 2.0;
        return new Point((int) (c.getX() + Math.cos(mid) * r), (int) (c.getY() - Math.sin(mid) * r));
    }

    public Rectangle getBounds() {
        // The bounds follow the sector, not the stored location, so they move with the parent BTS.
        return getAntennaShape().getBounds();
    }

    public Color getBTSAntennaArrowColor() {
        return GroupUtil.getColor(this, "btsantenna.arrow.color");
    }

    public Color getBTSAntennaOutlineColor() {
        return GroupUtil.getColor(this, "btsantenna.outline.color");
    }

    public Stroke getBTSAntennaOutlineStroke() {
        return GroupUtil.getStroke(this, "btsantenna.outline.stroke");
    }

    public boolean isBTSAntennaArrowShow() {
        return GroupUtil.getBoolean(this, "btsantenna.arrow.show");
    }

    public boolean isBTSAntennaOutlineShow() {
        return GroupUtil.getBoolean(this, "btsantenna.outline.show");
    }
}
