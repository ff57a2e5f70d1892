/*
 * Builds the checkout tab pane for a receipt screen, with one tab per payment method plus remarks
 * and, outside return mode, a make-SO tab. The pane holds a running total and a customer ID and
 * hands both to whichever payment tab is selected, both when the selection changes and when
 * setTotal is called. Callers use setPaymentMethod, showInvoiceTab and clearData to choose and
 * reset tabs, and beforeAddReceipt to let the selected tab and the remarks tab write into the
 * order being saved. Enter on the pane is passed on to the selected tab.
 */
package pos.receipt;

import bb.common.Constant;
import bb.common.RunningAccountOrderVO;
import bb.gui.ThemeManager;
import bb.gui.company.CompanySettingsUtil;

import free.FreeUtil;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

import pos.PosUtil;

public class AbstractCheckoutPane extends JTabbedPane {
    /**
     * Set from outside through setIncTaxTotal; the data info pane adds freight to it to derive the
     * value it passes to setTotal.
     */
    private BigDecimal incTaxTotal = BigDecimal.ZERO;
    /**
     * The amount handed to the selected payment tab; it starts at zero until setTotal is called.
     */
    private BigDecimal total = BigDecimal.ZERO;
    private String customerID = "";
    protected AbstractPaymentTab cashTab = null;
    protected AbstractPaymentTab checkTab = null;
    protected AbstractPaymentTab cardTab = null;
    protected AbstractPaymentTab invoiceTab = null;
    protected AbstractPaymentTab remarksTab = null;
    protected AbstractPaymentTab makeSOTab = null;
    protected AbstractReceiptUI parent;

    public AbstractCheckoutPane(AbstractReceiptUI parent) {
        this.parent = parent;
        // The cash tab type depends on return mode, and in return mode makeSOTab stays null, which
        // init and clearData check for.
        cashTab = parent.isReturn() ? new ReturnCashPaymentTab(parent) : new ReceiptCashPaymentTab(parent);
        checkTab = new CheckPaymentTab(parent);
        cardTab = new CreditCardPaymentTab(parent);
        invoiceTab = new InvoicePaymentTab(parent);
        PosUtil.updateFont(invoiceTab, FreeUtil.getFont(Font.PLAIN, PosUtil.getPosFontSize()));
        invoiceTab.setFont();
        remarksTab = new RemarksTab(parent, this);
        PosUtil.updateFont(remarksTab, FreeUtil.getFont(Font.PLAIN, PosUtil.getPosFontSize()));
        if (!parent.isReturn()) {
            makeSOTab = new MakeSOTab(parent);
            PosUtil.updateFont(makeSOTab, FreeUtil.getFont(Font.PLAIN, PosUtil.getPosFontSize()));
        }
        // init must run after every tab exists, since it adds them and reads whether makeSOTab was
        // created.
        init();
        putClientProperty("NotSetup", true);
    }

    private void init() {
        setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        // Tabs are added in the order cash, check, card, invoice, so the invoice tab sits at index
        // 3, the position setPaymentMethod uses when it puts the tab back.
        add(cashTab, CompanySettingsUtil.getString("PayableMethodComboBox.CASH"));
        add(checkTab, CompanySettingsUtil.getString("PayableMethodComboBox.CHECK"));
        add(cardTab, CompanySettingsUtil.getString("PayableMethodComboBox.CREDITCARD"));
        add(invoiceTab, CompanySettingsUtil.getString("PayableMethodComboBox.INVOICE"));
        add(remarksTab, CompanySettingsUtil.getString("ReceiptCheckoutPane.REMARKS"));
        add(remarksTab, CompanySettingsUtil.getString("ReceiptCheckoutPane.REMARKS"));
        if (makeSOTab != null) {
            add(makeSOTab, CompanySettingsUtil.getString("ReceiptCheckoutPane.MakeSO"));
        }
        addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                checkSelectedPayment();
            }
        });

        // On every selection change the current total and customer ID are pushed to the newly
        // selected tab, so a tab always shows the latest figures when opened.
        addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                JTabbedPane tabPane = (JTabbedPane) e.getSource();
                tabPane.getSelectedComponent();
                setPaymentTotal(tabPane);
            }
        });

        // Enter pressed while the tab strip has focus is handled by the selected payment tab;
        // other components are ignored.
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER && (getSelectedComponent() instanceof AbstractPaymentTab)) {
                    AbstractPaymentTab tab = (AbstractPaymentTab) getSelectedComponent();
                    tab.enterKeyEvent();
                }
            }
        });

        // The selection colour is set before the superclass paints each tab, so the selected tab
        // is dark green only while this pane owns focus and uses the review background otherwise.
        setUI(new MetalTabbedPaneUI() {
            
            protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
                    boolean isSelected) {
                if (isSelected && isFocusOwner()) {
                    this.selectColor = PosUtil.DARKGREEN;
                } else {
                    this.selectColor = ThemeManager.getReviewBackground();
                }
                super.paintTabBackground(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
            }
        });
    }

    private void checkSelectedPayment() {
        getSelectedComponent();
    }

    /**
     * Storing and then pushing at once updates the visible tab without waiting for a tab switch.
     */
    public void setTotal(BigDecimal total) {
        this.total = total;
        setPaymentTotal(this);
    }

    public BigDecimal getTotal() {
        return this.total;
    }

    /**
     * Only stored here; the ID reaches a tab on the next setPaymentTotal, after setTotal or a tab
     * change.
     */
    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    /**
     * For the check tab the tender is prefilled with the full total as well.
     */
    private void setPaymentTotal(JTabbedPane tabPane) {
        Component tab = tabPane.getSelectedComponent();
        if (tab instanceof AbstractPaymentTab) {
            AbstractPaymentTab paymentTab = (AbstractPaymentTab) tab;
            paymentTab.setTotal(total);
            paymentTab.setCustomerEmployee(customerID);
            if (paymentTab instanceof CheckPaymentTab) {
                CheckPaymentTab checkTab = (CheckPaymentTab) paymentTab;
                checkTab.setTender(total);
            }
        }
    }

    /**
     * Returns an empty string when the selected component is not a payment tab.
     */
    public String getSelectPayment() {
        if (getSelectedComponent() instanceof AbstractPaymentTab) {
            AbstractPaymentTab tab = (AbstractPaymentTab) getSelectedComponent();
            return tab.getPaymentMethod();
        }
        return "";
    }

    /**
     * Returns null unless the invoice tab is the one selected.
     */
    public ImageIcon getSignature() {
        if (getSelectedComponent() instanceof InvoicePaymentTab) {
            InvoicePaymentTab tab = (InvoicePaymentTab) getSelectedComponent();
            return tab.getSignature();
        }
        return null;
    }

    public void resetCanvas() {
        if (getSelectedComponent() instanceof InvoicePaymentTab) {
            InvoicePaymentTab tab = (InvoicePaymentTab) getSelectedComponent();
            tab.resetCanvas();
        }
    }

    public void setTabFocus() {
        requestFocus();
    }

    public void setCheckOutFont() {
        Component[] componnets = getComponents();
        for (int i = 0; i < componnets.length; i++) {
            if (componnets[i] instanceof AbstractPaymentTab) {
                AbstractPaymentTab tab = (AbstractPaymentTab) componnets[i];
                tab.setFont();
            }
        }
    }

    public void setIncTaxTotal(BigDecimal incTaxTotal) {
        this.incTaxTotal = incTaxTotal;
    }

    public BigDecimal getIncTaxTotal() {
        return this.incTaxTotal;
    }

    /**
     * Matches on exact class equality, so a subclass of the given class is not counted.
     */
    protected boolean hasInvoicePane(Class className) {
        Component[] componnents = getComponents();
        for (Component component : componnents) {
            if (component.getClass().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * All tabs are cleared first, then one is selected: invoice (re-added at index 3 if it had
     * been removed), check, card, or cash for any other value; spaces are removed before the card
     * comparison, and payment must be non-null because that branch calls replace on it.
     */
    public void setPaymentMethod(String payment) {
        clearData();
        if (Constant.PayableMethod.INVOICE.equals(payment)) {
            if (!hasInvoicePane(InvoicePaymentTab.class)) {
                add(invoiceTab, CompanySettingsUtil.getString("PayableMethodComboBox.INVOICE"), 3);
            }
            setSelectedComponent(invoiceTab);
        } else if (Constant.PayableMethod.CHECK.equals(payment)) {
            setSelectedComponent(checkTab);
        } else if (Constant.PayableMethod.CREDIT_CARD.equals(payment.replace(" ", ""))) {
            setSelectedComponent(cardTab);
        } else {
            setSelectedComponent(cashTab);
        }
    }

    /**
     * Hiding removes the invoice tab; showing it again appends it at the end, not at index 3 as
     * setPaymentMethod does.
     */
    public void showInvoiceTab(boolean show) {
        if (!show && hasInvoicePane(InvoicePaymentTab.class)) {
            remove(invoiceTab);
        } else if (show && !hasInvoicePane(InvoicePaymentTab.class)) {
            add(invoiceTab, CompanySettingsUtil.getString("PayableMethodComboBox.INVOICE"));
        }
    }

    public void clearData() {
        cashTab.clearData();
        checkTab.clearData();
        cardTab.clearData();
        invoiceTab.clearData();
        remarksTab.clearData();
        if (makeSOTab != null) {
            makeSOTab.clearData();
        }
    }

    /**
     * Nothing is written unless a payment tab is selected; when one is, the remarks tab writes
     * into the same order after it.
     */
    public void beforeAddReceipt(RunningAccountOrderVO raVO) {
        Object obj = getSelectedComponent();
        if (obj instanceof AbstractPaymentTab) {
            AbstractPaymentTab tab = (AbstractPaymentTab) obj;
            tab.beforeAddReceipt(raVO);
            remarksTab.beforeAddReceipt(raVO);
        }
    }

    /**
     * Only acts when the invoice tab is currently in the pane.
     */
    public void setContactFocus() {
        if (hasInvoicePane(InvoicePaymentTab.class)) {
            invoiceTab.enterKeyEvent();
        }
    }

    /**
     * Applies to every payment tab, not only the cash one, then reapplies the POS font to the
     * whole pane and to each tab.
     */
    public void showSignPaneOnCashPaymentTab(boolean show) {
        Component[] componnets = getComponents();
        for (int i = 0; i < componnets.length; i++) {
            if (componnets[i] instanceof AbstractPaymentTab) {
                AbstractPaymentTab tab = (AbstractPaymentTab) componnets[i];
                tab.showSignPaneOnPaymentTab(show);
            }
        }
        Font font = FreeUtil.getFont(Font.PLAIN, PosUtil.getPosFontSize());
        PosUtil.updateFont(this, font);
        setCheckOutFont();
    }
}
