package bb.app.lite2.acc.ar;

import bb.common.AccountingTotalMoneyResult;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ListUIInfoPane;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.ElementAttribute;

/**
 * The money totals of an invoice list, one row per currency (AccountingTotalMoneyResult); the sub
 * net column shows when the totals have one, the margins when they have them.
 */
public class ARInvoiceByDateListUIInfoPane extends JPanel implements ListUIInfoPane {

    /** The totals last shown. */
    Object data = null;

    /** Whether the totals have a sub net total. */
    boolean isSubNet = false;

    private HyperElementTable table = new HyperElementTable();

    private JScrollPane scroll = new JScrollPane(table);

    /** Whether the margin columns are left out even when the totals have margins. */
    private final boolean withoutMargin;

    public ARInvoiceByDateListUIInfoPane() {
        this(false);
    }

    /**
     * withoutMargin: the margin columns are not shown (the invoice item lists show no margin).
     */
    public ARInvoiceByDateListUIInfoPane(boolean withoutMargin) {
        super(new BorderLayout());
        this.withoutMargin = withoutMargin;
        // The pane sits below the list (see getLayoutLocation). The preferred size gives it a
        // short fixed height.
        scroll.setPreferredSize(new Dimension(400, 70));
        add(scroll, BorderLayout.CENTER);
    }

    public String getLayoutLocation() {
        return BorderLayout.SOUTH;
    }

    /**
     * Columns are rebuilt on every call. isSubNet is reset and margin is local, so a column from
     * earlier totals never lingers.
     */
    public void setData(Object data) {
        this.data = data;
        boolean margin = false;
        isSubNet = false;
        // Data that is not a Collection gets neither optional column. It is still installed.
        if (data instanceof Collection) {
            for (Iterator it = ((Collection) data).iterator(); it.hasNext();) {
                // Every element must be an AccountingTotalMoneyResult, or the cast throws.
                AccountingTotalMoneyResult total = (AccountingTotalMoneyResult) it.next();
                // One currency row with a value is enough to add the column for all rows.
                isSubNet |= total.getSubNetTotal() != null;
                margin |= total.getAvgMargin() != null;
            }
        }
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        // Same "bb2." property prefix as createMoneyColumn; the currency is centred, the money
        // right-rendered with two digits.
        attributes.add(HyperElementTable.createClientProperty("bb2.currency", AccountingUtil
                .getString("ARAndAPResultsPrintGenerator.Currency"), false, new CenteredRenderer()));
        attributes.add(createMoneyColumn("unitTotal", "SubTotal"));
        attributes.add(createMoneyColumn("discountTotal", "TotalDiscount"));
        if (isSubNet)
            attributes.add(createMoneyColumn("subNetTotal", "SubNetTotal"));
        attributes.add(createMoneyColumn("totalTax", "TotalTax"));
        attributes.add(createMoneyColumn("grandTotal", "GrandTotal"));
        if (margin && !withoutMargin) {
            attributes.add(createMoneyColumn("avgMargin", "AvgMargin"));
            attributes.add(createMoneyColumn("stdMargin", "StdMargin"));
        }
        // The old rows are cleared before the columns are registered again.
        table.getDataBox().clear();
        table.registerElementClassAttributes(BB2Node.class, attributes);
        table.initExtendColumn();
        table.installTableData(data);
    }

    private static ElementAttribute createMoneyColumn(String property, String key) {
        return HyperElementTable.createClientProperty("bb2." + property, AccountingUtil
                .getString("ARInvoiceByDateListUIInfoPane." + key), false, new NumberwithTwoRenderer());
    }
}
