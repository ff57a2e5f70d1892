/*
 * Makes a roll-up worksheet for standard BOM costs from a home page search pane. Its inputs are a
 * from date that starts at the month's first day, a to date, and a check box for using average
 * costs. When the user confirms, getSearchResultUI builds the worksheet from the inputs, sends it
 * to the warehouse server, and returns the roll-up worksheet list. When the user declines, it
 * returns null and sends nothing.
 */
package bb.gui.ware.inventory;

import bb.common.RollUpBomStdCostWorkSheetVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.ware.WareHouseUtil;
import bb.gui.ware.inventory.rollupcost.RollUpBomStdCostHomePageSearchPane;

import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Makes a new worksheet that rolls the standard costs of parts up their BOMs for a period, with the
 * average costs when asked, and lists the worksheets with it.
 */
public class AccountingInventoryHomePageAddRollUpBomStdCostPane extends HomePageMultiRowSearchPane
{
	private static final long serialVersionUID = 1L;

	public AccountingInventoryHomePageAddRollUpBomStdCostPane()
	{
		// Labels and components are matched by position, and getSearchResultUI reads them by the
		// indexes 0, 1 and 2, so this order must stay the same.
		super(new String[] { GeneralUtil.getString("General.FromDateSemicolon"), GeneralUtil.getString("General.ToDateSemicolon"),
				WareHouseUtil.getString("AccountingInventoryHomePageAddRollUpBomStdCostPane.UseAvgCost") }, new JComponent[] {
				new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker(), new JCheckBox() }, WareHouseUtil
				.getString("AccountingInventoryHomePageAddRollUpBomStdCostPane.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		// Null tells the caller there is no result to show.
		if (!CommonUI.showYesNoConfirm(this, WareHouseUtil.getString("AccountingInventoryHomePageAddRollUpBomStdCostPane.Confirm")))
			return null;
		RollUpBomStdCostWorkSheetVO vo = new RollUpBomStdCostWorkSheetVO();
		vo.setStartDate((Date) getValue(0));
		vo.setEndDate((Date) getValue(1));
		// Index 2 is the check box; it is cast here because getValue is used only for the dates.
		vo.setUseAvgCostToRollUp(((JCheckBox) getInputComponent(2)).isSelected());
		WarehouseServerActionManager.getInstance().addRollUpBomStdCostWorkSheet(vo);
		// The list is fetched only after the add returns, so a failed add throws before any list
		// is built.
		return new RollUpBomStdCostHomePageSearchPane().getSearchResultUI();
	}
}
