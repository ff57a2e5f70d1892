package stubs.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import jxl.Workbook;

import org.junit.BeforeClass;
import org.junit.Test;

import bb.app.lite2.acc.ar.ARAllStatementsListTable;
import bb.app.lite2.acc.ar.AddARWithSalesOrderPane;
import bb.app.lite2.acc.ar.AddARWithShipperItemsListUI;
import bb.app.lite2.acc.ar.AllCustomerStatementsUI;
import bb.app.lite2.acc.ar.CustomerStatementPrintSettingPane;
import bb.app.lite2.acc.ar.CustomerStatementUI;
import bb.app.lite2.acc.ar.CustomerStatementUIInfoPane;
import bb.app.lite2.acc.gl.GLGeneralPane;
import bb.access.dao.AccountAPPrepayDao;
import bb.access.dao.AccountChartAdvanceCategoryDao;
import bb.access.dao.AssetDao;
import bb.biz.acc.executer.GetAddressAccountInfoBalanceExecuter;
import bb.biz.acc.executer.GetAdvanceCategoryReportExecuter;
import bb.biz.acc.executer.InitAuditExchangeExecuter;
import bb.access.po.ApPrepay;
import bb.access.po.ApPrepayItem;
import bb.biz.acc.executer.MakePrepaymentCheckExecuter;
import bb.biz.acc.executer.VoidGlTransactionExecuter;
import bb.biz.war.executer.MakePhysicalInventoryGLExecuter;
import bb.common.APItemListResult;
import bb.common.ARPaymentRunItemVO;
import bb.common.ARPaymentRunVO;
import bb.common.ARPrepayInfoResult;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountBalanceAgent;
import bb.common.AccountCreditVO;
import bb.common.AccountDebitVO;
import bb.common.AccountMonthPK;
import bb.common.AccountPayableCheckRunItemVO;
import bb.common.AccountPayableCheckRunVO;
import bb.common.AccountingSettingsVO;
import bb.common.AccountingTransactionTypeVO;
import bb.common.AccountsChartAdvanceCategoryVO;
import bb.common.AccountsChartVO;
import bb.common.AccountsChartCategoryListResult;
import bb.common.AccountsChartCategoryVO;
import bb.common.AccountsPayableItemVO;
import bb.common.AccountsPayableVO;
import bb.common.AccountsReceivableItemVO;
import bb.common.AccountsReceivableVO;
import bb.common.AddressAccountInfo;
import bb.common.ArPaymentRunItemAgent;
import bb.common.AssetVO;
import bb.common.ArPrepayItemPK;
import bb.common.ArPrepayItemVO;
import bb.common.ArPrepayVO;
import bb.common.ArPrepaymentRunItemAgent;
import bb.common.AddPayableWithoutReceiverAgent;
import bb.common.AddRTVAgent;
import bb.common.BizException;
import bb.common.ApCheckRunItemAgent;
import bb.common.ApPrepayItemPK;
import bb.common.ApPrepayItemVOResult;
import bb.common.ApPrepayItemVO;
import bb.common.ApPrepayVO;
import bb.common.BB2Login;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BankReconciliationReportVO;
import bb.common.BizboxUserVO;
import bb.common.BIZReason;
import bb.common.CompanyUnitAccountPK;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.CustomerStatementListResult;
import bb.common.CustomerStatementResult;
import bb.common.CustomerStatementTotalResult;
import bb.common.CustomerVendorAddressVO;
import bb.common.DebitsCreditsResult;
import bb.common.ExchangeAuditItemResult;
import bb.common.ExchangeAuditResult;
import bb.common.FiscalYearSettingsVO;
import bb.common.GLInfoByPeriodResult;
import bb.common.GeneralLedgerByDateListResult;
import bb.common.GeneralLedgerVO;
import bb.common.MakeAccountPayableAgent;
import bb.common.MakeDebitMemoAgent;
import bb.common.MakeInvoiceAgent;
import bb.common.MakePrepaymentCheckAgent;
import bb.common.OrderBy;
import bb.common.PaymentAgent;
import bb.common.PartPK;
import bb.common.PrepayAgent;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderVO;
import bb.common.ReceiverItemPK;
import bb.common.ReceiverItemVO;
import bb.common.ReceiverVO;
import bb.common.RTVApprovalVO;
import bb.common.ReturnToVendorVO;
import bb.common.SalesOrderVO;
import bb.common.ShipperAgent;
import bb.common.ShipperItemPK;
import bb.common.ShipperItemVO;
import bb.common.ShipperVO;
import bb.common2.BB2Account;
import bb.gui.ClientContext;
import bb.gui.acc.StatementData;
import bb.gui.print.PrintSettingPane;
import bb.gui.server.FacadeWrapper;
import bb.gui.swing.HyperElementTable;
import bb.login.LoginUtil;
import bb.login.TransactionInvoker;
import calralia.TDataBox;

/**
 * The accounting jobs through AccountingAccess as the client's accounting screens call them, on a
 * company set up as the initialization wizard leaves it: its address as bill-to and ship-to, a
 * chart of a few accounts, the fiscal year of today, the transaction types and the accounts of the
 * accounting settings.
 */
public class AccountingJobsTest {

	static final String ACC = "AccountingAccess";

	static final String CO = "CompanySettingsAccess";

	static Calls server;

	/**
	 * Number, description, type, debit or credit, sub type and type of the wizard's chart.
	 */
	static final String[][] CHART = { { "1000", "CHECKING", "AC", "D", "BANK", "CHECK" }, { "1100", "ACCOUNTS RECEIVABLE", "AC", "D", "", "" },
			{ "1200", "INVENTORY", "AC", "D", "", "" }, { "1300", "PREPAID PURCHASES", "AC", "D", "", "" },
			{ "1400", "PURCHASE VAT", "AC", "D", "", "" }, { "2000", "ACCOUNTS PAYABLE", "LC", "C", "", "" },
			{ "2100", "SALES VAT", "LC", "C", "", "" }, { "2200", "CUSTOMER PREPAYMENTS", "LC", "C", "", "" },
			{ "3000", "RETAINED EARNINGS", "QR", "C", "", "" }, { "4000", "SALES", "RS", "C", "", "" },
			{ "5000", "COST OF GOODS SOLD", "EC", "D", "", "" }, { "6000", "OFFICE EXPENSES", "EX", "D", "", "" },
			{ "7000", "EXCHANGE GAINS AND LOSSES", "EX", "D", "", "" } };

	static final String[] TYPES = { "A", "E", "F", "I", "J", "M", "O", "R" };

	@BeforeClass
	public static void login() throws Exception {
		server = Calls.admin();
		company();
	}

	/**
	 * What the wizard's pages save, once a run: the company's address, the chart, the fiscal year,
	 * the transaction types and the default accounts.
	 */
	static synchronized void company() throws Exception {
		CompanyVO company = (CompanyVO) server.call(CO, "getCompanySettings", new Object[0], new Class[0]);
		if (server.call("AddressAccess", "getCustomerVendorAddressById", new Object[] { company.getId() }, new Class[] { String.class }) == null) {
			CustomerVendorAddressVO address = AddressJobsTest.address(company.getId(), "BB COMPANY", Constant.CVAddressType.DEPARTMENT);
			address.setAddress("1 MAIN STREET");
			server.call("AddressAccess", "addDepartment", new Object[] { address }, new Class[] { CustomerVendorAddressVO.class });
			company.setBillToId(company.getId());
			company.setShipToId(company.getId());
			company.setReturnAddressId(company.getId());
			server.call(CO, "updateCompanySettings", new Object[] { company }, new Class[] { CompanyVO.class });
		}
		for (int i = 0; i < CHART.length; i++) {
			if (server.call(ACC, "getAccountsChartByPk", new Object[] { CHART[i][0] }, new Class[] { String.class }) == null) {
				addAccount(CHART[i]);
			}
		}
		for (int i = 0; i < TYPES.length; i++) {
			List types = (List) server.call(ACC, "findAllAccountingTransactionTypes", new Object[] { true, 0, 100 },
					new Class[] { boolean.class, int.class, int.class });
			boolean found = false;
			for (Object type : types) {
				found |= ((AccountingTransactionTypeVO) type).getTransactionType().equals(TYPES[i]);
			}
			if (!found) {
				AccountingTransactionTypeVO type = new AccountingTransactionTypeVO();
				type.setTransactionType(TYPES[i]);
				type.setDescription("TYPE " + TYPES[i]);
				server.call(ACC, "addTransactionType", new Object[] { type }, new Class[] { AccountingTransactionTypeVO.class });
			}
		}
		if (server.call(ACC, "getAllFiscalYearSettingsCount", new Object[0], new Class[0]).equals(0)) {
			server.call(ACC, "addFiscalYearSettings", new Object[] { fiscalYear() }, new Class[] { FiscalYearSettingsVO.class });
		}
		AccountingSettingsVO settings = (AccountingSettingsVO) server.call(CO, "getAccountingSettings", new Object[0], new Class[0]);
		settings.setGaAr("1100");
		settings.setGaAp("2000");
		settings.setGaChecking("1000");
		settings.setSoCreditAccount("1200");
		settings.setPoDebitAccount("1200");
		settings.setGaBusinessIncome("4000");
		settings.setGaCogs("5000");
		settings.setCurrentRetainedEarning("3000");
		settings.setGaExchangeGainsAndLoss("7000");
		settings.setSalesOrderPrepay("2200");
		settings.setPurchaseOrderPrepay("1300");
		settings.setWoDebitAccount("1200");
		server.call(CO, "updateAccoutingSettings", new Object[] { settings }, new Class[] { AccountingSettingsVO.class });
		server.call(CO, "updateCurrencyAccounts", new Object[] { company.getCurrency(), "1100", "2000", "2200", "1300" },
				new Class[] { String.class, String.class, String.class, String.class, String.class });
	}

	static Date today() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		return c.getTime();
	}

	static void addAccount(String... row) throws Exception {
		server.call(ACC, "addAccountsChart", new Object[] { account(row) }, new Class[] { AccountsChartVO.class });
	}

	static AccountsChartVO account(String[] row) {
		AccountsChartVO vo = new AccountsChartVO();
		vo.setAccountNumber(row[0]);
		vo.setDescription(row[1]);
		vo.setAccountType(row[2]);
		vo.setDebitOrCredit(row[3]);
		vo.setAccountSubType(row[4]);
		vo.setType(row[5]);
		vo.setLevel("1");
		vo.setUpLevelAccount("");
		vo.setDeductable("N");
		return vo;
	}

	/**
	 * The calendar year of today, open.
	 */
	static FiscalYearSettingsVO fiscalYear() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		c.clear();
		c.set(year, Calendar.JANUARY, 1);
		Date start = c.getTime();
		c.set(year, Calendar.DECEMBER, 31, 23, 59, 59);
		FiscalYearSettingsVO vo = new FiscalYearSettingsVO();
		vo.setFy("FY" + year);
		vo.setStartDate(start);
		vo.setEndDate(c.getTime());
		vo.setStatus("OPEN");
		return vo;
	}

	static final Class[] NUMBER = new Class[] { String.class };

	static AccountsReceivableVO invoice(String number) throws Exception {
		return (AccountsReceivableVO) server.call(ACC, "findARByPk", new Object[] { number }, NUMBER);
	}

	/**
	 * An invoice without shipper (the AR add pane), then its two lines as its edit screen adds
	 * them: 1 and 2 at 10.
	 */
	static String invoiceWithTwoLines() throws Exception {
		return invoiceWithTwoLines(AddressJobsTest.add("addCustomer", Constant.CVAddressType.CUSTOMER));
	}

	static String invoiceWithTwoLines(String customer) throws Exception {
		AccountsReceivableVO vo = new AccountsReceivableVO();
		vo.setCustomerId(customer);
		vo.setCreditAccount("1200");
		String number = (String) server.call(ACC, "addARWithoutShipper", new Object[] { vo }, new Class[] { AccountsReceivableVO.class });
		vo = invoice(number);
		assertEquals(customer, vo.getCustomerId());
		for (int i = 1; i <= 2; i++) {
			AccountsReceivableItemVO item = (AccountsReceivableItemVO) server.call(ACC, "initAccountsReceivableItemVO",
					new Object[] { vo, new BB2Part(EngineeringJobsTest.addPart("AR"), "INVENTORY"), new BigDecimal(i) },
					new Class[] { AccountsReceivableVO.class, BB2Part.class, BigDecimal.class });
			item.getPk().setInvoiceItemNumber("00" + i);
			item.setQtyShipped(new BigDecimal(i));
			item.setListPrice(new BigDecimal("10"));
			vo.getAccountsReceivableItems().add(item);
		}
		server.call(ACC, "updateAR", new Object[] { vo }, new Class[] { AccountsReceivableVO.class });
		return number;
	}

	@Test
	public void invoiceWithoutShipperTakesTwoLines() throws Exception {
		AccountsReceivableVO vo = invoice(invoiceWithTwoLines());
		assertEquals(2, vo.getAccountsReceivableItems().size());
		assertEquals(0, new BigDecimal("30").compareTo(vo.getGrandTotal()));
	}

	/**
	 * An invoice without shipper of a customer whose record has no currency takes the company's
	 * currency, as the customer's sales order does.
	 */
	@Test
	public void invoiceOfACustomerWithoutCurrencyTakesTheCompanys() throws Exception {
		String customer = AddressJobsTest.add("addCustomer", Constant.CVAddressType.CUSTOMER);
		CustomerVendorAddressVO address = (CustomerVendorAddressVO) server.call("AddressAccess", "getCustomerById", new Object[] { customer }, NUMBER);
		address.setCurrency("");
		server.call("AddressAccess", "updateCustomer", new Object[] { address }, new Class[] { CustomerVendorAddressVO.class });
		AccountsReceivableVO vo = new AccountsReceivableVO();
		vo.setCustomerId(customer);
		vo.setCreditAccount("1200");
		String number = (String) server.call(ACC, "addARWithoutShipper", new Object[] { vo }, new Class[] { AccountsReceivableVO.class });
		CompanyVO company = (CompanyVO) server.call(CO, "getCompanySettings", new Object[0], new Class[0]);
		assertEquals(company.getCurrency(), invoice(number).getCurrency());
	}

	/**
	 * Account Balance Setup sent without original-currency amounts, on accounts that already have a
	 * closed original-currency balance this month, posts its lines with an original amount of zero
	 * on the debit side as on the credit side.
	 */
	@Test
	public void accountBalanceSetupWithoutOriginalAmountsLeavesThemZero() throws Exception {
		String asset = Calls.unique("1");
		addAccount(asset, "PETTY CASH", "AC", "D", "", "");
		String liability = Calls.unique("2");
		addAccount(liability, "NOTES PAYABLE", "LC", "C", "", "");
		GeneralLedgerVO entry = journal(asset, liability, new BigDecimal("100"));
		((AccountDebitVO) entry.getAccountDebit().iterator().next()).setOriginalDebit(new BigDecimal("100"));
		((AccountCreditVO) entry.getAccountCredit().iterator().next()).setOriginalCredit(new BigDecimal("100"));
		server.call(ACC, "addNewGeneralLedger", new Object[] { entry }, new Class[] { GeneralLedgerVO.class });
		server.call(ACC, "closeGeneralLedger", new Object[0], new Class[0]);
		AccountingSettingsVO settings = (AccountingSettingsVO) server.call(CO, "getAccountingSettings", new Object[0], new Class[0]);
		settings.setGlNdaysOk(31);
		server.call(CO, "updateAccoutingSettings", new Object[] { settings }, new Class[] { AccountingSettingsVO.class });
		Map<CompanyUnitAccountPK, BigDecimal> debit = new HashMap<CompanyUnitAccountPK, BigDecimal>();
		debit.put(new CompanyUnitAccountPK("0", asset), new BigDecimal("150"));
		Map<CompanyUnitAccountPK, BigDecimal> credit = new HashMap<CompanyUnitAccountPK, BigDecimal>();
		credit.put(new CompanyUnitAccountPK("0", liability), new BigDecimal("150"));
		AccountBalanceAgent agent = new AccountBalanceAgent();
		agent.setMonthYear((String) server.call(ACC, "getYearMonth", new Object[] { new Date() }, new Class[] { Date.class }));
		agent.setGlSummary("ACCOUNT BALANCE SETUP");
		agent.setDebitAccountBalance(debit);
		agent.setCreditAccountBalance(credit);
		agent.setOrgDebitAccountBalance(new HashMap<CompanyUnitAccountPK, BigDecimal>());
		agent.setOrgCreditAccountBalance(new HashMap<CompanyUnitAccountPK, BigDecimal>());
		String number = (String) server.call(ACC, "addAccountBalanceGL", new Object[] { agent }, new Class[] { AccountBalanceAgent.class });
		GeneralLedgerVO read = (GeneralLedgerVO) server.call(ACC, "getGeneralLedgerByPk", new Object[] { number }, NUMBER);
		AccountDebitVO line = (AccountDebitVO) read.getAccountDebit().iterator().next();
		assertEquals(0, new BigDecimal("50").compareTo(line.getDebit()));
		assertEquals(0, BigDecimal.ZERO.compareTo(line.getOriginalDebit()));
	}

	/**
	 * A single check paying a purchase order's prepayment item, numbered with a letter in it (such
	 * numbers are kept with a numeric value of 0), is made and saved.
	 */
	@Test
	public void prepaymentCheckWithALetterInItsNumberIsMade() throws Exception {
		PurchaseOrderVO order = PurchasingJobsTest.approvedOrder(EngineeringJobsTest.addPart("APC"), 2);
		String number = orderPrepayment(order);
		final MakePrepaymentCheckAgent agent = new MakePrepaymentCheckAgent();
		agent.setAccountNumber("1000");
		agent.setCheckNumber(Calls.unique("C"));
		agent.setMakeDate(new Date(System.currentTimeMillis() - 60000));
		agent.setTotalToPaid(BigDecimal.ONE);
		agent.setAppNumber(number);
		agent.setItemNumber("001");
		Object check = LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				return new MakePrepaymentCheckExecuter(agent, BB2Account.getInstance("bb")).execute();
			}
		});
		assertNotNull(check);
	}

	@Test
	public void invoiceEditedAgainKeepsItsLedgerLines() throws Exception {
		String number = invoiceWithTwoLines();
		AccountsReceivableVO vo = invoice(number);
		// a line left without a tax rate counts as untaxed
		((AccountsReceivableItemVO) vo.getAccountsReceivableItems().iterator().next()).setTaxRate(null);
		server.call(ACC, "updateAR", new Object[] { vo }, new Class[] { AccountsReceivableVO.class });
		DebitsCreditsResult gl = (DebitsCreditsResult) server.call(ACC, "getDebitsCreditsResultForInvoice", new Object[] { number, "en" },
				new Class[] { String.class, String.class });
		assertEquals(4, gl.getDebits().size() + gl.getCredits().size());
	}

	@Test
	public void invoiceItemTotalsOfTheDateSearchAddUp() throws Exception {
		String number = invoiceWithTwoLines();
		Collection totals = (Collection) server.call(ACC, "findARTotalMoneyByDate", new Object[] { number, "", false, "", "", "", false, "", "", "",
				"", "", false, null, null, null, null, false, null }, new Class[] { String.class, String.class, boolean.class, String.class,
				String.class, String.class, boolean.class, String.class, String.class, String.class, String.class, String.class, boolean.class,
				Date.class, Date.class, BigDecimal.class, BigDecimal.class, boolean.class, Map.class });
		assertEquals(1, totals.size());
		assertEquals(0, new BigDecimal("30").compareTo(((bb.common.AccountingTotalMoneyResult) totals.iterator().next()).getGrandTotal()));
	}

	/**
	 * The invoice of a shipped sales order (the AR add pane of shippers without invoice), paid in
	 * full in AR cashier.
	 */
	@Test
	public void shippedOrderIsInvoicedAndPaid() throws Exception {
		assertEquals(0, BigDecimal.ZERO.compareTo(invoice(paidInvoice()).getAmountDue()));
	}

	/**
	 * AR Aging gives a customer the average days from invoice to payment of its paid invoices.
	 */
	@Test
	public void agingAveragesTheDaysACustomerTookToPay() throws Exception {
		// the accounting settings let a payment be dated three days from today
		AccountingSettingsVO settings = (AccountingSettingsVO) server.call(CO, "getAccountingSettings", new Object[0], new Class[0]);
		settings.setGlNdaysOk(3);
		server.call(CO, "updateAccoutingSettings", new Object[] { settings }, new Class[] { AccountingSettingsVO.class });
		Calendar paid = Calendar.getInstance();
		// paid three days after today's invoice, within the fiscal year of today
		int days = Math.min(3, paid.getActualMaximum(Calendar.DAY_OF_YEAR) - paid.get(Calendar.DAY_OF_YEAR));
		paid.add(Calendar.DATE, days);
		String customer = invoice(paidInvoice(paid.getTime())).getCustomerId();
		invoiceWithTwoLines(customer); // the aging lists a customer with an open invoice
		List<CustomerStatementTotalResult> aging = (List<CustomerStatementTotalResult>) server.call(ACC, "findAgingARs",
				new Object[] { new String[] { customer }, new String[0], false, false, new Date(), 0, 10 }, new Class[] { String[].class,
						String[].class, boolean.class, boolean.class, Date.class, int.class, int.class });
		assertEquals(days, aging.get(0).getAvgDaysToPay());
	}

	static String paidInvoice() throws Exception {
		return paidInvoice(new Date());
	}

	static String paidInvoice(Date paid) throws Exception {
		SalesOrderVO order = SalesJobsTest.reviewedOrder(2);
		String shipper = (String) server.call(WarehouseJobsTest.WAR, "makeSaleOrderShipper",
				new Object[] { SalesJobsTest.shipping(order.getSalesOrderNumber(), new BigDecimal("2")) }, new Class[] { ShipperAgent.class });
		List<ShipperVO> shippers = (List<ShipperVO>) server.call(ACC, "findShipperWithItemsWithOutInvoice",
				new Object[] { order.getCustomerId(), "", "", "RMB", null, null, "", 0, 100 }, new Class[] { String.class, String.class,
						String.class, String.class, Date.class, Date.class, String.class, int.class, int.class });
		assertEquals(1, shippers.size());
		ArrayList<ShipperItemPK> items = new ArrayList<ShipperItemPK>();
		BigDecimal total = BigDecimal.ZERO;
		for (Object item : shippers.get(0).getShipperItems()) {
			items.add(((ShipperItemVO) item).getPk());
			total = total.add(((ShipperItemVO) item).getArTotal());
		}
		MakeInvoiceAgent agent = new MakeInvoiceAgent();
		agent.setShipperItemPks(items);
		agent.setSubTotal(total);
		agent.setFreight(BigDecimal.ZERO);
		agent.setCurrency("RMB");
		agent.setDateInvoiced(new Date());
		agent.setTerms("NET 30");
		agent.setCustomId(order.getCustomerId());
		agent.setPrepayApplySoNumbers(new ArrayList<String>());
		String number = (String) server.call(ACC, "addARWithShipperItems", new Object[] { agent }, new Class[] { MakeInvoiceAgent.class });
		AccountsReceivableVO vo = invoice(number);
		assertEquals(shipper, ((AccountsReceivableItemVO) vo.getAccountsReceivableItems().iterator().next()).getShipperNumber());

		ArPaymentRunItemAgent run = new ArPaymentRunItemAgent();
		run.setIncludeVendorId(new String[] { vo.getCustomerId() });
		run.setExcludeVendorId(new String[0]);
		run.setArNumber(new String[] { number });
		run.setFromDate(today());
		run.setToDate(new Date());
		receive((String) server.call(ACC, "setupReceivable", new Object[] { run }, new Class[] { ArPaymentRunItemAgent.class }), false, paid);
		return number;
	}

	/**
	 * What AR cashier's payment run screen does with a run it has set up: the check number of each
	 * item and the checking account are saved, then the payments received.
	 */
	static void receive(String number, boolean prepay) throws Exception {
		receive(number, prepay, new Date());
	}

	static void receive(String number, boolean prepay, Date paid) throws Exception {
		ARPaymentRunVO run = (ARPaymentRunVO) server.call(ACC, "getARPaymentRunByPk", new Object[] { number }, NUMBER);
		for (Object item : run.getPaymentRunItems()) {
			((ARPaymentRunItemVO) item).setPaymentNumber("C" + number);
		}
		run.setGaChecking("1000");
		run.setCompanyUnitOfGaChecking("0");
		run.setTransactionDate(paid);
		server.call(ACC, "updatePaymentRun", new Object[] { run }, new Class[] { ARPaymentRunVO.class });
		server.call(ACC, "receivePaymentFromPaymentRunExecuter", new Object[] { number, prepay }, new Class[] { String.class, boolean.class });
	}

	/**
	 * The prepayment of a sales order (the order's prepay action) and its payment.
	 */
	@Test
	public void orderPrepaymentIsMadeAndPaid() throws Exception {
		ArPrepayVO prepay = paidPrepayment(SalesJobsTest.reviewedOrder(1));
		assertEquals(0, new BigDecimal("100").compareTo(prepay.getArPrepayGl()));
	}

	/**
	 * The order's prepayment of 100 required today (the order's Make ARP and the prepayment's edit
	 * screen), received in AR cashier.
	 */
	static ArPrepayVO paidPrepayment(SalesOrderVO order) throws Exception {
		PrepayAgent agent = new PrepayAgent();
		agent.setOrderNumber(order.getSalesOrderNumber());
		agent.setChangeOrder(order.getChangeOrder());
		agent.setCurrency(order.getCurrency());
		agent.setTotal(order.getGrantTotal());
		agent.setVendorId(order.getCustomerId());
		agent.setVendorName(order.getCustomerId());
		String number = (String) server.call(ACC, "makeSalesOrderPrepayNumber", new Object[] { agent }, new Class[] { PrepayAgent.class });
		ArPrepayVO prepay = (ArPrepayVO) server.call(ACC, "getArPrepayByPK", new Object[] { number }, NUMBER);
		assertEquals(order.getSalesOrderNumber(), prepay.getSalesOrderNumber());
		// the prepayment's edit screen: one item of 100 required today
		ArPrepayItemVO item = new ArPrepayItemVO();
		item.setPk(new ArPrepayItemPK(number, "001"));
		item.setSoNumber(order.getSalesOrderNumber());
		item.setArpiPrepay(new BigDecimal("100"));
		item.setDateRequired(new Date());
		prepay.getArPrepayItem().add(item);
		server.call(ACC, "updateArPrepay", new Object[] { prepay }, new Class[] { ArPrepayVO.class });
		Collection<ARPrepayInfoResult> items = (Collection<ARPrepayInfoResult>) server.call(ACC, "findARPrepayToBatchPaymentbyAddressIdSet",
				new Object[] { new String[] { order.getCustomerId() }, new String[0], null, today(), today() }, new Class[] { String[].class,
						String[].class, String.class, Date.class, Date.class });
		assertEquals(1, items.size());
		ArrayList<ArPrepayItemPK> numbers = new ArrayList<ArPrepayItemPK>();
		for (ARPrepayInfoResult open : items) {
			numbers.add(open.getPk());
		}
		ArPrepaymentRunItemAgent run = new ArPrepaymentRunItemAgent();
		run.setIncludeVendorId(new String[] { order.getCustomerId() });
		run.setExcludeVendorId(new String[0]);
		run.setFromDate(today());
		run.setToDate(new Date());
		run.setArpiNumber(numbers.toArray(new ArPrepayItemPK[numbers.size()]));
		receive((String) server.call(ACC, "setupReceivablePrepayment", new Object[] { run }, new Class[] { ArPrepaymentRunItemAgent.class }), true);
		return (ArPrepayVO) server.call(ACC, "getArPrepayByPK", new Object[] { number }, NUMBER);
	}

	/**
	 * AR's Add AR for SO on a shipped order whose prepayment of 100 is paid: the list of its
	 * shippers offers the prepayment, Apply ticked applies it, so the invoice owes 100 less.
	 */
	@Test
	public void orderPrepaymentIsAppliedByItsInvoice() throws Exception {
		prepaidInvoice();
	}

	static AccountsReceivableVO prepaidInvoice() throws Exception {
		SalesOrderVO order = SalesJobsTest.reviewedOrder(2);
		String arp = paidPrepayment(order).getArPrepayNumber();
		server.call(WarehouseJobsTest.WAR, "makeSaleOrderShipper", new Object[] { SalesJobsTest.shipping(order.getSalesOrderNumber(),
				new BigDecimal("2")) }, new Class[] { ShipperAgent.class });
		MakeInvoiceAgent agent = new MakeInvoiceAgent();
		clientLogin();
		try {
			AddARWithSalesOrderPane pane = new AddARWithSalesOrderPane();
			pane.getTxtSalesOrder().setText(order.getSalesOrderNumber());
			assertTrue(pane.add());
			AddARWithShipperItemsListUI list = (AddARWithShipperItemsListUI) pane.getFollowingUI();
			Field apply = AddARWithShipperItemsListUI.class.getDeclaredField("cbARPrepayApply");
			apply.setAccessible(true);
			((JCheckBox) apply.get(list)).doClick();
			Method soNumbers = AddARWithShipperItemsListUI.class.getDeclaredMethod("getPrepayApplySoNumbers");
			soNumbers.setAccessible(true);
			agent.setPrepayApplySoNumbers((ArrayList<String>) soNumbers.invoke(list));
			Method items = AddARWithShipperItemsListUI.class.getDeclaredMethod("getSelectItemPks");
			items.setAccessible(true);
			agent.setShipperItemPks((ArrayList<ShipperItemPK>) items.invoke(list));
		} finally {
			clientLogout();
		}
		assertEquals(Arrays.asList(order.getSalesOrderNumber()), agent.getPrepayApplySoNumbers());
		agent.setSubTotal(order.getGrantTotal());
		agent.setFreight(BigDecimal.ZERO);
		agent.setCurrency(order.getCurrency());
		agent.setDateInvoiced(new Date());
		agent.setTerms("NET 30");
		agent.setCustomId(order.getCustomerId());
		AccountsReceivableVO vo = invoice((String) server.call(ACC, "addARWithShipperItems", new Object[] { agent },
				new Class[] { MakeInvoiceAgent.class }));
		assertEquals(0, vo.getGrandTotal().subtract(new BigDecimal("100")).compareTo(vo.getAmountDue()));
		assertEquals(0, new BigDecimal("100").compareTo(((ArPrepayVO) server.call(ACC, "getArPrepayByPK", new Object[] { arp }, NUMBER))
				.getArPrepayApply()));
		return vo;
	}

	/**
	 * AR's All Statements, every row ticked and printed: the statements come as one PDF.
	 */
	@Test
	public void allStatementsArePrinted() throws Exception {
		invoiceWithTwoLines();
		clientLogin();
		try {
			AllCustomerStatementsUI ui = new AllCustomerStatementsUI();
			ui.setVO(new ArrayList((Collection) ui.retrieveVO(null)));
			statementsTable(ui).getDataBox().getSelectionModel().selectAll();
			assertTrue(ui.getConcretSettingPane().checkInputAndGetData()); // the print dialog's Generate
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ui.getConcretGenerator().writePdf(out);
			assertTrue(new String(out.toByteArray(), "ISO-8859-1").startsWith("%PDF"));
		} finally {
			clientLogout();
		}
	}

	/**
	 * AR's All Statements, two customers ticked, printed as Summary to Excel: a sheet for each
	 * customer with its invoice.
	 */
	@Test
	public void allStatementsAreWrittenToExcel() throws Exception {
		AccountsReceivableVO[] invoices = { invoice(invoiceWithTwoLines()), invoice(invoiceWithTwoLines()) };
		clientLogin();
		try {
			AllCustomerStatementsUI ui = new AllCustomerStatementsUI();
			ui.setVO(new ArrayList((Collection) ui.retrieveVO(null)));
			TDataBox box = statementsTable(ui).getDataBox();
			for (AccountsReceivableVO vo : invoices) {
				box.getSelectionModel().appendSelection(box.getElementByName(vo.getCustomerId()));
			}
			PrintSettingPane pane = ui.getConcretSettingPane(); // Summary, the type Excel is offered for
			assertTrue(pane.checkInputAndGetData());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ui.getConcretGenerator().writeXls(out);
			Workbook book = Workbook.getWorkbook(new ByteArrayInputStream(out.toByteArray()));
			for (AccountsReceivableVO vo : invoices) {
				assertNotNull(vo.getInvoiceNumber(), book.getSheet(vo.getCustomerId()).findCell(vo.getInvoiceNumber()));
			}
		} finally {
			clientLogout();
		}
	}

	/**
	 * AR's All Statements shows the email of a customer's address in its Email column.
	 */
	@Test
	public void allStatementsShowTheCustomersEmail() throws Exception {
		CustomerVendorAddressVO customer = AddressJobsTest.address(Calls.unique("C"), "mailed customer", Constant.CVAddressType.CUSTOMER);
		customer.setEmail("ar@example.com");
		server.call("AddressAccess", "addCustomer", new Object[] { customer }, new Class[] { CustomerVendorAddressVO.class });
		invoiceWithTwoLines(customer.getId());
		clientLogin();
		try {
			AllCustomerStatementsUI ui = new AllCustomerStatementsUI();
			ui.setVO(new ArrayList((Collection) ui.retrieveVO(null)));
			assertEquals("ar@example.com", statementsTable(ui).getDataBox().getElementByName(customer.getId()).getClientProperty("bb2.email"));
		} finally {
			clientLogout();
		}
	}

	static ARAllStatementsListTable statementsTable(AllCustomerStatementsUI ui) throws Exception {
		Field table = AllCustomerStatementsUI.class.getDeclaredField("table");
		table.setAccessible(true);
		return (ARAllStatementsListTable) table.get(ui);
	}

	/**
	 * AR's Statement printed as Detail for this month, of an invoice paid 100 by its order's
	 * prepayment and of one paid by a payment run: each payment listed, the payments what the
	 * invoice received and the new balance what it owes.
	 */
	@Test
	public void detailStatementCountsEachPaymentOnce() throws Exception {
		AccountsReceivableVO[] invoices = { invoice(prepaidInvoice().getInvoiceNumber()), invoice(paidInvoice()) };
		clientLogin();
		try {
			for (AccountsReceivableVO vo : invoices) {
				CustomerStatementUI ui = new CustomerStatementUI();
				ui.setVO(new StatementData(vo.getCustomerId(), "CUSTOMER", vo.getCurrency(), new ArrayList(), new ArrayList(), new ArrayList(),
						new ArrayList()));
				PrintSettingPane pane = ui.getConcretSettingPane();
				Field type = CustomerStatementPrintSettingPane.class.getDeclaredField("txtStatementType");
				type.setAccessible(true);
				JComboBox types = (JComboBox) type.get(pane);
				for (ActionListener l : types.getActionListeners()) {
					types.removeActionListener(l); // it packs the print dialog, which a test has not
				}
				types.setSelectedItem(Constant.StatementType.DetailStatement);
				assertTrue(pane.checkInputAndGetData()); // Detail, this month
				CustomerStatementResult statement = (CustomerStatementResult) pane.getData();
				BigDecimal paid = vo.getGrandTotal().subtract(vo.getAmountDue());
				assertEquals(0, paid.compareTo(statement.getPaymentAmount()));
				assertEquals(0, vo.getAmountDue().compareTo(statement.getBalanceDue()));
				assertEquals(1, statement.getPaymentInvoices().size());
				assertEquals(0, paid.compareTo(statement.getPaymentInvoices().get(0).getReceived()));
				ui.getConcretGenerator().writePdf(new ByteArrayOutputStream());
			}
		} finally {
			clientLogout();
		}
	}

	/**
	 * AR's Statement of a customer with an invoice of 30, 10 of it received: the invoice's row with
	 * its total, payment and balance, and the customer's name.
	 */
	@Test
	public void customerStatementShowsItsInvoices() throws Exception {
		String number = invoiceWithTwoLines();
		AccountsReceivableVO vo = invoice(number);
		PaymentAgent payment = new PaymentAgent(); // the invoice's Receive Payment
		payment.setArApNumber(number);
		payment.setAddressId(vo.getCustomerId());
		payment.setAccountNumber("1000");
		payment.setCompanyUnitId("0");
		payment.setCheckNumber("C" + number);
		payment.setDatePaid(new Date());
		payment.setTotalPaid(BigDecimal.TEN);
		server.call(ACC, "receivePayment", new Object[] { payment }, new Class[] { PaymentAgent.class });
		clientLogin();
		try {
			CustomerStatementUI ui = new CustomerStatementUI();
			ui.setVO(new StatementData(vo.getCustomerId(), "CUSTOMER", "", new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList()));
			ui.setVO((StatementData) ui.retrieveVO(null)); // the screen's refresh
			Field field = CustomerStatementUI.class.getDeclaredField("arTable");
			field.setAccessible(true);
			HyperElementTable table = (HyperElementTable) field.get(ui);
			assertEquals(1, table.getRowCount());
			CustomerStatementListResult row = (CustomerStatementListResult) table.getElementByRowIndex(0).getUserObject();
			assertEquals(number, row.getInvoiceNumber());
			assertEquals(0, new BigDecimal("30").compareTo(row.getTotalDue()));
			assertEquals(0, BigDecimal.TEN.compareTo(row.getAmountPaid()));
			assertEquals(0, new BigDecimal("20").compareTo(row.getBalanceDue()));
			Field info = CustomerStatementUI.class.getDeclaredField("infoPane1");
			info.setAccessible(true);
			Field name = CustomerStatementUIInfoPane.class.getDeclaredField("txtName");
			name.setAccessible(true);
			assertEquals(("TEST " + Constant.CVAddressType.CUSTOMER).toUpperCase(), ((JTextField) name.get(info.get(ui))).getText());
		} finally {
			clientLogout();
		}
	}

	/**
	 * The prepayment of a purchase order (the order's prepay action), its item required now, is
	 * found for a prepayment check run or wire transfer due through today.
	 */
	@Test
	public void orderPrepaymentIsFoundThroughToday() throws Exception {
		PurchaseOrderVO order = PurchasingJobsTest.approvedOrder(EngineeringJobsTest.addPart("APP"), 2);
		orderPrepayment(order);
		assertEquals(1, ((Collection) server.call(ACC, "findAPPrepayToBatchPaymentbyAddressIdSet", new Object[] { new String[] { order.getVendorId() },
				new String[0], null, today(), today() }, new Class[] { String[].class, String[].class, String.class, Date.class, Date.class })).size());
	}

	/**
	 * Makes the order's prepayment (the order's prepay action) with an item of 1 required now;
	 * its number comes back.
	 */
	private static String orderPrepayment(PurchaseOrderVO order) throws Exception {
		PrepayAgent agent = new PrepayAgent();
		agent.setOrderNumber(order.getPurchaseOrderNumber());
		agent.setCurrency(order.getCurrency());
		agent.setTotal(order.getGrantTotal());
		agent.setVendorId(order.getVendorId());
		String number = (String) server.call(ACC, "makePurchaseOrderPrepayNumber", new Object[] { agent }, new Class[] { PrepayAgent.class });
		ApPrepayVO prepay = (ApPrepayVO) server.call(ACC, "getApPrepayByPK", new Object[] { number }, NUMBER);
		ApPrepayItemVO item = new ApPrepayItemVO();
		item.setPk(new ApPrepayItemPK(number, "001"));
		item.setAppiPrepay(BigDecimal.ONE);
		prepay.getApPrepayItem().add(item);
		server.call(ACC, "updateApPrepay", new Object[] { prepay, server.call("SecurityAccess", "getUserBySelf", new Object[0], new Class[0]) },
				new Class[] { ApPrepayVO.class, BizboxUserVO.class });
		return number;
	}

	/**
	 * The totals of the prepayment items list (its info pane) for a prepayment of two items of 50
	 * with 30 applied: the prepayment's 30 is applied once.
	 */
	@Test
	public void prepaymentItemsTotalHasTheAppliedAmountOnce() throws Exception {
		final String number = Calls.unique("APP");
		LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				ApPrepay prepay = new ApPrepay();
				prepay.setApPrepayNumber(number);
				prepay.setApPrepayApply(new BigDecimal("30"));
				for (int i = 1; i <= 2; i++) {
					ApPrepayItem item = new ApPrepayItem();
					item.setPk(new ApPrepayItemPK(number, "00" + i));
					item.setAppiPrepay(new BigDecimal("50"));
					prepay.getApPrepayItem().add(item);
				}
				new AccountAPPrepayDao(BB2Account.getInstance("admin", "bb")).addApPrepayPo(prepay);
				return null;
			}
		});
		Collection<ApPrepayItemVOResult> totals = (Collection<ApPrepayItemVOResult>) server.call(ACC, "findApPrepayItemsTotal",
				new Object[] { number, "", "", "ALL", "", null, null, 0, Integer.MAX_VALUE }, new Class[] { String.class, String.class,
						String.class, String.class, String.class, Date.class, Date.class, int.class, int.class });
		assertEquals(1, totals.size());
		ApPrepayItemVOResult total = totals.iterator().next();
		assertEquals(0, new BigDecimal("100").compareTo(total.getApPrepay()));
		assertEquals(new BigDecimal("30"), total.getApPrepayApply().setScale(0));
	}

	/**
	 * A credit memo without invoice (the credit memo add pane) and one of an invoice.
	 */
	@Test
	public void creditMemosAreAdded() throws Exception {
		String customer = AddressJobsTest.add("addCustomer", Constant.CVAddressType.CUSTOMER);
		AccountsReceivableVO vo = new AccountsReceivableVO();
		vo.setCustomerId(customer);
		vo.setCreditAccount("1200");
		String number = (String) server.call(ACC, "addCreditMemoWithoutInvoice", new Object[] { vo }, new Class[] { AccountsReceivableVO.class });
		assertEquals(customer, ((AccountsReceivableVO) server.call(ACC, "getCMByPk", new Object[] { number }, NUMBER)).getCustomerId());

		String invoice = invoiceWithTwoLines();
		number = (String) server.call(ACC, "addCreditMemo", new Object[] { invoice }, NUMBER);
		vo = (AccountsReceivableVO) server.call(ACC, "getCMByPk", new Object[] { number }, NUMBER);
		assertEquals(invoice(invoice).getCustomerId(), vo.getCustomerId());
		// saved from its edit screen the day it is made: its ledger entry of today is still open;
		// a line left without a tax rate counts as untaxed
		((AccountsReceivableItemVO) vo.getAccountsReceivableItems().iterator().next()).setTaxRate(null);
		server.call(ACC, "updateCM", new Object[] { vo }, new Class[] { AccountsReceivableVO.class });
		assertEquals(0, new BigDecimal("-30").compareTo(((AccountsReceivableVO) server.call(ACC, "getCMByPk", new Object[] { number }, NUMBER)).getGrandTotal()));
	}

	/**
	 * The payable of a received purchase order (the AP add pane of receivers without payable), and
	 * its payment.
	 */
	static String receivedOrderPayable() throws Exception {
		return receivedOrderPayable(BigDecimal.ZERO);
	}

	static String receivedOrderPayable(BigDecimal freight) throws Exception {
		return receivedOrderPayable(freight, 1);
	}

	/**
	 * The payable of an order of 2 received in the given number of receipts, one receiver each.
	 */
	static String receivedOrderPayable(BigDecimal freight, int receipts) throws Exception {
		PartPK part = EngineeringJobsTest.addPart("AP");
		PurchaseOrderVO order = PurchasingJobsTest.approvedOrder(part, 2);
		for (int i = 0; i < receipts; i++)
			WarehouseJobsTest.receive(WarehouseJobsTest.agent(order.getPurchaseOrderNumber(), "001", new BigDecimal(2 / receipts)));
		List<ReceiverVO> receivers = (List<ReceiverVO>) server.call(ACC, "findReceiverItemsWithOutAP",
				new Object[] { order.getVendorId(), "RMB", "", null, null, order.getPurchaseOrderNumber(), 0, 100 }, new Class[] { String.class,
						String.class, String.class, Date.class, Date.class, String.class, int.class, int.class });
		assertEquals(receipts, receivers.size());
		ArrayList<ReceiverItemPK> items = new ArrayList<ReceiverItemPK>();
		BigDecimal total = BigDecimal.ZERO;
		for (ReceiverVO receiver : receivers) {
			for (Object item : receiver.getReceiverItem()) {
				items.add(((ReceiverItemVO) item).getPk());
				total = total.add(((ReceiverItemVO) item).getApTotal());
			}
		}
		MakeAccountPayableAgent agent = new MakeAccountPayableAgent();
		agent.setReceiverItems(items);
		agent.setFreight(freight);
		total = total.add(freight);
		agent.setPayThisTotal(total);
		agent.setCurrency("RMB");
		agent.setPrepayApplyPoNumbers(new ArrayList<String>());
		agent.setVendorId(order.getVendorId());
		agent.setTerms("NET 30");
		agent.setVendorInvoiceNumber(Calls.unique("VI"));
		agent.setVendorInvoiceTotal(total);
		agent.setVendorInvoiceDate(new Date());
		String number = (String) server.call(ACC, "addPayableWithReceiverItems", new Object[] { agent }, new Class[] { MakeAccountPayableAgent.class });
		AccountsPayableVO payable = (AccountsPayableVO) server.call(ACC, "findAPByPk", new Object[] { number }, NUMBER);
		assertEquals(0, total.compareTo(payable.getApTotal()));
		return number;
	}

	@Test
	public void receivedOrderIsBilledAndPaid() throws Exception {
		String number = receivedOrderPayable();
		AccountsPayableVO payable = (AccountsPayableVO) server.call(ACC, "findAPByPk", new Object[] { number }, NUMBER);
		BigDecimal total = payable.getApTotal();
		PaymentAgent payment = new PaymentAgent();
		payment.setArApNumber(number);
		payment.setAddressId(payable.getVendorId());
		payment.setAccountNumber("1000");
		payment.setCompanyUnitId("0");
		payment.setCheckNumber("P1");
		payment.setDatePaid(new Date());
		payment.setTotalPaid(total);
		server.call(ACC, "makePayment", new Object[] { payment }, new Class[] { PaymentAgent.class });
		assertEquals(0, BigDecimal.ZERO.compareTo(((AccountsPayableVO) server.call(ACC, "findAPByPk", new Object[] { number }, NUMBER)).getDue()));
	}

	/**
	 * Freight on a payable, with no inbound freight account set, is debited once, in the material
	 * debit, and the entry balances.
	 */
	@Test
	public void payableFreightIsDebitedOnce() throws Exception {
		String number = receivedOrderPayable(new BigDecimal("10"));
		Collection<GeneralLedgerVO> gls = (Collection<GeneralLedgerVO>) server.call(ACC, "findTransactionByAPNumber", new Object[] { number, true, 0, 10 },
				new Class[] { String.class, boolean.class, int.class, int.class });
		assertEquals(1, gls.size());
		GeneralLedgerVO gl = gls.iterator().next();
		BigDecimal debit = BigDecimal.ZERO, credit = BigDecimal.ZERO;
		for (Object d : gl.getAccountDebit())
			debit = debit.add(((AccountDebitVO) d).getOriginalDebit());
		for (Object c : gl.getAccountCredit())
			credit = credit.add(((AccountCreditVO) c).getOriginalCredit());
		assertEquals(0, credit.compareTo(debit));
	}

	/**
	 * A payable of two receipts whose ledger entry was voided, saved again with its two lines on
	 * two debit accounts: the new entry debits each account and balances.
	 */
	@Test
	public void payableSavedAfterItsEntryWasVoidedDebitsEachAccount() throws Exception {
		String number = receivedOrderPayable(BigDecimal.ZERO, 2);
		Class[] byAp = new Class[] { String.class, boolean.class, int.class, int.class };
		GeneralLedgerVO gl = ((Collection<GeneralLedgerVO>) server.call(ACC, "findTransactionByAPNumber", new Object[] { number, true, 0, 10 }, byAp))
				.iterator().next();
		final String entry = gl.getTransactionNumber();
		LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				return new VoidGlTransactionExecuter(entry, Constant.GLApprovedType.APDM, BB2Account.getInstance("admin", "bb")).execute();
			}
		});
		AccountsPayableVO payable = (AccountsPayableVO) server.call(ACC, "findAPByPk", new Object[] { number }, NUMBER);
		payable.setDebitAccount("");
		String[] accounts = { "1200", "6000" };
		int i = 0;
		for (Object item : payable.getAccountsPayableItems())
			((AccountsPayableItemVO) item).setAccountNumber(accounts[i++]);
		server.call(ACC, "updateAP", new Object[] { payable }, new Class[] { AccountsPayableVO.class });
		gl = ((Collection<GeneralLedgerVO>) server.call(ACC, "findTransactionByAPNumber", new Object[] { number, true, 0, 10 }, byAp)).iterator().next();
		BigDecimal debit = BigDecimal.ZERO, credit = BigDecimal.ZERO;
		for (Object d : gl.getAccountDebit())
			debit = debit.add(((AccountDebitVO) d).getOriginalDebit());
		for (Object c : gl.getAccountCredit())
			credit = credit.add(((AccountCreditVO) c).getOriginalCredit());
		assertEquals(2, gl.getAccountDebit().size());
		assertEquals(0, credit.compareTo(debit));
	}

	/**
	 * AP Search by Date lists the items of the payables (APItemListUI's rows, as the AR twin lists
	 * invoice items), counted as its pages are.
	 */
	@Test
	public void apSearchByDateListsThePayableItems() throws Exception {
		String number = receivedOrderPayable();
		String vendor = ((AccountsPayableVO) server.call(ACC, "findAPByPk", new Object[] { number }, NUMBER)).getVendorId();
		Object[] search = { null, "ALL", null, null, vendor, null, "ALL", null, today(), new Date(), null, new HashMap(), 0, 100 };
		Class[] types = { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class,
				Date.class, Date.class, String.class, Map.class, int.class, int.class };
		List<APItemListResult> rows = (List<APItemListResult>) server.call(ACC, "findApByDate", search, types);
		assertEquals(1, rows.size());
		assertEquals(number, rows.get(0).getApNumber());
		assertEquals(0, new BigDecimal("2").compareTo(rows.get(0).getQtyReceived()));
		assertEquals(1, server.call(ACC, "getApByDateCount", Arrays.copyOf(search, 12), Arrays.copyOf(types, 12)));
	}

	/**
	 * AP cashier's check run: the payable is set up in a run, its check number typed on its item
	 * (the run's number is its first check), and the checks made from the checking account.
	 */
	@Test
	public void checkRunPaysPayable() throws Exception {
		String number = receivedOrderPayable();
		AccountsPayableVO payable = (AccountsPayableVO) server.call(ACC, "findAPByPk", new Object[] { number }, NUMBER);
		ApCheckRunItemAgent agent = new ApCheckRunItemAgent();
		agent.setIncludeVendorId(new String[] { payable.getVendorId() });
		agent.setExcludeVendorId(new String[0]);
		agent.setApNumber(new String[] { number });
		agent.setFromDate(today());
		agent.setToDate(new Date());
		String run = (String) server.call(ACC, "setupCheckRunPayment", new Object[] { agent }, new Class[] { ApCheckRunItemAgent.class });
		AccountPayableCheckRunVO vo = (AccountPayableCheckRunVO) server.call(ACC, "getAccountPayableCheckRunByPk", new Object[] { run }, NUMBER);
		String check = String.valueOf(100000 + System.currentTimeMillis() % 800000);
		for (Object item : vo.getCheckRunItems()) {
			((AccountPayableCheckRunItemVO) item).setCheckNumber(check);
		}
		vo.setCheckNumber(check);
		vo.setGaChecking("1000");
		vo.setCompanyUnitOfGaChecking("0");
		vo.setTransactionDate(new Date());
		server.call(ACC, "updateAccountPayableCheckRun", new Object[] { vo }, new Class[] { AccountPayableCheckRunVO.class });
		server.call(ACC, "addChecksFromCheckRunNumber", new Object[] { run, true }, new Class[] { String.class, boolean.class });
		assertEquals(0, BigDecimal.ZERO.compareTo(((AccountsPayableVO) server.call(ACC, "findAPByPk", new Object[] { number }, NUMBER)).getDue()));
	}

	/**
	 * A check run over the payables of two vendors: the run's number numbers one check per vendor,
	 * and committing the run stores both checks and pays both payables.
	 */
	@Test
	public void checkRunOverTwoVendorsMakesACheckForEach() throws Exception {
		String[] numbers = { receivedOrderPayable(), receivedOrderPayable() };
		String[] vendors = new String[2];
		for (int i = 0; i < 2; i++)
			vendors[i] = ((AccountsPayableVO) server.call(ACC, "findAPByPk", new Object[] { numbers[i] }, NUMBER)).getVendorId();
		ApCheckRunItemAgent agent = new ApCheckRunItemAgent();
		agent.setIncludeVendorId(vendors);
		agent.setExcludeVendorId(new String[0]);
		agent.setApNumber(numbers);
		agent.setFromDate(today());
		agent.setToDate(new Date());
		String run = (String) server.call(ACC, "setupCheckRunPayment", new Object[] { agent }, new Class[] { ApCheckRunItemAgent.class });
		AccountPayableCheckRunVO vo = (AccountPayableCheckRunVO) server.call(ACC, "getAccountPayableCheckRunByPk", new Object[] { run }, NUMBER);
		vo.setCheckNumber(String.valueOf(100000 + System.currentTimeMillis() % 800000));
		vo.setGaChecking("1000");
		vo.setCompanyUnitOfGaChecking("0");
		vo.setTransactionDate(new Date());
		server.call(ACC, "updateAccountPayableCheckRun", new Object[] { vo }, new Class[] { AccountPayableCheckRunVO.class });
		server.call(ACC, "addChecksFromCheckRunNumber", new Object[] { run, true }, new Class[] { String.class, boolean.class });
		vo = (AccountPayableCheckRunVO) server.call(ACC, "getAccountPayableCheckRunByPk", new Object[] { run }, NUMBER);
		List<String> checks = new ArrayList<String>();
		for (Object item : vo.getCheckRunItems()) {
			String check = ((AccountPayableCheckRunItemVO) item).getCheckNumber();
			assertNotNull(check, server.call(ACC, "getAccountPayableCheckByCheckNo", new Object[] { check }, NUMBER));
			if (!checks.contains(check))
				checks.add(check);
		}
		assertEquals(2, checks.size());
		for (String number : numbers)
			assertEquals(0, BigDecimal.ZERO.compareTo(((AccountsPayableVO) server.call(ACC, "findAPByPk", new Object[] { number }, NUMBER)).getDue()));
	}

	static GeneralLedgerVO journal(String debitAccount, String creditAccount, BigDecimal amount) {
		GeneralLedgerVO vo = new GeneralLedgerVO();
		vo.setTransactionType("J");
		vo.setTransactionDate(new Date());
		vo.setDescription("JOURNAL");
		AccountDebitVO debit = new AccountDebitVO();
		debit.setPk(new AccountCreditDebitPK(Integer.valueOf(1), null));
		debit.setAccountNumber(debitAccount);
		debit.setCompanyUnitId("0");
		debit.setDebit(amount);
		debit.setDescription("DEBIT");
		debit.setCurrency("RMB");
		AccountCreditVO credit = new AccountCreditVO();
		credit.setPk(new AccountCreditDebitPK(Integer.valueOf(2), null));
		credit.setAccountNumber(creditAccount);
		credit.setCompanyUnitId("0");
		credit.setCredit(amount);
		credit.setDescription("CREDIT");
		credit.setCurrency("RMB");
		vo.getAccountDebit().add(debit);
		vo.getAccountCredit().add(credit);
		return vo;
	}

	/**
	 * A journal entry of two lines (the GL add screen) into a new bank account, found by account
	 * and date, in the balances of the month, cleared in the bank reconciliation of the account
	 * (its list shows the line cleared) and reported.
	 */
	@Test
	public void journalEntryIsAddedFoundAndReconciled() throws Exception {
		String bank = Calls.unique("1");
		addAccount(bank, "SAVINGS", "AC", "D", "BANK", "CHECK");
		String number = (String) server.call(ACC, "addNewGeneralLedger", new Object[] { journal(bank, "3000", new BigDecimal("500")) },
				new Class[] { GeneralLedgerVO.class });
		GeneralLedgerVO read = (GeneralLedgerVO) server.call(ACC, "getGeneralLedgerByPk", new Object[] { number }, NUMBER);
		assertEquals(1, read.getAccountDebit().size());
		List<GeneralLedgerByDateListResult> found = (List<GeneralLedgerByDateListResult>) server.call(ACC, "findGLByAccountAndDate",
				new Object[] { "0", bank, today(), new Date(), "", "", "", 0, 100 }, new Class[] { String.class, String.class, Date.class,
						Date.class, String.class, String.class, String.class, int.class, int.class });
		assertEquals(1, found.size());
		assertEquals(number, found.get(0).getGlNumber());

		String month = (String) server.call(ACC, "getYearMonth", new Object[] { new Date() }, new Class[] { Date.class });
		Collection balances = (Collection) server.call(ACC, "getAccountBalance", new Object[] { month, month, "0", false },
				new Class[] { String.class, String.class, String.class, boolean.class });
		assertNotNull(balances);

		AccountMonthPK pk = new AccountMonthPK();
		pk.setAccountNumber(bank);
		pk.setMonth(month);
		pk.setCompanyUnitId("0");
		assertEquals(1, ((List) server.call(ACC, "findBankReconciliationGL", new Object[] { pk, 0, 100 },
				new Class[] { AccountMonthPK.class, int.class, int.class })).size());
		Map<String, Boolean> cleared = new HashMap<String, Boolean>();
		cleared.put(number, Boolean.TRUE);
		server.call(ACC, "clearGeneralLedgers", new Object[] { pk, cleared }, new Class[] { AccountMonthPK.class, Map.class });
		assertTrue(((GeneralLedgerByDateListResult) ((List) server.call(ACC, "findBankReconciliationGL", new Object[] { pk, 0, 100 },
				new Class[] { AccountMonthPK.class, int.class, int.class })).get(0)).isClear());
		BankReconciliationReportVO report = new BankReconciliationReportVO();
		report.setPk(pk);
		report.setStatus("CLOSED");
		// the Clear wrote the month's report; the Report after it makes it anew
		server.call(ACC, "addBankReconciliationReport", new Object[] { report }, new Class[] { BankReconciliationReportVO.class });
	}

	/**
	 * POS AR Payment Run by Customer ID's payment with a summary entered: the payment's ledger
	 * lines carry the summary.
	 */
	@Test
	public void paymentRunByCustomerKeepsItsSummary() throws Exception {
		String number = invoiceWithTwoLines();
		AccountsReceivableVO vo = invoice(number);
		List list = (List) server.call(ACC, "findARToBatchReceivebyAddressId", new Object[] { vo.getCustomerId(), vo.getCompanyUnitId(),
				vo.getCurrency(), null, null }, new Class[] { String.class, String.class, String.class, Date.class, Date.class });
		String summary = Calls.unique("SUMMARY");
		server.call(ACC, "arPaymentRunByCustomer", new Object[] { list, new Object[] { "0", "1000", vo.getCurrency(), BigDecimal.TEN,
				"C" + number, "", "", summary } }, new Class[] { List.class, Object[].class });
		Connection db = DriverManager.getConnection(System.getProperty("bb.db.url"), System.getProperty("bb.db.user"),
				System.getProperty("bb.db.password"));
		try {
			PreparedStatement sql = db.prepareStatement("select description from gd where address_id = ? and transaction_type = 'R'");
			sql.setString(1, vo.getCustomerId());
			ResultSet row = sql.executeQuery();
			assertTrue(row.next());
			assertEquals(summary, row.getString(1));
		} finally {
			db.close();
		}
	}

	/**
	 * The days from today that a ledger entry may be dated, as scripts/schema.sql seeds the
	 * accounting settings: its statement run on an empty copy of their table.
	 */
	static int seededNdaysOk() throws Exception {
		String schema = new String(Files.readAllBytes(new File(Host.getHome(), "scripts/schema.sql").toPath()), "UTF-8");
		int seed = schema.indexOf("INSERT IGNORE INTO accounting_settings");
		Connection db = DriverManager.getConnection(System.getProperty("bb.db.url"), System.getProperty("bb.db.user"),
				System.getProperty("bb.db.password"));
		try {
			Statement sql = db.createStatement();
			sql.execute("create temporary table accounting_settings select * from accounting_settings limit 0");
			sql.execute(schema.substring(seed, schema.indexOf(';', seed)));
			ResultSet row = sql.executeQuery("select gl_ndays_ok from accounting_settings");
			row.next();
			return row.getInt(1);
		} finally {
			db.close();
		}
	}

	/**
	 * Account Balance Setup saves the balances of this month (one with no GL month before it, as
	 * on the database the wizard leaves) as one journal entry: 100 on a new asset account against
	 * a new liability account, each account in both maps as the screen sends them.
	 */
	@Test
	public void accountBalanceSetupSavesTheMonthsBalances() throws Exception {
		String asset = Calls.unique("1");
		addAccount(asset, "CASH ON HAND", "AC", "D", "", "");
		String liability = Calls.unique("2");
		addAccount(liability, "LOANS", "LC", "C", "", "");
		CompanyUnitAccountPK assetPk = new CompanyUnitAccountPK("0", asset);
		CompanyUnitAccountPK liabilityPk = new CompanyUnitAccountPK("0", liability);
		Map<CompanyUnitAccountPK, BigDecimal> debit = new HashMap<CompanyUnitAccountPK, BigDecimal>();
		debit.put(assetPk, new BigDecimal("100"));
		debit.put(liabilityPk, BigDecimal.ZERO);
		Map<CompanyUnitAccountPK, BigDecimal> credit = new HashMap<CompanyUnitAccountPK, BigDecimal>();
		credit.put(assetPk, BigDecimal.ZERO);
		credit.put(liabilityPk, new BigDecimal("100"));
		Map<CompanyUnitAccountPK, BigDecimal> loaded = new HashMap<CompanyUnitAccountPK, BigDecimal>();
		loaded.put(assetPk, BigDecimal.ZERO);
		loaded.put(liabilityPk, BigDecimal.ZERO);
		// the setup dates its entry the 15th of the month, under the days from today that the
		// settings of a new database allow (no screen sets them)
		AccountingSettingsVO settings = (AccountingSettingsVO) server.call(CO, "getAccountingSettings", new Object[0], new Class[0]);
		settings.setGlNdaysOk(seededNdaysOk());
		server.call(CO, "updateAccoutingSettings", new Object[] { settings }, new Class[] { AccountingSettingsVO.class });
		AccountBalanceAgent agent = new AccountBalanceAgent();
		agent.setMonthYear((String) server.call(ACC, "getYearMonth", new Object[] { new Date() }, new Class[] { Date.class }));
		agent.setGlSummary("ACCOUNT BALANCE SETUP");
		agent.setDebitAccountBalance(debit);
		agent.setCreditAccountBalance(credit);
		agent.setOrgDebitAccountBalance(loaded);
		agent.setOrgCreditAccountBalance(loaded);
		String number = (String) server.call(ACC, "addAccountBalanceGL", new Object[] { agent }, new Class[] { AccountBalanceAgent.class });
		GeneralLedgerVO read = (GeneralLedgerVO) server.call(ACC, "getGeneralLedgerByPk", new Object[] { number }, NUMBER);
		assertEquals(1, read.getAccountDebit().size());
		AccountDebitVO line = (AccountDebitVO) read.getAccountDebit().iterator().next();
		assertEquals(asset, line.getAccountNumber());
		assertEquals(0, new BigDecimal("100").compareTo(line.getDebit()));
		assertEquals(liability, ((AccountCreditVO) read.getAccountCredit().iterator().next()).getAccountNumber());
	}

	/**
	 * A debit memo of goods returned to the vendor: the received order's item goes back on an
	 * approved RTV, is shipped, and the RTV shipper makes the debit memo (the RTV shipper's make
	 * debit memo wizard).
	 */
	@Test
	public void returnedGoodsMakeDebitMemo() throws Exception {
		PurchaseOrderVO order = PurchasingJobsTest.approvedOrder(EngineeringJobsTest.addPart("DM"), 2);
		MakeDebitMemoAgent agent = new MakeDebitMemoAgent();
		agent.setRtvShipperNumber(rtvShipper(order));
		agent.setDebitAccount("1200");
		agent.setCurrency("RMB");
		// The debit memo screen sends its vendor invoice date field as it is, empty here.
		agent.setVendorInvoiceDate(null);
		String memo = (String) server.call(ACC, "makeDebitMemoWithRtvShipper", new Object[] { agent }, new Class[] { MakeDebitMemoAgent.class });
		AccountsPayableVO read = (AccountsPayableVO) server.call(ACC, "findDMByPk", new Object[] { memo }, NUMBER);
		assertEquals(order.getVendorId(), read.getVendorId());
		assertNotNull(read.getVendorInvoiceDate());
	}

	/**
	 * The RTV shipper of one of the order's items, received, returned on an approved RTV and shipped.
	 */
	static String rtvShipper(PurchaseOrderVO order) throws Exception {
		WarehouseJobsTest.receive(WarehouseJobsTest.agent(order.getPurchaseOrderNumber(), "001", new BigDecimal("2")));
		AddRTVAgent add = new AddRTVAgent();
		add.setValue(order.getPurchaseOrderNumber());
		add.setByVendor(false);
		List<PurchaseOrderItemPK> items = new ArrayList<PurchaseOrderItemPK>();
		items.add(new PurchaseOrderItemPK(order.getPurchaseOrderNumber(), "001"));
		add.setPoItemPk(items);
		String rtv = (String) server.call(PurchasingJobsTest.PUR, "addReturnToVendor", new Object[] { add }, new Class[] { AddRTVAgent.class });
		ReturnToVendorVO vo = (ReturnToVendorVO) server.call(PurchasingJobsTest.PUR, "getReturnToVendorByRtvNumber", new Object[] { rtv }, NUMBER);
		Calls buyer = PurchasingJobsTest.buyer();
		if (server.call(PurchasingJobsTest.PUR, "getRTVApproval", new Object[] { PurchasingJobsTest.employee }, NUMBER) == null) {
			server.call(PurchasingJobsTest.PUR, "addRTVApproval", new Object[] { PurchasingJobsTest.employee }, NUMBER);
			RTVApprovalVO approval = (RTVApprovalVO) server.call(PurchasingJobsTest.PUR, "getRTVApproval", new Object[] { PurchasingJobsTest.employee }, NUMBER);
			approval.setApprovalLimit(new BigDecimal("1000"));
			approval.setCurrency("RMB");
			server.call(PurchasingJobsTest.PUR, "updateRTVApproval", new Object[] { approval }, new Class[] { RTVApprovalVO.class });
		}
		buyer.call(PurchasingJobsTest.PUR, "approveReturnToVendor", new Object[] { vo }, new Class[] { ReturnToVendorVO.class });
		return (String) server.call(WarehouseJobsTest.WAR, "makeRtvShipper", new Object[] { SalesJobsTest.shipping(rtv, BigDecimal.ONE) },
				new Class[] { ShipperAgent.class });
	}

	/**
	 * The GL search of the home page runs to a day as its date field gives it (that day's
	 * midnight) and finds the entry of later that day.
	 */
	@Test
	public void glSearchToTodayFindsTodaysEntry() throws Exception {
		String number = (String) server.call(ACC, "addNewGeneralLedger", new Object[] { journal("1000", "3000", BigDecimal.TEN) },
				new Class[] { GeneralLedgerVO.class });
		List<GeneralLedgerByDateListResult> found = (List<GeneralLedgerByDateListResult>) server.call(ACC, "findGLByAccountAndDate",
				new Object[] { "0", "1000", today(), today(), "", "J", "", 0, 1000 }, new Class[] { String.class, String.class, Date.class,
						Date.class, String.class, String.class, String.class, int.class, int.class });
		boolean listed = false;
		for (GeneralLedgerByDateListResult line : found) {
			listed |= number.equals(line.getGlNumber());
		}
		assertTrue(listed);
	}

	/**
	 * An AP without receiver (the AP add pane) of 50 to a new expense account, whose number it
	 * returns.
	 */
	static String payableOfNewAccount() throws Exception {
		String expense = Calls.unique("6");
		addAccount(expense, "RENT", "EX", "D", "", "");
		AddPayableWithoutReceiverAgent agent = new AddPayableWithoutReceiverAgent();
		agent.setVendorId(AddressJobsTest.add("addVendor", Constant.CVAddressType.VENDOR));
		agent.setDebitAccount(expense);
		agent.setVendorAmount(new BigDecimal("50"));
		agent.setAPGLDate(new Date());
		agent.setTransactionDate(new Date());
		server.call(ACC, "addPayableWithoutReceiver", new Object[] { agent }, new Class[] { AddPayableWithoutReceiverAgent.class });
		return expense;
	}

	/**
	 * The AP's ledger entry is in the current balance of its account (of the months the
	 * accounting info center's close sets up), as a journal entry is.
	 */
	@Test
	public void payableIsInTheBalanceOfItsAccount() throws Exception {
		String expense = payableOfNewAccount();
		server.call(ACC, "closeGeneralLedger", new Object[0], new Class[0]);
		String month = (String) server.call(ACC, "getYearMonth", new Object[] { new Date() }, new Class[] { Date.class });
		GLInfoByPeriodResult found = (GLInfoByPeriodResult) server.call(ACC, "getAllGLByAccountNumber", new Object[] { expense, "0", month,
				month, false, false }, new Class[] { String.class, String.class, String.class, String.class, boolean.class, boolean.class });
		assertNotNull(found);
		assertEquals(1, found.getDailyList().size());
	}

	/**
	 * An AP without receiver edited on its screen (its line's cost from 50 to 60, and the vendor
	 * total) and saved keeps its ledger entry's lines, balanced at the payable's total.
	 */
	@Test
	public void editedPayableWithoutReceiverKeepsItsEntryLines() throws Exception {
		AddPayableWithoutReceiverAgent agent = new AddPayableWithoutReceiverAgent();
		agent.setVendorId(AddressJobsTest.add("addVendor", Constant.CVAddressType.VENDOR));
		agent.setDebitAccount("6000");
		agent.setVendorAmount(new BigDecimal("50"));
		agent.setAPGLDate(new Date());
		agent.setTransactionDate(new Date());
		String number = (String) server.call(ACC, "addPayableWithoutReceiver", new Object[] { agent }, new Class[] { AddPayableWithoutReceiverAgent.class });
		AccountsPayableVO payable = (AccountsPayableVO) server.call(ACC, "findAPByPk", new Object[] { number }, NUMBER);
		payable.getAccountsPayableItems().iterator().next().setCost(new BigDecimal("60"));
		payable.setVendorTotal(new BigDecimal("60"));
		server.call(ACC, "updateAP", new Object[] { payable }, new Class[] { AccountsPayableVO.class });
		GeneralLedgerVO gl = ((Collection<GeneralLedgerVO>) server.call(ACC, "findTransactionByAPNumber", new Object[] { number, true, 0, 10 },
				new Class[] { String.class, boolean.class, int.class, int.class })).iterator().next();
		BigDecimal debit = BigDecimal.ZERO, credit = BigDecimal.ZERO;
		for (Object d : gl.getAccountDebit())
			debit = debit.add(((AccountDebitVO) d).getOriginalDebit());
		for (Object c : gl.getAccountCredit())
			credit = credit.add(((AccountCreditVO) c).getOriginalCredit());
		assertFalse(gl.getAccountDebit().isEmpty());
		assertEquals(0, credit.compareTo(debit));
		assertEquals(0, ((AccountsPayableVO) server.call(ACC, "findAPByPk", new Object[] { number }, NUMBER)).getApTotal().compareTo(credit));
	}

	/**
	 * Two users run the balance report of their own customer side by side, a few times over: each
	 * run ends and shows its own customer's rows alone.
	 */
	@Test
	public void addressBalanceReportsRunSideBySide() throws Exception {
		final List<String> wrong = Collections.synchronizedList(new ArrayList<String>());
		Thread[] runs = new Thread[2];
		for (int i = 0; i < runs.length; i++) {
			final String customer = AddressJobsTest.add("addCustomer", Constant.CVAddressType.CUSTOMER);
			invoiceWithTwoLines(customer);
			runs[i] = new Thread() {
				public void run() {
					for (int n = 0; n < 10; n++) {
						try {
							Collection rows = (Collection) LoginUtil.invokeInTransaction(new TransactionInvoker() {
								public Object invoke() throws Exception {
									GetAddressAccountInfoBalanceExecuter report = new GetAddressAccountInfoBalanceExecuter(customer, today(), new Date(),
											true, BB2Account.getInstance("admin", "bb"));
									return report.findAddressAccountInfo(0, report.getAddressAccountInfoCount());
								}
							});
							for (Object row : rows)
								if (!customer.equals(((AddressAccountInfo) row).getId()))
									wrong.add(customer + " shows " + ((AddressAccountInfo) row).getId());
						} catch (Exception e) {
							wrong.add(customer + " failed: " + e);
						}
					}
				}
			};
		}
		for (Thread run : runs)
			run.start();
		for (Thread run : runs)
			run.join(120000);
		assertEquals("[]", wrong.toString());
	}

	/**
	 * The exchange audit of this month, given no rate for the currency of a foreign currency
	 * account's balance, leaves that balance out and goes on.
	 */
	@Test
	public void exchangeAuditLeavesOutACurrencyWithoutRate() throws Exception {
		String number = Calls.unique("1");
		AccountsChartVO foreign = account(new String[] { number, "FOREIGN BANK", "AC", "D", "", "" });
		foreign.setForeignCurrencyAcc(true);
		server.call(ACC, "addAccountsChart", new Object[] { foreign }, new Class[] { AccountsChartVO.class });
		server.call(ACC, "addNewGeneralLedger", new Object[] { journal(number, "3000", new BigDecimal("100")) }, new Class[] { GeneralLedgerVO.class });
		server.call(ACC, "closeGeneralLedger", new Object[0], new Class[0]);
		ExchangeAuditResult result = (ExchangeAuditResult) LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				return new InitAuditExchangeExecuter("", new HashMap(), BB2Account.getInstance("admin", "bb")).execute();
			}
		});
		for (Object item : result.getList())
			assertFalse(number.equals(((ExchangeAuditItemResult) item).getAccountNumber()));
	}

	/**
	 * The chart of accounts screen: a sub-account is added under a new account, edited and
	 * deleted; a number that exists and an account in use are refused, as is a fiscal year over
	 * the one set up and a transaction type that exists.
	 */
	@Test
	public void setupRulesKeepChartYearsAndTypesConsistent() throws Exception {
		String top = Calls.unique("8");
		addAccount(top, "OTHER ASSETS", "AC", "D", "", "");
		AccountsChartVO sub = account(new String[] { top + "1", "DEPOSITS", "AC", "D", "", "" });
		sub.setLevel("2");
		sub.setUpLevelAccount(top);
		server.call(ACC, "addAccountsChart", new Object[] { sub }, new Class[] { AccountsChartVO.class });
		assertEquals(1, ((AccountsChartVO) server.call(ACC, "getAccountsChartByPk", new Object[] { top }, NUMBER)).getItems());
		sub = (AccountsChartVO) server.call(ACC, "getAccountsChartByPk", new Object[] { top + "1" }, NUMBER);
		sub.setDescription("RENT DEPOSITS");
		server.call(ACC, "updateChartOfAccount", new Object[] { sub }, new Class[] { AccountsChartVO.class });
		assertEquals("RENT DEPOSITS", ((AccountsChartVO) server.call(ACC, "getAccountsChartByPk", new Object[] { top + "1" }, NUMBER)).getDescription());
		server.call(ACC, "deleteChartOfAccount", new Object[] { top + "1" }, NUMBER);
		assertEquals(null, server.call(ACC, "getAccountsChartByPk", new Object[] { top + "1" }, NUMBER));
		assertEquals(0, ((AccountsChartVO) server.call(ACC, "getAccountsChartByPk", new Object[] { top }, NUMBER)).getItems());

		server.refused(BIZReason.ACCOUNT_NUMBER_ALREADY_EXIST, ACC, "addAccountsChart", new Object[] { account(CHART[0]) },
				new Class[] { AccountsChartVO.class });
		AccountsChartVO noUpLevel = account(new String[] { Calls.unique("8"), "OTHER DEPOSITS", "AC", "D", "", "" });
		noUpLevel.setUpLevelAccount(null);
		server.call(ACC, "addAccountsChart", new Object[] { noUpLevel }, new Class[] { AccountsChartVO.class });
		assertNotNull(server.call(ACC, "getAccountsChartByPk", new Object[] { noUpLevel.getAccountNumber() }, NUMBER));
		server.call(ACC, "addNewGeneralLedger", new Object[] { journal(top, "3000", BigDecimal.ONE) }, new Class[] { GeneralLedgerVO.class });
		server.refused(BIZReason.ACCOUNT_NUMBER_IN_USE, ACC, "deleteChartOfAccount", new Object[] { top }, NUMBER);
		FiscalYearSettingsVO overlapping = fiscalYear();
		overlapping.setFy(Calls.unique("FY"));
		overlapping.setStartDate(new Date(overlapping.getStartDate().getTime() + 180L * 24 * 3600 * 1000));
		overlapping.setEndDate(new Date(overlapping.getEndDate().getTime() + 180L * 24 * 3600 * 1000));
		server.refused(BIZReason.START_DATE_SHOULD_BE_AFTER_THE_PRIOR_FISCAL_YEAR_END_DATE, ACC, "addFiscalYearSettings",
				new Object[] { overlapping }, new Class[] { FiscalYearSettingsVO.class });
		AccountingTransactionTypeVO type = new AccountingTransactionTypeVO();
		type.setTransactionType("J");
		type.setDescription("JOURNAL");
		server.refused(BIZReason.ACCOUNT_TRANSACTION_TYPE_ALREADY_EXIST, ACC, "addTransactionType", new Object[] { type },
				new Class[] { AccountingTransactionTypeVO.class });
	}

	/**
	 * The fixed asset list sorted by its depreciated date, as a list screen sends its sort: the
	 * asset depreciated first comes first.
	 */
	@Test
	public void assetListSortsByDepreciatedDate() throws Exception {
		final String prefix = Calls.unique("FA");
		List<AssetVO> assets = (List<AssetVO>) LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				AssetDao dao = new AssetDao(BB2Account.getInstance("admin", "bb"));
				for (int month = 2; month >= 1; month--) {
					AssetVO asset = new AssetVO();
					asset.setAssetNumber(prefix + month);
					asset.setDepreciateStartDate(BB2Util.getDateAfter(new Date(), month, Calendar.MONTH));
					dao.addAsset(asset);
				}
				OrderBy sort = new OrderBy();
				sort.getOrderBy().put(AssetVO.ORDER_BY_DEPRECIATEDDATE, "asc");
				dao.addOrderByProperty(sort);
				return new ArrayList<AssetVO>(dao.findAssetsList(prefix, "", "", "", 0, 10));
			}
		});
		assertEquals(2, assets.size());
		assertEquals(prefix + "1", assets.get(0).getAssetNumber());
	}

	/**
	 * The monthly reports: an account of a balance sheet category gets a journal entry, the
	 * accounting info center closes the month, and the category's balance of the month shows it;
	 * a profit and loss category is not in the balance sheet.
	 */
	@Test
	public void monthlyReportsShowTheClosedMonth() throws Exception {
		String number = Calls.unique("9");
		addAccount(number, "SHORT TERM INVESTMENTS", "AC", "D", "", "");
		AccountsChartCategoryVO category = new AccountsChartCategoryVO();
		category.setCategoryName("INVESTMENTS " + number);
		category.setReportType("BS");
		category.setFormula(number);
		category = (AccountsChartCategoryVO) server.call(ACC, "addAccountsChartCategory", new Object[] { category },
				new Class[] { AccountsChartCategoryVO.class });
		AccountsChartCategoryVO profitLoss = new AccountsChartCategoryVO();
		profitLoss.setCategoryName("SALES " + number);
		profitLoss.setReportType("PL");
		profitLoss = (AccountsChartCategoryVO) server.call(ACC, "addAccountsChartCategory", new Object[] { profitLoss },
				new Class[] { AccountsChartCategoryVO.class });
		server.call(ACC, "addNewGeneralLedger", new Object[] { journal(number, "3000", new BigDecimal("250")) }, new Class[] { GeneralLedgerVO.class });
		server.call(ACC, "closeGeneralLedger", new Object[0], new Class[0]);
		String month = (String) server.call(ACC, "getYearMonth", new Object[] { new Date() }, new Class[] { Date.class });
		Collection<AccountsChartCategoryListResult> report = (Collection<AccountsChartCategoryListResult>) server.call(ACC,
				"findBalanceSheetOfCategory", new Object[] { month }, NUMBER);
		BigDecimal balance = null;
		for (AccountsChartCategoryListResult line : report) {
			if (line.getIi().equals(category.getIi())) {
				balance = line.getBalance();
			}
			assertFalse("a profit and loss category in the balance sheet", line.getIi().equals(profitLoss.getIi()));
		}
		assertEquals(0, new BigDecimal("250").compareTo(balance));
		server.call(ACC, "deleteAccountsChartCategory", new Object[] { category.getIi() }, new Class[] { Long.class });
		server.call(ACC, "deleteAccountsChartCategory", new Object[] { profitLoss.getIi() }, new Class[] { Long.class });

	}

	/**
	 * A category whose formula names its account in angle brackets marks the account with it; a
	 * tax category whose formula takes a rate and whole numbers is worked out in the tax report.
	 */
	@Test
	public void taxCategoryFormulaTakesARate() throws Exception {
		String number = Calls.unique("9");
		addAccount(number, "TAX PAYABLE", "LC", "C", "", "");
		AccountsChartCategoryVO marking = new AccountsChartCategoryVO();
		marking.setCategoryName("MARKS " + number);
		marking.setReportType("TAX");
		marking.setFormula("<" + number + ">");
		marking = (AccountsChartCategoryVO) server.call(ACC, "addAccountsChartCategory", new Object[] { marking },
				new Class[] { AccountsChartCategoryVO.class });
		assertEquals(marking.getIi(), ((AccountsChartVO) server.call(ACC, "getAccountsChartByPk", new Object[] { number }, NUMBER)).getCategoryId());
		server.call(ACC, "deleteAccountsChartCategory", new Object[] { marking.getIi() }, new Class[] { Long.class });
		AccountsChartCategoryVO tax = new AccountsChartCategoryVO();
		tax.setCategoryName("TAX " + number);
		tax.setReportType("TAX");
		tax.setFormula("B.[" + number + "]*0.5+2*3");
		tax = (AccountsChartCategoryVO) server.call(ACC, "addAccountsChartCategory", new Object[] { tax },
				new Class[] { AccountsChartCategoryVO.class });
		try {
			String month = (String) server.call(ACC, "getYearMonth", new Object[] { new Date() }, new Class[] { Date.class });
			BigDecimal balance = null;
			for (Object line : (List) server.call(ACC, "getTaxOfCategory", new Object[] { month }, NUMBER)) {
				if (((AccountsChartCategoryListResult) line).getIi().equals(tax.getIi())) {
					balance = ((AccountsChartCategoryListResult) line).getBalance();
				}
			}
			assertEquals(0, new BigDecimal("6").compareTo(balance));
		} finally {
			server.call(ACC, "deleteAccountsChartCategory", new Object[] { tax.getIi() }, new Class[] { Long.class });
		}
	}

	/**
	 * GL detail of an invoice's entry (an invoice without shipper makes one of type O): its header
	 * shows the entry's own type, as the client opens it.
	 */
	@Test
	public void glDetailShowsTheEntrysOwnType() throws Exception {
		String ar = invoiceWithTwoLines();
		GeneralLedgerVO entry = (GeneralLedgerVO) ((List) server.call(ACC, "findTransactionByARNumber", new Object[] { ar, 0, 10 },
				new Class[] { String.class, int.class, int.class })).get(0);
		clientLogin();
		try {
			GLGeneralPane pane = new GLGeneralPane();
			pane.setVO(entry);
			Field type = GLGeneralPane.class.getDeclaredField("txtTransType");
			type.setAccessible(true);
			assertEquals("O", ((JComboBox) type.get(pane)).getSelectedItem());
		} finally {
			clientLogout();
		}
	}

	/**
	 * The client logged in as the login window does, with its session cookie.
	 */
	static void clientLogin() throws Exception {
		CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
		ClientContext.setServer("localhost");
		ClientContext.setPort(String.valueOf(Host.getPort()));
		BB2Login login = new BB2Login("admin", "admin", "bb");
		login.setLanguage("en_US");
		FacadeWrapper.getInstance().login(login);
	}

	static void clientLogout() throws Exception {
		try {
			FacadeWrapper.getInstance().logout();
		} finally {
			CookieHandler.setDefault(null);
		}
	}

	/**
	 * The ledger entry of a physical inventory worksheet's net difference names its worksheet.
	 */
	@Test
	public void physicalInventoryLedgerNamesItsWorksheet() throws Exception {
		String number = (String) LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				return new MakePhysicalInventoryGLExecuter(Integer.valueOf(12), new BigDecimal("5"), new ArrayList(), "",
						new String[] { "0", "1200" }, new String[] { "0", "5000" }, BB2Account.getInstance("admin", "bb")).execute();
			}
		});
		GeneralLedgerVO read = (GeneralLedgerVO) server.call(ACC, "getGeneralLedgerByPk", new Object[] { number }, NUMBER);
		assertEquals("12PHYSICAL WORK SHEET", read.getDescription());
	}

	/**
	 * A void with the unbilled flag but no shipper item (the executer's constructor without one)
	 * voids the entry and gives the new entry's number.
	 */
	@Test
	public void unbilledVoidWithoutShipperItemVoidsTheEntry() throws Exception {
		final String number = (String) server.call(ACC, "addNewGeneralLedger", new Object[] { journal("1000", "3000", BigDecimal.ONE) },
				new Class[] { GeneralLedgerVO.class });
		String voiding = (String) bb.login.LoginUtil.invokeInTransaction(new bb.login.TransactionInvoker() {
			public Object invoke() throws Exception {
				return new bb.biz.acc.executer.VoidGlTransactionExecuter(number, null, bb.common2.BB2Account.getInstance("admin", "bb"), true)
						.execute();
			}
		});
		GeneralLedgerVO read = (GeneralLedgerVO) server.call(ACC, "getGeneralLedgerByPk", new Object[] { voiding }, NUMBER);
		assertTrue(read.getComments().startsWith("VOID BY GL Transaction " + number));
	}

	/**
	 * An advance category report works out each cell's formula; a formula it cannot evaluate (a
	 * stray "#") fails the report instead of showing 0 in its cell.
	 */
	@Test
	public void advanceCategoryReportFailsOnAFormulaItCannotEvaluate() throws Exception {
		assertTrue(new String(advanceCategoryReport("=5*2").getData()).contains("content=\"10.00\""));
		try {
			advanceCategoryReport("=5#2");
			fail("report made with a formula that cannot be evaluated");
		} catch (BizException e) {
		}
	}

	static AccountsChartAdvanceCategoryVO advanceCategoryReport(String formula) throws Exception {
		final AccountsChartAdvanceCategoryVO category = new AccountsChartAdvanceCategoryVO();
		category.setType(Calls.unique("R"));
		category.setData(("<sheet><cells><cell index=\"A1\" content=\"" + formula + "\"/></cells></sheet>").getBytes());
		final String month = (String) server.call(ACC, "getYearMonth", new Object[] { new Date() }, new Class[] { Date.class });
		return (AccountsChartAdvanceCategoryVO) LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				BB2Account admin = BB2Account.getInstance("admin", "bb");
				new AccountChartAdvanceCategoryDao(admin).addAccountChartAdvanceCategory(category);
				return new GetAdvanceCategoryReportExecuter(month, category.getType(), admin).execute();
			}
		});
	}
}
