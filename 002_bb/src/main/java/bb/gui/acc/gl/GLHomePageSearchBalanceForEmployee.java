/*
 * For one ID, fetches the AR and AP balances of each account between two dates in a single server
 * call and shows them in a list paged in memory. The ID is required; the dates are passed as
 * picked.
 */
package bb.gui.acc.gl;

import bb.common.AddressAccountInfo;
import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingListUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressAndEmployeeBrowserPickPane;
import bb.gui.swing.JDateFromFirstDayPicker;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;

/**
 * The balance of each account for one ID (customer, vendor or employee) between two dates.
 */
public class GLHomePageSearchBalanceForEmployee extends HomePageMultiRowSearchPane {

	public GLHomePageSearchBalanceForEmployee() {
		super(new String[] { AccountingUtil.getString("GLHomePageSearchBalanceForEmployee.ID"),
				AccountingUtil.getString("GLHomePageSearchJounalEntry.fromDate"),
				AccountingUtil.getString("GLHomePageSearchJounalEntry.Date") },
				new JComponent[] { new AddressAndEmployeeBrowserPickPane(new String[] { Constant.CVAddressType.CUSTOMER,
						Constant.CVAddressType.VENDOR }), new JDateFromFirstDayPicker(), new JDatePicker() },
				AccountingUtil.getString("GLHomePageSearchBalanceForEmployee.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		final String id = (String) getValue(0);
		// An empty ID shows a message under the ID label and stops the search before any server
		// call.
		if (ClientUtil.isNullString(AccountingUtil.getString("GLHomePageSearchBalanceForEmployee.ID"), id, this)) {
			return null;
		}
		// The fetch runs before the list is built, so a server failure leaves this method and no
		// list opens.
		final Collection balances = AccountingServerActionManager.getInstance().getAddressAccountInfoBalance(id,
				(Date) getValue(1), (Date) getValue(2), false);
		// The columns show, for each currency, the start balance, movement and end balance of AR
		// and then of AP.
		AccountingListUI ui = new AccountingListUI(AddressAccountInfo.class, new String[] { "id", "name", "currency", "arStartBalance",
				"arAmount", "arEndBalance", "arpEndBalance", "apStartBalance", "apAmount", "apEndBalance", "appEndBalance" }) {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				// Each page is a slice of the collection already fetched.
				return page(balances, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				// A null result from the server is shown as zero rows.
				return balances == null ? 0 : balances.size();
			}
		};
		ui.setTitle(AccountingUtil.getString("GLHomePage.CurrentBalanceForID") + " " + id);
		ui.setHeaderTitle(AccountingUtil.getString("GLHomePage.CurrentBalanceForID") + " " + id);
		return ui;
	}
}
