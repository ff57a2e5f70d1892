/*
 * Serves the temporary address table of an import by handing each step to the company-setting
 * server manager. Rows are read in pages by first index and length, checked so that the ID and
 * name are not blank, edited or deleted one at a time, and then moved into the real addresses by
 * importData. The type field is read on every server call that takes it, so setType must come
 * before those calls; the duplicate lookups take no type.
 */
package bb.gui.tools.importdata;

import bb.common.CustomerVendorAddressVO;
import bb.common.ImportDataVO;
import bb.gui.ServerActionException;
import bb.gui.addr.AddressUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.HyperElementTable;

import java.util.Collection;

import calralia.ElementAttribute;

/**
 * The temporary address table of the address import; type is the kind of address imported.
 */
public abstract class ImportCVAddressFromTemporaryUI extends AbstractImportDataFromTemporaryUI {

    /**
     * Never null: it starts empty and setType maps null to the empty string, so every server call
     * gets a string.
     */
    private String type = "";

    public void setType(String type) {
        this.type = type == null ? "" : type;
    }

    /**
     * An editable column of a property of the address of a row.
     */
    protected ElementAttribute createColumn(String key, String displayName) {
        // Passes false as extend.
        return createColumn(key, displayName, false);
    }

    protected ElementAttribute createColumn(String key, String displayName, boolean extend) {
        // The key is appended to bb2.data., so the key name becomes the path bb2.data.name, a
        // property of the address held as the row's data.
        return HyperElementTable.createClientProperty("bb2.data." + key, displayName, true, extend);
    }

    public Collection getDataFromServer(int firstIndex, int maxLength) throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().findTempAddress(type, firstIndex, maxLength);
    }

    public int getDataSizeFromServer() throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().getTempAddressCount(type);
    }

    public String checkFormat(ImportDataVO vo) {
        CustomerVendorAddressVO address = (CustomerVendorAddressVO) vo.getData();
        // The ID is trimmed, so an ID of only spaces counts as empty. The ID is checked before the
        // name, so a row missing both reports only the ID.
        if (address.getId() == null || address.getId().trim().length() == 0) {
            return AddressUtil.getString("CustomerVendorAddressInfoVO.ID") + " "
                    + AddressUtil.getString("ImportCVAddressFromFileUI.CannotBeEmpty");
        }
        if (address.getName() == null || address.getName().trim().length() == 0) {
            return AddressUtil.getString("CustomerVendorAddressInfoVO.Name") + " "
                    + AddressUtil.getString("ImportCVAddressFromFileUI.CannotBeEmpty");
        }
        // Null means the row passed both checks.
        return null;
    }

    public boolean importData() throws ServerActionException {
        CompanySettingServerActionManager.getInstance().importAddress(type);
        // Returns true whenever the server call does not throw; a failure comes out as
        // ServerActionException.
        return true;
    }

    public void deleteData(ImportDataVO vo) throws ServerActionException {
        // The row is deleted by its getIi value, not by its address ID.
        CompanySettingServerActionManager.getInstance().deleteTempAddress(vo.getIi());
    }

    public void updateData(ImportDataVO vo) throws ServerActionException {
        CompanySettingServerActionManager.getInstance().updateTempAddress(vo);
    }

    public Collection<ImportDataVO> findDuplicateRecord(int firstIndex, int maxLength) throws ServerActionException {
        // Not filtered by type, unlike the row and existing-record lookups.
        return CompanySettingServerActionManager.getInstance().findDuplicateTempAddress(firstIndex, maxLength);
    }

    public int getDuplicateRecordCount() throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().getDuplicateTempAddressCount();
    }

    public Collection<ImportDataVO> getAlreadyExistRecord() throws ServerActionException {
        // Takes no paging arguments, so all existing addresses of the type come back in one
        // collection.
        return CompanySettingServerActionManager.getInstance().findExistAddress(type);
    }
}
