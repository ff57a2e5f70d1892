/*
 * Copies a quote into a new one through an add pane. The customer field starts with the quote's
 * customer. add checks the customer, builds a Quote2QuoteAgent and stores the number that
 * copyQuote returns, and getFollowingUI opens the update UI for that number, so add runs first.
 * add reads the quote without a null check, so the pane needs a non-null quote before add is
 * called.
 */
package bb.app.lite2.sales.quote;

import bb.common.Constant;
import bb.common.Quote2QuoteAgent;
import bb.common.QuoteVO;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.TableLayout;

import javax.swing.JLabel;

/**
 * Copies a quote with its lines into a new quote, for the same or another customer; the new quote
 * then opens in its update wizard.
 */
public class CopyToNewQuotePane extends AddActionPane {

	private QuoteVO vo = null;

	private String quoteNumber = null;

	private AddressBrowserPickPane txtCustomerId = new AddressBrowserPickPane(Constant.CVAddressType.CUSTOMER);

	public CopyToNewQuotePane(QuoteVO vo) {
		this.vo = vo;
		setLayout(new TableLayout());
		add(new JLabel(ClientUtil.getRequisiteLabelString(SalesUtil.getString("SalesOrderAddPane.CustomerID"))));
		add(txtCustomerId);
		if (vo != null) {
			txtCustomerId.setText(vo.getCustomerId());
		}
	}

	public boolean add() throws Exception {
		ClientUtil.trimWindowTextFields(this);
		// The id is upper-cased, so typing "c100" selects customer C100.
		String customerId = txtCustomerId.getText().toUpperCase().trim();
		if (ClientUtil.isNullString(StringUtil.removeLastColon(SalesUtil.getString("SalesOrderAddPane.CustomerID")),
				txtCustomerId.getTextField(), this)) {
			return false;
		}
		if (!CVAddressActionManager.isCustomer(this, customerId)) {
			txtCustomerId.requestFocus();
			return false;
		}
		Quote2QuoteAgent agent = new Quote2QuoteAgent();
		agent.setQuoteNumber(vo.getQuoteNumber());
		agent.setCustomerId(customerId);
		// For the same customer the quote's bill-to and ship-to are kept; for another customer
		// both become the new customer id.
		if (customerId.equals(vo.getCustomerId())) {
			agent.setBillToId(vo.getBillToId());
			agent.setShipToId(vo.getShipToId());
		} else {
			agent.setBillToId(customerId);
			agent.setShipToId(customerId);
		}
		quoteNumber = SalesServerActionManager.getInstance().copyQuote(agent);
		// A null number makes add fail, and getFollowingUI then opens nothing.
		return quoteNumber != null;
	}

	public ClientUI getFollowingUI() throws Exception {
		return quoteNumber == null ? null : QuoteActionManager.createUpdateUI(this, quoteNumber);
	}
}
