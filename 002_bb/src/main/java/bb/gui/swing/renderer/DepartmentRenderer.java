/*
 * A click opens the address named by the cell text through CVAddressLink, limited to the
 * DEPARTMENT address type.
 */
package bb.gui.swing.renderer;

import bb.common.Constant;

import java.awt.Component;

/**
 * Opens the department it names.
 */
public class DepartmentRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public DepartmentRenderer() {
        super("addr.cv.CVAddressActionManager", "showCustomerVendorAddress");
    }

    public void actionPerformed(Component parent, Object value) {
        String id = getText(value);
        // Empty text names no department, so nothing opens.
        if (id.length() > 0)
            CVAddressLink.show(parent, id, Constant.CVAddressType.DEPARTMENT);
    }
}
