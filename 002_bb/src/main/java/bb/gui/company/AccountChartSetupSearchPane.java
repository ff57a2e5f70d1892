package bb.gui.company;

import bb.gui.ServerActionException;
import bb.gui.acc.gl.GLHomePageChartOfAccountsPane;
import bb.gui.base.ClientUI;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

/**
 * Opens the chart of accounts, where the accounts of the company are set up.
 */
public class AccountChartSetupSearchPane extends HomePageBaseSearchPane
{
	private static final long serialVersionUID = 1L;

	public AccountChartSetupSearchPane()
	{
		super(CompanySettingsUtil.getString("AccountChartSetupSearchPane.Super"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		// Uses the chart-of-accounts screen of the general ledger, so both places show the same
		// list.
		return new GLHomePageChartOfAccountsPane().getSearchResultUI();
	}
}
