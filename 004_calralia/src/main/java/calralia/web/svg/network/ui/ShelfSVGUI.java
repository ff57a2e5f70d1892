/*
 * Draws a shelf as the default node body with one rectangle per equipment index appended on top.
 * Each rectangle is filled with the shelf's paint body colour at the render alpha.
 */
package calralia.web.svg.network.ui;

import java.awt.Color;
import java.awt.Rectangle;

import calralia.Shelf;
import calralia.base.svg.SVGPainter;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;
import calralia.web.svg.network.TSVGNetwork;

public class ShelfSVGUI extends NodeSVGUI {

    private Shelf shelf;
    
    public ShelfSVGUI(final TSVGNetwork network, final Shelf shelf) {
        super(network, shelf);
        this.shelf = shelf;
    }

    protected SVGStruct toDefaultBodySVG(final SVGContext context) {
        SVGStruct struct = super.toDefaultBodySVG(context);
        int count = shelf.getEquipCount();
        // With no equipment the parent's struct is returned as is; otherwise the same struct
        // object gets its SVG replaced with the extended markup.
        if (count > 0) {
            StringBuffer sb = new StringBuffer(struct.getSvg());
            float alpha = getRenderAlpha(); 
            Color color = getPaintBodyColor(shelf.getBodyColor());
            // Rectangles follow the order of getEquipBoundsByIndex, so later ones paint over
            // earlier overlapping ones.
            for (int i = 0; i < count; i++) {
                Rectangle rect = shelf.getEquipBoundsByIndex(i);
                SVGPainter.appendRect(context,sb,
                        color,
                        rect.x, rect.y,
                        rect.width, rect.height, false, alpha);
                
            }
            struct.setSvg(sb.toString());
        }
        return struct;
    }
   
}
