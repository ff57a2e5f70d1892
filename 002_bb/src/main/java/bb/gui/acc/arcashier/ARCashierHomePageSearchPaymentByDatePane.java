/*
 * Searches customer payments of payment runs by a date range and opens a paged list with totals.
 * Two date pickers supply the range: the first is a picker that starts from a first day, the
 * second a plain one. The rows, the count and the totals all use the same two dates.
 */
package bb.gui.acc.arcashier;

import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.JDateFromFirstDayPicker;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;

/**
 * The customer payments of payment runs paid between two dates.
 */
public class ARCashierHomePageSearchPaymentByDatePane extends HomePageMultiRowSearchPane {

	public ARCashierHomePageSearchPaymentByDatePane() {
		super(new String[] { AccountingUtil.getString("ARCashierHomePageSearchPaymentByDatePane.From"),
				AccountingUtil.getString("ARCashierHomePageSearchPaymentByDatePane.To") },
				new JComponent[] { new JDateFromFirstDayPicker(), new JDatePicker() },
				AccountingUtil.getString("ARCashierHomePageSearchPaymentByDatePane.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// Both dates are read once, when the search is run; the returned list keeps using them
		// even if the pickers change later. Index 0 is the From picker and index 1 the To picker,
		// in the order they were passed to the constructor.
		final Date from = (Date) getValue(0);
		final Date to = (Date) getValue(1);
		ARPaymentListUI ui = new ARPaymentListUI() {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return AccountingServerActionManager.getInstance().findARPaymentRunListByDate(from, to, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return AccountingServerActionManager.getInstance().getARPaymentRunListByDateCount(from, to);
			}

			public Object getInfoPaneData() throws ServerActionException {
				// The trailing null leaves the payment number open, so the totals cover only the
				// date range, matching the rows listed.
				return AccountingServerActionManager.getInstance().findARPaymentRunListTotal(from, to, null);
			}
		};
		ui.setTitle(AccountingUtil.getString("ARCashierHomePageSearchPaymentByDatePane.Title"));
		ui.setHeaderTitle(AccountingUtil.getString("ARCashierHomePageSearchPaymentByDatePane.Title"));
		return ui;
	}
}
