/*
 * Header strip for the statement window, showing the party id, a browse button, the name, the
 * currency and, when one is given, the as-of date. setVO fills it from the first totals row and
 * the given id, switches the id label for bill-to statements, and rebinds the browse button so
 * that it opens the address of whatever id is shown.
 */
package bb.app.lite2.acc.ar;

import bb.app.lite2.addr.cv.CVAddressActionManager;
import bb.common.BB2Util;
import bb.common.CustomerStatementTotalResult;
import bb.gui.acc.AccountingUtil;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayoutEx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CustomerStatementUIInfoPane extends JPanel {
	JLabel lbCurrency = new JLabel();

	JTextField txtID = new DisplayTextField();

	JButton btnID = new BrowserButton();

	JPanel jPanel4 = new JPanel();

	JLabel lbId = new JLabel();

	JTextField txtName = new DisplayTextField();

	JPanel idPane = new JPanel();

	JTextField txtCurrency = new DisplayTextField();

	JPanel jPanel3 = new JPanel();

	JPanel paneName = new JPanel();

	JLabel lbName = new JLabel();
	JLabel lbAsOf = new JLabel(AccountingUtil.getString("CustomerStatementUIInfoPane.Asof"));
	DisplayTextField txtAsof = new DisplayTextField();
	/**
	 * Nine columns on one row; columns 7 and 8 stay empty until setVO is given an as-of date.
	 */
	TableLayoutEx layout = new TableLayoutEx(new double[] { -2, -2, -2, -2, -1, -2, -2, -2, -2 }, new double[] { -2 },1,0);
	CustomerStatementUI father;

	private ActionListener idListener;

	public CustomerStatementUIInfoPane() {
		init();
	}

	private void init() {
		setLayout(layout);
		add(lbId, "0,0");
		add(txtID, "1,0");
		add(btnID, "2,0");
		add(lbName, "3,0");
		add(txtName, "4,0");
		add(lbCurrency, "5,0");
		add(txtCurrency, "6,0");
		lbId.setText(AccountingUtil.getString("CustomerStatementUIInfoPane.CustomerID"));
		lbName.setText(AccountingUtil.getString("CustomerStatementUIInfoPane.Name"));
	}

	/**
	 * set the data for display
	 * 
	 * @param id
	 * @param money
	 * @param idType
	 * @param currency
	 * @param asOf
	 */
	public void setVO(String id, Collection money, String idType, String currency, Date asOf) {

		// Only the first totals row is read; with an empty collection the id and name fields keep
		// their old text.
		Iterator it = money.iterator();
		CustomerStatementTotalResult result = null;
		if (it.hasNext()) {
			result = (CustomerStatementTotalResult) it.next();
			// For a customer statement a null id falls back to the row's customer id, and for any
			// other type to its bill-to id; e.g. id null with type "BillTo" shows getBillTo().
			if (idType != null && idType.equalsIgnoreCase("Customer")) {
				txtID.setText(id != null ? id : result.getCustomerId());
			} else
				txtID.setText(id != null ? id : result.getBillTo());
			txtName.setText(result.getCustomerName());
		}
		// A null or non-customer id type switches the id label to the bill-to text.
		if (idType == null || !idType.equalsIgnoreCase("Customer")) {
			lbId.setText(AccountingUtil.getString("CustomerStatementUIInfoPane.BillToID"));
			lbName.setText(AccountingUtil.getString("CustomerStatementUIInfoPane.Name"));
		}
		// Currency label and value are set only for a non-empty currency; otherwise the earlier
		// text remains.
		if (BB2Util.isNotEmptyString(currency)) {
			lbCurrency.setText(AccountingUtil.getString("CustomerStatementUIInfoPane.Currency"));
			txtCurrency.setText(currency);
		}
		// Adding the same two components on a later call moves them back into cells 7 and 8 of
		// this panel rather than adding copies.
		if (asOf != null) {
			add(lbAsOf, "7,0");
			add(txtAsof, "8,0");
			txtAsof.setText(asOf == null ? new Date() : asOf);
		}
		// The listener from an earlier call is replaced, so one click opens the address once.
		if (idListener != null) {
			btnID.removeActionListener(idListener);
		}
		idListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The id is read when the button is clicked, not when the listener is bound.
				String id = txtID.getText();
				CVAddressActionManager.showCustomerVendorAddress(null, id, false);
			}
		};
		btnID.addActionListener(idListener);
	}

	/**
	 * Stores the owning statement window in father.
	 */
	public void setFather(CustomerStatementUI statementUI) {
		father = statementUI;
	}
}
