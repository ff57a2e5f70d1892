/*
 * Lists the contacts of one customer or vendor for the picker. Every call to getObjects or
 * getObjectsCount fetches the address by ID from the server again and filters its contacts by a
 * case-insensitive substring match on the name. Paging then happens in memory over the filtered
 * list. isVendor changes only the window title.
 */
package bb.gui.swing;

import bb.common.CustomerVendorAddressVO;
import bb.common.CustomerVendorContactVO;
import bb.gui.i18n.BB2Translator;
import bb.gui.server.AddressServerActionManager;
import bb.gui.swing.picker.PickerTarget;
import bb.gui.swing.picker.PickerUI;
import bb.gui.swing.picker.TargetPane;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import calralia.ElementAttribute;

/**
 * Picker target for the contacts of one customer or vendor whose name contains the typed text;
 * picking gives the contact (CustomerVendorContactVO).
 */
public class ContactTarget implements PickerTarget {

    private boolean isVendor;

    /**
     * ID of the customer or vendor; null or blank gives no contacts.
     */
    private String id;

    public ContactTarget(boolean isVendor, String id) {
        this.isVendor = isVendor;
        this.id = id;
    }

    private List<CustomerVendorContactVO> getContacts(String input) throws Exception {
        List<CustomerVendorContactVO> result = new ArrayList<CustomerVendorContactVO>();
        if (id == null || id.trim().length() == 0)
            return result;
        CustomerVendorAddressVO address = AddressServerActionManager.getInstance().getCustomerVendorAddressById(id);
        if (address == null || address.getContacts() == null)
            return result;
        // A null or blank input becomes "", and indexOf("") is 0, so every contact matches.
        String filter = input == null ? "" : input.trim().toLowerCase();
        for (Iterator it = address.getContacts().iterator(); it.hasNext();) {
            CustomerVendorContactVO contact = (CustomerVendorContactVO) it.next();
            // A contact with no name is treated as "", so it matches only an empty filter.
            String name = contact.getName() == null ? "" : contact.getName().toLowerCase();
            // Substring match, e.g. the filter "ann" matches "Joanna".
            if (name.indexOf(filter) >= 0)
                result.add(contact);
        }
        return result;
    }

    public Collection getObjects(String input, int pageCount, int pageSize) throws Exception {
        List<CustomerVendorContactVO> contacts = getContacts(input);
        // The start is clamped, so a page past the end gives an empty list; e.g. 5 contacts, page
        // 1 of size 10, gives from = 5 and no rows.
        int from = Math.min(contacts.size(), pageCount * pageSize);
        // Copied so the caller gets an independent list instead of a subList view.
        return new ArrayList<CustomerVendorContactVO>(contacts.subList(from, Math.min(contacts.size(), from + pageSize)));
    }

    public int getObjectsCount(String input) throws Exception {
        return getContacts(input).size();
    }

    public String getWindowTitle() {
        // The same lookup serves both kinds; only the title differs.
        return BB2Translator.getString(isVendor ? "ContactTarget.PickVendorContact" : "ContactTarget.PickCustomerContact");
    }

    public ArrayList<ElementAttribute> getColumns() {
        ArrayList<ElementAttribute> columns = new ArrayList<ElementAttribute>();
        columns.add(PickerUI.createColumn("bb2.name", BB2Translator.getString("ContactTarget.Name"), true));
        columns.add(PickerUI.createColumn("bb2.title", BB2Translator.getString("ContactTarget.Title"), false));
        columns.add(PickerUI.createColumn("bb2.email", BB2Translator.getString("NoticeButton.EmailAddress"), false));
        columns.add(PickerUI.createColumn("bb2.phone", BB2Translator.getString("ContactTarget.Phone"), false));
        return columns;
    }

    public Object getResult(Object selectedObject) {
        // The selected contact is returned unchanged.
        return selectedObject;
    }

    public void setupComponent(PickerUI ui) {
        ui.getMap().get(this).updateData();
    }
}
