/*
 * Extends the part-adding pane so that the screen shown after a successful add is built by
 * PartActionManager.createUpdateUI from the added record's key.
 */
package bb.app.lite2.eng.part;

import bb.gui.base.ClientUI;
import bb.gui.eng.part.AddPartPane;

public class AddPartPaneApp extends AddPartPane {

    public AddPartPaneApp() throws Exception {
        super();
    }

    @Override
    public ClientUI getFollowingUI() throws Exception {
        return PartActionManager.createUpdateUI(this, super.getVO().getPk());
    }
}
