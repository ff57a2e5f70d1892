/*
 * Hyperlink renderer for document numbers that switches the main UI and opens the matching
 * document.
 */
package pos.swing;

import bb.app.lite2.acc.ar.ARInvoiceActionManager;
import bb.gui.acc.cm.CMActionManager;
import bb.gui.swing.ActionRenderer;
import bb.gui.swing.DefaultHyperRenderer;

import java.awt.Component;

import pos.PosUtil;

public class PosInvoiceRenderer extends DefaultHyperRenderer implements ActionRenderer {
    
	public void actionPerformed(Component parent, Object value) {
		if (value instanceof String) {
			String arNumber = (String) value;
			// Empty numbers are dropped before the UI switch.
			if (arNumber != null && !arNumber.equalsIgnoreCase("")) {
	 		PosUtil.switchMainUI();
	 		showInvoice(parent, arNumber);	         	
			}
		}
    }
	
	private void showInvoice(Component parent, String orderNumber ) {
		// The prefix picks the viewer: "I1001" opens an AR invoice and "CM200" opens CM detail.
		// Any other prefix opens nothing, although the UI has already switched.
		if(orderNumber.startsWith("I"))
			ARInvoiceActionManager.showARInvoice(parent, orderNumber);
		else if(orderNumber.startsWith("CM"))
			CMActionManager.showCMDetail(parent, orderNumber );
	}
}
