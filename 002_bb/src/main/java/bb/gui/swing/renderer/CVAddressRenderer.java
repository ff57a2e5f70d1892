/*
 * A click opens the address named by the cell text, of any type, through CVAddressLink rather than
 * the superclass's show call.
 */
package bb.gui.swing.renderer;

import bb.common.Constant;

import java.awt.Component;

/**
 * Opens the customer, vendor or department address it names.
 */
public class CVAddressRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public CVAddressRenderer() {
        super("addr.cv.CVAddressActionManager", "showCustomerVendorAddress");
    }

    public void actionPerformed(Component parent, Object value) {
        String id = getText(value);
        // Empty text means no address, so the click is ignored.
        if (id.length() > 0)
            CVAddressLink.show(parent, id, Constant.CVAddressType.ALL);
    }
}
