package bb.app.lite2.acc.ap;

import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;

/**
 * A list of the payables that are due; the subclass gives the query.
 */
public abstract class APDueListUI extends APListUI {

	/**
	 * Every due list uses the plain AP action manager, bound to this list.
	 */
	protected AbstractActionManager createActionManager() {
		return new APActionManager(this);
	}

	public String getHeaderTitle() {
		return AccountingUtil.getString("APDueListUI.HeaderTitle");
	}
}
