/*
 * Builds a home-page search pane with eight labelled filter fields for customer/vendor addresses
 * and, on search, returns a list UI whose server queries are driven by those fields.
 * getSearchResultUI creates an anonymous CVAddressListUI that reads each field by index. It passes
 * all eight values to AddressServerActionManager for both the paged rows and the total count, and
 * installs a renderer on the first column. The pane itself is the QualityEditable handed to that
 * renderer, so the flag given at construction reaches both the list and its cells.
 */
package bb.gui.addr.cv;

import bb.common.VendorCriticalLevelVO;
import bb.gui.ServerActionException;
import bb.gui.addr.AddressUtil;
import bb.gui.base.CVAddressCustomerTypeComboBox;
import bb.gui.base.CVAddressVendorTypeComboBox;
import bb.gui.base.ClientUI;
import bb.gui.base.SpecialCVCodeComboBox;
import bb.gui.base.VendorCategoryComboBox;
import bb.gui.base.VendorQualityStatusComboBox;
import bb.gui.server.AddressServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.swing.renderer.CVAddressQualityEditableRenderer;

import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.table.TTable;

public class CVAddressHomePageSearchPane extends HomePageMultiRowSearchPane implements QualityEditable {

    private boolean qualityEditable = false;
    private String type;

    /**
     * Defaults to a pane whose search results are not quality-editable.
     */
    public CVAddressHomePageSearchPane() {
        this(false);
    }

    public CVAddressHomePageSearchPane(boolean qualityEditable) {
        // The label array and the component array run in parallel, and positions 0 to 7 are the
        // indexes the result list reads back with getValue. Adding or reordering a field means
        // changing both arrays and the getters below.
        super(new String[]{
            AddressUtil.getString("CVAddressHomePageSearchPane.AddressID"),
                    AddressUtil.getString("CVAddressHomePageSearchPane.Name"),
                    AddressUtil.getString("CVAddressHomePageSearchPane.CustomerType"),
                    AddressUtil.getString("CVAddressHomePageSearchPane.VendorType"),
                    AddressUtil.getString("CVAddressHomePageSearchPane.VendorCategory"),
                    AddressUtil.getString("CVAddressHomePageSearchPane.CriticalLevel"),
                    AddressUtil.getString("CVAddressHomePageSearchPane.QualityStatus"),
                    AddressUtil.getString("CVAddressUIVendorPane.SpecialVendorCode")},
                new JComponent[]{new AddressBrowserPickPane(), new JTextField(), new CVAddressCustomerTypeComboBox(), new CVAddressVendorTypeComboBox(),new VendorCategoryComboBox(), new VendorCriticalLevelComboBox(),new VendorQualityStatusComboBox(),new SpecialCVCodeComboBox(false)},
                AddressUtil.getString("CVAddressHomePageSearchPane.SearchCustomerVendorAdress"));
        this.qualityEditable = qualityEditable;
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException {
       // Each call builds a fresh list. The getters call getValue whenever a query runs, so every
       // page or count request uses the field values as they are at that moment.
       CVAddressListUI ui = new CVAddressListUI(qualityEditable) {
            private String getAddressID() {
                return (String) getValue(0);
            }

            private String getCVName() {
                return (String) getValue(1);
            }

            private String getCustomerType() {
                return (String) getValue(2);
            }

            private String getVendorType() {
                return (String) getValue(3);
            }

            private String getVendorCategory() {
                return (String) getValue(4);
            }

            // The critical-level box may yield a VendorCriticalLevelVO, a plain String, or
            // something else. A VO is reduced to its level string, and anything else, including
            // null, becomes an empty string, so this filter never reaches the server as null.
            private String getCriticalLevel() {
                Object o = getValue(5);
                if (o instanceof VendorCriticalLevelVO) {
                    return ((VendorCriticalLevelVO)o).getCriticalLevel();
                }
                else if (o instanceof String) {
                    return (String) o;
                }
                else {
                    return "";
                }
            }

            private String getQualityStatus() {
                return (String) getValue(6);
            }

            private String getSpecialVendorCode(){
                return (String) getValue(7);
            }

            // The count and the page use the same eight filters in the same order, so the total
            // agrees with the rows paged through firstIndex and length.
            @Override
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return AddressServerActionManager.getInstance().findCustomerVendors(getAddressID(), getCVName(), getCustomerType(), getVendorType(),getVendorCategory(), getCriticalLevel(),getQualityStatus(),getSpecialVendorCode(), firstIndex, length);
            }

            @Override
            public int getTotalCount() throws ServerActionException {
                return AddressServerActionManager.getInstance().getCustomerVendorsCount(getAddressID(), getCVName(), getCustomerType(), getVendorType(),getVendorCategory(), getCriticalLevel(),getQualityStatus(),getSpecialVendorCode());
            }

            @Override
            public String getQuickSearchTitle(String searchText) {
                return AddressUtil.getString("CVAddressHomePageSearchPane.SearchCustomerVendorAdress");
            }

            @Override
            public String getHeaderTitle() {
                return AddressUtil.getString("CVAddressHomePageSearchPane.SearchCustomerVendorAdress");
            }

            @Override
            protected TTable createTable() {
                TTable table = super.createTable();
                // Column 0 gets a renderer bound to the outer pane as its QualityEditable, which
                // ties cell behaviour to the flag passed to the pane's constructor.
                table.getColumnByIndex(0).setCellRenderer(new CVAddressQualityEditableRenderer(CVAddressHomePageSearchPane.this));
                return table;
            }

        };

        return ui;
    }

    @Override
    public boolean isQualityEditable() {
        return qualityEditable;
    }
}
