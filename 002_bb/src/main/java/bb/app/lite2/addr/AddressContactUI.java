/*
 * Modal dialog that edits, in place, the contact selected in the wizard's contact table. The
 * constructor loads the selected object into a ContactPane. OK checks the input, writes the fields
 * back into that same object, repaints the table and disposes the dialog. The nested ContactPane
 * holds the contact fields and is shared with the add window, with setContact, checkInput and
 * fillContact as its load, check and store steps.
 */
package bb.app.lite2.addr;

import bb.common.CustomerVendorContactVO;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.addr.AddressUtil;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Modal dialog that edits the selected contact of the contact step of the address wizard.
 */
public class AddressContactUI extends JDialog {

    private UWCVAddressContactTablePane pane;

    private ContactPane contactPane = new ContactPane();

    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("okWithoutClose,cancel");

    private CustomerVendorContactVO contact;

    public AddressContactUI(UWCVAddressContactTablePane pane) {
        super(ClientUtil.getWindowForComponent(pane), AddressUtil.getString("AddressContactUI.Title"));
        setModal(true);
        this.pane = pane;
        // The selection is read once, when the dialog is built, and OK later writes into this same
        // object.
        contact = (CustomerVendorContactVO) pane.table.getSelectedObject();
        contactPane.setContact(contact);

        JPanel mainPane = new JPanel(new BorderLayout());
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        mainPane.add(contactPane, BorderLayout.CENTER);
        getContentPane().add(mainPane, BorderLayout.CENTER);
        getContentPane().add(buttonPane, BorderLayout.SOUTH);
        // The OK button does not close the dialog by itself. ok() disposes it only after valid
        // input, so a missing name keeps the dialog open.
        buttonPane.getOkButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ok();
            }
        });
        // pack sizes the dialog before it is centred over the owner window.
        pack();
        setLocationRelativeTo(getOwner());
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        ClientUtil.setupWindow(this);
    }

    private void ok() {
        if (!contactPane.checkInput())
            return;
        contactPane.fillContact(contact);
        // The object was changed directly rather than through the table, so a repaint makes the
        // table draw the new values.
        pane.table.repaint();
        dispose();
    }

    /**
     * The fields of one contact, shared by the add and the edit screens of contacts.
     */
    static class ContactPane extends JPanel {

        /**
         * The name label is kept as a field because it is marked as required and checkInput uses
         * its text to name the field in the message.
         */
        private JLabel lbName = new JLabel(AddressUtil.getString("AddressContactsTable.Name"));
        private JTextField txtName = new JTextField();
        private JTextField txtTitle = new JTextField();
        private JTextField txtPhone = new JTextField();
        private JTextField txtMobile = new JTextField();
        private JTextField txtFax = new JTextField();
        private JTextField txtEmail = new JTextField();
        private JCheckBox cbPoMail = new JCheckBox(AddressUtil.getString("AddressContactsTable.PO"));
        private JCheckBox cbAccountingMail = new JCheckBox(AddressUtil.getString("AddressContactsTable.Acc"));
        private JCheckBox cbStatementMail = new JCheckBox(AddressUtil.getString("AddressContactsTable.Statement"));
        private JTextArea txtComments = new JTextArea(3, 20);

        ContactPane() {
            // Components are added in label and input pairs. An empty label stands before the mail
            // check boxes to keep that pairing.
            super(new TableLayout(10, 5));
            txtName.setPreferredSize(new Dimension(220, 22));
            add(lbName);
            add(txtName);
            add(new JLabel(AddressUtil.getString("AddressEmailTable.Title")));
            add(txtTitle);
            add(new JLabel(AddressUtil.getString("AddressContactsTable.Phone")));
            add(txtPhone);
            add(new JLabel(AddressUtil.getString("AddressContactsTable.Mobile")));
            add(txtMobile);
            add(new JLabel(AddressUtil.getString("AddressContactsTable.Fax")));
            add(txtFax);
            add(new JLabel(AddressUtil.getString("AddressContactsTable.Email")));
            add(txtEmail);
            JPanel mailPane = new JPanel();
            mailPane.add(cbPoMail);
            mailPane.add(cbAccountingMail);
            mailPane.add(cbStatementMail);
            add(new JLabel());
            add(mailPane);
            add(new JLabel(AddressUtil.getString("AddressContactsTable.Comments")));
            txtComments.setLineWrap(true);
            add(new JScrollPane(txtComments));
            ClientUtil.setRequisiteLabel(lbName);
        }

        void setContact(CustomerVendorContactVO vo) {
            // Null leaves the fields as they are, so the add window can use the pane blank.
            if (vo == null)
                return;
            txtName.setText(vo.getName());
            txtTitle.setText(vo.getTitle());
            txtPhone.setText(vo.getPhone());
            txtMobile.setText(vo.getMobile());
            txtFax.setText(vo.getFax());
            txtEmail.setText(vo.getEmail());
            cbPoMail.setSelected(vo.isPoMail());
            cbAccountingMail.setSelected(vo.isAccountingMail());
            cbStatementMail.setSelected(vo.isStatementMail());
            txtComments.setText(vo.getComments());
        }

        boolean checkInput() {
            // Text fields are trimmed before the required-name check, which names the field by the
            // label text with its last colon removed. The result is negated, so true means the
            // input is valid.
            ClientUtil.trimWindowTextFields(this);
            return !ClientUtil.isNullString(StringUtil.removeLastColon(lbName.getText()), txtName, this);
        }

        void fillContact(CustomerVendorContactVO vo) {
            // Every field is written, with empty fields stored as empty strings, so all earlier
            // values of the object are overwritten.
            vo.setName(txtName.getText());
            vo.setTitle(txtTitle.getText());
            vo.setPhone(txtPhone.getText());
            vo.setMobile(txtMobile.getText());
            vo.setFax(txtFax.getText());
            vo.setEmail(txtEmail.getText());
            vo.setPoMail(cbPoMail.isSelected());
            vo.setAccountingMail(cbAccountingMail.isSelected());
            vo.setStatementMail(cbStatementMail.isSelected());
            vo.setComments(txtComments.getText());
        }
    }
}
