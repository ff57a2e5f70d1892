/*
 * Edits the lines of a quote during an update. The table holds the lines as nodes that wrap
 * QuoteItemVO, and a TotalCalculate attached to it refreshes the subtotal, tax and grand total in
 * numberPane. A new line starts in the add-part pane, which asks the server for an initial line
 * and opens UpdateQuoteItemUI. An existing line opens there from the edit button. Both paths pass
 * this pane along with the quote's exchange and currency. The shared vo receives the table's lines
 * and the freight only in beforeLeave.
 */
package bb.gui.sales.quote;

import bb.common.QuoteItemVO;
import bb.common.QuoteVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.base.BB2Node;
import bb.gui.base.TotalNumbersPane;
import bb.gui.sales.AddPartItemPane;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.DefaultUIUpdateItemPane;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.ItemTotalObject;
import bb.gui.swing.OrderUtil;
import bb.gui.swing.TotalCalculate;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashSet;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Item step of the quote update wizard: the quote's lines with running totals and a pane that adds
 * one part; a line is edited in UpdateQuoteItemUI. The lines go into the quote when the step is
 * left.
 */
@SuppressWarnings("serial")
public class UWQuoteItemPane extends DefaultUIUpdateItemPane {

	/**
	 * The quote's lines; the edit and remove buttons act on its selected rows.
	 */
	HyperElementTable table = new QuoteItemsTable(true);

	QuoteVO vo = null;

	TotalNumbersPane numberPane = new TotalNumbersPane(true, false, 0);

	JButton btnEdit = new BB2UIButton(IconStore.UPDATE_ICON);

	JButton btnRemove = new BB2UIButton(IconStore.DELETE_ICON);

	AddPartItemPane addPartItem = null;

	public UWQuoteItemPane(QuoteVO vo) {
		this.vo = vo;
		init();
		// Without a quote the table stays empty, and beforeLeave has nothing to write.
		if (vo != null) {
			table.installTableData(vo.getQuoteItems());
		}
	}

	private void init() {
		setLayout(new BorderLayout(0, 10));
		btnEdit.setText(SalesUtil.getString("UWQuoteItemPane.Edit"));
		btnRemove.setText(SalesUtil.getString("UWQuoteItemPane.Remove"));
		JPanel operationPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		operationPane.add(btnEdit);
		operationPane.add(btnRemove);
		JPanel southPane = new JPanel(new BorderLayout(5, 0));
		southPane.add(numberPane, BorderLayout.CENTER);
		southPane.add(operationPane, BorderLayout.EAST);
		JPanel tablePane = new JPanel(new BorderLayout(0, 2));
		tablePane.add(new JScrollPane(table), BorderLayout.CENTER);
		tablePane.add(southPane, BorderLayout.SOUTH);
		add(tablePane, BorderLayout.CENTER);
		table.setUpdateButton(btnEdit);
		table.setDeleteButton(btnRemove);
		// Totals are shown with two decimals, and the freight is recalculated after each refresh.
		// getQuantityOrdered names the line property that holds the quantity.
		new TotalCalculate(table, "QT") {
			public void doSetTotal(ItemTotalObject total) {
				numberPane.setSubTotal(ClientUtil.getNumberStringWithTwoDigits(total.getSubTotal()));
				numberPane.setTax(ClientUtil.getNumberStringWithTwoDigits(total.getTaxTotal()));
				numberPane.setGrantTotal(ClientUtil.getNumberStringWithTwoDigits(total.getGrandTotal()));
				numberPane.reCalculateFreight();
			}

			public String getQuantityOrdered() {
				return "quoteQuantity";
			}
		};
		addPartItem = new AddPartItemPane(this, false, true, false, false) {
			public void operationAfterCheck() throws Exception {
				// The server builds a line from the quote, the chosen part, the quantity and the
				// tool flag. A null answer shows a no-data message and opens nothing.
				QuoteItemVO item = SalesServerActionManager.getInstance().initQuoteItem(vo, getPartPK(), getQuantity(), isTool());
				if (item == null) {
					CommonUI.showNoData(this);
					return;
				}
				OrderUtil.restItemPartDescription(vo, item);
				BB2Node node = new BB2Node();
				node.setUserObject(item);
				// A new node wraps the new line, and this add path passes true. The edit button
				// passes false with the selected row's own node.
				AbstractMainUI.getInstance().showTab(new UpdateQuoteItemUI(item, node, UWQuoteItemPane.this, true, vo.getExchange(), vo.getCurrency()));
			}
		};
		add(addPartItem, BorderLayout.SOUTH);
		btnEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Nothing happens when no row is selected (index -1).
				if (table.getSelectedRow() < 0) {
					return;
				}
				// Rows hold BB2Node objects, and the line itself is the node's user object.
				BB2Node node = (BB2Node) table.getElementByRowIndex(table.getSelectedRow());
				AbstractMainUI.getInstance().showTab(new UpdateQuoteItemUI((QuoteItemVO) node.getUserObject(), node, UWQuoteItemPane.this, false,
						vo.getExchange(), vo.getCurrency()));
			}
		});
		btnRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Removal only changes the table. The quote's lines are replaced from the table in
				// beforeLeave.
				table.getTableModel().removeSelectedRows();
			}
		});
	}

	public String getTitle() {
		return SalesUtil.getString("UWQuoteItemPane.ReturnText");
	}

	public String getDescription() {
		// With no quote, an empty string fills the number in the description text.
		return SalesUtil.getString("UWQuoteItemPane.HeaderDescriptionMessage", vo == null ? "" : vo.getQuoteNumber());
	}

	/**
	 * Returning false refuses to leave the step when the totals pane rejects its input. Otherwise
	 * the freight and the lines are written into the quote. The lines go into a LinkedHashSet in
	 * table order, which drops any line equal to an earlier one.
	 */
	public boolean beforeLeave() {
		ClientUtil.trimWindowTextFields(this);
		if (vo != null) {
			if (!numberPane.checkInput()) {
				return false;
			}
			vo.setTotalFreight(numberPane.getFreight());
			vo.setQuoteItems(new LinkedHashSet<QuoteItemVO>(table.getAllObject()));
		}
		return true;
	}
}
