package bb.gui.addr.cv;

import bb.common.Constant;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.CustomerVendorAddressVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.addr.AddressUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.server.AddressServerActionManager;

import java.awt.Component;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import javax.swing.JTextField;

import org.apache.log4j.Logger;

/**
 * Action manager of the address lists, and the static helpers that read customer, vendor and
 * department addresses by their ID and type (Constant.CVAddressType) and check them. An address
 * screen is opened through the address action manager of the running application.
 */
public class CVAddressActionManager extends AbstractActionManager {

    private static Logger logger = Logger.getLogger(CVAddressActionManager.class);

    public CVAddressActionManager(AbstractListUI ui) {
        super(ui);
    }

    /**
     * Opens the selected address of the list.
     */
    protected ClientUI getDetailUI(Object vo) throws ServerActionException {
        // Only CustomerVendorAddressInfoVO rows open. The screen is opened here, so null is
        // returned.
        if (vo instanceof CustomerVendorAddressInfoVO) {
            // Quality is editable only when the list implements QualityEditable and reports true.
            boolean qualityEditable = getListUI() instanceof QualityEditable
                    && ((QualityEditable) getListUI()).isQualityEditable();
            showCustomerVendorAddress(getListUI(), ((CustomerVendorAddressInfoVO) vo).getId(), qualityEditable);
        }
        return null;
    }

    protected boolean isDeletable() {
        // Addresses cannot be deleted from these lists.
        return false;
    }

    /**
     * The address of the type with the ID, or null when there is none.
     */
    public static CustomerVendorAddressVO getAddressVO(Component parent, String type, String id) throws ServerActionException {
        // A null or blank ID gives null without a server call.
        if (id == null || id.trim().length() == 0)
            return null;
        AddressServerActionManager manager = AddressServerActionManager.getInstance();
        if (Constant.CVAddressType.CUSTOMER.equals(type))
            return manager.getCustomerById(id);
        if (Constant.CVAddressType.VENDOR.equals(type))
            return manager.getVendorById(id);
        if (Constant.CVAddressType.DEPARTMENT.equals(type))
            return manager.getDepartmentById(id);
        // Any type other than these three falls to the lookup across all addresses.
        return manager.getCustomerVendorAddressById(id);
    }

    public static boolean isAddressExistent(String id) {
        // A null or blank ID is false without a server call.
        if (id == null || id.trim().length() == 0)
            return false;
        try {
            return AddressServerActionManager.getInstance().isAddressExistent(id);
        } catch (ServerActionException e) {
            // A server error is shown to the user and counts as not existing.
            ClientUtil.showException(e);
            return false;
        }
    }

    public static boolean isAddressExistent(String id, String type) {
        try {
            // Called without a parent component, so any error dialog has no owner.
            return getAddressVO(null, type, id) != null;
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
            return false;
        }
    }

    public static boolean isAddressExistent(Component parent, JTextField txtId) {
        return isAddressExistent(parent, txtId, Constant.CVAddressType.ALL);
    }

    /**
     * Whether the field holds the ID of an address of the type; if not, the user is told and the
     * field gets the focus.
     */
    public static boolean isAddressExistent(Component parent, JTextField txtId, String type) {
        // txtId must not be null.
        String id = txtId.getText().trim();
        if (id.length() == 0) {
            CommonUI.showMessage(parent, AddressUtil.getString("CVAddressActionManager.IDRequired"));
            txtId.requestFocus();
            return false;
        }
        if (!isAddressExistent(id, type)) {
            CommonUI.showMessage(parent, AddressUtil.getString("CVAddressActionManager.AddressNotExist", id));
            txtId.requestFocus();
            return false;
        }
        return true;
    }

    public static boolean isCustomer(Component parent, String id) {
        try {
            // Unlike isAddressExistent, this does not check for a blank ID; the server gets it as
            // it is.
            if (AddressServerActionManager.getInstance().isCustomer(id))
                return true;
            // Not a customer shows a message, and a server error shows the exception. Both return
            // false.
            CommonUI.showMessage(parent, AddressUtil.getString("CVAddressActionManager.NotCustomer", id));
        } catch (ServerActionException e) {
            ClientUtil.showException(parent, e);
        }
        return false;
    }

    public static boolean isVendor(Component parent, String id) {
        try {
            if (AddressServerActionManager.getInstance().isVendor(id))
                return true;
            CommonUI.showMessage(parent, AddressUtil.getString("CVAddressActionManager.NotVendor", id));
        } catch (ServerActionException e) {
            ClientUtil.showException(parent, e);
        }
        return false;
    }

    /**
     * Checks the ID in the field as an address of the type; when it is one, it is put into the
     * property of vo and its name into txtName (when given).
     */
    public static boolean checkName(Component parent, String label, JTextField txtId, String type, Object vo,
            String property, JTextField txtName) {
        String id = txtId.getText().trim();
        // The label is passed with its trailing colon removed.
        if (ClientUtil.isNullString(StringUtil.removeLastColon(label), txtId, parent))
            return false;
        CustomerVendorAddressVO address = null;
        try {
            address = getAddressVO(parent, type, id);
        } catch (ServerActionException e) {
            ClientUtil.showException(parent, e);
            return false;
        }
        // An ID with no address of the type shows a message and puts the focus back on the field.
        if (address == null) {
            CommonUI.showMessage(parent, AddressUtil.getString("CVAddressActionManager.AddressNotExist", id));
            txtId.requestFocus();
            return false;
        }
        // The name is filled even when no vo is given.
        if (txtName != null)
            txtName.setText(address.getName());
        if (vo != null && property != null) {
            try {
                // The property is a JavaBean property of vo's class, e.g. "customerId" needs
                // setCustomerId(String). A failed set is only logged, and the check still returns
                // true.
                Method setter = new PropertyDescriptor(property, vo.getClass()).getWriteMethod();
                // The address's own ID is written, not the text typed in the field.
                setter.invoke(vo, new Object[] { address.getId() });
            } catch (Exception e) {
                logger.error("cannot set " + property, e);
            }
        }
        return true;
    }

    /**
     * As the other checkName, for an address of any type.
     */
    public static boolean checkName(Component parent, String label, JTextField txtId, boolean separate, Object vo,
            String property, JTextField txtName) {
        return checkName(parent, label, txtId, Constant.CVAddressType.ALL, vo, property, txtName);
    }

    /**
     * The address info of the ID; null, after showing a server error, when it cannot be read.
     */
    public static CustomerVendorAddressInfoVO getCustomerVendorAddressInfoVO(String id) {
        try {
            return AddressServerActionManager.getInstance().getCustomerVendorAddressInfoVO(id);
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
            return null;
        }
    }

    /**
     * The address info with its name and address in the language given; null, after showing a
     * server error, when it cannot be read.
     */
    public static CustomerVendorAddressInfoVO getCustomerVendorAddressInfoVO(String id, String languageCode) {
        try {
            return AddressServerActionManager.getInstance().getCustomerVendorAddressInfoVO(id, languageCode);
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
            return null;
        }
    }

    /**
     * The name of the address, or "" after showing a server error.
     */
    public static String getName(Component parent, String id) {
        try {
            CustomerVendorAddressVO vo = getAddressVO(parent, Constant.CVAddressType.ALL, id);
            return vo == null ? "" : vo.getName();
        } catch (ServerActionException e) {
            ClientUtil.showException(parent, e);
            return "";
        }
    }

    /**
     * The name of the address, or "" when it cannot be read; nothing is shown to the user.
     */
    public static String getNameNotShowDia(String id) {
        try {
            CustomerVendorAddressVO vo = getAddressVO(null, Constant.CVAddressType.ALL, id);
            return vo == null ? "" : vo.getName();
        } catch (ServerActionException e) {
            // Errors are only logged, so this can run where no dialog may appear.
            logger.error(e.getMessage(), e);
            return "";
        }
    }

    public static void showCustomerVendorAddress(Component parent, String id, boolean qualityEditable) {
        showCustomerVendorAddress(parent, id, qualityEditable, Constant.CVAddressType.ALL);
    }

    /**
     * Opens the address in the address screen of the running application (the
     * addr.cv.CVAddressActionManager of its screen package).
     */
    public static void showCustomerVendorAddress(Component parent, String id, boolean qualityEditable, String type) {
        try {
            // The class name is built from the main package of the running application, e.g. "x"
            // gives "x.addr.cv.CVAddressActionManager". That class needs a public static method
            // with exactly this signature.
            Class clazz = Class.forName(AbstractMainUI.getInstance().getGUIMainPackage() + ".addr.cv.CVAddressActionManager");
            Method method = clazz.getMethod("showCustomerVendorAddress", new Class[] { Component.class, String.class,
                    boolean.class, String.class });
            // getMethod also finds this inherited static method. If the class does not declare its
            // own, invoking it would call this method again without end, so the call stops here.
            // The same happens when the main package resolves to this class itself.
            if (method.getDeclaringClass() == CVAddressActionManager.class) {
                logger.warn("no address screen in " + clazz.getName());
                return;
            }
            // The method is static, so there is no receiver and the boolean goes in boxed.
            method.invoke(null, new Object[] { parent, id, Boolean.valueOf(qualityEditable), type });
        } catch (Exception e) {
            // A missing class or method, and any exception thrown by the address screen (wrapped
            // by invoke), are all shown to the user.
            ClientUtil.showException(parent, e);
        }
    }
}
