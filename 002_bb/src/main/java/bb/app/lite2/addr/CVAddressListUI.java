/*
 * Builds the shared list view for customer, vendor and department addresses, with an extra button
 * that flips the deleted flag of the one selected record on the server. The type string passed to
 * the constructor is combined with the company's separate-address setting to pick the server
 * calls. When separation is on and the type is not ALL, the customer, vendor or department calls
 * are used; otherwise the combined customer/vendor calls run. The inactivate action and both
 * quick-search methods branch the same way, so the paged data and its count come from one source.
 */
package bb.app.lite2.addr;

import bb.app.lite2.addr.cv.CVAddressActionManager;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.CustomerVendorAddressInfoVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.addr.AddressUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.CVAddressListUITableAdapter;
import bb.gui.base.ListUIOperationButton;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.AddressServerActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperTTreeTable;
import bb.gui.swing.TimeWithoutTimeZoneRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;

import calralia.ElementAttribute;

/**
 * Subclasses build on this base, which fixes the value-object class, the action manager and the
 * header title for every address list.
 */
public abstract class CVAddressListUI extends AbstractListUI {

    /**
     * the property to control quality Data Authority
     */
    protected boolean qualityEditable = false;

    /**
     * type of address , is customer or supplier or all
     */
    private String type = "";

    /**
     * Defaults the list type to CUSTOMER.
     */
    public CVAddressListUI(boolean qualityEditable) {
        this(qualityEditable, Constant.CVAddressType.CUSTOMER);
    }

    /**
     * Button that toggles the deleted flag of the selected row. It is created, disabled and placed
     * in the operation pane by the two-argument constructor.
     */
    protected JButton  inActive = null;

    /**
     * The type must not be null, because inActiveAction and the quick-search methods call
     * type.equals on it.
     */
    public CVAddressListUI(boolean qualityEditable, String type) {
        super();
        this.qualityEditable = qualityEditable;
        this.type = type;
        Icon InActiveIcon = IconStore.DELETE_ICON;
        inActive = new ListUIOperationButton(InActiveIcon, AddressUtil.getString("CustomerVendorAddressInfoVO.InActive"));
        getOperationPane().add(inActive);
        inActive.setToolTipText(AddressUtil.getString("CVAddressUI.InactivethisID"));
        // The button starts disabled, and the table listener registered next receives this button
        // together with the list.
        inActive.setEnabled(false);
        this.getTable().addTableListener(new CVAddressListUITableAdapter(this, inActive));
        inActive.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                inActiveAction();
            }
        });
    }

    /**
     * Acts only when exactly one row is selected. With no selection or several, vo stays null,
     * fails the instanceof test, and nothing is sent to the server.
     */
    public void inActiveAction() {
        Object vo = null;
        if (getTable().getSelectedRowCount() == 1) {
            if (getTable() instanceof HyperElementTable) {
                vo = getTable().getDataBox().getSelectionModel().lastElement().getUserObject();
            } else if ((Object) getTable() instanceof HyperTTreeTable) {
                vo = ((HyperTTreeTable) (Object) getTable()).getDataBox().getSelectionModel().lastElement().getUserObject();
            } else {
                // For other table kinds the value object is read from the last cell of the first
                // selected row vector.
                Vector currentRow = ((Vector) getTable().getTableModel().getSelectedRows().get(0));
                vo = currentRow.get(currentRow.size() - 1);
            }
        }
        if (vo instanceof CustomerVendorAddressInfoVO) {
            CustomerVendorAddressInfoVO info = (CustomerVendorAddressInfoVO) vo;
            try {
                CompanyVO companyVO = CompanySettingServerActionManager.getInstance().getCompanySettings();
                // The record whose id matches the company's own id is never toggled; the user gets
                // an error dialog naming that id instead.
                if (!companyVO.getId().equals(info.getId())) {
                    // if separate CVAddress / Department InActive
                    if (CompanySettingsUtil.isSeparateCVAddress(this) && !type.equals(Constant.CVAddressType.ALL)){
                        if (type.equals(Constant.CVAddressType.CUSTOMER)){
                            // The current flag is negated, so each click toggles it: an active
                            // record becomes deleted, and a deleted one becomes active again.
                            AddressServerActionManager.getInstance().updateCustomerDeletedFlag(
                                    info.getId(), !info.isDeleted());
                        } else if (type.equals(Constant.CVAddressType.VENDOR)){
                            AddressServerActionManager.getInstance().updateVendorDeletedFlag(
                                    info.getId(), !info.isDeleted());
                        } else {
                            AddressServerActionManager.getInstance().updateDepartmentDeletedFlag(info.getId(),
                                    !info.isDeleted());
                        }
                    } else {
                        AddressServerActionManager.getInstance().updateCustomerVendorDeletedFlag(info.getId(),
                                !info.isDeleted());
                    }
                    // Reloads the list so the row shows its new state. This runs only when the
                    // update call did not throw.
                    refresh();
                } else {
                    CommonUI.showExceptionDialog(this,AddressUtil.getString("CVAddressUIGeneralPane.ThisDepartmendIsCompanyId", info.getId()),null, "");
                }
            } catch (ServerActionException e) {
                // A server failure skips the refresh and is shown to the user, so the list keeps
                // its previous contents.
                ClientUtil.showException(this, e);
            }
        }
    }

    public boolean isQualityEditable() {
        return qualityEditable;
    }

    protected AbstractActionManager createActionManager() {
        return new CVAddressActionManager(this);
    }

    public String getHeaderTitle() {
        return AddressUtil.getString("CVAddressListUI.ReturnText");
    }

    protected Class getVOClass() {
        return CustomerVendorAddressInfoVO.class;
    }

    // =============================quick search==============================

    public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length) throws ServerActionException {
        // Same selection rule as inActiveAction. For example, separation on with type CUSTOMER
        // searches only customer addresses.
        boolean separate = CompanySettingsUtil.isSeparateCVAddress(this) && !type.equals(Constant.CVAddressType.ALL);
        if (separate) {
            if (type.equals(Constant.CVAddressType.CUSTOMER)) {
                return AddressServerActionManager.getInstance().findCustomerAddressesById(searchText, firstIndex, length);
            } else if (type.equals(Constant.CVAddressType.VENDOR)) {
                return AddressServerActionManager.getInstance().findVendorAddressesById(searchText, firstIndex, length);
            } else {
                return AddressServerActionManager.getInstance().findDepartmentsById(searchText, firstIndex, length);
            }
        }
        // Reached when separation is off or the type is ALL.
        return AddressServerActionManager.getInstance().findCustomerVendorAddressesById(searchText, firstIndex, length);
    }

    public int getCountOnQuickSearch(String searchText) throws ServerActionException {
        // Mirrors the branch in getDataOnQuickSearch so the count matches the pages that method
        // returns.
        boolean separate = CompanySettingsUtil.isSeparateCVAddress(this) && !type.equals(Constant.CVAddressType.ALL);
        if (separate) {
            if (type.equals(Constant.CVAddressType.CUSTOMER)) {
                return AddressServerActionManager.getInstance().getCustomerAddressesByIdCount(searchText);
            } else if (type.equals(Constant.CVAddressType.VENDOR)) {
                return AddressServerActionManager.getInstance().getVendorAddressesByIdCount(searchText);
            } else {
                return AddressServerActionManager.getInstance().getDepartmentsCountById(searchText);
            }
        }
        return AddressServerActionManager.getInstance().getCustomerVendorsCountById(searchText);
    }

    public String getQuickSearchTitle(String searchText) {
        // For search text "A1" this yields the localized label followed by " A1.".
        return AddressUtil.getString("CVAddressListUI.CVAddressofaddressIDstart") + " " + searchText + ".";
    }

    /**
     * return type of Address customer or Vendor .
     */
    public String getType() {
        return type;
    }

    /**
     * get customer/vendor Address Attribute
     */
    public ArrayList<ElementAttribute> createCustomerVendorAttribute(String type) {
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        attributes.add(HyperElementTable.createClientProperty(prefix + "id", I18NStr("ID")));
        attributes.add(HyperElementTable.createClientProperty(prefix + "name", I18NStr("Name"), false, true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "city", I18NStr("City"), false,
                (new CenteredRenderer())));
        attributes.add(HyperElementTable.createClientProperty(prefix + "state", I18NStr("State"), false,
                (new CenteredRenderer())));
        attributes.add(HyperElementTable.createClientProperty(prefix + "zip", I18NStr("Zip"), false,
                (new CenteredRenderer())));
        attributes.add(HyperElementTable.createClientProperty(prefix + "country", I18NStr("Country"), false,
                (new CenteredRenderer())));
        attributes.add(HyperElementTable.createClientProperty(prefix + "createDate", I18NStr("createDate"), false,
                new TimeWithoutTimeZoneRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "country", I18NStr("Country"), false,
                (new CenteredRenderer())));
        attributes.add(HyperElementTable.createClientProperty(prefix + "lastChangeDate", I18NStr("lastChangeDate"),
                false, new TimeWithoutTimeZoneRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "address2", I18NStr("Address2"), false,
                (new CenteredRenderer())));
        attributes.add(HyperElementTable.createClientProperty(prefix + "phone", I18NStr("Phone"), false,
                (new CenteredRenderer())));
        attributes.add(HyperElementTable.createClientProperty(prefix + "fax", I18NStr("Fax"), false,
                (new CenteredRenderer())));
        attributes.add(HyperElementTable.createClientProperty(prefix + "comments", I18NStr("Comments"), false, true));
        if (type.equalsIgnoreCase(Constant.CVAddressType.CUSTOMER)) {
        }
        return attributes;
    }

    /**
     * Prefixes the key with the value-object name, so "City" looks up
     * "CustomerVendorAddressInfoVO.City".
     */
    public static String I18NStr(String key) {
        return AddressUtil.getString("CustomerVendorAddressInfoVO." + key);
    }

}
