/*
 * Window for entering a new contact and appending it to the contact table of an address wizard
 * step. OK checks the shared ContactPane and fills a new contact from it. The contact takes the
 * step's type and a key made of the address ID plus the next item number, and it is added to the
 * table. The window closes only when that succeeds, and nothing is sent to the server here.
 */
package bb.app.lite2.addr;

import bb.common.CustomerVendorAddressVO;
import bb.common.CustomerVendorContactPK;
import bb.common.CustomerVendorContactVO;
import bb.gui.ClientUtil;
import bb.gui.addr.AddressUtil;
import bb.gui.base.ClientUI;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Adds a contact to the contact step of the address wizard; it is saved with the address.
 */
public class AddCVAddressContactUI extends ClientUI {

    private AddressContactUI.ContactPane contactPane = new AddressContactUI.ContactPane();

    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("okWithoutClose,cancel");

    private CustomerVendorAddressVO vo;

    private UWCVAddressContactTablePane pane;

    public AddCVAddressContactUI(CustomerVendorAddressVO vo, UWCVAddressContactTablePane pane) {
        this.vo = vo;
        this.pane = pane;
        setTitle(AddressUtil.getString("AddCVAddressContactUI.Title"));
        JPanel mainPane = new JPanel(new BorderLayout());
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        mainPane.add(contactPane, BorderLayout.NORTH);
        add(mainPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.SOUTH);
        buttonPane.getOkButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The okWithoutClose button leaves closing to this listener, so a failed check
                // keeps the window open with the input intact.
                if (addContact())
                    buttonPane.closeWindow();
            }
        });
        ClientUtil.setupWindow(this);
    }

    private boolean addContact() {
        if (!contactPane.checkInput())
            return false;
        CustomerVendorContactVO contact = new CustomerVendorContactVO();
        contactPane.fillContact(contact);
        contact.setType(pane.type);
        // The item number is one more than the largest item already in the table, and rows without
        // a key or item are skipped. Example: existing items 1 and 3 give 4, and an empty table
        // gives 1.
        short item = 0;
        for (Iterator it = pane.table.getAllObject().iterator(); it.hasNext();) {
            CustomerVendorContactVO other = (CustomerVendorContactVO) it.next();
            if (other.getPk() != null && other.getPk().getItem() != null && other.getPk().getItem().shortValue() > item)
                item = other.getPk().getItem().shortValue();
        }
        CustomerVendorContactPK pk = new CustomerVendorContactPK();
        // Without an address value object, the ID part of the key is an empty string.
        pk.setId(vo == null ? "" : vo.getId());
        pk.setItem(Short.valueOf((short) (item + 1)));
        contact.setPk(pk);
        pane.table.addRecord(contact);
        return true;
    }
}
