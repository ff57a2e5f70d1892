/*
 * Shows a read-only view of one quote. setVO copies the quote into GeneralPane's display fields,
 * into the lines table and opinion pane of LowerPane, and into the button pane's lookup box.
 * getLookUpPK and retrieveVO fetch a quote by number from the server. vo holds the quote shown and
 * is shared by setVO and retrieveVO.
 */
package bb.gui.sales.quote;

import bb.common.QuoteVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Detail window of a quote: its general fields and the tabs of its lines and its review
 * opinions.
 */
@SuppressWarnings("serial")
public class QuoteUI extends ClientUI implements DetailUI {

	/**
	 * The quote on screen. It is null until setVO runs, and a null-key reload in retrieveVO reads
	 * its number.
	 */
	QuoteVO vo = null;

	GeneralPane generalPane = new GeneralPane();

	/**
	 * Standard detail buttons without add or edit; setVO writes the quote number into this pane's
	 * lookup box.
	 */
	ButtonPane windowButtonPane = ButtonPaneFactory.createStandardDetailUIButtonPaneWithoutAddEditButton(this);

	public QuoteUI() {
		setTitle(SalesUtil.getString("QuoteUI.Title"));
		setLayout(new BorderLayout());
		add(generalPane, BorderLayout.CENTER);
		add(windowButtonPane, BorderLayout.SOUTH);
		ClientUtil.setupWindow(this);
	}

	public void setVO(QuoteVO vo) {
		this.vo = vo;
		// A null quote is stored, but every field keeps whatever it showed before.
		if (vo == null) {
			return;
		}
		setTitle(SalesUtil.getString("QuoteUI.QuoteProperties", vo.getQuoteNumber()));
		// Filling the lookup box with the current number keeps it in step with the quote shown.
		windowButtonPane.getLookUpPane().setLookupText(vo.getQuoteNumber());
		generalPane.txtQuoteNumber.setText(vo.getQuoteNumber());
		generalPane.txtCustomer.setText(vo.getCustomerId());
		generalPane.txtCustomerRef.setText(vo.getCustomerRefNumber());
		generalPane.txtCurrency.setText(vo.getCurrency());
		// The valid-through date is shown in the client's local date format.
		generalPane.txtValidThru.setText(ClientUtil.getDateLocalString(vo.getValidThru()));
		generalPane.txtStatus.setText(vo.getStatus());
		generalPane.lowerPane.itemTable.installTableData(vo.getQuoteItems());
		// The opinion pane is given the whole quote first, then its list of opinions.
		generalPane.lowerPane.quoteOpinionPane.setVO(vo);
		generalPane.lowerPane.quoteOpinionPane.setOpinions(vo.getOpinion());
	}

	public Object getLookUpPK(String text) {
		// The typed text is itself the key; retrieveVO turns the key back into a string for the
		// server.
		return text;
	}

	/**
	 * A null key reloads the quote shown; a miss keeps it and returns null.
	 */
	public Object retrieveVO(Object key) throws ServerActionException {
		QuoteVO temp = SalesServerActionManager.getInstance().getQuoteById(key == null ? vo.getQuoteNumber() : key.toString());
		if (temp != null) {
			vo = temp;
		}
		return temp;
	}

	/**
	 * The quote's fields above the tabs.
	 */
	static class GeneralPane extends JPanel {

		JTextField txtQuoteNumber = new DisplayTextField();

		JTextField txtCustomer = new DisplayTextField();

		JTextField txtCustomerRef = new DisplayTextField();

		JTextField txtCurrency = new DisplayTextField();

		JTextField txtValidThru = new DisplayTextField();

		JTextField txtStatus = new StatusTextField();

		LowerPane lowerPane = new LowerPane();

		GeneralPane() {
			super(new BorderLayout(0, 5));
			// Two equal columns 10 pixels apart: number, customer and reference on the left;
			// currency, valid-through and status on the right.
			JPanel fieldsPane = new JPanel(new GridLayout(1, 2, 10, 0));
			JPanel leftPane = new JPanel(new TableLayout(10, 3));
			JPanel rightPane = new JPanel(new TableLayout(10, 3));
			addField(leftPane, "QuoteUI.QuoteNumber", txtQuoteNumber);
			addField(leftPane, "QuoteUI.Customer", txtCustomer);
			addField(leftPane, "QuoteUI.CustomerRef", txtCustomerRef);
			addField(rightPane, "QuoteUI.Currency", txtCurrency);
			addField(rightPane, "QuoteUI.ValidThru", txtValidThru);
			addField(rightPane, "QuoteUI.Status", txtStatus);
			fieldsPane.add(leftPane);
			fieldsPane.add(rightPane);
			setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
			add(fieldsPane, BorderLayout.NORTH);
			add(lowerPane, BorderLayout.CENTER);
		}

		/**
		 * Adds the label, looked up by key, and then its field, so each label comes just before
		 * the field it names in the column's order.
		 */
		private void addField(JPanel pane, String key, JTextField field) {
			pane.add(new JLabel(SalesUtil.getString(key)));
			pane.add(field);
		}
	}

	/**
	 * The tabs of the quote's lines and opinions.
	 */
	static class LowerPane extends JPanel {

		JTabbedPane tab = new JTabbedPane();

		QuoteItemsTable itemTable = new QuoteItemsTable();

		QuoteOpinionPane quoteOpinionPane = new QuoteOpinionPane();

		LowerPane() {
			super(new BorderLayout());
			// The lines table sits in a scroll pane, so a long quote scrolls inside the tab.
			tab.add(new JScrollPane(itemTable), SalesUtil.getString("QuoteUI.Items"));
			tab.add(quoteOpinionPane, SalesUtil.getString("SalesOrderUITablePane.Opinion"));
			add(tab, BorderLayout.CENTER);
		}
	}
}
