/*
 * Renders the mobile detail page for a single purchase order. getServerVO looks the order up by
 * the trimmed poNumber request parameter. getDetailArea casts whatever getVO() holds to a
 * PurchaseOrderVO and builds one HTML string: header properties first, then one block per order
 * item. Monetary fields are prefixed with the order currency, and most cost figures pass through
 * Util.getCostPermission with the current request.
 */
package bb.mobile;

import bb.access.dao.BaseDao;
import bb.access.dao.PurchaseOrderDao;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.PartPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.common2.BB2Account;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Detail page for one purchase order, supplying the DAO, breadcrumbs, body HTML, lookup and title
 * that DetailPage expects.
 */
public class PurchaseOrderDetailPage extends DetailPage {
	
	public PurchaseOrderDetailPage(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}

	@Override
	public BaseDao createDao(BB2Account account) {
		// The DAO is bound to the account passed in, so each call gets a fresh instance for that
		// account.
		return new PurchaseOrderDao(account);
	}

	@Override
	public LinkedHashMap<String,String> getBreadCrumbItems(){
		LinkedHashMap<String,String> items = new LinkedHashMap<String,String>();
		items.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
		return items;
	}

	@Override
	public String getDetailArea() {
		// Any non-null value of another type in getVO() throws ClassCastException here.
		PurchaseOrderVO vo = (PurchaseOrderVO)getVO();
		String html = "";
		// With no order loaded, the method returns an empty string rather than failing.
		if(vo!=null){
			html = html + Util.createPropertyTag(BB2MobileTranslator.getString("PurchaseOrderDetailPage.PO"), vo.getPurchaseOrderNumber(),true,null);
			html = html + Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Status"), getStatus(vo.getStatus()),false,null);
			html = html + Util.createPropertyTag(BB2MobileTranslator.getString("PartDetailPage.Vendors"), getCustomerString(vo.getVendorAddressInfo()), false,null);
			html = html + Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.BillTo"), getCustomerString(vo.getBillToAddressInfo()), false,null);
			html = html + Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.ShipTo"), getCustomerString(vo.getShipToAddressInfo()), false,null);
			html = html + Util.createPropertyTag(BB2MobileTranslator.getString("PurchaseOrderDetailPage.PoDate"), vo.getPoDate(), false,null);
			// Prepay is formatted to two decimals but is not routed through getCostPermission,
			// unlike the subtotal, discount, tax and grand total below.
			html = html + Util.createPropertyTag(BB2MobileTranslator.getString("PurchaseOrderDetailPage.Prepay"), vo.getCurrency() + " " + ClientUtil.getNumberString(vo.getApPrepay(),2),true,null);
			// These totals are read with toString(), so a null subtotal, discount, freight, tax or
			// grand total throws NullPointerException.
			html = html + Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Total"), vo.getCurrency() + " " + Util.getCostPermission(vo.getSubTotal().toString(), getRequest()),true,null);
			html = html + Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListPage.Discount"), vo.getCurrency() + " " + Util.getCostPermission(vo.getTotalDiscount().toString(), getRequest()), true,null);
			html = html + Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.FreightTotal"), vo.getCurrency() + " " + vo.getTotalFreight().toString(),true,null);
			html = html + Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.TaxTotal"), vo.getCurrency() + " " + Util.getCostPermission(vo.getTotalTax().toString(), getRequest()), true,null);
			html = html + Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.GrandTotal"), vo.getCurrency() + " " + Util.getCostPermission(vo.getGrantTotal().toString(), getRequest()), true,null);
			html = html + Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Contact"), vo.getContact(),false,null);
			html = html + Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Comments"), vo.getPurchaseOrderComments(),true,null);
			html = html + Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.PrivateNotes"), vo.getPurchaseOrderPrivateNotes(),true,null);
			// The raw Set is cast element by element, and items are rendered in whatever order its
			// iterator yields.
			Set items = vo.getPurchaseOrderItem();
			if(items!=null){
				Iterator iter = items.iterator();
				while(iter.hasNext()){
					PurchaseOrderItemVO item = (PurchaseOrderItemVO)iter.next();
					// A horizontal rule separates each item block from the header and from the
					// previous item.
					html = html + "<hr />";
					// The item title joins order and item numbers with a dot, so order 1001 item 3
					// reads "1001.3".
					String itemTitle = item.getPk().getPurchaseOrderNumber() + "." + item.getPk().getPurchaseOrderItemNumber();
					html = html + Util.createPropertyTag(BB2MobileTranslator.getString("DetailPage.item"),"<strong>" + itemTitle + "</strong>",false,null);
					html = html + Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Status"),getStatus(item.getStatus()),true,null);
					html = html + Util.getPartAndTypeLable(new PartPK(item.getPartNumber(), item.getPartType()), item.getPartFrom());
					html = html + Util.createPropertyTag(BB2MobileTranslator.getString("ARInvoiceDetailPage.QtyOrdered"),item.getQuantityOrdered() + " " + item.getUnit(), true,null);
					// The received quantity is shown under the shipped-quantity label, in the same
					// unit as the ordered quantity.
					html = html + Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.QtyShipped"),item.getQuantityReceived() + " " + item.getUnit(), true,null);
					html = html + Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListPage.OriginalDeliveryDate"), item.getOriginal(),false,null);
					html = html + Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListPage.ArriveDate"), item.getArriveDate(),false,null);
					// Discount and tax rate are formatted to four decimals before the
					// cost-permission check.
					html = html + Util.createPropertyTag(BB2MobileTranslator.getString("ShipperDetailPage.Discount"), Util.getCostPermission(ClientUtil.getNumberString(item.getDiscount(),4), getRequest()), true,null);
					html = html + Util.createPropertyTag(BB2MobileTranslator.getString("ShipperDetailPage.TaxRate"), Util.getCostPermission(ClientUtil.getNumberString(item.getTaxRate(),4), getRequest()),true,null);
					html = html + Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Total"), vo.getCurrency() + " " + Util.getCostPermission(ClientUtil.getNumberString(item.getApTotal(),2), getRequest()),true,null);
					html = html + Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Comments"), item.getItemComments(),true,null);
					html = html + Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.PrivateNotes"), item.getItemPrivateNotes(),true,null);
					html = html + Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.PartDescription"), item.getDescription(),false,null);
				}
			}
		}
		return html;
	}
	
	/**
	 * Builds a link whose target and text are both the address record's id, followed by name and
	 * address fields joined by single spaces. vo must be non-null. A null field is concatenated as
	 * the text "null".
	 */
	private String getCustomerString(CustomerVendorAddressInfoVO vo){
		String a = "<a href=\"" + Util.getCVAddressPageURI(vo.getId()) + "\">" + vo.getId() + "</a>";
		return a + " - " +vo.getName() + " " + vo.getAddress() + " " + vo.getAddress2() + " " + vo.getCity() + " " + vo.getState()
		+ " " + vo.getCountry() + " " + vo.getZip();
	}

	@Override
	public Object getServerVO() throws Exception {
		// A missing or whitespace-only poNumber returns null without calling the server. Otherwise
		// the trimmed value is used, so " 1001 " looks up "1001".
		String poNumber = getRequest().getParameter("poNumber");
		if(poNumber!=null&&!poNumber.trim().isEmpty()){
			return ServerActionManager.getInstance(getRequest()).getPurchaseOrderByPoNumber(poNumber.trim());
		}
		return null;
	}

	@Override
	public String getPageName() {
		// The title comes from the translator, so it follows the active locale's resource strings.
		return BB2MobileTranslator.getString("PurchaseDetailPage.Title");
	}
}
