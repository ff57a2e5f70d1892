/*
 * Home-page box that fetches the sales figures from the server in the background and opens them in
 * a new tab. getSearchResultUI starts the fetch and returns at once. When the result arrives,
 * createSalesInfoUI lays out one labelled, right-aligned number per figure, with the currency in
 * the title.
 */
package bb.gui.manage;

import bb.common.SalesInfoCenterResult;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.ManageServerActionManager;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The sales info box: opens the figures of the sales of this week, this and last month and the
 * fiscal year.
 */
public class ManagementHomePageSalesPane extends HomePageBaseSearchPane {

	public ManagementHomePageSalesPane() {
		// The same bundle key also starts the tab title built in createSalesInfoUI.
		super(ManagementUtil.getString("ManagementHomePageSalesPane.SalesInfoBox"));
	}

	/**
	 * Loads the figures in the background and opens them in a new tab, so no screen is returned.
	 */
	public ClientUI getSearchResultUI() throws ServerActionException {
		// queryFromServer fetches the figures, and actionPerformed receives the fetched object as
		// vo and opens the tab. A null result opens nothing.
		new AbstractDetailThread(ManagementHomePageSalesPane.this) {

			public void actionPerformed(Object vo) throws Exception {
				if (vo == null) {
					return;
				}
				AbstractMainUI.getInstance().showTab(createSalesInfoUI((SalesInfoCenterResult) vo));
			}

			public Object queryFromServer() throws ServerActionException {
				return ManageServerActionManager.getInstance().getSalesInfoCenterResult();
			}

		}.execute();
		// The screen is opened by the thread above, so the caller always gets null.
		return null;
	}

	private static ClientUI createSalesInfoUI(SalesInfoCenterResult vo) {
		// keys and values are parallel arrays: the label of values[i] is the bundle text
		// "SalesInfoCenterResult." plus keys[i]. Both must keep the same order and length of 16.
		String[] keys = { "CurrentWeekSalesOrderAccount", "CurrentMonthSalesOrderAccount", "LastMonthSalesOrderAccount",
				"FiscalYearSalesOrderAccount", "EachMonthSalesOrderAvgAccount", "CurrentMonthSalesOrderCount",
				"LastMonthSalesOrderCount", "FiscalYearSalesOrderCount", "OpenSalesAccount", "PastDueSalesAccount",
				"PastDueSalesCount", "CurrentMonthInvoicedAccount", "LastMonthInvoiceAccount",
				"FiscalYearInvoiceAccount", "CurrentMonthInvoiceGrossMargin", "FiscalYearInvoiceGrossMargin" };
		Object[] values = { vo.getCurrentWeekSalesOrderAccount(), vo.getCurrentMonthSalesOrderAccount(),
				vo.getLastMonthSalesOrderAccount(), vo.getFiscalYearSalesOrderAccount(),
				vo.getEachMonthSalesOrderAvgAccount(), vo.getCurrentMonthSalesOrderCount(),
				vo.getLastMonthSalesOrderCount(), vo.getFiscalYearSalesOrderCount(), vo.getOpenSalesAccount(),
				vo.getPastDueSalesAccount(), vo.getPastDueSalesCount(), vo.getCurrentMonthInvoicedAccount(),
				vo.getLastMonthInvoiceAccount(), vo.getFiscalYearInvoiceAccount(),
				vo.getCurrentMonthInvoiceGrossMargin(), vo.getFiscalYearInvoiceGrossMargin() };
		ClientUI ui = new ClientUI();
		// The title looks like "<box title> (USD)" when the result's currency is USD.
		ui.setTitle(ManagementUtil.getString("ManagementHomePageSalesPane.SalesInfoBox") + " (" + vo.getCurrency() + ")");
		JPanel body = new JPanel();
		// One row of preferred height per figure, 16 in all.
		double[] rows = new double[keys.length];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = TableLayoutEx.PREFERRED;
		}
		// A label column of preferred width and a value column 150 wide, with gaps of 10 and 5.
		body.setLayout(new TableLayoutEx(new double[] { TableLayoutEx.PREFERRED, 150 }, rows, 10, 5));
		body.setBorder(ClientUtil.createGeneralTitleBorder(new Insets(0, 10, 0, 10)));
		for (int i = 0; i < keys.length; i++) {
			DisplayTextField field = new DisplayTextField();
			field.setHorizontalAlignment(DisplayTextField.RIGHT);
			// A missing figure shows as an empty field. Every non-null value must be a Number for
			// the cast to hold.
			field.setText(values[i] == null ? "" : ClientUtil.getNumberString((Number) values[i]));
			// Label in column 0 and value in column 1 of the same row i.
			body.add(new JLabel(ManagementUtil.getString("SalesInfoCenterResult." + keys[i])), "0," + i);
			body.add(field, "1," + i);
		}
		JPanel main = new JPanel(new BorderLayout());
		main.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// NORTH keeps the grid at its preferred height at the top of the tab instead of stretching
		// it.
		main.add(body, BorderLayout.NORTH);
		ui.add(main, BorderLayout.CENTER);
		return ui;
	}
}
