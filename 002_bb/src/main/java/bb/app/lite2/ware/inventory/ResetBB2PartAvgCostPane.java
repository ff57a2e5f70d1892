/*
 * Search pane that resets the stored average cost of one inventory part after the user confirms.
 * The constructor passes the base pane two labels with their editors, a part-number browser and a
 * part-type combo, plus the action title. getSearchResultUI reads the two editors back, builds a
 * BB2Part with source INVENTORY and checks that the part exists. It then asks for confirmation
 * before calling the server reset, and returns null on every path.
 */
package bb.app.lite2.ware.inventory;

import bb.common.BB2Part;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartActionManager;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.ware.WareHouseUtil;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class ResetBB2PartAvgCostPane extends HomePageMultiRowSearchPane {
  public ResetBB2PartAvgCostPane() {
    super(

    new String[] {
        EngineeringUtil.getString("PartHomePageBaseSearchPane.PartNumber"),
        EngineeringUtil.getString("PartHomePageBaseSearchPane.PartType") },
        new JComponent[] { new PartNumberBrowsePane(), new PartTypeComboBox() },
              WareHouseUtil.getString("ResetBB2PartAvgCostPane.ResetAvgCost"));

  }

  @Override
  public ClientUI getSearchResultUI() throws ServerActionException {
    // Indexes 1 and 3 rely on the base pane adding each label before its editor; any other child
    // order makes these casts fail.
    String pn = ((PartNumberBrowsePane) getComponent(1)).getText();
    String type = ((PartTypeComboBox) getComponent(3)).getSelectedItem().toString();
    // The source is fixed, so this pane can reset costs only for inventory parts.
    String from = "INVENTORY";

    BB2Part part = new BB2Part(pn, type, from);

    // A missing part ends the action with a message before any prompt or server call.
    if (!PartActionManager.isPartExistent(part.getPartPk())) {
      EngineeringUtil.showPartNotExist(this, part.getPartPk());
      return null;
    }

    String message = WareHouseUtil.getString("ResetBB2PartAvgCostPane.Areyousurewanttoresetcostforpart", part
        .getPartNumber());
    int answer = CommonUI.showWarningConfirm(this, message, JOptionPane.YES_NO_OPTION);
    // Only the YES answer runs the reset; NO or closing the dialog changes nothing.
    if (answer == JOptionPane.YES_OPTION) {
      EngServerActionManager.getInstance().resetBB2PartAvgCost(part);
      CommonUI.showSuccess(this);
    }
    return null;
  }
}
