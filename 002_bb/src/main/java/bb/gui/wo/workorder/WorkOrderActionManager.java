/*
 * Opens a work order in a new tab of the main window. The order is fetched first to check that it
 * exists and to build the heading. Then all its item rows are fetched in one call, and a
 * WorkOrderItemListUI serves them page by page from that list. Server errors are shown to the user
 * against the parent component.
 */
package bb.gui.wo.workorder;

import bb.common.WorkOrderVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractListUI;
import bb.gui.server.WorkOrderServerActionManager;
import bb.gui.wo.WorkOrderUtil;

import java.awt.Component;
import java.util.Collection;
import java.util.List;

/**
 * Opens the work orders.
 */
public class WorkOrderActionManager {

    /**
     * Shows the work order with its items; tells the user when there is no such work order.
     */
    public static void showWorkOrder(Component parent, final String woNumber) {
        try {
            WorkOrderVO vo = WorkOrderServerActionManager.getInstance().getWorkOrderByWo(woNumber);
            if (vo == null) {
                CommonUI.showNoData(parent);
                return;
            }
            // All items are loaded here once; the list's queries only slice this list, so the tab
            // does not pick up later changes on the server.
            final List items = WorkOrderServerActionManager.getInstance().findWorkOrderItemListResults(woNumber);
            AbstractListUI ui = new WorkOrderItemActionManager.WorkOrderItemListUI() {
                public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                    // Both bounds are capped at the size. With 25 items, firstIndex 20 and length
                    // 10 give subList(20, 25), and firstIndex 30 gives subList(25, 25), which is
                    // empty.
                    return items.subList(Math.min(firstIndex, items.size()), Math.min(items.size(), firstIndex + length));
                }

                public int getTotalCount() throws ServerActionException {
                    return items.size();
                }
            };
            ui.setTitle(woNumber);
            // The heading is the label, the number, the vendor id and the project, with a null
            // project shown as empty.
            ui.setHeaderTitle(WorkOrderUtil.getString("WorkOrderActionManager.WorkOrder") + " " + woNumber + " "
                    + vo.getVendorId() + " " + ClientUtil.getStringWithoutNull(vo.getProject()));
            AbstractMainUI.getInstance().showTab(ui);
        } catch (ServerActionException ex) {
            ClientUtil.showException(parent, ex);
        }
    }
}
