/*
 * Shows a credit memo's accounting records in a table fetched by invoice number. Total-paid and
 * total-due fields and a receive-payment button sit in a strip at the bottom. The constructor
 * builds the layout, and setVO loads the table and both totals. The button opens CMPaymentAddUI
 * with the vo stored by setVO, so setVO should run before the button is pressed.
 * CMInvoiceUITablePane.showAccountingInfoPane creates a new instance and calls setVO on it.
 */
package bb.app.lite2.acc.cm;

import bb.app.lite2.acc.ar.ARPaymentTable;
import bb.common.AccountsReceivableVO;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.cm.CMPaymentAddUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.NumberwithTwo_ColorDisField;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Description This table panel to show the AR invoice summay like partial status and amount due. Containing the payment table panel 
 */
public class CMPaymentTablePane extends bb.gui.acc.cm.CMPaymentTablePane {

    BorderLayout borderLayout1 = new BorderLayout();

    ARPaymentTable table = new ARPaymentTable("AR");

    JPanel totalPane = new JPanel();

    JScrollPane accountingInfoPane = new JScrollPane();

    GridLayout gridLayout1 = new GridLayout();

    JPanel jPanel1 = new JPanel();

    JPanel jPanel2 = new JPanel();

    TableLayout tableLayout1 = new TableLayout(5, 0);

    TableLayout tableLayout2 = new TableLayout(5, 0);

    JLabel jLabel1 = new JLabel();

    NumberwithTwo_ColorDisField txtTotalPaid = new NumberwithTwo_ColorDisField(
            1);

    JLabel jLabel2 = new JLabel();

    NumberwithTwo_ColorDisField txtTotalDue = new NumberwithTwo_ColorDisField(
            1);

    JPanel jPanel3 = new JPanel();

    FlowLayout flowLayout1 = new FlowLayout();

    JButton btnAdd = new BB2UIButton(IconStore.NEW_ICON);

    /**
     * Set by setVO and handed to the payment dialog when the add button is pressed.
     */
    AccountsReceivableVO vo;

    public CMPaymentTablePane() {
        this.setLayout(borderLayout1);
        totalPane.setLayout(gridLayout1);
        gridLayout1.setHgap(5);
        jPanel1.setLayout(tableLayout1);
        jPanel2.setLayout(tableLayout2);
        jLabel1.setText(AccountingUtil
                .getString("CMPaymentTablePane.TotalPaid")); //$NON-NLS-1$
        jLabel2
                .setText(AccountingUtil
                        .getString("CMPaymentTablePane.TotalDue")); //$NON-NLS-1$
        jPanel3.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        btnAdd.setText(AccountingUtil
                .getString("CMPaymentTablePane.2ReceivePayment")); //$NON-NLS-1$
        btnAdd.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                btnAdd_actionPerformed(e);
            }
        });
        // The totals grid fills the centre of the bottom strip and the button sits on its east
        // side, 5 pixels apart.
        JPanel downPane = new JPanel();
        downPane.setLayout(new BorderLayout(5, 0));
        downPane.add(totalPane);
        downPane.add(btnAdd, BorderLayout.EAST);
        btnAdd.setBackground(Color.white);
        this.add(downPane, BorderLayout.SOUTH);
        downPane.setBackground(Color.white);
        totalPane.setBackground(Color.white);
        totalPane.add(jPanel1, null);
        jPanel1.add(jLabel1, null);
        jPanel1.add(txtTotalPaid, null);
        jPanel1.setBackground(Color.white);
        totalPane.add(jPanel2, null);
        jPanel2.add(jLabel2, null);
        jPanel2.add(txtTotalDue, null);
        jPanel2.setBackground(Color.white);
        this.add(accountingInfoPane, BorderLayout.CENTER);
        accountingInfoPane.getViewport().add(table);
    }

    /**
     * Description set the vo of the AR invoice to this paymentTable. give the payment summary of the AR invoice
     *
     *@param vo the AR invoice to show
     */
    @Override
    public void setVO(AccountsReceivableVO vo) {
        // The vo is stored before the server call, so the add button still has it even if the
        // fetch fails.
        this.vo = vo;
        try {
            // Fetches the accounting records for this invoice number from the server.
            Collection result = AccountingServerActionManager.getInstance()
                    .findARAccountInfo(vo.getInvoiceNumber(), 0,
                            Integer.MAX_VALUE, true);
            table.installTableData(result);
            // Both totals come from the vo itself, not from the fetched rows. They are set only
            // when the fetch succeeds.
            this.txtTotalDue.setText(vo.getAmountDue());
            this.txtTotalPaid.setText(vo.getPaid());
        } catch (ServerActionException ex) {
            // On failure the exception is shown to the user, and the table and totals keep
            // whatever they held before.
            ClientUtil.showException(ex);
        }
    }

    void btnAdd_actionPerformed(ActionEvent e) {
        // The dialog is given this pane as its parent and the stored vo, which is still null if
        // setVO never ran.
        CMPaymentAddUI ui = new CMPaymentAddUI(this, vo);
        ui.setTitle(AccountingUtil
                .getString("CMPaymentTablePane.CreditMemoReceivepayment")); //$NON-NLS-1$
        ui.setVisible(true);
    }
}
