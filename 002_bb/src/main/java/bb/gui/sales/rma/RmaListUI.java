package bb.gui.sales.rma;

import bb.gui.base.AbstractListUI;
import bb.gui.sales.SalesUtil;

/**
 * A list of RMAs; subclasses say which RMAs to read, and the edition gives the columns and the
 * actions.
 */
@SuppressWarnings("serial")
public abstract class RmaListUI extends AbstractListUI {

	/**
	 * The same header title is used by every RMA list.
	 */
	public String getHeaderTitle() {
		return SalesUtil.getString("RmaListUI.ReturnText");
	}
}
