/*
 * Add pane that creates a customer, vendor or department address from an ID and a name, then hands
 * over to the update wizard. add checks both fields, upper-cases the ID and rejects an ID that
 * already exists. It then calls the server method chosen by the pane's type and by the company
 * setting for separate customer and vendor addresses. On success it records the ID, which
 * getFollowingUI needs to open the wizard, and getTitle makes the same type and setting choice for
 * the dialog title.
 */
package bb.app.lite2.addr;

import bb.app.lite2.addr.cv.CVAddressActionManager;
import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.StringUtil;
import bb.gui.addr.AddressUtil;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.AddressServerActionManager;
import bb.gui.swing.TableLayout;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Adds a customer, vendor or department address by its ID and name, then opens its update wizard.
 */
public class CVAddressAddPane extends AddActionPane {

    private TableLayout layout = new TableLayout(10, 5);
    private JLabel lbID = new JLabel(AddressUtil.getString("UWCVAddressGeneralPane.ID"));
    private JTextField txtID = new JTextField();
    private JLabel lbName = new JLabel(AddressUtil.getString("UWCVAddressGeneralPane.Name"));
    private JTextField txtName = new JTextField();

    /**
     * The constructor overwrites this default. A null type passed in is handled like the customer
     * type in both add and getTitle.
     */
    private String type = Constant.CVAddressType.CUSTOMER;

    /**
     * Stays null until add succeeds, and while it is null getFollowingUI returns no wizard.
     */
    private String addedId = null;

    public CVAddressAddPane(String type) {
        this.type = type;
        this.setLayout(layout);
        txtID.setPreferredSize(new Dimension(150, 22));
        txtName.setPreferredSize(new Dimension(250, 22));
        this.add(lbID, null);
        this.add(txtID, null);
        this.add(lbName, null);
        this.add(txtName, null);
        ClientUtil.setRequisiteLabel(lbID);
        ClientUtil.setRequisiteLabel(lbName);
    }

    public boolean add() throws Exception {
        ClientUtil.trimWindowTextFields(this);
        if (ClientUtil.isNullString(StringUtil.removeLastColon(lbID.getText()), txtID, this))
            return false;
        if (ClientUtil.isNullString(StringUtil.removeLastColon(lbName.getText()), txtName, this))
            return false;
        // The ID is uppercased before the duplicate check and the save, so "abc" and "ABC" are the
        // same ID.
        String id = txtID.getText().toUpperCase();
        if (CVAddressActionManager.isAddressExistent(id)) {
            CommonUI.showError(this, AddressUtil.getString("CVAddressUI.Duplicate"));
            txtID.requestFocus();
            return false;
        }

        CustomerVendorAddressVO vo = new CustomerVendorAddressVO();
        vo.setId(id);
        vo.setName(txtName.getText());
        AddressServerActionManager manager = AddressServerActionManager.getInstance();
        // Unless the company keeps customer and vendor addresses separate, any non-department type
        // is saved as a combined ALL address through addCustomerVendor. Otherwise vendors and
        // departments have their own calls, and every other type becomes a customer. Example: with
        // separate addresses off, a vendor type still goes to addCustomerVendor.
        if (!CompanySettingsUtil.isSeparateCVAddress(this) && !Constant.CVAddressType.DEPARTMENT.equals(type)) {
            vo.setType(Constant.CVAddressType.ALL);
            manager.addCustomerVendor(vo);
        } else if (Constant.CVAddressType.VENDOR.equals(type)) {
            vo.setType(type);
            manager.addVendor(vo);
        } else if (Constant.CVAddressType.DEPARTMENT.equals(type)) {
            vo.setType(type);
            manager.addDepartment(vo);
        } else {
            vo.setType(Constant.CVAddressType.CUSTOMER);
            manager.addCustomer(vo);
        }
        // Set only after the server call returns. A server exception propagates and leaves addedId
        // unchanged.
        addedId = id;
        return true;
    }

    public ClientUI getFollowingUI() throws Exception {
        if (addedId == null)
            return null;
        // true marks the wizard as following an add, and quality editing is off here.
        return CVAddressActionManager.createUpdateUI(this, addedId, true, false, type);
    }

    /**
     * The title of the add screen for addresses of the type.
     */
    public static String getTitle(Component parent, String type) {
        // Department is checked before the company setting, matching add, where departments never
        // become combined addresses.
        if (Constant.CVAddressType.DEPARTMENT.equals(type))
            return AddressUtil.getString("CVAddressAddPane.AddDepartment");
        if (!CompanySettingsUtil.isSeparateCVAddress(parent))
            return AddressUtil.getString("CVAddressAddPane.AddCVAddress");
        if (Constant.CVAddressType.VENDOR.equals(type))
            return AddressUtil.getString("CVAddressAddPane.AddVendor");
        return AddressUtil.getString("CVAddressAddPane.AddCustomer");
    }
}
