/*
 * Action manager for the address list of this edition, with static helpers that the add pane and
 * other screens call. Opening a row reads the address in a background DetailThread and shows it in
 * the detail screen chosen by type. Editing builds an update wizard with a general step and,
 * except for departments, a contact step. Its finish action saves the address, may also create a
 * manufacturer address from it, and reads the saved address back for the detail screen. Adding
 * opens a CVAddressAddPane dialog, which leads on to the same wizard.
 */
package bb.app.lite2.addr.cv;

import bb.app.lite2.addr.CVAddressAddPane;
import bb.app.lite2.addr.CVAddressDetailUI;
import bb.app.lite2.addr.CVAddressListUI;
import bb.app.lite2.addr.UWCVAddressContactTablePane;
import bb.app.lite2.addr.UWCVAddressGeneralPane;
import bb.app.lite2.addr.customer.CustomerUI;
import bb.app.lite2.addr.department.DepartmentUI;
import bb.app.lite2.addr.vendor.VendorUI;
import bb.common.AccountingSettingsVO;
import bb.common.Constant;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.CustomerVendorAddressTotalInfo;
import bb.common.CustomerVendorAddressVO;
import bb.common.ManufacturerAddressVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.addr.AddressUtil;
import bb.gui.addr.cv.CVAddressUIVO;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.server.AddressServerActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.DetailThread;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.util.Vector;

/**
 * Opens, adds and edits the customer, vendor and department addresses of this edition; the
 * address checks come from bb.gui.addr.cv.CVAddressActionManager.
 */
public class CVAddressActionManager extends bb.gui.addr.cv.CVAddressActionManager {

    public CVAddressActionManager(CVAddressListUI ui) {
        super(ui);
    }

    private CVAddressListUI getAddressListUI() {
        return (CVAddressListUI) getListUI();
    }

    protected ClientUI getDetailUI(Object vo) throws ServerActionException {
        // Shows the address itself and returns null, so no screen goes back to the caller. Rows
        // that are not CustomerVendorAddressInfoVO are ignored.
        if (vo instanceof CustomerVendorAddressInfoVO) {
            showCustomerVendorAddress(getListUI(), ((CustomerVendorAddressInfoVO) vo).getId(),
                    getAddressListUI().isQualityEditable(), getAddressListUI().getType());
        }
        return null;
    }

    protected ClientUI getEditUI(Object vo) throws ServerActionException {
        if (vo instanceof CustomerVendorAddressInfoVO) {
            // false for isAdd, because this row already exists. Quality editing and type follow
            // the list.
            return createUpdateUI(getListUI(), ((CustomerVendorAddressInfoVO) vo).getId(), false,
                    getAddressListUI().isQualityEditable(), getAddressListUI().getType());
        }
        return null;
    }

    protected ClientUI getAddUI() throws ServerActionException {
        String type = getAddressListUI().getType();
        return AddUI.createAddDialog(new CVAddressAddPane(type), CVAddressAddPane.getTitle(getListUI(), type));
    }

    /**
     * A new, empty detail screen for addresses of the type.
     */
    public static ClientUI getAddressUI(Component parent, String type) {
        // Chosen by type. Any other type, including null, gets a CVAddressDetailUI for ALL.
        if (Constant.CVAddressType.CUSTOMER.equals(type))
            return new CustomerUI();
        if (Constant.CVAddressType.VENDOR.equals(type))
            return new VendorUI();
        if (Constant.CVAddressType.DEPARTMENT.equals(type))
            return new DepartmentUI();
        return new CVAddressDetailUI(Constant.CVAddressType.ALL);
    }

    /**
     * Reads the address in the background and opens it in the detail screen of its type.
     */
    public static void showCustomerVendorAddress(Component parent, final String id, final boolean qualityEditable,
            final String type) {
        // A null or blank ID opens nothing.
        if (id == null || id.trim().length() == 0)
            return;
        new DetailThread(parent, getAddressUI(parent, type)) {
            public Object queryFromServer() throws ServerActionException {
                // queryFromServer returns null when the address is not found, and otherwise wraps
                // it with the qualityEditable flag.
                CustomerVendorAddressVO vo = getAddressVO(parent, type, id);
                return vo == null ? null : new CVAddressUIVO(vo, qualityEditable);
            }
        }.execute();
    }

    public static CustomerVendorAddressTotalInfo getCVAddressTotalInfo(String id, String type) {
        try {
            // A server error is shown to the user and turned into null, so callers must handle a
            // null result.
            return AddressServerActionManager.getInstance().getCVAddressTotalInfo(id);
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
            return null;
        }
    }

    /**
     * The update wizard of the address: its general data and, for customers and vendors, its
     * contacts. Null, after telling the user, when the address cannot be read.
     */
    public static ClientUI createUpdateUI(Component parent, String id, boolean isAdd, final boolean qualityEditable,
            final String type) {
        try {
            CustomerVendorAddressVO vo = getAddressVO(parent, type, id);
            // A missing address stops here with a message naming the ID, before any wizard step is
            // built.
            if (vo == null) {
                CommonUI.showMessage(parent, AddressUtil.getString("CVAddressActionManager.AddressNotExist", id));
                return null;
            }
            // The accounting settings are read once and passed to the general step.
            AccountingSettingsVO accVO = CompanySettingServerActionManager.getInstance().getAccountingSettings();
            Vector<UpdateStep> steps = new Vector<UpdateStep>();
            final UWCVAddressGeneralPane generalPane = new UWCVAddressGeneralPane(accVO, vo, isAdd, type);
            steps.add(generalPane);
            // Departments get no contact step, so their wizard has only the general pane.
            if (!Constant.CVAddressType.DEPARTMENT.equals(type))
                steps.add(new UWCVAddressContactTablePane(vo, type));

            UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {
                protected Object submitToServer() throws Exception {
                    // this.vo is the finish action's value object, set from the vo that the wizard
                    // steps also received.
                    CustomerVendorAddressVO address = (CustomerVendorAddressVO) this.vo;
                    AddressServerActionManager.getInstance().updateCustomerVendorAddress(address);
                    // The manufacturer address is added after the update, and only when the
                    // general step asks for it. Its fields are copied from the saved address.
                    if (generalPane.isCreateMfg())
                        AddressServerActionManager.getInstance().addManufacturerAddress(createManufacturerAddress(address));
                    // The address is read back after saving, and that value is what getDetailUI
                    // later gets from getResult.
                    return getAddressVO(parent, type, address.getId());
                }

                protected ClientUI getDetailUI() throws Exception {
                    // If the read-back found nothing, no detail screen follows the wizard.
                    if (getResult() == null)
                        return null;
                    // The detail screen is picked by type, as in getAddressUI, and is filled
                    // directly with the address read back.
                    CVAddressDetailUI ui = (CVAddressDetailUI) getAddressUI(parent, type);
                    ui.setVO(new CVAddressUIVO((CustomerVendorAddressVO) getResult(), qualityEditable));
                    return ui;
                }
            };
            // The title uses the name and ID of the address as it was read before editing.
            return UpdateUIFactory.createUpdateUI(AddressUtil.getString("CVAddressActionManager.UpdateTitle",
                    new Object[] { vo.getName(), vo.getId() }), steps, finishAction);
        } catch (ServerActionException e) {
            // Only ServerActionException is caught here. It is shown to the user and null is
            // returned, as for a missing address.
            ClientUtil.showException(parent, e);
            return null;
        }
    }

    private static ManufacturerAddressVO createManufacturerAddress(CustomerVendorAddressVO vo) {
        // Copies field by field. The manufacturer keeps the same ID, and the address and address2
        // lines map to addressOne and addressTwo.
        ManufacturerAddressVO mfr = new ManufacturerAddressVO();
        mfr.setId(vo.getId());
        mfr.setName(vo.getName());
        mfr.setAddressOne(vo.getAddress());
        mfr.setAddressTwo(vo.getAddress2());
        mfr.setCity(vo.getCity());
        mfr.setState(vo.getState());
        mfr.setZip(vo.getZip());
        mfr.setCountry(vo.getCountry());
        mfr.setCountryCode(vo.getCountryCode());
        mfr.setPhone(vo.getPhone());
        mfr.setPhone2(vo.getPhone2());
        mfr.setFax(vo.getFax());
        mfr.setEmail(vo.getEmail());
        mfr.setWebSite(vo.getWebSite());
        mfr.setComments(vo.getComments());
        return mfr;
    }
}
