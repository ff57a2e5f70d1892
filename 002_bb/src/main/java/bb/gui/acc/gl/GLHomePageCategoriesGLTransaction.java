/*
 * Lists GL transactions filtered by category and a date range, paging them from the server. The
 * three inputs are read once, when the search runs, and captured in final locals, so editing the
 * form afterwards does not change a list that is already open.
 */
package bb.gui.acc.gl;

import bb.app.lite2.acc.gl.GLListUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.swing.JDateFromFirstDayPicker;
import bb.gui.swing.JDatePicker;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;

/**
 * The GL transactions of a GL category (kind of voucher) between two dates.
 */
public class GLHomePageCategoriesGLTransaction extends HomePageMultiRowSearchPane {

	public GLHomePageCategoriesGLTransaction() {
		super(new String[] { AccountingUtil.getString("GLHomePageCategoriesGLTransaction.Category"),
				AccountingUtil.getString("GLHomePageSearchJounalEntry.fromDate"),
				AccountingUtil.getString("GLHomePageSearchJounalEntry.Date") },
				new JComponent[] { new GLCategoryComboBox(false, true), new JDateFromFirstDayPicker(), new JDatePicker() },
				AccountingUtil.getString("GLHomePageSearchJounalEntry.searchCategoriesGL"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// The "ALL" choice is turned into an empty string, which is what goes to the server; any
		// other value is cast to String.
		final String category = "ALL".equals(getValue(0)) ? "" : (String) getValue(0);
		final Date from = (Date) getValue(1);
		final Date to = (Date) getValue(2);
		GLListUI ui = new GLListUI(false) {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return AccountingServerActionManager.getInstance().findGLByCategory(category, from, to, firstIndex, length);
			}

			// The count and the page queries get the same category and dates, so the total matches
			// the rows that can be paged.
			public int getTotalCount() throws ServerActionException {
				return AccountingServerActionManager.getInstance().getGLCountByCategory(category, from, to);
			}
		};
		ui.setTitle(AccountingUtil.getString("GLHomePageSearchJounalEntry.searchCategoriesGL"));
		// The category is appended to the header; with "ALL" it is empty, which leaves only a
		// trailing space.
		ui.setHeaderTitle(AccountingUtil.getString("GLHomePageSearchJounalEntry.searchCategoriesGL") + " " + category);
		return ui;
	}
}
