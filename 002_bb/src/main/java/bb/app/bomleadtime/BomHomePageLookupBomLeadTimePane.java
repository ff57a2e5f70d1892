/*
 * Two-row home-page search that takes a number and a type, checks them, fetches that BOM with its
 * part info from the server and shows it in a BomLeadTimeUI. The same upper-cased number and
 * selected type fill both a BillPK and a PartPK. The PartPK is used for the existence check and
 * the BillPK for the fetch. Any failed check shows a message and returns null.
 */
package bb.app.bomleadtime;

import bb.common.BillPK;
import bb.common.BillWithPartInfoResult;
import bb.common.PartPK;
import bb.gui.ClientContext;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartActionManager;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BillNumberBrowsePane;
import bb.gui.swing.homepage.HomePageDoubleRowSearchPane;

public class BomHomePageLookupBomLeadTimePane extends HomePageDoubleRowSearchPane {
    public BomHomePageLookupBomLeadTimePane() {
        super(EngineeringUtil.getString("BomHomePageLookupSearchPane.BomNumber"),
                EngineeringUtil.getString("BomHomePageLookupSearchPane.BomType"),
                new BillNumberBrowsePane(false), new PartTypeComboBox(), EngineeringUtil.getString("BomHomePageLookupBomLeadTimePane.2LookupBOMLeadTime"));
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException {
        // The number is upper-cased, so lower-case input looks up the same key.
        String partNumber = ((BillNumberBrowsePane) this.getComponentOne()).getText().toUpperCase();
        String partType = ((PartTypeComboBox) this.getComponentTwo()).getSelectedItem().toString();

        BillPK pk = new BillPK();
        PartPK partPk = new PartPK();

        pk.setBillNumber(partNumber);
        pk.setBillType(partType);
        partPk.setPartNumber(partNumber);
        partPk.setPartType(partType);

        // Both keys are filled before this check, but neither is used when the number is empty.
        if (partNumber.equals("")) {
            EngineeringUtil.showMissPartNumber(this);
            return null;
        }
        // Existence is checked for the part, not for the BOM, so a part number that exists passes
        // this check.
        if (!PartActionManager.isPartExistent(partPk)) {
            EngineeringUtil.showPartNotExist(this, partPk);
            return null;
        }

        BillWithPartInfoResult bom = EngServerActionManager.getInstance().getBillWithPartInfoByBillPk(
                pk, ClientContext.getLanguageCode());

        BomLeadTimeUI ui = new BomLeadTimeUI();
        ui.setVO(bom);
        return ui;
    }
}
