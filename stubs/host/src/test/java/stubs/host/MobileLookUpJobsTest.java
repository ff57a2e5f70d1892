package stubs.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import bb.common.CompanyVO;
import bb.common.CustomerVendorAddressVO;
import bb.common.Constant;
import bb.common.PartPK;
import bb.common.PurchaseOrderVO;
import bb.common.QuoteItemVO;
import bb.common.QuoteVO;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common.WorkOrderVO;
import bb.mobile.MobilePagesTest;

/**
 * The look-up pages of the phone, on data that the tests make through the server modules: a phone
 * logs in and looks up a part, a purchase order and a work order, and is sent on to their details.
 */
public class MobileLookUpJobsTest {

	private static String pages;

	/**
	 * The phone's session; the server modules' calls keep their own (Spiderman sends its cookie
	 * itself).
	 */
	private static CookieManager phone = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

	@BeforeClass
	public static void phoneLogsIn() throws Exception {
		pages = RunningHost.start() + "/mobile/";
		fetch("pageClass=LoginPage", "action=LoginAction&company=bb&username=admin&password=admin&language=en_US");
	}

	static String page(String query) throws Exception {
		return fetch(query, null);
	}

	private static String fetch(String query, String form) throws Exception {
		return fetch(phone, query, form);
	}

	private static String fetch(CookieManager session, String query, String form) throws Exception {
		CookieHandler.setDefault(session);
		try {
			return MobilePagesTest.fetch(pages + "?" + query, form);
		} finally {
			CookieHandler.setDefault(null);
		}
	}

	@Test
	public void partLookUpShowsThePart() throws Exception {
		PartPK part = EngineeringJobsTest.addPart("M");
		String html = page("pageClass=PartMasterSearchPage&partFrom=INVENTORY&partType=PART&partNumber=" + part.getPartNumber());
		assertTrue(html, html.contains(part.getPartNumber()));
		assertTrue(html, html.contains("TEST M"));
	}

	/**
	 * The purchase order page shows the order's bill-to and ship-to addresses, which an order takes
	 * from the company settings: they are set for the order as the settings screen sets them.
	 */
	@Test
	public void purchaseOrderLookUpShowsTheOrder() throws Exception {
		String address = AddressJobsTest.add("addCustomer", Constant.CVAddressType.CUSTOMER);
		CompanyVO settings = settings();
		String billTo = settings.getBillToId();
		String shipTo = settings.getShipToId();
		settings.setBillToId(address);
		settings.setShipToId(address);
		update(settings);
		PurchaseOrderVO order;
		try {
			order = PurchasingJobsTest.approvedOrder(EngineeringJobsTest.addPart("M"), 2);
		} finally {
			settings = settings();
			settings.setBillToId(billTo);
			settings.setShipToId(shipTo);
			update(settings);
		}
		String html = page("pageClass=PurchaseOrderSearchPage&purchaseNumber=" + order.getPurchaseOrderNumber());
		assertTrue(html, html.contains(order.getPurchaseOrderNumber() + ".001"));
		assertTrue(html, html.contains(order.getVendorId()));
		// the list of the orders whose number starts with it
		html = page("pageClass=PurchaseOrderListPage&purchaseNumber=" + order.getPurchaseOrderNumber());
		assertTrue(html, html.contains(order.getPurchaseOrderNumber()));
		assertTrue(html, !html.contains("Exception"));
	}

	static CompanyVO settings() throws Exception {
		return (CompanyVO) Calls.admin().call(CompanySettingsJobsTest.CO, "getCompanySettings", new Object[0], new Class[0]);
	}

	static void update(CompanyVO vo) throws Exception {
		Calls.admin().call(CompanySettingsJobsTest.CO, "updateCompanySettings", new Object[] { vo }, new Class[] { CompanyVO.class });
	}

	@Test
	public void workOrderLookUpShowsTheOrder() throws Exception {
		WorkOrderVO order = WorkOrderJobsTest.workOrder(EngineeringJobsTest.addPart("M"), 4);
		String html = page("pageClass=WorkOrderSearchPage&woNumber=" + order.getWorkOrderNumber());
		assertTrue(html, html.contains(order.getWorkOrderNumber() + ".001"));
		assertTrue(html, html.contains(order.getVendorId()));
	}

	/**
	 * An invoice shows although it has no bill-to or ship-to, as Add AR makes it for a customer
	 * without them.
	 */
	@Test
	public void invoiceWithoutBillToShows() throws Exception {
		AccountingJobsTest.login();
		String number = AccountingJobsTest.invoiceWithTwoLines();
		String html = page("pageClass=ARInvoiceDetailPage&arNumber=" + number);
		assertTrue(html, html.contains(number));
	}

	/**
	 * The invoice page shows the customer's stored address as text, not as markup.
	 */
	@Test
	public void invoiceShowsTheCustomerAddressAsText() throws Exception {
		AccountingJobsTest.login();
		String customer = Calls.unique("C");
		CustomerVendorAddressVO address = AddressJobsTest.address(customer, "test customer", Constant.CVAddressType.CUSTOMER);
		address.setAddress("<i>" + customer + "</i>");
		Calls.admin().call(AddressJobsTest.ADDR, "addCustomer", new Object[] { address }, new Class[] { CustomerVendorAddressVO.class });
		String html = page("pageClass=ARInvoiceDetailPage&arNumber=" + AccountingJobsTest.invoiceWithTwoLines(customer)).toLowerCase();
		assertTrue(html, html.contains(("&lt;i&gt;" + customer + "&lt;/i&gt;").toLowerCase()));
		assertTrue(html, !html.contains(("<i>" + customer).toLowerCase()));
	}

	/**
	 * The phone's Edit Item of a quote line shows the line's stored quantity, price and comments,
	 * which a save then keeps.
	 */
	@Test
	public void quoteItemEditShowsTheStoredQuantityAndPrice() throws Exception {
		Calls admin = Calls.admin();
		String customer = AddressJobsTest.add("addCustomer", Constant.CVAddressType.CUSTOMER);
		QuoteVO quote = new QuoteVO();
		quote.setCustomerId(customer);
		quote.setBillToId(customer);
		quote.setShipToId(customer);
		quote = (QuoteVO) admin.call(SalesJobsTest.SALES, "addQuote", new Object[] { quote }, new Class[] { QuoteVO.class });
		QuoteItemVO item = (QuoteItemVO) admin.call(SalesJobsTest.SALES, "initQuoteItem",
				new Object[] { quote, EngineeringJobsTest.addPart("Q"), new BigDecimal(3), false },
				new Class[] { QuoteVO.class, PartPK.class, BigDecimal.class, boolean.class });
		if (item.getPk().getQuoteItemNumber() == null || item.getPk().getQuoteItemNumber().equals("")) {
			item.getPk().setQuoteItemNumber("001");
		}
		item.setPricePerUnit(new BigDecimal("17.25"));
		item.setQuoteItemComments("FRAGILE");
		quote.getQuoteItems().add(item);
		admin.call(SalesJobsTest.SALES, "updateQuote", new Object[] { quote }, new Class[] { QuoteVO.class });
		page("pageClass=QuoteAddPage&nextstep=QuoteUpdatePartType&isEdit=true&qt=" + quote.getQuoteNumber()
				+ "&qi=" + item.getPk().getQuoteItemNumber());
		String html = page("pageClass=QuoteAddPage&nextstep=QuoteUpdatePartOrNACheck");
		assertTrue(html, html.contains("value=\"3.0000\" id=\"partQty\""));
		assertTrue(html, html.contains("value=\"17.2500\" id=\"pricePerUnit\""));
		assertTrue(html, html.contains("FRAGILE"));
	}

	/**
	 * The search pages stay and say so when a number is unknown or empty.
	 */
	@Test
	public void unknownNumbersAreReported() throws Exception {
		ResourceBundle texts = ResourceBundle.getBundle("bb/mobile/i18n/mobile");
		String none = Calls.unique("NONE");
		String html = page("pageClass=PurchaseOrderSearchPage&purchaseNumber=" + none);
		assertTrue(html, html.contains(none + texts.getString("ErrorMsg.DoseNotExist")));
		html = page("pageClass=WorkOrderSearchPage&woNumber=" + URLEncoder.encode("<" + none + ">", "UTF-8"));
		assertTrue(html, html.contains("&lt;" + none + "&gt;" + texts.getString("ErrorMsg.DoseNotExist")));
		html = page("pageClass=PartMasterSearchPage&partFrom=INVENTORY&partType=PART&partNumber=" + none);
		assertTrue(html, html.contains(none + ",PART" + texts.getString("ErrorMsg.DoseNotExist")));
		html = page("pageClass=PartMasterSearchPage&partFrom=INVENTORY&partType=PART&partNumber=+");
		assertTrue(html, html.contains(texts.getString("ErrorMsg.RequiredFieldsIncomplete")));
	}

	/**
	 * The sales order page shows a line's ship via, comment and private note as text, not as
	 * markup.
	 */
	@Test
	public void salesOrderPageShowsTheLineNotesAsText() throws Exception {
		SalesOrderVO vo = SalesJobsTest.order(EngineeringJobsTest.addPart("SC"), 1);
		SalesOrderItemVO item = (SalesOrderItemVO) vo.getSalesOrderItems().iterator().next();
		item.setSalesOrderItemComments("<b>FRAGILE</b>");
		item.setSalesOrderItemPrivateNotes("<b>CALL FIRST</b>");
		item.setShipVia("<b>AIR</b>");
		Calls.admin().call(SalesJobsTest.SALES, "updateSalesOrder", new Object[] { vo }, new Class[] { SalesOrderVO.class });
		String html = page("pageClass=SalesOrderDetailPage&soNumber=" + vo.getSalesOrderNumber());
		assertTrue(html, html.contains("&lt;b&gt;FRAGILE&lt;/b&gt;") && html.contains("&lt;b&gt;CALL FIRST&lt;/b&gt;"));
		assertTrue(html, html.contains("&lt;b&gt;AIR&lt;/b&gt;") && !html.contains("<b>"));
	}

	/**
	 * The page after a sales order line's edit shows the ship via and the revision typed into the
	 * edit as text, not as markup.
	 */
	@Test
	public void salesOrderLineEditShowsTheTypedShipViaAsText() throws Exception {
		SalesOrderItemVO line = salesOrderLine();
		page("pageClass=SalesOrderAddPage&nextstep=SalesOrderUpdatePartType&isEdit=true&so="
				+ line.getPk().getSalesOrderNumber() + "&si=" + line.getPk().getSalesOrderItemNumber());
		String html = page("pageClass=SalesOrderAddPage&nextstep=SalesOrderUpdatePartOrNACheck");
		html = fetch("pageClass=SalesOrderAddPage", "shipVia=%3Cb%3EAIR%3C%2Fb%3E&revision=%3Cb%3EB%3C%2Fb%3E&" + form(html));
		assertTrue(html, html.contains("&lt;b&gt;AIR&lt;/b&gt;") && html.contains("&lt;b&gt;B&lt;/b&gt;") && !html.contains("<b>"));
	}

	/**
	 * The address pick keeps the picked address only under the names that its pages give it: a
	 * pick without one goes back to the page, and one under another name leaves the session as it
	 * was.
	 */
	@Test
	public void addressPickKeepsOnlyThePickedAddress() throws Exception {
		String customer = AddressJobsTest.add("addCustomer", Constant.CVAddressType.CUSTOMER);
		CookieManager session = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
		fetch(session, "pageClass=LoginPage", "action=LoginAction&company=bb&username=admin&password=admin&language=en_US");
		fetch(session, "pageClass=CVAddressPick&address=username&value=" + customer + "&goToPage=HomePage", null);
		String home = fetch(session, "pageClass=CVAddressPick&value=" + customer + "&goToPage=HomePage", null);
		assertTrue(home, home.contains("pageClass=UserDetailPage&userName=admin"));
	}

	/**
	 * A user who may not see sales prices gets no price, discount or tax rate of the line in the
	 * page's source either, and the line's save keeps them.
	 */
	@Test
	public void salesOrderLineEditKeepsThePriceFromAUserWithoutItsView() throws Exception {
		SalesOrderItemVO line = salesOrderLine();
		String html = editSalesOrderLine(line, "VIEW_INVENTORY_COST");
		assertTrue(html, html.contains("12.34") && !html.contains("150.0000") && !html.contains("5.0000") && !html.contains("7.0000"));
		SalesOrderItemVO saved = (SalesOrderItemVO) Calls.admin().call(SalesJobsTest.SALES, "getSalesOrderItemByPk",
				new Object[] { line.getPk() }, new Class[] { SalesOrderItemPK.class });
		assertEquals(0, new BigDecimal("4").compareTo(saved.getQuantityOrdered()));
		assertEquals(0, new BigDecimal("150").compareTo(saved.getPricePerUnit()));
		assertEquals(0, new BigDecimal("5").compareTo(saved.getDiscount()));
		assertEquals(0, new BigDecimal("7").compareTo(saved.getTaxRate()));
	}

	/**
	 * A user who may not see inventory costs gets no cost of the line in the page's source
	 * either, and the line's save keeps it.
	 */
	@Test
	public void salesOrderLineEditKeepsTheCostFromAUserWithoutItsView() throws Exception {
		SalesOrderItemVO line = salesOrderLine();
		String html = editSalesOrderLine(line, "VIEW_SALES_PRICE");
		assertTrue(html, html.contains("150.0000") && !html.contains("12.34"));
		SalesOrderItemVO saved = (SalesOrderItemVO) Calls.admin().call(SalesJobsTest.SALES, "getSalesOrderItemByPk",
				new Object[] { line.getPk() }, new Class[] { SalesOrderItemPK.class });
		assertEquals(0, new BigDecimal("4").compareTo(saved.getQuantityOrdered()));
		assertEquals(0, new BigDecimal("12.34").compareTo(saved.getCost()));
	}

	/**
	 * A user who may not see sales prices opens a quote line's edit while an order line's edit is
	 * open: the order line's save keeps the order line's price, not the quote line's.
	 */
	@Test
	public void salesOrderLineEditKeepsItsPriceWhileAQuoteLineEditIsOpen() throws Exception {
		SalesOrderItemVO line = salesOrderLine();
		QuoteItemVO quoteLine = quoteLine();
		CookieManager session = phoneWith("VIEW_INVENTORY_COST");
		fetch(session, "pageClass=SalesOrderAddPage&nextstep=SalesOrderUpdatePartType&isEdit=true&so="
				+ line.getPk().getSalesOrderNumber() + "&si=" + line.getPk().getSalesOrderItemNumber(), null);
		String html = fetch(session, "pageClass=SalesOrderAddPage&nextstep=SalesOrderUpdatePartOrNACheck", null);
		fetch(session, "pageClass=QuoteAddPage&nextstep=QuoteUpdatePartType&isEdit=true&qt=" + quoteLine.getPk().getQuoteNumber()
				+ "&qi=" + quoteLine.getPk().getQuoteItemNumber(), null);
		fetch(session, "pageClass=QuoteAddPage&nextstep=QuoteUpdatePartOrNACheck", null);
		fetch(session, "pageClass=SalesOrderAddPage", "partQty=4&" + form(html));
		fetch(session, "pageClass=SalesOrderAddPage", "step=SalesOrderUpdateFinished&nextstep=finished");
		SalesOrderItemVO saved = (SalesOrderItemVO) Calls.admin().call(SalesJobsTest.SALES, "getSalesOrderItemByPk",
				new Object[] { line.getPk() }, new Class[] { SalesOrderItemPK.class });
		assertEquals(0, new BigDecimal("4").compareTo(saved.getQuantityOrdered()));
		assertEquals(0, new BigDecimal("150").compareTo(saved.getPricePerUnit()));
	}

	/**
	 * A user who may not see sales prices gets no price, discount or tax rate of the quote line in
	 * the page's source either, and the line's save keeps them.
	 */
	@Test
	public void quoteLineEditKeepsThePriceFromAUserWithoutItsView() throws Exception {
		QuoteItemVO line = quoteLine();
		String html = editQuoteLine(line, "VIEW_INVENTORY_COST");
		assertTrue(html, html.contains("12.34") && !html.contains("17.2500") && !html.contains("5.0000") && !html.contains("7.0000"));
		QuoteItemVO saved = savedQuoteLine(line);
		assertEquals(0, new BigDecimal("4").compareTo(saved.getQuoteQuantity()));
		assertEquals(0, new BigDecimal("17.25").compareTo(saved.getPricePerUnit()));
		assertEquals(0, new BigDecimal("5").compareTo(saved.getDiscount()));
		assertEquals(0, new BigDecimal("7").compareTo(saved.getTaxRate()));
	}

	/**
	 * A user who may not see inventory costs gets neither the average nor the standard cost of the
	 * quote line in the page's source, and the line's save keeps them.
	 */
	@Test
	public void quoteLineEditKeepsTheCostsFromAUserWithoutTheirView() throws Exception {
		QuoteItemVO line = quoteLine();
		String html = editQuoteLine(line, "VIEW_SALES_PRICE");
		assertTrue(html, html.contains("17.2500") && !html.contains("12.34") && !html.contains("9.8700"));
		QuoteItemVO saved = savedQuoteLine(line);
		assertEquals(0, new BigDecimal("4").compareTo(saved.getQuoteQuantity()));
		assertEquals(0, new BigDecimal("12.34").compareTo(saved.getCost()));
		assertEquals(0, new BigDecimal("9.87").compareTo(saved.getStdCost()));
	}

	/**
	 * Every module, as a role grants them; the price and the cost views are given on their own.
	 */
	private static final String[] MODULES = { "AccountingAccess", "AddressAccess", "BaseAccess", "CompanySettingsAccess",
			"CustomerServiceAccess", "DocumentCenter", "EngineeringAccess", "HumanResourceAccess", "LogAccess", "ManagementAccess",
			"ManufacturingAccess", "PlanningAccess", "PurchasingAccess", "QualityAccess", "SalesAccess", "SecurityAccess",
			"WareHouseAccess", "WorkOrderAccess" };

	/**
	 * A phone of its own, logged in as a new user whose role has every module and the one view
	 * given (VIEW_SALES_PRICE or VIEW_INVENTORY_COST), not the other.
	 */
	private static CookieManager phoneWith(String view) throws Exception {
		String user = SecurityJobsTest.addUser("phone-pw", "");
		List<String> permissions = new ArrayList<String>(Arrays.asList(MODULES));
		permissions.add(view);
		SecurityJobsTest.addRole(user, permissions.toArray(new String[0]));
		CookieManager session = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
		fetch(session, "pageClass=LoginPage", "action=LoginAction&company=bb&username=" + user + "&password=phone-pw&language=en_US");
		return session;
	}

	/**
	 * What the phone posts of the wizard step's form: its text and hidden fields and its text
	 * areas.
	 */
	private static String form(String html) throws Exception {
		String step = html.substring(html.indexOf("<form action = "));
		step = step.substring(0, step.indexOf("</form>"));
		StringBuilder form = new StringBuilder();
		Matcher field = Pattern.compile("<input type=\"(?:text|hidden)\"([^>]*)>").matcher(step);
		while (field.find()) {
			form.append('&').append(attribute(field.group(1), "name")).append('=')
					.append(URLEncoder.encode(attribute(field.group(1), "value"), "UTF-8"));
		}
		Matcher area = Pattern.compile("<textarea[^>]* name=\"([^\"]*)\"[^>]*>([^<]*)</textarea>", Pattern.CASE_INSENSITIVE).matcher(step);
		while (area.find()) {
			form.append('&').append(area.group(1)).append('=').append(URLEncoder.encode(area.group(2), "UTF-8"));
		}
		return form.substring(1);
	}

	private static String attribute(String tag, String name) {
		Matcher value = Pattern.compile(" " + name + "=\"([^\"]*)\"").matcher(tag);
		return value.find() ? value.group(1) : "";
	}

	/**
	 * An order of two of a new part at 150 each, whose line has an average cost of 12.34, a
	 * discount of 5 and a tax rate of 7, as admin keeps it.
	 */
	private static SalesOrderItemVO salesOrderLine() throws Exception {
		SalesOrderVO vo = SalesJobsTest.order(EngineeringJobsTest.addPart("SP"), 2);
		SalesOrderItemVO item = (SalesOrderItemVO) vo.getSalesOrderItems().iterator().next();
		item.setCost(new BigDecimal("12.34"));
		item.setDiscount(new BigDecimal("5"));
		item.setTaxRate(new BigDecimal("7"));
		Calls.admin().call(SalesJobsTest.SALES, "updateSalesOrder", new Object[] { vo }, new Class[] { SalesOrderVO.class });
		return item;
	}

	/**
	 * The phone of a user with the view given opens the edit of the order's line and saves it as
	 * the page's form stands but for a quantity of 4; the page it was shown comes back.
	 */
	private static String editSalesOrderLine(SalesOrderItemVO line, String view) throws Exception {
		CookieManager session = phoneWith(view);
		fetch(session, "pageClass=SalesOrderAddPage&nextstep=SalesOrderUpdatePartType&isEdit=true&so="
				+ line.getPk().getSalesOrderNumber() + "&si=" + line.getPk().getSalesOrderItemNumber(), null);
		String html = fetch(session, "pageClass=SalesOrderAddPage&nextstep=SalesOrderUpdatePartOrNACheck", null);
		fetch(session, "pageClass=SalesOrderAddPage", "partQty=4&" + form(html));
		fetch(session, "pageClass=SalesOrderAddPage", "step=SalesOrderUpdateFinished&nextstep=finished");
		return html;
	}

	/**
	 * A quote of three of a new part at 17.25 each, whose line has an average cost of 12.34, a
	 * standard cost of 9.87, a discount of 5 and a tax rate of 7, as admin keeps it.
	 */
	private static QuoteItemVO quoteLine() throws Exception {
		Calls admin = Calls.admin();
		String customer = AddressJobsTest.add("addCustomer", Constant.CVAddressType.CUSTOMER);
		QuoteVO quote = new QuoteVO();
		quote.setCustomerId(customer);
		quote.setBillToId(customer);
		quote.setShipToId(customer);
		quote = (QuoteVO) admin.call(SalesJobsTest.SALES, "addQuote", new Object[] { quote }, new Class[] { QuoteVO.class });
		QuoteItemVO item = (QuoteItemVO) admin.call(SalesJobsTest.SALES, "initQuoteItem",
				new Object[] { quote, EngineeringJobsTest.addPart("QP"), new BigDecimal(3), false },
				new Class[] { QuoteVO.class, PartPK.class, BigDecimal.class, boolean.class });
		if (item.getPk().getQuoteItemNumber() == null || item.getPk().getQuoteItemNumber().equals("")) {
			item.getPk().setQuoteItemNumber("001");
		}
		item.setPricePerUnit(new BigDecimal("17.25"));
		item.setCost(new BigDecimal("12.34"));
		item.setStdCost(new BigDecimal("9.87"));
		item.setDiscount(new BigDecimal("5"));
		item.setTaxRate(new BigDecimal("7"));
		quote.getQuoteItems().add(item);
		admin.call(SalesJobsTest.SALES, "updateQuote", new Object[] { quote }, new Class[] { QuoteVO.class });
		return item;
	}

	/**
	 * As editSalesOrderLine, for the quote's line.
	 */
	private static String editQuoteLine(QuoteItemVO line, String view) throws Exception {
		CookieManager session = phoneWith(view);
		fetch(session, "pageClass=QuoteAddPage&nextstep=QuoteUpdatePartType&isEdit=true&qt=" + line.getPk().getQuoteNumber()
				+ "&qi=" + line.getPk().getQuoteItemNumber(), null);
		String html = fetch(session, "pageClass=QuoteAddPage&nextstep=QuoteUpdatePartOrNACheck", null);
		fetch(session, "pageClass=QuoteAddPage", "partQty=4&" + form(html));
		fetch(session, "pageClass=QuoteAddPage", "step=QuoteUpdateFinished&nextstep=finished");
		return html;
	}

	private static QuoteItemVO savedQuoteLine(QuoteItemVO line) throws Exception {
		QuoteVO quote = (QuoteVO) Calls.admin().call(SalesJobsTest.SALES, "getQuoteById", new Object[] { line.getPk().getQuoteNumber() },
				new Class[] { String.class });
		return (QuoteItemVO) quote.getQuoteItems().iterator().next();
	}
}
