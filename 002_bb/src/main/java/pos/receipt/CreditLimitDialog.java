/*
 * Asks for confirmation in a modal dialog when an order would take a customer past their credit
 * limit. The message is filled with the limit, the current and past-due AR balances, and the
 * excess: current balance plus this order's receivable minus the limit. Continuing sets the option
 * to 1 and closes the dialog. Detail opens the customer statement, switching the main UI first if
 * needed, and leaves this dialog open. The caller reads getOption once the modal dialog returns.
 */
package pos.receipt;

import bb.app.lite2.acc.ar.ARInvoiceActionManager;
import bb.common.CustomerVendorAddressTotalInfo;
import bb.common.CustomerVendorAddressVO;
import bb.common.RunningAccountOrderVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.GeneralUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import pos.POSMainUI;

public class CreditLimitDialog extends JDialog {
    
    private BB2UIButton btnDetail = new BB2UIButton("Show Detail");
    private BB2UIButton btnContinuing = new BB2UIButton("continuing");
    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help|close");
    
    /**
     * Stays 0 unless btnContinuing is clicked, which is the only shown code that sets it, to 1.
     */
    private int option = 0;
    
    public CreditLimitDialog(RunningAccountOrderVO raVO, final CustomerVendorAddressVO customerVO, CustomerVendorAddressTotalInfo info) {
        /* set properties */
        setModal(true);
        setSize(470, 200);
        setTitle(GeneralUtil.getString("AddActionPane.Confirm"));
        
        /* main pane */
        JPanel mainPane = new JPanel(new BorderLayout());
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        JTextArea txtMessage = new JTextArea(3, 20);
        txtMessage.setEditable(false);
        txtMessage.setLineWrap(true);
        String text = CompanySettingsUtil.getString("PosReceiptUI.OverCreditLimit", new Object[] {
                customerVO.getCustomerCreditLimit(),//Credit Limited
                info.getCurrency() + " " + ClientUtil.getNumberStringWithTwoDigits(info.getARCurrentBalance()),//AR Balance
                info.getCurrency() + " " + ClientUtil.getNumberStringWithTwoDigits(info.getARPaseDueBalance()),//Past Due
                info.getARCurrentBalance().add(raVO.getAccountsReceivable()).subtract(customerVO.getCustomerCreditLimit())//The $XXXXXX is over credit
            }
        );
        txtMessage.setText(text);
        buttonPane.getRightLeftButtonPane().add(btnDetail);
        buttonPane.getRightLeftButtonPane().add(btnContinuing);
        
        mainPane.add(txtMessage, BorderLayout.CENTER);
        mainPane.add(buttonPane, BorderLayout.SOUTH);
        add(mainPane);
        ClientUtil.setupWindow(this);
        
        btnDetail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The statement opens after the current event finishes. If the main UI is not
                // showing, it is switched in first, and a server error is reported with
                // showException.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        try {
                            POSMainUI posMainUI = (POSMainUI) POSMainUI.getInstance();
                            if (!posMainUI.isBB2Showing()) {
                                posMainUI.switchMainUI();
                            }
                            ARInvoiceActionManager.showCustomerStatementUI(CreditLimitDialog.this, customerVO.getId(), new Date(), "");
                        } catch (ServerActionException exp) {
                            ClientUtil.showException(exp);
                        }
                    }
                });
            }
        });
        
        btnContinuing.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                option = 1;
                // Disposing the modal dialog returns control to the caller, which then sees option
                // 1.
                dispose();
            }
        });
    }
    
    public int getOption() {
        return option;
    }
}
