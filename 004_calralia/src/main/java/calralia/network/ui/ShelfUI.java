/*
 * Draws a shelf as its base equipment body followed by a sunken 3D rectangle for each equipment
 * slot, in the body color. When no body color applies, only the base body is drawn.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import calralia.Shelf;
import calralia.CalraLiaConst;
import calralia.network.TNetwork;

/**
 * The Default ElementUI for Shelf
 */
public class ShelfUI extends BaseEquipmentUI {

    public ShelfUI(TNetwork network, Shelf element) {
        super(network, element);
    }

    public Shelf getShelf() {
        return (Shelf) element;
    }

    /**
     * 绘制Shelf外观
     * @param g2d 要使用的Graphics实例
     */
    @Override
    public void paintBody(Graphics2D g2d) {
        super.paintBody(g2d);
        Shelf shelf = getShelf();
        Color elementBodyColor = getPaintBodyColor(color);
        if (elementBodyColor != null) {
            g2d.setStroke(CalraLiaConst.BASIC_STROKE);
            g2d.setColor(elementBodyColor);

            // Slot rectangles are fetched by index from 0 to the count minus one. Passing false to
            // draw3DRect draws them recessed.
            int slotCount = shelf.getEquipCount();
            for (int i = 0; i < slotCount; i++) {
                Rectangle rect = shelf.getEquipBoundsByIndex(i);
                g2d.draw3DRect(rect.x, rect.y, rect.width, rect.height, false);
            }
        }
    }
}
