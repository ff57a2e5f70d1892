/*
 * Wraps one order address pane that fills the panel through a one-cell grid. It is titled for a
 * customer, or, when isRTV is true, typed and titled for a vendor.
 */
package bb.app.lite2.ware.shipping;

import bb.common.Constant;
import bb.gui.base.OrderAddressPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;

import java.awt.GridLayout;

import javax.swing.JPanel;

public class ShipperUIAddressPane extends JPanel {
    OrderAddressPane vendorPane = new OrderAddressPane();


    public ShipperUIAddressPane(boolean isRTV) {
        // The vendor-type pane replaces the default before init runs, so the pane that gets titled
        // and added is the replacement.
        if (isRTV) {
            vendorPane = new OrderAddressPane(Constant.CVAddressType.VENDOR);
        }
        init(isRTV);
    }

    private void init(boolean isRTV) {
        if (isRTV) {
            vendorPane.setTitle(PurchasingUtil.getString(
                    "RTVUIAddressInfoPane.VendorTitle"));
        } else {
            vendorPane.setTitle(SalesUtil.getString("SalesOrderUIGeneralPane.CustomerTitle"));
        }
        this.setLayout(new GridLayout(1, 1, 0, 0));
        this.add(vendorPane, null);
    }
}
