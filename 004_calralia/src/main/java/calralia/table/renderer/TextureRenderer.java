/*
 * Paints a sample of the texture named by a String cell value, created in black, into a 30 by 24
 * preferred area through the canvas base class.
 */
package calralia.table.renderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Paint;

import calralia.base.network.paint.TexturePaintFactory;
import calralia.base.util.TextureFactoryManager;

/**
 *  TextureRenderer is a renderer for rendering Texture.
 *  Please note: the dataType of column must be java.lang.String(texureType)
 *
 */
public class TextureRenderer extends AbstractCanvasRenderer {
    public TextureRenderer(){
        this("false");
    }

    public TextureRenderer(String considerDropDownIcon){
        super(considerDropDownIcon);
        setPreferredSize(new Dimension(30, 24));
    }
    
    public void paintContent(Graphics2D g2, int w, int h){
        Paint paint = null;
        if (value instanceof String){
            // When the manager returns null, or when the value isn't a String, paint stays null
            // and nothing is drawn.
            TexturePaintFactory factory = TextureFactoryManager.getFactory((String)value);
            if (factory != null)
                paint = factory.createPaint(Color.BLACK);
        }
        if (paint != null) {
            g2.setPaint(paint);
            g2.fillRect(5, 2, w - 5, h - 4);
        }
    }
}
