/*
 * Base payment tab for the receipt screen, holding three number fields: the total due, the amount
 * tendered and the computed change. Document listeners on the total and tender fields recompute
 * the change on every edit, and a listener on the change field recolors it by sign. checkout asks
 * for confirmation, stops if the parent has already saved, and otherwise runs this tab's checks
 * and then the parent's before calling addRunningAccountOrder. beforeAddReceipt copies the payment
 * method, the total and the contact into the order, and subclasses supply the payment method name.
 */
package pos.receipt;

import bb.common.Constant;
import bb.common.PayableMethodVO;
import bb.common.RunningAccountOrderVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.FontStyle;
import bb.gui.ServerActionException;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayoutEx;

import java.awt.Color;
import java.awt.Font;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pos.PosUtil;
import pos.setting.PaymentAddPane;
import pos.swing.CustomerOfContactsBrowsePane;
import pos.swing.PosNumberTextFeild;

public abstract class AbstractPaymentTab extends JPanel {
    /**
     * Holds the amount due, written by setTotal with two decimals and read back by getTotal.
     */
    private NumberTextField txtTotal = new NumberTextField();

    /**
     * Holds the amount the customer hands over; every edit recomputes the change.
     */
    protected PosNumberTextFeild txtRealReceivable = new PosNumberTextFeild();

    /**
     * Holds the result of setChangeValue (tender minus total), and its sign sets its color.
     */
    private NumberTextField txtChange = new NumberTextField();

    protected AbstractReceiptUI parent;

    protected JLabel lbContact = new JLabel(CompanySettingsUtil
            .getString("CashRegisterUI.CustomerEmployee"));

    protected CustomerOfContactsBrowsePane txtContact = new CustomerOfContactsBrowsePane();

    private ImageIcon signature = null;

    /**
     * Sized at one and a half times the POS font size, with the cast truncating: a size of 13
     * gives 19.5 and becomes 19.
     */
    protected Font font = FontStyle.getInstance().getCurrentLargeFont(
            (int) (PosUtil.getPosFontSize() * 1.5));

    /**
     * Four columns alternating preferred and fill widths, forming two pairs; thressCol repeats the
     * pattern for three pairs.
     */
    protected double[] twoCol = new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL };

    protected double[] thressCol = new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL };

    protected double[] row = new double[] { TableLayoutEx.FILL, TableLayoutEx.FILL };

    public AbstractPaymentTab(AbstractReceiptUI parent) {
        this.parent = parent;
        init();
    }

    /**
     * initialize
     *
     */
    private void init() {
        this.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        // The total and tender fields both trigger setChangeValue, so the change stays current
        // whether the cashier types or code calls setTotal or setTender.
        txtTotal.getDocument().addDocumentListener(new DocumentListener() {

            public void changedUpdate(DocumentEvent e) {
                setChangeValue();

            }

            public void insertUpdate(DocumentEvent e) {
                setChangeValue();

            }

            public void removeUpdate(DocumentEvent e) {
                setChangeValue();
            }

        });

        txtRealReceivable.getDocument().addDocumentListener(
                new DocumentListener() {

                    public void changedUpdate(DocumentEvent e) {
                        setChangeValue();
                    }

                    public void insertUpdate(DocumentEvent e) {
                        setChangeValue();
                    }

                    public void removeUpdate(DocumentEvent e) {
                        setChangeValue();

                    }

                });

        // Insert and change events recolor the field, but removal does not, so clearing the field
        // to empty keeps the previous color.
        txtChange.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent e) {
                changeFontColor();
            }

            public void insertUpdate(DocumentEvent e) {
                changeFontColor();
            }

            public void removeUpdate(DocumentEvent e) {
            }
        });

        // The total and change fields are display only and drop out of keyboard focus, leaving the
        // tender field as the input.
        txtTotal.setFocusable(false);
        txtChange.setFocusable(false);
    }

    /**
     * show a negative change in red, otherwise in green
     *
     */
    public void changeFontColor() {
        // The sign is read from the text, not parsed: "-2.50" turns red, while "7.70" or an empty
        // field turns green.
        String change = txtChange.getText();
        if (change.startsWith("-")) {
            txtChange.setForeground(Color.red);
        } else {
            txtChange.setForeground(Color.GREEN);
        }
    }

    /**
     * The total's caret color is set only in return mode, while the tender and change fields
     * always get a green caret.
     */
    public void setFont() {
        txtTotal.setBackground(Color.black);
        txtTotal.setForeground(Color.GREEN);
        txtTotal.setFont(font);
        if (parent.isReturn()) {
            txtTotal.setCaretColor(Color.green);
        }

        txtRealReceivable.setBackground(Color.black);
        txtChange.setBackground(Color.black);

        txtRealReceivable.setForeground(Color.GREEN);
        txtRealReceivable.setCaretColor(Color.green);

        txtChange.setForeground(Color.GREEN);
        txtChange.setCaretColor(Color.green);

        txtRealReceivable.setFont(font);
        txtChange.setFont(font);
    }

    /**
     * An already saved order only shows a message. Otherwise the && short-circuits, so the
     * parent's beforeCheckout runs only after this tab's own checks pass.
     */
    protected void checkout() {
        if (JOptionPane.YES_OPTION == JOptionPane
                .showConfirmDialog(
                        this.parent,
                        CompanySettingsUtil
                                .getString("CashRegisterCheckOutPane.SureToCheckout"),
                        CompanySettingsUtil
                                .getString("CashRegisterCheckOutPane.Checkout"),
                        JOptionPane.YES_NO_OPTION)) {
            if (this.parent.isSave()) {
                CommonUI
                        .showMessage(
                                this.parent,
                                CompanySettingsUtil
                                        .getString("CashRegisterCheckOutPane.DataHaveSaved"));
                return;
            } else if (this.beforeLeaveCheckData()
                    && this.parent.beforeCheckout()) {
                this.parent.addRunningAccountOrder();
            }
        }

    }

    /**
     * Before check out, perform some conditions that valid the data is right or
     * not
     *
     * @return true or false
     */
    public boolean beforeLeaveCheckData() {
        // The contact is required only while its field is on screen; when ClientUtil.isNullString
        // reports it empty, focus moves there and checkout stops.
        if (this.txtContact.isShowing()
                && ClientUtil.isNullString(CompanySettingsUtil
                        .getString("CashRegisterUI.CustomerEmployee"),
                        this.txtContact.getTextField(), this)) {
            this.txtContact.getTextField().requestFocus();
            return false;
        }

        // An empty item table means there is nothing to charge, so checkout is refused.
        if (this.parent.table.getAllObject().size() == 0) {
            ClientUtil.showMessage(this, CompanySettingsUtil
                    .getString("CashRegisterUI.NothingNeedtopay"));
            return false;
        }

        return true;
    }

    /**
     * INVOICE always passes without a lookup, and a payment method found on the server passes too.
     * If the method is missing, the user may open an add-payment dialog in a new tab, but the
     * result is still false. A ServerActionException is shown and then treated as a pass.
     */
    private boolean checkChartOfAccount(String method) {
        if (Constant.PayableMethod.INVOICE.equals(method)) {
            return true;
        }
        try {
            PayableMethodVO payableMethod = CompanySettingServerActionManager
                    .getInstance().getPaymentByName(method);
            if (payableMethod != null) {
                return true;
            }
            int option = JOptionPane.showConfirmDialog(this.parent,
                    CompanySettingsUtil.getString(
                            "CashRegisterCheckOutPane.NotExistChartOfAccount",
                            CompanySettingsUtil
                                    .getString("PayableMethodComboBox."
                                            + method)), BB2Translator
                            .getString("DefaultItemUPdatePane.Confirm"),
                    JOptionPane.YES_NO_OPTION);
            if (option == JOptionPane.YES_OPTION) {
                ClientUI ui = AddUI
                        .createAddDialog(
                                new PaymentAddPane(),
                                CompanySettingsUtil
                                        .getString("PaymentActionManager.AddPayment"));
                AbstractMainUI.getInstance().showTab(ui);
            }
        } catch (ServerActionException e) {
            ClientUtil.showException(this, e);
            return true;
        }
        return false;
    }

    /**
     * get receipt amout and set the values to the text field
     *
     * @param total
     *            BigDecimal
     */
    public void setTotal(BigDecimal total) {
        // Setting the text fires the total listener, so the change is recomputed at once.
        txtTotal.setText(ClientUtil.getNumberString(total, 2));
    }

    /**
     * Get the total from the total text field
     *
     * @return BigDecimal
     */
    public BigDecimal getTotal() {
        // Parses the displayed text, so the value is whatever was last shown with two decimals.
        return ClientUtil.getStringBigDeciaml(txtTotal.getText());

    }

    /**
     * set the total to txtRealReceivable
     *
     * @param total
     *            BigDecimal
     */
    public void setTender(BigDecimal total) {
        // Setting the text fires the tender listener, which refreshes the change field.
        txtRealReceivable.setText(ClientUtil.getStringNumber(total.toString()));
    }

    public JTextField getTotalTextField() {
        return this.txtTotal;
    }

    public JTextField getRealReceivable() {
        return this.txtRealReceivable;
    }

    public JTextField getChange() {
        return this.txtChange;
    }

    /**
     * Clear the data in the text fields
     *
     */
    public void clearData() {
        // The total is reset to "0.00" rather than left empty so that getTotal still parses. Each
        // setText fires a listener, and once the tender is cleared the change goes blank anyway.
        this.txtTotal.setText("0.00");
        this.txtRealReceivable.setText("");
        this.txtChange.setText("");
        this.txtContact.setValue("");
    }

    /**
     * when the total or the real payment text changes, the change text
     * field will change.
     *
     */
    protected void setChangeValue() {
        // An empty tender leaves the change blank instead of showing a negative total. Otherwise,
        // for example, a total of 12.30 and a tender of 20 give 7.70.
        String realPayStr = this.txtRealReceivable.getText();
        if ((realPayStr != null) && (!"".equals(realPayStr))) {
            BigDecimal ar = getTotal();
            BigDecimal realPay = ClientUtil
                    .getStringBigDeciaml(this.txtRealReceivable.getText());
            // Rounds half up, e.g. tender 10.005 minus total 5 gives 5.01.
            BigDecimal change = realPay.subtract(ar).setScale(2, BigDecimal.ROUND_HALF_UP);
            this.txtChange.setText(ClientUtil
                    .getNumberStringWithTwoDigits(change));
        } else {
            this.txtChange.setText("");
        }
    }

    /**
     * The tender must first pass ClientUtil.isDoubleDigit, and then the change must not be
     * negative. A tender of 10 against a total of 12.50 gives a change of -2.50 and is refused,
     * with focus returned to the tender field.
     */
    protected boolean checkRealReceivedAndChange() {
        if (!ClientUtil.isDoubleDigit(CompanySettingsUtil
                .getString("CashRegisterUI.RealReceivable"),
                this.txtRealReceivable, this, true)) {
            this.txtRealReceivable.requestFocus();
            return false;
        } else {
            String changeStr = this.txtChange.getText();
            BigDecimal change = ClientUtil.getStringBigDeciaml(changeStr);
            if (change.compareTo(BigDecimal.ZERO) < 0) {
                ClientUtil.showMessage(this, CompanySettingsUtil
                        .getString("CashRegisterUI.Moneyisnotenough"));
                this.txtRealReceivable.requestFocus();
                return false;
            }
            return true;
        }
    }

    /**
     * This is the method to set payment method, receival
     *
     * @param raVO
     *            RunningAccountOrderVO the running account order coressponding
     *            raVO
     */
    public void beforeAddReceipt(RunningAccountOrderVO raVO) {
        // The method is stored in upper case, and the receivable is parsed from the total text at
        // two decimal places.
        raVO.setPayableMethod(this.getPaymentMethod().toUpperCase());
        raVO.setAccountsReceivable(ClientUtil.getStringBigDeciaml(this.txtTotal
                .getText(), 2));
        raVO.setContact(this.txtContact.getValue());
    }

    /**
     * check current payment is or not the payment
     *
     * @param payment
     *            String
     * @return true or false
     */
    public boolean isEqualsPayment(String payment) {
        // The comparison is exact and case-sensitive against the subclass's name, so "cash" and
        // "CASH" differ; payment must not be null.
        return payment.equals(this.getPaymentMethod());
    }

    /**
     * get payment method
     *
     * @return String
     */
    public abstract String getPaymentMethod();

    /**
     * Enter moves focus to the tender field, the one input that drives the change.
     */
    public void enterKeyEvent() {
        this.txtRealReceivable.requestFocus();
    }

    /**
     * Does nothing at this level.
     */
    public void showSignPaneOnPaymentTab(boolean show) {
    }

    /**
     * set cusomerEmployee
     *
     * @param customerID
     */
    public void setCustomerEmployee(String customerID) {
        // Passes the customer id to the contact browser, which selects contacts for that customer.
        this.txtContact.setCustomerID(customerID);
    }
}
