/*
 * Renders the detail view of one shipper. getServerVO reads the shipperNumber parameter and
 * fetches the shipper through ServerActionManager, returning null for a missing or blank number.
 * getDetailArea treats getVO() as a ShipperVO and renders nothing when it is null. Otherwise it
 * emits header properties (status, customer and addresses, totals, links to the sales order and AR
 * invoice) and then one block per shipper item. Money fields are replaced by localized
 * no-permission text when the request lacks permission to view sales prices.
 */
package bb.mobile;

import bb.access.dao.BaseDao;
import bb.access.dao.ShipperDao;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.PartPK;
import bb.common.ShipperItemVO;
import bb.common.ShipperVO;
import bb.common2.BB2Account;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ShipperDetailPage extends DetailPage
{
    public ShipperDetailPage( HttpServletRequest request, HttpServletResponse response )
    {
        super(request, response);

    }

    @Override
    public BaseDao createDao(BB2Account theAccount)
    {
        return new ShipperDao(theAccount);
    }

    @Override
    public LinkedHashMap<String, String> getBreadCrumbItems()
    {
        // The trail holds a single Home crumb that points at the home page URI.
        LinkedHashMap<String,String> items = new LinkedHashMap<String,String>();
        items.put( BB2MobileTranslator.getString( "general.home" ), Util.getHomePageURI() );
        return items;
    }

    @Override
    public String getDetailArea()
    {
        ShipperVO vo = (ShipperVO)getVO();
        String html = "";
        // A null VO yields an empty string instead of an error, so an unknown shipper gives a
        // blank detail area.
        if( vo != null )
        {


            html += Util.createPropertyTag( BB2MobileTranslator.getString( "ShipperDetailPage.ShipperNumber") , vo.getShipperNumber(), true, null);

            // Several labels reuse sales-order translation keys for the fields a shipper shares
            // with a sales order.
            html += Util.createPropertyTag( BB2MobileTranslator.getString( "SalesOrderDetailPage.Status"), getStatus(vo.getStatus()), false, null);
            // getCustomerString reads each address info directly, so the customer, bill-to and
            // ship-to infos must all be non-null.
            html += Util.createPropertyTag( BB2MobileTranslator.getString( "SalesOrderDetailPage.Customer"), getCustomerString(vo.getCustomerAddressInfo()) , false, null);
            html += Util.createPropertyTag( BB2MobileTranslator.getString( "SalesOrderDetailPage.BillTo") , getCustomerString(vo.getBillToAddressInfo()) , false, null);
            html += Util.createPropertyTag( BB2MobileTranslator.getString( "SalesOrderDetailPage.ShipTo") , getCustomerString(vo.getShipToAddressInfo()) , false, null);
            html += Util.createPropertyTag( BB2MobileTranslator.getString( "SalesOrderDetailPage.CustomerPO") , vo.getCustomerPo() , false, null);

            html += Util.createPropertyTag( BB2MobileTranslator.getString( "UpdateSalesOrderPage.SalesMan") , vo.getSalesman() , false, null);
            html += Util.createPropertyTag( BB2MobileTranslator.getString( "ShipperDetailPage.ShippedBy") , vo.getShippedBy() , false, null);

            // The totals are held as Object so the numeric value can be swapped for the
            // no-permission text without any conversion.
            Object total = vo.getArNet();
            Object taxRate = vo.getArTax();
            Object grandTotal = vo.getArTotal();
            // Without permission the net, tax and grand totals show the localized no-permission
            // text, while freight is still printed as is.
            if( !Util.haveViewSalesPricePermission(getRequest()) )
            {
                total = BB2MobileTranslator.getString( "Permission.NoPermission" );
                taxRate = BB2MobileTranslator.getString( "Permission.NoPermission" );
                grandTotal = BB2MobileTranslator.getString( "Permission.NoPermission" );
            }

            // Each amount is prefixed with the currency and a space; currency USD and total 12.5
            // give "USD 12.5", with the number's text coming from its toString.
            html += Util.createPropertyTag( BB2MobileTranslator.getString( "SalesOrderDetailPage.Total" ), vo.getCurrency() + " " + total, true, null);
            html += Util.createPropertyTag( BB2MobileTranslator.getString( "SalesOrderDetailPage.FreightTotal" ), vo.getCurrency() + " " + vo.getArFreight(), true, null);
            html += Util.createPropertyTag( BB2MobileTranslator.getString( "SalesOrderDetailPage.TaxTotal" ), vo.getCurrency() + " " + taxRate, true, null);
            html += Util.createPropertyTag( BB2MobileTranslator.getString( "SalesOrderDetailPage.GrandTotal" ), vo.getCurrency() + " " + grandTotal, true, null);

            // The sales order number links to that order's detail page.
            html += Util.createPropertyTag( BB2MobileTranslator.getString( "SalesOrderDetailPage.So" ), vo.getSalesOrderNumber(), false,  Util.getSalesOrderDetailURI( vo.getSalesOrderNumber() ));

            String arInvoiceNumber = vo.getArInvoiceNumber();
            // The AR invoice row, with its link, appears only when the shipper has a non-empty
            // invoice number.
            if(  arInvoiceNumber != null && !"".equalsIgnoreCase(arInvoiceNumber)  )
            {
                html += Util.createPropertyTag( BB2MobileTranslator.getString( "ShipperDetailPage.ArNumber") , arInvoiceNumber, false,  Util.getARInvoiceDetailURI( arInvoiceNumber ));
            }

            // A null item set skips the item blocks, and items appear in the set's own iteration
            // order.
            Set items = vo.getShipperItems();
            if( items != null )
            {
                for( Iterator iter = items.iterator(); iter.hasNext(); )
                {
                    ShipperItemVO item = ( ShipperItemVO )iter.next();

                    html += "<hr />";
                    // Each item starts with a horizontal rule and a bold title of shipper number,
                    // a dot and item number; shipper S100, item 2 gives "S100.2".
                    String itemTitle = item.getPk().getShipperNumber() + "." +
                                       item.getPk().getShipperItemNumber();

                    html += Util.createPropertyTag( BB2MobileTranslator.getString( "DetailPage.item" ),
                                                            "<strong>" + itemTitle + "</strong>",
                                                            false,
                                                            null );


                    html += Util.createPropertyTag( BB2MobileTranslator.getString( "SalesOrderDetailPage.Status" ),  getStatus(item.getStatus()), false, null );

                    // The part number and part type are wrapped in a PartPK and rendered with the
                    // item's part origin.
                    html += Util.getPartAndTypeLable( new PartPK(item.getPartNumber(),item.getPartType()), item.getPartFrom() );

                    // Quantities get the item's unit appended; 5 and EA give "5 EA".
                    html += Util.createPropertyTag( BB2MobileTranslator.getString( "ShipperDetailPage.SOQty"),item.getSoQuantity() + " " + item.getUnit(), true, null);
                    html += Util.createPropertyTag( BB2MobileTranslator.getString( "ShipperDetailPage.SOShipped"),item.getQuantityShip() + " " + item.getUnit(), true, null);
                    html += Util.createPropertyTag( BB2MobileTranslator.getString( "ShipperDetailPage.BackOrdered"),item.getBb2BackOrderQty() + " " + item.getUnit(), true, null);



                    // The price fields are formatted by ClientUtil.getNumberString with precision
                    // argument 4, and the net with 2.
                    String unitPrice = ClientUtil.getNumberString( item.getListPrice(), 4 ) ;
                    String arNet = ClientUtil.getNumberString( item.getArNet(), 2 ) ;
                    String discount = ClientUtil.getNumberString( item.getDiscount(), 4 ) ;
                    String tax = ClientUtil.getNumberString( item.getTaxRate(), 4 );
                    // Permission is checked again for each item and masks unit price, net,
                    // discount and tax the same way as the header.
                    if( !Util.haveViewSalesPricePermission(getRequest()) )
                    {
                        arNet = BB2MobileTranslator.getString( "Permission.NoPermission" );
                        unitPrice = BB2MobileTranslator.getString( "Permission.NoPermission" );
                        discount = BB2MobileTranslator.getString( "Permission.NoPermission" );
                        tax = BB2MobileTranslator.getString( "Permission.NoPermission" );
                    }
                    html += Util.createPropertyTag( BB2MobileTranslator.getString( "SalesOrderDetailPage.UnitPrice" ), vo.getCurrency() + " " + unitPrice, true, null);
                    // The per-item Total row shows the item's own AR net, not the shipper's total.
                    html += Util.createPropertyTag( BB2MobileTranslator.getString( "SalesOrderDetailPage.Total" ), vo.getCurrency() + " " +  arNet, true, null);
                    html += Util.createPropertyTag( BB2MobileTranslator.getString( "ShipperDetailPage.Discount" ), discount, true, null);

                    html += Util.createPropertyTag( BB2MobileTranslator.getString( "ShipperDetailPage.TaxRate" ), tax, true, null);

                    html += Util.createPropertyTag( BB2MobileTranslator.getString( "SalesOrderDetailPage.Comments") , item.getShipperItemComments() , true, null);
                    html += Util.createPropertyTag( BB2MobileTranslator.getString( "SalesOrderDetailPage.PrivateNotes") , item.getShipperItemPrivateNotes() , true, null);

                    html += Util.createPropertyTag( BB2MobileTranslator.getString( "SalesOrderDetailPage.PartDescription"), item.getDescription(), false, null );
                }
            }
        }

        return html;
    }

    private String getCustomerString( CustomerVendorAddressInfoVO vo )
    {
        // The result is a linked id, then " - " and name, address, address2, city, state, country
        // and zip joined by spaces. The id links to the customer/vendor address page, and any null
        // part prints as "null".
        return "<a href=\"" + Util.getCVAddressPageURI(vo.getId()) + "\">" +  vo.getId() + "</a>"
                               + " - " + vo.getName()
                               + " " + vo.getAddress()
                               + " " + vo.getAddress2()
                               + " " + vo.getCity()
                               + " " + vo.getState()
                               + " " + vo.getCountry()
                               + " " + vo.getZip();
    }

    @Override
    public Object getServerVO() throws Exception {
        String shipperNumber = getRequest().getParameter( "shipperNumber" );
        // A missing or whitespace-only number returns null without calling the server.
        if( shipperNumber == null || shipperNumber.trim().isEmpty() )
        {
            return null;
        }

        ShipperVO vo = null;
        // The lookup uses the trimmed shipper number.
        vo = ServerActionManager.getInstance(getRequest()).getShipperById( shipperNumber.trim() );


        return vo;
    }


    @Override
    public String getPageName() {
        return BB2MobileTranslator.getString( "ShipperDetailPage.Title" );
    }
}
