package calralia.base;

/**
 * Where an attachment sits on its element: an anchor position and the offsets from it.
 */
public class PositionStruct {

    /**
     * Plain mutable fields: holders sharing one instance see each other's changes.
     */
    public int position;
    public int xOffset;
    public int yOffset;

    public PositionStruct(int position, int xOffset, int yOffset) {
        this.position = position;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }
}
