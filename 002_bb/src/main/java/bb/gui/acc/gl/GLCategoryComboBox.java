package bb.gui.acc.gl;

import bb.common.GeneralLedgerCategoryVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.server.AccountingServerActionManager;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * The GL categories (voucher kinds) of the company, by id; setSequence shows in the sequence field
 * the next number of the chosen category in the month of the transaction date.
 */
public class GLCategoryComboBox extends JComboBox {

	/**
	 * Defaults to today until setTransactionDate is called, and a null date resets it to today.
	 */
	private Date transactionDate = new Date();

	private JTextField txtSequence = null;

	/**
	 * withEmpty: the empty first item for none; withAll: the item "ALL" for any.
	 */
	public GLCategoryComboBox(boolean withEmpty, boolean withAll) {
		// The items come in this order: the empty item, "ALL", then the category ids.
		if (withEmpty) {
			addItem("");
		}
		if (withAll) {
			addItem("ALL");
		}
		try {
			// All categories are loaded once, when the box is built. A category added later needs
			// a new box.
			Collection<GeneralLedgerCategoryVO> categories = AccountingServerActionManager.getInstance()
					.findAllGeneralLedgerCategory(0, Integer.MAX_VALUE);
			if (categories != null) {
				for (GeneralLedgerCategoryVO category : categories) {
					addItem(category.getId());
				}
			}
		} catch (ServerActionException ex) {
			// On failure the exception is shown and the box keeps only the empty and "ALL" items.
			ClientUtil.showException(ex);
		}
	}

	public void setTransactionDate(Date date) {
		this.transactionDate = date == null ? new Date() : date;
	}

	public void setGLSeqTextField(JTextField field) {
		this.txtSequence = field;
	}

	/**
	 * Shows the next sequence number of the chosen category; nothing without a category or field.
	 */
	public void setSequence() {
		Object category = getSelectedItem();
		// Nothing happens without a field, without a selection, or when the empty item is chosen.
		if (txtSequence == null || category == null || category.toString().length() == 0) {
			return;
		}
		try {
			int sequence = AccountingServerActionManager.getInstance().getMaxSeqByCategoryId(category.toString(), transactionDate);
			// The server's number is shown as it is. Nothing is added to it here.
			txtSequence.setText(String.valueOf(sequence));
		} catch (ServerActionException ex) {
			ClientUtil.showException(ex);
		}
	}
}
