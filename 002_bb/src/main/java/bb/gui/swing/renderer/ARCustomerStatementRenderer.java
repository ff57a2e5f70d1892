package bb.gui.swing.renderer;

import bb.app.lite2.acc.ar.ARInvoiceActionManager;
import bb.common.CustomerStatementTotalResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.swing.CenteredHyperRenderer;

import java.awt.Component;

/**
 * The Detail link of an AR aging row: it opens the statement of the row's customer in the row's
 * currency, as of the aging's date.
 */
public class ARCustomerStatementRenderer extends CenteredHyperRenderer implements CustomRenderer {

    private static final long serialVersionUID = 1L;

    public void actionPerformed(Component parent, Object value) {
        // The value must be a CustomerStatementTotalResult. Any other type throws
        // ClassCastException outside the try.
        CustomerStatementTotalResult row = (CustomerStatementTotalResult) value;
        try {
            // Here the as-of date comes before the currency, unlike the AP statement call.
            ARInvoiceActionManager.showCustomerStatementUI(parent, row.getCustomerId(), row.getAsOf(), row.getCurrency());
        } catch (ServerActionException e) {
            // A server failure is shown in a dialog instead of being thrown to the table.
            ClientUtil.showException(parent, e);
        }
    }
}
