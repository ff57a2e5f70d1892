package calralia;

import java.util.ArrayList;
import java.util.List;

/**
 * A link drawn through a list of segments; the whole line or one segment of it can blink.
 */
public class PolyLine extends Link {

    private List segments = new ArrayList();
    private Object blinkingObject = null;

    public PolyLine() {
        super();
    }

    public PolyLine(Object id) {
        super(id);
    }

    public String getUIClassID() {
        return "PolyLineUI";
    }

    public List getSegments() {
        return segments;
    }

    public void setSegments(List segments) {
        List old = this.segments;
        // A null list becomes an empty one, so segments is never null and the loops below need no
        // check.
        this.segments = segments == null ? new ArrayList() : segments;
        firePropertyChange("segments", old, this.segments);
    }

    public void addSegment(Segment segment) {
        segments.add(segment);
        // Passes null as the old value: the list changes in place, so old and new would be the
        // same object.
        firePropertyChange("segments", null, segments);
    }

    public void removeSegment(Segment segment) {
        segments.remove(segment);
        firePropertyChange("segments", null, segments);
    }

    /**
     * The segments in drawing order: segments with a line color of their own come after the
     * others, so they are drawn on top.
     */
    public List getOrderSegments() {
        List plain = new ArrayList();
        List colored = new ArrayList();
        for (int i = 0; i < segments.size(); i++) {
            Segment segment = (Segment) segments.get(i);
            if (segment.getLineColor() == null) {
                plain.add(segment);
            } else {
                colored.add(segment);
            }
        }
        // Colored segments go last, and each group keeps its own order from the segments list.
        plain.addAll(colored);
        return plain;
    }

    /**
     * The segment that blinks, or this line when the whole line blinks; null when nothing blinks.
     */
    public Object getBlinkingObject() {
        return blinkingObject;
    }

    public void setBlinkingObject(Object blinkingObject) {
        Object old = this.blinkingObject;
        this.blinkingObject = blinkingObject;
        firePropertyChange("blinkingObject", old, blinkingObject);
    }

    public boolean isBlinking(Segment segment) {
        // Matching this means the whole line blinks. The null check keeps a null segment from
        // matching when nothing blinks.
        return blinkingObject == this || (blinkingObject != null && blinkingObject == segment);
    }
}
