/*
 * Searches GL transactions by up to ten conditions: seven text criteria, two dates and an amount.
 * The amount is checked only when it is filled in and is then turned into a BigDecimal. The list
 * pages from the server, and the count and the page queries both receive the same captured
 * criteria.
 */
package bb.gui.acc.gl;

import bb.app.lite2.acc.gl.GLListUI;
import bb.common.BB2Util;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * The GL transactions of the documents they refer to (ID, AP, AR, NCR, shipper, receiver, our
 * PO or WO), a date range and an amount; an empty field is no condition.
 */
public class GLHomePageSearchGLByConditions extends HomePageMultiRowSearchPane {

	/**
	 * Label keys in form order; indexes 0 to 6 are read as strings, 7 and 8 as dates, 9 as the
	 * amount, so this array, the components and getSearchResultUI must stay aligned.
	 */
	private static final String[] KEYS = { "ID", "AP", "AR", "NCR", "Shipper", "Receiver", "OurPOWO", "FromDate", "ToDate",
			"Amount" };

	public GLHomePageSearchGLByConditions() {
		// The ten components must follow the order of KEYS: the address picker, six text fields,
		// two date pickers and the amount field.
		super(getLabels(), new JComponent[] { new AddressBrowserPickPane(), new JTextField(), new JTextField(), new JTextField(),
				new JTextField(), new JTextField(), new JTextField(), new JDatePicker(null), new JDatePicker(null),
				new JTextField() }, AccountingUtil.getString("GLHomePageSearchGLByConditions.Search"));
	}

	/**
	 * Static because it is evaluated as an argument to super(), before this instance exists.
	 */
	private static String[] getLabels() {
		String[] labels = new String[KEYS.length];
		for (int i = 0; i < KEYS.length; i++) {
			// Each label key is the class prefix plus the key, for example
			// "GLHomePageSearchGLByConditions.AP".
			labels[i] = AccountingUtil.getString("GLHomePageSearchGLByConditions." + KEYS[i]);
		}
		return labels;
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// The seven string criteria, ID through OurPOWO, are captured in KEYS order so that both
		// server calls see the same values.
		final String[] v = new String[7];
		for (int i = 0; i < v.length; i++) {
			v[i] = (String) getValue(i);
		}
		final Date from = (Date) getValue(7);
		final Date to = (Date) getValue(8);
		String amount = (String) getValue(9);
		// An empty amount skips validation and means no amount condition; a non-empty amount that
		// fails isDoubleDigit stops the search.
		if (BB2Util.isNotEmptyString(amount)
				&& !ClientUtil.isDoubleDigit(AccountingUtil.getString("GLHomePageSearchGLByConditions.Amount"),
						(JTextField) getInputComponent(9), this, true)) {
			return null;
		}
		// An empty amount becomes null, which both queries receive as the amount criterion.
		final BigDecimal bAmount = BB2Util.isNotEmptyString(amount) ? ClientUtil.getStringBigDeciaml(amount) : null;
		GLListUI ui = new GLListUI(false) {
			public int getTotalCount() throws ServerActionException {
				// The count is given exactly the criteria used for the pages, so the total matches
				// the rows that can be paged.
				return AccountingServerActionManager.getInstance().getGLCountByConditions(v[0], v[1], v[2], v[3], v[4], v[5],
						v[6], from, to, bAmount);
			}

			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return AccountingServerActionManager.getInstance().findGLByConditions(v[0], v[1], v[2], v[3], v[4], v[5], v[6],
						from, to, bAmount, firstIndex, length);
			}
		};
		ui.setTitle(AccountingUtil.getString("GLHomePageSearchGLByConditions.GLTransaction"));
		ui.setHeaderTitle(AccountingUtil.getString("GLHomePageSearchGLByConditions.GLTransaction"));
		return ui;
	}
}
