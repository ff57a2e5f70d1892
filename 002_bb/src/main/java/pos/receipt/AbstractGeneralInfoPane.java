package pos.receipt;

import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.common.RunningAccountOrderVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.company.CompanySettingsUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pos.PosUtil;
import pos.swing.AddressBrowserTextFieldAndPickPane;
import pos.swing.PosPartNumberBrowsePane;

/**
 * <p>
 * Title: AbstractGeneralInfoPane
 * </p>
 *
 * <p>
 * Description: This pane holds the general info to operate on, such as the
 * receipt number, the part number and the customer id.
 * </p>
 *
 */
public abstract class AbstractGeneralInfoPane extends JPanel {
    protected AbstractReceiptUI parent;

    protected JButton btnTo = new JButton();

    protected JTextField txtReceipt = new JTextField();

    protected PosPartNumberBrowsePane txtPart = new PosPartNumberBrowsePane(
            true);

    protected AddressBrowserTextFieldAndPickPane txtCustomerId = new AddressBrowserTextFieldAndPickPane(
            true, Constant.CVAddressType.CUSTOMER, true, new JLabel(
                    CompanySettingsUtil.getString("CashRegisterUI.CustomerId")));

    /**
     * Construct this AbstractGeneralInfoPane
     */
    public AbstractGeneralInfoPane(AbstractReceiptUI parent) {
        this.parent = parent;
        init();
    }

    private void init() {
        this.setBorder(BorderFactory.createEmptyBorder(5, 0, 2, 0));

        // The customer id is read-only here; it changes only through the browse pane or
        // initData().
        txtCustomerId.getTxtTextField().setEditable(false);
        txtReceipt.putClientProperty("NoListener", true);
        btnTo.putClientProperty("NoUpdateFont", true);

        // The icon shows the target screen, so a return screen shows the cash icon and a receipt
        // screen the return icon.
        if (this.parent.isReturn()) {
            final ImageIcon icon = PosUtil.getImageIcon("cash.png");
            btnTo.setIcon(icon);

            btnTo.setPreferredSize(new Dimension(icon.getIconWidth(),
                    icon.getIconHeight()));
            btnTo.setToolTipText(CompanySettingsUtil
                    .getString("AbstractGeneralInfoPane.ToReceipt"));
        } else {
            final ImageIcon icon = PosUtil.getImageIcon("return.png");
            btnTo.setIcon(icon);
            btnTo.setPreferredSize(new Dimension(icon.getIconWidth(),
                    icon.getIconHeight()));
            btnTo.setToolTipText(CompanySettingsUtil
                    .getString("AbstractGeneralInfoPane.ToReturn"));
        }

        // on Enter, reload the receipt order with the entered number
        this.txtReceipt.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(final KeyEvent e) {
                // The typed number is saved before clearData() because
                // clearing the screen empties the receipt field, then it is put back so
                // getReceiptOrder() can read it.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    final String raoNumber = AbstractGeneralInfoPane.this.txtReceipt
                            .getText();
                    AbstractGeneralInfoPane.this.parent.clearData();
                    AbstractGeneralInfoPane.this.txtReceipt.setText(raoNumber);
                    AbstractGeneralInfoPane.this.parent.getReceiptOrder();
                    // Consumed so Enter is not also handled by other listeners on the field.
                    e.consume();
                }
            }
        });

        // change customer ui data
        this.txtCustomerId.getTxtTextField().getDocument().addDocumentListener(new DocumentListener() {

            public void changedUpdate(final DocumentEvent e) {
                AbstractGeneralInfoPane.this.parent.changeCustomer();
            }

            public void insertUpdate(final DocumentEvent e) {
                AbstractGeneralInfoPane.this.parent.changeCustomer();
            }

            public void removeUpdate(final DocumentEvent e) {
                AbstractGeneralInfoPane.this.parent.changeCustomer();
            }
        });

        // on Enter, look up the entered part
        this.txtPart.getTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(final KeyEvent e) {
                final String part = AbstractGeneralInfoPane.this.txtPart.getText();
                // Enter does nothing when the part field is read-only or blank.
                if (e.getKeyCode() == KeyEvent.VK_ENTER
                        && AbstractGeneralInfoPane.this.txtPart.getTextField()
                                .isEditable() && !ClientUtil.stringIsEmpty(part)) {
                    // "NA" in any case, ignoring surrounding spaces, takes the separate path; the
                    // field is emptied after either lookup so the next part can be scanned.
                    if ((part.trim()).toUpperCase().equalsIgnoreCase("NA")) {
                        AbstractGeneralInfoPane.this.parent.getItemForNa();
                    } else {
                        AbstractGeneralInfoPane.this.parent
                                .getRunningAccountOrderItem(part);
                    }
                    AbstractGeneralInfoPane.this.txtPart.setText("");
                }
            }
        });

        this.btnTo.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                // The button switches to the opposite screen: a return pane opens a receipt tab
                // and any other pane opens a return tab, each as a fresh UI.
                if (AbstractGeneralInfoPane.this instanceof ReturnGeneralInfoPane) {
                    AbstractMainUI.getInstance().showTab(new PosReceiptUI());
                } else {
                    AbstractMainUI.getInstance().showTab(new PosReturnUI());
                }
            }
        });
    }

    /**
     * If the customer id is filled in, return true, else show a message and
     * return false.
     *
     * @return true if the customer id is filled in, otherwise false.
     */
    public boolean beforeCheckout() {
        final String customerId = this.txtCustomerId.getText().trim();
        if (ClientUtil.stringIsEmpty(customerId)) {
            ClientUtil.showMessage(this, CompanySettingsUtil
                    .getString("CashRegisterUI.CustomerIdIsRequested"));
            this.txtCustomerId.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * This method to set foucs to objects, txtReceipt or txtPart
     *
     */
    public void setFocusAfterClear() {
        if (this.parent.isReturn()) {
            this.txtReceipt.requestFocus();
        } else {
            this.txtPart.requestFocus();
        }
    }

    /**
     * Set the size of navigate button
     *
     * @param button
     *            JButton the navigate button
     */
    protected void setButtonSize(final JButton button) {
        final int buttonSize = button.getSize().height;
        button.setSize(new Dimension(buttonSize, buttonSize));
        // Preferred width is two thirds of the current height, e.g. height 30 gives 20 by 30; the
        // height is 0 if the button is not yet laid out.
        button.setPreferredSize(new Dimension(buttonSize * 2 / 3, buttonSize));
        button.setHorizontalAlignment(SwingConstants.CENTER);
    }

    /**
     * Clear the data in the text fields
     *
     */
    protected void clearData() {
        this.txtReceipt.setText("");
        this.txtPart.setText("");
    }

    public PosPartNumberBrowsePane getTxtPart() {
        return this.txtPart;
    }

    public AddressBrowserTextFieldAndPickPane getCustomerId() {
        return this.txtCustomerId;
    }

    public JTextField getReceipt() {
        return this.txtReceipt;
    }

    /**
     * Initial customer data, setting the customer id
     *
     * @param customerVO
     *            CustomerVendorAddressVO
     */
    protected void initData(final CustomerVendorAddressVO customerVO) {
        // customerVO must not be null.
        this.txtCustomerId.setText(customerVO.getId());
    }

    protected void setAddrInfo(final CustomerVendorAddressVO customerVO) {
    }

    public abstract void beforeAddReceipt(final RunningAccountOrderVO raVO);
}
