/*
 * Handles the second stage of the BOM import, working on rows already in the server's temporary
 * BOM table, each an ImportDataVO wrapping a BillItemVO. It pages and counts those rows, edits or
 * deletes single rows, and lists duplicates, BOMs that already exist and items whose part is
 * missing. It then tells the server to import the whole table. Columns and checks come from
 * ImportBOMFromFileUI.
 */
package bb.app.lite2.tools.importdata;

import bb.common.BillItemVO;
import bb.common.ImportDataVO;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.tools.importdata.AbstractImportDataFromTemporaryUI;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;

/**
 * The temporary table of the BOM import: items whose BOM or part is no part of the system are
 * marked, and the import makes the BOMs of the rest.
 */
public class ImportBOMFromTemporaryUI extends AbstractImportDataFromTemporaryUI {

    public ImportBOMFromTemporaryUI() {
        setTitle(CompanySettingsUtil.getString("ImportBOMFromTemporaryUI.Title"));
    }

    @Override
    public ArrayList<ElementAttribute> getElementAttributes() {
        // The "data." prefix points each column at the BillItemVO wrapped in the row's
        // ImportDataVO.
        return ImportBOMFromFileUI.getColumns("data.");
    }

    public Collection getDataFromServer(int firstIndex, int maxLength) throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().findTempBOM(firstIndex, maxLength);
    }

    public int getDataSizeFromServer() throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().getTempBOMCount();
    }

    public String checkFormat(ImportDataVO vo) {
        // The wrapped data must be a BillItemVO, otherwise the cast fails. It then gets the same
        // check as in the file stage.
        return ImportBOMFromFileUI.check((BillItemVO) vo.getData());
    }

    /**
     * The import runs on the server over the whole temporary table. Nothing is passed from here,
     * and the method returns true unless the call throws.
     */
    public boolean importData() throws ServerActionException {
        CompanySettingServerActionManager.getInstance().importBOM();
        return true;
    }

    public void deleteData(ImportDataVO vo) throws ServerActionException {
        // A temporary row is deleted by its ii alone.
        CompanySettingServerActionManager.getInstance().deleteTempBOM(vo.getIi());
    }

    public void updateData(ImportDataVO vo) throws ServerActionException {
        CompanySettingServerActionManager.getInstance().updateTempBOM(vo);
    }

    public Collection<ImportDataVO> findDuplicateRecord(int firstIndex, int maxLength) throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().findDuplicateTempBOM(firstIndex, maxLength);
    }

    public int getDuplicateRecordCount() throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().getDuplicateTempBOMCount();
    }

    public Collection<ImportDataVO> getAlreadyExistRecord() throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().findExistBOM();
    }

    protected Collection<ImportDataVO> getNotBasicData() throws ServerActionException {
        // These are the items whose part is not found, and they are reported as this import's
        // not-basic data.
        return CompanySettingServerActionManager.getInstance().findBOMNotPart();
    }

    protected String getNotBasicDateNote(String key) {
        // Notes are looked up under the ImportBOMFromTemporaryUI prefix plus the key the caller
        // gives.
        return CompanySettingsUtil.getString("ImportBOMFromTemporaryUI." + key);
    }
}
