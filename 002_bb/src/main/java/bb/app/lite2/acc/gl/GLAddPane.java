package bb.app.lite2.acc.gl;

import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.gl.GLActionManager;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.base.TransactionTypeComboBox;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.TableLayout;

import javax.swing.JLabel;

/**
 * Starts a new ledger transaction of a type, for a customer or vendor when one is picked; its
 * debits and credits are entered in the wizard that follows.
 */
public class GLAddPane extends AddActionPane {

    private TransactionTypeComboBox txtType = new TransactionTypeComboBox(true);

    private AddressBrowserPickPane txtID = new AddressBrowserPickPane();

    public GLAddPane() {
        setLayout(new TableLayout(10, 5));
        add(new JLabel(AccountingUtil.getString("UWGLDebitCreditPane.TransactionType")));
        add(txtType);
        add(new JLabel(AccountingUtil.getString("UWGLDebitCreditPane.ID")));
        add(txtID);
    }

    /**
     * Only trims the fields and always goes on. Nothing is checked or saved here; the transaction
     * is created in the wizard opened next.
     */
    public boolean add() throws Exception {
        ClientUtil.trimWindowTextFields(this);
        return true;
    }

    public ClientUI getFollowingUI() throws Exception {
        return GLActionManager.createUpdateUI(this, txtType.getText(), txtID.getText(), true);
    }
}
