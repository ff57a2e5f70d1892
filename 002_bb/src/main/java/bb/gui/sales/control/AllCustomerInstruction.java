/*
 * Home-page search pane that lists every customer instruction. Its result window is an anonymous
 * CustomerInstructionListUI. Each of its paging, count and quick-search hooks hands its arguments
 * to one SalesServerActionManager call. The list layer therefore asks only for a window of rows
 * (firstIndex, maxLength) and a total count, and quick search does the same using the typed text.
 */
package bb.gui.sales.control;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

public class AllCustomerInstruction extends HomePageBaseSearchPane {
    public AllCustomerInstruction() {
        // The pane's own label comes from the sales resource bundle.
        super(SalesUtil.getString("salesmanHomePageAllCustomerInstruction.Super"));
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException {
        CustomerInstructionListUI ui = new CustomerInstructionListUI() {

            @Override
            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                // Paging asks for at most maxLength rows starting at firstIndex. The total count
                // below must describe the same set of rows for the page count to match.
                return SalesServerActionManager.getInstance().findAllCustomerInstruction(firstIndex, maxLength);
            }

            @Override
            public int getTotalCount() throws ServerActionException {
                return SalesServerActionManager.getInstance().getAllCustomerInstruction();
            }

            @Override
            public Collection getDataOnQuickSearch(String searchText, int firstIndex, int maxLength) throws ServerActionException {
                // Quick search pages the same way, and its count comes from the matching count
                // call below.
                return SalesServerActionManager.getInstance().findCustomerInstructionbysearch(searchText,firstIndex, maxLength);
            }

            @Override
            public int getCountOnQuickSearch(String searchText) throws ServerActionException {
                return SalesServerActionManager.getInstance().findCustomerInstructionbysearchCount(searchText);
            }

            @Override
            public String getHeaderTitle() {
                return SalesUtil.getString("salesmanHomePageAllCustomerInstruction.HeaderTile");
            }

        };
        // The same resource key serves as both header title and window title, so the two read
        // alike.
        ui.setTitle(SalesUtil.getString("salesmanHomePageAllCustomerInstruction.HeaderTile"));
        return ui;
    }
}
