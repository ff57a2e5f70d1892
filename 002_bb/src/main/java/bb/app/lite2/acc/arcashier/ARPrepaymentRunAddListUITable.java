/*
 * Defines the selectable prepayment-item table used when adding AR prepayment runs and, through
 * ARPrepaymentWiretransferListUI, wire-transfer prepayments. A static list fixes ten columns, with
 * the prepay number and item number read through the row's pk path. prepareRenderer casts each
 * row's user object to ARPrepayInfoResult. It colours a negative prepay due, or a pay date before
 * the rounded current BB2 time, pink.
 */
package bb.app.lite2.acc.arcashier;

import bb.common.ARPrepayInfoResult;
import bb.common.BB2TimeFactory;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.CheckBoxRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.renderer.ArPrepayRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.SORenderer;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.table.TableCellRenderer;

import calralia.ElementAttribute;

public class ARPrepaymentRunAddListUITable extends HyperElementTable {
    
    /**
     * The list is built by a static method so it can run inside the super() argument, before this
     * instance exists.
     */
    public ARPrepaymentRunAddListUITable() {
        super(getTableAttributes());
    }
    
    /**
     * Indices follow this order: 6 is prepay due and 8 is pay date, the two columns
     * prepareRenderer checks. Moving or adding an attribute shifts them.
     */
    private static ArrayList<ElementAttribute> getTableAttributes() {
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        
        att.add(createClientProperty("bb2.customerId", AccountingUtil.getString("ARPaymentRunAdd.CustomerID"),
                false, new CVAddressRenderer()));
        
        ElementAttribute elementAttribute = createClientProperty("bb2.customerName",
                AccountingUtil.getString("ARAddPaymentRunSingleSetupReceivable.CustomerName"));
        elementAttribute.setExtraWidthAssignable(true);
        att.add(elementAttribute);
        
        att.add(createClientProperty("bb2.pk.arPrepayNumber", AccountingUtil.getString("AccountsPayableInfoVO.ARPNumber"),
                false, new ArPrepayRenderer()));

        att.add(createClientProperty("bb2.pk.arPrepayItemNumber", AccountingUtil.getString("ARPrepayInfoResult.Item"),
                false, new CenteredRenderer()));


        att.add(createClientProperty("bb2.salesOrderNumber", AccountingUtil.getString("ARAddPaymentRunSingleSetupReceivable.SO"),
                false, new SORenderer()));
        
        att.add(createClientProperty("bb2.arpiPrepay", AccountingUtil.getString("AccountsPayableInfoVO.ArPrepay"),
                false, new NumberwithTwoRenderer()));

        att.add(createClientProperty("bb2.arpiPrepayDue", AccountingUtil.getString("ARPrepayInfoResult.ARPrepayDue"),
                false, new NumberwithTwoRenderer()));

        att.add(createClientProperty("bb2.arpiPrepayGl", AccountingUtil.getString("AccountsPayableInfoVO.ArPrepayGL"),
                false, new NumberwithTwoRenderer()));
        
        att.add(createClientProperty("bb2.payDate", AccountingUtil.getString("AccountsPayableInfoVO.PayDate"), false, new DateRenderer()));
        
        // The selection column is the only one passed true and Boolean.class, drawn with a
        // check-box renderer.
        att.add(createClientProperty("isSelect", AccountingUtil.getString("AccountsPayableInfoVO.AddToPaymentList"), 
                true, Boolean.class, new CheckBoxRenderer()));


        return att;
    }

    public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
        // The base renderer runs first, so the pink set below overrides its background.
        Component component = super.prepareRenderer(renderer, row, col);
        
        // Highlight negative prepay dues and overdue pay dates
        if (col == 6 || col == 8) {
            
            // The cast assumes every row's user object is an ARPrepayInfoResult; any other type
            // throws ClassCastException.
            ARPrepayInfoResult result = (ARPrepayInfoResult)(getElementByRowIndex(row).getUserObject());
            if (col == 6) {
                // The null test comes first, so a missing due leaves the cell alone. A due of
                // -5.00 turns pink, while 0.00 does not.
                if (result.getArpiPrepayDue() != null && result.getArpiPrepayDue().compareTo(BigDecimal.ZERO) < 0) {
                    component.setBackground(Color.pink);
                }
            }
            else if (col == 8) {
                // The comparison is strict: a pay date equal to the rounded BB2 time stays
                // uncoloured.
                if (result.getPayDate().before(ClientUtil.getRoundDate(BB2TimeFactory.getBB2Time()))) {
                    component.setBackground(Color.pink);
                }
            }
            
        }
        
       // Unchecked columns and rows that pass the tests are returned as the base renderer left
       // them.
       return component;
    }
}
