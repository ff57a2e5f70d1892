/*
 * Lists addresses for the picker, choosing the server query by the address type given at
 * construction, with null meaning all types. getObjects and getObjectsCount branch on the type in
 * the same order, so the count always matches the rows that are paged. The title comes from the
 * label for the type, and a pick returns the address object itself.
 */
package bb.gui.swing;

import bb.common.Constant;
import bb.common.CustomerVendorAddressInfoVO;
import bb.gui.base.GeneralUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.server.AddressServerActionManager;
import bb.gui.swing.picker.PickerTarget;
import bb.gui.swing.picker.PickerUI;
import bb.gui.swing.picker.TargetPane;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;

/**
 * Picker target for customer, vendor or department addresses (or all of them) whose ID starts
 * with the typed text; picking gives the address (CustomerVendorAddressInfoVO).
 */
public class CVAddressTarget implements PickerTarget {

    /**
     * Never null after construction, because the constructor replaces null with ALL.
     */
    private String type;

    public CVAddressTarget(String type) {
        this.type = type == null ? Constant.CVAddressType.ALL : type;
    }

    public String getType() {
        return type;
    }

    public Collection getObjects(String input, int pageCount, int pageSize) throws Exception {
        // Row offset of the requested page, e.g. page 3 of size 10 starts at row 30.
        int first = pageCount * pageSize;
        AddressServerActionManager manager = AddressServerActionManager.getInstance();
        if (Constant.CVAddressType.CUSTOMER.equals(type))
            return manager.findCustomerAddressesById(input, first, pageSize);
        if (Constant.CVAddressType.VENDOR.equals(type))
            return manager.findVendorAddressesById(input, first, pageSize);
        if (Constant.CVAddressType.DEPARTMENT.equals(type))
            return manager.findDepartmentsById(input, first, pageSize);
        // Any type other than customer, vendor or department, including ALL, uses the combined
        // query.
        return manager.findCustomerVendorAddressesById(input, first, pageSize);
    }

    public int getObjectsCount(String input) throws Exception {
        AddressServerActionManager manager = AddressServerActionManager.getInstance();
        if (Constant.CVAddressType.CUSTOMER.equals(type))
            return manager.getCustomerAddressesByIdCount(input);
        if (Constant.CVAddressType.VENDOR.equals(type))
            return manager.getVendorAddressesByIdCount(input);
        if (Constant.CVAddressType.DEPARTMENT.equals(type))
            return manager.getDepartmentsCountById(input);
        // Must stay in step with getObjects, or the picker's page count would not match its rows.
        return manager.getCustomerVendorsCountById(input);
    }

    public String getWindowTitle() {
        // The title is the label for the current type.
        return GeneralComboBox.getLabelString("CVAddressTarget", type);
    }

    public ArrayList<ElementAttribute> getColumns() {
        ArrayList<ElementAttribute> columns = new ArrayList<ElementAttribute>();
        columns.add(PickerUI.createColumn("bb2.id", BB2Translator.getString("CVAddressTarget.ID"), false));
        columns.add(PickerUI.createColumn("bb2.name", BB2Translator.getString("CVAddressTarget.Name"), true));
        columns.add(PickerUI.createColumn("bb2.city", GeneralUtil.getString("General.City"), false));
        columns.add(PickerUI.createColumn("bb2.phone", GeneralUtil.getString("General.Phone"), false));
        return columns;
    }

    public Object getResult(Object selectedObject) {
        // Only CustomerVendorAddressInfoVO selections are returned; anything else gives null.
        return selectedObject instanceof CustomerVendorAddressInfoVO ? selectedObject : null;
    }

    public void setupComponent(PickerUI ui) {
        ui.getMap().get(this).updateData();
    }
}
