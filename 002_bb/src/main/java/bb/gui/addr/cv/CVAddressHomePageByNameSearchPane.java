/*
 * Builds a fresh CVAddressListUI for each search whose rows and total both come from the address
 * server's name lookup with the typed text. The anonymous list overrides only its two server
 * calls, so columns, actions and detail opening stay those of CVAddressListUI.
 */
package bb.gui.addr.cv;

import bb.gui.ServerActionException;
import bb.gui.addr.AddressUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AddressServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

/**
 * Lists the customer and vendor addresses whose name starts with the text typed.
 */
public class CVAddressHomePageByNameSearchPane extends HomePageSingleTextFieldSearchPane {

    /**
     * Set once in the constructor and handed to each result list built by getSearchResultUI.
     */
    private boolean qualityEditable = false;

    public CVAddressHomePageByNameSearchPane(boolean qualityEditable) {
        super(AddressUtil.getString("CVAddressHomePageByNameSearchPane.SearchByName"), true);
        this.qualityEditable = qualityEditable;
    }

    protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
        // Both overrides capture the same final input, so the page rows and the total count that
        // the list pages by always answer the same search.
        CVAddressListUI ui = new CVAddressListUI(qualityEditable) {
            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                return AddressServerActionManager.getInstance().findCustomerVendorAddressesByName(input, firstIndex, maxLength);
            }

            public int getTotalCount() throws ServerActionException {
                return AddressServerActionManager.getInstance().getCustomerVendorsCountByName(input);
            }
        };
        ui.setSearchText(input);
        return ui;
    }
}
