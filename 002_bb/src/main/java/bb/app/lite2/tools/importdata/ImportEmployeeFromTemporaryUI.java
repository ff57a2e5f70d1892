/*
 * Serves the review step of the employee import from rows staged on the server: each method
 * forwards to the CompanySettingServerActionManager singleton to page, count, edit, delete, list
 * duplicates or existing records, and finally import the staged employees. Columns and row checks
 * are borrowed from ImportEmployeeFromFileUI, so a staged row is shown and checked the way a file
 * row is, except that the employee sits inside an ImportDataVO.
 */
package bb.app.lite2.tools.importdata;

import bb.common.EmployeeCardVO;
import bb.common.ImportDataVO;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.tools.importdata.AbstractImportDataFromTemporaryUI;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;

/**
 * The temporary table of the employee import; the import adds the employees whose id is new.
 */
public class ImportEmployeeFromTemporaryUI extends AbstractImportDataFromTemporaryUI {

    public ImportEmployeeFromTemporaryUI() {
        setTitle(CompanySettingsUtil.getString("ImportEmployeeFromTemporaryUI.Title"));
    }

    @Override
    public ArrayList<ElementAttribute> getElementAttributes() {
        return ImportEmployeeFromFileUI.getColumns("data.");
    }

    public Collection getDataFromServer(int firstIndex, int maxLength) throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().findTempEmployee(firstIndex, maxLength);
    }

    public int getDataSizeFromServer() throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().getTempEmployeeCount();
    }

    /**
     * Casts the staged row's data to EmployeeCardVO, so a row holding any other type throws
     * ClassCastException.
     */
    public String checkFormat(ImportDataVO vo) {
        return ImportEmployeeFromFileUI.check((EmployeeCardVO) vo.getData());
    }

    /**
     * Returns true whenever the server call returns; a failed import reaches the caller as
     * ServerActionException instead.
     */
    public boolean importData() throws ServerActionException {
        CompanySettingServerActionManager.getInstance().importEmployee();
        return true;
    }

    public void deleteData(ImportDataVO vo) throws ServerActionException {
        // The staged row is picked by its getIi() value.
        CompanySettingServerActionManager.getInstance().deleteTempEmployee(vo.getIi());
    }

    public void updateData(ImportDataVO vo) throws ServerActionException {
        CompanySettingServerActionManager.getInstance().updateTempEmployee(vo);
    }

    /**
     * Duplicate rows come paged with the same firstIndex and maxLength scheme as
     * getDataFromServer.
     */
    public Collection<ImportDataVO> findDuplicateRecord(int firstIndex, int maxLength) throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().findDuplicateTempEmployee(firstIndex, maxLength);
    }

    public int getDuplicateRecordCount() throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().getDuplicateTempEmployeeCount();
    }

    public Collection<ImportDataVO> getAlreadyExistRecord() throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().findExistEmployee();
    }
}
