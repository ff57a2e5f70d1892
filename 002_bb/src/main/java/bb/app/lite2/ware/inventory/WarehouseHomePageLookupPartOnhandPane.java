/*
 * Home-page search pane that takes a part number and part type, checks the part, and opens a tab
 * with its on-hand details. getSearchResultUI builds a BB2Part whose source is fixed to
 * "INVENTORY", shows a message and stops if the number is empty or the part does not exist, and
 * otherwise calls showOnHandUI. showOnHandUI fetches the part with its on-hand records and opens a
 * PartOnHandDetailUI tab in the main window. The search method returns null in every case, so the
 * result is shown only through that tab.
 */
package bb.app.lite2.ware.inventory;

import bb.common.BB2Part;
import bb.common.PartWithOnhandsVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartActionManager;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.man.ManufacturingUtil;
import bb.gui.man.toolroom.ToolActionManager;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.awt.Component;

import javax.swing.JComponent;

public class WarehouseHomePageLookupPartOnhandPane extends
        HomePageMultiRowSearchPane {

    public WarehouseHomePageLookupPartOnhandPane() {
        // Labels and input components are paired by position: part number with the browse pane,
        // part type with the combo box.
        super(new String[]{EngineeringUtil
                .getString("PartHomePageBaseSearchPane.PartNumber"),
                EngineeringUtil.getString("PartHomePageBaseSearchPane.PartType")},
                new JComponent[]{new PartNumberBrowsePane(),
                        new PartTypeComboBox()},
                WareHouseUtil.getString("WarehouseHomePage.LookUpOnHandbyPN"));
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException {
        // Reads the inputs by their position among this pane's child components, so the casts
        // depend on how the base class lays out its labels and inputs.
        String pn = ((PartNumberBrowsePane) this.getComponent(1)).getText();
        String type = ((PartTypeComboBox) this.getComponent(3)).getSelectedItem().toString();
        String from = "INVENTORY";
        // The part is built before the empty-number check, but it is only used once that check
        // passes.
        BB2Part part = new BB2Part(pn, type, from);
        if (ClientUtil.isNullObject(pn)) {
            CommonUI.showMessage(this, WareHouseUtil
                    .getString("WarehouseHomePageLookupPartOnhandPane.PartRequired"));
            return null;
        } else if ("INVENTORY".equalsIgnoreCase(from)) {
            // A part key that does not exist shows a not-found message and returns null without
            // querying on-hand data.
            if (!PartActionManager.isPartExistent(part.getPartPk())) {
                EngineeringUtil.showPartNotExist(this, part.getPartPk());
                return null;
            }
        } else {
            if (!ToolActionManager.isToolExistent(part.getPartPk())) {
                ManufacturingUtil.showToolNotExist(this, part.getPartPk());
                return null;
            }
        }

        // This pane is passed as the parent for any server error dialog.
        showOnHandUI(part, this);

        return null;
    }

    public void showOnHandUI(BB2Part pk, Component parent) {
        try {
            // Any source other than INVENTORY returns without a query or message.
            if (!pk.getPartFrom().equalsIgnoreCase("INVENTORY")) {
                return;
            }
            PartWithOnhandsVO result = EngServerActionManager.getInstance()
                    .getPartWithOnhands(pk.getPartPk());
            if (result == null) {
                // A null server result shows a no-data notice over the main window rather than
                // over the parent.
                CommonUI.showNoData(AbstractMainUI.getInstance());
            } else {
                PartOnHandDetailUI ui = new PartOnHandDetailUI();
                ui.setVO(result);
                AbstractMainUI.getInstance().showTab(ui);
            }
        } catch (ServerActionException e) {
            ClientUtil.showException(parent, e);
        }
    }

}
