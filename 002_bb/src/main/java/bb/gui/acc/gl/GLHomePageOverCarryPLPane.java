/*
 * Reads a month, a description, a date and a category, and checks only that the description is not
 * empty. One server call then performs the carry-over, a success message follows, and null is
 * returned because no screen opens.
 */
package bb.gui.acc.gl;

import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.GLMonthComboBox;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Carries the profit and loss of a month over to equity with a GL transaction of the given date,
 * description and category.
 */
public class GLHomePageOverCarryPLPane extends HomePageMultiRowSearchPane {

	public GLHomePageOverCarryPLPane() {
		super(new String[] { AccountingUtil.getString("GLHomePageOverCarryPLPane.Month"),
				AccountingUtil.getString("GLHomePageOverCarryPLPane.Description"),
				AccountingUtil.getString("GLHomePageOverCarryPLPane.Date"),
				AccountingUtil.getString("GLHomePageOverCarryPLPane.Category") },
				new JComponent[] { new GLMonthComboBox(), new JTextField(), new JDatePicker(), new GLCategoryComboBox(true, false) },
				AccountingUtil.getString("GLHomePageOverCarryPLPane.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		String month = (String) getValue(0);
		String description = (String) getValue(1);
		// An empty description shows a message under its label and stops the search before any
		// server call.
		if (ClientUtil.isNullString(AccountingUtil.getString("GLHomePageOverCarryPLPane.Description"), description, this)) {
			return null;
		}
		// The arguments go in the order month, description, date, category, matching form
		// positions 0, 1, 2 and 3.
		AccountingServerActionManager.getInstance().overCarryProfitAndLoss(month, description, (Date) getValue(2),
				(String) getValue(3));
		CommonUI.showSuccess(this);
		return null;
	}
}
