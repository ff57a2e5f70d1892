package calralia;

import java.awt.Rectangle;

/**
 * A shelf with a row of equipment positions of equal width across its inner area.
 */
public class Shelf extends BaseEquipment {

    private int equipCount = 0;

    public Shelf() {
        super();
    }

    public Shelf(Object id) {
        super(id);
    }

    public String getUIClassID() {
        return "ShelfUI";
    }

    public int getEquipCount() {
        return equipCount;
    }

    public void setEquipCount(int equipCount) {
        int old = this.equipCount;
        this.equipCount = equipCount;
        firePropertyChange("equipCount", old, equipCount);
    }

    /**
     * The bounds of position index: the inner area, less the border insets, split into equal
     * columns.
     */
    public Rectangle getEquipBoundsByIndex(int index) {
        Rectangle bounds = getBounds();
        int insets = TUIManager.getInt("border.insets");
        // Negative growth shrinks each side by the insets. For example, 100 wide with insets 5
        // becomes 90 wide.
        bounds.grow(-insets, -insets);
        // With no count set, the whole inner area is the single position.
        if (equipCount <= 0) {
            return bounds;
        }
        // Integer division: 90 wide with 4 positions gives 22 each, leaving 2 pixels unused at the
        // right. Index 0 is leftmost.
        int width = bounds.width / equipCount;
        return new Rectangle(bounds.x + index * width, bounds.y, width, bounds.height);
    }
}
