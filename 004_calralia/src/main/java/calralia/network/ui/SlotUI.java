/*
 * Paints a slot by drawing the base equipment body, then outlining each equipped position with a
 * lowered 3D rectangle in the body color.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import calralia.Slot;
import calralia.CalraLiaConst;
import calralia.network.TNetwork;

public class SlotUI extends BaseEquipmentUI {

    public SlotUI(TNetwork network, Slot slot) {
        super(network, slot);
    }

    public Slot getSlot() {
        return (Slot) element;
    }

    public void paintBody(Graphics2D g2d) {
        super.paintBody(g2d);
        Slot slot = getSlot();
        int slotCount = slot.getEquipCount();
        // With no equipment only the base body is painted, and a null body color also skips the
        // outlines.
        if (slotCount <= 0) {
            return;
        }
        Color elementBodyColor = getPaintBodyColor(color);
        if (elementBodyColor != null) {
            g2d.setStroke(CalraLiaConst.BASIC_STROKE);
            g2d.setColor(elementBodyColor);
            for (int i = 0; i < slotCount; i++) {
                Rectangle rect = slot.getEquipBoundsByIndex(i);
                // draw3DRect covers width+1 pixels, so shifting by one and growing by one puts the
                // outline one pixel outside the bounds on every side: bounds (10,10,20,20) give
                // edges at x=9 and x=30.
                g2d.draw3DRect(rect.x - 1, rect.y - 1, rect.width + 1, rect.height + 1, false);
            }
        }
    }
}
