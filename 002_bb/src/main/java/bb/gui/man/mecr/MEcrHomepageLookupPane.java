/*
 * Looks up one manufacturing change request by the number typed into the home-page search field.
 * The server result is either reported as not found or shown in an EcrUI that is already filled
 * with the fetched data.
 */
package bb.gui.man.mecr;

import bb.common.EngineeringChangeRequestVO;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.ecr.EcrUI;
import bb.gui.server.ManServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

public class MEcrHomepageLookupPane extends HomePageSingleTextFieldSearchPane {
    public MEcrHomepageLookupPane() {
        super(EngineeringUtil.getString("MEcrHomePageLookupSearchPane.SearchButton"), false);
        // Pre-fills the field with the MECR prefix, so the user only has to type the rest of the
        // number.
        this.getTextField().setText("MECR");
    }

    /**
     * Returns null after showing a message, so no screen opens when nothing matches.
     */
    protected ClientUI getSearchResultUI(String input) throws ServerActionException {
        EngineeringChangeRequestVO vo = ManServerActionManager.getInstance().getMECRequest(input);
        if (vo == null) {
            CommonUI.showMessage(this, EngineeringUtil.getString("MEcrHomePageLookupSearchPane.NoRecords", input));
            return null;
        } else {
            EcrUI ui = new EcrUI(vo.getEngineeringChangeRequestNumber());
            ui.setVO(vo);
            return ui;
        }
    }

}
