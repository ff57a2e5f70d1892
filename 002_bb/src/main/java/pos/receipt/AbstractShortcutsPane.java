/*
 * Shows a panel of shortcut buttons that change every row of the parent receipt's cash register
 * table at once. Each button's listener calls one action method, and most of these walk the
 * table's data box and set a client property on each row element, such as a discount, a checked
 * flag or a duty-free flag. The show-info action instead switches four detail columns on or off.
 * Select-all and free-all keep the value for their next click in a boolean field, flip it after
 * each click and swap the button label to match. Subclasses supply the grid layout and say whether
 * the screen is a return, which decides whether select-all is added.
 */
package pos.receipt;

import bb.common.RunningAccountOrderItemVO;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayout;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import pos.report.CashRegisterTable;
import pos.swing.ShortcutButtonActionManager;

import calralia.Element;

public abstract class AbstractShortcutsPane extends JPanel {
    
    private JButton btnClear = ShortcutButtonActionManager.createButton(CompanySettingsUtil.getString("CashRegisterUI.ClearData"), "Shift+Del");
    private JButton btnSelectAll = ShortcutButtonActionManager.createButton(CompanySettingsUtil.getString("PosShortcutsPane.SelectAll"), "Shift+S");
    private JButton btnFreeAll = ShortcutButtonActionManager.createButton(CompanySettingsUtil.getString("PosShortcutsPane.FreeAll"), "Shift+F");
    /**
     * Unlike the other buttons, btnShowInfo is created with only its shortcut text, so it gets its
     * label the first time btnShowInfo_Action runs.
     */
    private JButton btnShowInfo = ShortcutButtonActionManager.createButton("Shift+D");
    private JButton btnDisc = ShortcutButtonActionManager.createButton(StringUtil.removeLastColon(CompanySettingsUtil.getString("AbstractDataInfoPane.Discount")), "");
    
    /**
     * Value written to every row on the next select-all click. It starts false, so the first click
     * stores false in each row's checkedItem and then flips the field to true.
     */
    private boolean selectAll = false;
    /**
     * Starts true, so the first free-all click marks each row that is not tax exempt as duty free,
     * then flips to false and the label changes to the NoFreeAll text.
     */
    private boolean freeAll = true;
    private AbstractReceiptUI parent;
    private CashRegisterTable table;

    public AbstractShortcutsPane(AbstractReceiptUI parent) {
        this.parent = parent;
        // The table is kept from construction and used by the show-info, select-all and free-all
        // actions, while changeItemsDiscount asks the parent for the table again each time.
        this.table = parent.getTable();
        init();
    }
    
    private void init() {
    	// getLayout is the abstract method declared below, so a subclass's override runs here
    	// during construction, before that subclass's own field initializers have run.
    	setLayout(getLayout());
    	setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
    	
        /* add buttons */
    	
        add(btnShowInfo);
        add(btnDisc);
        // The select-all button is placed only on return screens, but its listener is attached in
        // every case.
        if (isReturn()) {
            add(btnSelectAll);
        }
        add(btnFreeAll);
        add(btnClear);

        /* clear data listener */
        btnClear.setToolTipText(CompanySettingsUtil.getString("CashRegisterUI.ClearData"));
        btnClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Data is cleared only when the user answers Yes; No or closing the dialog leaves
                // the receipt as it is.
                if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(parent, CompanySettingsUtil.getString("PosShortcutsPane.SureToClearData"), CompanySettingsUtil.getString("PosShortcutsPane.ClearData"), JOptionPane.YES_NO_OPTION)) {
                    parent.clearData();
                }
            }
        });
        
        btnShowInfo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnShowInfo_Action();
            }
        });

        btnSelectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnSelectAll_Action();
            }
        });

        btnFreeAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnFreeAll_Action();
            }
        });
        
        btnDisc.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	changeItemsDiscount();
            }
        });
    }
    
    /**
     * Asks for one discount in a dialog and writes it to every discountable row; Cancel leaves all
     * rows as they were.
     */
    public void changeItemsDiscount() {
        JPanel pane = new JPanel(new TableLayout());
        NumberTextField txtDisc = new NumberTextField();
        pane.add(new JLabel(CompanySettingsUtil.getString("AbstractDataInfoPane.Discount")));
        pane.add(txtDisc);
        
        int option = JOptionPane.showConfirmDialog(parent, pane, CompanySettingsUtil.getString("AbstractDataInfoPane.AllItemsDiscount"), JOptionPane.OK_CANCEL_OPTION);
        if (option == JOptionPane.OK_OPTION) {
            // The entered value is checked against 0 and 100 (TEN times TEN); if the check fails
            // the method returns before any row is touched.
            if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Disc")), txtDisc, this, false, true,
                BigDecimal.ZERO, BigDecimal.TEN.multiply(BigDecimal.TEN))) {
                return;
            }
            BigDecimal discount = txtDisc.getTextNumberNull();
            // A null number from the field skips the loop, so no row changes.
            if (discount != null) {
                for (Iterator iter = parent.getTable().getDataBox().iterator(); iter.hasNext();) {
                    Element element = (Element) iter.next();
                    RunningAccountOrderItemVO item = (RunningAccountOrderItemVO) element.getUserObject();
                    // Rows whose item is not discountable keep their own discount; each changed
                    // row calls updateUI so the new value is drawn.
                    if (item.isDiscountable()) {
                        element.putClientProperty("bb2.discount", discount);
                        element.updateUI();
                    }
                }
            }
        }
    }
    
    public void btnShowInfo_Action() {
        // The mfg part number column is the reference: if it is visible, all four detail columns
        // are hidden and the button then offers Show; if it is hidden, all four are shown and the
        // button offers Hide.
        boolean isShow = table.getColumnByName("bb2.mfgPartNumber").isVisible();
        if (isShow) {
            btnShowInfo.setText(CompanySettingsUtil.getString("CashRegisterUI.ShowDetail"));
            btnShowInfo.setToolTipText(CompanySettingsUtil.getString("CashRegisterUI.ShowDetail"));
        } else {
            btnShowInfo.setText(CompanySettingsUtil.getString("CashRegisterUI.HideDetail"));
            btnShowInfo.setToolTipText(CompanySettingsUtil.getString("CashRegisterUI.HideDetail"));
        }
        
        // mfg 
        table.getColumnByName("bb2.mfgPartNumber").setVisible(!isShow);
       
        // cost & profit
        table.getColumnByName("bb2.Object:bb.gui.base.QtyAndQty(java.math.BigDecimal,java.math.BigDecimal):poPrice+avgCost").setVisible(!isShow);
        table.getColumnByName("bb2.Object:bb.gui.base.MarginAndMarginPercent(java.math.BigDecimal,java.math.BigDecimal):profit+profitPercent").setVisible(!isShow);
        table.getColumnByName("bb2.Object:bb.gui.base.MarginAndMarginPercent(java.math.BigDecimal,java.math.BigDecimal):poPriceProfit+poPriceProfitPercent").setVisible(!isShow);
    }
    
    /**
     * Writes the current selectAll value to every row, then flips it. For example, starting from
     * false: each row gets checkedItem false, the field becomes true, and the label is set to the
     * SelectAll text.
     */
    public void btnSelectAll_Action() {
        for (Iterator it = table.getDataBox().iterator(); it.hasNext();) {
            ((Element) it.next()).putClientProperty("checkedItem", Boolean.valueOf(selectAll));
        }
        selectAll = !selectAll;

        if (selectAll) {
            btnSelectAll.setText(CompanySettingsUtil.getString("PosShortcutsPane.SelectAll"));
            btnSelectAll.setToolTipText(CompanySettingsUtil.getString("PosShortcutsPane.SelectAll"));
        } else {
            btnSelectAll.setText(CompanySettingsUtil.getString("PosShortcutsPane.NoSelectAll"));
            btnSelectAll.setToolTipText(CompanySettingsUtil.getString("PosShortcutsPane.NoSelectAll"));
        }
    }

    public void btnFreeAll_Action() {
        for (Iterator it = table.getDataBox().iterator(); it.hasNext();) {
            Element element = (Element)it.next();
            RunningAccountOrderItemVO item = (RunningAccountOrderItemVO)element.getUserObject();
            // Rows whose part is tax exempt are skipped and keep their own dutyFree value.
            if (!item.isPartTaxExempt()) {
                element.putClientProperty("bb2.dutyFree", Boolean.valueOf(freeAll));
                element.updateUI();
            }
        }
        freeAll = !freeAll;

        if (freeAll) {
            btnFreeAll.setText(CompanySettingsUtil.getString("PosShortcutsPane.FreeAll"));
            btnFreeAll.setToolTipText(CompanySettingsUtil.getString("PosShortcutsPane.FreeAll"));
        } else {
            btnFreeAll.setText(CompanySettingsUtil.getString("PosShortcutsPane.NoFreeAll"));
            btnFreeAll.setToolTipText(CompanySettingsUtil.getString("PosShortcutsPane.NoFreeAll"));
        }
    }
    
    /**
     * @return 销售或者退货
     */
    public abstract boolean isReturn();

    public JButton getClearButton() {
        return btnClear;
    }
    
    public abstract GridLayout getLayout();
}
