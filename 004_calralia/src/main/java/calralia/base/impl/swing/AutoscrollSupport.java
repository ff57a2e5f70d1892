/*
 * Computes the autoscroll band from the component's visible rectangle and the configured insets.
 * On each autoscroll call, it moves a one-pixel target past the nearby visible edge, so
 * scrollRectToVisible scrolls the component towards that edge.
 */
package calralia.base.impl.swing;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * Scrolls a component while something is dragged near its visible edges (for the Autoscroll of
 * drag and drop): the insets say how near.
 */
public class AutoscrollSupport {

    private JComponent component;
    private Insets insets;

    public AutoscrollSupport(JComponent component, Insets insets) {
        this.component = component;
        this.insets = insets;
    }

    /**
     * The band along the visible edges where a drag scrolls, in component coordinates.
     */
    public Insets getAutoscrollInsets() {
        // outer starts at 0,0, so each inset is the distance from a component edge to the matching
        // visible edge, plus the configured inset. With height 1000, visible y 100, visible height
        // 300 and top and bottom insets of 10, top is 110 and bottom is 1000 - 300 - 100 + 10 =
        // 610.
        Rectangle outer = new Rectangle(component.getSize());
        Rectangle inner = component.getVisibleRect();
        return new Insets(inner.y - outer.y + insets.top, inner.x - outer.x + insets.left,
                outer.height - inner.height - inner.y + outer.y + insets.bottom, outer.width - inner.width - inner.x + outer.x + insets.right);
    }

    /**
     * Scrolls a step towards the edge the point is near.
     */
    public void autoscroll(Point cursor) {
        Rectangle visible = component.getVisibleRect();
        Rectangle target = new Rectangle(cursor.x, cursor.y, 1, 1);
        if (cursor.y < visible.y + insets.top) {
            // Moving the target one inset past the cursor scrolls by about that much, and the
            // clamp at 0 keeps it inside the component. Visible y 100, top inset 10 and cursor y
            // 105 give target y 95.
            target.y = Math.max(0, cursor.y - insets.top);
        } else if (cursor.y > visible.y + visible.height - insets.bottom) {
            target.y = cursor.y + insets.bottom;
        }
        if (cursor.x < visible.x + insets.left) {
            target.x = Math.max(0, cursor.x - insets.left);
        } else if (cursor.x > visible.x + visible.width - insets.right) {
            target.x = cursor.x + insets.right;
        }
        // A point away from every edge leaves the target under the cursor, inside the visible
        // rectangle, so nothing scrolls.
        component.scrollRectToVisible(target);
    }
}
