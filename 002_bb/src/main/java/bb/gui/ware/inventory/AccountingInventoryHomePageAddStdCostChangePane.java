/*
 * Makes an empty worksheet for changing standard costs from a home page pane that has only a
 * button. After the user confirms, it returns the list of those worksheets.
 */
package bb.gui.ware.inventory;

import bb.common.ChangeStdCostWorkSheetVO;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.ware.WareHouseUtil;
import bb.gui.ware.inventory.changestdcost.ChangeStdCostHomePageSearchPane;

/**
 * Makes a new worksheet to change the standard costs of parts, after the user confirms, and lists
 * the worksheets with it.
 */
public class AccountingInventoryHomePageAddStdCostChangePane extends HomePageBaseSearchPane
{
	private static final long serialVersionUID = 1L;

	public AccountingInventoryHomePageAddStdCostChangePane()
	{
		super(WareHouseUtil.getString("AccountingInventoryHomePageAddStdCostChangePane.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		// A declined confirm returns null and sends nothing.
		if (!CommonUI.showYesNoConfirm(this, WareHouseUtil.getString("AccountingInventoryHomePageAddStdCostChangePane.Confirm")))
			return null;
		// The worksheet is sent as constructed; no field is set here.
		WarehouseServerActionManager.getInstance().addChangeStdCostWorkSheet(new ChangeStdCostWorkSheetVO());
		// Fetched only after the add returns, so a failure throws ServerActionException before the
		// list is built.
		return new ChangeStdCostHomePageSearchPane().getSearchResultUI();
	}
}
