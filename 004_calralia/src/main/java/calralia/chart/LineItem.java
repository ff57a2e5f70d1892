/*
 * Convenience constructors for Item that also store a stroke name through putChartStroke. When no
 * tool tip is given, the name is used as the tool tip, and the format and stroke default to null.
 */
package calralia.chart;

import java.awt.Color;
import java.text.NumberFormat;

public class LineItem extends Item {

    public LineItem() {
    }

    public LineItem(String name, double value, Color color) {
        this(name, value, color, name, null);
    }

    public LineItem(String name, double value, Color color, String stroke) {
        this(name, value, color, name, null, stroke);
    }

    public LineItem(String name, double value, Color color, String toolTip, NumberFormat format) {
        this(name, value, color, toolTip, format, null);
    }

    public LineItem(String name, double value, Color color, String toolTip, NumberFormat format, String stroke) {
        super(name, value, color, toolTip, format);
        this.putChartStroke(stroke);
    }

}
