/*
 * Drives a two-stage payment-run window for either receivables or prepayments, as chosen by the
 * isAR flag. In the first stage the user enters a check number on each leaf row and picks a GL
 * account; doAccept validates these and saves the run through the accounting server. doUIAction
 * then switches the window to its second stage: it swaps in debit-account and transaction-date
 * fields, reloads the saved run read-only and rebinds the add button. That button saves again,
 * executes the payment receipt and opens the matching print window. The paymentRun and
 * paymentRunNum fields carry the run between the stages and are replaced after each server round
 * trip.
 */
package bb.gui.acc.arcashier;

import bb.common.ARPaymentRunItemVO;
import bb.common.ARPaymentRunVO;
import bb.common.BB2Util;
import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.gl.GLActionManager;
import bb.gui.base.ClientUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TabPaneHeader;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import calralia.TDataBox;

public class ARAddPaymentRunTreeUI extends ClientUI implements PrintableDetailUI {

    private ARSetupWireAndPaymentRunTree table;

    private JPanel treePane = new JPanel();

    private TabPaneHeader headPane = new TabPaneHeader();

    /**
     * The bottom bar's add button serves as the accept button in both stages; only its text and
     * listener change between them.
     */
    private ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help,print|add,addCancel");

    private CompanyUnitAccountPickPane txtGlAccount = new CompanyUnitAccountPickPane(false);

    private JLabel lblGlAccount = new JLabel();

    private JLabel lbTrans = new JLabel(AccountingUtil.getString("ARAddPaymentRunTreeUI.TransactionDate"));

    private JLabel lbDebit = new JLabel(AccountingUtil.getString("ARAddPaymentRunTreeUI.DEBIT"));

    private JDatePicker txtTransDate = new JDatePicker();

    private CompanyUnitAccountPickPane txtDebit = new CompanyUnitAccountPickPane(false);

    /**
     * Kept in a field so doUIAction can detach it from the add button once the first stage has
     * succeeded.
     */
    private ActionListener action = new ActionListener() {

        public void actionPerformed(ActionEvent e) {
            doAccept();
        }
    };

    /**
     * Set by setVO and later replaced by each reload from the server; doAccept dereferences it, so
     * setVO must run before the user can accept.
     */
    private ARPaymentRunVO paymentRun;

    /**
     * Holds the run number returned by the server save, used to reload the run and to title the
     * second stage.
     */
    private String paymentRunNum = null;

    private boolean isAR;

    public ARAddPaymentRunTreeUI(boolean isAR) {
        this.isAR = isAR;
        treePane.setLayout(new BorderLayout());
        this.add(treePane);

        JScrollPane scrollPane = new JScrollPane();
        treePane.add(scrollPane);
        treePane.setBorder(new EmptyBorder(0, 10, 0, 10));

        TDataBox box;
        // The flag picks the tree root label and the accept button text; the same flag later picks
        // the help key, the receipt mode and the print window.
        if (isAR) {
            box = new TDataBox(AccountingUtil.getString("ARAddPaymentRunTreeUI.PaymentRun"));
            windowButtonPane.getAddButton().setText(AccountingUtil.getString("ARAddPaymentRunTreeUI.2AcceptReceiables"));
        } else {
            box = new TDataBox(AccountingUtil.getString("ARAddPaymentRunTreeUI.PrepaymentRun"));
            windowButtonPane.getAddButton().setText(AccountingUtil.getString("ARAddPaymentRunTreeUI.AcceptPrepayments"));
        }
        table = new ARSetupWireAndPaymentRunTree(box, isAR);
        scrollPane.setViewportView(table);
        this.add(headPane, BorderLayout.NORTH);
        this.add(windowButtonPane, BorderLayout.SOUTH);
        windowButtonPane.getAddButton().addActionListener(action);

        lblGlAccount.setText(AccountingUtil.getString("ARAddPaymentRunTreeUI.GLAccount"));
        ClientUtil.setRequisiteLabel(lblGlAccount);

        windowButtonPane.getLeftButtonPane().add(lblGlAccount);
        windowButtonPane.getLeftButtonPane().add(txtGlAccount);
        txtGlAccount.getTextField().setColumns(15);
        // Called last, after every component is in place.
        ClientUtil.setupWindow(this);
    }

    public void setVO(ARPaymentRunVO paymentRun) {
        table.setVO(paymentRun.getPaymentRunItems());
        this.paymentRun = paymentRun;
        if (isAR) {
            headPane.setTitle(AccountingUtil.getString("ARAddPaymentRunTreeUI.AccountReceivablesSetUpforAccountReceivables", paymentRun.getPaymentRunNumber()));
        } else {
            headPane.setTitle(AccountingUtil.getString("ARAddPaymentRunTreeUI.ARPrepaymentSetUpforARP", paymentRun.getPaymentRunNumber()));
        }
        setTitle(headPane.getTitle());
        // Prefills the GL account picker from the run's checking account so the user only has to
        // change it if needed.
        txtGlAccount.setChartOfAccount(paymentRun.getGaChecking());
        txtGlAccount.setCompanyUnitID(paymentRun.getCompanyUnitOfGaChecking());
        // The date picker is filled here but only shown in the second stage, where its value is
        // written back to the run.
        txtTransDate.setSelectedDate(paymentRun.getTransactionDate());
    }

    private void doAccept() {
        Set<ARPaymentRunItemVO> set = new HashSet<ARPaymentRunItemVO>();
        // Walks every visible row. Only leaf nodes that carry an AR number count as payable items;
        // parent rows and rows without an AR number are skipped.
        for (int i = 0; i < table.getTableModel().getRowCount(); i++) {
            ARPaymentRunItemVOAddNode node = (ARPaymentRunItemVOAddNode) table.getElementByRowIndex(i);
            if (node != null && !ClientUtil.stringIsEmpty(node.getArNumber()) && node.getChildren().size() == 0) {
                // A single missing check number cancels the whole accept before anything reaches
                // the server.
                if (ClientUtil.stringIsEmpty(node.getCheckNum())) {
                    CommonUI.showMessage(this, AccountingUtil.getString("ARAddPaymentRunTreeUI.Paymentismissing"));
                    return;
                }
                ARPaymentRunItemVO arPaymentitem = (ARPaymentRunItemVO) node.getUserObject();
                // Trims surrounding blanks from the payment number before the item is sent.
                if (arPaymentitem != null && (BB2Util.isNotEmptyString(arPaymentitem.getPaymentNumber())))
                    arPaymentitem.setPaymentNumber(arPaymentitem.getPaymentNumber().trim());
                set.add(arPaymentitem);
            }
        }
        String chartOfAccount = txtGlAccount.getChartOfAccount();
        // When the check reports the GL account field empty, accept stops here; the account is
        // read first so the same value is both checked and saved.
        if (ClientUtil.isNullString(AccountingUtil.getString("ARAddPaymentRunTreeUI.GLAccount"), txtGlAccount.getTextField(), this)) {
            return;
        }
        // The account must exist in the chart of accounts before the run is changed. Otherwise
        // only a message is shown and the run object is left untouched.
        if (GLActionManager.isAccountsExist(chartOfAccount)) {
            paymentRun.setGaChecking(chartOfAccount);
            paymentRun.setCompanyUnitOfGaChecking(txtGlAccount.getCompanyUnitID());
            // Replaces the run's items with just the rows collected above, so rows that failed the
            // filter are not sent.
            paymentRun.setPaymentRunItems(set);
            try {
                // On a server error the window stays in the first stage, so the user can correct
                // the input and accept again.
                paymentRunNum = AccountingServerActionManager.getInstance().updatePaymentRun(paymentRun);
            } catch (ServerActionException e1) {
                ClientUtil.showException(this, e1);
                return;
            }
            if (paymentRunNum == null) {
                CommonUI.showWarning(this, AccountingUtil.getString("ARAddPaymentRunTreeUI.PaymentRunisnotfound", paymentRunNum));
                return;
            }
            doUIAction();
        } else {
            CommonUI.showMessage(this, AccountingUtil.getString("ARAddPaymentRunTreeUI.Accountdosenotexist"));
            return;
        }
    }

    @SuppressWarnings("serial")
    private void doUIAction() {
        // Removes the GL account controls and adds the debit account and transaction date controls
        // that the second-stage listener reads.
        windowButtonPane.getLeftButtonPane().remove(lblGlAccount);
        windowButtonPane.getLeftButtonPane().remove(txtGlAccount);
        windowButtonPane.getLeftButtonPane().add(lbDebit);
        windowButtonPane.getLeftButtonPane().add(txtDebit);
        windowButtonPane.getLeftButtonPane().add(lbTrans);
        windowButtonPane.getLeftButtonPane().add(txtTransDate);
        ClientUtil.setRequisiteLabel(lbTrans);
        ClientUtil.setRequisiteLabel(lbDebit);
        try {
            // Reloads the run by the number the save returned, so the second stage shows stored
            // values rather than local edits.
            paymentRun = AccountingServerActionManager.getInstance().getARPaymentRunByPk(paymentRunNum);
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }
        // Clears the tree before installing the reloaded items so that rows from the first stage
        // do not stay alongside them.
        table.getDataBox().clear();
        table.setVO(paymentRun.getPaymentRunItems());

        txtDebit.setChartOfAccount(paymentRun.getGaChecking());
        txtDebit.setCompanyUnitID(paymentRun.getCompanyUnitOfGaChecking());
        // Locks the rows because the check numbers were already saved in the first stage.
        table.setEditable(false);
        if (isAR) {
            windowButtonPane.getAddButton().setText(AccountingUtil.getString("ARAddPaymentRunTreeUI.2AcceptCustomerPayment"));
        } else {
            windowButtonPane.getAddButton().setText(AccountingUtil.getString("ARAddPaymentRunTreeUI.AcceptCustomerPrepayment"));
        }
        // Detaching the first listener keeps a later click from running doAccept again alongside
        // the new listener.
        windowButtonPane.getAddButton().removeActionListener(action);
        windowButtonPane.getAddButton().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    // Disabled to stop repeated clicks while the server calls run. It is
                    // re-enabled only when a call fails; after success it stays disabled.
                    windowButtonPane.getAddButton().setEnabled(false);
                    paymentRun.setGaChecking(txtDebit.getText());
                    paymentRun.setCompanyUnitOfGaChecking(txtDebit.getCompanyUnitID());
                    paymentRun.setTransactionDate(txtTransDate.getSelectedDate());
                    Set paymentRunItems = paymentRun.getPaymentRunItems();
                    if (paymentRunItems != null && !paymentRunItems.isEmpty()) {
                        for (Object obj : paymentRun.getPaymentRunItems()) {
                            ARPaymentRunItemVO arVO = (ARPaymentRunItemVO) obj;
                            // Any payment number equal to the cash method ignoring case is
                            // replaced by the constant itself, so each such item carries the same
                            // spelling when it is saved.
                            if (arVO.getPaymentNumber().equalsIgnoreCase(Constant.PayableMethod.CASH)) {
                                arVO.setPaymentNumber(Constant.PayableMethod.CASH);
                            }
                        }
                    }
                    // Saves the edited account, date and items first, so that the receipt call
                    // works on stored data. The flag passed to the receipt call is the inverse of
                    // isAR, which makes it true for prepayment runs.
                    paymentRunNum = AccountingServerActionManager.getInstance().updatePaymentRun(paymentRun);
                    AccountingServerActionManager.getInstance().receivePaymentFromPaymentRunExecuter(paymentRunNum, !isAR);
                    // Clears and reloads the tree so it shows the run as it stands after the
                    // receipt.
                    table.getDataBox().clear();
                    paymentRun = AccountingServerActionManager.getInstance().getARPaymentRunByPk(paymentRunNum);
                    table.setVO(paymentRun.getPaymentRunItems());
                } catch (ServerActionException e1) {
                    ClientUtil.showException(ARAddPaymentRunTreeUI.this, e1);
                    windowButtonPane.getAddButton().setEnabled(true);
                    return;
                }
                // The print window opens only after every server call above has succeeded, since a
                // failure returns from the catch.
                if (isAR) {
                    MakeARPaymentRunPrintUI printUI = new MakeARPaymentRunPrintUI();
                    printUI.setPaymentRunNumber(paymentRunNum);
                    printUI.setVisible(true);
                } else {
                    MakeARPrepaymentRunPrintUI prepayPrintUI = new MakeARPrepaymentRunPrintUI();
                    prepayPrintUI.setPaymentRunNumber(paymentRunNum);
                    prepayPrintUI.setVisible(true);
                }
            }

        });

        // Titles the window with the run number returned by the save.
        if (isAR == true)
            this.setTitle(AccountingUtil.getString("ARAddPaymentRunTreeUI.ReceivePaymentfromCustomer") + " " + paymentRunNum);
        else
            this.setTitle(AccountingUtil.getString("ARAddPaymentRunTreeUI.ReceivePrepaymentfromCustomer") + " " + paymentRunNum);
    }

    /**
     * Receivables use this class's simple name as the help key; prepayments use a fixed key.
     */
    public String getHelpKey() {
        if (isAR == true) {
            return ClientUtil.getClassNameWithoutPackage(this);
        } else {
            return "ARAddPrepaymentRunTreeUI";
        }
    }

    public ARSetupWireAndPaymentRunTree getTable() {
        return table;
    }

    public ARPaymentRunVO getARPaymentRunVO() {
        return paymentRun;
    }

    /**
     * Builds the generator from the printSettingPane field, which is set only by
     * getConcretSettingPane. That method must therefore be called first, or the generator receives
     * null.
     */
    public TemplateGenerator getConcretGenerator() {
        return new ARAddPaymentRunPrintGenarator(printSettingPane, isAR);
    }

    public PrintSettingPane getConcretSettingPane() {
        printSettingPane = new ARAddPaymentRunTreePrintSettingPane(this);
        return printSettingPane;
    }

    /**
     * Prints the whole run object as the single template argument.
     */
    public Object[] getTemplatePrintData() {
        return new Object[] { paymentRun };
    }

    ARAddPaymentRunTreePrintSettingPane printSettingPane = null;
}
