/*
 * Builds the function area of a receipt screen from three panes and passes data calls on to them.
 * The constructor chooses the shortcut and data-info panes based on whether the parent screen is a
 * return, always adds a checkout pane, and then lays them out. clearData and beforeAddReceipt hand
 * their work to the data-info and checkout panes.
 */
package pos.receipt;

import bb.common.CustomerVendorAddressVO;
import bb.common.PointOfSaleVO;
import bb.common.RunningAccountOrderVO;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class AbstractFunctionPane extends JPanel {
    private AbstractShortcutsPane shortcutsPane = null;

    private AbstractDataInfoPane dataInfoPane = null;

    private AbstractCheckoutPane checkoutPane = null;

    public AbstractFunctionPane(AbstractReceiptUI parent) {
        // Return mode gets the return versions of both panes, and any other mode gets the receipt
        // versions.
        if (parent.isReturn()) {
            shortcutsPane = new ReturnShortcutsPane(parent);
            dataInfoPane = new ReturnDataInfoPane(parent);
        } else {
            shortcutsPane = new ReceiptShortcutsPane(parent);
            dataInfoPane = new ReceiptDataInfoPane(parent);
        }
        checkoutPane = new AbstractCheckoutPane(parent);
        init();
    }

    private void init() {
        this.setLayout(new BorderLayout());
        this.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
        // The 5-pixel gaps separate the data-info pane from the checkout pane inside the center
        // panel.
        final JPanel centerPane = new JPanel(new BorderLayout(5, 5));
        centerPane.add(dataInfoPane, BorderLayout.WEST);
        centerPane.add(checkoutPane, BorderLayout.CENTER);
        this.add(shortcutsPane, BorderLayout.WEST);
        this.add(centerPane, BorderLayout.CENTER);
    }

    public AbstractShortcutsPane getShortcutsPane() {
        return this.shortcutsPane;
    }

    public AbstractDataInfoPane getDataInfoPane() {
        return this.dataInfoPane;
    }

    public AbstractCheckoutPane getCheckoutPane() {
        return this.checkoutPane;
    }

    public void initData(final CustomerVendorAddressVO customerVO, final PointOfSaleVO posVO) {
        this.dataInfoPane.initData(customerVO, posVO);
    }

    public void clearData() {
        this.dataInfoPane.clearData();
        this.checkoutPane.clearData();
    }

    /**
     * The checkout pane fills the order first, but only the data-info pane's answer becomes the
     * result.
     */
    public boolean beforeAddReceipt(final RunningAccountOrderVO raVO, final CustomerVendorAddressVO customerVO) {
        this.getCheckoutPane().beforeAddReceipt(raVO);
        return this.getDataInfoPane().beforeAddReceipt(raVO, customerVO);
    }
}
