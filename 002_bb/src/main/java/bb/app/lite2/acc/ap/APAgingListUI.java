/*
 * Provides an abstract list screen for accounts payable aging. It removes the search and operation
 * buttons, uses CustomerStatementTotalResult as its value type, and builds its table from the
 * columns that initAPAgingTableAttributes returns. That static method builds the row layout when
 * given false and a totals variant when given true. The info pane and action manager are an
 * APAgingTotalTablePane and an APAgingActionManager, each bound to this instance.
 */
package bb.app.lite2.acc.ap;

import bb.common.CustomerStatementTotalResult;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ListUIInfoPane;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.APVenderStatementRenderer;
import bb.gui.swing.renderer.VendorRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class APAgingListUI extends AbstractListUI {

    public APAgingListUI() {
        super();
        // The screen offers no search, so during construction the search button is removed first
        // and then the other operation buttons.
        getOperationPane().getSearchButton().removeSearchButton();
        getOperationPane().removeAllButton();        
    }

    @Override
    protected Class getVOClass() {
        return CustomerStatementTotalResult.class;
    }

    @Override
    protected boolean hasInfoPane() {
        return true;
    }

    @Override
    public ListUIInfoPane getInfoPane() {
        // A new APAgingTotalTablePane is created on every call, each one bound to this list.
        return new APAgingTotalTablePane(this);
    }

    @Override
    protected TTable createTable() {        
        HyperElementTable table = new HyperElementTable();
        // Passing false selects the row layout, with a VendorRenderer ID column and a Detail
        // column keyed bb2.text:Detail.
        table.registerElementClassAttributes(BB2Node.class, initAPAgingTableAttributes(false));
        table.initExtendColumn();
        return table;
    }

    @Override
    protected AbstractActionManager createActionManager() {
        return new APAgingActionManager(this);
    }

    @Override
    public boolean hasTitlePane() {
        return false;
    }

    /**
     * Builds ten columns in a fixed order: ID, vendor name, currency, total balance, current, the
     * 1-30, 31-60 and 61-90 day buckets, 91 days and over, and Detail. With isTotal true, the ID
     * column uses CenteredRenderer instead of VendorRenderer, and the Detail column gets an empty
     * property key in place of bb2.text:Detail.
     */
    public static ArrayList<ElementAttribute> initAPAgingTableAttributes(boolean isTotal) {        
        ArrayList<ElementAttribute> infoAttributes = new ArrayList<ElementAttribute>();
        infoAttributes.add(HyperElementTable.createClientProperty("bb2.customerId",
                AccountingUtil.getString("APAgingListUI.ID"), false, isTotal ? new CenteredRenderer() : new VendorRenderer()));
       // The vendor name column uses the overload with a trailing true instead of a renderer, and
       // the attribute is held in att before it is added.
       ElementAttribute att =  HyperElementTable.createClientProperty("bb2.customerName",
                AccountingUtil.getString("APAgingListUI.Vendor"), false, true);
        infoAttributes.add(att);
        infoAttributes.add(HyperElementTable.createClientProperty("bb2.currency",
                AccountingUtil.getString("APAgingListUI.Currency"), false, new CenteredRenderer()));
        // The balance column and the aging bucket columns after it take no renderer argument.
        infoAttributes.add(HyperElementTable.createClientProperty("bb2.totalBalance",
                AccountingUtil.getString("APAgingListUI.TotalBalance"), false));
        infoAttributes.add(HyperElementTable.createClientProperty("bb2.current",
                AccountingUtil.getString("APAgingListUI.Current"), false));
        infoAttributes.add(HyperElementTable.createClientProperty("bb2.due1To30Total",
                AccountingUtil.getString("APAgingListUI.30Days"), false));
        infoAttributes.add(HyperElementTable.createClientProperty("bb2.due31To60Total",
                AccountingUtil.getString("APAgingListUI.60Days"), false));
        infoAttributes.add(HyperElementTable.createClientProperty("bb2.due61To90Total",
                AccountingUtil.getString("APAgingListUI.90Days"), false));
        infoAttributes.add(HyperElementTable.createClientProperty("bb2.due91Total",
                AccountingUtil.getString("APAgingListUI.91moreDays"), false));
        // Only this column uses the six-argument overload, passing false and then true after
        // APVenderStatementRenderer.
        infoAttributes.add(HyperElementTable.createClientProperty(
                isTotal ? "" : "bb2.text:Detail",
                AccountingUtil.getString("APAgingListUI.Detail"), false, new APVenderStatementRenderer(), false,
                true));
        return infoAttributes;
    }
}
