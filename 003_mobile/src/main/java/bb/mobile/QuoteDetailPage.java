/*
 * Renders a mobile detail page for one quote and routes the buttons posted back from it.
 * getServerVO loads the quote named by the "qo" parameter, and getDetailArea turns that value
 * object into HTML property rows, one block per quote item. The button helpers emit submit inputs
 * plus hidden quoteNumber and quoteItem fields that post back to this same page class. On that
 * post, init reads which button name is present and redirects to the matching page, or calls the
 * server to copy the quote into a sales order. The escapeHtml helper protects text inserted into
 * markup and attribute values.
 */
package bb.mobile;

import bb.common.CustomerVendorAddressInfoVO;
import bb.common.PartPK;
import bb.common.QuoteItemVO;
import bb.common.QuoteVO;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionException;
import bb.mobile.server.ServerActionManager;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class QuoteDetailPage extends DetailPage
{

	public QuoteDetailPage(HttpServletRequest req, HttpServletResponse res)
	{
		super(req, res);
	}

	
	/**
	 * Checks the button parameters in a fixed order: approve, add item, edit quote, edit item,
	 * delete item, then copy to sales order. The first one present wins and returns, because a
	 * response can be redirected only once. A request with no button parameter falls through, so
	 * the page renders normally.
	 */
	@Override
	public void init() 
	{
		super.init();

		String approveButton = getRequest().getParameter("approveButton");
		String quoteNumber = getRequest().getParameter("quoteNumber");
		String quoteEditButton = getRequest().getParameter("quoteEditButton");
		String addQuoteItemButton = getRequest().getParameter("addQuoteItemButton");
		String quoteItemEditButton = getRequest().getParameter("quoteItemEditButton");
		String quoteItemDeleteButton = getRequest().getParameter("quoteItemDeleteButton");
		String quoteItem = getRequest().getParameter("quoteItem");
		String copyToSOButton = getRequest().getParameter("copyToSOButton");
		
		if (approveButton != null)
		{			
			// Sends the user to the shared message page. Message and title are passed as
			// translator keys with a "BB2MobileTranslator:" prefix. The return page's own
			// parameters are joined with "|" instead of "&", so they stay inside the single
			// returnPage value. For quote Q100 that value is
			// OrderCheckPage|soNumber=Q100|orderType= followed by the quote order type.
			String redirectUrl = "?pageClass=ShowMessagePage&message=" + "BB2MobileTranslator:"+"OrderCheckPage.Approve"
					+"&pageName=" + "BB2MobileTranslator:"+"QuoteDetailPage.QtApprove&returnPage=" + OrderCheckPage.class.getSimpleName()
					+ "|soNumber=" + quoteNumber + "|orderType=" + Util.OrderType.quoteType + "&buttonMess="+"BB2MobileTranslator:"+"Util.Approve";
			
			try
			{
				getResponse().sendRedirect(redirectUrl);
			}
			catch (IOException e)
			{
				Util.showException(getResponse(), e);
			}
			return;
		}
		
		if (addQuoteItemButton != null)
		{
			// Adding an item reuses QuoteAddPage with nextstep set to QuoteUpdatePartType. The
			// quote is passed as "qt", and addItem=true distinguishes this from an item edit.
			String redirectUrl = "?pageClass=" + QuoteAddPage.class.getSimpleName()
					+ "&nextstep=" + QuoteUpdatePartType.class.getSimpleName()
					+ "&qt=" + quoteNumber
					+ "&addItem=true";
			
			try
			{
				getResponse().sendRedirect(redirectUrl);
			}
			catch (IOException e)
			{
				Util.showException(getResponse(), e);
			}
			
			return;
		}
		
		if (quoteEditButton != null)
		{
			// The quote-level edit passes the number as "qo", while the item flows below pass it
			// as "qt".
			String redirectUrl = "?pageClass=" + QuoteUpdatePage.class.getSimpleName() + "&qo=" + quoteNumber;
			
			try
			{
				getResponse().sendRedirect(redirectUrl);
			}
			catch (IOException e)
			{
				Util.showException(getResponse(), e);
			}
			
			return;
		}
		
		if (quoteItemEditButton != null)
		{
			// Item edit goes through the same QuoteAddPage flow as adding. It also carries the
			// item number from the hidden quoteItem field, with isEdit=true.
			String redirectUrl = "?pageClass=" + QuoteAddPage.class.getSimpleName()
					+ "&nextstep=" + QuoteUpdatePartType.class.getSimpleName()
					+ "&qt=" + quoteNumber
					+ "&qi=" + quoteItem
					+ "&isEdit=true";
			
			try
			{
				getResponse().sendRedirect(redirectUrl);
			}
			catch (IOException e)
			{
				Util.showException(getResponse(), e);
			}
			
			return;
		}
		
		if (quoteItemDeleteButton != null)
		{
			// This page deletes nothing itself. It only forwards quote, item and isDelete=true to
			// QuoteUpdatePage.
			String redirectUrl = "?pageClass=" + QuoteUpdatePage.class.getSimpleName() 
					+ "&qt=" + quoteNumber
					+ "&qi=" + quoteItem
					+ "&isDelete=true";
			
			try
			{
				getResponse().sendRedirect(redirectUrl);
			}
			catch (IOException e)
			{
				Util.showException(getResponse(), e);
			}
			
			return;
		}
		
		// Copy to sales order takes two round trips. The first post carries neither yes nor no, so
		// the user is sent to a yes/no message page. Its returnPage posts back here with
		// quoteNumber and copyToSOButton=true, plus the chosen answer.
		if(copyToSOButton != null)
		{
			String yes = getRequest().getParameter("yes");
			String no = getRequest().getParameter("no");
			String soNumber = "";
			
			try
			{
				if(yes != null)
				{
					// A yes answer passes true to the server copy, and a no answer passes false.
					// The new sales order number then drives the redirect in toSoDetail.
					soNumber = ServerActionManager.getInstance(getRequest()).copyQuoteToSalesOrder(quoteNumber,true);
					toSoDetail(soNumber);
				}
				else if (no != null)
				{
					soNumber = ServerActionManager.getInstance(getRequest()).copyQuoteToSalesOrder(quoteNumber,false);
					toSoDetail(soNumber);
				}
				else
				{
					// ask whether the quote should be closed after copying it to a sales order
					try 
					{
						getResponse().sendRedirect("?pageClass=ShowMessagePage&message=" + "BB2MobileTranslator:" + "QuoteDetailPage.CloseThisQuoteAftertoSO" + "&pageName=" + "BB2MobileTranslator:" + "QuoteDetailPage.CheckCopytoSO" + "&returnPage=" 
								+ QuoteDetailPage.class.getSimpleName() + "|quoteNumber=" +quoteNumber + "|copyToSOButton=true" + "&isYesNoButton=true");
					} 
					catch (IOException ignore) 
					{
						ignore.printStackTrace();
					}
				}
			}
			catch (ServerActionException ignore)
			{
				// A failed server copy is reported through ClientUtil and no redirect happens, so
				// the detail page renders instead.
				ClientUtil.showException(ignore);
			}
		}				
	}

	
	@Override
	public LinkedHashMap<String, String> getBreadCrumbItems()
	{
		// The breadcrumb trail holds only the home entry. The insertion order of the LinkedHashMap
		// is the display order.
		LinkedHashMap<String, String> items = new LinkedHashMap<String, String>();
		items.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
		return items;
	}
	

	@Override
	public String getDetailArea() 
	{
		// With no loaded quote, only an empty form is returned.
		QuoteVO vo = (QuoteVO) getVO();
		
		// The quote-level edit, add and copy buttons are written without form tags of their own.
		// They submit through this form, which posts back to this class along with its hidden
		// quoteNumber.
		String html = "<form method=\"post\" action=\"?pageClass=" + QuoteDetailPage.class.getSimpleName() + "\">";
		
		if (vo != null)
		{
			html += Util.createPropertyTag(BB2MobileTranslator.getString("QuoteDetailPage.QoNumber"), vo.getQuoteNumber().toUpperCase(), true, null);
			
			// Only a quote whose status is NOT REVIEWED, in any letter case, gets the approve
			// control. That control posts approveButton back to init.
			if ("NOT REVIEWED".equalsIgnoreCase(vo.getStatus()))
			{
				html += Util.createApproveButtonTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Status"), getStatus(vo.getStatus()), false);
			}
			else
			{
				html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Status"), getStatus(vo.getStatus()), true, null);
			}
			
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Customer"), getCustomerString(vo.getCustomerAddressInfo()), false, null);
			
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.BillTo"), getCustomerString(vo.getBillToAddressInfo()), false, null);
			
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.ShipTo"), getCustomerString(vo.getShipToAddressInfo()), false, null);

			html += Util.createPropertyTag(BB2MobileTranslator.getString("QuoteListPage.CustomerRefNumber"), escapeHtml(vo.getCustomerRefNumber()), false, null);
			
			html += Util.createPropertyTag(BB2MobileTranslator.getString("QuoteDetailPage.QoDate"), vo.getQuoteDate(), false, null);
			
			html += Util.createPropertyTag(BB2MobileTranslator.getString("QuoteUpdatePage.ValidThru"), vo.getValidThru(), false, null);
			
			html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPage.SalesMan"), escapeHtml(vo.getSalesman()), false, null);
			
			html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPage.Incoterm"), vo.getIncoterm(), true, null);
			
			html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPage.IncotermPlacePort"), escapeHtml(vo.getIncotermPlacePort()), true, null);

			html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPage.Carrier"), escapeHtml(vo.getCarrier()), false, null);
			
			html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPage.CarrierAcc"), escapeHtml(vo.getCarrierAccount()), false, null);
			
			html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPage.Terms"), vo.getTerms(), false, null);			
			
			
			// Totals are formatted to two decimals. Without the view-sales-price permission,
			// subtotal, tax and grand total are replaced by the no-permission text. The freight
			// total below is shown either way.
			String total = ClientUtil.getNumberString(vo.getSubTotal(), 2);
			String taxTotal = ClientUtil.getNumberString(vo.getTotalTax(), 2);
			String grandTotal = ClientUtil.getNumberString(vo.getGrantTotal(), 2);
			if(!Util.haveViewSalesPricePermission(getRequest()))
			{
				total = BB2MobileTranslator.getString("Permission.NoPermission");
				taxTotal = BB2MobileTranslator.getString("Permission.NoPermission");
				grandTotal = BB2MobileTranslator.getString("Permission.NoPermission");
			}
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Total"), vo.getCurrency() + " " + total, true, null);
			
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.FreightTotal"), vo.getCurrency() + " " + ClientUtil.getNumberString(vo.getTotalFreight(), 2), true, null);
			
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.TaxTotal"), vo.getCurrency() + " " + taxTotal, true, null);
			
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.GrandTotal"), vo.getCurrency() + " " + grandTotal, true, null);
			
			
			// Closed quotes get no action buttons. Only OPEN quotes also get copy to sales order,
			// while any other status, such as NOT REVIEWED, gets just edit and add item.
			if (!"CLOSED".equalsIgnoreCase(vo.getStatus()))
			{	
				if ("OPEN".equalsIgnoreCase(vo.getStatus()))
					html += getQtEditAndCopyToSOAndAddItemURI(vo.getQuoteNumber());
				else
					html += getQtEditAndAddItemURI(vo.getQuoteNumber());
			}
			
			// The item set is iterated raw and cast per element, so items appear in the set's own
			// iteration order.
			Set items = vo.getQuoteItems();			
			if (items != null)
			{
				QuoteItemVO item = null;
				Iterator iter = items.iterator();
				
				while (iter.hasNext())
				{
					item = (QuoteItemVO)iter.next();
					html += "<hr />";
					
					// The item title joins quote and item number with a dot, for example Q100 and
					// item 3 give Q100.3.
					String itemTitle = escapeHtml(item.getPk().getQuoteNumber() + "." + item.getPk().getQuoteItemNumber());
					
 					html += Util.createPropertyTag(BB2MobileTranslator.getString("DetailPage.item"), "<strong>" + itemTitle + "</strong>", false, null);
					
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Status"), getStatus(item.getStatus()), true, null);
					
					html += Util.getPartAndTypeLable(new PartPK(item.getPartNumber(), item.getPartType()), item.getPartFrom());
					
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListPage.Mfg"), escapeHtml(item.getMfg()), false, null);
					
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListPage.ShipVia"), escapeHtml(item.getShipVia()), false, null);
					
					html += Util.createPropertyTag(BB2MobileTranslator.getString("QuoteUpdatePartOrNACheck.ShipTerm"), escapeHtml(item.getDelivery()), false, null);
					
					
					// Quantity uses four decimals followed by the escaped unit, for example
					// 12.5000 EA.
					html += Util.createPropertyTag(BB2MobileTranslator.getString("ShipperDetailPage.SOQty"), ClientUtil.getNumberString(item.getQuoteQuantity(), 4) + " " + escapeHtml(item.getUnit()), false, null);
					
					String unitPrice = ClientUtil.getNumberString(item.getPricePerUnit(), 4);
					String discount = ClientUtil.getNumberString(item.getDiscount(), 4);
					String taxRate = ClientUtil.getNumberString(item.getTaxRate(), 4);
					String subTotal = ClientUtil.getNumberString(item.getExtendPrice(),2);
					// The permission check is repeated for every item. It masks unit price,
					// discount, tax rate and the extended price.
					if(!Util.haveViewSalesPricePermission(getRequest()))
					{
						unitPrice = BB2MobileTranslator.getString("Permission.NoPermission");
						discount = BB2MobileTranslator.getString("Permission.NoPermission");
						taxRate = BB2MobileTranslator.getString("Permission.NoPermission");
						subTotal = BB2MobileTranslator.getString("Permission.NoPermission");
					}
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.UnitPrice"), unitPrice, true, null);
					
					html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPartOrNACheck.Disc"), discount, true, null);
					
					html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPartOrNACheck.Tax"), taxRate, true, null);
					
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Total"), vo.getCurrency() + " " + subTotal, true, null);
					
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Comments"), escapeHtml(item.getQuoteItemComments()), false, null);
					
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.PrivateNotes"), escapeHtml(item.getQuoteItemPrivateNotes()), false, null);
					
					
					// Item buttons depend on the parent quote's status, not the item's own status.
					if (!"CLOSED".equalsIgnoreCase(vo.getStatus()))
						html+= getQtItemEditAndDeleteItemURI(item.getPk().getQuoteNumber(), item.getPk().getQuoteItemNumber());
				}				
			}

		}
		
		html += "</form>";
		
		return html;		
	}

	
	/**
	 * A missing address block renders as an empty string. Otherwise the customer id links to its
	 * address page, followed by name, address lines, city, state, country and zip separated by
	 * spaces.
	 */
	private String getCustomerString(CustomerVendorAddressInfoVO vo)
	{
		if (vo == null)
			return "";
		
		return "<a href=\"" + escapeHtml(Util.getCVAddressPageURI(vo.getId())) + "\">" + escapeHtml(vo.getId()) + "</a>"
			+ " - " + escapeHtml(vo.getName()) + " " + escapeHtml(vo.getAddress()) + " " + escapeHtml(vo.getAddress2()) + " " + escapeHtml(vo.getCity()) + " " + escapeHtml(vo.getState()) + " " + escapeHtml(vo.getCountry()) + " " + escapeHtml(vo.getZip());
	}

	
	/**
	 * Escapes the five HTML-significant characters for text and attribute values, e.g. a<b"c
	 * becomes a&lt;b&quot;c. A null input returns null rather than "".
	 */
	private static String escapeHtml(String s)
	{
		if (s == null)
			return null;
		
		// The builder starts at the input length and grows when entities lengthen the text.
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	
	@Override
	public Object getServerVO() throws Exception
	{
		// The quote number is trimmed before use. A missing or blank "qo" returns null without
		// calling the server.
		String qoNumber = getRequest().getParameter("qo");
		if(qoNumber != null && !qoNumber.trim().isEmpty())
		{
			return ServerActionManager.getInstance(getRequest()).getQuoteById(qoNumber.trim());
		}
		else
			return null;
	}


	@Override
	public String getPageName()
	{
		// The page title comes from a translator key and is not tied to the quote number.
		return BB2MobileTranslator.getString("ShowMessagePage.QoDetail");
	}

	
	private String getQtItemEditAndDeleteItemURI(String qt, String qi)
	{
		// Each item gets its own small form, so its hidden quoteNumber and quoteItem travel only
		// with that item's edit and delete buttons.
		String html = "<form method=\"post\" action=\"?pageClass=" + QuoteDetailPage.class.getSimpleName() + "\">";
		
		// Both hidden values are escaped because they are placed inside double-quoted attribute
		// values.
		html += "<input type=\"hidden\" name=\"quoteNumber\" id=\"quoteNumber\" value=\"" + escapeHtml(qt) + "\">";
		html += "<input type=\"hidden\" name=\"quoteItem\" id=\"quoteItem\" value=\"" + escapeHtml(qi) + "\">";
		
		// The two submit buttons differ only by name. init tells edit from delete by which
		// parameter is present.
		html += "<p>"
		     + "<input type=\"submit\" name=\"quoteItemEditButton\" id=\"quoteItemEditButton\" value=\"" + BB2MobileTranslator.getString("general.EditItem") + "\">"
		     + " &nbsp;&nbsp;|&nbsp;&nbsp; "
		     + "<input type=\"submit\" name=\"quoteItemDeleteButton\" id=\"quoteItemDeleteButton\" value=\"" + BB2MobileTranslator.getString("general.DeleteItem") + "\">"
		     + "</p>";
		
		html += "</form>";
		
		return html;
	}

	
	private String getQtEditAndAddItemURI(String qt)
	{
		// Returns bare inputs without a form. It must be placed inside the form opened by
		// getDetailArea, or the buttons would post nothing.
		String html = "";
		
		html += "<input type=\"hidden\" name=\"quoteNumber\" id=\"quoteNumber\" value=\"" + escapeHtml(qt) + "\">";
		
		html += "<p>"
		     + "<input type=\"submit\" id=\"quoteEditButton\" name=\"quoteEditButton\" value=\"" + BB2MobileTranslator.getString("general.Edit") + "\">"
		     + " &nbsp;&nbsp;|&nbsp;&nbsp; "
		     + "<input type=\"submit\" name=\"addQuoteItemButton\" id =\"addQuoteItemButton\" value=\"" + BB2MobileTranslator.getString("general.AddItem") + "\">"
		     + "</p>";
		     
		
		return html;
		
	}
	
	/**
	 * Same as getQtEditAndAddItemURI, plus the copyToSOButton that starts the two-step copy flow
	 * in init. It is emitted only for OPEN quotes.
	 */
	private String getQtEditAndCopyToSOAndAddItemURI(String qt)
	{
		String html = "";
		
		html += "<input type=\"hidden\" name=\"quoteNumber\" id=\"quoteNumber\" value=\"" + escapeHtml(qt) + "\">";
		
		html += "<p>"
		     + "<input type=\"submit\" id=\"quoteEditButton\" name=\"quoteEditButton\" value=\"" + BB2MobileTranslator.getString("general.Edit") + "\">"
		     + " &nbsp;&nbsp;|&nbsp;&nbsp; "
		     + "<input type=\"submit\" name=\"addQuoteItemButton\" id =\"addQuoteItemButton\" value=\"" + BB2MobileTranslator.getString("general.AddItem") + "\">"
		     + " &nbsp;&nbsp;|&nbsp;&nbsp; "
		     + "<input type=\"submit\" name=\"copyToSOButton\" id=\"copyToSOButton\" value=\"" + BB2MobileTranslator.getString("QuoteDetailPage.CopytoSO") + "\">"
		     + "</p>";
		
		return html;		
	}
	
	/**
	 * A null sales order number sends no redirect, so the current page renders. A failed redirect
	 * is only printed to the error stream.
	 */
	private void toSoDetail(String soNumber)
	{
		if(soNumber != null)
		{
			try 
			{
				getResponse().sendRedirect(Util.getSalesOrderDetailURI(soNumber));
			} 
			catch (IOException ignore) 
			{
				ignore.printStackTrace();
			}
		}
	}
}
