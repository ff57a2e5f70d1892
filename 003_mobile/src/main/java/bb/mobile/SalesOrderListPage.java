/*
 * Renders a paged, filterable mobile list of sales order items. initRequestParameters copies the
 * status, salesman, part and customer filters from the request into fields, and the filter widgets
 * built in getSearchFilters write those same parameter names back into the page URI.
 * findServerData and getServerDataCount send the same field set, plus the partType request
 * parameter, to the server action manager, so the rows shown and the total count use one set of
 * criteria. Many filter fields are never assigned here and are always sent with their initial
 * values. Each row object is cast to SalesOrderItemListResult and rendered as a title link, two
 * property columns and a comment area.
 */
package bb.mobile;

import bb.common.SalesOrderItemListResult;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SalesOrderListPage extends ListPage {
	private String partNumberLike = null;
	/**
	 * Initial value only; both server calls overwrite it with the partType request parameter,
	 * which may be null.
	 */
	private String partType = "";
	private String customerIdLike = null;
	private String includeCustomerIds = null;
	private String excludeCustomerIds = null;
	private String productCode = null;
	private String commodityCode = null;
	private String projectName = null;
	private String relatedDoc = null;
	/**
	 * Sent as the date criterion on every query, with fromDate and toDate left null.
	 */
	private String dateType = "SO DATE";
	private Date fromDate = null;
	private Date toDate = null;
	private String currency = null;
	private String salesCodeId = null;
	private String accountNumber = null;
	/**
	 * Company unit sent as "0" on every query; nothing on this page changes it.
	 */
	private String companyUnitId = "0";
	private boolean isHold = false;
	private String state = null;

	/**
	 * Never null once initRequestParameters has run, because blank input becomes "ALL".
	 */
	private String status = null;
	/**
	 * Raw request value; only a case-insensitive "my" has an effect, in the server calls.
	 */
	private String salesman = null;

	public SalesOrderListPage(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	@Override
	public String getPageName() {
		return BB2MobileTranslator.getString(
				"HomePage.SearchSalesOrderByPart");
	}

	@Override
	public String getSearchFilters() {
		// "ALL" matches the default that initRequestParameters assigns, so it shows as the current
		// choice on a first visit.
		String[] statusOptions = { "ALL", "NOT REVIEWED", "OPEN", "CANCELLED",
				"CLOSED" };
		// Each option gets a link that rebuilds this page's URI with only the status parameter
		// replaced.
		Generator statusUrlGenerator = new Generator() {

			@Override
			public String generate(String option) {
				return Util.recreatePageURINoPageIndex(
						SalesOrderListPage.this, "status", option);
			}
		};
		String statusOption = createSearchFilter(
				BB2MobileTranslator.getString("ListPage.ByStatus"),
				statusOptions, status, statusUrlGenerator);

		// Choosing "My" is matched case-insensitively later and becomes the user's display name;
		// "ALL" sends an empty salesman value.
		String[] salesmanOptions = { "ALL", "My" };
		Generator salesmanUrlGenerator = new Generator() {

			@Override
			public String generate(String option) {
				return Util.recreatePageURINoPageIndex(
						SalesOrderListPage.this, "salesman", option);
			}
		};
		String salesmanOption = createSearchFilter(
				BB2MobileTranslator.getString("ListPage.BySalesman"),
				salesmanOptions, salesman, salesmanUrlGenerator);

		// The field names partNumber and customerNumber are the request parameters read back in
		// initRequestParameters, and the current filter values prefill the inputs.
		String inputOption = createInputFilter(new String[] {
				BB2MobileTranslator.getString("ListPage.ByPart"),
				BB2MobileTranslator.getString("ListPage.Customer") },
				new String[] { "partNumber", "customerNumber" },
				new String[] { partNumberLike, customerIdLike });

		return statusOption+salesmanOption+inputOption;
	}

	/**
	 * No quick search entries for this page; an empty map is returned.
	 */
	@Override
	public LinkedHashMap<String, String> getQuickSearchItems() {
		LinkedHashMap<String, String> quickSearch = new LinkedHashMap<String, String>();
		return quickSearch;
	}

	@Override
	public String[] getItemTitleLink(Object data) {
		SalesOrderItemListResult x = (SalesOrderItemListResult) data;
		// The link uses only the order number, while the title adds item and part, e.g. order
		// 1001, item 2, part ABC-1 gives "1001.2 ABC-1".
		String tileLink = Util.getSalesOrderDetailURI(x.getSoNumber());
		String titleText = x.getSoNumber() + "." + x.getSoItemNumber() + " "
				+ x.getPartPk().getPartNumber();
		String[] arr = { tileLink, titleText };
		return arr;
	}

	@Override
	public String getItemLeftColumn(Object data) {
		SalesOrderItemListResult x = (SalesOrderItemListResult) data;

		// Unit price and discount use 4 decimals, the line total 2.
		String unitPrice = ClientUtil.getNumberString(x.getPricePerUnit(), 4);
		String itemTotal = ClientUtil.getNumberString(x.getExtendPrice(), 2);
		String discount = ClientUtil.getNumberString(x.getDiscount(), 4) + "%";
		// Without the view-price permission all three values become the no-permission text; the
		// currency code is still prefixed to price and total below.
		if(!Util.haveViewSalesPricePermission(getRequest())) {
			unitPrice = BB2MobileTranslator.getString("Permission.NoPermission");
			itemTotal = BB2MobileTranslator.getString("Permission.NoPermission");
			discount = BB2MobileTranslator.getString("Permission.NoPermission");
			
		}

		// Only the customer tag carries a link, to that customer's address page; the rest pass
		// null.
		return Util.createPropertyTag(
				BB2MobileTranslator.getString("SalesOrderDetailPage.Status"),
				getStatus(x.getStatus()), true, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderDetailPage.Customer"),
						x.getCustomerId(), false,
						Util.getCVAddressPageURI(x.getCustomerId()))
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderDetailPage.CustomerPO"),
						x.getCustomerPo(), false, null)
				+ Util.getPartAndTypeLable(x.getPartPk(), x.getPartFrom())
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.PartFrom"),
						Util.getPartForm(x.getPartFrom()), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.CommonityCode"),
						x.getCommodityCode(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.Quantity"),
						ClientUtil.getNumberString(x.getOrderedQty(), 4) + " "
								+ x.getUnit(), true, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderDetailPage.UnitPrice"),
						x.getCurrency() + " " + unitPrice, true, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.ItemTotal"),
						x.getCurrency() + " " + itemTotal, true, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.Discount"),
						discount, true, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.SODate"),
						x.getSoDate(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.DeliveryDate"),
						x.getDeliveryDate(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.OriginalDeliveryDate"),
						x.getOriginalDelivery(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.LastShipDate"),
						x.getLastShippedDate(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.ArriveDate"),
						x.getArriveDate(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.DelayDays"),
						x.getDelayDays(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.Salesman"),
						x.getSalesman(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.ProductCode"),
						x.getProductCode(), false, null);

	}

	@Override
	public String getItemRightColumn(Object data) {
		SalesOrderItemListResult x = (SalesOrderItemListResult) data;

		// Right column holds project, sales code, stock and shipment quantities, manufacturer and
		// location fields, all with null links.
		return Util.createPropertyTag(
				BB2MobileTranslator.getString("SalesOrderListPage.Project"),
				x.getProjectName(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.RelatedDoc"),
						x.getRelatedDoc(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.SalesCode"),
						x.getSalesCodeId(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.OnHand"),
						x.getOnHandQty(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.OnOrder"),
						x.getOnOrderQty(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.OnDemand"),
						x.getOnDemandQty(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.OnSIP"),
						x.getSipQty(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.OnSIT"),
						x.getSitQty(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.ShippedQty"),
						x.getShippedQty(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.ShortQty"),
						x.getShortAgeQty(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.Mfg"),
						x.getMfg(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.MfgPN"),
						x.getMpn(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.Region"),
						x.getRegion(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.Territory"),
						x.getTerritory(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.State"),
						x.getState(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.Country"),
						x.getCountry(), false, null)
				+ Util.createPropertyTag(
						BB2MobileTranslator.getString("SalesOrderListPage.ShipVia"),
						x.getShipVia(), false, null);
	}

	@Override
	public String getItemAdditionalArea(Object data) {
		SalesOrderItemListResult x = (SalesOrderItemListResult) data;
		// The comment is rendered on its own below the two columns.
		return Util.createPropertyTag(BB2MobileTranslator
				.getString("SalesOrderDetailPage.Comments"), x.getComment(),
				true, null);
	}

	@Override
	public LinkedHashMap<String, String> getOrderbyItems() {
		// Keys are translated labels shown to the user and values are sort expressions over the
		// soi and so query aliases; the linked map keeps this display order, and the first entry
		// sorts by order then item number.
		LinkedHashMap<String, String> orderBy = new LinkedHashMap<String, String>();
		orderBy.put(
				BB2MobileTranslator.getString("SalesOrderDetailPage.So"),
				"soi.pk.salesOrderNumber, soi.pk.salesOrderItemNumber");
		orderBy.put(BB2MobileTranslator
				.getString("SalesOrderListPage.SODate"),
				"so.salesOrderDate");
		orderBy.put(
				BB2MobileTranslator.getString("SalesOrderDetailPage.Part"),
				"soi.partNumber");
		orderBy.put(
				BB2MobileTranslator.getString("ListPage.Customer"),
				"so.customerId");
		return orderBy;
	}

	@Override
	public void initRequestParameters() {
		HttpServletRequest req = getRequest();
		this.status = req.getParameter("status");
		// Only when charsetfrom is present and non-empty are the text filters re-decoded through
		// getChineseParameter.
		String charsetfrom = req.getParameter("charsetfrom");
		// Missing or whitespace-only status falls back to "ALL".
		if (null == this.status || this.status.trim().isEmpty()) {
			this.status = "ALL"; // Default ALL data
		}

		this.salesman = req.getParameter("salesman");

		this.partNumberLike = req.getParameter("partNumber");
		// Blank input becomes null so no part filter is applied; otherwise the value is decoded if
		// needed and upper-cased, e.g. "abc-1" gives "ABC-1". Trim is used only for the emptiness
		// test, so surrounding spaces stay in the value.
		if (null == this.partNumberLike || this.partNumberLike.trim().isEmpty()) {
			this.partNumberLike = null;
		} else {
			if (null != charsetfrom && !charsetfrom.equalsIgnoreCase("")) {
				this.partNumberLike = Util.getChineseParameter(
						partNumberLike, getResponse());
			}
			this.partNumberLike = this.partNumberLike.toUpperCase();
		}

		this.customerIdLike = req.getParameter("customerNumber");
		// Same null, decode and upper-case handling as the part number.
		if (null == this.customerIdLike || this.customerIdLike.trim().isEmpty()) {
			this.customerIdLike = null;
		} else {
			if (null != charsetfrom && !charsetfrom.equalsIgnoreCase("")) {
				this.customerIdLike = Util.getChineseParameter(
						customerIdLike, getResponse());
			}
			this.customerIdLike = this.customerIdLike.toUpperCase();
		}

	}

	@Override
	public Collection findServerData() throws Exception {
		String salesmanInvokeValue = "";
		// Any case of "my" is replaced by the current user's display name; other values, including
		// null, send "".
		if (null != this.salesman && this.salesman.equalsIgnoreCase("my")) {
			salesmanInvokeValue = getSystemDisplayName();
		}
		// Read from the request on each call rather than in initRequestParameters.
		this.partType = getRequest().getParameter("partType");

		// The two trailing criteria are fixed as "" and null; start index and page size select the
		// current page.
		return ServerActionManager.getInstance(getRequest())
				.findSalesOrderItemsByDate(
						this.partNumberLike, this.partType,
						this.customerIdLike, this.includeCustomerIds,
						this.excludeCustomerIds, salesmanInvokeValue,
						this.status, this.productCode, this.commodityCode,
						this.projectName, this.dateType, this.fromDate,
						this.toDate, this.currency, this.salesCodeId,
						this.accountNumber, this.companyUnitId, this.isHold,
						this.state, "", null, this.getListStartIndex(),
						this.getPageSize());

	}

	@Override
	public int getServerDataCount() throws Exception {
		String salesmanInvokeValue = "";
		if (null != this.salesman && this.salesman.equalsIgnoreCase("my")) {
			salesmanInvokeValue = getSystemDisplayName();
		}
		this.partType = getRequest().getParameter("partType");
		// Same criteria as findServerData but without paging, so the total matches the rows that
		// can be paged through.
		return ServerActionManager.getInstance(getRequest())
				.getSalesOrderItemsCountByDate(
						this.partNumberLike, this.partType,
						this.customerIdLike, this.includeCustomerIds,
						this.excludeCustomerIds, salesmanInvokeValue,
						this.status, this.productCode, this.commodityCode,
						this.projectName, this.dateType, this.fromDate,
						this.toDate, this.currency, this.salesCodeId,
						this.accountNumber, this.companyUnitId, this.isHold,
						this.state, "", null);

	}

	@Override
	public String className() {
		// Returns the simple class name, "SalesOrderListPage".
		return SalesOrderListPage.class.getSimpleName();
	}

}
