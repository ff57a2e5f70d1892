/*
 * Takes a credit card payment: the card number and a required signature. Pressing Enter in the
 * card number or contact field checks out if a signature exists, and otherwise opens signature
 * capture. Before leaving, the base check passes, the card number is not blank and a signature is
 * present. The order then records the received amount as exactly the receivable, plus the card
 * number and the signature bytes.
 */
package pos.receipt;

import bb.common.BB2Util;
import bb.common.Constant;
import bb.common.RunningAccountOrderVO;
import bb.gui.ClientUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.TableLayoutEx;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;

import pos.swing.PosTextField;

public class CreditCardPaymentTab extends AbstractPaymentTab {
    
    private JTextField txtCreditCardNumber = new PosTextField();
    private SigPane sigPane = new SigPane(txtCreditCardNumber, this);

    private TableLayoutEx layout = null;
    
    public CreditCardPaymentTab(AbstractReceiptUI parent) {
        super(parent);
        init();
    }
    
    private void init() {
        // The layout is set once here. initLayout only removes and re-adds components, so both
        // modes use this same two-column TableLayoutEx.
        layout = new TableLayoutEx(twoCol, row, 0, 0);
        setLayout(layout);
        initLayout(false);
        
        //监听enter
        txtContact.getTextField().addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    //txtContact有可能不显示，所以需要判断focusable
                    if (txtContact.isFocusable()) {
                        // Unlike the check tab, this does not test isShowing: the signature pane
                        // is added in both layouts, so Enter with no signature always opens
                        // capture.
                        if (sigPane.getImageIcon() != null) {
                            checkout();
                        } else {
                            sigPane.getBtnImage().doClick();
                        }
                    }
                }
            }
        });
        txtCreditCardNumber.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (txtCreditCardNumber.isFocusable()) {
                        if (sigPane.getImageIcon() != null) {
                            checkout();
                        } else {
                            sigPane.getBtnImage().doClick();
                        }
                    }
                }
            }
        });
    }
    
    private void initLayout(boolean show) {
        removeAll();
        //第一行，共两列
        add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.AR")), "0,0");
        add(getTotalTextField(), "1,0");
        //第二行，共两列
        add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.CreditCardNumber")), "0,1");
        add(txtCreditCardNumber, "1,1");
        
        // With contact shown, contact fills row 0 of columns 2-3 and the signature pane takes row
        // 1. Without it, the signature pane spans both rows there.
        if (show) {
            add(lbContact, "2,0");
            add(txtContact, "3,0");
            add(sigPane, "2,1,3,1");
        } else {
            add(sigPane, "2,0,3,1");
        }
    }
    
    public String getPaymentMethod() {
        return Constant.PayableMethod.CREDIT_CARD;
    }
    
    public boolean beforeLeaveCheckData() {
        if(!super.beforeLeaveCheckData()) {
            return false;
        }
        
        if(ClientUtil.isNullString(CompanySettingsUtil.getString("CashRegisterUI.CreditCardNumber"), txtCreditCardNumber, this)) {
            txtCreditCardNumber.requestFocus();
            return false;
        }
        
        ImageIcon signature = sigPane.getImageIcon();
        // A missing signature always blocks leaving with a message; there is no option to skip it
        // as on the check tab.
        if(signature == null) {
            ClientUtil.showMessage(this, CompanySettingsUtil.getString("CashRegisterUI.Signaturerequired"));
            return false;
        }
        
        return true;
    }
    
    public void beforeAddReceipt(RunningAccountOrderVO raVO) {
        super.beforeAddReceipt(raVO);
        // Received is set to the accounts receivable, so a card payment never records change.
        raVO.setRealReceivable(raVO.getAccountsReceivable());
        raVO.setCreditCardNumber(txtCreditCardNumber.getText());
        if (sigPane.getImageIcon() != null) {
            raVO.setElecSignature(BB2Util.getByteArrayFromImageIcon(sigPane.getImageIcon()));
        }
    }
    
    public void clearData() {
        super.clearData();
        txtCreditCardNumber.setText("");
        resetCanvas();
    }
    
    public void resetCanvas() {
        sigPane.resetCanvas();
    }
    
    public void enterKeyEvent() {
        txtCreditCardNumber.requestFocus();
    }

    /**
     * Applies the shared font to the card number field after the base fields.
     */
    public void setFont() {
        super.setFont();
        
        txtCreditCardNumber.setFont(font);
    }
    
    public void showSignPaneOnPaymentTab(boolean show) {
        initLayout(show);
    }
}
