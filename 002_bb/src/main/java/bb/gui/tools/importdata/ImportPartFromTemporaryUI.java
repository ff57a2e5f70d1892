/*
 * Serves the temporary part table of the part import. It reads a page of rows and their count,
 * checks a row, and updates or deletes one row by its getIi value. It also lists duplicates and
 * parts that exist already, and moves the rows into the real parts. Each step is a single call on
 * the company-setting server manager, and no state is kept here. The only other input is the
 * update choice, read through isUpdateExisting at import time.
 */
package bb.gui.tools.importdata;

import bb.common.ImportDataVO;
import bb.common.PartVO;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.HyperElementTable;

import java.util.Collection;

import calralia.ElementAttribute;

/**
 * The temporary part table of the part import.
 */
public abstract class ImportPartFromTemporaryUI extends AbstractImportDataFromTemporaryUI {

    /**
     * An editable column of a property path of a row, titled with the engineering text of the key.
     */
    protected ElementAttribute createAttribute(String name, String key) {
        // The name is appended to bb2., so a name such as pk.partNumber becomes the path
        // bb2.pk.partNumber; the key picks the header text.
        return HyperElementTable.createClientProperty("bb2." + name, EngineeringUtil.getString(key), true);
    }

    public Collection getDataFromServer(int firstIndex, int maxLength) throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().findTempPart(firstIndex, maxLength);
    }

    public int getDataSizeFromServer() throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().getTempPartCount();
    }

    public String checkFormat(ImportDataVO vo) {
        PartVO part = (PartVO) vo.getData();
        // The part number is not trimmed here either, so a number of only spaces passes.
        if (part.getPk() == null || part.getPk().getPartNumber() == null || part.getPk().getPartNumber().length() == 0) {
            return EngineeringUtil.getString("PartBasicInfo.PartNumber") + " "
                    + CompanySettingsUtil.getString("AbstractPageInputPane.cannotempty");
        }
        // Null means the row passed.
        return null;
    }

    /**
     * Parts that exist already are updated only when the user says so.
     */
    public boolean importData() throws ServerActionException {
        // The flag is read at call time, so the user's choice must be set before importData runs.
        // True is returned unless the server call throws.
        CompanySettingServerActionManager.getInstance().importPart(isUpdateExisting());
        return true;
    }

    public void deleteData(ImportDataVO vo) throws ServerActionException {
        // The row is deleted by its getIi value, not by its part number.
        CompanySettingServerActionManager.getInstance().deleteTempPart(vo.getIi());
    }

    public void updateData(ImportDataVO vo) throws ServerActionException {
        CompanySettingServerActionManager.getInstance().updateTempPart(vo);
    }

    public Collection<ImportDataVO> findDuplicateRecord(int firstIndex, int maxLength) throws ServerActionException {
        // Paged by first index and maximum length, like the row lookup.
        return CompanySettingServerActionManager.getInstance().findDuplicateTempPart(firstIndex, maxLength);
    }

    public int getDuplicateRecordCount() throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().getDuplicateTempPartCount();
    }

    public Collection<ImportDataVO> getAlreadyExistRecord() throws ServerActionException {
        // Takes no arguments, so all existing parts come back in one collection.
        return CompanySettingServerActionManager.getInstance().findExistPart();
    }
}
