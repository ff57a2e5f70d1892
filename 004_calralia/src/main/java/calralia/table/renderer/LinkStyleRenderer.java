package calralia.table.renderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Stroke;

import calralia.LinkStyleFactory;
import calralia.base.util.LinkStyleFactoryManager;

/**
 *  LinkStyleRenderer is a renderer for rendering link style(String link style name value).
 *  Please note: the dataType of column must be java.lang.String
 *  You can draw your link style in method paintContent.
 *
 */
public class LinkStyleRenderer extends AbstractCanvasRenderer {
    public LinkStyleRenderer(){
        this("false");
    }

    public LinkStyleRenderer(String considerDropDownIcon){
        super(considerDropDownIcon);
        // Fixed preferred size of 30 by 24 pixels for the line preview.
        setPreferredSize(new Dimension(30, 24));
    }
    
    public void paintContent(Graphics2D g2, int w, int h){
        Stroke stroke = null;
        if (value instanceof String){
            // The factory's stroke is built with width 4 and drawn across the cell's vertical
            // middle.
            LinkStyleFactory factory = LinkStyleFactoryManager.getStyleFactory((String)value);
            stroke = factory.createStroke(4);
        }
        // Non-String values draw nothing and leave the cell blank.
        if (stroke != null) {
            g2.setStroke(stroke);
            g2.setColor(Color.darkGray);
            g2.drawLine(5, h / 2, w - 5, h / 2);
        }
    }
}
