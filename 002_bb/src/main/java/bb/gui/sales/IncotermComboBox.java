package bb.gui.sales;

import bb.common.IncotermVO;
import bb.gui.ClientUtil;
import bb.gui.server.SalesServerActionManager;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComboBox;

/**
 * A choice of the company's incoterms, with an empty choice for none.
 */
public class IncotermComboBox extends JComboBox {

	private static final long serialVersionUID = 1L;

	public IncotermComboBox() {
		super();
		addItem("");
		try {
			// Index 0 with length Integer.MAX_VALUE fetches all incoterms in one call.
			Collection incoterms = SalesServerActionManager.getInstance().findAllIncoterms(0, Integer.MAX_VALUE);
			if (incoterms != null) {
				for (Iterator it = incoterms.iterator(); it.hasNext();) {
					addItem(((IncotermVO) it.next()).getId());
				}
			}
		} catch (Exception ex) {
			ClientUtil.showException(ex);
		}
	}

	/**
	 * Selects the incoterm, adding it when the list does not hold it (a code since removed).
	 */
	public void setSelectedItem(Object incoterm) {
		// Null selects the empty choice.
		Object value = incoterm == null ? "" : incoterm;
		if (!"".equals(value)) {
			boolean found = false;
			for (int i = 0; i < getItemCount() && !found; i++) {
				found = value.equals(getItemAt(i));
			}
			if (!found) {
				// A code missing from the list is appended, so an order keeps showing the code it
				// holds.
				addItem(value);
			}
		}
		// The selection is always made, including for a code just appended.
		super.setSelectedItem(value);
	}
}
