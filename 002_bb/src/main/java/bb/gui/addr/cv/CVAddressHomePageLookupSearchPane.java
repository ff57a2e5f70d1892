package bb.gui.addr.cv;

/**
 * The address lookup of the home pages, under the name its users here import.
 */
public class CVAddressHomePageLookupSearchPane extends bb.app.lite2.addr.CVAddressHomePageLookupSearchPane {

    /**
     * Passes qualityEditable on unchanged; this class adds nothing of its own.
     */
    public CVAddressHomePageLookupSearchPane(boolean qualityEditable) {
        super(qualityEditable);
    }
}
