/*
 * Table cell renderer whose action opens the request for quote named in the clicked value.
 */
package bb.app.lite2.swing;

import bb.app.lite2.pur.rfq.RfqActionManager;
import bb.gui.swing.ActionRenderer;
import bb.gui.swing.CenteredHyperRenderer;

import java.awt.Component;

public class RfqRenderer extends CenteredHyperRenderer implements ActionRenderer {

    /**
     * Only the text before the first dot is used, e.g. "R100.2" opens "R100". A value with no dot
     * is passed whole.
     */
    public void actionPerformed(Component parent, Object value) {
        String[] number = value.toString().split("\\.");
        RfqActionManager.showRfq(parent, number[0]);
    }
}
