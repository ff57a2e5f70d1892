package bb.app.lite2.eng.bom;

import bb.common.PartPK;
import bb.common.PartWhereUsedResult;
import bb.gui.base.ClientUI;

/**
 * This pane use for replace old part with new part pane; it supplies the
 * follow-up replace UI.
 */
public class BomHomePageReplacePartPane extends bb.gui.eng.bom.BomHomePageReplacePartPane {

    @Override
    protected ClientUI getFollowClientUI(PartPK oldPartPk, PartPK newPartPk, PartWhereUsedResult vo) {
        ReplacePartInBomUI ui = new ReplacePartInBomUI();
        ui.setVO(oldPartPk, newPartPk, vo);
        return ui;
    }

}
