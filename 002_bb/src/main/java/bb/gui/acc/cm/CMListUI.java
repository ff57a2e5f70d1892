package bb.gui.acc.cm;

import bb.common.AccountsReceivableVO;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;

/**
 * A list of credit memos (AccountsReceivableVO rows); subclasses give the query and may give the
 * columns.
 */
public abstract class CMListUI extends AbstractListUI {

	/**
	 * Rows are read as AccountsReceivableVO, which CMActionManager relies on when opening one.
	 */
	protected Class getVOClass() {
		return AccountsReceivableVO.class;
	}

	protected AbstractActionManager createActionManager() {
		return new CMActionManager(this);
	}
}
