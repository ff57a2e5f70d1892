package bb.gui.acc.cm;

import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AddActionPane;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.TableLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Adds a credit memo of an invoice; the variant opens what follows.
 */
public class AddCMPane extends AddActionPane {

	private JLabel lbInvoice = new JLabel(AccountingUtil.getString("AddCMPane.OurInvoice"));

	private JTextField txtInvoice = new JTextField(15);

	private String ourInvoice = null;

	public AddCMPane() {
		setLayout(new TableLayout());
		add(lbInvoice);
		add(txtInvoice);
		ClientUtil.setRequisiteLabel(lbInvoice);
	}

	public boolean add() throws Exception {
		// The invoice is required.
		if (ClientUtil.isNullString(lbInvoice.getText(), txtInvoice, this)) {
			return false;
		}
		// The invoice number is trimmed and upper-cased; a null result from the server counts as
		// not added.
		ourInvoice = AccountingServerActionManager.getInstance().addCreditMemo(txtInvoice.getText().trim().toUpperCase());
		return ourInvoice != null;
	}

	/**
	 * The number of the credit memo added; null before it is added.
	 */
	public String getOurInvoice() {
		return ourInvoice;
	}
}
