/*
 * Defines the selectable receivables table for adding AR payment runs, which ARWiretransferListUI
 * reuses. A static attribute list fixes twelve columns, each naming a property path, a localized
 * header and a renderer. Each row carries an AccountReceivableInfoWithPrepayResult as its user
 * object. prepareRenderer reads it to colour a negative amount due or an early pay date pink. It
 * turns the prepay-apply cell red when the prepay is positive and its GL and apply amounts differ.
 */
package bb.app.lite2.acc.arcashier;

import bb.common.AccountReceivableInfoWithPrepayResult;
import bb.common.BB2TimeFactory;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.swing.CheckBoxRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.renderer.ArPrepayRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.InvoiceRenderer;
import bb.gui.swing.renderer.SORenderer;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.table.TableCellRenderer;

import calralia.ElementAttribute;

public class ARPaymentRunAddListUITable extends HyperElementTable {
    
    /**
     * The attribute list comes from a static method because an instance method cannot be called
     * inside the argument to super().
     */
    public ARPaymentRunAddListUITable() {
        super(getTableAttributes());
    }
    
    /**
     * The order here fixes the indices that prepareRenderer tests: 5 is amount due, 6 is pay date
     * and 10 is prepay apply. Inserting or moving an attribute shifts them.
     */
    private static ArrayList<ElementAttribute> getTableAttributes() {
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        
        att.add(createClientProperty("bb2.customerId", AccountingUtil.getString("ARPaymentRunAdd.CustomerID"),
                false, new CVAddressRenderer()));
        
        ElementAttribute elementAttribute = createClientProperty("bb2.customerName",
                AccountingUtil.getString("ARAddPaymentRunSingleSetupReceivable.CustomerName"));
        // Only the customer name column is marked as able to take extra width.
        elementAttribute.setExtraWidthAssignable(true);
        att.add(elementAttribute);
        
        att.add(createClientProperty("bb2.invoiceNumber", AccountingUtil.getString("ARAddPaymentRunSingleSetupReceivable.AR"),
                false, new InvoiceRenderer()));

        att.add(createClientProperty("bb2.salesOrderNumber", AccountingUtil.getString("ARAddPaymentRunSingleSetupReceivable.SO"),
                false, new SORenderer()));
        
        att.add(createClientProperty("bb2.grandTotal", AccountingUtil.getString("ARPaymentRunAdd.ARTotal"),
                false, new NumberwithTwoRenderer()));
        
        att.add(createClientProperty("bb2.amountDue", AccountingUtil.getString("AccountsPayableInfoVO.Due"),
                false, new NumberwithTwoRenderer()));
        
        att.add(createClientProperty("bb2.payDate", AccountingUtil.getString("AccountsPayableInfoVO.PayDate"), false, new DateRenderer()));
        att.add(createClientProperty("bb2.arpNumber", AccountingUtil.getString("AccountsPayableInfoVO.ARPNumber"), false, new ArPrepayRenderer()));
        att.add(createClientProperty("bb2.arPrepay", AccountingUtil.getString("AccountsPayableInfoVO.ArPrepay"),
                false, new NumberwithTwoRenderer()));

        att.add(createClientProperty("bb2.arPrepayGl", AccountingUtil.getString("AccountsPayableInfoVO.ArPrepayGL"),
                false, new NumberwithTwoRenderer()));

        att.add(createClientProperty("bb2.arPrepayApply", AccountingUtil.getString("AccountsPayableInfoVO.ArPrepayApply"),
                false, new NumberwithTwoRenderer()));
        
        // The selection column alone passes true and Boolean.class, paired with a check-box
        // renderer.
        att.add(createClientProperty("isSelect", AccountingUtil.getString("AccountsPayableInfoVO.AddToPaymentList"), 
                true, Boolean.class, new CheckBoxRenderer()));


        return att;
    }

    public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
        // The base renderer runs first, so any colour set below replaces the background it chose.
        Component component = super.prepareRenderer(renderer, row, col);
        
        // Highlight negative dues, overdue pay dates and unbalanced prepayments
        if (col == 5 || col == 6 || col == 10) {
            
            // The cast assumes every row's user object is an
            // AccountReceivableInfoWithPrepayResult; any other type throws ClassCastException.
            AccountReceivableInfoWithPrepayResult result = (AccountReceivableInfoWithPrepayResult)(getElementByRowIndex(row).getUserObject());
            if (col == 5) {
                // BigDecimal compareTo ignores scale, so -0.01 turns pink while 0.00 and 0.0 do
                // not.
                if (result.getAmountDue().compareTo(BigDecimal.ZERO) < 0) {
                    component.setBackground(Color.pink);
                }
            }
            else if (col == 6) {
                // Date.before is strict, so a pay date equal to the rounded BB2 time stays
                // uncoloured and only earlier dates turn pink.
                if (result.getPayDate().before(ClientUtil.getRoundDate(BB2TimeFactory.getBB2Time()))) {
                    component.setBackground(Color.pink);
                }
            }
            else {
                // The isNullObject tests short-circuit ahead of the compareTo calls, and a zero
                // prepay also skips the colouring. Example: prepay 100.00, GL 100.00 and apply
                // 80.00 turn the cell red. With apply 100.0 the scale-blind compareTo finds GL
                // equal, so nothing changes.
                if (!ClientUtil.isNullObject(result.getArPrepay()) && !ClientUtil.isNullObject(result.getArPrepayGl())
                        && !ClientUtil.isNullObject(result.getArPrepayApply()) 
                        && result.getArPrepay().compareTo(BigDecimal.ZERO) > 0 
                        && (result.getArPrepayGl().compareTo(result.getArPrepayApply()) != 0)) {
                    
                    component.setBackground(Color.red);
                }
            }
        }
        
       // Other columns, and rows that fail the tests, come back exactly as the base renderer
       // prepared them.
       return component;
    }
    
    
    
}
