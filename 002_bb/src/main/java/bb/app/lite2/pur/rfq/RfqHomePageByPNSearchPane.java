/*
 * Two-field search by part number and part type that shows matching RFQ items in a paged list.
 * Both inputs are read once when the search runs and kept in finals, so later edits to the pane do
 * not change an open result list. Normal paging filters on both values, while quick search matches
 * only the typed text with an empty part type.
 */
package bb.app.lite2.pur.rfq;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageDoubleRowSearchPane;

import java.util.Collection;

public class RfqHomePageByPNSearchPane extends HomePageDoubleRowSearchPane
{    
    public RfqHomePageByPNSearchPane()
    {
        super(PurchasingUtil.getString("RfqHomePageByPNSearchPane.Part"), 
              PurchasingUtil.getString("RfqHomePageByPNSearchPane.Type"), 
             new PartNumberBrowsePane(), 
             new PartTypeWithAllComboBox(), 
             PurchasingUtil.getString("RfqHomePageByPNSearchPane.2SearchbyPN"));
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException
    {
        // Trimmed and captured at search time, so " ABC " is searched as "ABC".
        final String numberRegex = ((PartNumberBrowsePane) getComponentOne()).getText().trim();
        // Requires a selected item in the type combo; its toString text is the type filter.
        final String partType = ((PartTypeWithAllComboBox) getComponentTwo()).getSelectedItem().toString();

        RfqItemListUI ui = new RfqItemListUI(false)
        {
            @Override
            public int getCountOnQuickSearch(String searchText) throws ServerActionException
            {
                // Quick search passes an empty part type instead of the captured one, so it
                // matches across all types.
                return PurchasingServerActionManager.getInstance().getRequestForQuoteItemListResultsCountByPartNumberLike(searchText, "");
            }

            @Override
            public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length) throws ServerActionException
            {
                return PurchasingServerActionManager.getInstance().findRequestForQuoteItemListResultsByPartNumberLike(searchText, "", firstIndex, length);
            }

            @Override
            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
            {
                // Normal paging uses both captured values; getTotalCount below must use the same
                // pair so the page count is right.
                return PurchasingServerActionManager.getInstance().findRequestForQuoteItemListResultsByPartNumberLike(numberRegex, partType, firstIndex, maxLength);
            }

            @Override
            public int getTotalCount() throws ServerActionException
            {
                return PurchasingServerActionManager.getInstance().getRequestForQuoteItemListResultsCountByPartNumberLike(numberRegex, partType);
            }

            @Override
            public String getHeaderTitle()
            {
                // The placeholders are filled in order, part number first and part type second.
                return PurchasingUtil.getString("RfqHomePageByPNSearchPane.HeaderTitle", new String[]
                        {
                            numberRegex, partType
                        });
            }
        };

        return ui;
    }
}
