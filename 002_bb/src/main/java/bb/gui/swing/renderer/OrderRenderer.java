package bb.gui.swing.renderer;

import java.awt.Component;

/**
 * Opens the order it names, found by its number's prefix as the server numbers them: purchase order
 * (P, MP), RMA, work order (W), else sales order (S).
 */
public class OrderRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public OrderRenderer() {
        super("sales.so.SalesOrderActionManager", "showSalesOrder");
    }

    public void actionPerformed(Component parent, Object value) {
        // The trimmed text is passed on, and only the prefix tests ignore case: " w12 " opens work
        // order "w12".
        String number = getText(value).trim();
        String upper = number.toUpperCase();
        // Prefixes are tried in this order. Anything else that is non-empty, not just "S…", opens
        // as a sales order, and blank text opens nothing.
        if (upper.startsWith("P") || upper.startsWith("MP"))
            show(parent, "pur.po.PurchaseOrderActionManager", "showPurchaseOrder", number);
        else if (upper.startsWith("RMA"))
            show(parent, "sales.rma.RmaActionManager", "showRma", number);
        else if (upper.startsWith("W"))
            show(parent, "bb.gui.wo.workorder.WorkOrderActionManager", "showWorkOrder", number);
        else if (number.length() > 0)
            show(parent, "sales.so.SalesOrderActionManager", "showSalesOrder", number);
    }
}
