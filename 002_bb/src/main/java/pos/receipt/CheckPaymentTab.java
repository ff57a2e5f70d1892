/*
 * Takes a check payment: the check number and an optional signature, on top of the amount fields
 * from the base tab. initLayout rebuilds the tab in one of two forms: without the signature pane,
 * or with the contact field and the signature pane in a wider layout. Pressing Enter in the
 * received, check number or contact field either opens signature capture, when the pane is on
 * screen and empty, or calls checkout. Before leaving, the check number is required, the user may
 * be asked to sign, and the received and change amounts are checked; beforeAddReceipt then copies
 * all of these into the order.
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
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import pos.swing.PosTextField;

public class CheckPaymentTab extends AbstractPaymentTab {

    private JTextField txtCheckNumber = new PosTextField();
    private SigPane sigPane = new SigPane(txtCheckNumber, this);
    
    private TableLayoutEx layout = null;
    
    public CheckPaymentTab(AbstractReceiptUI parent) {
        super(parent);
        init();
    }
    
    private void init() {
        initLayout(false);
        
        //监听enter
        txtRealReceivable.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Enter only acts while the received field can take focus. An empty check
                    // number is first made focusable, so the user can still reach it.
                    if (txtRealReceivable.isFocusable()) {
                        String value = txtCheckNumber.getText();
                        if (value == null || "".equals(value)) {
                            txtCheckNumber.setFocusable(true);
                        }
                        // When the signature pane is on screen but nothing is signed, Enter
                        // presses the signature button instead of checking out. When the pane is
                        // hidden, Enter checks out without a signature.
                        if (sigPane.isShowing() && sigPane.getImageIcon() == null) {
                            sigPane.getBtnImage().doClick();
                        } else {
                            checkout();
                        }
                    }
                }
            }
        });
        txtCheckNumber.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (txtCheckNumber.isFocusable()) {
                        if (sigPane.isShowing() && sigPane.getImageIcon() == null) {
                            sigPane.getBtnImage().doClick();
                        } else {
                            checkout();
                        }
                    }
                }
            }
        });
        txtContact.getTextField().addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    //txtContact有可能不显示，所以需要判断focusable
                    if (txtContact.isFocusable()) {
                        if (sigPane.isShowing() && sigPane.getImageIcon() == null) {
                            sigPane.getBtnImage().doClick();
                        } else {
                            checkout();
                        }
                    } 
                }
            }
        });
        
        txtCheckNumber.setFont(font);
    }
    
    private void initLayout(boolean show) {
        // Removing every component first lets this run again when the mode changes without adding
        // anything twice, and a new TableLayoutEx replaces the old one.
        removeAll();
        // With show true, row 0 holds due, received and change, and row 1 holds check number,
        // contact and the signature pane. With show false, change and check number move to row 1,
        // and contact and the signature pane are not added.
        layout = show ? new TableLayoutEx(thressCol, row, 0, 0) : new TableLayoutEx(twoCol, row, 0, 0);
        setLayout(layout);
        add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.AR")), "0,0");
        add(getTotalTextField(), "1,0");
        add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.RealReceivable")), "2,0");
        add(getRealReceivable(), "3,0");
        
        if (show) {
            add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.Change")), "4,0");
            add(getChange(), "5,0");
            
            add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.CheckNumber")), "0,1");
            add(txtCheckNumber, "1,1");
            
            add(lbContact, "2,1");
            add(txtContact, "3,1");
            add(sigPane, "4,1,5,1");
        } else {
            add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.Change")), "0,1");
            add(getChange(), "1,1");
            add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.CheckNumber")), "2,1");
            add(txtCheckNumber, "3,1");
        }
    }
    
    public String getPaymentMethod() {
        return Constant.PayableMethod.CHECK;
    }
    
    public boolean beforeLeaveCheckData() {        
        if(!super.beforeLeaveCheckData()) {
            return false;
        }
        
        // If the check number is blank, focus goes back to it and leaving is blocked.
        if(ClientUtil.isNullString(CompanySettingsUtil.getString("CashRegisterUI.CheckNumber"), txtCheckNumber, this)) {
            txtCheckNumber.requestFocus();
            return false;
        }
        
        // A signature is optional here. The user is asked only when the pane is showing and empty.
        // Yes opens capture and blocks leaving; No goes on to the amount check.
        if (sigPane.isShowing()) {
            ImageIcon signature = sigPane.getImageIcon();
            if (signature == null && JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(parent, CompanySettingsUtil.getString("AbstractPaymentTab.SureToSign"), CompanySettingsUtil.getString("CashRegisterCheckOutPane.Checkout"), JOptionPane.YES_NO_OPTION)){
                sigPane.getBtnImage().doClick();
                return false;
            }
        }
        
        if (!checkRealReceivedAndChange()) {
            return false;
        }
        
        return true;
    }
    
    public void beforeAddReceipt(RunningAccountOrderVO raVO) {
        super.beforeAddReceipt(raVO);
        raVO.setRealReceivable(ClientUtil.getStringBigDeciaml(getRealReceivable().getText(), 2));
        raVO.setChangeNote(ClientUtil.getStringBigDeciaml(getChange().getText(), 2));
        raVO.setCheckNumber(txtCheckNumber.getText());
        
        // Signature bytes are set only when something was signed; otherwise the order's electronic
        // signature is not set here.
        if (sigPane.getImageIcon() != null) {
            raVO.setElecSignature(BB2Util.getByteArrayFromImageIcon(sigPane.getImageIcon()));
        }
    }
    
    public void clearData() {
        // Clears the base fields, then the check number and the signature canvas.
        super.clearData();
        txtCheckNumber.setText("");
        sigPane.resetCanvas();
    }

    public void enterKeyEvent() {
        txtCheckNumber.requestFocus();
    }
    
    public void showSignPaneOnPaymentTab(boolean show) {
        initLayout(show);
    }
}
