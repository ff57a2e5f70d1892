/*
 * Lays out a list of accounts-receivable items by part and date. createTable registers seven
 * "bb2."-prefixed column attributes, each with a localized title and a renderer, and then calls
 * initExtendColumn. getTotalCount reports a fixed one and queryFromServer returns null, so this
 * class supplies no rows of its own.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableItemResult;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractListUI;
import bb.gui.swing.ARItemByPartAndDateDetilRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.BB2PartRenderer;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

public class ARInvoiceItemBYPartAndDateListUI extends AbstractListUI {

    @Override
    public int getTotalCount() throws ServerActionException {
        // The count is fixed at one, whatever data exists.
        return 1;
    }

    protected Class getVOClass() {
        return AccountsReceivableItemResult.class;
    }

    @Override
    public Collection queryFromServer(int index, int rows) throws ServerActionException {
        return null;
    }

    protected TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        String prefix = "bb2.";
        // The property path names a BB2Part made from the partNumber, partType and partFrom fields
        // through a three-String signature, and BB2PartRenderer draws it.
        att.add(HyperElementTable.createClientProperty(prefix + "Object:bb.common.BB2Part(java.lang.String,java.lang.String,java.lang.String):partNumber+partType+partFrom", AccountingUtil.getString("ARInvoiceItemBYPartAndDateListUI.PartNumber"),
                false, new BB2PartRenderer()));
        // Description is one of only two columns given extra flags; here the fifth argument is
        // true.
        att.add(HyperElementTable.createClientProperty(prefix + "description", AccountingUtil.getString("ARInvoiceItemBYPartAndDateListUI.Description"),
                false, new LeftRenderer(), true));
        att.add(HyperElementTable.createClientProperty(prefix + "qtyShipped",
                AccountingUtil.getString("ARInvoiceItemBYPartAndDateListUI.QtyShipped"),
                false, new RightRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "avgCost",
                AccountingUtil.getString("ARInvoiceItemBYPartAndDateListUI.AvgCost"),
                false, new NumberwithTwoRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "subTotal",
                AccountingUtil.getString("ARInvoiceItemBYPartAndDateListUI.SubTotal"),
                false, new NumberwithTwoRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "grandTotal",
                AccountingUtil.getString("ARInvoiceItemBYPartAndDateListUI.GrandTotal"),
                false, new NumberwithTwoRenderer()));
        // The property path puts the localized Detail text after "text:", and this column alone
        // gets both extra flags (false, true) along with the detail renderer.
        att.add(HyperElementTable.createClientProperty(prefix + "text:"+AccountingUtil.getString("ARInvoiceItemBYPartAndDateListUI.Detail"),
                AccountingUtil.getString("ARInvoiceItemBYPartAndDateListUI.Detail"),
                false, new ARItemByPartAndDateDetilRenderer(), false, true));
        // Attributes are registered before initExtendColumn runs, so the column set exists when
        // the table is finished.
        table.registerElementClassAttributes(att);
        table.initExtendColumn();
        return table;
    }

    public String getHeaderTitle() {
        // The header title uses the search-pane resource key, not a key for this list.
        return AccountingUtil.getString("ARHomePageARItemByPartAndDateSearchPane.2SearchARItemByPartAndDate");
    }
}
