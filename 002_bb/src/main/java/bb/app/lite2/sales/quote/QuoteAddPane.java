/*
 * Collects a customer ID, customer reference and contact for a new quote, checks that the ID names
 * an existing customer address, and asks the sales server to create the quote. The host calls
 * add() first; on success it keeps the created quote in a field, and getFollowingUI() then opens
 * the update view for that quote's number, returning null if no quote was stored.
 */
package bb.app.lite2.sales.quote;

import bb.common.Constant;
import bb.common.QuoteVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.TableLayout;
import bb.gui.swing.browserpane.AddressDynamicBrowserPane;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class QuoteAddPane extends AddActionPane {
	TableLayout layout = new TableLayout(5,3);
	JLabel jLabel1 = new JLabel();
	JTextField txtCustomerRef = new JTextField();
	JLabel jLabel2 = new JLabel();
	JTextField txtCustomerContact = new JTextField();
	JLabel jLabel5 = new JLabel();
	AddressDynamicBrowserPane txtCustomerID = new AddressDynamicBrowserPane();
	/**
	 * Null until add() gets a quote back from the server; getFollowingUI() reads it.
	 */
	QuoteVO quote;

	public QuoteAddPane() {
		try {
			init();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void init() {
		jLabel1.setText(SalesUtil.getString("QuoteAddPane.CustomerID"));
		this.setLayout(layout);
		txtCustomerRef.setText("");
		jLabel2.setText(SalesUtil.getString("QuoteAddPane.CustomerRef"));
		txtCustomerContact.setText("");
		jLabel5.setText(SalesUtil.getString("QuoteAddPane.CustomerContact"));
		txtCustomerID.setText("");
		// Components are added as label/field pairs, so reordering these calls changes the form's
		// order.
		this.add(jLabel1, null);
		this.add(txtCustomerID, null);
		this.add(jLabel2, null);
		this.add(txtCustomerRef, null);
		this.add(jLabel5, null);
		this.add(txtCustomerContact, null);
		// Marks only the customer ID as required, matching the one empty check in add().
		ClientUtil.setRequisiteLabel(jLabel1);
	}

	public boolean add() throws Exception {
		// Returns false without calling the server and moves focus back to the ID field, so the
		// user can correct it.
		if (txtCustomerID.getText().equalsIgnoreCase("")) {
			CommonUI.showMessage(this, SalesUtil
					.getString("QuoteAddPane.MissingcustomerIDMessage"));
			txtCustomerID.requestFocus();
			return false;
		}
		// The ID must exist as a CUSTOMER-type address; other address types fail here.
		if (!CVAddressActionManager.isAddressExistent(txtCustomerID.getText(),
				Constant.CVAddressType.CUSTOMER)) {
			CommonUI.showMessage(this, SalesUtil.getString(
					"QuoteAddPane.SorryinvalidcustomerIDMessage", txtCustomerID.getText()));
			txtCustomerID.requestFocus();
			return false;
		}
		QuoteVO vo = new QuoteVO();
		// One normalized ID fills customer, bill-to and ship-to, e.g. " abc1 " becomes "ABC1" for
		// all three.
		vo.setCustomerId(txtCustomerID.getText().toUpperCase().trim());
		vo.setBillToId(txtCustomerID.getText().toUpperCase().trim());
		vo.setShipToId(txtCustomerID.getText().toUpperCase().trim());
		vo.setCustomerRefNumber(txtCustomerRef.getText().trim());
		vo.setContact(txtCustomerContact.getText().trim());
		// The server returns the created quote, whose number getFollowingUI() needs.
		quote = SalesServerActionManager.getInstance().addQuote(vo);
		return true;
	}

	public ClientUI getFollowingUI() throws Exception {
		if (quote != null) {
			return QuoteActionManager.createUpdateUI(this, quote.getQuoteNumber());
		}
		return null;
	}

	public static final String ADD_TITLE = SalesUtil
			.getString("QuoteActionManager.AddNewQuote");

}
