/*
 * Home-page pane with no inputs that lists due RFQ items from the purchasing server in a paged
 * list. getTotalCount and queryFromServer work as a pair: the first gives the total for paging,
 * and the second fetches each window of rows.
 */
package bb.app.lite2.pur.rfq;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

public class RfqHomePageDueSearchPane extends HomePageBaseSearchPane
{

    public RfqHomePageDueSearchPane()
    {
        super(PurchasingUtil.getString("RfqHomePageDueSearchPane.Super"));
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException
    {
        RfqItemListUI ui = new RfqItemListUI(false)
        {

            @Override
            public int getTotalCount() throws ServerActionException
            {
                // Must count the same set that findDueRequestForQuoteItemListResults pages
                // through, or the page count would be off.
                return PurchasingServerActionManager.getInstance().getDueRequestForQuoteItemListResultsCount();
            }

            @Override
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException
            {
                return PurchasingServerActionManager.getInstance().findDueRequestForQuoteItemListResults(firstIndex, length);
            }

            @Override
            public String getHeaderTitle()
            {
                return PurchasingUtil.getString("RfqHomePageDueSearchPane.HeaderTitle");
            }
        };

        return ui;
    }
}
