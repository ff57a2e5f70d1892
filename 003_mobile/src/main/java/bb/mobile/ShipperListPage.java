/*
 * Lists the shippers that match a shipper number. initRequestParameters stores the shipperNumber
 * request parameter, or an empty string when it is absent. That value feeds the filter form, the
 * count query and the paged query, which uses the list start index and page size. Each result is
 * cast to ShipperListResult and rendered as a title link to the shipper detail page, a left
 * column, a right column and a comments area.
 */
package bb.mobile;

import bb.common.ShipperListResult;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ShipperListPage extends ListPage
{
    /**
     * The field is empty until initRequestParameters runs and is not null after it.
     */
    private String shipperNumber = "";

    public ShipperListPage( HttpServletRequest request, HttpServletResponse response )
    {
        super(request, response);
    }

    @Override
    public void initRequestParameters() {
        // The raw parameter is kept untrimmed, and only null is mapped to an empty string.
        shipperNumber = getRequest().getParameter( "shipperNumber" );
        if( shipperNumber == null ) {
            shipperNumber = "";
        }
    }

    @Override
    public String getSearchFilters()
    {
        String html = "";
        // A third array passes the current shipper number alongside the single label and parameter
        // name.
        html += createInputFilter(
                                  new String[] { BB2MobileTranslator.getString( "ShipperDetailPage.ShipperNumber" )
                                                   },
                                  new String[] { "shipperNumber"} ,
                                  new String[] { shipperNumber }
                                 );

		return html;
	}

    @Override
    protected String getItemAdditionalArea(Object vo)
    {
        // Every row object is cast to ShipperListResult, so a row of any other type throws
        // ClassCastException.
        ShipperListResult item = (ShipperListResult)vo;
        // The comments are shown below the two columns of the row.
        String html = Util.createPropertyTag( BB2MobileTranslator.getString( "SalesOrderDetailPage.Comments"),
                                              item.getComments(),
                                              true,
                                              null );
        return html;
    }

    @Override
    protected String getItemLeftColumn(Object vo)
    {
        String html = "";
        ShipperListResult item = (ShipperListResult)vo;

        // Status
        html = Util.createPropertyTag( BB2MobileTranslator.getString( "SalesOrderDetailPage.Status"),
                                       getStatus(item.getStatus()),
                                       true, null);

        html += Util.createPropertyTag( BB2MobileTranslator.getString( "SalesOrderDetailPage.Customer"),
                                            item.getCustomerId(),
                                            false, Util.getCVAddressPageURI( item.getCustomerId() ) );

        html += Util.createPropertyTag( BB2MobileTranslator.getString( "SalesOrderDetailPage.CustomerName"),
                                            item.getCustomerName(),
                                            false, null );

        return html;
    }

    @Override
    protected String getItemRightColumn(Object vo)
    {
        ShipperListResult item = (ShipperListResult)vo;
        String html = "";
        // The right column shows the linked sales order number, the salesman and the shipper date.
        html += Util.createPropertyTag( BB2MobileTranslator.getString( "SalesOrderDetailPage.So"),
                                        item.getSalesOrderNumber(),
                                        false, Util.getSalesOrderDetailURI( item.getSalesOrderNumber() ));
        html += Util.createPropertyTag( BB2MobileTranslator.getString( "UpdateSalesOrderPage.SalesMan"),
                                        item.getSalesman(),
                                        false, null);

        html += Util.createPropertyTag( BB2MobileTranslator.getString( "ShipperListPage.Date"),
                                        item.getShipperDate(),
											false, null);

        return html;
    }

    @Override
    public String[] getItemTitleLink(Object vo)
    {
        ShipperListResult result = (ShipperListResult)vo;

        // The array holds the href at index 0 and the link text, the shipper number, at index 1.
        String href = Util.getSoShipperDetail(result.getShipperNumber());
        String text = result.getShipperNumber();
        String[] link = new String[] { href, text };

        return link;
    }


	@Override
	public int getServerDataCount() throws Exception {
        // The count uses the same shipperNumber as findServerData, so the paging total matches the
        // rows fetched.
        return ServerActionManager.getInstance(getRequest()).getShipperListResultsCountByShipperNumber(shipperNumber) ;
	}


    @Override
    public Collection findServerData() throws Exception {
        Collection collection = null;

        // Fetches one page of results starting at getListStartIndex, with getPageSize as the page
        // size.
        collection = ServerActionManager.getInstance(getRequest()).
                        findShipperListResultsByShipperNumber(shipperNumber,
                                  getListStartIndex(),
                                  getPageSize());
        return collection;
    }

    @Override
    public String getPageName()
    {
        return BB2MobileTranslator.getString( "HomePage.SearchShipper" );
    }

    @Override
    public String className()
    {
        // Returns the simple name "ShipperListPage".
        return bb.mobile.ShipperListPage.class.getSimpleName();
    }
}
