package calralia.table.renderer;

import java.awt.geom.Point2D;

import javax.swing.table.DefaultTableCellRenderer;

import calralia.TUIManager;
import calralia.CalraLiaUtil;

/**
 *  PointRenderer is a renderer for rendering Point.
 *  Please note: the dataType of column must be java.awt.geom.Point2D
 *
 */
public class PointRenderer extends DefaultTableCellRenderer {
    public PointRenderer() {
        this(TUIManager.getString("table.alignment.number"));
    }

    public PointRenderer(String alignment){
        CalraLiaUtil.setHorizontalAlignment(this, alignment);
    }
    
    public void setValue(Object value) {
        String text = null;
        if (value instanceof Point2D) {
            Point2D p = (Point2D) value;
            // For example a point at (3, 4) shows as "3.0,4.0"; other values leave the text null.
            text = p.getX() + "," + p.getY();
        }
        
        setText(text);
        setToolTipText(text);
    }
}
