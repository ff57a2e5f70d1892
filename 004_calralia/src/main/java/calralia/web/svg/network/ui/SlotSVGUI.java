/*
 * Draws a slot as the default node body overlaid with one rectangle per equipment index, coloured
 * like the slot body at render alpha.
 */
package calralia.web.svg.network.ui;

import java.awt.Color;
import java.awt.Rectangle;

import calralia.Slot;
import calralia.base.svg.SVGPainter;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;
import calralia.web.svg.network.TSVGNetwork;

public class SlotSVGUI extends NodeSVGUI {

    private Slot slot;
    
    public SlotSVGUI(final TSVGNetwork network, final Slot slot) {
        super(network, slot);
        this.slot = slot;
    }
    
    protected SVGStruct toDefaultBodySVG(final SVGContext context) {
        SVGStruct struct = super.toDefaultBodySVG(context);
        int count = slot.getEquipCount();
        // With zero equipment the parent's struct is returned untouched; otherwise its SVG is
        // replaced on that same struct.
        if (count > 0) {
            StringBuffer sb = new StringBuffer(struct.getSvg());
            float alpha = getRenderAlpha(); 
            Color color = getPaintBodyColor(slot.getBodyColor());
            for (int i = 0; i < count; i++) {
                Rectangle rect = slot.getEquipBoundsByIndex(i);
                // Each rectangle moves up-left by 1 and grows by 1, so (10,20,30,40) becomes
                // (9,19,31,41): the right and bottom edges stay put while the top-left extends by
                // one.
                SVGPainter.appendRect(context,sb,
                        color,
                        rect.x - 1, rect.y - 1,
                        rect.width + 1, rect.height + 1, false, alpha);
                
            }
            struct.setSvg(sb.toString());
        }
        return struct;
    }
    
}
