package calralia.table.renderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

import calralia.TUIManager;

/**
 *  StrokeRenderer is a renderer for rendering Stroke.
 *  you may set the value to a String(StrokeType).
 *  Please note: the dataType of column must be java.lang.String or java.awt.Stroke
 *
 */
public class StrokeRenderer extends AbstractCanvasRenderer {
    public StrokeRenderer() {
        this("false");
    }
    
    public StrokeRenderer(String considerDropDownIcon) {
        super(considerDropDownIcon);
    }
    
    public void paintContent(Graphics2D g2, int w, int h) {
        Stroke stroke = null;
        // A Stroke is drawn as given, and a String is looked up as a stroke type name.
        if (value instanceof Stroke) {
            stroke = (Stroke)value;
        } else if (value instanceof String) {
            stroke = TUIManager.getStrokeByType((String)value);
        }

        // Any other value, or a name that does not resolve to a stroke, leaves the cell blank.
        if (stroke != null) {
            g2.setStroke(stroke);
            g2.setColor(Color.BLACK);
            g2.drawLine(5, h / 2, w - 5, h / 2);
        }
    }
}
