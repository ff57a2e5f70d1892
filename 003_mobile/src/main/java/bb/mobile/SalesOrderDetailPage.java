/*
 * Renders a sales order's header, totals and line items as one HTML form for the mobile site, and
 * turns that form's button submissions into redirects. getServerVO loads the order named by the
 * soNumber request parameter. getDetailArea formats the loaded order and looks up its shipper
 * items once, so each line can link to the shippers that ship it. The form posts back to this same
 * page class, so init sees which button parameter was sent and redirects to the update, add,
 * approve or delete flow with the order and item numbers. Price figures are replaced by a
 * no-permission message when the request lacks the view-sales-price permission.
 */
package bb.mobile;

import bb.common.CustomerVendorAddressInfoVO;
import bb.common.PartPK;
import bb.common.SOShipperItemListResult;
import bb.common.SalesOrderItemManufacturerVO;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionException;
import bb.mobile.server.ServerActionManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SalesOrderDetailPage extends DetailPage
{
	/**
	 * Checks the button parameters in a fixed order and acts on the first one present: header
	 * edit, add item, approve, item edit, then item delete. With none present it does nothing and
	 * the page renders normally. Each branch redirects, and an IOException from the redirect is
	 * written to the response instead of being thrown.
	 */
	public void init()
	{
		super.init();
		
		String soEditButton               = getRequest().getParameter("soEditButton");
		String addSoItemButton            = getRequest().getParameter("addSoItemButton");
		String soNumber                   = getRequest().getParameter("soNumber");
		String salesOrderItem             = getRequest().getParameter("salesOrderItem");
		String approveButton              = getRequest().getParameter("approveButton");
		String salesOrderItemEditButton   = getRequest().getParameter("salesOrderItemEditButton");
		String salesOrderDeleteButton     = getRequest().getParameter("salesOrderDeleteButton");
		if(soEditButton != null)
		{
			String href = "?pageClass="+SalesOrderUpdatePage.class.getSimpleName()+
					"&so="+encodeParam(soNumber);
			try 
			{
				getResponse().sendRedirect(href);
			} 
			catch (IOException e) 
			{
				Util.showException(getResponse(), e);
			}
		}
		else if(addSoItemButton != null)
		{
			// Adding and editing an item both go through SalesOrderAddPage with
			// SalesOrderUpdatePartType as the next step. They differ only in what they append:
			// addItem=true, or isEdit=true with the item number in si.
			String href = "?pageClass="+SalesOrderAddPage.class.getSimpleName()+
					"&nextstep="+SalesOrderUpdatePartType.class.getSimpleName()+
					"&so="+encodeParam(soNumber)+
					"&addItem=true";
			try 
			{
				getResponse().sendRedirect(href);
			} 
			catch (IOException e) 
			{
				Util.showException(getResponse(), e);
			}
		}
		else if(approveButton != null)
		{
			// The message, page name and button text are sent as translator key references of the
			// form BB2MobileTranslator:key rather than translated text. returnPage packs the
			// target page class, its soNumber and its orderType into one value joined by '|'. Only
			// the order number is URL-encoded, so the literal parts must stay free of URL-special
			// characters.
			String href = "?pageClass="+ShowMessagePage.class.getSimpleName()+
			"&message="+BB2MobileTranslator.class.getSimpleName()+":OrderCheckPage.Approve"+
			"&pageName="+BB2MobileTranslator.class.getSimpleName()+":SalesOrderCheckPage.SoCheck"+
			"&returnPage="+OrderCheckPage.class.getSimpleName()+"|soNumber="+encodeParam(soNumber)+
			"|orderType="+Util.OrderType.salesOrderType+
			"&buttonMess="+BB2MobileTranslator.class.getSimpleName()+":Util.Approve";
			try 
			{
				getResponse().sendRedirect(href);
			} 
			catch (IOException e) 
			{
				Util.showException(getResponse(), e);
			}
		}
		else if(salesOrderItemEditButton != null)
		{
			String href = "?pageClass="+SalesOrderAddPage.class.getSimpleName()+
					"&nextstep="+SalesOrderUpdatePartType.class.getSimpleName()+
					"&so="+encodeParam(soNumber)+
					"&si="+encodeParam(salesOrderItem)+
					"&isEdit=true";
			try 
			{
				getResponse().sendRedirect(href);
			} 
			catch (IOException e) 
			{
				Util.showException(getResponse(), e);
			}
		}
		else if(salesOrderDeleteButton != null)
		{
			// Deletion targets SalesOrderUpdatePage, as the header edit does, but names the order
			// with soNumber instead of so and adds the item number and isDelete=true.
			String href = "?pageClass="+SalesOrderUpdatePage.class.getSimpleName()+
			"&soNumber="+encodeParam(soNumber)+
			"&si="+encodeParam(salesOrderItem)+
			"&isDelete=true";
			try 
			{
				getResponse().sendRedirect(href);
			} 
			catch (IOException e) 
			{
				Util.showException(getResponse(), e);
			}
		}
	}

	public SalesOrderDetailPage(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	@Override
	public String getDetailArea() 
	{
		// With no order loaded, the method returns just the opening and closing form tags.
		SalesOrderVO vo = (SalesOrderVO)getVO();
		
		// The form action points back at this page class, so buttons submitted from it are read by
		// init on the next request.
		String html = "<form method=\"post\" action=\"?pageClass="+
		               SalesOrderDetailPage.class.getSimpleName()+"\">";
		if(vo != null)
		{
			String soNumber = vo.getSalesOrderNumber();
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.So"),soNumber,true, null);
			// Only an order whose status is NOT REVIEWED, compared case-insensitively, shows its
			// status with an approve button. Any other status is shown as a plain property.
			if("NOT REVIEWED".equalsIgnoreCase(vo.getStatus()))
			{
				html += Util.createApproveButtonTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Status"), getStatus(vo.getStatus()), false);
			}
			else
			{
				html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Status"),getStatus(vo.getStatus()),true, null);
			}
			
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Customer"),getCustomerString(vo.getCustomerAddressInfo()),false,null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.BillTo"),getCustomerString(vo.getBillToAddressInfo()),false,null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.ShipTo"),getCustomerString(vo.getShipToAddressInfo()),false,null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.CustomerPO"),vo.getCustomerPo(),true,null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPage.SalesCode"),vo.getSalesCodeId(),true,null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListPage.Project"),vo.getProjectName(),true,null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Contact"),vo.getContact(),true,null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPage.Incoterm"), vo.getIncoterm(),true, null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPage.IncotermPlacePort"),vo.getIncotermPlacePort(),true,null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPage.Carrier"),vo.getCarrier(),true,null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPage.CarrierAcc"),vo.getCarrierAccount(),true,null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPage.Terms"),vo.getTerms(),true,null);
			
            Object subTotal=vo.getSubTotal();
            Object taxTotal=vo.getTotalTax();
            Object grandTotal=vo.getGrantTotal();
            // Subtotal, tax and grand total are swapped for the no-permission text when the user
            // may not view sales prices, while freight and prepay are printed from the order as
            // is. They are held as Object so that either a number or that text can follow the
            // currency.
            if(!Util.haveViewSalesPricePermission(getRequest()))
            {
              subTotal=BB2MobileTranslator.getString("Permission.NoPermission");
              taxTotal=BB2MobileTranslator.getString("Permission.NoPermission");
              grandTotal=BB2MobileTranslator.getString("Permission.NoPermission");
            }
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Total"),vo.getCurrency()+" "+subTotal,true,null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.FreightTotal"),vo.getCurrency()+" "+vo.getTotalFreight(),true,null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.TaxTotal"),vo.getCurrency()+" "+taxTotal,true,null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.GrandTotal"),vo.getCurrency()+" "+grandTotal,true,null);
			// Prepay is formatted to 2 decimals, while the other totals are appended in their own
			// string form.
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Prepay"),vo.getCurrency()+" "+ClientUtil.getNumberString(vo.getArPrepay(), 2),true,null);
			
			
			// Closed orders get no edit or add-item links, and the same check hides the per-item
			// edit and delete links below.
			if(!"CLOSED".equalsIgnoreCase(vo.getStatus()))
			{
				html += Util.getSoEditAndAddItemURI(soNumber);
			}
			
			// Fetched once before the item loop and scanned for every item. It is null if the
			// lookup failed, and then no shipper links appear.
			Collection<SOShipperItemListResult> shipper = getShipperItemFromSO(soNumber);
			
			Set items = vo.getSalesOrderItems();
			if(items != null)
			{
				Iterator<SalesOrderItemVO> it = items.iterator();
				while(it.hasNext())
				{
					SalesOrderItemVO item = it.next();
					html += "<hr />";
					// The title joins the order and item numbers with a dot, so order SO100 item 2
					// gives SO100.2.
					String itemTitle = item.getPk().getSalesOrderNumber()+"."+item.getPk().getSalesOrderItemNumber();
			
					html += Util.createPropertyTag(BB2MobileTranslator.getString("DetailPage.item"),"<strong>"+escapeHtml(itemTitle)+"</strong>",false,null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Status"),getStatus(item.getStatus()),true,null);
					html += Util.getPartAndTypeLable(new PartPK(item.getPartNumber(),item.getPartType()), item.getPartFrom());
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListPage.DeliveryDate"),item.getDeliveryDate(),false,null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListPage.ArriveDate"),item.getArriveDate(),false,null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListPage.DelayDays"),item.getDelayDays(),false,null);
					String name = BB2MobileTranslator.getString("SalesOrderDetailPage.MfrNameAndMpn");
					html += Util.createPropertyTag(name,getSalesOrderItemManufacturerTextArea(item.getSalesOrderItemManufacturer()),false,null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListPage.ShipVia"),item.getShipVia(),true,null);
					// Quantities show 4 decimals followed by the item's unit.
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.QtyOrdered"),ClientUtil.getNumberString(item.getQuantityOrdered(), 4) + " "+ item.getUnit(),true,null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.QtyShipped"),ClientUtil.getNumberString(item.getQuantityShipped(), 4)+ " "+ item.getUnit(),true,null);
					
			        // Discount, tax rate and unit price keep 4 decimals and the extended total
			        // keeps 2. All four become the no-permission text when the user lacks the
			        // view-sales-price permission.
			        String discount = ClientUtil.getNumberString(item.getDiscount(), 4);
			        String taxRate = ClientUtil.getNumberString(item.getTaxRate(), 4);
			        String unitPrice = ClientUtil.getNumberString(item.getPricePerUnit(), 4);
			        String total = ClientUtil.getNumberString(item.getExtendPrice(), 2);
			        if(!Util.haveViewSalesPricePermission(getRequest()))
			        {
			        	discount = BB2MobileTranslator.getString("Permission.NoPermission");
			        	taxRate = BB2MobileTranslator.getString("Permission.NoPermission");
			        	unitPrice = BB2MobileTranslator.getString("Permission.NoPermission");
			        	total = BB2MobileTranslator.getString("Permission.NoPermission");
			        }
			        html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPartOrNACheck.Disc"), discount, true, null);
			        html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPartOrNACheck.Tax"), taxRate, true, null);
			        
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.UnitPrice"),vo.getCurrency()+" "+unitPrice,true,null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Total"),vo.getCurrency()+" "+total,true,null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Comments"),item.getSalesOrderItemComments(),true,null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.PrivateNotes"),item.getSalesOrderItemPrivateNotes(),true,null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.PartDescription"),item.getSalesItemDescription(),true,null);
					
					// link every shipper that ships this item
					if(shipper != null)
					{
						Iterator iter = shipper.iterator();
						while(iter.hasNext())
						{
							SOShipperItemListResult sos = (SOShipperItemListResult) iter.next();
							// Matches on the item number alone, ignoring case, against every
							// shipper item of this order. Each match adds its own shipper link, so
							// an item shipped on several shippers lists each one.
							if(sos.getShipperItemPk().getShipperItemNumber().equalsIgnoreCase(item.getPk().getSalesOrderItemNumber()))
							{
								String shipperNumber = sos.getShipperItemPk().getShipperNumber();
								html += Util.createPropertyTag(BB2MobileTranslator.getString("ShipperDetailPage.ShipperNumber"),shipperNumber,false,Util.getSoShipperDetail(shipperNumber));
							}
						}
						
					}
					if(!"CLOSED".equalsIgnoreCase(vo.getStatus()))
					{
						html += Util.getSoItemEditAndDeleteItemURI(item.getPk().getSalesOrderNumber(),item.getPk().getSalesOrderItemNumber());
					}
				}
			}
		}
		html += "</form>";
		
		return html;
	}

	/**
	 * Joins each manufacturer as escaped name,part number followed by ';', then drops the final
	 * ';'. Two entries A/X and B/Y give A,X;B,Y, and an empty set gives an empty string. The set
	 * must not be null, since its iterator is taken directly.
	 */
	private String getSalesOrderItemManufacturerTextArea(Set<SalesOrderItemManufacturerVO> set)
	{
		String html = "";
		Iterator iter = set.iterator();
		while(iter.hasNext())
		{
			SalesOrderItemManufacturerVO manufact = (SalesOrderItemManufacturerVO)iter.next();
			html += escapeHtml(manufact.getManufacturerName()) +","+escapeHtml(manufact.getManufacturerPartNumber())+";";
		}
		if(html.length()>0)
		{
			html = html.substring(0,html.length()-1);
		}
		return html;
	}
	/**
	 * Builds a link to the customer/vendor address page labeled with the id, followed by the name
	 * and address fields separated by spaces, all escaped. vo must not be null, and any null field
	 * prints as the text null.
	 */
	private String getCustomerString(CustomerVendorAddressInfoVO vo)
	{
		
		return "<a href=\""+escapeHtml(Util.getCVAddressPageURI(vo.getId()))+"\">" 
		  + escapeHtml(vo.getId())+"</a> - "
		  + escapeHtml(vo.getName())+" "
		  + escapeHtml(vo.getAddress())+" "
		  + escapeHtml(vo.getAddress2())+" "
		  + escapeHtml(vo.getCity())+" "
		  + escapeHtml(vo.getState())+" "
		  + escapeHtml(vo.getCountry())+" "
		  + escapeHtml(vo.getZip());
	}

	/**
	 * Replaces the five HTML-special characters with entities and copies every other character
	 * unchanged, so a<b&'c' becomes a&lt;b&amp;&#39;c&#39;. String.valueOf turns a null value into
	 * the text null.
	 */
	private static String escapeHtml(Object value)
	{
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * URL-encodes a value as UTF-8 for a redirect query, so SO 1&2 becomes SO+1%262, and a null
	 * value is encoded as the text null. Every Java platform must support UTF-8, so the
	 * IllegalStateException path is not expected to run.
	 */
	private static String encodeParam(String value)
	{
		try
		{
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The breadcrumb holds only the home link.
	 */
	public LinkedHashMap<String, String> getBreadCrumbItems() 
	{
		LinkedHashMap items = new LinkedHashMap();
		items.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
		return items;
	}

	/**
	 * Returns null when soNumber is absent or only whitespace. Otherwise it loads the order by the
	 * trimmed number and lets server errors propagate.
	 */
	public Object getServerVO() throws Exception 
	{
	   
		String soNumber = getRequest().getParameter("soNumber");
		if(soNumber == null || soNumber.trim().isEmpty())
		{
			return null;
		}
		return ServerActionManager.getInstance(getRequest()).getSalesOrderById(soNumber.trim());
	}

	@Override
	public String getPageName() 
	{
		return BB2MobileTranslator.getString("ShowMessagePage.SoDetail");
	}
	
	/**
	 * Loads the shipper items recorded for the order. On a ServerActionException it writes the
	 * error to the response, prints the stack trace and returns null instead of throwing, so
	 * getDetailArea carries on without shipper links.
	 */
	private Collection getShipperItemFromSO(String soNumber)
	{
		Collection collection = null;
		try {
			collection = ServerActionManager.getInstance(getRequest())
			.getSOShipperItemListResultsOfSalesOrder(soNumber);
		} catch (ServerActionException e) {
			Util.showException(getResponse(), e);
			e.printStackTrace();
		}
		return collection;
	}
}
