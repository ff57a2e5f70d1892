/*
 * Shows a two-level tree table: a row for each approval of an order, with a child row for each
 * item the approval changed. The constructor derives each column's key, title and renderer from
 * its entry in COLUMNS. setRoot replaces all rows, keeping orderType for getOrderType. Every row
 * is a BB2Node that holds either an OrderApprovalVO or an OrderApprovalItemsVO as its user object.
 */
package bb.gui.wo.workorder.orderapproval;

import bb.common.OrderApprovalItemsVO;
import bb.common.OrderApprovalVO;
import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperTTreeTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.wo.WorkOrderUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import calralia.ElementAttribute;

/**
 * The approvals of the changes of an order, each with the items it changed: the item values
 * before the change and after.
 */
public class OrderApprovalTreeTable extends HyperTTreeTable {

    /**
     * Column order follows this array. Each entry yields the property key "bb2.<name>" and the
     * resource key "OrderApprovalTreeTable.<name>".
     */
    private static final String[] COLUMNS = {"status", "applyBy", "applyDate", "approvedBy", "approvedDate",
            "description", "action", "originalPartNumber", "partNumber", "originalQty", "qty", "originalStartDate",
            "startDate"};

    /**
     * Stays empty until the first setRoot call.
     */
    private String orderType = "";

    public OrderApprovalTreeTable() {
        ArrayList<ElementAttribute> attribute = new ArrayList<ElementAttribute>();
        for (int i = 0; i < COLUMNS.length; i++) {
            String key = "bb2." + COLUMNS[i];
            String name = WorkOrderUtil.getString("OrderApprovalTreeTable." + COLUMNS[i]);
            // A name ending in "Date" (applyDate, approvedDate, originalStartDate, startDate) gets
            // DateRenderer. originalQty ends in "Qty", but plain "qty" does not, hence the
            // separate equals test. Only description passes true as the last flag.
            if (COLUMNS[i].endsWith("Date")) {
                attribute.add(HyperElementTable.createClientProperty(key, name, false, new DateRenderer()));
            } else if (COLUMNS[i].endsWith("Qty") || COLUMNS[i].equals("qty")) {
                attribute.add(HyperElementTable.createClientProperty(key, name, false, new NumberRenderer()));
            } else {
                attribute.add(HyperElementTable.createClientProperty(key, name, false, COLUMNS[i].equals("description")));
            }
        }
        registerElementClassAttributes(BB2Node.class, attribute);
        setElementClass(BB2Node.class);
        initExtendColumn();
        getTree().setRootVisible(false);
    }

    public String getOrderType() {
        return orderType;
    }

    /**
     * One node for each approval of the order (orderType "SalesOrder" or "PurchaseOrder"), with a
     * child for each item it changed.
     */
    public void setRoot(Collection<OrderApprovalVO> approvals, String orderType) {
        this.orderType = orderType;
        // The rows are cleared before the null test, so a null collection leaves an empty table.
        getDataBox().clear();
        if (approvals == null) {
            return;
        }
        for (OrderApprovalVO approval : approvals) {
            BB2Node node = new BB2Node();
            node.setUserObject(approval);
            // The row text is the order number, a space, and getIi as text.
            node.setName(approval.getOrderNumber() + " " + ClientUtil.getStringFromObject(approval.getIi()));
            getDataBox().addElement(node);
            // An approval without items still gets its row, with no children.
            if (approval.getItems() == null) {
                continue;
            }
            for (Iterator it = approval.getItems().iterator(); it.hasNext();) {
                OrderApprovalItemsVO item = (OrderApprovalItemsVO) it.next();
                BB2Node child = new BB2Node();
                child.setUserObject(item);
                child.setName(item.getOriginalOrderItem());
                // Each child is linked to its approval node and added after that node.
                child.setParent(node);
                getDataBox().addElement(child);
            }
        }
        // All nodes are expanded before packColumns, so the column widths fit every row, item rows
        // included.
        getTree().expandAll();
        packColumns();
    }
}
