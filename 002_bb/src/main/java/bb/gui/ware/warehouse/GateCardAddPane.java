/*
 * Creates a manually entered gate card for a customer, vendor or department address and then opens
 * it for editing. init lays out the ID, contact and phone fields and prefills the ID from the
 * company's default work-order vendor. add validates the ID and builds a GateCardVO that uses it
 * as department, bill-to and ship-to. When both text fields are blank, add fills the contact
 * details from the address book, then saves the card through the warehouse server. getFollowingUI
 * depends on the saved gcVO that add leaves behind.
 */
package bb.gui.ware.warehouse;

import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.common.CustomerVendorContactVO;
import bb.common.GateCardVO;
import bb.common.RequestForQuoteVO;
import bb.common.SO2WOAgent;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.TableLayout;
import bb.gui.ware.WareHouseUtil;

import java.util.Iterator;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class GateCardAddPane extends AddActionPane {

    JLabel jLabel1 = new JLabel();
    AddressBrowserPickPane txtId = new AddressBrowserPickPane(0,
            new String[]{Constant.CVAddressType.CUSTOMER, Constant.CVAddressType.VENDOR,
            Constant.CVAddressType.DEPARTMENT});
    JTextField txtContact = new JTextField();
    JTextField txtPhone = new JTextField();
    RequestForQuoteVO vo = null;
    /**
     * Set by add to the card returned from the server. It stays null until a successful add, and
     * then no following UI is shown.
     */
    GateCardVO gcVO = null;
    SO2WOAgent agent = null;

    public GateCardAddPane() {
        this.init();
    }

    @Override
    public boolean add() throws Exception {
        ClientUtil.trimWindowTextFields(this);
        if (ClientUtil.isNullString(ClientUtil.getAddressDescriptionID(true), this.txtId.getTextField(), this)) {
            return false;
        }
        String id = this.txtId.getText();
        if (!CVAddressActionManager.isAddressExistent(this, this.txtId.getTextField())) {
            return false;
        }
        this.gcVO = new GateCardVO();
        this.gcVO.setDepartmentID(id);
        this.gcVO.setBillToId(id);
        this.gcVO.setShipToId(id);
        this.gcVO.setContact(this.txtContact.getText().trim());
        this.gcVO.setPhone(this.txtPhone.getText().trim());
        // New manual cards start with type MANUALLY and status NOT APPROVED.
        this.gcVO.setType("MANUALLY");
        this.gcVO.setStatus("NOT APPROVED");
        // The address-book lookup runs only when both fields are empty; if either is typed, the
        // typed values are kept.
        if (this.txtContact.getText().isEmpty() && this.txtPhone.getText().isEmpty()) {
            this.getCustomer();
        }
        // The server's returned card replaces the local one, so getFollowingUI can read its gate
        // card number.
        this.gcVO = WarehouseServerActionManager.getInstance().addGateCard(this.gcVO);
        return true;
    }

    @Override
    public ClientUI getFollowingUI() throws Exception {
        if (this.gcVO != null) {
            return GateCardActionManager.createUpdateUI(this, this.gcVO.getGateCardNumber());
        }
        return null;
    }

    private void init() {
        this.jLabel1.setText(WareHouseUtil.getString("GateCardAddPane.Department"));
        this.setLayout(new TableLayout());
        this.add(this.jLabel1);
        this.add(this.txtId);
        this.add(new JLabel(WareHouseUtil.getString("GateCardAddPane.Contact")));
        this.add(this.txtContact);
        this.add(new JLabel(WareHouseUtil.getString("GateCardAddPane.Phone")));
        this.add(this.txtPhone);
        try {
            // A failed settings lookup is shown to the user and leaves the ID field empty; the
            // rest of the pane is still built.
            CompanyVO vo = CompanySettingServerActionManager.getInstance().getCompanySettings();
            this.txtId.setText(vo.getDefaultWOVendorID());
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }
        ClientUtil.setRequisiteLabel(this.jLabel1);
    }

    /**
     * Tries the ID as a customer address first, then as a vendor address. It copies name and phone
     * from the first contact, in the set's iteration order, that is marked for gate card mail,
     * using the mobile number when the phone is null or empty. With no such contact, or no
     * address, gcVO keeps the contact and phone already set from the text fields.
     */
    private void getCustomer() {
        CustomerVendorAddressVO cvaVO = null;
        try {
            cvaVO = CVAddressActionManager.getAddressVO(this, Constant.CVAddressType.CUSTOMER, this.txtId.getText());
            if (cvaVO == null) {
                cvaVO = CVAddressActionManager.getAddressVO(this, Constant.CVAddressType.VENDOR, this.txtId.getText());
            }
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }
        if (cvaVO != null) {
            Set<CustomerVendorContactVO> contacts = cvaVO.getContacts();
            if (contacts != null && !contacts.isEmpty()) {
                Iterator it = contacts.iterator();
                while (it.hasNext()) {
                    CustomerVendorContactVO vo = (CustomerVendorContactVO) it.next();
                    if (vo.isGateCardMail()) {
                        this.gcVO.setContact(vo.getName());
                        if (vo.getPhone() != null && vo.getPhone().length() > 0) {
                            this.gcVO.setPhone(vo.getPhone());
                        } else {
                            this.gcVO.setPhone(vo.getMobile());
                        }
                        return;
                    }
                }
            }
        }
    }
}
