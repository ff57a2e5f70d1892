/*
 * Backs the review step of the on hand import with rows staged on the server, forwarding paging,
 * counting, editing, deleting and import requests to the CompanySettingServerActionManager
 * singleton. Staged rows carry a PartOnhandWithAverageCostResult as their data, so the columns and
 * the row check come from ImportInventoryFromFileUI. Beyond the duplicate and existing lists,
 * getNotBasicData fetches the staged rows the server returns from findNotPartInventory and tags
 * each with NOT_PART, and getNotBasicDateNote turns such a key into display text.
 */
package bb.app.lite2.tools.importdata;

import bb.common.ImportDataVO;
import bb.common.PartOnhandWithAverageCostResult;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.tools.importdata.AbstractImportDataFromTemporaryUI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import calralia.ElementAttribute;

/**
 * The temporary table of the on hand import: rows of parts that are no part of the system are
 * marked, and the import adds the rest to the on hand of each location.
 */
public class ImportInventoryFromTemporaryUI extends AbstractImportDataFromTemporaryUI {

    /**
     * Stored as the error message of each row from findNotPartInventory; passed to
     * getNotBasicDateNote it yields the text under "ImportBOMFromTemporaryUI.PartNotSystemPart".
     */
    private static final String NOT_PART = "PartNotSystemPart";

    public ImportInventoryFromTemporaryUI() {
        setTitle(CompanySettingsUtil.getString("ImportInventoryFromTemporaryUI.Title"));
    }

    @Override
    public ArrayList<ElementAttribute> getElementAttributes() {
        return ImportInventoryFromFileUI.getColumns("data.");
    }

    public Collection getDataFromServer(int firstIndex, int maxLength) throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().findTempInventory(firstIndex, maxLength);
    }

    public int getDataSizeFromServer() throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().getTempInventoryCount();
    }

    public String checkFormat(ImportDataVO vo) {
        // Same check as the file step, applied to the staged row's data.
        return ImportInventoryFromFileUI.check((PartOnhandWithAverageCostResult) vo.getData());
    }

    public boolean importData() throws ServerActionException {
        // True whenever the server call returns; failures arrive as ServerActionException.
        CompanySettingServerActionManager.getInstance().importInventory();
        return true;
    }

    public void deleteData(ImportDataVO vo) throws ServerActionException {
        CompanySettingServerActionManager.getInstance().deleteTempInventory(vo.getIi());
    }

    public void updateData(ImportDataVO vo) throws ServerActionException {
        CompanySettingServerActionManager.getInstance().updateTempInventory(vo);
    }

    public Collection<ImportDataVO> findDuplicateRecord(int firstIndex, int maxLength) throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().findDuplicateTempInventory(firstIndex, maxLength);
    }

    public int getDuplicateRecordCount() throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().getDuplicateTempInventoryCount();
    }

    public Collection<ImportDataVO> getAlreadyExistRecord() throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().findExistInventory();
    }

    protected Collection<ImportDataVO> getNotBasicData() throws ServerActionException {
        Collection<ImportDataVO> rows = CompanySettingServerActionManager.getInstance().findNotPartInventory();
        // The tag is set on the returned objects themselves, so the caller receives the rows
        // already marked.
        for (Iterator<ImportDataVO> it = rows.iterator(); it.hasNext();) {
            it.next().setErrorMsg(NOT_PART);
        }
        return rows;
    }

    protected String getNotBasicDateNote(String key) {
        return CompanySettingsUtil.getString("ImportBOMFromTemporaryUI." + key);
    }
}
