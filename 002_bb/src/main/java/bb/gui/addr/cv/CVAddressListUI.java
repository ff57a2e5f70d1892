/*
 * Provides the list screen for customer/vendor addresses: a table of CustomerVendorAddressInfoVO
 * rows, an operation button that toggles an address's deleted flag, quick search by ID, and
 * builders for column definitions. The type string fixed at construction, together with the
 * company's separate-address setting, picks which AddressServerActionManager call serves the
 * toggle, the quick-search rows and the quick-search count. Because all three use the same
 * routing, they stay consistent with one another. The class is abstract and is completed by
 * subclasses such as the anonymous one in the search pane, which supply the full-search queries.
 * Column lists come from createCustomerVendorAttribute, whose own type argument picks the
 * customer-only or vendor-only columns.
 */
package bb.gui.addr.cv;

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
import bb.gui.swing.BooleanRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperTTreeTable;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.TimeWithoutTimeZoneRenderer;
import bb.gui.swing.renderer.VendorCategoryRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;

import calralia.ElementAttribute;

public abstract class CVAddressListUI extends AbstractListUI {

    /**
     * Set by the constructor and exposed through isQualityEditable. The logic in this class never
     * reads it itself.
     */
    protected boolean qualityEditable = false;
    /**
     * Holds a Constant.CVAddressType value. When addresses are separate, CUSTOMER and VENDOR pick
     * their own server calls, ALL keeps the combined calls, and any other value falls to the
     * department calls.
     */
    private String type = "";
    /**
     * Created in the constructor, so it is non-null once construction finishes.
     */
    protected JButton inActive = null;

    /**
     * Defaults the type to CUSTOMER.
     */
    public CVAddressListUI(boolean qualityEditable) {
        this(qualityEditable, Constant.CVAddressType.CUSTOMER);
    }

    public CVAddressListUI(boolean qualityEditable, String type) {
        this.qualityEditable = qualityEditable;
        this.type = type;
        Icon InActiveIcon = IconStore.DELETE_ICON;
        // The button uses the delete icon, but it toggles rather than only deleting, because
        // inActiveAction sends the inverse of the current flag.
        inActive = new ListUIOperationButton(InActiveIcon, AddressUtil.getString("CustomerVendorAddressInfoVO.InActive"));
        this.getOperationPane().add(inActive);
        inActive.setToolTipText(AddressUtil.getString("CVAddressUI.InactivethisID"));
        // Starts disabled. The button is handed, together with this list, to the table adapter
        // registered on the next line.
        inActive.setEnabled(false);
        this.getTable().addTableListener(new CVAddressListUITableAdapter(this,inActive));
        inActive.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                inActiveAction();
            }
        });
    }

    // Toggles the deleted flag of the single selected address; the company's own address is refused.
    public void inActiveAction() {
        Object vo = null;
        // Only a selection of exactly one row is read. With zero or several rows selected, vo
        // stays null, the instanceof test below fails, and the method does nothing.
        if (getTable().getSelectedRowCount() == 1) {
            // The selected object is fetched differently for each kind of table. Element tables
            // and tree tables take the user object of the last selected element, and any other
            // table takes the last cell of the first selected row Vector, which must hold the VO.
            if (getTable() instanceof HyperElementTable) {
                vo = getTable().getDataBox().getSelectionModel().lastElement().getUserObject();
            } else if ((Object) getTable() instanceof HyperTTreeTable) {
                vo = ((HyperTTreeTable) (Object) getTable()).getDataBox().getSelectionModel().lastElement().getUserObject();
            } else {
                Vector currentRow = (Vector) this.getTable().getTableModel().getSelectedRows().get(0);
                vo = currentRow.get(currentRow.size() - 1);
            }
        }
        if (vo instanceof CustomerVendorAddressInfoVO) {
            CustomerVendorAddressInfoVO info = (CustomerVendorAddressInfoVO) vo;
            try {
                CompanyVO companyVO = CompanySettingServerActionManager.getInstance().getCompanySettings();
                // The company settings are fetched from the server on every click. If the selected
                // ID equals the company's own ID, an error dialog is shown and no flag changes.
                if (!companyVO.getId().equals(info.getId())) {
                    // Per-type updates are used only when the company setting separates addresses
                    // and this list is not ALL. Otherwise the combined customer/vendor flag is
                    // updated.
                    if (CompanySettingsUtil.isSeparateCVAddress(this) && !type.equals(Constant.CVAddressType.ALL)) {
                        if (type.equals(Constant.CVAddressType.CUSTOMER)) {
                            // Passing the negation makes this a toggle: an address whose isDeleted
                            // is false is marked deleted, and a deleted one is restored.
                            AddressServerActionManager.getInstance().updateCustomerDeletedFlag(info.getId(), !info.isDeleted());
                        } else if (type.equals(Constant.CVAddressType.VENDOR)) {
                            AddressServerActionManager.getInstance().updateVendorDeletedFlag(info.getId(), !info.isDeleted());
                        } else {
                            AddressServerActionManager.getInstance().updateDepartmentDeletedFlag(info.getId(), !info.isDeleted());
                        }

                    } else {
                        AddressServerActionManager.getInstance().updateCustomerVendorDeletedFlag(info.getId(), !info.isDeleted());
                    }
                    // Reloads the list so the row shows its new state. This is skipped when a
                    // server call throws, because control jumps straight to the catch.
                    refresh();
                } else {
                    CommonUI.showExceptionDialog(this, AddressUtil.getString("CVAddressUIGeneralPane.ThisDepartmendIsCompanyId", info.getId()), null, "");
                    return;
                }
            } catch (ServerActionException e) {
                // A failure in either the settings lookup or the flag update is reported here, and
                // the list is not refreshed.
                ClientUtil.showException(this, e);
            }
        }

    }

    public boolean isQualityEditable() {
        return qualityEditable;
    }

    @Override
    protected AbstractActionManager createActionManager() {
        return new CVAddressActionManager(this);
    }

    @Override
    public String getHeaderTitle() {
        return AddressUtil.getString("CVAddressListUI.ReturnText");
    }

    @Override
    protected Class getVOClass() {
        // Names the row class, which matches the VO that inActiveAction expects to find in the
        // selection.
        return CustomerVendorAddressInfoVO.class;
    }

    @Override
    public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length) throws ServerActionException {
        // Uses the same split as inActiveAction, so type ALL takes the combined customer/vendor
        // search even when addresses are separate.
        boolean separate = CompanySettingsUtil.isSeparateCVAddress(this) && !type.equals(Constant.CVAddressType.ALL);
        if (separate) {
            if (type.equals(Constant.CVAddressType.CUSTOMER)) {
                return AddressServerActionManager.getInstance().findCustomerAddressesById(searchText, firstIndex, length);
            } else if (type.equals(Constant.CVAddressType.VENDOR)) {
                return AddressServerActionManager.getInstance().findVendorAddressesById(searchText, firstIndex, length);
            } else {
                // When addresses are separate, any type other than CUSTOMER, VENDOR or ALL reaches
                // the department search here.
                return AddressServerActionManager.getInstance().findDepartmentsById(searchText, firstIndex, length);
            }
        } else {
            return AddressServerActionManager.getInstance().findCustomerVendorAddressesById(searchText, firstIndex, length);
        }
    }

    @Override
    public int getCountOnQuickSearch(String searchText) throws ServerActionException {
        // Mirrors getDataOnQuickSearch branch for branch, so the count and the rows come from the
        // same source. Changing one routing requires changing the other.
        boolean separate = CompanySettingsUtil.isSeparateCVAddress(this) && !type.equals(Constant.CVAddressType.ALL);
        if (separate) {
            if (type.equals(Constant.CVAddressType.CUSTOMER)) {
                return AddressServerActionManager.getInstance().getCustomerAddressesByIdCount(searchText);
            } else if (type.equals(Constant.CVAddressType.VENDOR)) {
                return AddressServerActionManager.getInstance().getVendorAddressesByIdCount(searchText);
            } else {
                return AddressServerActionManager.getInstance().getDepartmentsCountById(searchText);
            }
        } else {
            return AddressServerActionManager.getInstance().getCustomerVendorsCountById(searchText);
        }
    }

    @Override
    public String getQuickSearchTitle(String searchText) {
        // Example: searchText "A1" gives the localized label, a space, "A1" and a closing period.
        return AddressUtil.getString("CVAddressListUI.CVAddressofaddressIDstart") + " " + searchText + ".";
    }

    public String getType() {
        return type;
    }

    /**
     * The parameter shadows the type field, so a caller can build columns for a type other than
     * this list's own.
     */
    public ArrayList<ElementAttribute> createCustomerVendorAttribute(String type) {
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();

        // prefix is prepended to every property name, and the ID column always comes first.
        attributes.add(HyperElementTable.createClientProperty(prefix + "id", I18NStr("ID")));
        // Only CUSTOMER or VENDOR adds a flag column. For example, VENDOR gives ID, V,
        // VendorCategory, CriticalLevel, QualityStatus and SpecialVendorCode before Name, while
        // ALL or any other value goes straight from ID to Name.
        if (type.equals(Constant.CVAddressType.CUSTOMER)) {
            attributes.add(HyperElementTable.createClientProperty(prefix + "customerFlag", I18NStr("C"), false, new CenteredRenderer()));
        } else if (type.equals(Constant.CVAddressType.VENDOR)) {
            attributes.add(HyperElementTable.createClientProperty(prefix + "vendorFlag", I18NStr("V"), false, new CenteredRenderer()));

            attributes.add(HyperElementTable.createClientProperty(prefix + "vendorCategory", I18NStr("VendorCategory"), false, new VendorCategoryRenderer()));
            attributes.add(HyperElementTable.createClientProperty(prefix + "criticalLevel", I18NStr("CriticalLevel")));
            attributes.add(HyperElementTable.createClientProperty(prefix + "qualityStatus", I18NStr("QualityStatus"), false, new StatusRenderer()));
            attributes.add(HyperElementTable.createClientProperty(prefix + "specialVendorCode", I18NStr("SpecialVendorCode"), false, new CenteredRenderer()));
        }
        attributes.add(HyperElementTable.createClientProperty(prefix + "name", I18NStr("Name"), false, true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "city", I18NStr("City"), false, new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "state", I18NStr("State"), false, new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "zip", I18NStr("Zip"), false, new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "country", I18NStr("Country"), false, new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "address", I18NStr("Address"), false, new LeftRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "address2", I18NStr("Address2"), false, new LeftRenderer()));
        // Customer columns use taxRate and vendor columns use taxRateV. Any other type gets no tax
        // column.
        if (type.equals(Constant.CVAddressType.CUSTOMER)) {
            attributes.add(HyperElementTable.createClientProperty(prefix + "taxRate", I18NStr("TaxRate"), false, new CenteredRenderer()));
        } else if (type.equals(Constant.CVAddressType.VENDOR)) {
            attributes.add(HyperElementTable.createClientProperty(prefix + "taxRateV", I18NStr("TaxRateV"), false, new CenteredRenderer()));
        }
        attributes.add(HyperElementTable.createClientProperty(prefix + "phone", I18NStr("Phone"), false, new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "fax", I18NStr("Fax"), false, new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "region", I18NStr("Region"), false, new LeftRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "comments", I18NStr("Comments"), false, true));
        // The hold column is added only for the customer type, and this comparison ignores case.
        if (type.equalsIgnoreCase(Constant.CVAddressType.CUSTOMER)) {
            attributes.add(HyperElementTable.createClientProperty(prefix + "customerHold", I18NStr("CustomerHold"), false, new BooleanRenderer()));
        }
        attributes.add(HyperElementTable.createClientProperty(prefix + "createDate", I18NStr("createDate"), false, new TimeWithoutTimeZoneRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "lastChangeDate", I18NStr("lastChangeDate"), false, new TimeWithoutTimeZoneRenderer()));
        return attributes;
    }

    /**
     * Returns a fixed column set that ignores type. It always includes the customer flag, and adds
     * validDate and dutyFree columns that createCustomerVendorAttribute never produces.
     */
    public ArrayList<ElementAttribute> createCustomerVendorAttributeForValidDate() {
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        attributes.add(HyperElementTable.createClientProperty(prefix + "id", I18NStr("ID")));
        attributes.add(HyperElementTable.createClientProperty(prefix + "customerFlag", I18NStr("C"), false, new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "name", I18NStr("Name"), false, true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "city", I18NStr("City"), false, new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "state", I18NStr("State"), false, new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "zip", I18NStr("Zip"), false, new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "country", I18NStr("Country"), false, new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "validDate", I18NStr("ValidDate"), false, new DateRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "address", I18NStr("Address"), false, new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "comments", I18NStr("Comments"), false, true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "dutyFree", I18NStr("DutyFree"), false, new BooleanRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "customerHold", I18NStr("CustomerHold"), false, new BooleanRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "createDate", I18NStr("createDate"), false, new TimeWithoutTimeZoneRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "lastChangeDate", I18NStr("lastChangeDate"), false, new TimeWithoutTimeZoneRenderer()));
        return attributes;
    }

    /**
     * Example: I18NStr("City") looks up "CustomerVendorAddressInfoVO.City" through AddressUtil.
     * Every column header above is resolved this way.
     */
    public static String I18NStr(String key) {
        return AddressUtil.getString("CustomerVendorAddressInfoVO." + key);
    }
}
