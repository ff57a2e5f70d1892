/*
 * Renders order numbers as hyperlinks and, when one is activated, opens a detail view chosen by
 * the number's prefix. Sales orders, RMAs, credit memos and AR invoices first switch the POS to
 * the main UI and then call their action manager. "RT" numbers are loaded from the server and
 * opened as a receipt detail tab.
 */
package pos.swing;

import bb.app.lite2.acc.ar.ARInvoiceActionManager;
import bb.app.lite2.sales.rma.RmaActionManager;
import bb.app.lite2.sales.so.SalesOrderActionManager;
import bb.common.RunningAccountOrderVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.cm.CMActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.ActionRenderer;
import bb.gui.swing.DefaultHyperRenderer;

import java.awt.Component;

import javax.swing.SwingConstants;

import pos.PosUtil;
import pos.receipt.ro.ReceiptOrderDetailUI;

public class PosOrderRenderer extends DefaultHyperRenderer implements ActionRenderer {

    public PosOrderRenderer() {
        this.setHorizontalAlignment(SwingConstants.LEFT);
    }

    public void actionPerformed(Component parent, Object value) {
        // Values that are not Strings are ignored, as are null or empty strings.
        if (value instanceof String) {
            String orderNumber = (String) value;

            if (orderNumber == null || "".equals(orderNumber)) {
                return;
            }
            showOrder(parent, orderNumber);
        }
    }

    /**
     * Prefixes are tested in this order and the first match wins, so "SO100" and any other number
     * starting with "S" opens as a sales order. A number matching none of the prefixes does
     * nothing.
     */
    private void showOrder(Component parent, String orderNumber) {
        if (orderNumber.startsWith("S")) {
            PosUtil.switchMainUI();
            SalesOrderActionManager.showSalesOrder(parent, orderNumber);
        } else if (orderNumber.startsWith("RMA")) {
            PosUtil.switchMainUI();
            RmaActionManager.showRma(parent, orderNumber);
        } else if (orderNumber.startsWith("CM")) {
            PosUtil.switchMainUI();
            CMActionManager.showCMDetail(parent, orderNumber);
        } else if (orderNumber.startsWith("I")) {
            PosUtil.switchMainUI();
            ARInvoiceActionManager.showARInvoice(parent, orderNumber);
        } else if (orderNumber.startsWith("RT")) {
            // Unlike the other branches, this one does not switch to the main UI; the tab is
            // opened with AbstractMainUI.showTab.
            try {
                RunningAccountOrderVO vo = CompanySettingServerActionManager
                    .getInstance().getRunningAccountOrderById(orderNumber);
                ReceiptOrderDetailUI ui = new ReceiptOrderDetailUI();
                ui.setVO(vo);
                AbstractMainUI.getInstance().showTab(ui);
            } catch (ServerActionException e) {
                // A server failure is shown to the user, and no tab is opened.
                ClientUtil.showException(e);
            }
        }
    }
}
