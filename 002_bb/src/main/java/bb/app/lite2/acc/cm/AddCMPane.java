/*
 * Credit-memo add pane whose next screen is the update screen for its invoice, or none when there
 * is no invoice.
 */
package bb.app.lite2.acc.cm;

import bb.gui.base.ClientUI;

public class AddCMPane extends bb.gui.acc.cm.AddCMPane {

    public ClientUI getFollowingUI() throws Exception {
        if (this.getOurInvoice() != null) {
            return CMActionManager.createUpdateUI(this, this.getOurInvoice());
        }
        return null;
    }
}
