/*
 * Opens a tab that lists the work order items of one part, and defines the list those items are
 * shown in. showWorkOrderItemsOfPart builds an anonymous subclass of WorkOrderItemListUI whose two
 * server queries both use the captured PartPK, then titles the tab and shows it.
 * WorkOrderItemListUI adds two print buttons that act on the selected row, and it binds its table
 * columns to property paths of WorkOrderItemListResult.
 */
package bb.gui.wo.workorder;

import bb.common.PartPK;
import bb.common.WorkOrderItemListResult;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractListUI;
import bb.gui.man.shopfloor.JobProcessSheetPrintSettingPane;
import bb.gui.man.shopfloor.JobSetUpPrintSettingPane;
import bb.gui.server.WorkOrderServerActionManager;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.renderer.WORenderer;
import bb.gui.wo.WorkOrderUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * The items of the work orders: the lists of them, and those that make a part.
 */
public class WorkOrderItemActionManager {

    /**
     * Shows the work order items that make the part.
     */
    public static void showWorkOrderItemsOfPart(final PartPK partPk) {
        // Both server calls are keyed by the same partPk, so the page of rows and the total count
        // describe the same set of items.
        AbstractListUI ui = new WorkOrderItemListUI() {
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return WorkOrderServerActionManager.getInstance().findWorkOrderItemByPartPk(partPk, firstIndex, length);
            }

            public int getTotalCount() throws ServerActionException {
                return WorkOrderServerActionManager.getInstance().getWorkOrderItemByPartPkCount(partPk);
            }
        };
        // The title is the localized text, a space, then number and type joined by a comma: part
        // "P100" of type "M" gives "<text> P100,M". It is used for both the tab title and the
        // header.
        String title = WorkOrderUtil.getString("WorkOrderItemActionManager.WorkOrderItemsOfPart") + " "
                + partPk.getPartNumber() + "," + partPk.getPartType();
        ui.setTitle(title);
        ui.setHeaderTitle(title);
        AbstractMainUI.getInstance().showTab(ui);
    }

    /**
     * Work order items (WorkOrderItemListResult rows); the work order number opens the work order.
     */
    public static abstract class WorkOrderItemListUI extends AbstractListUI {

        public WorkOrderItemListUI() {
            super(false);
            addLinkButton(WorkOrderUtil.getString("WorkOrderItemListUI.JobProcessSheet"), new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // getSelectedObject gives null when no row is selected, and then the button
                    // does nothing.
                    Object row = getTable().getSelectedObject();
                    try {
                        if (row != null) {
                            // The cast holds because the rows are of the class getVOClass returns.
                            // A ServerActionException from building or showing the print dialog is
                            // reported in a dialog owned by this list.
                            JobProcessSheetPrintSettingPane.forItem((WorkOrderItemListResult) row).showPrintDialog();
                        }
                    } catch (ServerActionException ex) {
                        ClientUtil.showException(WorkOrderItemListUI.this, ex);
                    }
                }
            });
            addLinkButton(WorkOrderUtil.getString("WorkOrderItemListUI.JobSetUp"), new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Object row = getTable().getSelectedObject();
                    if (row != null) {
                        // This pane takes the row uncast, and no ServerActionException is caught
                        // here.
                        new JobSetUpPrintSettingPane(row).showPrintDialog();
                    }
                }
            });
        }

        /**
         * Names the class of the rows this list holds; the casts in the button handlers rely on
         * it.
         */
        protected Class getVOClass() {
            return WorkOrderItemListResult.class;
        }

        public TTable createTable() {
            ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
            // Each column key is the inherited prefix followed by a property path, nested through
            // the key objects, e.g. "woItemPk.workOrderNumber". Column order follows the order of
            // the att list.
            att.add(HyperElementTable.createClientProperty(prefix + "woItemPk.workOrderNumber",
                    WorkOrderUtil.getString("WOItemPartDetailNotIssue.WO"), false, new WORenderer()));
            att.add(HyperElementTable.createClientProperty(prefix + "woItemPk.workOrderItemNumber",
                    WorkOrderUtil.getString("WOItemPartDetailNotIssue.Item")));
            att.add(HyperElementTable.createClientProperty(prefix + "partPk.partNumber",
                    WorkOrderUtil.getString("WorkOrderItemListResult.PartNumber")));
            att.add(HyperElementTable.createClientProperty(prefix + "partPk.partType",
                    WorkOrderUtil.getString("WorkOrderItemsTable.Type")));
            att.add(HyperElementTable.createClientProperty(prefix + "partDesc",
                    WorkOrderUtil.getString("WorkOrderItemListResult.Description"), false, true));
            // Quantity columns use NumberRenderer and the two date columns use DateRenderer; the
            // other columns get the default rendering.
            att.add(HyperElementTable.createClientProperty(prefix + "qty",
                    WorkOrderUtil.getString("WorkOrderItemsTable.Qty"), false, new NumberRenderer()));
            att.add(HyperElementTable.createClientProperty(prefix + "asm",
                    WorkOrderUtil.getString("WorkOrderItemListResult.QtyAsm"), false, new NumberRenderer()));
            att.add(HyperElementTable.createClientProperty(prefix + "vendorId",
                    WorkOrderUtil.getString("WorkOrderListUI.VendorID")));
            att.add(HyperElementTable.createClientProperty(prefix + "startDate",
                    WorkOrderUtil.getString("WorkOrderItemsTable.StartDate"), false, new DateRenderer()));
            att.add(HyperElementTable.createClientProperty(prefix + "dueDate",
                    WorkOrderUtil.getString("WorkOrderItemsTable.DateReq"), false, new DateRenderer()));
            att.add(HyperElementTable.createClientProperty(prefix + "status",
                    WorkOrderUtil.getString("WorkOrderItemVO.Status")));
            HyperElementTable table = new HyperElementTable();
            // The attributes are registered before initExtendColumn is called on the table.
            table.registerElementClassAttributes(att);
            table.initExtendColumn();
            return table;
        }
    }
}
