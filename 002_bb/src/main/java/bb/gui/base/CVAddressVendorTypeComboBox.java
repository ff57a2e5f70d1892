/*
 * Fills a combo box with every vendor type the address server returns, after an empty first item.
 * If the lookup fails, the error is shown to the user and the box keeps the items added so far.
 */
package bb.gui.base;

import bb.common.CustomerVendorTypeVO;
import bb.gui.ClientUtil;
import bb.gui.server.AddressServerActionManager;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComboBox;

/**
 * The vendor types; the empty choice stands for any.
 */
public class CVAddressVendorTypeComboBox extends JComboBox {

	public CVAddressVendorTypeComboBox() {
		// The empty item is added before the lookup, so index 0 holds it even when the server call
		// fails.
		addItem("");
		try {
			Collection types = AddressServerActionManager.getInstance().findAllVendorType(0, Integer.MAX_VALUE);
			Iterator it = types.iterator();
			while (it.hasNext()) {
				addItem(((CustomerVendorTypeVO) it.next()).getVendorType());
			}
		} catch (Exception ex) {
			ClientUtil.showException(ex);
		}
	}
}
