/*
 * Backs the item table of a contract price window. Opening a row and editing a row both give the
 * same dialog, built around ItemEditPane. That dialog writes the price, discount and comments back
 * through the sales server and then refreshes the owning list. Deleting a row sends the whole item
 * to the server. A separate listener, handed out by getPartAction, opens the part of the selected
 * row, using the item key's part number and part type.
 */
package bb.gui.sales.ccp;

import bb.common.ContractPriceItemVO;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.eng.part.PartActionManager;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Actions of a contract's item list: edit an item's price, discount and comments, delete it, or
 * open its part.
 */
public class ContractPriceItemActionManager extends AbstractActionManager {

	/**
	 * Built once in the constructor, so every caller of getPartAction gets the same listener; it
	 * reads the table selection when it fires, not when it is built.
	 */
	private ActionListener partAction = null;

	public ContractPriceItemActionManager(ContractPriceItemListUI ui) {
		super(ui);
		partAction = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With no selection or a selection that is not an item, instanceof is false (also
				// for null) and nothing opens.
				Object o = getListUI().getTable().getSelectedObject();
				if (o instanceof ContractPriceItemVO) {
					ContractPriceItemVO vo = (ContractPriceItemVO) o;
					PartActionManager.showPart(getListUI(), new PartPK(vo.getPk().getPartNumber(), vo.getPk().getPartType()));
				}
			}
		};
	}

	/**
	 * Opening a row gives the edit dialog, so items have no separate read-only view.
	 */
	protected ClientUI getDetailUI(Object vo) throws ServerActionException {
		return getEditUI(vo);
	}

	protected ClientUI getEditUI(Object vo) throws ServerActionException {
		return AddUI.createAddDialog(new ItemEditPane(getListUI(), (ContractPriceItemVO) vo),
				SalesUtil.getString("ContractPriceItemActionManager.UpdateItem"));
	}

	protected void deleteVO(Object vo) throws ServerActionException {
		SalesServerActionManager.getInstance().deleteContractPriceItem((ContractPriceItemVO) vo);
	}

	protected boolean isDeletable() {
		return true;
	}

	public ActionListener getPartAction() {
		return partAction;
	}

	/**
	 * Edits the price, discount and comments of one item; the list is read again after saving.
	 */
	static class ItemEditPane extends AddActionPane {
		private static final long serialVersionUID = 1L;

		/**
		 * listUI is kept only to refresh the table after saving; vo is the item shown in the
		 * table, and its setters change it in place.
		 */
		AbstractListUI listUI;
		ContractPriceItemVO vo;
		JTextField txtPart = new DisplayTextField();
		NumberTextField txtPrice = new NumberTextField();
		NumberTextField txtDiscount = new NumberTextField();
		JTextArea txtComments = new JTextArea(3, 20);

		ItemEditPane(AbstractListUI listUI, ContractPriceItemVO vo) {
			this.listUI = listUI;
			this.vo = vo;
			setLayout(new TableLayout());
			add(new JLabel(SalesUtil.getString("ContractPriceItemUI.Part")));
			add(txtPart);
			add(new JLabel(SalesUtil.getString("ContractPriceItemUI.Price")));
			add(txtPrice);
			add(new JLabel(SalesUtil.getString("ContractPriceItemUI.Discount")));
			add(txtDiscount);
			add(new JLabel(SalesUtil.getString("ContractPriceItemUI.Comments")));
			add(new JScrollPane(txtComments));
			txtComments.setLineWrap(true);
			txtPart.setText(vo.getPk().getPartNumber() + " / " + vo.getPk().getPartType());
			txtPrice.setText(vo.getListPrice());
			txtDiscount.setText(vo.getDiscount());
			txtComments.setText(vo.getComments());
		}

		/**
		 * The price must pass the numeric check before anything else is read. The record is
		 * changed only after both checks pass, so a rejected input leaves the item untouched and
		 * add returns false.
		 */
		public boolean add() throws Exception {
			ClientUtil.trimWindowTextFields(this);
			// The price label with its trailing colon removed names the field in the check's
			// message.
			if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(SalesUtil.getString("ContractPriceItemUI.Price")), txtPrice, this)) {
				return false;
			}
			// The discount must lie from 0 to 100 inclusive: 0 and 100 pass, while -1 and 100.5
			// show the message and put the focus back on the field.
			BigDecimal discount = txtDiscount.getTextNumberZero();
			if (discount.signum() < 0 || discount.compareTo(new BigDecimal(100)) > 0) {
				CommonUI.showMessage(this, SalesUtil.getString("ContractPriceItemActionManager.DiscountBetween0And100"));
				txtDiscount.requestFocus();
				return false;
			}
			vo.setListPrice(txtPrice.getTextNumberZero());
			vo.setDiscount(discount);
			vo.setComments(txtComments.getText());
			// The server update comes before the refresh, so the list re-reads rows that already
			// hold the new price, discount and comments.
			SalesServerActionManager.getInstance().updateContractPriceItem(vo);
			listUI.refresh();
			return true;
		}
	}
}
