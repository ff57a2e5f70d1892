/*
 * Holds the vendor address pane for a return-to-vendor record under a localized title in a
 * one-cell grid; RTVUI fills it through the vendorPane field.
 */
package bb.app.lite2.pur.rtv;

import bb.common.Constant;
import bb.gui.base.OrderAddressPane;
import bb.gui.pur.PurchasingUtil;

import java.awt.GridLayout;

import javax.swing.JPanel;

public class RTVUIAddressInfoPane extends JPanel {
    GridLayout layout = new GridLayout();
    
    OrderAddressPane vendorPane = new OrderAddressPane(Constant.CVAddressType.VENDOR);

    public RTVUIAddressInfoPane() {
        init();
    }

    private void init() {
        // One row and one column hold the single vendor pane.
        layout.setColumns(1);
        layout.setHgap(3);
        layout.setRows(1);
        layout.setVgap(0);
        this.setLayout(layout);
        vendorPane.setTitle(PurchasingUtil.getString("RTVUIAddressInfoPane.VendorTitle"));
        this.add(vendorPane, null);
    }

}
