/*
 * Offers a from/to date search for gross margin, the from picker starting at
 * ClientUtil.getMonthFirstDay(). getSearchResultUI reads both dates once and returns an
 * ARSalesMarginListUI. That list's count, page and total queries all send the same range to the
 * server. The range is also written into the header title and kept on the table as client
 * properties.
 */
package bb.app.lite2.acc.ar;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageDoubleRowSearchPane;

import java.util.Collection;
import java.util.Date;

public class ARHomePageSalesMarginSearchPane extends HomePageDoubleRowSearchPane
{

	public ARHomePageSalesMarginSearchPane() {
		super(
			AccountingUtil.getString("ARHomePageSalesMarginSearchPane.From"),
			AccountingUtil.getString("ARHomePageSalesMarginSearchPane.To"),
			new JDatePicker(ClientUtil.getMonthFirstDay()),
			new JDatePicker(),
			AccountingUtil.getString("ARHomePageSalesMarginSearchPane.GrossMargin"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		// Read once here, so later edits to the pickers do not change a result list that is
		// already open.
		final Date fromDate = ((JDatePicker)getComponentOne()).getSelectedDate();
		final Date toDate = ((JDatePicker)getComponentTwo()).getSelectedDate();
		// The anonymous list closes over the two final dates, so count, rows and totals are always
		// queried for one identical range.
		ARSalesMarginListUI ui = new ARSalesMarginListUI()
		{
			public int getTotalCount() throws ServerActionException
			{
				return AccountingServerActionManager.getInstance().getGrossMarginCountByID(fromDate, toDate);
			}

			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException
			{
				return AccountingServerActionManager.getInstance().findGrossMarginByID(fromDate, toDate, firstIndex, length);
			}

			public Object getInfoPaneData() throws ServerActionException
			{
				return AccountingServerActionManager.getInstance().findGrossMarginTotalByID(fromDate, toDate);
			}
		};
		// Keeps the range on the table under "fromDate" and "toDate" for code that only has the
		// table.
		ui.getTable().putClientProperty("fromDate", fromDate);
		ui.getTable().putClientProperty("toDate", toDate);
		ui.setTitle(AccountingUtil.getString("ARHomePageSalesMarginSearchPane.SalesMargin"));
		// Header reads as the localized prefix, the local from date, the localized "to" and the
		// local to date.
		ui.setHeaderTitle(AccountingUtil.getString("ARHomePageSalesMarginSearchPane.SalesMarginfrom") + " " + ClientUtil.getDateLocalString(fromDate) + " " + AccountingUtil.getString("ARHomePageSalesMarginSearchPane.to") + "  " + ClientUtil.getDateLocalString(toDate));
		return ui;
	}
}
