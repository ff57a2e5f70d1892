/*
 * Totals table for a vendor statement with seven columns: currency, current, four past-due buckets
 * and the statement total. Each column is bound to a bb2 property of BB2Node rows, and every
 * column after the first is painted with a highlight background. It also holds the vendor id that
 * the owning window sets, which only its accessors use.
 */
package bb.app.lite2.acc.ap;

import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.swing.HyperElementTable;

import free.FreeUtil;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.table.TableCellRenderer;

import calralia.ElementAttribute;

public class VendorStatementUINumberTable extends HyperElementTable{
    String id;
    public VendorStatementUINumberTable(){
        super();
        // List order sets column order, so currency lands in column 0 and the statement total in
        // column 6.
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        att.add(HyperElementTable.createClientProperty("bb2.currency", AccountingUtil.getString("APvendorStatementUINumberpane.Currency"),false));
        att.add(HyperElementTable.createClientProperty("bb2.current", AccountingUtil.getString("APvendorStatementUINumberpane.Current"),false));
        att.add(HyperElementTable.createClientProperty("bb2.due1To30Total", AccountingUtil.getString("APvendorStatementUINumberpane.PastDue30Days"),false));
        att.add(HyperElementTable.createClientProperty("bb2.due31To60Total", AccountingUtil.getString("APvendorStatementUINumberpane.PastDue60Days"),false));
        att.add(HyperElementTable.createClientProperty("bb2.due61To90Total", AccountingUtil.getString("APvendorStatementUINumberpane.PastDue90Days"),false));
        att.add(HyperElementTable.createClientProperty("bb2.due91Total", AccountingUtil.getString("APvendorStatementUINumberpane.PastDue91Days"),false));
        att.add(HyperElementTable.createClientProperty("bb2.totalBalance", AccountingUtil.getString("APvendorStatementUINumberpane.StatementTotal"),false));
        // The column list is registered against BB2Node, the row element class these properties
        // are read from.
        registerElementClassAttributes(BB2Node.class, att);
        initExtendColumn();
    }
    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
        Component render = super.prepareRenderer(renderer, row, col);
        // Only column 0, the currency, keeps the renderer's own background. For example, column 3,
        // past due 31 to 60 days, gets the highlight colour.
        if (col != 0) {
            render.setBackground(FreeUtil.HighLighter);
        }
        return render;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
