package bb.gui.tools.importdata;

import bb.common.CustomerVendorAddressVO;
import bb.gui.ServerActionException;
import bb.gui.addr.AddressUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.server.CompanySettingServerActionManager;

import java.util.ArrayList;

/**
 * Imports customer and vendor addresses (CustomerVendorAddressVO) from an Excel file into the
 * temporary address table; type is the kind of address (customer or vendor) when the company
 * keeps them apart.
 */
public abstract class ImportCVAddressFromFileUI extends AbstractImportDataFromFileUI {

    /**
     * Handed to the temporary table in createTemporaryUI; stays empty when the no-argument
     * constructor is used.
     */
    protected String type = "";

    public ImportCVAddressFromFileUI() {
        setTitle(AddressUtil.getString("ImportCVAddressFromFileUI.Title"));
    }

    public ImportCVAddressFromFileUI(String type) {
        this();
        this.type = type;
    }

    /**
     * The title of a column of the file.
     */
    protected String getI18NString(String key) {
        return AddressUtil.getString("ImportCVAddressFromFileUI." + key);
    }

    public String checkFormat(BB2Node node) {
        CustomerVendorAddressVO vo = (CustomerVendorAddressVO) node.getUserObject();
        // A blank or whitespace-only ID is reported before the name is looked at, so only the
        // first problem comes back; null means the row passes.
        if (vo.getId() == null || vo.getId().trim().length() == 0) {
            return getI18NString("ID") + " " + getI18NString("CannotBeEmpty");
        }
        if (vo.getName() == null || vo.getName().trim().length() == 0) {
            return getI18NString("Name") + " " + getI18NString("CannotBeEmpty");
        }
        return null;
    }

    public boolean importData(ArrayList objs) throws ServerActionException {
        // A null or empty list sends nothing to the server, and false tells the caller that
        // nothing was imported.
        if (objs == null || objs.isEmpty()) {
            return false;
        }
        CompanySettingServerActionManager.getInstance().importTempAddress(objs);
        return true;
    }

    protected ClientUI createTemporaryUI() throws Exception {
        ClientUI ui = super.createTemporaryUI();
        // Only an address temporary UI takes the type; any other UI is returned unchanged.
        if (ui instanceof ImportCVAddressFromTemporaryUI) {
            ((ImportCVAddressFromTemporaryUI) ui).setType(type);
        }
        return ui;
    }

    /**
     * The weight unit editor of the address columns.
     */
    public static class WeightUnitEditor extends bb.gui.tools.importdata.WeightUnitEditor {

        private static final long serialVersionUID = 1L;
    }
}
