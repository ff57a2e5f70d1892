/*
 * Fills the box once, at construction, with an empty entry followed by every vendor category name
 * the server returns.
 */
package bb.gui.base;

import bb.common.VendorCategoriesVO;
import bb.gui.ClientUtil;
import bb.gui.server.AddressServerActionManager;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComboBox;

/**
 * The vendor categories; the empty choice stands for any.
 */
public class VendorCategoryComboBox extends JComboBox {

	public VendorCategoryComboBox() {
		addItem("");
		try {
			// Asks with an empty first argument and a range from 0 to Integer.MAX_VALUE.
			Collection categories = AddressServerActionManager.getInstance().findVendorCategories("", 0, Integer.MAX_VALUE);
			Iterator it = categories.iterator();
			while (it.hasNext()) {
				addItem(((VendorCategoriesVO) it.next()).getVendorCategory());
			}
		} catch (Exception ex) {
			ClientUtil.showException(ex);
		}
	}
}
