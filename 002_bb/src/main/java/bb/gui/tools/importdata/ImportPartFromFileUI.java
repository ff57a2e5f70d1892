/*
 * Checks and imports parts read from a file, as tree nodes whose user object is a PartVO.
 * checkFormat returns the message for the first problem of a node, or null when it passes.
 * importData sends the whole list to the server's temporary part table in one call, and sends
 * nothing for a null or empty list.
 */
package bb.gui.tools.importdata;

import bb.common.PartVO;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.HyperElementTable;

import java.math.BigDecimal;
import java.util.ArrayList;

import calralia.ElementAttribute;

/**
 * Imports parts (PartVO, with their minimum and maximum quantity in partInventory) from an Excel
 * file into the temporary part table.
 */
public abstract class ImportPartFromFileUI extends AbstractImportDataFromFileUI {

    public ImportPartFromFileUI() {
        setTitle(CompanySettingsUtil.getString("ImportPartFromFileUI.Title"));
    }

    /**
     * An editable column of a part property, titled with the engineering text of the key.
     */
    protected ElementAttribute createColumn(String name, String key) {
        // The name is appended to bb2., so pk.partNumber becomes the path bb2.pk.partNumber. The
        // header text comes from the engineering bundle.
        return HyperElementTable.createClientProperty("bb2." + name, EngineeringUtil.getString(key), true);
    }

    public String checkFormat(BB2Node node) {
        PartVO vo = (PartVO) node.getUserObject();
        // The part number is not trimmed, so a number of only spaces passes.
        if (vo.getPk() == null || vo.getPk().getPartNumber() == null || vo.getPk().getPartNumber().length() == 0) {
            return EngineeringUtil.getString("PartBasicInfo.PartNumber") + " "
                    + CompanySettingsUtil.getString("AbstractPageInputPane.cannotempty");
        }
        // The quantities are checked only when the part has inventory data. A missing minimum or
        // maximum counts as not negative, and zero passes because only a signum below zero fails:
        // -1 fails, 0 passes.
        if (vo.getPartInventory() != null && (isNegative(vo.getPartInventory().getMinQty())
                || isNegative(vo.getPartInventory().getMaxQty()))) {
            return CompanySettingsUtil.getString("ImportPartFromFileUI.Cantbenegative");
        }
        return null;
    }

    private static boolean isNegative(BigDecimal value) {
        return value != null && value.signum() < 0;
    }

    public boolean importData(ArrayList objs) throws ServerActionException {
        if (objs == null || objs.isEmpty()) {
            // False tells the caller that nothing was sent.
            return false;
        }
        CompanySettingServerActionManager.getInstance().importTempPart(objs);
        return true;
    }
}
