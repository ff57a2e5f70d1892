/*
 * Centred hyperlink renderer for customer ids. An action first switches the POS window's UI when
 * isBB2Showing() is false, then opens that customer's address view.
 */
package pos.swing;

import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.swing.ActionRenderer;
import bb.gui.swing.DefaultHyperRenderer;

import java.awt.Component;

import javax.swing.JLabel;

import pos.POSMainUI;

public class PosCustomerRenderer extends DefaultHyperRenderer implements ActionRenderer {
    
    public PosCustomerRenderer() {
        super();
        //设置居中
        this.setHorizontalAlignment(JLabel.CENTER);
    }

    public void actionPerformed(Component parent, Object value) {
		POSMainUI posMainUI = ((POSMainUI)POSMainUI.getInstance());
		// The switch comes before the id checks, so even a non-string or empty value changes the
		// UI.
		if (!posMainUI.isBB2Showing()) {
            posMainUI.switchMainUI();
        }    
		if (value instanceof String) {
			String id = (String) value;
			showCustomer(parent, id);			
		}
    }

	private void showCustomer(Component parent, String id) {
		// A null or empty id stops here, and no dialog opens.
		if (id == null || id.equals("")) return;
		CVAddressActionManager.showCustomerVendorAddress(parent, id, false);
	}
}
