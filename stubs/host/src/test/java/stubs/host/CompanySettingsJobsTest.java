package stubs.host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PointOfSaleDao;
import bb.access.po.CurrencyExchange;
import bb.app.lite2.eng.part.PartActionManager;
import bb.biz.company.executer.UpdateCompanyExecuter;
import bb.common.AppColumnVO;
import bb.common.BB2AttachFile;
import bb.common.BB2Notice;
import bb.common.BB2Picture;
import bb.common.BIZReason;
import bb.common.BillItemPK;
import bb.common.BillItemVO;
import bb.common.BillPK;
import bb.common.BillVO;
import bb.common.BB2Util;
import bb.common.BizBoxUserEmployeeResult;
import bb.common.CompanyVO;
import bb.common.CurrencyExchangePK;
import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.common.EmployeeCardVO;
import bb.common.ImportDataVO;
import bb.common.MessageAgent;
import bb.common.MessageVO;
import bb.common.MiscDocAgent;
import bb.common.MiscDocumentSettingVO;
import bb.common.PartInventoryVO;
import bb.common.PartOnhandPK;
import bb.common.PartOnhandVO;
import bb.common.PartOnhandWithAverageCostResult;
import bb.common.PartPictureVO;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common.PayableMethodVO;
import bb.common.PointOfSaleVO;
import bb.common.PosRefdocVO;
import bb.common.PurchaseOrderVO;
import bb.common.RMAReviewVO;
import bb.common.RunningAccountOrderItemPK;
import bb.common.RunningAccountOrderItemResult;
import bb.common.RunningAccountOrderItemVO;
import bb.common.RunningAccountOrderVO;
import bb.common.SalesOrderReviewVO;
import bb.common.SalesOrderVO;
import bb.common.SmtpServerVO;
import bb.common.TaskVO;
import bb.common.YearMonthManager;
import bb.common2.BB2Account;
import bb.login.LoginUtil;
import bb.login.TransactionInvoker;
import bb.scheduler.BB2SchedulerManager;

/**
 * The company settings through CompanySettingsAccess as the client's settings screen reads and
 * saves them: a new purchase order prefix numbers the next order; notices reach their receiver,
 * mailed ones through the mail server of the mail settings; an added task runs on the scheduler.
 */
public class CompanySettingsJobsTest {

	static final String CO = "CompanySettingsAccess";

	static Calls server;

	@BeforeClass
	public static void login() throws Exception {
		server = Calls.admin();
	}

	static CompanyVO settings() throws Exception {
		return (CompanyVO) server.call(CO, "getCompanySettings", new Object[0], new Class[0]);
	}

	static CompanyVO update(CompanyVO vo) throws Exception {
		return (CompanyVO) server.call(CO, "updateCompanySettings", new Object[] { vo }, new Class[] { CompanyVO.class });
	}

	@Test
	public void purchaseOrderPrefixNumbersTheNextOrder() throws Exception {
		CompanyVO vo = settings();
		String prefix = vo.getPoPrefix();
		byte digits = vo.getPoDigits();
		vo.setPoPrefix("PX");
		vo.setPoDigits((byte) 7);
		update(vo);
		try {
			assertEquals("PX", settings().getPoPrefix());
			PurchaseOrderVO order = (PurchaseOrderVO) server.call(PurchasingJobsTest.PUR, "addPurchaseOrder",
					new Object[] { AddressJobsTest.add("addVendor", Constant.CVAddressType.VENDOR) }, new Class[] { String.class });
			// prefix, then the year and the count in 7 digits
			assertTrue(order.getPurchaseOrderNumber(), order.getPurchaseOrderNumber().matches("PX\\d{7}"));
		} finally {
			vo = settings();
			vo.setPoPrefix(prefix);
			vo.setPoDigits(digits);
			update(vo);
		}
	}

	/**
	 * A month without its own exchange rate takes the rate of the latest earlier month: the copy
	 * is stored and its rate, not 1, is returned.
	 */
	@Test
	public void exchangeRateOfAMonthNotSetUpIsCopiedFromAnEarlierMonth() throws Exception {
		final String currency = "X" + System.currentTimeMillis() % 100000;
		final CurrencyExchange earlier = new CurrencyExchange(new CurrencyExchangePK(
				YearMonthManager.getYearMonth(BB2Util.getDateAfter(new Date(), -2, Calendar.MONTH)), currency));
		earlier.setExchange(new BigDecimal("6.5"));
		earlier.setAuditExchange(new BigDecimal("6.5"));
		LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				new CompanySettingsDao(BB2Account.getInstance("bb")).addCurrencyExchange(earlier);
				return null;
			}
		});
		BigDecimal rate = (BigDecimal) server.call(CO, "getCurrencyExchangeRate", new Object[] { new Date(), currency },
				new Class[] { Date.class, String.class });
		assertEquals(0, new BigDecimal("6.5").compareTo(rate));
	}

	/**
	 * UpdateCompanyExecuter refuses settings read before someone else saved them, and a longest
	 * part number below the parts that exist.
	 */
	@Test
	public void updateRulesRefuseStaleSettingsAndShortPartNumbers() throws Exception {
		CompanyVO stale = settings();
		update(settings());
		server.refused(BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT, CO, "updateCompanySettings", new Object[] { stale },
				new Class[] { CompanyVO.class });

		EngineeringJobsTest.addPart("LONGPART");
		CompanyVO vo = settings();
		vo.setPartNumberMaxLength((byte) 4);
		server.refused(BIZReason.PART_NUMBER_MAX_LENGTH_CAN_NOT_SAMLLER_THAN, CO, "updateCompanySettings", new Object[] { vo },
				new Class[] { CompanyVO.class });
	}

	/**
	 * With no stored settings row (removed in a transaction that is rolled back), an update of
	 * the settings is refused as settings not found.
	 */
	@Test
	public void updateWithoutStoredSettingsIsRefused() throws Exception {
		final CompanyVO vo = settings();
		try {
			LoginUtil.invokeInTransaction(new TransactionInvoker() {
				public Object invoke() throws Exception {
					BB2Account account = BB2Account.getInstance("bb");
					new CompanySettingsDao(account).deleteCompanyVO(vo.getId());
					new UpdateCompanyExecuter(vo, account);
					throw new IllegalStateException("settings without a stored row were taken");
				}
			});
		} catch (Exception e) {
			Calls.assertReason(BIZReason.FIND_COMPANY_SETTINGS_ERROR, e);
		}
	}

	/**
	 * A custom property added to parts (System › Custom Properties, OK) reloads the server: the
	 * session factory is built again within the call's transaction, which still commits; a part
	 * is added after it, and the property is deleted again.
	 */
	@Test
	public void customPropertyIsAddedAndTheServerReloaded() throws Exception {
		AppColumnVO column = new AppColumnVO(Calls.unique("c").toLowerCase(), "String");
		column.setTableName("ps");
		column.setPoClass("bb.access.po.Part");
		column.setDisplayName("Bin");
		call("addCustomColumn", new Object[] { column }, new Class[] { AppColumnVO.class });
		call("reloadServer", new Object[0], new Class[0]);
		EngineeringJobsTest.addPart("CUSTOM");
		call("deleteCustomColumn", new Object[] { column }, new Class[] { AppColumnVO.class });
		call("reloadServer", new Object[0], new Class[0]);
	}

	static Object call(String method, Object[] params, Class[] types) throws Exception {
		return server.call(CO, method, params, types);
	}

	static BillItemVO bomItem(PartPK bom, String item, PartPK part, String qty) {
		BillItemVO vo = new BillItemVO();
		vo.setPk(new BillItemPK(bom.getPartNumber(), bom.getPartType(), item));
		vo.setPartNumber(part.getPartNumber());
		vo.setPartType(part.getPartType());
		vo.setPartQuantity(new BigDecimal(qty));
		vo.setComments("");
		return vo;
	}

	static PartOnhandWithAverageCostResult onhand(PartPK part, String location, String qty, String cost) {
		PartOnhandVO vo = new PartOnhandVO();
		vo.setPk(new PartOnhandPK(part.getPartNumber(), part.getPartType(), location));
		vo.setOnHandQuantity(new BigDecimal(qty));
		PartOnhandWithAverageCostResult result = new PartOnhandWithAverageCostResult();
		result.setPartOnhandVo(vo);
		result.setAverageCost(new BigDecimal(cost));
		return result;
	}

	/**
	 * The BOM and inventory import screens: two rows of a file go to the temporary table, where a
	 * row of a part the system lacks is marked, and the import makes the BOM and the on hand.
	 */
	@Test
	public void bomAndInventoryRowsAreImported() throws Exception {
		PartPK top = EngineeringJobsTest.addPart("IB");
		PartPK a = EngineeringJobsTest.addPart("IA");
		PartPK b = EngineeringJobsTest.addPart("IC");
		call("deleteTempBOM", new Object[] { -1 }, new Class[] { int.class });
		ArrayList<BillItemVO> rows = new ArrayList<BillItemVO>();
		rows.add(bomItem(top, "010", a, "2"));
		rows.add(bomItem(top, "020", new PartPK(Calls.unique("NOPART"), "PART"), "1"));
		call("importTempBOM", new Object[] { rows }, new Class[] { ArrayList.class });
		Collection<ImportDataVO> problems = (Collection<ImportDataVO>) call("findBOMNotPart", new Object[0], new Class[0]);
		assertEquals(1, problems.size());
		assertEquals("PartNotSystemPart", problems.iterator().next().getErrorMsg());

		// the row of the unknown part is corrected in the temporary table, then imported
		Collection<ImportDataVO> temp = (Collection<ImportDataVO>) call("findTempBOM", new Object[] { 0, 10 }, new Class[] { int.class, int.class });
		assertEquals(2, temp.size());
		for (ImportDataVO vo : temp) {
			BillItemVO item = (BillItemVO) vo.getData();
			if (item.getPk().getBillItemNumber().equals("020")) {
				item.setPartNumber(b.getPartNumber());
				call("updateTempBOM", new Object[] { vo }, new Class[] { ImportDataVO.class });
			}
		}
		assertTrue(((Collection) call("findBOMNotPart", new Object[0], new Class[0])).isEmpty());
		call("importBOM", new Object[0], new Class[0]);
		BillVO bill = (BillVO) server.call(EngineeringJobsTest.ENG, "getBill", new Object[] { new BillPK(top) }, new Class[] { BillPK.class });
		assertEquals(2, bill.getBillItem().size());
		assertEquals(0, ((Integer) call("getTempBOMCount", new Object[0], new Class[0])).intValue());

		call("deleteTempInventory", new Object[] { -1 }, new Class[] { int.class });
		ArrayList<PartOnhandWithAverageCostResult> stock = new ArrayList<PartOnhandWithAverageCostResult>();
		stock.add(onhand(a, "A1", "5", "2.5"));
		stock.add(onhand(b, "A2", "7", "1.25"));
		call("importTempInventory", new Object[] { stock }, new Class[] { ArrayList.class });
		assertTrue(((Collection) call("findNotPartInventory", new Object[0], new Class[0])).isEmpty());
		call("importInventory", new Object[0], new Class[0]);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("PN", a.getPartNumber());
		Collection<Map> read = (Collection<Map>) call("findAppDataBySql", new Object[] {
				"select onhand, locate from pt_onhand where pn = :PN", map, 0, 10 },
				new Class[] { String.class, HashMap.class, Integer.class, Integer.class });
		assertEquals(1, read.size());
		Map row = read.iterator().next();
		assertEquals("A1", row.get("locate"));
		assertEquals(0, new BigDecimal("5").compareTo(new BigDecimal(row.get("onhand").toString())));
	}

	/**
	 * The part import screen: a part whose comment cell is empty comes in without a comment, not
	 * with the text "null".
	 */
	@Test
	public void importedPartWithAnEmptyCommentHasNoComment() throws Exception {
		call("deleteTempPart", new Object[] { -1 }, new Class[] { int.class });
		PartVO vo = new PartVO();
		vo.setPk(new PartPK(Calls.unique("IP"), "PART"));
		vo.setPartUnit("EA");
		vo.setDescription("imported part");
		vo.setComment(null);
		ArrayList<PartVO> rows = new ArrayList<PartVO>();
		rows.add(vo);
		call("importTempPart", new Object[] { rows }, new Class[] { ArrayList.class });
		call("importPart", new Object[] { false }, new Class[] { boolean.class });
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("PN", vo.getPk().getPartNumber());
		Collection<Map> read = (Collection<Map>) call("findAppDataBySql", new Object[] {
				"select comment from ps where pn = :PN", map, 0, 10 },
				new Class[] { String.class, HashMap.class, Integer.class, Integer.class });
		assertEquals(1, read.size());
		assertFalse("null".equals(read.iterator().next().get("comment")));
	}

	/**
	 * Addresses imported while customers and vendors are kept together are both, customers with no
	 * discount, and a vendor's PO takes a line.
	 */
	@Test
	public void importedAddressesAreCustomersAndVendors() throws Exception {
		call("deleteTempAddress", new Object[] { -1 }, new Class[] { int.class });
		ArrayList<CustomerVendorAddressVO> rows = new ArrayList<CustomerVendorAddressVO>();
		String[] ids = { Calls.unique("IM"), Calls.unique("IM") };
		for (String id : ids) {
			CustomerVendorAddressVO vo = AddressJobsTest.address(id, "imported " + id, "");
			vo.setCurrency("RMB");
			rows.add(vo);
		}
		call("importTempAddress", new Object[] { rows }, new Class[] { ArrayList.class });
		call("importAddress", new Object[] { "" }, new Class[] { String.class });
		for (String id : ids) {
			CustomerVendorAddressVO read = (CustomerVendorAddressVO) server.call(AddressJobsTest.ADDR, "getCustomerById",
					new Object[] { id }, new Class[] { String.class });
			assertEquals("imported " + id, read.getName());
			// the cash register prices a customer's lines with its discount
			assertEquals(0, BigDecimal.ZERO.compareTo(read.getCustomerDiscount()));
			assertTrue(id, (Boolean) server.call(AddressJobsTest.ADDR, "isCustomer", new Object[] { id }, new Class[] { String.class }));
			assertTrue(id, (Boolean) server.call(AddressJobsTest.ADDR, "isVendor", new Object[] { id }, new Class[] { String.class }));
		}
		// a PO line takes its vendor's discount
		assertEquals(1, PurchasingJobsTest.order(ids[0], EngineeringJobsTest.addPart("P"), 2).getPurchaseOrderItem().size());
	}

	/**
	 * The sales order commission report's queries: the commission of an order is its amount plus
	 * its percent of the order's total.
	 */
	@Test
	public void commissionReportSumsAmountAndPercentOfTotal() throws Exception {
		SalesOrderVO order = SalesJobsTest.order(EngineeringJobsTest.addPart("CM"), 2);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("SO", order.getSalesOrderNumber());
		map.put("AMOUNT", new BigDecimal("3"));
		map.put("PERCENT", new BigDecimal("5"));
		call("updateAppData", new Object[] { "update so set ar_total = 200, app_commission_amount = :AMOUNT, app_commission_percent = :PERCENT where so = :SO", map },
				new Class[] { String.class, HashMap.class });
		map.remove("AMOUNT");
		map.remove("PERCENT");
		String from = " from so where 1 = 1  and so like :SO ";
		assertEquals(1, ((Integer) call("getAppDataCountBySql", new Object[] { "select count(*) " + from, map },
				new Class[] { String.class, HashMap.class })).intValue());
		Collection<Map> total = (Collection<Map>) call("findAppDataBySql", new Object[] {
				" select sum(((ar_total * app_commission_percent/100) + app_commission_amount)) as total" + from, map, 0, Integer.MAX_VALUE },
				new Class[] { String.class, HashMap.class, Integer.class, Integer.class });
		assertEquals(0, new BigDecimal("13").compareTo(new BigDecimal(total.iterator().next().get("total").toString())));
	}

	static final Class[] RECEIPTS = { String.class, String[].class, String[].class, String.class, Date.class, Date.class,
			String.class, boolean.class, int.class, int.class };

	/**
	 * A point of sale receipt as the cash register saves it: each line as the server prices it for
	 * the part; the POS report finds the sale by its number, and a return of one of its lines is
	 * saved as a return order.
	 */
	@Test
	public void posSaleOfTwoItemsIsReportedAndOneIsReturned() throws Exception {
		String customer = AddressJobsTest.add("addCustomer", Constant.CVAddressType.CUSTOMER);
		RunningAccountOrderVO sale = receipt(customer, false, EngineeringJobsTest.addPart("PS"), EngineeringJobsTest.addPart("PS"));
		sale = (RunningAccountOrderVO) call("addReceipt", new Object[] { sale }, new Class[] { RunningAccountOrderVO.class });
		String number = sale.getRunningAccountOrderNumber();
		Collection<RunningAccountOrderVO> found = (Collection<RunningAccountOrderVO>) call("findReceiptOrders", new Object[] { number,
				null, null, null, null, null, null, false, 0, 10 }, RECEIPTS);
		assertEquals(1, found.size());
		RunningAccountOrderVO read = (RunningAccountOrderVO) call("getRunningAccountOrderById", new Object[] { number }, new Class[] { String.class });
		assertEquals(2, read.getRunningAccountOrderItems().size());

		RunningAccountOrderItemVO line = (RunningAccountOrderItemVO) read.getRunningAccountOrderItems().iterator().next();
		RunningAccountOrderVO back = receipt(customer, true, new PartPK(line.getPartNumber(), line.getPartType()));
		back = (RunningAccountOrderVO) call("addReturnOrder", new Object[] { back, number }, new Class[] { RunningAccountOrderVO.class, String.class });
		assertTrue(back.isCheckReturn());
		assertEquals(1, back.getRunningAccountOrderItems().size());
	}

	/**
	 * A cash payment method of the name into account 1000, and the cashier, a user who may review
	 * his own sales orders.
	 */
	static Calls cashier(String method) throws Exception {
		PayableMethodVO cash = new PayableMethodVO();
		cash.setPayableMethodName(method);
		cash.setCheckAccountNumber("1000");
		call("addPayment", new Object[] { cash }, new Class[] { PayableMethodVO.class });
		Calls cashier = SalesJobsTest.reviewer();
		SalesOrderReviewVO review = (SalesOrderReviewVO) server.call(SalesJobsTest.SALES, "getSalesOrderControlByEmployeeId",
				new Object[] { PurchasingJobsTest.employee }, new Class[] { String.class });
		review.setCanReviewOwnSalesOrder("Y");
		server.call(SalesJobsTest.SALES, "updateSalesOrderControl", new Object[] { review }, new Class[] { SalesOrderReviewVO.class });
		return cashier;
	}

	/**
	 * The cash register's line of a discountable part for a customer with 10% discount: list price
	 * 100 less the discount is 90, so the profit by the standard cost of 60 is 30, which is 33.33%
	 * of the 90.
	 */
	@Test
	public void receiptLineProfitByStandardCostIsTakenAfterTheDiscount() throws Exception {
		PartPK part = EngineeringJobsTest.addPart("SD");
		PartVO vo = (PartVO) server.call(EngineeringJobsTest.ENG, "findPart", new Object[] { part }, new Class[] { PartPK.class });
		// the part screen's "set up inventory"
		PartInventoryVO inventory = new PartInventoryVO();
		inventory.setPk(part);
		inventory.setListPrice(new BigDecimal("100"));
		inventory.setStandardCost(new BigDecimal("60"));
		vo.setPartInventory(inventory);
		server.call(EngineeringJobsTest.ENG, "updatePart", new Object[] { vo }, new Class[] { PartVO.class });
		String customer = Calls.unique("C");
		CustomerVendorAddressVO address = AddressJobsTest.address(customer, "test customer", Constant.CVAddressType.CUSTOMER);
		address.setCustomerDiscount(new BigDecimal("10"));
		server.call(AddressJobsTest.ADDR, "addCustomer", new Object[] { address }, new Class[] { CustomerVendorAddressVO.class });
		RunningAccountOrderItemVO item = (RunningAccountOrderItemVO) call("getRunningAccountOrderItemByPartPK", new Object[] { part,
				customer, "" }, new Class[] { PartPK.class, String.class, String.class });
		assertEquals(0, new BigDecimal("90").compareTo(item.getNetTotal()));
		assertEquals(0, new BigDecimal("30").compareTo(item.getProfitByStdCost()));
		assertEquals(0, new BigDecimal("33.33").compareTo(item.getProfitPercentByStdCost()));
	}

	/**
	 * A receipt sent without its payment method fails; the cash register's next receipt, to
	 * invoice, is still checked (here refused, its customer having no terms) rather than skipped.
	 */
	@Test
	public void failedReceiptLeavesTheNextReceiptToBeChecked() throws Exception {
		String customer = AddressJobsTest.add("addCustomer", Constant.CVAddressType.CUSTOMER);
		RunningAccountOrderVO sale = receipt(customer, false, EngineeringJobsTest.addPart("RL"));
		sale.setPayableMethod(null);
		try {
			call("makeAllActionForReceiptFromAdding", new Object[] { sale }, new Class[] { RunningAccountOrderVO.class });
			fail("a receipt without a payment method was saved");
		} catch (Exception e) {
		}
		sale = receipt(customer, false, EngineeringJobsTest.addPart("RL"));
		sale.setPayableMethod(Constant.PayableMethod.INVOICE);
		server.refused(BIZReason.CUSTOMER_NOT_EXIST_TERM, CO, "makeAllActionForReceiptFromAdding", new Object[] { sale },
				new Class[] { RunningAccountOrderVO.class });
	}

	/**
	 * A cash sale of a part in stock, given away at no price, with a line of another part taken
	 * back: the sold line is kept on the receipt with its loss (profit below zero), and the
	 * taken-back line goes to a return.
	 */
	@Test
	public void mixedReceiptKeepsTheLossOfItsSoldLine() throws Exception {
		AccountingJobsTest.login();
		PartPK sold = EngineeringJobsTest.addPart("MX");
		String po = PurchasingJobsTest.approvedOrder(sold, 5).getPurchaseOrderNumber();
		WarehouseJobsTest.receive(WarehouseJobsTest.agent(po, "001", new BigDecimal("5")));
		PartPK back = EngineeringJobsTest.addPart("MX");
		String customer = Calls.unique("C");
		CustomerVendorAddressVO address = AddressJobsTest.address(customer, "test customer", Constant.CVAddressType.CUSTOMER);
		address.setCustomerTerms("NET 30");
		server.call(AddressJobsTest.ADDR, "addCustomer", new Object[] { address }, new Class[] { CustomerVendorAddressVO.class });
		RunningAccountOrderVO sale = receipt(customer, false, sold, back);
		for (Object o : sale.getRunningAccountOrderItems()) {
			RunningAccountOrderItemVO item = (RunningAccountOrderItemVO) o;
			if (item.getPartNumber().equals(back.getPartNumber())) {
				// the cash register's line taken back: its quantity and totals negated
				item.setQuantity(item.getQuantity().negate());
				item.setUnitQty(item.getUnitQty().negate());
				item.setSubTotal(item.getSubTotal().negate());
				item.setNetTotal(item.getNetTotal().negate());
				item.setTaxTotal(item.getTaxTotal().negate());
				item.setProfit(item.getProfit().negate());
				item.setProfitByStdCost(item.getProfitByStdCost().negate());
			}
		}
		sale.setShipTo(customer);
		sale.setBillTo(customer);
		String method = Calls.unique("CASH");
		sale.setPayableMethod(method);
		Calls cashier = returnCashier(method);

		cashier.call(CO, "makeAllActionForReceiptFromAdding", new Object[] { sale }, new Class[] { RunningAccountOrderVO.class });
		ArrayList<RunningAccountOrderItemResult> items = new ArrayList<RunningAccountOrderItemResult>((Collection) call(
				"findRunningAccountOrderItems", new Object[] { null, null, null, null, null, null, Constant.PosOrderType.RECEIPT_ORDER, false,
						sold.getPartNumber(), sold.getPartType(), null, null, null, null, false, 0, Integer.MAX_VALUE },
				new Class[] { String.class, String[].class, String[].class, String.class, Date.class, Date.class, String.class,
						boolean.class, String.class, String.class, String.class, String.class, String.class, String.class,
						boolean.class, int.class, int.class }));
		assertEquals(1, items.size());
		RunningAccountOrderVO read = (RunningAccountOrderVO) call("getRunningAccountOrderById", new Object[] { items.get(0).getRaoNumber() },
				new Class[] { String.class });
		assertEquals(1, read.getRunningAccountOrderItems().size());
		RunningAccountOrderItemVO line = (RunningAccountOrderItemVO) read.getRunningAccountOrderItems().iterator().next();
		assertTrue(line.getProfit().toString(), line.getProfit().signum() < 0);
	}

	/**
	 * A cashier who may review returns, at a point of sale that takes returned material into A1.
	 */
	private static Calls returnCashier(String method) throws Exception {
		Calls cashier = cashier(method);
		RMAReviewVO rmaReview = (RMAReviewVO) server.call(SalesJobsTest.SALES, "getRMAReviewVO", new Object[] { PurchasingJobsTest.employee },
				new Class[] { String.class });
		if (rmaReview == null) {
			rmaReview = (RMAReviewVO) server.call(SalesJobsTest.SALES, "addRMAReview", new Object[] { PurchasingJobsTest.employee },
					new Class[] { String.class });
			rmaReview.setReviewLimit(new BigDecimal("1000"));
			rmaReview.setCanReviewOwnRMA("Y");
			rmaReview.setCurrency("RMB");
			server.call(SalesJobsTest.SALES, "updateRMAReview", new Object[] { rmaReview }, new Class[] { RMAReviewVO.class });
		}
		PointOfSaleVO pos = (PointOfSaleVO) call("getPointOfSale", new Object[0], new Class[0]);
		pos.setLocationForReturnMaterial("A1");
		pos.setRmaDebitAccount("1000");
		call("updatePointOfSale", new Object[] { pos }, new Class[] { PointOfSaleVO.class });
		return cashier;
	}

	/**
	 * A receipt's line returned by invoice (Cash Return › Checkout) leaves nothing of it to return:
	 * the receipt's item names the return's item, as the cash return screen sums it, and the
	 * returned quantity is taken from it.
	 */
	@Test
	public void returnedLineHasNothingLeftToReturn() throws Exception {
		AccountingJobsTest.login();
		PartPK part = EngineeringJobsTest.addPart("RR");
		String customer = Calls.unique("C");
		CustomerVendorAddressVO address = AddressJobsTest.address(customer, "test customer", Constant.CVAddressType.CUSTOMER);
		address.setCustomerTerms("NET 30");
		server.call(AddressJobsTest.ADDR, "addCustomer", new Object[] { address }, new Class[] { CustomerVendorAddressVO.class });
		RunningAccountOrderVO sale = receipt(customer, false, part);
		final String number = ((RunningAccountOrderVO) call("addReceipt", new Object[] { sale }, new Class[] { RunningAccountOrderVO.class }))
				.getRunningAccountOrderNumber();
		RunningAccountOrderVO back = receipt(customer, true, part);
		back.setShipTo(customer);
		back.setBillTo(customer);
		String method = Calls.unique("CASH");
		back.setPayableMethod(method);
		Calls cashier = returnCashier(method);
		cashier.call(CO, "makeAllActionForReturnFromAdding", new Object[] { back, number }, new Class[] { RunningAccountOrderVO.class, String.class });

		RunningAccountOrderVO read = (RunningAccountOrderVO) call("getCaneRunningAccountOrder", new Object[] { number }, new Class[] { String.class });
		final RunningAccountOrderItemVO line = (RunningAccountOrderItemVO) read.getRunningAccountOrderItems().iterator().next();
		BigDecimal left = line.getQuantity();
		for (Object o : line.getRefDoc()) {
			PosRefdocVO ref = (PosRefdocVO) o;
			left = left.subtract(((RunningAccountOrderItemVO) call("getRunningAccountOrderItem", new Object[] {
					new RunningAccountOrderItemPK(ref.getTorderNumber(), ref.getTitemNumber()) }, new Class[] { RunningAccountOrderItemPK.class })).getQuantity());
		}
		assertEquals(0, left.signum());
		assertEquals(0, ((BigDecimal) LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				return new PointOfSaleDao(BB2Account.getInstance("bb")).getReturnQuantity(line.getPk());
			}
		})).signum());
	}

	/**
	 * The closing entry of the day (Closing Entry › Make SO) by a user who may review his own sales
	 * orders: a cash sale of a part in stock becomes a sales order, shipped and invoiced, and the
	 * receipt carries the order.
	 */
	@Test
	public void closingEntryMakesTheSalesOrderOfACashSale() throws Exception {
		// the company's accounts set up (the invoice and its payment post to them)
		AccountingJobsTest.login();
		PartPK part = EngineeringJobsTest.addPart("CE");
		String po = PurchasingJobsTest.approvedOrder(part, 5).getPurchaseOrderNumber();
		WarehouseJobsTest.receive(WarehouseJobsTest.agent(po, "001", new BigDecimal("5")));
		String customer = AddressJobsTest.add("addCustomer", Constant.CVAddressType.CUSTOMER);
		RunningAccountOrderVO sale = receipt(customer, false, part);
		sale.setShipTo(customer);
		sale.setBillTo(customer);
		String method = Calls.unique("CASH");
		sale.setPayableMethod(method);
		sale = (RunningAccountOrderVO) call("addReceipt", new Object[] { sale }, new Class[] { RunningAccountOrderVO.class });
		Calls cashier = cashier(method);

		ArrayList<RunningAccountOrderItemResult> items = new ArrayList<RunningAccountOrderItemResult>((Collection) call(
				"findRunningAccountOrderItems", new Object[] { sale.getRunningAccountOrderNumber(), null, null, null, null, null,
						Constant.PosOrderType.RECEIPT_ORDER, true, null, null, null, null, null, null, false, 0, Integer.MAX_VALUE },
				new Class[] { String.class, String[].class, String[].class, String.class, Date.class, Date.class, String.class,
						boolean.class, String.class, String.class, String.class, String.class, String.class, String.class,
						boolean.class, int.class, int.class }));
		RunningAccountOrderItemResult first = items.get(0);
		cashier.call(CO, "makeOrderByRunningAccountOrder", new Object[] { items, true,
				first.getCustomerId() + "@" + first.getShipTo() + "@" + first.getBillTo(), first.getPayableMethod() },
				new Class[] { ArrayList.class, boolean.class, String.class, String.class });
		RunningAccountOrderVO read = (RunningAccountOrderVO) call("getRunningAccountOrderById",
				new Object[] { sale.getRunningAccountOrderNumber() }, new Class[] { String.class });
		assertEquals("CLOSED", ((SalesOrderVO) server.call(SalesJobsTest.SALES, "getSalesOrderById",
				new Object[] { read.getSalesOrder() }, new Class[] { String.class })).getStatus());
	}

	static RunningAccountOrderVO receipt(String customer, boolean isReturn, PartPK... parts) throws Exception {
		RunningAccountOrderVO vo = new RunningAccountOrderVO();
		vo.setCustomerId(customer);
		vo.setCurrency("RMB");
		vo.setExchange(BigDecimal.ONE);
		vo.setCheckReturn(isReturn);
		HashSet<RunningAccountOrderItemVO> items = new HashSet<RunningAccountOrderItemVO>();
		for (PartPK part : parts) {
			RunningAccountOrderItemVO item = (RunningAccountOrderItemVO) call("getRunningAccountOrderItemByPartPK", new Object[] { part,
					customer, "" }, new Class[] { PartPK.class, String.class, String.class });
			// the cash register numbers its lines 001, 002, ...
			RunningAccountOrderItemPK pk = new RunningAccountOrderItemPK();
			pk.setRunningAccountOrderItemNumber("00" + (items.size() + 1));
			item.setPk(pk);
			item.setMfgPartNumber("");
			items.add(item);
		}
		vo.setRunningAccountOrderItems(items);
		return vo;
	}

	static final Class[] RECEIVED = { String.class, String.class, String.class, String.class, Date.class, Date.class, int.class, int.class };

	/**
	 * Two notices from admin to a user picked as {@code name<user>} (ReceiverPickPane) both reach
	 * the user's Notice Center, unread until opened; a notice without receivers is refused.
	 */
	@Test
	public void noticesToAUserReachItsNoticeCenter() throws Exception {
		String employee = Calls.unique("E");
		EmployeeCardVO card = HumanResourceJobsTest.card(employee, "smith");
		HumanResourceJobsTest.add(card);
		String user = SecurityJobsTest.addUser("notice-pw", employee);
		server.call(SecurityJobsTest.SEC, "addRoleToUser", new Object[] { "Administrator", user }, new Class[] { String.class, String.class });
		// the receiver as the picker names it
		BizBoxUserEmployeeResult picked = ((List<BizBoxUserEmployeeResult>) server.call(SecurityJobsTest.SEC, "findAllUsersEmployeeInfo",
				new Object[] { user, null, 0, 10 }, new Class[] { String.class, String.class, int.class, int.class })).get(0);
		String subject = Calls.unique("N");
		for (int i = 0; i < 2; i++) {
			MessageAgent agent = new MessageAgent();
			agent.setSubject(subject);
			agent.setContext("<html>notice " + i);
			agent.setReceivers(picked.getSystemUserName() + "<" + picked.getUserName() + ">");
			server.call(CO, "addMessage", new Object[] { agent }, new Class[] { MessageAgent.class });
		}
		Calls receiver = new Calls(user, "notice-pw");
		Object[] bySubject = { null, null, subject, null, null, null, 0, 10 };
		List<MessageVO> received = (List<MessageVO>) receiver.call(CO, "findAllReceivedMessages", bySubject, RECEIVED);
		assertEquals(2, received.size());
		MessageVO first = received.get(0);
		assertEquals("admin", first.getSendUsername());
		assertTrue(first.getReceiverUserName(), card.getUserName().equalsIgnoreCase(first.getReceiverUserName()));
		assertEquals("0", first.getStatus());
		receiver.call(CO, "readMessage", new Object[] { first.getId() }, new Class[] { Long.class });
		for (MessageVO read : (List<MessageVO>) receiver.call(CO, "findAllReceivedMessages", bySubject, RECEIVED)) {
			assertEquals(read.getId().equals(first.getId()) ? "1" : "0", read.getStatus());
		}
		MessageAgent none = new MessageAgent();
		none.setContext("nobody");
		server.refused(BIZReason.NO_RECEIVERS, CO, "addMessage", new Object[] { none }, new Class[] { MessageAgent.class });
	}

	/**
	 * A notice mailed with the system's mail account (NoticeAndEmailSendUI) reaches the mail server
	 * of the mail settings, with its subject, text and PDF attachment.
	 */
	@Test
	public void mailedNoticeReachesTheMailServer() throws Exception {
		int port = mailTo(Integer.parseInt(System.getProperty("bb.smtp.port")));
		try {
			String to = Calls.unique("ann").toLowerCase() + "@localhost";
			BB2Notice notice = new BB2Notice();
			notice.setNeedReply(true);
			notice.setSendFrom("admin@localhost");
			notice.setSentTo(new String[] { to });
			notice.setSubject("PO000123");
			notice.setNoticeText("<html>Purchase Order PO000123 is approved");
			BB2AttachFile file = new BB2AttachFile();
			file.setFilename("PO000123.PDF");
			file.setFile("%PDF-1.4".getBytes(StandardCharsets.US_ASCII));
			ArrayList<BB2AttachFile> files = new ArrayList<BB2AttachFile>();
			files.add(file);
			notice.setAttach(files);
			server.call(CO, "sendNotice", new Object[] { notice, "", true }, new Class[] { BB2Notice.class, String.class, boolean.class });
			File[] mails = new File(System.getProperty("bb.mail.home"), to).listFiles();
			assertEquals(1, mails.length);
			String mail = new String(Files.readAllBytes(mails[0].toPath()), StandardCharsets.ISO_8859_1);
			assertTrue(mail, mail.contains("Subject: PO000123"));
			// from the system's mail account, answered to the user
			assertTrue(mail, mail.contains("From: bb@localhost"));
			assertTrue(mail, mail.contains("Reply-To: admin@localhost"));
			assertTrue(mail, mail.contains("is approved"));
			assertTrue(mail, mail.contains("PO000123.PDF"));
		} finally {
			mailTo(port);
		}
	}

	/**
	 * Points the mail settings at the port; the port they had.
	 */
	static int mailTo(int port) throws Exception {
		SmtpServerVO smtp = (SmtpServerVO) server.call(CO, "getSmtpServer", new Object[0], new Class[0]);
		int old = smtp.getPort();
		smtp.setPort(port);
		server.call(CO, "updateSmtpServer", new Object[] { smtp }, new Class[] { SmtpServerVO.class });
		return old;
	}

	/**
	 * A task added in Company Settings (an inventory backup that mails its result) is listed, and
	 * the scheduler, as the host's timer calls it, runs it at its time and mails that it ran.
	 */
	@Test
	public void addedTaskRunsOnTheSchedulerAndMailsItsResult() throws Exception {
		assertTrue(runOnScheduler("BackupInventory").contains("runs success"));
	}

	/**
	 * A task that reads the database on its own thread (the sales order shipping notice) reads it
	 * in a transaction and mails what it found.
	 */
	@Test
	public void shippingNoticeTaskReadsAndMailsItsList() throws Exception {
		String mail = runOnScheduler("SOShipNotify");
		assertTrue(mail, mail.contains("runs success") && mail.contains("sales order items shipped"));
	}

	/** The receiving notice lists each item received today by its order, part and quantity. */
	@Test
	public void receivingNoticeTaskMailsTheReceivedItems() throws Exception {
		PartPK part = EngineeringJobsTest.addPart("RN");
		String po = PurchasingJobsTest.approvedOrder(part, 3).getPurchaseOrderNumber();
		WarehouseJobsTest.receive(WarehouseJobsTest.agent(po, "001", new BigDecimal("3")));
		String mail = runOnScheduler("POReceiveNotify");
		assertTrue(mail, mail.contains(po + " 001 " + part.getPartNumber() + " 3"));
	}

	/**
	 * The export of the saleable parts' pictures (to a local folder) writes each picture of a part
	 * once, under its own name and with its own bytes, and lists it once in its index.
	 */
	@Test
	public void pictureExportWritesEachPictureUnderItsOwnName() throws Exception {
		PartPK part = EngineeringJobsTest.addPart("XP");
		EngineeringJobsTest.bom(part, EngineeringJobsTest.addPart("XI"));
		MiscDocumentSettingVO setting = (MiscDocumentSettingVO) server.call(CO, "getMiscDocumentSetting", new Object[] { "PART_PICTURE" },
				new Class[] { String.class });
		setting.setServerPort(System.getProperty("bb.ftp.port"));
		server.call(CO, "updateMiscDocumentSetting", new Object[] { setting }, new Class[] { MiscDocumentSettingVO.class });
		for (byte b = 1; b <= 2; b++) {
			PartPictureVO picture = new PartPictureVO();
			picture.setPartNumber(part.getPartNumber());
			picture.setPartType(part.getPartType());
			picture.setWidth((short) 2);
			picture.setHeight((short) 1);
			picture.setExtension("png");
			MiscDocAgent agent = PartActionManager.createAgent(picture);
			agent.setDocument(new byte[] { b, b, b });
			agent.setDocLength(3);
			server.call(EngineeringJobsTest.ENG, "uploadPartPicture", new Object[] { agent }, new Class[] { MiscDocAgent.class });
		}
		PartVO vo = (PartVO) server.call(EngineeringJobsTest.ENG, "findPart", new Object[] { part }, new Class[] { PartPK.class });
		vo.setSaleable("Y");
		server.call(EngineeringJobsTest.ENG, "updatePart", new Object[] { vo }, new Class[] { PartVO.class });
		File folder = Files.createTempDirectory("bb-export").toFile();
		assertTrue(runOnScheduler("ExportSalesBOMMfgAndPicTransfer", "saveToFtp=;localPath=" + folder).contains("runs success"));
		List<BB2Picture> pictures = (List<BB2Picture>) server.call(EngineeringJobsTest.ENG, "downloadAllPartPictureByPk",
				new Object[] { PartActionManager.createAgent(part) }, new Class[] { MiscDocAgent.class });
		assertEquals(2, pictures.size());
		for (BB2Picture picture : pictures) {
			File file = new File(folder, part.getPartNumber().toUpperCase() + "_" + picture.getId() + ".png");
			assertArrayEquals(picture.getContext(), Files.readAllBytes(file.toPath()));
		}
		int listed = 0;
		for (File file : folder.listFiles()) {
			if (file.getName().startsWith("PARTPIC_")) {
				for (String line : Files.readAllLines(file.toPath(), StandardCharsets.US_ASCII)) {
					listed += line.startsWith(part.getPartNumber().toUpperCase() + "|") ? 1 : 0;
				}
			}
		}
		assertEquals(2, listed);
	}

	static String runOnScheduler(String name) throws Exception {
		return runOnScheduler(name, "");
	}

	/**
	 * Adds the task with its parameters, due at this minute of the year only, sees it listed, runs
	 * the scheduler as the host's timer does, and answers the mail of its result.
	 */
	static String runOnScheduler(String name, String params) throws Exception {
		int port = mailTo(Integer.parseInt(System.getProperty("bb.smtp.port")));
		try {
			String to = Calls.unique("ops").toLowerCase() + "@localhost";
			TaskVO task = new TaskVO();
			task.setName(name);
			task.setDescription(Calls.unique("task"));
			task.setEmailto(to);
			task.setParams(params);
			Date now = new Date();
			Calendar at = Calendar.getInstance();
			at.setTime(now);
			task.setTmonth(String.valueOf(at.get(Calendar.MONTH)));
			task.setTdate(String.valueOf(at.get(Calendar.DATE)));
			task.setThrs(String.valueOf(at.get(Calendar.HOUR_OF_DAY)));
			task.setTmin(String.valueOf(at.get(Calendar.MINUTE)));
			server.call(CO, "addTask", new Object[] { task }, new Class[] { TaskVO.class });
			int count = (Integer) server.call(CO, "getAllTasksCount", new Object[0], new Class[0]);
			boolean listed = false;
			for (TaskVO vo : (List<TaskVO>) server.call(CO, "findAllTasks", new Object[] { 0, count }, new Class[] { int.class, int.class })) {
				listed |= vo.getDescription().equals(task.getDescription()) && vo.getIi() != null;
			}
			assertTrue(listed);
			new BB2SchedulerManager("BB2SchedulerManager", "BB2 Scheduler Manager").perform(now, -1);
			File folder = new File(System.getProperty("bb.mail.home"), to);
			for (int i = 0; i < 100 && folder.list() == null; i++) {
				Thread.sleep(200);
			}
			return new String(Files.readAllBytes(folder.listFiles()[0].toPath()), StandardCharsets.ISO_8859_1);
		} finally {
			mailTo(port);
		}
	}
}
