/*
 * Loads a quote by its number into a table with check boxes and turns the checked lines into items
 * of the contract shown by the parent list. Loading runs from the load button, to which the Enter
 * key in the quote row is also tied, and only fills the table. add reads the checked lines, builds
 * one contract item per line and sends them all to the server in one call. It then refreshes the
 * parent list.
 */
package bb.gui.sales.ccp;

import bb.common.ContractPriceItemPK;
import bb.common.ContractPriceItemVO;
import bb.common.QuoteItemVO;
import bb.common.QuoteVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.base.AddActionPane;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.BrowserButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Adds lines of a quote to a customer contract price: the quote typed in shows its lines, and the
 * checked ones become contract items at the quoted price and discount.
 */
@SuppressWarnings("serial")
public class ContractPriceAddFromQuotePane extends AddActionPane {

	protected ContractPriceItemListUI parent;

	protected String contractName;

	JTextField txtQuoteNumber = new JTextField(12);

	JButton btnLoad = new BrowserButton(IconStore.GOTO_ICON);

	ContractPriceAddFromQuoteTable table = null;

	public ContractPriceAddFromQuotePane(ContractPriceItemListUI parent, String contractName) {
		this.parent = parent;
		this.contractName = contractName;
		// The table comes from the overridable factory method and must exist before the scroll
		// pane below wraps it.
		table = getContractPriceAddFromQuoteTable();
		setLayout(new BorderLayout(0, 5));
		JPanel quotePane = new JPanel(new BorderLayout(5, 0));
		quotePane.add(new JLabel(ClientUtil.getRequisiteLabelString(SalesUtil.getString("ContractPriceAddFromQuotePane.QuoteNumber"))), BorderLayout.WEST);
		quotePane.add(txtQuoteNumber, BorderLayout.CENTER);
		quotePane.add(btnLoad, BorderLayout.EAST);
		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new Dimension(600, 200));
		add(quotePane, BorderLayout.NORTH);
		add(scroll, BorderLayout.CENTER);
		btnLoad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loadQuote();
			}
		});
		// Pressing Enter in the quote row is tied to the load button.
		ClientUtil.setupEnterKey(quotePane, btnLoad);
	}

	/**
	 * The table of the quote's lines; an edition may show other columns.
	 */
	public ContractPriceAddFromQuoteTable getContractPriceAddFromQuoteTable() {
		return new ContractPriceAddFromQuoteTable(true);
	}

	private void loadQuote() {
		String number = txtQuoteNumber.getText().trim();
		// An empty number does nothing: no message is shown and the table keeps its current lines.
		if (number.length() == 0) {
			return;
		}
		try {
			QuoteVO quote = SalesServerActionManager.getInstance().getQuoteById(number);
			if (quote == null) {
				CommonUI.showNoData(this);
				// For an unknown quote, the no-data message is shown and the table is given null
				// data in place of any earlier quote's lines.
				table.installTableData(null);
			} else {
				table.installTableData(quote.getQuoteItems());
			}
		} catch (ServerActionException ex) {
			// On a server error, the table keeps whatever it showed before.
			ClientUtil.showException(this, ex);
		}
	}

	public boolean add() throws Exception {
		List<QuoteItemVO> items = table.getCheckedItems();
		// With no checked line, a message is shown and add returns false, so nothing is sent.
		if (items.isEmpty()) {
			CommonUI.showMessage(this, SalesUtil.getString("AddBOMToContractPriceUI.NoSelection"));
			return false;
		}
		// The contract number is read from the contract window behind the parent list, not from
		// this pane. contractName comes from the constructor.
		String contractNumber = parent.getContractPriceUI().getContractPriceVO().getContractNumber();
		ArrayList<ContractPriceItemVO> result = new ArrayList<ContractPriceItemVO>();
		for (Iterator<QuoteItemVO> it = items.iterator(); it.hasNext();) {
			QuoteItemVO item = it.next();
			ContractPriceItemVO vo = new ContractPriceItemVO();
			// The key is the contract number plus the line's part number, type and part-from
			// value. Two checked lines of the same part therefore yield two items with equal keys.
			vo.setPk(new ContractPriceItemPK(contractNumber, item.getPartNumber(), item.getPartType(), item.getPartFrom()));
			vo.setContractName(contractName);
			// The quote's price per unit becomes the list price. The discount and the line
			// comments are copied unchanged.
			vo.setListPrice(item.getPricePerUnit());
			vo.setDiscount(item.getDiscount());
			vo.setComments(item.getQuoteItemComments());
			result.add(vo);
		}
		// If the server call throws, the exception leaves add before the refresh and before the
		// true result.
		SalesServerActionManager.getInstance().addContractPriceItems(result);
		parent.refresh();
		return true;
	}
}
