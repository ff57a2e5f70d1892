/*
 * Shows a payable's items in a table over a totals pane that a TotalCalculate listener keeps
 * current. The constructor fills both from the payable when one is given. beforeLeave writes the
 * table and the pane's numbers back into the payable. The pane shares the payable object with the
 * rest of the update UI and with the item editor it opens.
 */
package bb.app.lite2.acc.ap;

import bb.common.AccountsPayableItemVO;
import bb.common.AccountsPayableVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.TotalNumbersPane;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.DefaultUIUpdateItemPane;
import bb.gui.swing.ItemTotalObject;
import bb.gui.swing.TotalCalculate;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Items step of the update UI of a payable or debit memo: the items of the payable with Edit and
 * Remove, and the totals under them, recalculated from cost times quantity received as items
 * change. The freight can be typed in. beforeLeave writes items, totals and freight into the
 * payable; when the lines changed, the server takes its net from them.
 */
public class UWAPItemPane extends DefaultUIUpdateItemPane {
	private static final long serialVersionUID = 1L;

	final APDetailUITablePane.APItemTable table;

	private final AccountsPayableVO vo;

	/**
	 * Picks the table's columns and the title, and is passed on to the item editor.
	 */
	private final boolean isDM;

	private final TotalNumbersPane numberPane = new TotalNumbersPane(true, false, 1);

	private final JButton btnEdit = new BB2UIButton(IconStore.UPDATE_ICON);

	private final JButton btnRemove = new BB2UIButton(IconStore.DELETE_ICON);

	public UWAPItemPane(AccountsPayableVO vo, boolean isDM) {
		this.vo = vo;
		this.isDM = isDM;
		table = new APDetailUITablePane.APItemTable(isDM);
		// Runs first so the table and totals pane are laid out and wired before the payable's
		// values go in.
		init();
		// With no payable the pane stays empty, and beforeLeave accepts without writing anything.
		if (vo != null) {
			numberPane.setSubTotal(ClientUtil.getNumberString(vo.getApSub()));
			numberPane.setTax(ClientUtil.getNumberString(vo.getApTax()));
			numberPane.setFreight(ClientUtil.getNumberString(vo.getApFreight()));
			numberPane.setGrantTotal(ClientUtil.getNumberString(vo.getApTotal()));
			table.installTableData(vo.getAccountsPayableItems());
		}
	}

	private void init() {
		setLayout(new BorderLayout(0, 2));
		btnEdit.setText(AccountingUtil.getString("UWAPItemPane.Edit"));
		btnRemove.setText(AccountingUtil.getString("UWAPItemPane.Remove"));
		btnEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editItem();
			}
		});
		btnRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeItems();
			}
		});
		JPanel operationPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		operationPane.add(btnEdit);
		operationPane.add(btnRemove);
		JPanel southPane = new JPanel(new BorderLayout(5, 0));
		southPane.add(numberPane, BorderLayout.CENTER);
		southPane.add(operationPane, BorderLayout.EAST);
		add(new JScrollPane(table), BorderLayout.CENTER);
		add(southPane, BorderLayout.SOUTH);
		table.setUpdateButton(btnEdit);
		table.setDeleteButton(btnRemove);

		// Each item adds cost times qtyReceived to the subtotal, for example cost 2.50 and
		// qtyReceived 4 add 10. The listener is not kept in a field.
		new TotalCalculate(table, "AP") {
			public void doSetTotal(ItemTotalObject total) {
				numberPane.setDynamicData(total);
			}

			public String getPricePerUnitProperty() {
				return "cost";
			}

			public String getQuantityOrdered() {
				return "qtyReceived";
			}
		};
	}

	/**
	 * Opens the last selected item in the item editor.
	 */
	void editItem() {
		// A negative row means nothing is selected.
		if (table.getSelectedRow() < 0) {
			CommonUI.showMessage(this, AccountingUtil.getString("UWAPItemPane.NoSelectedRows"));
			return;
		}
		// Only the most recently selected node is edited; its user object is the item record.
		BB2Node node = (BB2Node) table.getDataBox().getSelectionModel().lastElement();
		AbstractMainUI.getInstance().showTab(
				new UpdateAPItemUI((AccountsPayableItemVO) node.getUserObject(), this, false, isDM));
	}

	void removeItems() {
		List selected = table.getDataBox().getSelectionModel().getAllSelectedElement();
		// A null and an empty selection are both treated as nothing selected.
		if (selected == null || selected.isEmpty()) {
			CommonUI.showMessage(this, AccountingUtil.getString("UWAPItemPane.NoSelectedRows"));
			return;
		}
		// Only YES removes; NO or closing the dialog leaves the items as they were.
		if (CommonUI.showWarningConfirm(this, AccountingUtil.getString("UWAPItemPane.SureToRemove"),
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
			table.getDataBox().removeSelectedElements();
	}

	public AccountsPayableVO getVO() {
		return vo;
	}

	public String getTitle() {
		return AccountingUtil.getString(isDM ? "UWAPItemPane.DMTitle" : "UWAPItemPane.Title");
	}

	public String getDescription() {
		return AccountingUtil.getString("UWAPItemPane.Description", vo == null ? "" : vo.getApNumber());
	}

	public boolean isFinishable() {
		return true;
	}

	public boolean isCancelable() {
		return true;
	}

	public void afterActive() {
	}

	/**
	 * Returning false keeps the user on this step.
	 */
	public boolean beforeLeave() {
		if (vo == null)
			return true;
		// The message shown when this check fails is the invalid freight number text.
		if (!numberPane.checkInput()) {
			CommonUI.showMessage(this, AccountingUtil.getString("UWAPItemPane.InvalidFreightNumber"));
			return false;
		}
		// The old subtotal is compared before setApSub overwrites it. compareTo ignores scale, so
		// 10.0 and 10.00 count as unchanged and leave the flag alone.
		vo.setAccountsPayableItems(table.getAllObject());
		// lines changed or taken off: the server takes the net from them
		if (numberPane.getSubTotal().compareTo(vo.getApSub()) != 0)
			vo.setReCalcSubTotal(true);
		vo.setApSub(numberPane.getSubTotal());
		vo.setApTax(numberPane.getTax());
		vo.setApFreight(numberPane.getFreight());
		// The grand total is rebuilt from the pane rather than read from it, for example 100 + 8
		// tax + 5 freight gives 113.
		vo.setApTotal(numberPane.getSubTotal().add(numberPane.getTax()).add(numberPane.getFreight()));
		return true;
	}

	public void doHelp() {
	}
}
