/*
 * Action manager for the AR aging summary list. It allows refresh only, with no add, update, print
 * or search. Opening a row turns that row's customer and currency into a customer statement view.
 */
package bb.app.lite2.acc.ar;

import bb.common.CustomerStatementTotalResult;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;

public class ARAgingActionManager extends AbstractActionManager
{

	AbstractListUI ui = null;
	
	public ARAgingActionManager(AbstractListUI ui) {
		super(ui);
		this.ui = ui;
	}

	protected ClientUI getDetailUI(Object vo) throws ServerActionException
	{
		//查询报表,跳转到客户对账单
		CustomerStatementTotalResult info = (CustomerStatementTotalResult)vo;
		// The row object is cast to CustomerStatementTotalResult. Its customer ID and currency are
		// passed on, and null fills the argument between them.
		return ARInvoiceActionManager.showCustomerStatementUI(getListUI(),info.getCustomerId(), null, info.getCurrency());
	}
	protected ClientUI getAddUI() {return null;}

	protected boolean isAddable() {return false;}
	protected boolean isUpdateable() {return false;}
	public boolean isRefreshable(){return true;}
	public boolean isPrintable(){return false;}
	public boolean isSeatchable(){return false;}

}
