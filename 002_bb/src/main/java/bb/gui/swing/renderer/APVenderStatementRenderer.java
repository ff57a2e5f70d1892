package bb.gui.swing.renderer;

import bb.app.lite2.acc.ap.APAgingActionManager;
import bb.common.CustomerStatementTotalResult;
import bb.common.TempArApAgingVO;
import bb.gui.swing.CenteredHyperRenderer;

import java.awt.Component;

/**
 * The Detail link of an AP aging row: it opens the statement of the row's vendor in the row's
 * currency, as of the aging's date where the row holds it.
 */
public class APVenderStatementRenderer extends CenteredHyperRenderer implements CustomRenderer {

    private static final long serialVersionUID = 1L;

    public void actionPerformed(Component parent, Object value) {
        // Only this row type carries an as-of date. A TempArApAgingVO row opens without one, and
        // other values do nothing.
        if (value instanceof CustomerStatementTotalResult) {
            CustomerStatementTotalResult row = (CustomerStatementTotalResult) value;
            APAgingActionManager.getVendorStatementUI(parent, row.getCustomerId(), row.getCurrency(), row.getAsOf());
        } else if (value instanceof TempArApAgingVO) {
            TempArApAgingVO row = (TempArApAgingVO) value;
            APAgingActionManager.getVendorStatementUI(parent, row.getCustomerId(), row.getCurrency());
        }
    }
}
