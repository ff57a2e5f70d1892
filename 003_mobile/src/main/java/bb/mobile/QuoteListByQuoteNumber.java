/*
 * Renders a paged search of quotes by quote number: initRequestParameters reads and upper-cases
 * the "qtNumber" request parameter into a field that both getServerDataCount and findServerData
 * then send to ServerActionManager, so the parameters must be read before either query runs. Each
 * returned QuoteListResult is turned into HTML rows by the item hooks: a linked title, a left
 * column of quote properties, an empty right column and a comments area. getSearchFilters renders
 * one text input prefilled with the current quote number.
 */
package bb.mobile;

import bb.common.QuoteListResult;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class QuoteListByQuoteNumber extends ListPage{

    /**
     * Never null in the shown code: it starts as "" and initRequestParameters replaces a missing
     * parameter with "" as well, so the server calls always receive a string.
     */
    private String qtNumber = "";
    public QuoteListByQuoteNumber(HttpServletRequest request, HttpServletResponse response) {
        super(request, response);
        
    }

    

    @Override
    protected String getItemAdditionalArea(Object vo) {
        // The item passed in is cast to QuoteListResult, so the list must only hold that type or a
        // ClassCastException is thrown.
        return Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Comments"),
                ((QuoteListResult)vo).getComments(), true, null);
    }


    @Override
    protected String getItemLeftColumn(Object vo) {
        QuoteListResult item = (QuoteListResult)vo;
        String html = "";
        html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Status"), getStatus(item.getStatus()),
                true, null);
        // Only the customer row carries a link, pointing at that customer's address page, built
        // from the same customer id that is displayed.
        html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Customer"),
                item.getCustomerId(), false, Util.getCVAddressPageURI(item.getCustomerId()));
        html += Util.createPropertyTag(BB2MobileTranslator.getString("QuoteListByQuoteNumber.CustomerRef"),
                item.getCustomerRefNumber(), false, null);
        html += Util.createPropertyTag(BB2MobileTranslator.getString("QuoteListByQuoteNumber.OurRefQuote"),
                item.getOurRefQuote(), false, null);
        html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListPage.Salesman"),
                item.getSalesman(), false, null);

        html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPage.Project"),
                item.getProject(), false, null);

        html += Util.createPropertyTag(BB2MobileTranslator.getString("ShipperListPage.Date"),
                item.getQtDate(), false, null);
        html += Util.createPropertyTag(BB2MobileTranslator.getString("QuoteListByQuoteNumber.ValidThru"),
                item.getValidThru(), false, null);

        return html;
    }


    @Override
    protected String getItemRightColumn(Object vo) {
        return "";
    }
    
    @Override
    public String[] getItemTitleLink(Object vo) {
        // Returns the pair {href, text}; for quote "Q100" the href is
        // Util.getQuoteDetailURI("Q100") and the text is "Q100".
        QuoteListResult item=(QuoteListResult)vo;
        String linkHref=Util.getQuoteDetailURI(item.getQtNumber());
        String linkText=item.getQtNumber();
        return new String[]{linkHref,linkText};
    }

    


    @Override
    public String getSearchFilters() {
        String html = "";
        
        html += createInputFilter(new String[] { BB2MobileTranslator.getString("QuoteDetailPage.QoNumber") },
                new String[] { "qtNumber" }, new String[] { qtNumber });
        return html;
    }

    @Override
    public int getServerDataCount() throws Exception {
        // Uses the same qtNumber as findServerData, so the total count matches the set being paged
        // through.
        return ServerActionManager.getInstance(getRequest()).getQuoteByQuoteNumberLike(qtNumber);
    }

    
    @Override
    public Collection findServerData() throws Exception {
        // Only one page is fetched: the window starts at getListStartIndex() and holds at most
        // getPageSize() quotes.
        return ServerActionManager.getInstance(getRequest()).findQuoteByQuoteNumberLike(qtNumber,
                this.getListStartIndex(), this.getPageSize());
    }

    @Override
    public void initRequestParameters() {
        qtNumber = this.getRequest().getParameter("qtNumber");
        if (qtNumber != null) {
            // Upper-cased so that, for example, "q12" is searched as "Q12"; an absent parameter
            // falls back to "".
            qtNumber = qtNumber.toUpperCase();
        }else{
            qtNumber="";
        }
    }
    
    @Override
    public String getPageName() {
        return BB2MobileTranslator
                .getString("QuoteListByQuoteNumber.SearchbyQuote");
    }

}
