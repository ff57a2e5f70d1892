/*
 * Lists accounts-receivable invoices whose number matches a filter, one page at a time.
 * initRequestParameters reads "invoiceNumber", and that value then feeds the filter input, the
 * count query and the page fetch; both server calls also pass "ALL". Each row is built from a
 * title link to the invoice detail page, a left column and a right column. Money amounts are
 * masked when the request lacks the view-sales-price permission.
 */
package bb.mobile;

import bb.common.AccountsReceivableInfoVO;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ARInvoiceListPage  extends ListPage{
	
	/**
	 * This filter value is set only by initRequestParameters, so that method must run before the
	 * filter, count and fetch methods read it.
	 */
	private String invoiceNumber;

	public ARInvoiceListPage(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}

	@Override
	public void initRequestParameters() {
		this.invoiceNumber = this.getRequest().getParameter("invoiceNumber");
		// Only an absent parameter falls back to "I". A submitted empty string is kept and passed
		// to the server as it is.
		if(this.invoiceNumber == null){
			this.invoiceNumber = "I";
		}
		
	}

	@Override
	public String getSearchFilters() {
		return createInputFilter(BB2MobileTranslator.getString("ARInvoiceSearchPage.invoice"), "invoiceNumber", this.invoiceNumber);
	}

	@Override
	protected String getItemAdditionalArea(Object vo) {
		// Rows have no extra area below the two columns.
		return "";
	}

	@Override
	protected String getItemLeftColumn(Object vo) {
		// The cast relies on findServerData returning AccountsReceivableInfoVO elements.
		AccountsReceivableInfoVO item = (AccountsReceivableInfoVO)vo;
		String html = "";
		html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Status"), this.getStatus(item.getStatus()), true, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Customer"), item.getCustomerId(), false, Util.getCVAddressPageURI(item.getCustomerId()));
		
		html += Util.createPropertyTag(BB2MobileTranslator.getString("ARInvoiceDetailPage.DateShipped"), item.getDateShipped(), false, null);
		
		// Bill-to and ship-to ids are shown as links to their address pages, the same way as the
		// customer id.
		html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.BillTo"), item.getBillTo(), false, Util.getCVAddressPageURI(item.getBillTo()));
		html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.ShipTo"), item.getShipTo(), false, Util.getCVAddressPageURI(item.getShipTo()));
		
		html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.CustomerPO"), item.getCustomerPoNumber(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("general.SalesOrder"), item.getSalesOrderNumber(), false, Util.getSalesOrderDetailURI(item.getSalesOrderNumber()));
		return html;
	}

	@Override
	protected String getItemRightColumn(Object vo) {
		AccountsReceivableInfoVO item = (AccountsReceivableInfoVO)vo;
		String html = "";
		html += Util.createPropertyTag(BB2MobileTranslator.getString("ARInvoiceListPage.DateInvoice"), item.getDateInvoiced(), false, null);
		// The customer name is read from the nested address info, not from a field on the row
		// itself.
		html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.CustomerName"), item.getCustomerAddressInfo().getName(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("ARInvoiceListPage.PayDate"), item.getPaydate(), false, null);
		
		// Amounts are formatted with 2 as the getNumberString argument, matching the net total on
		// the detail page.
		String paid = ClientUtil.getNumberString(item.getPaid(), 2);
		String due = ClientUtil.getNumberString(item.getAmountDue(), 2);
		String invoiceTotal = ClientUtil.getNumberString(item.getGrandTotal(), 2);

		// When the permission is missing, the three amounts are replaced by the translated
		// no-permission text, which still gets the currency prefix.
		if(!Util.haveViewSalesPricePermission(this.getRequest())){
			paid = BB2MobileTranslator.getString("Permission.NoPermission");
			due = BB2MobileTranslator.getString("Permission.NoPermission");
			invoiceTotal = BB2MobileTranslator.getString("Permission.NoPermission");
		}
		
		html += Util.createPropertyTag(BB2MobileTranslator.getString("ARInvoiceListPage.Paid"), item.getCurrency() + " " + paid, true, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("ARInvoiceListPage.Due"), item.getCurrency() + " " + due, true, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("ARInvoiceListPage.InvoiceTotal"), item.getCurrency() + " " + invoiceTotal, true, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("ARInvoiceListPage.OurShipper"), item.getShipperNumber(), false, Util.getSoShipperDetail(item.getShipperNumber()));
		return html;
	}

	@Override
	public String[] getItemTitleLink(Object vo) {
		AccountsReceivableInfoVO item = (AccountsReceivableInfoVO)vo;
		// The array order is fixed: the href comes first, then the text shown, which is the
		// invoice number.
		String href = Util.getARInvoiceDetailURI(item.getInvoiceNumber());
		String text = item.getInvoiceNumber();
		return new String[]{href, text};
	}

	@Override
	public int getServerDataCount() throws Exception {
		// The count uses the same filter and "ALL" argument as findServerData, so the page count
		// agrees with the rows fetched.
		return ServerActionManager.getInstance(this.getRequest()).getARsCountByInvoiceNumber(this.invoiceNumber, "ALL");
	}

	@Override
	public Collection findServerData() throws Exception {
		// The start index and page size come from ListPage, so each call returns only the current
		// page.
		return ServerActionManager.getInstance(this.getRequest()).findARsByInvoiceNumber(this.invoiceNumber, "ALL", this.getListStartIndex(), this.getPageSize());
	}

	@Override
	public String getPageName() {
		return BB2MobileTranslator.getString("HomePage.SearchARInvoice");
	}

	@Override
	public String className() {
		// The simple class name identifies this list page to ListPage.
		return ARInvoiceListPage.class.getSimpleName();
	}

}
