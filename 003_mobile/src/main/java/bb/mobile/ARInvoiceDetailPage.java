/*
 * Builds the mobile detail page for one accounts-receivable invoice. getServerVO reads the
 * "arNumber" request parameter and looks the invoice up through ServerActionManager, and
 * getDetailArea renders the object returned by getVO as one HTML string. The page shows the header
 * fields first, then the money totals, then one block for each invoice item. Each block is joined
 * from Util.createPropertyTag calls. When the request lacks the view-sales-price permission, the
 * prices and totals are replaced by a translated no-permission text. Address parts are
 * HTML-escaped before they go into the markup.
 */
package bb.mobile;

import bb.common.AccountsReceivableItemVO;
import bb.common.AccountsReceivableVO;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.PartPK;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ARInvoiceDetailPage  extends DetailPage{
	
	public ARInvoiceDetailPage(HttpServletRequest request, HttpServletResponse response){
		super(request, response);
	}
	
	@Override
	public LinkedHashMap<String, String> getBreadCrumbItems() {
		// A LinkedHashMap keeps insertion order, and the trail here holds only the home link.
		LinkedHashMap<String, String> items = new LinkedHashMap<String, String>(); 
		items.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
		return items;
	}

	@Override
	public String getDetailArea() {
		// When there is no invoice, the method skips every block and returns an empty string, so
		// the page shows no properties.
		AccountsReceivableVO vo = (AccountsReceivableVO)this.getVO();
		String html = "";
		if(vo != null){
			String arInvoiceNumber = vo.getInvoiceNumber();
			// Where a value should link elsewhere, the last argument is a URI built from the same
			// number (sales order, shipper), and it is null for plain values.
			html += Util.createPropertyTag(BB2MobileTranslator.getString("ShipperDetailPage.ArNumber"), arInvoiceNumber, false, null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Status"), this.getStatus(vo.getStatus()), false, null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.So"), vo.getSalesOrderNumber(), false, Util.getSalesOrderDetailURI(vo.getSalesOrderNumber()));
			html += Util.createPropertyTag(BB2MobileTranslator.getString("ShipperDetailPage.ShipperNumber"), vo.getShipperNumber(), false, Util.getSoShipperDetail(vo.getShipperNumber()));
			html += Util.createPropertyTag(BB2MobileTranslator.getString("ARInvoiceDetailPage.ARDate"), vo.getDateInvoiced(), false, null);
			//Due date is shown from the pay date.
			html += Util.createPropertyTag(BB2MobileTranslator.getString("ARInvoiceDetailPage.DueDate"), vo.getPaydate(), false, null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("ARInvoiceDetailPage.Terms"), vo.getTerms(), false, null);
			// getCustomerString returns an empty string for a missing address, so customer,
			// bill-to and ship-to each still get a row.
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Customer"), this.getCustomerString(vo.getCustomerAddressInfo()), false, null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.BillTo"), this.getCustomerString(vo.getBillToAddressInfo()), false, null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.ShipTo"), this.getCustomerString(vo.getShipToAddressInfo()), false, null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPage.SalesMan"), vo.getSalesman(), false, null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("ShipperDetailPage.ShippedBy"), vo.getShippedBy(), false, null);
			
			// These are typed Object so that each variable can hold either the figure from the
			// invoice or the translated no-permission text put in below.
			Object subUnitTotal = vo.getSubUnitTotal();
			Object subDiscountTotal = vo.getSubDiscountTotal();
			Object subNetTotal = vo.getSubNetTotal();
			Object taxTotal = vo.getTaxTotal();
			Object grandTotal = vo.getGrandTotal();
			Object amountDue = vo.getAmountDue();
			
			// Masking happens before rendering, so the rows below print whichever value is left in
			// each variable.
			if(!Util.haveViewSalesPricePermission(this.getRequest())){
				subUnitTotal = BB2MobileTranslator.getString("Permission.NoPermission");
				subDiscountTotal = BB2MobileTranslator.getString("Permission.NoPermission");
				subNetTotal = BB2MobileTranslator.getString("Permission.NoPermission");
				taxTotal = BB2MobileTranslator.getString("Permission.NoPermission");
				grandTotal = BB2MobileTranslator.getString("Permission.NoPermission");
				amountDue = BB2MobileTranslator.getString("Permission.NoPermission");
			}
			// The currency is prefixed even when the value is masked, so a user without permission
			// sees the currency code, a space, then the no-permission text.
			html += Util.createPropertyTag(BB2MobileTranslator.getString("ARInvoiceDetailPage.SubUnitTotal"), vo.getCurrency() + " " + subUnitTotal, true, null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("ARInvoiceDetailPage.DiscountTotal"), vo.getCurrency() + " " + subDiscountTotal, true, null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("ARInvoiceDetailPage.NetTotal"), vo.getCurrency() + " " + subNetTotal, true, null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.TaxTotal"), vo.getCurrency() + " " + taxTotal, true, null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.FreightTotal"), vo.getCurrency() + " " + vo.getFreightTotal(), true, null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("ARInvoiceDetailPage.GrandTotal"), vo.getCurrency() + " " + grandTotal, true, null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("ARInvoiceDetailPage.AmountDue"), vo.getCurrency() + " " + amountDue, true, null);
			
			
			// The raw Set is walked through an Iterator with a cast on each element. A null set
			// simply adds no item blocks.
			Set items = vo.getAccountsReceivableItems();
			if(items != null){
				for(Iterator iter = items.iterator(); iter.hasNext();){
					AccountsReceivableItemVO item = (AccountsReceivableItemVO) iter.next();
					// A horizontal rule comes before each item, separating it from the totals and
					// from the previous item.
					html += "<hr />";
					// The title joins the invoice number and the item number with a dot, e.g.
					// invoice 1001 item 2 gives "1001.2". It is wrapped in strong tags for
					// emphasis.
					String itemTitle = item.getPk().getInvoiceNumber() + "." + item.getPk().getInvoiceItemNumber();
					html += Util.createPropertyTag(BB2MobileTranslator.getString("DetailPage.item"), "<strong>" + itemTitle + "</strong>", false, null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Status"), this.getStatus(item.getStatus()), true, null);
					html += Util.getPartAndTypeLable(new PartPK(item.getPartNumber(), item.getPartType()),item.getPartFrom());
					// Quantities use 4 as the getNumberString argument, the same as unit price,
					// discount and tax rate, while the net amount below uses 2. The unit is
					// appended after a space.
					html += Util.createPropertyTag(BB2MobileTranslator.getString("ARInvoiceDetailPage.QtyOrdered"), ClientUtil.getNumberString(item.getQtyOrdered(), 4) + " " + item.getUnit(), true, null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("ARInvoiceDetailPage.QtyShipped"), ClientUtil.getNumberString(item.getQtyShipped(), 4) + " " + item.getUnit(), true, null);
					String unitPrice = ClientUtil.getNumberString(item.getListPrice(), 4);
					String discount = ClientUtil.getNumberString(item.getDiscount(), 4);
					String taxRate = ClientUtil.getNumberString(item.getTaxRate(), 4);
					String arNet = ClientUtil.getNumberString(item.getArNet(), 2);
					// The permission is checked again for every item and masks the four
					// price-related strings. Quantities stay visible.
					if(!Util.haveViewSalesPricePermission(this.getRequest())){
						unitPrice = BB2MobileTranslator.getString("Permission.NoPermission");
						discount = BB2MobileTranslator.getString("Permission.NoPermission");
						taxRate = BB2MobileTranslator.getString("Permission.NoPermission");
						arNet = BB2MobileTranslator.getString("Permission.NoPermission");
					}
					
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.UnitPrice"), vo.getCurrency() + " " + unitPrice, true, null);
					// Discount and tax rate are printed without the currency prefix that unit
					// price and total receive.
					html += Util.createPropertyTag(BB2MobileTranslator.getString("ShipperDetailPage.Discount"), discount, true, null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("ShipperDetailPage.TaxRate"), taxRate, true, null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Total"), vo.getCurrency() + " " + arNet, true, null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("ARInvoiceDetailPage.DateShipped"), item.getDateShipped(), false, null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("ShipperDetailPage.ShipperNumber"), item.getShipperNumber(), false, Util.getSoShipperDetail(item.getShipperNumber()));
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Comments"), item.getInvoiceComments(), true, null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.PrivateNotes"), item.getInvoicePrivateNotes(), true, null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.PartDescription"), item.getDescription(), false, null);
				}
			}
		}
				
		return html;
	}
	
	/**
	 * Produces a link on the address id that points to the address page, followed by " - " and the
	 * name, street lines, city, state, country and zip, separated by single spaces.
	 */
	private String getCustomerString(CustomerVendorAddressInfoVO vo){
		if (vo == null)
			return "";
		return "<a href=\"" + Util.getCVAddressPageURI(vo.getId()) + "\">" + vo.getId() + "</a> - " + escapeHtml(vo.getName()) 
				+ " " + escapeHtml(vo.getAddress()) + " " + escapeHtml(vo.getAddress2()) + " " + escapeHtml(vo.getCity()) + " " + escapeHtml(vo.getState()) + " " + escapeHtml(vo.getCountry()) + " " + escapeHtml(vo.getZip());
	}
	
	/**
	 * String.valueOf turns a null field into the text "null", so an empty address part shows that
	 * word. The "&" is replaced first so the entities added by the later replacements are not
	 * escaped a second time.
	 */
	private static String escapeHtml(Object value){
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	@Override
	public Object getServerVO() throws Exception {
		// The number is trimmed before lookup. A missing or blank parameter skips the server call
		// and returns null, which leaves the detail area empty.
		String shipperNumber = this.getRequest().getParameter("arNumber");
		AccountsReceivableVO vo = null;
		if(shipperNumber != null && !shipperNumber.trim().isEmpty()){
			vo = ServerActionManager.getInstance(this.getRequest()).findARByPk(shipperNumber.trim());
		}
		return vo;
	}

	@Override
	public String getPageName() {
		// The title is a translated fixed string; it does not depend on the invoice.
		return BB2MobileTranslator.getString("ARInvoiceDetailPage.ArInvoiceTitle");
	}



}
