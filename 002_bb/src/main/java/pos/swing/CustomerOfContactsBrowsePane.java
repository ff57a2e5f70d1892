/*
 * Panel with a short text field for a contact name and a button that opens a contact picker
 * limited to the current customer ID. A picked contact's name is copied into the field. The
 * field's text is the panel's value. setCustomerID changes which customer later picks search.
 */
package pos.swing;

import bb.common.CustomerVendorContactVO;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.ContactTarget;
import bb.gui.swing.HomePageBrowsePane;
import bb.gui.swing.picker.PickerUI;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class CustomerOfContactsBrowsePane extends JPanel implements HomePageBrowsePane {
    private String customerID = "";
    private JTextField textField = new PosTextField();
    private BrowserButton btnPickContact = new BrowserButton(IconStore.PICK_PN_ICON);

    public CustomerOfContactsBrowsePane() {
        // Starts with a null customer ID, which is passed to ContactTarget until setCustomerID is
        // called.
        this(null);
    }

    public CustomerOfContactsBrowsePane(String customerID) {
        this.customerID = customerID;
        this.init();
    }

    private void init() {
        this.setLayout(new BorderLayout(1, 1));
        this.textField.setColumns(7);
        this.add(this.textField, BorderLayout.CENTER);
        this.add(this.btnPickContact, BorderLayout.EAST);
        this.btnPickContact.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnPickContact_actionPerformed();
            }
        });
    }

    /**
     * The selection is read right after setVisible returns. If nothing was picked, the field keeps
     * its text.
     */
    private void btnPickContact_actionPerformed() {
        PickerUI ui = new PickerUI(ClientUtil.getWindowForComponent(this),
                new ContactTarget(false, this.customerID), false);
        ui.setVisible(true);
        CustomerVendorContactVO contact = (CustomerVendorContactVO) ui.getSelectedObject();
        if (contact != null) {
            this.textField.setText(contact.getName());
        }
    }

    public String getValue() {
        return this.textField.getText();
    }

    public void setValue(Object value) {
        // Uses string concatenation, so a null value shows as the text "null".
        this.textField.setText(value + "");
    }

    public JTextField getTextField() {
        return this.textField;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public BrowserButton getBtnPickContact() {
        return this.btnPickContact;
    }

}
