/*
 * Provides a single-field home-page search that lists quotes whose number matches the typed text,
 * with the field prefilled from ClientUtil.getSearchPrefixWithYear("Q"). The result list uses the
 * same pair of like-queries for the first search and for later quick searches, differing only in
 * which text it passes.
 */
package bb.app.lite2.sales.quote;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

public class QuoteHomePageByQuoteSearchPane extends HomePageSingleTextFieldSearchPane{
    public QuoteHomePageByQuoteSearchPane() {
        super(SalesUtil.getString("QuoteHomePageByQuoteSearchPane.2SearchQuote"), true);
        getTextField().setText(ClientUtil.getSearchPrefixWithYear("Q"));
    }
    /**
     * input is final because the anonymous list captures it; queryFromServer and getTotalCount
     * always search with this original text, while the quick-search methods use whatever text is
     * typed later.
     */
    protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
        QuoteListUI ui = new QuoteListUI() {
            public Collection queryFromServer(int firstIndex, int maxLength) throws bb.gui.ServerActionException {
                return SalesServerActionManager.getInstance().findQuoteByQuoteNumberLike(input, 
                        firstIndex, maxLength);
            }
    
            public int getTotalCount() throws ServerActionException {
                return SalesServerActionManager.getInstance().getQuoteByQuoteNumberLike(input);
            }
            public Collection getDataOnQuickSearch(String searchText, 
                                                   int firstIndex, int length) throws ServerActionException {
                return SalesServerActionManager.getInstance().findQuoteByQuoteNumberLike(searchText, 
                        firstIndex, length);
            }

            public int getCountOnQuickSearch(String searchText) throws ServerActionException {
                return SalesServerActionManager.getInstance().getQuoteByQuoteNumberLike(searchText);
            }

            public String getQuickSearchTitle(String searchText) {
                return SalesUtil.getString("QuoteHomePageByQuoteSearchPane.HeaderTitle", searchText);                
            }            
        };
        // Search text, tab title and header title are all set from input, so the list opens
        // showing the text it was searched with.
        ui.setSearchText(input);
        ui.setTitle(SalesUtil.getString("QuoteHomePageByQuoteSearchPane.HeaderTitle", input));
        ui.setHeaderTitle(SalesUtil.getString("QuoteHomePageByQuoteSearchPane.HeaderTitle", input));
        return ui;
    }
}
