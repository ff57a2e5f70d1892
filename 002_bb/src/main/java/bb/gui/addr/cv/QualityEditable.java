package bb.gui.addr.cv;

/**
 * A screen that knows whether the quality data of the addresses it opens may be edited.
 */
public interface QualityEditable {

    /**
     * True when the addresses opened from this screen may have their quality data edited.
     */
    public boolean isQualityEditable();
}
