/*
 * Handles a part lookup from the home page, one of three ways. The part number "NA", in any case,
 * only shows a message. A part that exists is opened through PartActionManager, and an enclosing
 * quick-action window is closed. Any other part gets a not-exist message. Every path returns null,
 * so this override never hands back a result UI.
 */
package bb.app.lite2.eng.part;

import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.textfield.QuickActionUI;

public class PartHomePageLookupPane extends bb.gui.eng.part.PartHomePageLookupPane
{
    protected ClientUI getSearchResultUI(PartPK partPK) throws ServerActionException
    {
        //check "NA" part
        if("NA".equalsIgnoreCase(partPK.getPartNumber()))
        {
            CommonUI.showMessage(this, EngineeringUtil.getString("PartHomePageLookupSearchPane.NAhasnoinformation"));
            return null;
        }
        if(PartActionManager.isPartExistent(partPK))
        {
            PartActionManager.showPart(this, partPK);
            // Focus goes back to the first input after the part view opens.
            getComponentOne().requestFocus();
            
            ClientUI parent = ClientUtil.getClientUIForComponent(this);
            // A lookup made from a quick-action popup closes that popup once the part is shown.
            if (parent instanceof QuickActionUI)
            {
                QuickActionUI quickUI = (QuickActionUI) parent;
                quickUI.dispose();
            }
			return null;
        }
        else
        {
            EngineeringUtil.showPartNotExist(this, partPK);
            return null;
        }
    }
}
