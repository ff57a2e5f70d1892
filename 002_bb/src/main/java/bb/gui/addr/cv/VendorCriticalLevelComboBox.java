/*
 * Fills the box once at construction: an empty first entry, then each critical level read from the
 * server, asking from index 0 for up to Integer.MAX_VALUE rows.
 */
package bb.gui.addr.cv;

import bb.common.VendorCriticalLevelVO;
import bb.gui.ClientUtil;
import bb.gui.server.AddressServerActionManager;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComboBox;

/**
 * The vendor critical levels; the empty choice stands for any.
 */
public class VendorCriticalLevelComboBox extends JComboBox {

	public VendorCriticalLevelComboBox() {
		addItem("");
		try {
			Collection levels = AddressServerActionManager.getInstance().findVendorCriticalLevel("", 0, Integer.MAX_VALUE);
			Iterator it = levels.iterator();
			while (it.hasNext()) {
				addItem(((VendorCriticalLevelVO) it.next()).getCriticalLevel());
			}
		} catch (Exception ex) {
			// On any failure the error is shown and the box keeps the empty entry plus levels
			// added before it.
			ClientUtil.showException(ex);
		}
	}
}
