/*
 * Renders a paged list of quote line items filtered by status, salesman, part number and customer.
 * initRequestParameters copies request parameters into fields with defaults and normalisation, and
 * findServerData and getServerDataCount pass the same filter set to ServerActionManager, the first
 * with a page window and the second without. Each QuoteItemListResult becomes a linked title plus
 * left and right columns. Price fields are replaced by a no-permission text when the user may not
 * view sales prices. getSearchFilters builds status and salesman option links that rebuild the
 * page URL with the chosen value, plus text inputs for part and customer.
 */
package bb.mobile;

import bb.access.dao.BaseDao;
import bb.access.dao.QuoteDao;
import bb.common.PartPK;
import bb.common.QuoteItemListResult;
import bb.common2.BB2Account;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class QuoteListPage extends ListPage{

    /**
     * Set to "ALL" by initRequestParameters when the parameter is missing or blank.
     */
    private String status;
    /**
     * Upper-cased part number from the "partNumber" parameter, or null when that parameter is
     * missing or blank.
     */
    private String partNumberLike;
    /**
     * Raw "salesman" parameter; only the value "my", in any letter case, narrows the query, and it
     * narrows it to the current user's display name.
     */
    private String salesMan=null;
    private String customerRFQNumber=null;
    private Date fromDate=null;
    private Date toDate=null;
    private String includeCustomerIds=null;
    private String excludeCustomerIds=null;
    private String currency=null;
    private String customerId=null;

    
    
    
    
    public QuoteListPage(HttpServletRequest request, HttpServletResponse response) {
        super(request, response);
        
    }

    @Override
    public BaseDao createDao(BB2Account account) {
        // The DAO is built for the given account, so its queries run under that account.
        return new QuoteDao(account);
    }

    

    @Override
    protected String getItemAdditionalArea(Object vo) {
        return "";
    }


    @Override
    protected String getItemLeftColumn(Object vo) {
        // Rows are concatenated in display order: status, linked customer, part label, part
        // source, then quantity with four decimals followed by the unit.
        QuoteItemListResult item = (QuoteItemListResult)vo;
        String html = "";
        
        html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Status"), getStatus(item.getStatus()),
                true, null);
        html +=Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Customer"),
                item.getCustomerId(), false, Util.getCVAddressPageURI(item.getCustomerId()))
                +Util.getPartAndTypeLable(item.getPartPk(), item.getPartFrom())
                +Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListPage.PartFrom"),
                        Util.getPartForm(item.getPartFrom()), false,null)
                +Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListPage.Quantity"),
                        ClientUtil.getNumberString(item.getOrderedQty(), 4) + " " + item.getUnit(), true, null);
        // Prices are formatted first and then overwritten when permission is missing; the currency
        // code is still prefixed, giving the currency followed by the no-permission text.
        String unitPrice=ClientUtil.getNumberString(item.getPricePerUnit(), 4);
        String itemTotal=ClientUtil.getNumberString(item.getExtendsPrice(), 2);
        // Discount carries a "%" suffix only when shown; without permission the whole value,
        // suffix included, becomes the no-permission text.
        String discount=ClientUtil.getNumberString(item.getDiscount(), 4)+"%";
        if(!Util.haveViewSalesPricePermission(getRequest())){
            unitPrice=BB2MobileTranslator.getString("Permission.NoPermission");
            itemTotal=BB2MobileTranslator.getString("Permission.NoPermission");
            discount=BB2MobileTranslator.getString("Permission.NoPermission");
        }
        html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.UnitPrice"),
                item.getCurrency() + " " + unitPrice, true, null);
        html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListPage.ItemTotal"),
                item.getCurrency() + " " + itemTotal, true, null);
        html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListPage.Discount"), discount, false, null);
        
        return html;
    }


    @Override
    protected String getItemRightColumn(Object vo) {
        // Right column holds reference numbers, stock figures (on hand, on order, on demand),
        // quote date and ship-via.
        QuoteItemListResult item = (QuoteItemListResult)vo;
        String html="";
        html+=Util.createPropertyTag(BB2MobileTranslator.getString("QuoteListPage.CustomerRefNumber"),
                item.getCustomerRefNumber(), false, null);
        html+=Util.createPropertyTag(BB2MobileTranslator.getString("QuoteListPage.CustomerRfqNumber"),
                item.getCustomerRfqNumber(),false, null);
        html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListPage.OnHand"), item.getOnhandQty(), false, null);
        html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListPage.OnOrder"), item.getOnorderQty(), false, null);
        html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListPage.OnDemand"), item.getOnDemandQty(), false, null);
        html += Util.createPropertyTag(BB2MobileTranslator.getString("QuoteDetailPage.QoDate"), item.getQtDate(), false, null);
        html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListPage.ShipVia"), item.getShipVia(), false, null);
        return html;
    }


    @Override
    public String[] getItemTitleLink(Object vo) {
        QuoteItemListResult item=(QuoteItemListResult)vo;
        String linkHref=Util.getQuoteDetailURI(item.getQtNumber());
        // Joins quote number, item number and part number, for example quote "Q100", item 2 and
        // part "ABC" give "Q100.2 ABC"; getPartPk() must not be null here.
        String linkText=item.getQtNumber()+"."+item.getQtItemNumber()+" "+item.getPartPk().getPartNumber();
        return new String[]{linkHref,linkText};
    }


    @Override
    public LinkedHashMap<String, String> getOrderbyItems() {
      // Maps each translated label to a sort property path; LinkedHashMap keeps insertion order,
      // so the four options stay in the order written.
      LinkedHashMap<String,String> items=new LinkedHashMap<String,String>();
      items.put(BB2MobileTranslator.getString("QuoteDetailPage.QoNumber"),"qti.pk.quoteNumber");
      items.put(BB2MobileTranslator.getString("QuoteDetailPage.QoDate"),"qt.quoteDate");
      items.put(BB2MobileTranslator.getString("SalesOrderDetailPage.Part"),"qti.partNumber");
      items.put(BB2MobileTranslator.getString("ListPage.Customer"),"qt.customerId");
      return items;
    }



    @Override
    public LinkedHashMap<String, String> getQuickSearchItems() {
        // Returns an empty map, so this page offers no quick-search entries.
        LinkedHashMap<String,String> items=new LinkedHashMap<String,String>();
        return items;
    }

    

    @Override
    public String getSearchFilters() {

        // The status value chosen here is passed unchanged to the server query, and "ALL" is also
        // the default set in initRequestParameters.
        String[] statusOptions = new String[] { "ALL", "NOT REVIEWED", "OPEN", "CLOSED" };
        Generator urlGenerator = new Generator() {
            @Override
            public String generate(String value) {
                // Each option link is the current page URL with "status" set to the option's
                // value, built from the enclosing page through QuoteListPage.this.
                return Util.recreatePageURINoPageIndex(QuoteListPage.this, "status",
                        value);
            }

        };
        String statusOption = createSearchFilter(BB2MobileTranslator.getString("ListPage.ByStatus"),
                statusOptions, this.status, urlGenerator);

        // Only "My" changes the query; findServerData compares it to "my" ignoring case, and "ALL"
        // leaves the salesman filter empty.
        String[] salesmanOptions = new String[] { "ALL", "My" };
        urlGenerator = new Generator() {
            @Override
            public String generate(String value) {
                return Util.recreatePageURINoPageIndex(QuoteListPage.this, "salesman",
                        value);
            }

        };
        String salesmanOption = createSearchFilter(BB2MobileTranslator.getString("ListPage.BySalesman"),
                salesmanOptions, this.salesMan, urlGenerator);
        
        // Field names must match the parameters read in initRequestParameters ("partNumber",
        // "customerNumber"); the current values, possibly null, prefill the inputs.
        String inputOption = createInputFilter(new String[] {BB2MobileTranslator.getString("ListPage.ByPart"),BB2MobileTranslator.getString("ListPage.Customer")}, new String[] { "partNumber","customerNumber" }, new String[] {
                this.partNumberLike ,this.customerId});
                
        return statusOption +salesmanOption+inputOption;
    }

    @Override
    public Collection findServerData() throws Exception {
        // An empty string means no salesman restriction; it is replaced by the user's display name
        // only for "my".
        String salesmanInvokeValue = "";
         if(salesMan !=null && salesMan.equalsIgnoreCase("my")){
             salesmanInvokeValue=getSystemDisplayName();
         }
    
         // partType is read straight from the request on every call rather than stored, and is
         // combined with the part number into the PartPK key.
         String partType=getRequest().getParameter("partType");

         // The fixed "" and null arguments are repeated in getServerDataCount; the two calls must
         // stay in sync or the count will not match the pages.
         return ServerActionManager.getInstance(getRequest()).
                 findQuoteItemByDate(new PartPK(partNumberLike,partType),"", customerRFQNumber,
                         customerId, includeCustomerIds, excludeCustomerIds, salesmanInvokeValue, fromDate, toDate, status, currency, null, this.getListStartIndex(),getPageSize()) ;


    }

    @Override
    public int getServerDataCount() throws Exception {
        // Repeats findServerData's filter derivation exactly, so count and page contents are
        // computed from the same criteria.
        String salesmanInvokeValue = "";
        if(salesMan !=null && salesMan.equalsIgnoreCase("my")){
            salesmanInvokeValue=getSystemDisplayName();
        }
        
        String partType=getRequest().getParameter("partType");

        return ServerActionManager.getInstance(getRequest()).
                getQuoteItemCountByDate(new PartPK(partNumberLike,partType), "",customerRFQNumber,
                        customerId, includeCustomerIds, excludeCustomerIds, 
                        salesmanInvokeValue, fromDate, toDate, status, currency, null);

    }

    @Override
    public void initRequestParameters() {
        HttpServletRequest request=getRequest();
        this.status = request.getParameter("status");
        // When "charsetfrom" is present and non-empty, part and customer inputs are re-decoded
        // through Util.getChineseParameter before being upper-cased.
        String charsetfrom = request.getParameter("charsetfrom");
        if (this.status == null || this.status.trim().isEmpty()) {
            this.status = "ALL";
        }

        // No default: a missing parameter stays null, and the queries then send "" as the
        // salesman.
        this.salesMan = request.getParameter("salesman");
        
        



        this.partNumberLike = request.getParameter("partNumber");
        if(partNumberLike!=null && !partNumberLike.trim().isEmpty()){
            if(charsetfrom !=null && !charsetfrom.equalsIgnoreCase("")){
                partNumberLike = Util.getChineseParameter(partNumberLike, this.getResponse());
                
            }      
            // For example "abc-1" becomes "ABC-1", while a blank input such as "  " becomes null
            // so that no part filter is sent.
            this.partNumberLike =partNumberLike.toUpperCase();
        }else{
            partNumberLike=null;
        }
        
        this.customerId = request.getParameter("customerNumber");
        if(customerId!=null && !customerId.trim().isEmpty()){
            if(charsetfrom !=null && !charsetfrom.equalsIgnoreCase("")){
                customerId = Util.getChineseParameter(customerId, this.getResponse());
                
            }      
            // Same handling as the part number: decoded if needed, upper-cased, or null when
            // blank.
            this.customerId =customerId.toUpperCase();
        }else{
            customerId=null;
        }

    }
    
    @Override
    public String getPageName() {
        return BB2MobileTranslator
                .getString("HomePage.SearchQuoteByPart");
    }
    
    @Override
    public String className() {
        // Returns "QuoteListPage", the simple class name.
        return QuoteListPage.class.getSimpleName();
    }


}
