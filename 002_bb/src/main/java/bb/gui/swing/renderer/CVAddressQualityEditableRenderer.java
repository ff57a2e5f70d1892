package bb.gui.swing.renderer;

import bb.gui.addr.cv.QualityEditable;

/**
 * The address quality renderer of the application package, under the name its users import.
 */
public class CVAddressQualityEditableRenderer extends bb.app.lite2.swing.renderer.CVAddressQualityEditableRenderer {

    private static final long serialVersionUID = 1L;

    /**
     * Each constructor hands its arguments unchanged to the application package's renderer, so all
     * behaviour is decided there.
     */
    public CVAddressQualityEditableRenderer(QualityEditable callback) {
        super(callback);
    }

    public CVAddressQualityEditableRenderer(String type) {
        super(type);
    }

    public CVAddressQualityEditableRenderer(QualityEditable callback, String type) {
        super(callback, type);
    }
}
