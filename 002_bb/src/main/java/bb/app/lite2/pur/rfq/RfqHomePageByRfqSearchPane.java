/*
 * Searches RFQ headers on the purchasing server by number text and shows the results in a paged
 * RFQ list. The text field starts with an "RFQ" search prefix that includes the year, built by
 * ClientUtil.
 */
package bb.app.lite2.pur.rfq;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

public class RfqHomePageByRfqSearchPane extends HomePageSingleTextFieldSearchPane
{

    public RfqHomePageByRfqSearchPane()
    {
        super(PurchasingUtil.getString("RfqHomePageByRfqSearchPane.Super"), true);
        getTextField().setText(ClientUtil.getSearchPrefixWithYear("RFQ"));
    }

    @Override
    protected ClientUI getSearchResultUI(final String input) throws ServerActionException
    {
        RfqListUI ui = new RfqListUI(false)
        {

            @Override
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException
            {
                // Page and count both use the same captured input, so the paging total matches the
                // rows returned.
                return PurchasingServerActionManager.getInstance().findRequestForQuoteListResultsByRfqNumber(input, firstIndex, length);
            }

            @Override
            public int getTotalCount() throws ServerActionException
            {
                return PurchasingServerActionManager.getInstance().getRequestForQuoteListResultsCountByRfqNumber(input);
            }
        };

        // The same input also becomes the list's search text and fills the header placeholder, so
        // the header shows what was searched.
        ui.setSearchText(input);
        ui.setTitle(PurchasingUtil.getString("RfqHomePageByRfqSearchPane.Title"));
        ui.setHeaderTitle(PurchasingUtil.getString("RfqHomePageByRfqSearchPane.HeaderTitle", input));
        return ui;
    }
}
