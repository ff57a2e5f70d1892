/*
 * Builds a paged list of CustomerVendorTypeVO rows read from the address server, shown in a
 * two-column table of type and comments. The list carries its own action manager: adding asks for
 * a type name in an input dialog and saves it on the spot, deleting sends each selected row to the
 * server, and updating is reported as off. The add step opens no screen, so it refreshes the list
 * itself.
 */
package bb.gui.addr.cv;

import bb.common.CustomerVendorTypeVO;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.addr.AddressUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.server.AddressServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JTextField;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Lists the customer types that addresses are sorted by; types are added and deleted there.
 */
public class CVAddressHomePageInitAddressType extends HomePageBaseSearchPane {

    public CVAddressHomePageInitAddressType() {
        super(AddressUtil.getString("CVAddressHomePageInitAddressType.CustomerTypes"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        AbstractListUI ui = new AbstractListUI(false) {
            protected Class getVOClass() {
                return CustomerVendorTypeVO.class;
            }

            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                return AddressServerActionManager.getInstance().findAllCustomerType(firstIndex, maxLength);
            }

            public int getTotalCount() throws ServerActionException {
                return AddressServerActionManager.getInstance().getAllCustomerTypeCount();
            }

            public String getHeaderTitle() {
                return AddressUtil.getString("CVAddressHomePageInitAddressType.CustomerTypes");
            }

            protected TTable createTable() {
                HyperElementTable table = new HyperElementTable();
                ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
                // Columns are bound to property paths under the list's inherited prefix, and the
                // attributes are registered for BB2Node rows.
                attributes.add(HyperElementTable.createClientProperty(prefix + "customerType", AddressUtil
                        .getString("CVAddressHomePageSearchPane.CustomerType"), false));
                attributes.add(HyperElementTable.createClientProperty(prefix + "comments", AddressUtil
                        .getString("CVAddressHomePageInitAddressType.Comments"), false, true));
                table.registerElementClassAttributes(BB2Node.class, attributes);
                table.initExtendColumn();
                return table;
            }

            protected AbstractActionManager createActionManager() {
                // Kept in a local because inside the anonymous action manager below, this means
                // the manager; the list is needed as the dialog parent and to refresh it.
                final AbstractListUI listUI = this;
                return new AbstractActionManager(this) {
                    protected boolean isUpdateable() {
                        return false;
                    }

                    protected ClientUI getAddUI() throws ServerActionException {
                        JTextField txtType = new JTextField();
                        // A null or blank answer saves nothing; otherwise the trimmed text is
                        // stored with empty comments, so "  Retail " is saved as "Retail".
                        String type = CommonUI.getInputText(txtType, listUI, AddressUtil
                                .getString("CVAddressHomePageSearchPane.CustomerType"));
                        if (type != null && type.trim().length() > 0) {
                            AddressServerActionManager.getInstance().addCustomerType(type.trim(), "");
                            // Needed because getAddUI returns null: getAddAction attaches its
                            // refresh-on-close listener only to a non-null screen, so without this
                            // call the new type would not appear.
                            listUI.refresh();
                        }
                        // Null makes show skip the tab, so no add screen opens.
                        return null;
                    }

                    protected void deleteVO(Object vo) throws ServerActionException {
                        // Called by getDeleteAction once per selected row after the user confirms;
                        // a failure stops the remaining deletes, and the list is refreshed either
                        // way.
                        AddressServerActionManager.getInstance().deleteCustomerVendorType((CustomerVendorTypeVO) vo);
                    }
                };
            }
        };
        ui.setTitle(AddressUtil.getString("CVAddressHomePageInitAddressType.CustomerTypes"));
        return ui;
    }
}
