/*
 * Home-page search for the BOMs under one given bill that use several parts. The user types
 * comma-separated part numbers with one part type, plus a bill number and its type.
 * getSearchResultUI checks the input and asks the server for where-used results for the non-empty
 * part keys under that bill. It then opens BomMultiPartWhereUsedUI with those results. Each failed
 * check shows a message, moves focus to the field at fault and returns null.
 */
package bb.app.lite2.eng.bom;

import bb.common.BillPK;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartActionManager;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BillNumberBrowsePane;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * This class use for display multi component used by multi bom pane.
 */
public class BomHomePageMultiPartWhereUsedPane extends HomePageMultiRowSearchPane {

    /**
     * Input indices 0 and 3 are labels; 1 and 2 are the part numbers and their type, and 4 and 5
     * are the bill number and its type. Each browse pane is linked to the combo box beside it.
     */
    public BomHomePageMultiPartWhereUsedPane() {
        super(new String[] { "", EngineeringUtil.getString("PartHomePageBaseSearchPane.PartNumber"),
                EngineeringUtil.getString("BomHomePageByBomSearchPane.BomType"), "",
                EngineeringUtil.getString("BomHomePageByBomSearchPane.BomNumber"), EngineeringUtil.getString("BomHomePageByBomSearchPane.BomType") },
                new JComponent[] { new JLabel(EngineeringUtil.getString("BomHomePageMultiPartWhereUsedPane.part1part2"), SwingConstants.CENTER),
                        new PartNumberBrowsePane(true), new PartTypeComboBox(), new JLabel(EngineeringUtil.getString("BomHomePageByBomSearchPane.inBOMunder"), SwingConstants.CENTER),
                        new BillNumberBrowsePane(), new PartTypeComboBox() },
                EngineeringUtil.getString("BomHomePageMultiPartWhereUsedPane.SearchButton"));
        ((PartNumberBrowsePane) getInputComponent(1)).setPartTypeComboBox((PartTypeComboBox) getInputComponent(2));
        ((BillNumberBrowsePane) getInputComponent(4)).setPartTypeComboBox((PartTypeComboBox) getInputComponent(5));
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException {

        ClientUtil.trimWindowTextFields(this);

        ArrayList<PartPK> al = new ArrayList<PartPK>();
        // Splitting A,,B gives A, an empty piece and B; every piece gets a key in partPk, but only
        // non-empty ones go into al, the list sent to the server.
        String[] pnList = ((PartNumberBrowsePane) getInputComponent(1)).getText().toUpperCase().split(",");
        String partType = ((JComboBox) getInputComponent(2)).getSelectedItem().toString();
        PartPK[] partPk = new PartPK[pnList.length];
        for (int i = 0; i < pnList.length; i++) {
            partPk[i] = new PartPK(pnList[i], partType);
            if (!pnList[i].equals(""))
                al.add(partPk[i]);
        }

        String bom = ((BillNumberBrowsePane) getInputComponent(4)).getText().toUpperCase();
        String bomType = ((JComboBox) getInputComponent(5)).getSelectedItem().toString();
        BillPK billPk = new BillPK(bom, bomType);

        // A lone comma splits to an empty array, which the length test catches. Only the first
        // piece is tested for emptiness, so ,A is rejected as a missing part number while A,
        // passes, because split drops trailing empty pieces.
        if (pnList.length == 0 || pnList[0].equalsIgnoreCase("")) {
            EngineeringUtil.showMissPartNumber(this);

            ((PartNumberBrowsePane) getInputComponent(1)).requestFocus();
            return null;
        }
        // check if bom number is none.
        if ("".equalsIgnoreCase(bom)) {
            CommonUI.showMessage(this, EngineeringUtil.getString("BomHomePageMultiPartWhereUsedPane.missingBOM"));

            ((BillNumberBrowsePane) getInputComponent(4)).requestFocus();
            return null;
        }
        // check if the part is exit or not
        for (int i = 0; i < partPk.length; i++) {
            // Every non-empty key is checked against the server, and the first missing part stops
            // the search.
            if ((!partPk[i].getPartNumber().equals("") && !PartActionManager.isPartExistent(partPk[i]))) {
                EngineeringUtil.showPartNotExist(this, partPk[i]);
                ((PartNumberBrowsePane) getInputComponent(1)).requestFocus();
                return null;
            }
        }
        if (!BomActionManager.isBomExistent(billPk)) {
            EngineeringUtil.showBomNotExist(this, billPk);
            ((BillNumberBrowsePane) getInputComponent(4)).requestFocus();
            return null;
        }
        EngServerActionManager manager = EngServerActionManager.getInstance();

        // al keeps the non-empty part numbers in input order, duplicates included.
        Collection result = manager.getBillWhereUsedResults(al, billPk);
        //if the result is empty, just show message.
        if (result.size() == 0) {
            CommonUI.showNoData(this);
            return null;
        }

        BomMultiPartWhereUsedUI ui = new BomMultiPartWhereUsedUI();
        // The VO carries the part list, the bill key and the results together into the result
        // window.
        ui.setVO(new bb.gui.eng.bom.BomMultiPartWhereUsedUI.BomMulitiPartVO(al, billPk, result));

        // only hand back the UI if it is still visible after loading
        if (ui.isVisible()) {
            return ui;
        }
        return null;
    }

}
