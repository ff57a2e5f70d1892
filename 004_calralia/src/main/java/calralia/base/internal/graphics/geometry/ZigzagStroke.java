/*
 * Builds a new polyline that follows the flattened input path. It places a vertex every wavelength
 * along the path, starting half a wavelength in, and pushes each vertex off the path by the
 * amplitude, on alternating sides. The distance still owed to the next vertex is carried from
 * segment to segment, so the spacing stays even around corners. The inner stroke then outlines
 * this polyline.
 */
package calralia.base.internal.graphics.geometry;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

/**
 * Draws a path as a zigzag line: the path is walked in steps of the wavelength and the points
 * alternate by the amplitude on either side of it; the zigzag is then drawn with the inner stroke.
 */
public class ZigzagStroke implements Stroke {

    private Stroke stroke;
    private float amplitude;
    private float wavelength;

    public ZigzagStroke(Stroke stroke, int amplitude, int wavelength) {
        this.stroke = stroke;
        // The minimums of 1 and 2 keep the offset visible and the step positive, so the inner loop
        // always advances.
        this.amplitude = Math.max(amplitude, 1);
        this.wavelength = Math.max(wavelength, 2);
    }

    public Shape createStrokedShape(Shape shape) {
        GeneralPath result = new GeneralPath();
        // Curves become line segments that stay within 1 unit of the original.
        PathIterator it = new FlatteningPathIterator(shape.getPathIterator(null), 1);
        float[] points = new float[6];
        float moveX = 0, moveY = 0, lastX = 0, lastY = 0;
        float next = 0;
        int phase = 0;
        while (!it.isDone()) {
            int type = it.currentSegment(points);
            if (type == PathIterator.SEG_MOVETO) {
                moveX = lastX = points[0];
                moveY = lastY = points[1];
                result.moveTo(moveX, moveY);
                // Each subpath restarts the spacing, but phase is kept, so the alternation of
                // sides carries on.
                next = wavelength / 2;
            } else {
                float thisX = type == PathIterator.SEG_CLOSE ? moveX : points[0];
                float thisY = type == PathIterator.SEG_CLOSE ? moveY : points[1];
                float dx = thisX - lastX;
                float dy = thisY - lastY;
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                // next is always above zero here, so a zero-length segment skips the loop and
                // never divides by zero. Example: wavelength 10, amplitude 3, a segment from (0,0)
                // to (25,0) and next 5 give vertices at (5,-3), (15,3) and (25,-3), after which
                // next is 35 - 25 = 10.
                if (distance >= next) {
                    float r = 1.0f / distance;
                    while (distance >= next) {
                        float x = lastX + next * dx * r;
                        float y = lastY + next * dy * r;
                        float side = (phase & 1) == 0 ? amplitude : -amplitude;
                        result.lineTo(x + side * dy * r, y - side * dx * r);
                        next += wavelength;
                        phase++;
                    }
                }
                next -= distance;
                lastX = thisX;
                lastY = thisY;
                if (type == PathIterator.SEG_CLOSE) {
                    // A close goes straight back to the subpath start after its zigzag points.
                    result.lineTo(thisX, thisY);
                }
            }
            it.next();
        }
        // Ends the polyline at the true end of the path; an empty shape has no current point and
        // stays empty.
        if (result.getCurrentPoint() != null) {
            result.lineTo(lastX, lastY);
        }
        return stroke.createStrokedShape(result);
    }
}
