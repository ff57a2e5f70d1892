/*
 * Runs a where-used search for one part. If the server reports that the part does not exist, it
 * shows a not-exist message, puts focus back on the first input and returns null. Otherwise it
 * fetches the part's where-used result and returns a PartWhereUsedUI loaded with it.
 */
package bb.app.lite2.eng.part;

import bb.common.PartPK;
import bb.common.PartWhereUsedResult;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;

public class PartHomePageWhereUsedPane extends PartHomePageBaseSearchPane
{
    public PartHomePageWhereUsedPane()
    {
        super(
				EngineeringUtil.getString("PartHomePageWhereUsedSearchPane.SearchButton"), false
        );
    }

    protected ClientUI getSearchResultUI(PartPK partPK)
            throws ServerActionException
    {
        if (!EngServerActionManager.getInstance().isPartExistent(partPK))
        {
            EngineeringUtil.showPartNotExist(this, partPK);
            getComponentOne().requestFocus();
            return null;
        }
        else
        {
            // Existence is checked first, so findPartWhereIsUsed is only called for a part the
            // server has confirmed.
            PartWhereUsedResult result = EngServerActionManager.getInstance()
                    .findPartWhereIsUsed(partPK);
            PartWhereUsedUI ui = new PartWhereUsedUI();
            ui.setVO(result);
            return ui;
        }
    }
}
