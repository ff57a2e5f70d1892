/*
 * Builds a home-page search form for listing the parts of one BOM filtered by lead time, part
 * range and make/buy, and opens a BomPartbyLeadTimeUI for the result. The constructor pairs eight
 * labels with eight input components, and getSearchResultUI reads them back by position, so the
 * two lists and the indices 0 to 7 must stay in the same order. A search stops as soon as a check
 * fails and returns null instead of a UI. The checks run in this order: each lead-time field
 * through BomPartbyLeadTimeUI.isDoubleDigit, then a non-empty BOM number, then the BOM's
 * existence. The filters then go into a map with fixed string keys and are passed, with the
 * server's BOM result, to the new UI through setVO.
 */
package bb.app.bomleadtime;

import bb.app.lite2.eng.bom.BomActionManager;
import bb.common.BillOnHandWithPartInfoResult;
import bb.common.BillPK;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BillNumberBrowsePane;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.math.BigDecimal;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class BOMHomePageLookupPartByLeadTimePane extends HomePageMultiRowSearchPane {
    public BOMHomePageLookupPartByLeadTimePane() {
        // Only the BOM number label is marked requisite. The eighth label is empty, so the BUY
        // checkbox has no caption of its own. Both checkboxes start selected, which means make and
        // buy parts are both included by default.
        super(new String[]{ClientUtil.getRequisiteLabelString(EngineeringUtil.getString("BomHomePageLookupSearchPane.BomNumber")),
                        EngineeringUtil.getString("BomHomePageLookupSearchPane.BomType"),
                        EngineeringUtil.getString("BOMHomePageLookupPartByLeadTimePane.LeadTimeFrom"),
                        GeneralUtil.getString("General.ToSemicolon"),
                        WareHouseUtil.getString("InventoryHomePageSearchInventoryPane.PartFrom"),
                        GeneralUtil.getString("General.ToSemicolon"),
                        WareHouseUtil.getString("ChangeStdCostItemGeneralPane.MakeBuy"),
                        "" },
                new JComponent[]{ new BillNumberBrowsePane(), new PartTypeComboBox(), new NumberTextField(),
                        new NumberTextField(), new PartNumberBrowsePane(), new PartNumberBrowsePane(),
                        new JCheckBox(GeneralUtil.getString("MakeBuyComboBox.MAKE"), true),
                        new JCheckBox(GeneralUtil.getString("MakeBuyComboBox.BUY"), true) },
                EngineeringUtil.getString("BOMHomePageLookupPartByLeadTimePane.2LookupBOMPartDetailbyLeadTime"));
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException {
        // Each cast assumes the component order set in the constructor; if that order changes,
        // these casts throw ClassCastException.
        BillNumberBrowsePane txtBom = (BillNumberBrowsePane) this.getInputComponent(0);
        PartTypeComboBox txtType = (PartTypeComboBox) this.getInputComponent(1);
        NumberTextField txtLeadTimeFrom = (NumberTextField) this.getInputComponent(2);
        NumberTextField txtLeadTimeTo = (NumberTextField) this.getInputComponent(3);
        PartNumberBrowsePane txtPartFrom = (PartNumberBrowsePane) this.getInputComponent(4);
        PartNumberBrowsePane txtPartTo = (PartNumberBrowsePane) this.getInputComponent(5);
        JCheckBox cbMake = (JCheckBox) this.getInputComponent(6);
        JCheckBox cbBuy = (JCheckBox) this.getInputComponent(7);
        HashMap map = new HashMap();
        String bomNumber = txtBom.getText();
        String bomType = (String) txtType.getSelectedItem();
        // The label passed in is the same text shown beside the field. A failed check ends the
        // search with null and no result UI.
        if(!BomPartbyLeadTimeUI.isDoubleDigit(EngineeringUtil.getString("BOMHomePageLookupPartByLeadTimePane.LeadTimeFrom"),
                txtLeadTimeFrom,this)) {
            return null;
        }
        if(!BomPartbyLeadTimeUI.isDoubleDigit(GeneralUtil.getString("General.ToSemicolon"),
                txtLeadTimeTo,this)) {
            return null;
        }
        // These values go into the map unchanged, so whatever getTextNumberNull returns for a
        // blank field reaches the result UI as the filter bound.
        BigDecimal leadTimeFrom = txtLeadTimeFrom.getTextNumberNull();
        BigDecimal leadTimeTo = txtLeadTimeTo.getTextNumberNull();
        String partFrom = txtPartFrom.getText();
        String partTo = txtPartTo.getText();
        boolean make = cbMake.isSelected();
        boolean buy = cbBuy.isSelected();

        BillPK pk = new BillPK(bomNumber, bomType);
        // Only an exactly empty string is rejected here. Any other text goes on to the server
        // existence check.
        if (bomNumber.equals("")) {
            CommonUI.showMessage(this,
                    EngineeringUtil.getString("EngineeringUtil.MissPartNumber"));
            return null;
        }
        if (!BomActionManager.isBomExistent(pk)) {
            EngineeringUtil.showBomNotExist(this, pk);
            return null;
        }
        // Whatever reads this map must use exactly these string keys. The make and buy flags are
        // stored as boxed Boolean values.
        map.put("bomNumber",bomNumber);
        map.put("bomType",bomType);
        map.put("leadTimeFrom",leadTimeFrom);
        map.put("leadTimeTo",leadTimeTo);
        map.put("make",make);
        map.put("buy",buy);
        map.put("partFrom",partFrom);
        map.put("partTo",partTo);
        // The BOM is fetched again with a new BillPK that has the same number and type as pk, in
        // the client's language code.
        BillOnHandWithPartInfoResult tempVo = EngServerActionManager.getInstance().getBillOnHandWithPartInfoResultByBillPk(
                new BillPK(bomNumber, bomType), ClientContext.getLanguageCode(), "");

        BomPartbyLeadTimeUI.BomPartbyLeadTimeData data = new BomPartbyLeadTimeUI.BomPartbyLeadTimeData(tempVo,map);

        BomPartbyLeadTimeUI ui = new BomPartbyLeadTimeUI();
        ui.setVO(data);
        return ui;

    }

}
