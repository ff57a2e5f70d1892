/*
 * Home-page lookup that opens the detail view of one BOM from a typed number and a selected part
 * type. The number is upper-cased and checked first for being empty and then for an existing part
 * of that number and type. BomActionManager.showBomDetail opens the view itself, so
 * getSearchResultUI returns null on every path.
 */
package bb.app.lite2.eng.bom;

import bb.app.lite2.eng.part.PartActionManager;
import bb.common.BillPK;
import bb.common.PartPK;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.swing.BillNumberBrowsePane;
import bb.gui.swing.homepage.HomePageDoubleRowSearchPane;

/**
 * This class use for display BOM home page left side lookup pane.
 * 
 */
public class BomHomePageLookupPane extends HomePageDoubleRowSearchPane {

    public BomHomePageLookupPane() {

        super(EngineeringUtil.getString("BomHomePageLookupSearchPane.BomNumber"),
                EngineeringUtil.getString("BomHomePageLookupSearchPane.BomType"), new BillNumberBrowsePane(false),
                new PartTypeComboBox(), EngineeringUtil.getString("BomHomePageLookupSearchPane.SearchButton"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        // Upper-casing makes input case-insensitive, so abc12 is searched as ABC12; no trimming is
        // done here.
        String partNumber = ((BillNumberBrowsePane) getComponentOne()).getText().toUpperCase();
        String partType = ((PartTypeComboBox) getComponentTwo()).getSelectedItem().toString();

        BillPK pk = new BillPK();
        PartPK partPk = new PartPK();
        pk.setBillNumber(partNumber);
        pk.setBillType(partType);
        partPk.setPartNumber(partNumber);
        partPk.setPartType(partType);

        if (partNumber.equals("")) {
            EngineeringUtil.showMissPartNumber(this);
            return null;
        }
        // Only the part's existence is checked here; the BOM key passed on is built from the same
        // number and type.
        if (!PartActionManager.isPartExistent(partPk)) {
            EngineeringUtil.showPartNotExist(this, partPk);
            return null;
        }

        BomActionManager.showBomDetail(this, new BillPK(partPk.getPartNumber(), partPk.getPartType()));

        return null;
    }
}
