/*
 * Home-page pane with no inputs that lists open RFQ items from the purchasing server in a paged
 * list. It uses its own column setup file, and its count and page queries are paired the same way
 * as in the other item searches.
 */
package bb.app.lite2.pur.rfq;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

public class RfqHomePageOpenSearchPane extends HomePageBaseSearchPane
{

    public RfqHomePageOpenSearchPane()
    {
        super(PurchasingUtil.getString("RfqHomePageOpenSearchPane.Super"));
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException
    {
        RfqItemListUI ui = new RfqItemListUI(false)
        {

            @Override
            protected String getConfFileName()
            {
                // Gives this list its own column configuration, separate from the file
                // RfqItemListUI would otherwise use.
                return "RequestForQuoteItemListResultForOpenRFQ.xml";
            }

            @Override
            public int getTotalCount() throws ServerActionException
            {
                // Must count the same open items that findOpenRequestForQuoteItemListResults
                // returns, so the paging total is right.
                return PurchasingServerActionManager.getInstance().getOpenRequestForQuoteItemListResultsCount();
            }

            @Override
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException
            {
                return PurchasingServerActionManager.getInstance().findOpenRequestForQuoteItemListResults(firstIndex, length);
            }

            @Override
            public String getHeaderTitle()
            {
                return PurchasingUtil.getString("RfqHomePageOpenSearchPane.HeaderTitle");
            }
        };

        return ui;
    }
}
