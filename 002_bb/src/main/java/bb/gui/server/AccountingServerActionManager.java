/*
 * Calls the accounting server module through the inherited invoke method. Each public method
 * except getInstance packs its arguments into an Object[] and their declared parameter types into
 * a matching Class[], hands both to invoke, and casts the returned Object to its own return type.
 * Methods with no arguments call invoke with none. Most finders end with a firstIndex/maxLength
 * paging pair and are matched by a count method that takes the same filters without that pair and
 * unboxes an Integer. The class declares no fields, so instances hold no state between calls.
 */
package bb.gui.server;

import bb.common.APAgingItemListResult;
import bb.common.APItemListResult;
import bb.common.APPrepayInfoResult;
import bb.common.APSpecialVendorListResult;
import bb.common.ARAuditListResult;
import bb.common.ARPaymentRunVO;
import bb.common.ARPrepayInfoResult;
import bb.common.ARPrepaymentWireTransferAgent;
import bb.common.ARTaxForZipcodeListResult;
import bb.common.AccountAgingTotalResult;
import bb.common.AccountBalanceAgent;
import bb.common.AccountBalanceListResult;
import bb.common.AccountBalanceResult;
import bb.common.AccountMonthPK;
import bb.common.AccountPayableCheckRunVO;
import bb.common.AccountPayableCheckVO;
import bb.common.AccountPayableInfoWithPrepayResult;
import bb.common.AccountReceivableInfoWithPrepayResult;
import bb.common.AccountingInfoDocumentVO;
import bb.common.AccountingTotalMoneyResult;
import bb.common.AccountingTransactionTypeVO;
import bb.common.AccountsChartCategoryListResult;
import bb.common.AccountsChartCategoryVO;
import bb.common.AccountsChartMappingPK;
import bb.common.AccountsChartMappingVO;
import bb.common.AccountsChartResult;
import bb.common.AccountsChartVO;
import bb.common.AccountsPayableInfoVO;
import bb.common.AccountsPayableVO;
import bb.common.AccountsReceivableInfoVO;
import bb.common.AccountsReceivableItemResult;
import bb.common.AccountsReceivableItemVO;
import bb.common.AccountsReceivableVO;
import bb.common.AddPayableWithoutReceiverAgent;
import bb.common.AllGLResult;
import bb.common.AllStatementsListResult;
import bb.common.AllUnbilledGLResult;
import bb.common.ApCheckRunItemAgent;
import bb.common.ApPrepayItemVOResult;
import bb.common.ApPrepayVO;
import bb.common.ApPrepaymentCheckRunItemAgent;
import bb.common.ApprovedGLResult;
import bb.common.ArPaymentRunItemAgent;
import bb.common.ArPrepayVO;
import bb.common.ArPrepaymentRunItemAgent;
import bb.common.BB2Part;
import bb.common.BankReconciliationReportVO;
import bb.common.BizboxUserVO;
import bb.common.CheckInvoiceItemListResult;
import bb.common.CompanyUnitAccountVO;
import bb.common.Configure;
import bb.common.CustomerPrepayStatementListResult;
import bb.common.CustomerStatementListResult;
import bb.common.CustomerStatementResult;
import bb.common.CustomerStatementTotalResult;
import bb.common.DebitsCreditsResult;
import bb.common.DepositSummaryResult;
import bb.common.FiscalYearSettingsVO;
import bb.common.GLAutoApproveVO;
import bb.common.GLCheckRegisterResult;
import bb.common.GLDebitCreditListResult;
import bb.common.GLInfoByPeriodResult;
import bb.common.GeneralLedgerApprovalVO;
import bb.common.GeneralLedgerByDateListResult;
import bb.common.GeneralLedgerCategoryVO;
import bb.common.GeneralLedgerListResult;
import bb.common.GeneralLedgerVO;
import bb.common.InvoiceAgingItemListResult;
import bb.common.InvoiceItemListResult;
import bb.common.MakeAccountPayableAgent;
import bb.common.MakeCreditMemoAgent;
import bb.common.MakeDebitMemoAgent;
import bb.common.MakeInvoiceAgent;
import bb.common.MiscDocAgent;
import bb.common.MonthSoOrArByCustomerResult;
import bb.common.PaymentAgent;
import bb.common.PrepayAgent;
import bb.common.PrepaymentWireTransferAgent;
import bb.common.ReceiverVO;
import bb.common.RtvShipperInfoVO;
import bb.common.SalesMarginListResult;
import bb.common.SalesTaxListResult;
import bb.common.ShipperItemPK;
import bb.common.ShipperInfoVO;
import bb.common.ShipperVO;
import bb.common.TempArApAgingVO;
import bb.common.VendorStatementListResult;
import bb.common.TotalByDateResult;
import bb.common.VendorPrepayStatementListResult;
import bb.common.WireTransferAgent;
import bb.gui.ServerActionException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Client side of the server module bb.access.bean.AccountingAccessBean: each method sends its own
 * name and arguments to the bean method of that name and those parameter types.
 */
public class AccountingServerActionManager extends AbstractServerActionManager {

	/**
	 * Returns a new instance on every call rather than a shared one; with no fields, separate
	 * instances have nothing to keep in step.
	 */
	public static AccountingServerActionManager getInstance() {
		return new AccountingServerActionManager();
	}

	/**
	 * Overrides the base class hook with Configure.Module.ACCOUNTING; changing this value changes
	 * the module name reported for every call this manager makes.
	 */
	protected String getModuleName() {
		return Configure.Module.ACCOUNTING;
	}

	/**
	 * The agent goes as the only value with MakeInvoiceAgent.class as its type; the cast lets a
	 * null result through as null, but a result of another class throws ClassCastException here.
	 */
	public String addARWithShipperItems(MakeInvoiceAgent agent) throws ServerActionException {
		return (String) invoke(new Object[] { agent }, new Class[] { MakeInvoiceAgent.class });
	}

	/**
	 * The type array names AccountsReceivableVO.class rather than vo.getClass(), so the declared
	 * type stays fixed even when vo is null or a subclass instance.
	 */
	public String addARWithoutShipper(AccountsReceivableVO vo) throws ServerActionException {
		return (String) invoke(new Object[] { vo }, new Class[] { AccountsReceivableVO.class });
	}

	/**
	 * A single AccountBalanceAgent goes out; whatever String comes back, including null, is
	 * returned unchanged.
	 */
	public String addAccountBalanceGL(AccountBalanceAgent agent) throws ServerActionException {
		return (String) invoke(new Object[] { agent }, new Class[] { AccountBalanceAgent.class });
	}

	/**
	 * The Object returned by invoke is dropped; only a ServerActionException thrown by invoke
	 * reaches the caller.
	 */
	public void addBankReconciliationReport(BankReconciliationReportVO vo) throws ServerActionException {
		invoke(new Object[] { vo }, new Class[] { BankReconciliationReportVO.class });
	}

	public String addChecksFromCheckRunNumber(String checkRunNumber, boolean first) throws ServerActionException {
		// first is autoboxed into the value array while boolean.class names the primitive type;
		// for example ("CR1", true) travels as {"CR1", Boolean.TRUE} with types {String, boolean}.
		return (String) invoke(new Object[] { checkRunNumber, first }, new Class[] { String.class, boolean.class });
	}

	/**
	 * Only the invoice number is sent; no check is made here that it is non-null or non-empty.
	 */
	public String addCreditMemo(String invoiceNumber) throws ServerActionException {
		return (String) invoke(new Object[] { invoiceNumber }, new Class[] { String.class });
	}

	/**
	 * Builds the same one-value, one-type arrays as addARWithoutShipper, so nothing in the arrays
	 * themselves tells the two calls apart.
	 */
	public String addCreditMemoWithoutInvoice(AccountsReceivableVO vo) throws ServerActionException {
		return (String) invoke(new Object[] { vo }, new Class[] { AccountsReceivableVO.class });
	}

	/**
	 * MakeAccountPayableAgent is the declared type here and in addPayableWithReceiver and
	 * addPayableWithReceiverItems; all three build identical arrays.
	 */
	public String addEstimatedPayableWithReceiverItems(MakeAccountPayableAgent agent) throws ServerActionException {
		return (String) invoke(new Object[] { agent }, new Class[] { MakeAccountPayableAgent.class });
	}

	/**
	 * The result is cast to GeneralLedgerApprovalVO, so a result of another class fails in this
	 * method before the caller sees it.
	 */
	public GeneralLedgerApprovalVO addGeneralLedgerApproval(String employeeId) throws ServerActionException {
		return (GeneralLedgerApprovalVO) invoke(new Object[] { employeeId }, new Class[] { String.class });
	}

	/**
	 * The VO is declared as GeneralLedgerVO, the same type updateGeneralLedger uses; the returned
	 * String is passed on as is.
	 */
	public String addNewGeneralLedger(GeneralLedgerVO vo) throws ServerActionException {
		return (String) invoke(new Object[] { vo }, new Class[] { GeneralLedgerVO.class });
	}

	/**
	 * Same agent type and arrays as addEstimatedPayableWithReceiverItems.
	 */
	public String addPayableWithReceiver(MakeAccountPayableAgent agent) throws ServerActionException {
		return (String) invoke(new Object[] { agent }, new Class[] { MakeAccountPayableAgent.class });
	}

	/**
	 * Identical arrays to addPayableWithReceiver; the difference between them lies only in which
	 * method is called.
	 */
	public String addPayableWithReceiverItems(MakeAccountPayableAgent agent) throws ServerActionException {
		return (String) invoke(new Object[] { agent }, new Class[] { MakeAccountPayableAgent.class });
	}

	/**
	 * AddPayableWithoutReceiverAgent is its own agent type, unlike the three receiver-based
	 * payable calls above.
	 */
	public String addPayableWithoutReceiver(AddPayableWithoutReceiverAgent agent) throws ServerActionException {
		return (String) invoke(new Object[] { agent }, new Class[] { AddPayableWithoutReceiverAgent.class });
	}

	public void arPaymentRunByCustomer(List list, Object[] info) throws ServerActionException {
		// info is placed whole as the second element, not spread into the value array, so the
		// arrays stay two long with Object[].class describing it; an info of three items still
		// gives {list, info}.
		invoke(new Object[] { list, info }, new Class[] { List.class, Object[].class });
	}

	/**
	 * The list is declared as List.class whatever its runtime class, so an ArrayList argument is
	 * still described as List.
	 */
	public void batchApplyPrepay(List list) throws ServerActionException {
		invoke(new Object[] { list }, new Class[] { List.class });
	}

	/**
	 * List<String> is erased at run time, so List.class is the only type that can be named and the
	 * elements are not checked here.
	 */
	public ApprovedGLResult batchApproveGL(List<String> glNumbers) throws ServerActionException {
		return (ApprovedGLResult) invoke(new Object[] { glNumbers }, new Class[] { List.class });
	}

	/**
	 * Builds the same arrays as batchApproveGL and applies the same ApprovedGLResult cast to the
	 * answer.
	 */
	public ApprovedGLResult batchCancelApproveGL(List<String> glNumbers) throws ServerActionException {
		return (ApprovedGLResult) invoke(new Object[] { glNumbers }, new Class[] { List.class });
	}

	/**
	 * Both arguments are named by their interface types; the Boolean values in the map are not
	 * checked on this side.
	 */
	public void clearGeneralLedgers(AccountMonthPK pk, Map<String, Boolean> glNumbers) throws ServerActionException {
		invoke(new Object[] { pk, glNumbers }, new Class[] { AccountMonthPK.class, Map.class });
	}

	/**
	 * Uses the no-argument invoke when there is nothing to send, and discards its result.
	 */
	public void closeGeneralLedger() throws ServerActionException {
		invoke();
	}

	/**
	 * monthYear is sent as a plain String; its format is not checked on the client side.
	 */
	public void closingEntryMonthly(String monthYear) throws ServerActionException {
		invoke(new Object[] { monthYear }, new Class[] { String.class });
	}

	/**
	 * The result is cast to byte[], and a null result is returned as null, so a caller must check
	 * for null before reading the bytes.
	 */
	public byte[] downloadAccInfoDocument(MiscDocAgent agent) throws ServerActionException {
		return (byte[]) invoke(new Object[] { agent }, new Class[] { MiscDocAgent.class });
	}

	/**
	 * A raw Map cast: neither keys nor values are checked here.
	 */
	public Map findAPAR(String id) throws ServerActionException {
		return (Map) invoke(new Object[] { id }, new Class[] { String.class });
	}

	public List findAPAccountInfo(String apNumber, int firstIndex, int maxLength) throws ServerActionException {
		// The two ints are autoboxed to Integer in the value array while int.class names them in
		// the type array; this trailing paging pair recurs through the finders below.
		return (List) invoke(new Object[] { apNumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public List<AccountAgingTotalResult> findAPAgingTotalResult(String[] includeIds, String[] excludeIds, boolean asOf, Date date) throws ServerActionException {
		// The value array and the type array have to stay the same length and in the same order;
		// here the third value asOf pairs with boolean.class and the fourth, date, with
		// Date.class.
		Object[] params = new Object[] { includeIds, excludeIds, asOf, date };
		Class[] types = new Class[] { String[].class, String[].class, boolean.class, Date.class };
		// Casting the raw List to List<AccountAgingTotalResult> is unchecked; an element of
		// another class fails only where the caller reads it.
		return (List) invoke(params, types);
	}

	/**
	 * Returns the payable VO for one AP number, cast to AccountsPayableVO; findDMByPk and
	 * findEPByPk use the same cast.
	 */
	public AccountsPayableVO findAPByPk(String apNumber) throws ServerActionException {
		return (AccountsPayableVO) invoke(new Object[] { apNumber }, new Class[] { String.class });
	}

	public Collection<APPrepayInfoResult> findAPPrepayToBatchPaymentbyAddressIdSet(String[] includeIds, String[] excludeIds, String companyUnitId, Date fromDate, Date toDate) throws ServerActionException {
		// includeIds and excludeIds each travel as one array element of params, so five values
		// still line up with five types.
		Object[] params = new Object[] { includeIds, excludeIds, companyUnitId, fromDate, toDate };
		Class[] types = new Class[] { String[].class, String[].class, String.class, Date.class, Date.class };
		return (Collection) invoke(params, types);
	}

	public List<AccountPayableInfoWithPrepayResult> findAPToBatchPaymentbyAddressIdSet(String[] includeIds, String[] excludeIds, String companyUnitId, String currency, Date fromDate, Date toDate) throws ServerActionException {
		// currency sits between companyUnitId and fromDate in both arrays; adding a parameter
		// means inserting it at the same index in each.
		Object[] params = new Object[] { includeIds, excludeIds, companyUnitId, currency, fromDate, toDate };
		Class[] types = new Class[] { String[].class, String[].class, String.class, String.class, Date.class, Date.class };
		return (List) invoke(params, types);
	}

	public Collection<AccountingTotalMoneyResult> findAPTotalMoneyByDate(String apNumber, String partNumber, String partType, String accountNumber, String companyUnitId, String vendorId, String vendorInvoice, String status, String dateType, Date fromDate, Date toDate, String productCode, Map clientMap) throws ServerActionException {
		// Thirteen values pair with thirteen types: nine Strings, two Dates, then productCode as a
		// String and clientMap as Map.
		Object[] params = new Object[] { apNumber, partNumber, partType, accountNumber, companyUnitId, vendorId, vendorInvoice, status, dateType, fromDate, toDate, productCode, clientMap };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, String.class, Map.class };
		return (Collection) invoke(params, types);
	}

	/**
	 * The first four arguments match getAPCountByAddressIdSet in order, so the count and the page
	 * are taken over the same filter.
	 */
	public List<TempArApAgingVO> findAPbyAddressIdSet(String[] includeIds, String[] excludeIds, boolean asOf, Date date, int firstIndex, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { includeIds, excludeIds, asOf, date, firstIndex, maxLength };
		Class[] types = new Class[] { String[].class, String[].class, boolean.class, Date.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	/**
	 * vendorInvoiceLike is sent as given; no pattern characters are added here, and
	 * getAPsCountByVendorInvoice takes the same string.
	 */
	public List<AccountsPayableInfoVO> findAPsByVendorInvoice(String vendorInvoiceLike, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { vendorInvoiceLike, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Three-argument form; the four-argument overload below appends showVoid after the paging
	 * pair.
	 */
	public List findARAccountInfo(String invoiceNumber, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { invoiceNumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public List findARAccountInfo(String invoiceNumber, int firstIndex, int maxLength, boolean showVoid) throws ServerActionException {
		// showVoid is appended after maxLength, so boolean.class comes last; that extra type is
		// all that sets these arrays apart from the three-argument overload.
		Object[] params = new Object[] { invoiceNumber, firstIndex, maxLength, showVoid };
		Class[] types = new Class[] { String.class, int.class, int.class, boolean.class };
		return (List) invoke(params, types);
	}

	/**
	 * The invoice number alone selects the record; the result is cast to AccountsReceivableVO.
	 */
	public AccountsReceivableVO findARByPk(String invoiceNumber) throws ServerActionException {
		return (AccountsReceivableVO) invoke(new Object[] { invoiceNumber }, new Class[] { String.class });
	}

	public List<AccountsReceivableItemResult> findARItemByPartAndDate(Date fromDate, Date toDate, BB2Part part, int firstIndex, int maxLength) throws ServerActionException {
		// part is declared as BB2Part.class; getARItemCountByPartAndDate takes the same first
		// three values in the same order.
		Object[] params = new Object[] { fromDate, toDate, part, firstIndex, maxLength };
		Class[] types = new Class[] { Date.class, Date.class, BB2Part.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public List findARPaymentRunListByDate(Date fromDate, Date toDate, int firstIndex, int maxLength) throws ServerActionException {
		// Pairs with getARPaymentRunListByDateCount, which takes the same two dates without the
		// paging pair.
		Object[] params = new Object[] { fromDate, toDate, firstIndex, maxLength };
		Class[] types = new Class[] { Date.class, Date.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	/**
	 * Pairs with getARPaymentRunListByPaymentNumberCount over the same paymentNumberLike string.
	 */
	public List findARPaymentRunListByPaymentNumber(String paymentNumberLike, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { paymentNumberLike, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Pairs with getARPaymentRunListByRunNumberCount over the same paymentRunNumberLike string.
	 */
	public List findARPaymentRunListByRunNumber(String paymentRunNumberLike, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { paymentRunNumberLike, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Takes no paging pair; the two dates and the payment number string are its whole filter.
	 */
	public List findARPaymentRunListTotal(Date fromDate, Date toDate, String paymentNumberLike) throws ServerActionException {
		return (List) invoke(new Object[] { fromDate, toDate, paymentNumberLike }, new Class[] { Date.class, Date.class, String.class });
	}

	/**
	 * Takes an exact payment run number, unlike the ...Like filters of the list finders above.
	 */
	public List findARPaymentsByPaymentRunNumber(String paymentRunNumber, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { paymentRunNumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public Collection<ARPrepayInfoResult> findARPrepayToBatchPaymentbyAddressIdSet(String[] includeIds, String[] excludeIds, String companyUnitId, Date fromDate, Date toDate) throws ServerActionException {
		// Builds the same five-value shape as findAPPrepayToBatchPaymentbyAddressIdSet: two id
		// arrays, a company unit and two dates.
		Object[] params = new Object[] { includeIds, excludeIds, companyUnitId, fromDate, toDate };
		Class[] types = new Class[] { String[].class, String[].class, String.class, Date.class, Date.class };
		return (Collection) invoke(params, types);
	}

	public List<AccountReceivableInfoWithPrepayResult> findARToBatchReceivebyAddressId(String customerId, String companyUnitId, String currency, Date fromDate, Date toDate) throws ServerActionException {
		// Takes one customerId where the overload-like set variant below takes include and exclude
		// arrays.
		Object[] params = new Object[] { customerId, companyUnitId, currency, fromDate, toDate };
		Class[] types = new Class[] { String.class, String.class, String.class, Date.class, Date.class };
		return (List) invoke(params, types);
	}

	public List<AccountReceivableInfoWithPrepayResult> findARToBatchReceivebyAddressIdSet(String[] includeIds, String[] excludeIds, String companyUnitId, String currency, Date fromDate, Date toDate) throws ServerActionException {
		// Six values: the two id arrays, companyUnitId, currency and the date range, in the same
		// order as the AP batch finder.
		Object[] params = new Object[] { includeIds, excludeIds, companyUnitId, currency, fromDate, toDate };
		Class[] types = new Class[] { String[].class, String[].class, String.class, String.class, Date.class, Date.class };
		return (List) invoke(params, types);
	}

	public Collection<AccountingTotalMoneyResult> findARTotalMoneyByDate(boolean isArNumberLike, String arNumber, String customerId, boolean includeCM, Date fromDate, Date toDate, String taxType, boolean onlyShowZero, boolean isShipToLike, String shipToId) throws ServerActionException {
		// Ten values with boolean flags interleaved among Strings; findARTotalMoneyByDateForPos,
		// findInvoiceByDate and getInvoiceByDateCount in its first form build the same leading
		// ten.
		Object[] params = new Object[] { isArNumberLike, arNumber, customerId, includeCM, fromDate, toDate, taxType, onlyShowZero, isShipToLike, shipToId };
		Class[] types = new Class[] { boolean.class, String.class, String.class, boolean.class, Date.class, Date.class, String.class, boolean.class, boolean.class, String.class };
		return (Collection) invoke(params, types);
	}

	public Collection<AccountingTotalMoneyResult> findARTotalMoneyByDate(String invoiceNumber, String partNumber, boolean partNumberLike, String partType, String customerId, boolean customerLike, String salesman, String status, String dateType, String accountNumber, String companyUnitId, boolean includeCm, Date fromDate, Date toDate, BigDecimal marginLessThan, BigDecimal marginHigherThan) throws ServerActionException {
		// Sixteen values, ending with the two BigDecimal margin bounds; the order must stay in
		// step with the type array because several neighbours share a type.
		Object[] params = new Object[] { invoiceNumber, partNumber, partNumberLike, partType, customerId, customerLike, salesman, status, dateType, accountNumber, companyUnitId, includeCm, fromDate, toDate, marginLessThan, marginHigherThan };
		Class[] types = new Class[] { String.class, String.class, boolean.class, String.class, String.class, boolean.class, String.class, String.class, String.class, String.class, String.class, boolean.class, Date.class, Date.class, BigDecimal.class, BigDecimal.class };
		return (Collection) invoke(params, types);
	}

	public Collection<AccountingTotalMoneyResult> findARTotalMoneyByDate(String invoiceNumber, String partNumber, boolean partNumberLike, String partType, String productCode, String customerId, boolean customerLike, String salesman, String status, String dateType, String accountNumber, String companyUnitId, boolean includeCm, Date fromDate, Date toDate, BigDecimal marginLessThan, BigDecimal marginHigherThan, boolean billAndHold, Map moreParameters) throws ServerActionException {
		// productCode is inserted at index 4, after partType, not at the end, and billAndHold and
		// moreParameters follow the margins; both arrays carry each at the same index.
		Object[] params = new Object[] { invoiceNumber, partNumber, partNumberLike, partType, productCode, customerId, customerLike, salesman, status, dateType, accountNumber, companyUnitId, includeCm, fromDate, toDate, marginLessThan, marginHigherThan, billAndHold, moreParameters };
		Class[] types = new Class[] { String.class, String.class, boolean.class, String.class, String.class, String.class, boolean.class, String.class, String.class, String.class, String.class, String.class, boolean.class, Date.class, Date.class, BigDecimal.class, BigDecimal.class, boolean.class, Map.class };
		return (Collection) invoke(params, types);
	}

	public Collection<AccountingTotalMoneyResult> findARTotalMoneyByDateForPos(boolean isArNumberLike, String arNumber, String customerId, boolean includeCM, Date fromDate, Date toDate, String taxType, boolean onlyShowZero, boolean isShipToLike, String shipToId) throws ServerActionException {
		// Builds exactly the same arrays as the first findARTotalMoneyByDate overload.
		Object[] params = new Object[] { isArNumberLike, arNumber, customerId, includeCM, fromDate, toDate, taxType, onlyShowZero, isShipToLike, shipToId };
		Class[] types = new Class[] { boolean.class, String.class, String.class, boolean.class, Date.class, Date.class, String.class, boolean.class, boolean.class, String.class };
		return (Collection) invoke(params, types);
	}

	public List<TempArApAgingVO> findARbyAddressIdSet(String[] includeIds, String[] excludeIds, boolean byBillTo, boolean asOf, Date date, int firstIndex, int maxLength) throws ServerActionException {
		// byBillTo precedes asOf; both are boolean, so swapping them would still match the types
		// and go unnoticed here.
		Object[] params = new Object[] { includeIds, excludeIds, byBillTo, asOf, date, firstIndex, maxLength };
		Class[] types = new Class[] { String[].class, String[].class, boolean.class, boolean.class, Date.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	/**
	 * Pairs with getARsByCustomerIdCount over the same customerId.
	 */
	public List<AccountsReceivableInfoVO> findARsByCustomerId(String customerId, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { customerId, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public List<AccountsReceivableInfoVO> findARsByDate(String customerId, boolean isLike, boolean includeCM, Date fromDate, Date toDate, String status, int firstIndex, int maxLength) throws ServerActionException {
		// isLike and includeCM are adjacent booleans whose order the types cannot catch;
		// getARsCountByDate takes the same first six values.
		Object[] params = new Object[] { customerId, isLike, includeCM, fromDate, toDate, status, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, boolean.class, boolean.class, Date.class, Date.class, String.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public List<AccountsReceivableInfoVO> findARsByInvoiceNumber(String invoiceNumberLike, String status, Integer firstIndex, Integer maxLength) throws ServerActionException {
		// Unlike the other paged finders here, the paging pair is declared Integer.class, so null
		// may be passed for firstIndex or maxLength and the boxed values go as they are.
		Object[] params = new Object[] { invoiceNumberLike, status, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, Integer.class, Integer.class };
		return (List) invoke(params, types);
	}

	/**
	 * Takes only the customer id and returns money totals rather than records.
	 */
	public Collection<AccountingTotalMoneyResult> findARsTotalMoneyByCustomerId(String customerId) throws ServerActionException {
		return (Collection) invoke(new Object[] { customerId }, new Class[] { String.class });
	}

	public Collection<AccountingTotalMoneyResult> findARsTotalMoneyByDate(String customerId, boolean isLike, boolean includeCM, Date fromDate, Date toDate, String status) throws ServerActionException {
		// Same six values as findARsByDate without the paging pair.
		Object[] params = new Object[] { customerId, isLike, includeCM, fromDate, toDate, status };
		Class[] types = new Class[] { String.class, boolean.class, boolean.class, Date.class, Date.class, String.class };
		return (Collection) invoke(params, types);
	}

	public List<AccountAgingTotalResult> findAccountAgingTotalResult(String[] includeIds, String[] excludeIds, boolean byBillTo, boolean asOf, Date date) throws ServerActionException {
		// These five leading values also open findAgingARItems, findAgingARs, getAgingARItemsCount
		// and getAgingARsCount.
		Object[] params = new Object[] { includeIds, excludeIds, byBillTo, asOf, date };
		Class[] types = new Class[] { String[].class, String[].class, boolean.class, boolean.class, Date.class };
		return (List) invoke(params, types);
	}

	public Collection<AccountingInfoDocumentVO> findAccountingInfoDocument(String yearCode, String companyUnitId, String reportType, int firstIndex, int maxLength) throws ServerActionException {
		// getAccountingInfoDocument takes the same first three Strings and returns an int.
		Object[] params = new Object[] { yearCode, companyUnitId, reportType, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, String.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	/**
	 * Builds the same three-value arrays as the profit-loss and tax-detail category finders below.
	 */
	public Collection<AccountsChartCategoryVO> findAccountsChartCategoryForBalanceSheetByCategoryName(String categoryName, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { categoryName, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Same arrays as the balance sheet category finder.
	 */
	public Collection<AccountsChartCategoryVO> findAccountsChartCategoryForProfitLossByCategoryName(String categoryName, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { categoryName, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Same arrays as the other two category-name finders.
	 */
	public Collection<AccountsChartCategoryVO> findAccountsChartCategoryForTaxDetailByCategoryName(String categoryName, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { categoryName, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Pairs with getAccountsChartsByIdCount over the same account number.
	 */
	public List findAccountsChartsById(String accountNumber, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { accountNumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public List<APAgingItemListResult> findAgingAPItems(String[] includeIds, String[] excludeIds, boolean asOf, Date date, int firstIndex, int maxLength) throws ServerActionException {
		// Same six values as findAPbyAddressIdSet; getAgingAPItemsCount takes the first four.
		Object[] params = new Object[] { includeIds, excludeIds, asOf, date, firstIndex, maxLength };
		Class[] types = new Class[] { String[].class, String[].class, boolean.class, Date.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public List<InvoiceAgingItemListResult> findAgingARItems(String[] includeIds, String[] excludeIds, boolean byBillTo, boolean asOf, Date date, int firstIndex, int maxLength) throws ServerActionException {
		// byBillTo comes before asOf, as in findARbyAddressIdSet; getAgingARItemsCount takes the
		// first five.
		Object[] params = new Object[] { includeIds, excludeIds, byBillTo, asOf, date, firstIndex, maxLength };
		Class[] types = new Class[] { String[].class, String[].class, boolean.class, boolean.class, Date.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public List<CustomerStatementTotalResult> findAgingARs(String[] includeIds, String[] excludeIds, boolean byBillTo, boolean asOf, Date date, int firstIndex, int maxLength) throws ServerActionException {
		// Same arrays as findAgingARItems, cast to a list of statement totals instead;
		// getAgingARsCount takes the first five.
		Object[] params = new Object[] { includeIds, excludeIds, byBillTo, asOf, date, firstIndex, maxLength };
		Class[] types = new Class[] { String[].class, String[].class, boolean.class, boolean.class, Date.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public List<CustomerStatementTotalResult> findAgingAps(String[] includeIds, String[] excludeIds, boolean asOf, Date date, int firstIndex, int maxLength) throws ServerActionException {
		// AP form of findAgingARs with no byBillTo flag; getAgingApsCount takes the first four.
		Object[] params = new Object[] { includeIds, excludeIds, asOf, date, firstIndex, maxLength };
		Class[] types = new Class[] { String[].class, String[].class, boolean.class, Date.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	/**
	 * Paging only; getAllAccountsReceivablesCount takes no arguments.
	 */
	public List<AccountsReceivableInfoVO> findAllARInvoicces(int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Paging only; getAllARPaymentRunListCount takes no arguments.
	 */
	public List findAllARPaymentRunList(int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public List findAllAccountingTransactionTypes(boolean showJType, int firstIndex, int maxLength) throws ServerActionException {
		// showJType goes first, before the paging pair.
		return (List) invoke(new Object[] { showJType, firstIndex, maxLength }, new Class[] { boolean.class, int.class, int.class });
	}

	/**
	 * Paging only; getAllAccountsChartCategoryCount takes no arguments.
	 */
	public List<AccountsChartCategoryVO> findAllAccountsChartCategory(int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Paging only; getAllAccountsChartsCount takes no arguments.
	 */
	public List findAllAccountsCharts(int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Paging only; getAllGLAutoApproveCount takes no arguments.
	 */
	public List<GLAutoApproveVO> findAllGLAutoApprove(int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public Collection<AllGLResult> findAllGLList(Date fromDate, Date toDate, String customerId, String glNumber, String shipperNumber, String salesOrderNumber, String dateType, int firstIndex, int maxLength) throws ServerActionException {
		// getAllGLCount takes the same seven filters in the same order; findAllUnbilledGLList
		// builds identical arrays.
		Object[] params = new Object[] { fromDate, toDate, customerId, glNumber, shipperNumber, salesOrderNumber, dateType, firstIndex, maxLength };
		Class[] types = new Class[] { Date.class, Date.class, String.class, String.class, String.class, String.class, String.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	/**
	 * Paging only; getAllGeneralLedgerApprovalCount takes no arguments.
	 */
	public List<GeneralLedgerApprovalVO> findAllGeneralLedgerApproval(int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Paging only; getAllGeneralLedgerCategoryCount takes no arguments.
	 */
	public List<GeneralLedgerCategoryVO> findAllGeneralLedgerCategory(int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * No arguments and no paging, so the whole result comes back in one list.
	 */
	public List<AllStatementsListResult> findAllStatements() throws ServerActionException {
		return (List) invoke();
	}

	public List<APItemListResult> findApByDate(String partNumber, String partType, String accountNumber, String companyUnitId, String vendorId, String vendorInvoice, String status, String dateType, Date fromDate, Date toDate, String productCode, Map clientMap, int firstIndex, int maxLength) throws ServerActionException {
		// Fourteen values; getApByDateCount takes the first twelve, and findAPTotalMoneyByDate
		// takes those twelve with apNumber put in front.
		Object[] params = new Object[] { partNumber, partType, accountNumber, companyUnitId, vendorId, vendorInvoice, status, dateType, fromDate, toDate, productCode, clientMap, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, String.class, Map.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public Collection<ApPrepayItemVOResult> findApPrepayItems(String appNumber, String vendorId, String requester, String status, String dateType, Date fromDate, Date toDate, int firstIndex, int maxLength) throws ServerActionException {
		// Also sends the paging pair; getApPrepayItemsCount takes the first seven.
		Object[] params = new Object[] { appNumber, vendorId, requester, status, dateType, fromDate, toDate, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	public Collection<ApPrepayItemVOResult> findApPrepayItemsTotal(String appNumber, String vendorId, String requester, String status, String dateType, Date fromDate, Date toDate, int firstIndex, int maxLength) throws ServerActionException {
		// Builds the same arrays as findApPrepayItems, paging pair included.
		Object[] params = new Object[] { appNumber, vendorId, requester, status, dateType, fromDate, toDate, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	/**
	 * Pairs with getApPrepaysByNumberCount.
	 */
	public Collection<ApPrepayVO> findApPrepaysByNumber(String appNumberLike, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { appNumberLike, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Pairs with getApprovedGLCount; findNotApprovedGL is the other side.
	 */
	public List<GeneralLedgerListResult> findApprovedGL(int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Pairs with getArPrepaysByNumberCount.
	 */
	public Collection<ArPrepayVO> findArPrepaysByNumber(String arpNumberLike, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { arpNumberLike, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * One AccountsChartVO; updateChartOfAccount builds the same arrays.
	 */
	public String addAccountsChart(AccountsChartVO vo) throws ServerActionException {
		return (String) invoke(new Object[] { vo }, new Class[] { AccountsChartVO.class });
	}

	public void addBatchAccountsChart(Collection<AccountsChartVO> list) throws ServerActionException {
		// The collection is declared as Collection.class, which is wider than the List.class used
		// by batchAddAccountsChartCategorys.
		invoke(new Object[] { list }, new Class[] { Collection.class });
	}

	/**
	 * Same arrays as addAccountsChart.
	 */
	public String updateChartOfAccount(AccountsChartVO vo) throws ServerActionException {
		return (String) invoke(new Object[] { vo }, new Class[] { AccountsChartVO.class });
	}

	/**
	 * Only the account number is sent; the String result is passed on.
	 */
	public String deleteChartOfAccount(String accountNumber) throws ServerActionException {
		return (String) invoke(new Object[] { accountNumber }, new Class[] { String.class });
	}

	/**
	 * Returns the VO cast from the server's answer, not the argument that was passed in.
	 */
	public AccountsChartCategoryVO addAccountsChartCategory(AccountsChartCategoryVO vo) throws ServerActionException {
		return (AccountsChartCategoryVO) invoke(new Object[] { vo }, new Class[] { AccountsChartCategoryVO.class });
	}

	public List<AccountsChartCategoryVO> batchAddAccountsChartCategorys(List<AccountsChartCategoryVO> list) throws ServerActionException {
		// The returned list is cast without checking its elements.
		return (List) invoke(new Object[] { list }, new Class[] { List.class });
	}

	public void deleteAccountsChartCategory(Long categoryId) throws ServerActionException {
		// Declared as the wrapper Long.class, so a null id can be sent as is.
		invoke(new Object[] { categoryId }, new Class[] { Long.class });
	}

	public AccountsChartMappingPK addAccountsChartMapping(AccountsChartMappingVO vo) throws ServerActionException {
		// The result is cast to AccountsChartMappingPK; updateAccountsChartMapping builds the same
		// arrays.
		return (AccountsChartMappingPK) invoke(new Object[] { vo }, new Class[] { AccountsChartMappingVO.class });
	}

	public AccountsChartMappingPK updateAccountsChartMapping(AccountsChartMappingVO vo) throws ServerActionException {
		// Same arrays and cast as addAccountsChartMapping.
		return (AccountsChartMappingPK) invoke(new Object[] { vo }, new Class[] { AccountsChartMappingVO.class });
	}

	public CompanyUnitAccountVO addCompanyUnitAccount(CompanyUnitAccountVO vo) throws ServerActionException {
		// The result is cast to CompanyUnitAccountVO.
		return (CompanyUnitAccountVO) invoke(new Object[] { vo }, new Class[] { CompanyUnitAccountVO.class });
	}

	public FiscalYearSettingsVO addFiscalYearSettings(FiscalYearSettingsVO vo) throws ServerActionException {
		// The result is cast to FiscalYearSettingsVO.
		return (FiscalYearSettingsVO) invoke(new Object[] { vo }, new Class[] { FiscalYearSettingsVO.class });
	}

	public void updateFiscalYearSettings(FiscalYearSettingsVO vo) throws ServerActionException {
		// The result is discarded.
		invoke(new Object[] { vo }, new Class[] { FiscalYearSettingsVO.class });
	}

	public void deleteFiscalYearSettings(FiscalYearSettingsVO vo, boolean directDelete) throws ServerActionException {
		// directDelete is autoboxed and named boolean.class.
		invoke(new Object[] { vo, directDelete }, new Class[] { FiscalYearSettingsVO.class, boolean.class });
	}

	public FiscalYearSettingsVO getFiscalYearSettingsByPk(String fy) throws ServerActionException {
		// fy is sent as a plain String key.
		return (FiscalYearSettingsVO) invoke(new Object[] { fy }, new Class[] { String.class });
	}

	public List findAllFiscalYearSettings(int firstIndex, int maxLength) throws ServerActionException {
		// Paging only; getAllFiscalYearSettingsCount takes no arguments.
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public int getAllFiscalYearSettingsCount() throws ServerActionException {
		// The answer is cast to Integer and unboxed, so a null answer throws NullPointerException
		// here and a non-Integer throws ClassCastException.
		return ((Integer) invoke()).intValue();
	}

	public AccountingTransactionTypeVO addTransactionType(AccountingTransactionTypeVO vo) throws ServerActionException {
		// The result is cast to AccountingTransactionTypeVO.
		return (AccountingTransactionTypeVO) invoke(new Object[] { vo }, new Class[] { AccountingTransactionTypeVO.class });
	}

	public void updateTransactionType(AccountingTransactionTypeVO vo) throws ServerActionException {
		// The result is discarded.
		invoke(new Object[] { vo }, new Class[] { AccountingTransactionTypeVO.class });
	}

	public void deleteTransactionType(AccountingTransactionTypeVO vo) throws ServerActionException {
		// The VO, not an id, identifies the type to remove.
		invoke(new Object[] { vo }, new Class[] { AccountingTransactionTypeVO.class });
	}

	public Collection<AccountsChartCategoryListResult> findBalanceSheetOfCategory(String monthYear) throws ServerActionException {
		// monthYear is sent as a plain String.
		return (Collection) invoke(new Object[] { monthYear }, new Class[] { String.class });
	}

	public List<GeneralLedgerByDateListResult> findBankReconciliationGL(AccountMonthPK pk, int firstIndex, int maxLength) throws ServerActionException {
		// Pairs with getBankReconciliationGLCount over the same AccountMonthPK.
		return (List) invoke(new Object[] { pk, firstIndex, maxLength }, new Class[] { AccountMonthPK.class, int.class, int.class });
	}

	public List<AccountsReceivableInfoVO> findCMByDate(String cmNumber, String customerId, String status, String accountNumber, String companyUnitId, boolean isCmDate, Date fromDate, Date toDate, Map moreParameters, int firstIndex, int maxLength) throws ServerActionException {
		// Eleven values, with moreParameters as Map.class before the paging pair; getCMByDateCount
		// takes the first nine.
		Object[] params = new Object[] { cmNumber, customerId, status, accountNumber, companyUnitId, isCmDate, fromDate, toDate, moreParameters, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, String.class, boolean.class, Date.class, Date.class, Map.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	/**
	 * Pairs with getCMsCountByCMNumber.
	 */
	public List<AccountsReceivableInfoVO> findCMsByCMNumber(String cmNumberLike, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { cmNumberLike, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Pairs with getCMsByCustomerIdCount.
	 */
	public List<AccountsReceivableInfoVO> findCMsByCustomerId(String customerId, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { customerId, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public List<CustomerPrepayStatementListResult> findCustomerPrepayStatementById(String customerId, String currency, int firstIndex, int maxLength) throws ServerActionException {
		// Four-value form; the six-value overload adds idType after the id and asOf after
		// currency.
		Object[] params = new Object[] { customerId, currency, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public List<CustomerPrepayStatementListResult> findCustomerPrepayStatementById(String id, String idType, String currency, Date asOf, int firstIndex, int maxLength) throws ServerActionException {
		// idType sits at index 1 and asOf at index 3; both arrays must keep those positions.
		Object[] params = new Object[] { id, idType, currency, asOf, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, String.class, Date.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	/**
	 * asOf comes before currency here, the reverse of the vendor total methods below, where
	 * currency precedes asOf.
	 */
	public List<CustomerStatementTotalResult> findCustomerPrepayStatementsTotal(String customerId, Date asOf, String currency) throws ServerActionException {
		return (List) invoke(new Object[] { customerId, asOf, currency }, new Class[] { String.class, Date.class, String.class });
	}

	public List<CustomerStatementTotalResult> findCustomerPrepayStatementsTotal(String id, String idType, Date asOf, String currency) throws ServerActionException {
		// idType is inserted at index 1; the rest keep the order of the three-value overload.
		Object[] params = new Object[] { id, idType, asOf, currency };
		Class[] types = new Class[] { String.class, String.class, Date.class, String.class };
		return (List) invoke(params, types);
	}

	public List<CustomerStatementResult> findCustomerStatementTotalByDate(String customerId, Date fromDate, Date toDate, String currency) throws ServerActionException {
		// getCustomerStatementByDate takes the same four values and returns one result.
		Object[] params = new Object[] { customerId, fromDate, toDate, currency };
		Class[] types = new Class[] { String.class, Date.class, Date.class, String.class };
		return (List) invoke(params, types);
	}

	/**
	 * asOf precedes currency, as in the prepay statement totals.
	 */
	public List<CustomerStatementTotalResult> findCustomerStatementsTotal(String customerId, Date asOf, String currency) throws ServerActionException {
		return (List) invoke(new Object[] { customerId, asOf, currency }, new Class[] { String.class, Date.class, String.class });
	}

	public List<CustomerStatementTotalResult> findCustomerStatementsTotal(String id, String idType, Date asOf, String currency) throws ServerActionException {
		// idType is inserted at index 1.
		Object[] params = new Object[] { id, idType, asOf, currency };
		Class[] types = new Class[] { String.class, String.class, Date.class, String.class };
		return (List) invoke(params, types);
	}

	/**
	 * Same shape as findAPAccountInfo.
	 */
	public List findDMAccountInfo(String dmNumber, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { dmNumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Same cast to AccountsPayableVO as findAPByPk.
	 */
	public AccountsPayableVO findDMByPk(String dmNumber) throws ServerActionException {
		return (AccountsPayableVO) invoke(new Object[] { dmNumber }, new Class[] { String.class });
	}

	/**
	 * Pairs with getDMsCountByDMNumber.
	 */
	public List<AccountsPayableInfoVO> findDMsByDMNumber(String dmNumberLike, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { dmNumberLike, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public List<AccountsPayableInfoVO> findDMsByDate(String vendorId, String status, Date fromDate, Date toDate, int firstIndex, int maxLength) throws ServerActionException {
		// getDMsCountByDate takes the first four in the same order.
		Object[] params = new Object[] { vendorId, status, fromDate, toDate, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, Date.class, Date.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	/**
	 * No paging pair; the company unit and dates are the whole filter.
	 */
	public List<DepositSummaryResult> findDepositSummary(String companyUnitId, Date fromDate, Date toDate) throws ServerActionException {
		return (List) invoke(new Object[] { companyUnitId, fromDate, toDate }, new Class[] { String.class, Date.class, Date.class });
	}

	/**
	 * Pairs with getDueARsByCustomerIdCount.
	 */
	public List<AccountsReceivableInfoVO> findDueARsByCustomerId(String customerId, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { customerId, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Same cast to AccountsPayableVO as findAPByPk.
	 */
	public AccountsPayableVO findEPByPk(String epNumber) throws ServerActionException {
		return (AccountsPayableVO) invoke(new Object[] { epNumber }, new Class[] { String.class });
	}

	/**
	 * accountNumbers travels as one String[] element, so two values match two types.
	 */
	public AccountsChartResult findFiscalYearBudgetAndActualAmountByCharts(String[] accountNumbers, String companyUnitId) throws ServerActionException {
		return (AccountsChartResult) invoke(new Object[] { accountNumbers, companyUnitId }, new Class[] { String[].class, String.class });
	}

	public List<GeneralLedgerByDateListResult> findGLByAccountAndDate(String companyUnitId, String accountNumber, Date fromDate, Date toDate, String id, String glType, String checkNumber, int firstIndex, int maxLength) throws ServerActionException {
		// getGLCountByAccountAndDate takes the first seven in order; four of the last five are
		// Strings, whose order the types do not check.
		Object[] params = new Object[] { companyUnitId, accountNumber, fromDate, toDate, id, glType, checkNumber, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, Date.class, Date.class, String.class, String.class, String.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public List<GeneralLedgerListResult> findGLByCategory(String category, Date fromDate, Date toDate, int firstIndex, int maxLength) throws ServerActionException {
		// getGLCountByCategory takes the first three.
		Object[] params = new Object[] { category, fromDate, toDate, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, Date.class, Date.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public List<GeneralLedgerListResult> findGLByConditions(String id, String ap, String ar, String ncr, String shipper, String receiver, String ourPOWO, Date fromDate, Date toDate, BigDecimal amount, int firstIndex, int maxLength) throws ServerActionException {
		// amount goes as BigDecimal.class; getGLCountByConditions takes the first ten.
		Object[] params = new Object[] { id, ap, ar, ncr, shipper, receiver, ourPOWO, fromDate, toDate, amount, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, BigDecimal.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public List<GeneralLedgerListResult> findGLByDebitAndCreditAccount(String debitAccount, String creditAccount, Date fromDate, Date toDate, int firstIndex, int maxLength) throws ServerActionException {
		// getGLCountByDebitAndCreditAccount takes the first four; the two account Strings can be
		// swapped unnoticed.
		Object[] params = new Object[] { debitAccount, creditAccount, fromDate, toDate, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, Date.class, Date.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	/**
	 * Pairs with getGLCountById.
	 */
	public List<GeneralLedgerListResult> findGLById(String idLike, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { idLike, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public List<GLDebitCreditListResult> findGLCreditDebitByConditions(String id, String ap, String ar, String ncr, String shipper, String receiver, String ourPOWO, Date fromDate, Date toDate, String partNumber, String partType, String productCode, Map moreParameters, int firstIndex, int maxLength) throws ServerActionException {
		// Fifteen values; getGLCreditDebitCountByConditions and getGLCreditDebitByConditionsTotal
		// take the first thirteen.
		Object[] params = new Object[] { id, ap, ar, ncr, shipper, receiver, ourPOWO, fromDate, toDate, partNumber, partType, productCode, moreParameters, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, String.class, String.class, String.class, Map.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public List<CheckInvoiceItemListResult> findInvoiceByDate(boolean isArNumberLike, String arNumber, String customerId, boolean includeCM, Date fromDate, Date toDate, String taxType, boolean onlyShowZero, boolean isShipToLike, String shipToId, int firstIndex, int maxLength) throws ServerActionException {
		// The leading boolean.class is what separates this overload's arrays from the String-first
		// ones below.
		Object[] params = new Object[] { isArNumberLike, arNumber, customerId, includeCM, fromDate, toDate, taxType, onlyShowZero, isShipToLike, shipToId, firstIndex, maxLength };
		Class[] types = new Class[] { boolean.class, String.class, String.class, boolean.class, Date.class, Date.class, String.class, boolean.class, boolean.class, String.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public List<InvoiceItemListResult> findInvoiceByDate(String partNumber, boolean partNumberLike, String partType, String partFrom, String customerId, boolean customerLike, String salesman, String status, String dateType, String accountNumber, String companyUnitId, boolean includeCm, Date fromDate, Date toDate, BigDecimal marginLessThan, BigDecimal marginHigherThan, int firstIndex, int maxLength) throws ServerActionException {
		// Eighteen values; the first getInvoiceByDateCount variant that starts with a String takes
		// the first sixteen.
		Object[] params = new Object[] { partNumber, partNumberLike, partType, partFrom, customerId, customerLike, salesman, status, dateType, accountNumber, companyUnitId, includeCm, fromDate, toDate, marginLessThan, marginHigherThan, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, boolean.class, String.class, String.class, String.class, boolean.class, String.class, String.class, String.class, String.class, String.class, boolean.class, Date.class, Date.class, BigDecimal.class, BigDecimal.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public List<InvoiceItemListResult> findInvoiceByDate(String partNumber, boolean partNumberLike, String partType, String partFrom, String productCode, String customerId, boolean customerLike, String salesman, String status, String dateType, String accountNumber, String companyUnitId, boolean includeCm, Date fromDate, Date toDate, BigDecimal marginLessThan, BigDecimal marginHigherThan, boolean billAndHold, Map moreParameters, int firstIndex, int maxLength) throws ServerActionException {
		// productCode is inserted at index 4, after partFrom, and billAndHold and moreParameters
		// follow the margins; the matching count overload takes the first nineteen.
		Object[] params = new Object[] { partNumber, partNumberLike, partType, partFrom, productCode, customerId, customerLike, salesman, status, dateType, accountNumber, companyUnitId, includeCm, fromDate, toDate, marginLessThan, marginHigherThan, billAndHold, moreParameters, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, boolean.class, String.class, String.class, String.class, String.class, boolean.class, String.class, String.class, String.class, String.class, String.class, boolean.class, Date.class, Date.class, BigDecimal.class, BigDecimal.class, boolean.class, Map.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public List<CheckInvoiceItemListResult> findInvoiceByDateForPos(boolean isArNumberLike, String arNumber, String customerId, boolean includeCM, Date fromDate, Date toDate, String taxType, boolean onlyShowZero, boolean isShipToLike, String shipToId, int firstIndex, int maxLength) throws ServerActionException {
		// Same arrays as the boolean-first findInvoiceByDate; getInvoiceByDateCountForPos takes
		// the first ten.
		Object[] params = new Object[] { isArNumberLike, arNumber, customerId, includeCM, fromDate, toDate, taxType, onlyShowZero, isShipToLike, shipToId, firstIndex, maxLength };
		Class[] types = new Class[] { boolean.class, String.class, String.class, boolean.class, Date.class, Date.class, String.class, boolean.class, boolean.class, String.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	/**
	 * Pairs with getMyPrintListARCount.
	 */
	public List<AccountsReceivableInfoVO> findMyPrintListAR(int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Pairs with getNotApprovedGLCount.
	 */
	public List<GeneralLedgerListResult> findNotApprovedGL(int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Pairs with getOpenAPsCountByApNumber.
	 */
	public List<AccountsPayableInfoVO> findOpenAPsByApNumber(String apNumberLike, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { apNumberLike, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Pairs with getOpenARsCount.
	 */
	public List<AccountsReceivableInfoVO> findOpenARs(int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Pairs with getOpenARsByCustomerIdCount.
	 */
	public List<AccountsReceivableInfoVO> findOpenARsByCustomerId(String customerId, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { customerId, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public List findPaymentRunItemByPaymentNo(String paymentRunNumber, String paymentNumber, String customerId) throws ServerActionException {
		// Three Strings with no paging; their order cannot be checked by the types.
		return (List) invoke(new Object[] { paymentRunNumber, paymentNumber, customerId }, new Class[] { String.class, String.class, String.class });
	}

	/**
	 * Same one-String shape as findBalanceSheetOfCategory.
	 */
	public Collection<AccountsChartCategoryListResult> findProfitLossOfCategory(String monthYear) throws ServerActionException {
		return (Collection) invoke(new Object[] { monthYear }, new Class[] { String.class });
	}

	public List<ReceiverVO> findReceiverItemsWithOutAP(String vendorId, String currency, String vendorInvoice, Date fromDate, Date toDate, String poNumber, int firstIndex, int maxLength) throws ServerActionException {
		// poNumber goes just before the paging pair, after the date range.
		Object[] params = new Object[] { vendorId, currency, vendorInvoice, fromDate, toDate, poNumber, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, String.class, Date.class, Date.class, String.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	/**
	 * Pairs with getRtvShippersWithoutDMCount.
	 */
	public List<RtvShipperInfoVO> findRtvShippersWithoutDM(int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public List<ShipperVO> findShipperWithItemsWithOutInvoice(String customerId, String shipperNumber, String customerPo, String currency, Date fromDate, Date toDate, String soNumber, int firstIndex, int maxLength) throws ServerActionException {
		// Nine values: four Strings, two Dates, soNumber, then paging.
		Object[] params = new Object[] { customerId, shipperNumber, customerPo, currency, fromDate, toDate, soNumber, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, Date.class, Date.class, String.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	/**
	 * Pairs with getShippersWithoutInvoiceCount.
	 */
	public List<ShipperInfoVO> findShippersWithoutInvoice(String customerId, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { customerId, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public List<APSpecialVendorListResult> findSpecialVendorApByDate(String status, String dateType, Date fromDate, Date toDate, int firstIndex, int maxLength) throws ServerActionException {
		// getSpecialVendorApByDateCount takes the first four.
		Object[] params = new Object[] { status, dateType, fromDate, toDate, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, Date.class, Date.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public List<CustomerStatementListResult> findStatementById(String customerId, String currency, int firstIndex, int maxLength) throws ServerActionException {
		// Four-value form; the other overload inserts idType at index 1 and asOf at index 3.
		Object[] params = new Object[] { customerId, currency, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public List<CustomerStatementListResult> findStatementById(String id, String idType, String currency, Date asOf, int firstIndex, int maxLength) throws ServerActionException {
		// Same positions as the six-value findCustomerPrepayStatementById.
		Object[] params = new Object[] { id, idType, currency, asOf, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, String.class, Date.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public Collection<GeneralLedgerVO> findTransactionByAPNumber(String apNumber, boolean exactMatch, int firstIndex, int maxLength) throws ServerActionException {
		// exactMatch sits at index 1, ahead of the paging pair.
		Object[] params = new Object[] { apNumber, exactMatch, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, boolean.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	/**
	 * Three-value form; the overload below inserts showVoid at index 1.
	 */
	public List findTransactionByARNumber(String arNumber, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { arNumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public List findTransactionByARNumber(String arNumber, boolean showVoid, int firstIndex, int maxLength) throws ServerActionException {
		// showVoid is inserted at index 1, unlike findARAccountInfo, which appends it after the
		// paging pair.
		Object[] params = new Object[] { arNumber, showVoid, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, boolean.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	/**
	 * Same shape as the other findTransactionBy... lookups.
	 */
	public List findTransactionByAppNumber(String appNumber, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { appNumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public List findTransactionByDMNumber(String dmNumber, boolean showVoid, int firstIndex, int maxLength) throws ServerActionException {
		// showVoid at index 1, as in the four-value findTransactionByARNumber.
		Object[] params = new Object[] { dmNumber, showVoid, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, boolean.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	/**
	 * Same arrays as findTransactionByPONumber.
	 */
	public List findTransactionByMPONumber(String poNumber, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { poNumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Same arrays as findTransactionByMPONumber.
	 */
	public List findTransactionByPONumber(String poNumber, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { poNumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Same three-value shape.
	 */
	public List findTransactionByReceiverNumber(String receiverNumber, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { receiverNumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Same three-value shape.
	 */
	public List findTransactionBySONumber(String soNumber, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { soNumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public Collection<TotalByDateResult> findUnbilledShipperItemListResultsTotal(Date fromDate, Date toDate, String customerId, String shipperNumber, String salesOrderNumber, String invoiceNumber, String dateType) throws ServerActionException {
		// invoiceNumber sits between salesOrderNumber and dateType; there is no paging pair.
		Object[] params = new Object[] { fromDate, toDate, customerId, shipperNumber, salesOrderNumber, invoiceNumber, dateType };
		Class[] types = new Class[] { Date.class, Date.class, String.class, String.class, String.class, String.class, String.class };
		return (Collection) invoke(params, types);
	}

	public List<VendorPrepayStatementListResult> findVendorPrepayStatementById(String vendorId, String currency, int firstIndex, int maxLength) throws ServerActionException {
		// Four-value form; the other overload inserts asOf after currency.
		Object[] params = new Object[] { vendorId, currency, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public List<VendorPrepayStatementListResult> findVendorPrepayStatementById(String vendorId, String currency, Date asOf, int firstIndex, int maxLength) throws ServerActionException {
		// asOf is at index 2.
		Object[] params = new Object[] { vendorId, currency, asOf, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, Date.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	/**
	 * Two Strings; the overload below appends asOf.
	 */
	public List<CustomerStatementTotalResult> findVendorPrepayStatementsTotal(String vendorId, String currency) throws ServerActionException {
		return (List) invoke(new Object[] { vendorId, currency }, new Class[] { String.class, String.class });
	}

	public List<CustomerStatementTotalResult> findVendorPrepayStatementsTotal(String vendorId, String currency, Date asOf) throws ServerActionException {
		// currency precedes asOf, unlike the customer statement totals.
		return (List) invoke(new Object[] { vendorId, currency, asOf }, new Class[] { String.class, String.class, Date.class });
	}

	public List<VendorStatementListResult> findVendorStatementById(String vendorId, String currency, int firstIndex, int maxLength) throws ServerActionException {
		// Four-value form; the other overload inserts asOf at index 2.
		Object[] params = new Object[] { vendorId, currency, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public List<VendorStatementListResult> findVendorStatementById(String vendorId, String currency, Date asOf, int firstIndex, int maxLength) throws ServerActionException {
		// asOf at index 2, as in the vendor prepay form.
		Object[] params = new Object[] { vendorId, currency, asOf, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, Date.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	/**
	 * Two Strings; the overload below appends asOf.
	 */
	public List<CustomerStatementTotalResult> findVendorStatementsTotal(String vendorId, String currency) throws ServerActionException {
		return (List) invoke(new Object[] { vendorId, currency }, new Class[] { String.class, String.class });
	}

	public List<CustomerStatementTotalResult> findVendorStatementsTotal(String vendorId, String currency, Date asOf) throws ServerActionException {
		// currency precedes asOf.
		return (List) invoke(new Object[] { vendorId, currency, asOf }, new Class[] { String.class, String.class, Date.class });
	}

	public Collection<AllUnbilledGLResult> findAllUnbilledGLList(Date fromDate, Date toDate, String customerId, String glNumber, String shipperNumber, String salesOrderNumber, String dateType, int firstIndex, int maxLength) throws ServerActionException {
		// Same arrays as findAllGLList; getAllUnbilledGLCount takes the first seven.
		Object[] params = new Object[] { fromDate, toDate, customerId, glNumber, shipperNumber, salesOrderNumber, dateType, firstIndex, maxLength };
		Class[] types = new Class[] { Date.class, Date.class, String.class, String.class, String.class, String.class, String.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	public int getAllUnbilledGLCount(Date fromDate, Date toDate, String customerId, String glNumber, String shipperNumber, String salesOrderNumber, String dateType) throws ServerActionException {
		Object[] params = new Object[] { fromDate, toDate, customerId, glNumber, shipperNumber, salesOrderNumber, dateType };
		Class[] types = new Class[] { Date.class, Date.class, String.class, String.class, String.class, String.class, String.class };
		// Unboxes the Integer answer; a null answer throws NullPointerException here.
		return ((Integer) invoke(params, types)).intValue();
	}

	public List<ARAuditListResult> findARToAudit(int firstIndex, int maxLength) throws ServerActionException {
		// Pairs with getARToAuditCount.
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public int getARToAuditCount() throws ServerActionException {
		// No arguments; the same unboxing rule applies.
		return ((Integer) invoke()).intValue();
	}

	public List<ARAuditListResult> findARToAuditByTrackingNumber(String trackingNumberLike, int firstIndex, int maxLength) throws ServerActionException {
		// Pairs with getARToAuditByTrackingNumberCount.
		return (List) invoke(new Object[] { trackingNumberLike, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public int getARToAuditByTrackingNumberCount(String trackingNumberLike) throws ServerActionException {
		// Unboxes the count for the same trackingNumberLike.
		return ((Integer) invoke(new Object[] { trackingNumberLike }, new Class[] { String.class })).intValue();
	}

	/**
	 * No arguments; the raw Collection is cast without checking its elements.
	 */
	public Collection<AccountBalanceListResult> findAllAccountBalances() throws ServerActionException {
		return (Collection) invoke();
	}

	public List<SalesTaxListResult> findSalesTaxByShippedDate(String customerId, Date fromDate, Date toDate, int firstIndex, int maxLength) throws ServerActionException {
		// getSalesTaxByShippedDateCount takes the first three.
		Object[] params = new Object[] { customerId, fromDate, toDate, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, Date.class, Date.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public int getSalesTaxByShippedDateCount(String customerId, Date fromDate, Date toDate) throws ServerActionException {
		// Same three values as findSalesTaxByShippedDate.
		return ((Integer) invoke(new Object[] { customerId, fromDate, toDate }, new Class[] { String.class, Date.class, Date.class })).intValue();
	}

	public List<ARTaxForZipcodeListResult> findARTaxForZipcode(String zipCode, Date fromDate, Date toDate, int firstIndex, int maxLength) throws ServerActionException {
		// getARTaxForZipcodeCount takes the first three.
		Object[] params = new Object[] { zipCode, fromDate, toDate, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, Date.class, Date.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public int getARTaxForZipcodeCount(String zipCode, Date fromDate, Date toDate) throws ServerActionException {
		// Same three values as findARTaxForZipcode.
		return ((Integer) invoke(new Object[] { zipCode, fromDate, toDate }, new Class[] { String.class, Date.class, Date.class })).intValue();
	}

	public List<MonthSoOrArByCustomerResult> findARMonthStatByCustomer(String customerId, Date fromDate, Date toDate, String status, int firstIndex, int maxLength) throws ServerActionException {
		// status comes after the dates; getARMonthStatByCustomerCount takes the first four.
		Object[] params = new Object[] { customerId, fromDate, toDate, status, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, Date.class, Date.class, String.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public int getARMonthStatByCustomerCount(String customerId, Date fromDate, Date toDate, String status) throws ServerActionException {
		// Same four values as findARMonthStatByCustomer.
		Object[] params = new Object[] { customerId, fromDate, toDate, status };
		Class[] types = new Class[] { String.class, Date.class, Date.class, String.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public int getGrossMarginCountByID(Date fromDate, Date toDate) throws ServerActionException {
		// Same two dates as findGrossMarginByID.
		return ((Integer) invoke(new Object[] { fromDate, toDate }, new Class[] { Date.class, Date.class })).intValue();
	}

	public List<SalesMarginListResult> findGrossMarginByID(Date fromDate, Date toDate, int firstIndex, int maxLength) throws ServerActionException {
		// Paged form; findGrossMarginTotalByID takes only the dates.
		Object[] params = new Object[] { fromDate, toDate, firstIndex, maxLength };
		Class[] types = new Class[] { Date.class, Date.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public Collection<SalesMarginListResult> findGrossMarginTotalByID(Date fromDate, Date toDate) throws ServerActionException {
		// No paging; the two dates are the whole filter.
		return (Collection) invoke(new Object[] { fromDate, toDate }, new Class[] { Date.class, Date.class });
	}

	public Map<String, BigDecimal> findCurrentFiscalYearARByMonth() throws ServerActionException {
		// No arguments; the raw Map cast does not check the String keys or BigDecimal values.
		return (Map) invoke();
	}

	public Map<String, BigDecimal> findCurrentFiscalYearARGrossMarginByMonth() throws ServerActionException {
		// Same unchecked Map cast as findCurrentFiscalYearARByMonth.
		return (Map) invoke();
	}

	public int getAPCountByAddressIdSet(String[] includeIds, String[] excludeIds, boolean asOf, Date date) throws ServerActionException {
		// Same four values as findAPbyAddressIdSet without paging.
		Object[] params = new Object[] { includeIds, excludeIds, asOf, date };
		Class[] types = new Class[] { String[].class, String[].class, boolean.class, Date.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public int getAPsCountByVendorInvoice(String vendorInvoiceLike) throws ServerActionException {
		// Same string as findAPsByVendorInvoice.
		return ((Integer) invoke(new Object[] { vendorInvoiceLike }, new Class[] { String.class })).intValue();
	}

	public int getARCountByAddressIdSet(String[] includeIds, String[] excludeIds, boolean byBillTo, boolean asOf, Date date) throws ServerActionException {
		// Same five values as findARbyAddressIdSet without paging.
		Object[] params = new Object[] { includeIds, excludeIds, byBillTo, asOf, date };
		Class[] types = new Class[] { String[].class, String[].class, boolean.class, boolean.class, Date.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public int getARItemCountByPartAndDate(Date fromDate, Date toDate, BB2Part part) throws ServerActionException {
		// Same three values as findARItemByPartAndDate.
		return ((Integer) invoke(new Object[] { fromDate, toDate, part }, new Class[] { Date.class, Date.class, BB2Part.class })).intValue();
	}

	public ARPaymentRunVO getARPaymentRunByPk(String paymentRunNumber) throws ServerActionException {
		// The result is cast to ARPaymentRunVO; updatePaymentRun sends the same type back.
		return (ARPaymentRunVO) invoke(new Object[] { paymentRunNumber }, new Class[] { String.class });
	}

	public int getARPaymentRunListByDateCount(Date fromDate, Date toDate) throws ServerActionException {
		// Same dates as findARPaymentRunListByDate.
		return ((Integer) invoke(new Object[] { fromDate, toDate }, new Class[] { Date.class, Date.class })).intValue();
	}

	public int getARPaymentRunListByPaymentNumberCount(String paymentNumberLike) throws ServerActionException {
		// Same string as findARPaymentRunListByPaymentNumber.
		return ((Integer) invoke(new Object[] { paymentNumberLike }, new Class[] { String.class })).intValue();
	}

	public int getARPaymentRunListByRunNumberCount(String paymentRunNumberLike) throws ServerActionException {
		// Same string as findARPaymentRunListByRunNumber.
		return ((Integer) invoke(new Object[] { paymentRunNumberLike }, new Class[] { String.class })).intValue();
	}

	public int getARsByCustomerIdCount(String customerId) throws ServerActionException {
		// Same id as findARsByCustomerId.
		return ((Integer) invoke(new Object[] { customerId }, new Class[] { String.class })).intValue();
	}

	public int getARsCountByDate(String customerId, boolean isLike, boolean includeCM, Date fromDate, Date toDate, String status) throws ServerActionException {
		// Same six values as findARsByDate without paging.
		Object[] params = new Object[] { customerId, isLike, includeCM, fromDate, toDate, status };
		Class[] types = new Class[] { String.class, boolean.class, boolean.class, Date.class, Date.class, String.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public int getARsCountByInvoiceNumber(String invoiceNumberLike, String status) throws ServerActionException {
		// Takes two of the four values of findARsByInvoiceNumber, leaving out its Integer paging
		// pair.
		return ((Integer) invoke(new Object[] { invoiceNumberLike, status }, new Class[] { String.class, String.class })).intValue();
	}

	public Collection<AccountBalanceResult> getAccountBalance(String fromMonthYear, String toMonthYear, String companyUnitId, boolean usePost) throws ServerActionException {
		// usePost is the last value, named boolean.class.
		Object[] params = new Object[] { fromMonthYear, toMonthYear, companyUnitId, usePost };
		Class[] types = new Class[] { String.class, String.class, String.class, boolean.class };
		return (Collection) invoke(params, types);
	}

	public AccountPayableCheckVO getAccountPayableCheckByCheckNo(String checkNumber) throws ServerActionException {
		// The result is cast to AccountPayableCheckVO.
		return (AccountPayableCheckVO) invoke(new Object[] { checkNumber }, new Class[] { String.class });
	}

	public AccountPayableCheckRunVO getAccountPayableCheckRunByPk(String checkRunNumber) throws ServerActionException {
		// The result is cast to AccountPayableCheckRunVO; updateAccountPayableCheckRun sends that
		// type.
		return (AccountPayableCheckRunVO) invoke(new Object[] { checkRunNumber }, new Class[] { String.class });
	}

	public int getAccountingInfoDocument(String yearCode, String companyUnitId, String reportType) throws ServerActionException {
		// Despite the name, the answer is unboxed as an int; a null answer throws
		// NullPointerException.
		return ((Integer) invoke(new Object[] { yearCode, companyUnitId, reportType }, new Class[] { String.class, String.class, String.class })).intValue();
	}

	public AccountsChartVO getAccountsChartByPk(String accountNumber) throws ServerActionException {
		// The result is cast to AccountsChartVO.
		return (AccountsChartVO) invoke(new Object[] { accountNumber }, new Class[] { String.class });
	}

	public int getAccountsChartsByIdCount(String accountNumber) throws ServerActionException {
		// Same string as findAccountsChartsById.
		return ((Integer) invoke(new Object[] { accountNumber }, new Class[] { String.class })).intValue();
	}

	public Collection getAddressAccountInfoBalance(String id, Date fromDate, Date toDate, boolean includeUnpost) throws ServerActionException {
		// A raw Collection: element types are not declared or checked.
		Object[] params = new Object[] { id, fromDate, toDate, includeUnpost };
		Class[] types = new Class[] { String.class, Date.class, Date.class, boolean.class };
		return (Collection) invoke(params, types);
	}

	public int getAgingAPItemsCount(String[] includeIds, String[] excludeIds, boolean asOf, Date date) throws ServerActionException {
		// Same four values as findAgingAPItems without paging.
		Object[] params = new Object[] { includeIds, excludeIds, asOf, date };
		Class[] types = new Class[] { String[].class, String[].class, boolean.class, Date.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public int getAgingARItemsCount(String[] includeIds, String[] excludeIds, boolean byBillTo, boolean asOf, Date date) throws ServerActionException {
		// Same five values as findAgingARItems without paging.
		Object[] params = new Object[] { includeIds, excludeIds, byBillTo, asOf, date };
		Class[] types = new Class[] { String[].class, String[].class, boolean.class, boolean.class, Date.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public int getAgingARsCount(String[] includeIds, String[] excludeIds, boolean byBillTo, boolean asOf, Date date) throws ServerActionException {
		// Same five values as findAgingARs without paging.
		Object[] params = new Object[] { includeIds, excludeIds, byBillTo, asOf, date };
		Class[] types = new Class[] { String[].class, String[].class, boolean.class, boolean.class, Date.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public int getAgingApsCount(String[] includeIds, String[] excludeIds, boolean asOf, Date date) throws ServerActionException {
		// Same four values as findAgingAps without paging.
		Object[] params = new Object[] { includeIds, excludeIds, asOf, date };
		Class[] types = new Class[] { String[].class, String[].class, boolean.class, Date.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public int getAllARPaymentRunListCount() throws ServerActionException {
		// Matches findAllARPaymentRunList.
		return ((Integer) invoke()).intValue();
	}

	public int getAllAccountsChartCategoryCount() throws ServerActionException {
		// Matches findAllAccountsChartCategory.
		return ((Integer) invoke()).intValue();
	}

	public int getAllAccountsChartsCount() throws ServerActionException {
		// Matches findAllAccountsCharts.
		return ((Integer) invoke()).intValue();
	}

	public int getAllAccountsReceivablesCount() throws ServerActionException {
		// Matches findAllARInvoicces.
		return ((Integer) invoke()).intValue();
	}

	public int getAllGLAutoApproveCount() throws ServerActionException {
		// Matches findAllGLAutoApprove.
		return ((Integer) invoke()).intValue();
	}

	public GLInfoByPeriodResult getAllGLByAccountNumber(String accountNumber, String companyUnitId, String fromMonthYear, String toMonthYear, boolean includeUnpostGL, boolean showOriginal) throws ServerActionException {
		// Four Strings then two booleans; getAllGLDetailTransaction extends the same leading four.
		Object[] params = new Object[] { accountNumber, companyUnitId, fromMonthYear, toMonthYear, includeUnpostGL, showOriginal };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, boolean.class, boolean.class };
		return (GLInfoByPeriodResult) invoke(params, types);
	}

	/**
	 * Same seven filters as findAllGLList.
	 */
	public int getAllGLCount(Date fromDate, Date toDate, String customerId, String glNumber, String shipperNumber, String salesOrderNumber, String dateType) throws ServerActionException {
		Object[] params = new Object[] { fromDate, toDate, customerId, glNumber, shipperNumber, salesOrderNumber, dateType };
		Class[] types = new Class[] { Date.class, Date.class, String.class, String.class, String.class, String.class, String.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public GLInfoByPeriodResult getAllGLDetailTransaction(String accountNumber, String companyUnitId, String fromMonthYear, String toMonthYear, boolean includeUnpostGL, boolean showOpposeAcct, String customerId, boolean showOriginal) throws ServerActionException {
		// showOpposeAcct follows includeUnpostGL, and customerId sits before showOriginal, which
		// stays last as in getAllGLByAccountNumber.
		Object[] params = new Object[] { accountNumber, companyUnitId, fromMonthYear, toMonthYear, includeUnpostGL, showOpposeAcct, customerId, showOriginal };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, boolean.class, boolean.class, String.class, boolean.class };
		return (GLInfoByPeriodResult) invoke(params, types);
	}

	/**
	 * Matches findAllGeneralLedgerApproval.
	 */
	public int getAllGeneralLedgerApprovalCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Matches findAllGeneralLedgerCategory.
	 */
	public int getAllGeneralLedgerCategoryCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	public int getApByDateCount(String partNumber, String partType, String accountNumber, String companyUnitId, String vendorId, String vendorInvoice, String status, String dateType, Date fromDate, Date toDate, String productCode, Map clientMap) throws ServerActionException {
		// Same twelve values as findApByDate without paging.
		Object[] params = new Object[] { partNumber, partType, accountNumber, companyUnitId, vendorId, vendorInvoice, status, dateType, fromDate, toDate, productCode, clientMap };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, String.class, Map.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public ApPrepayVO getApPrepayByPK(String appNumber) throws ServerActionException {
		// The result is cast to ApPrepayVO.
		return (ApPrepayVO) invoke(new Object[] { appNumber }, new Class[] { String.class });
	}

	public int getApPrepayItemsCount(String appNumber, String vendorId, String requester, String status, String dateType, Date fromDate, Date toDate) throws ServerActionException {
		// Same seven values as findApPrepayItems without paging.
		Object[] params = new Object[] { appNumber, vendorId, requester, status, dateType, fromDate, toDate };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, String.class, Date.class, Date.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public int getApPrepaysByNumberCount(String appNumberLike) throws ServerActionException {
		// Same string as findApPrepaysByNumber.
		return ((Integer) invoke(new Object[] { appNumberLike }, new Class[] { String.class })).intValue();
	}

	public int getApprovedGLCount() throws ServerActionException {
		// Matches findApprovedGL.
		return ((Integer) invoke()).intValue();
	}

	public ArPrepayVO getArPrepayByPK(String arpNumber) throws ServerActionException {
		// The result is cast to ArPrepayVO.
		return (ArPrepayVO) invoke(new Object[] { arpNumber }, new Class[] { String.class });
	}

	public int getArPrepaysByNumberCount(String arpNumberLike) throws ServerActionException {
		// Same string as findArPrepaysByNumber.
		return ((Integer) invoke(new Object[] { arpNumberLike }, new Class[] { String.class })).intValue();
	}

	public int getBankReconciliationGLCount(AccountMonthPK pk) throws ServerActionException {
		// Same key as findBankReconciliationGL.
		return ((Integer) invoke(new Object[] { pk }, new Class[] { AccountMonthPK.class })).intValue();
	}

	public int getCMByDateCount(String cmNumber, String customerId, String status, String accountNumber, String companyUnitId, boolean isCmDate, Date fromDate, Date toDate, Map moreParameters) throws ServerActionException {
		// Same nine values as findCMByDate without paging.
		Object[] params = new Object[] { cmNumber, customerId, status, accountNumber, companyUnitId, isCmDate, fromDate, toDate, moreParameters };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, String.class, boolean.class, Date.class, Date.class, Map.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public AccountsReceivableVO getCMByPk(String cmNumber) throws ServerActionException {
		// A credit memo is returned as AccountsReceivableVO, the same type updateCM sends.
		return (AccountsReceivableVO) invoke(new Object[] { cmNumber }, new Class[] { String.class });
	}

	public int getCMsByCustomerIdCount(String customerId) throws ServerActionException {
		// Same id as findCMsByCustomerId.
		return ((Integer) invoke(new Object[] { customerId }, new Class[] { String.class })).intValue();
	}

	public int getCMsCountByCMNumber(String cmNumberLike) throws ServerActionException {
		// Same string as findCMsByCMNumber.
		return ((Integer) invoke(new Object[] { cmNumberLike }, new Class[] { String.class })).intValue();
	}

	public GLCheckRegisterResult getCheckRegister(String fromMonthYear, String toMonthYear, String companyUnitId, String accountNumber, String id, String checkType) throws ServerActionException {
		// Six Strings, so a misordered argument still matches every type.
		Object[] params = new Object[] { fromMonthYear, toMonthYear, companyUnitId, accountNumber, id, checkType };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, String.class, String.class };
		return (GLCheckRegisterResult) invoke(params, types);
	}

	public CustomerStatementResult getCustomerStatementByDate(String customerId, Date fromDate, Date toDate, String currency) throws ServerActionException {
		// Same four values as findCustomerStatementTotalByDate, returning one result.
		Object[] params = new Object[] { customerId, fromDate, toDate, currency };
		Class[] types = new Class[] { String.class, Date.class, Date.class, String.class };
		return (CustomerStatementResult) invoke(params, types);
	}

	public int getDMsCountByDMNumber(String dmNumberLike) throws ServerActionException {
		// Same string as findDMsByDMNumber.
		return ((Integer) invoke(new Object[] { dmNumberLike }, new Class[] { String.class })).intValue();
	}

	public int getDMsCountByDate(String vendorId, String status, Date fromDate, Date toDate) throws ServerActionException {
		// Same four values as findDMsByDate without paging.
		Object[] params = new Object[] { vendorId, status, fromDate, toDate };
		Class[] types = new Class[] { String.class, String.class, Date.class, Date.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public DebitsCreditsResult getDebitsCreditsResultForInvoice(String invoiceNumber, String languageCode) throws ServerActionException {
		// Same arrays as getDebitsCreditsResultForReceiver.
		return (DebitsCreditsResult) invoke(new Object[] { invoiceNumber, languageCode }, new Class[] { String.class, String.class });
	}

	public DebitsCreditsResult getDebitsCreditsResultForReceiver(String receiverNumber, String languageCode) throws ServerActionException {
		// Same arrays as getDebitsCreditsResultForInvoice.
		return (DebitsCreditsResult) invoke(new Object[] { receiverNumber, languageCode }, new Class[] { String.class, String.class });
	}

	public int getDueARsByCustomerIdCount(String customerId) throws ServerActionException {
		// Same id as findDueARsByCustomerId.
		return ((Integer) invoke(new Object[] { customerId }, new Class[] { String.class })).intValue();
	}

	public GeneralLedgerCategoryVO getGLCategoryById(String id) throws ServerActionException {
		// The result is cast to GeneralLedgerCategoryVO.
		return (GeneralLedgerCategoryVO) invoke(new Object[] { id }, new Class[] { String.class });
	}

	public int getGLCountByAccountAndDate(String companyUnitId, String accountNumber, Date fromDate, Date toDate, String id, String glType, String checkNumber) throws ServerActionException {
		// Same seven values as findGLByAccountAndDate without paging.
		Object[] params = new Object[] { companyUnitId, accountNumber, fromDate, toDate, id, glType, checkNumber };
		Class[] types = new Class[] { String.class, String.class, Date.class, Date.class, String.class, String.class, String.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public int getGLCountByCategory(String category, Date fromDate, Date toDate) throws ServerActionException {
		// Same three values as findGLByCategory.
		return ((Integer) invoke(new Object[] { category, fromDate, toDate }, new Class[] { String.class, Date.class, Date.class })).intValue();
	}

	public int getGLCountByConditions(String id, String ap, String ar, String ncr, String shipper, String receiver, String ourPOWO, Date fromDate, Date toDate, BigDecimal amount) throws ServerActionException {
		// Same ten values as findGLByConditions without paging.
		Object[] params = new Object[] { id, ap, ar, ncr, shipper, receiver, ourPOWO, fromDate, toDate, amount };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, BigDecimal.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public int getGLCountByDebitAndCreditAccount(String debitAccount, String creditAccount, Date fromDate, Date toDate) throws ServerActionException {
		// Same four values as findGLByDebitAndCreditAccount.
		Object[] params = new Object[] { debitAccount, creditAccount, fromDate, toDate };
		Class[] types = new Class[] { String.class, String.class, Date.class, Date.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public int getGLCountById(String idLike) throws ServerActionException {
		// Same string as findGLById.
		return ((Integer) invoke(new Object[] { idLike }, new Class[] { String.class })).intValue();
	}

	public GLDebitCreditListResult getGLCreditDebitByConditionsTotal(String id, String ap, String ar, String ncr, String shipper, String receiver, String ourPOWO, Date fromDate, Date toDate, String partNumber, String partType, String productCode, Map moreParameters) throws ServerActionException {
		// Same thirteen values as the count below; returns a GLDebitCreditListResult instead of a
		// number.
		Object[] params = new Object[] { id, ap, ar, ncr, shipper, receiver, ourPOWO, fromDate, toDate, partNumber, partType, productCode, moreParameters };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, String.class, String.class, String.class, Map.class };
		return (GLDebitCreditListResult) invoke(params, types);
	}

	public int getGLCreditDebitCountByConditions(String id, String ap, String ar, String ncr, String shipper, String receiver, String ourPOWO, Date fromDate, Date toDate, String partNumber, String partType, String productCode, Map moreParameters) throws ServerActionException {
		// Same thirteen values as findGLCreditDebitByConditions without paging.
		Object[] params = new Object[] { id, ap, ar, ncr, shipper, receiver, ourPOWO, fromDate, toDate, partNumber, partType, productCode, moreParameters };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, String.class, String.class, String.class, Map.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public GeneralLedgerVO getGeneralLedgerByPk(String glNumber) throws ServerActionException {
		// The result is cast to GeneralLedgerVO.
		return (GeneralLedgerVO) invoke(new Object[] { glNumber }, new Class[] { String.class });
	}

	public int getInvoiceByDateCount(boolean isArNumberLike, String arNumber, String customerId, boolean includeCM, Date fromDate, Date toDate, String taxType, boolean onlyShowZero, boolean isShipToLike, String shipToId) throws ServerActionException {
		// Same ten values as the boolean-first findInvoiceByDate.
		Object[] params = new Object[] { isArNumberLike, arNumber, customerId, includeCM, fromDate, toDate, taxType, onlyShowZero, isShipToLike, shipToId };
		Class[] types = new Class[] { boolean.class, String.class, String.class, boolean.class, Date.class, Date.class, String.class, boolean.class, boolean.class, String.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public int getInvoiceByDateCount(String partNumber, boolean partNumberLike, String partType, String partFrom, String customerId, boolean customerLike, String salesman, String status, String dateType, String accountNumber, String companyUnitId, boolean includeCm, Date fromDate, Date toDate, BigDecimal marginLessThan, BigDecimal marginHigherThan) throws ServerActionException {
		// Same sixteen values as the String-first findInvoiceByDate without paging.
		Object[] params = new Object[] { partNumber, partNumberLike, partType, partFrom, customerId, customerLike, salesman, status, dateType, accountNumber, companyUnitId, includeCm, fromDate, toDate, marginLessThan, marginHigherThan };
		Class[] types = new Class[] { String.class, boolean.class, String.class, String.class, String.class, boolean.class, String.class, String.class, String.class, String.class, String.class, boolean.class, Date.class, Date.class, BigDecimal.class, BigDecimal.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public int getInvoiceByDateCount(String partNumber, boolean partNumberLike, String partType, String partFrom, String productCode, String customerId, boolean customerLike, String salesman, String status, String dateType, String accountNumber, String companyUnitId, boolean includeCm, Date fromDate, Date toDate, BigDecimal marginLessThan, BigDecimal marginHigherThan, boolean billAndHold, Map moreParameters) throws ServerActionException {
		// Same nineteen values as the longest findInvoiceByDate without paging.
		Object[] params = new Object[] { partNumber, partNumberLike, partType, partFrom, productCode, customerId, customerLike, salesman, status, dateType, accountNumber, companyUnitId, includeCm, fromDate, toDate, marginLessThan, marginHigherThan, billAndHold, moreParameters };
		Class[] types = new Class[] { String.class, boolean.class, String.class, String.class, String.class, String.class, boolean.class, String.class, String.class, String.class, String.class, String.class, boolean.class, Date.class, Date.class, BigDecimal.class, BigDecimal.class, boolean.class, Map.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public int getInvoiceByDateCountForPos(boolean isArNumberLike, String arNumber, String customerId, boolean includeCM, Date fromDate, Date toDate, String taxType, boolean onlyShowZero, boolean isShipToLike, String shipToId) throws ServerActionException {
		// Same arrays as the first getInvoiceByDateCount.
		Object[] params = new Object[] { isArNumberLike, arNumber, customerId, includeCM, fromDate, toDate, taxType, onlyShowZero, isShipToLike, shipToId };
		Class[] types = new Class[] { boolean.class, String.class, String.class, boolean.class, Date.class, Date.class, String.class, boolean.class, boolean.class, String.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public int getMaxSeqByCategoryId(String categoryId, Date date) throws ServerActionException {
		// Unboxes the Integer answer; a null answer throws NullPointerException.
		return ((Integer) invoke(new Object[] { categoryId, date }, new Class[] { String.class, Date.class })).intValue();
	}

	public int getMyPrintListARCount() throws ServerActionException {
		// Matches findMyPrintListAR.
		return ((Integer) invoke()).intValue();
	}

	public int getNotApprovedGLCount() throws ServerActionException {
		// Matches findNotApprovedGL.
		return ((Integer) invoke()).intValue();
	}

	public int getOpenAPsCountByApNumber(String apNumberLike) throws ServerActionException {
		// Same string as findOpenAPsByApNumber.
		return ((Integer) invoke(new Object[] { apNumberLike }, new Class[] { String.class })).intValue();
	}

	public int getOpenARsByCustomerIdCount(String customerId) throws ServerActionException {
		// Same id as findOpenARsByCustomerId.
		return ((Integer) invoke(new Object[] { customerId }, new Class[] { String.class })).intValue();
	}

	public int getOpenARsCount() throws ServerActionException {
		// Matches findOpenARs.
		return ((Integer) invoke()).intValue();
	}

	public int getRtvShippersWithoutDMCount() throws ServerActionException {
		// Matches findRtvShippersWithoutDM.
		return ((Integer) invoke()).intValue();
	}

	public int getShippersWithoutInvoiceCount(String customerId) throws ServerActionException {
		// Same id as findShippersWithoutInvoice.
		return ((Integer) invoke(new Object[] { customerId }, new Class[] { String.class })).intValue();
	}

	public int getSpecialVendorApByDateCount(String status, String dateType, Date fromDate, Date toDate) throws ServerActionException {
		// Same four values as findSpecialVendorApByDate.
		Object[] params = new Object[] { status, dateType, fromDate, toDate };
		Class[] types = new Class[] { String.class, String.class, Date.class, Date.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public List<AccountsChartCategoryListResult> getTaxOfCategory(String monthYear) throws ServerActionException {
		// Same one-String shape as the balance sheet and profit-loss lookups, but cast to List.
		return (List) invoke(new Object[] { monthYear }, new Class[] { String.class });
	}

	public String getYearMonth(Date date) throws ServerActionException {
		// The Date goes to the server and the month string comes back.
		return (String) invoke(new Object[] { date }, new Class[] { Date.class });
	}

	public AccountsReceivableItemVO initAccountsReceivableItemVO(AccountsReceivableVO vo, BB2Part part, BigDecimal qty) throws ServerActionException {
		// qty is sent as BigDecimal.class; the item comes back cast to AccountsReceivableItemVO.
		return (AccountsReceivableItemVO) invoke(new Object[] { vo, part, qty }, new Class[] { AccountsReceivableVO.class, BB2Part.class, BigDecimal.class });
	}

	public boolean isBalanceSheetDocumentExist(String monthYear, String reportType) throws ServerActionException {
		// The Boolean answer is unboxed, so a null answer throws NullPointerException here.
		return ((Boolean) invoke(new Object[] { monthYear, reportType }, new Class[] { String.class, String.class })).booleanValue();
	}

	public boolean isCurrentFYUseAccountingPeriod() throws ServerActionException {
		// No arguments; same unboxing rule.
		return ((Boolean) invoke()).booleanValue();
	}

	public String makeCreditMemoWithRMAReceiver(MakeCreditMemoAgent agent) throws ServerActionException {
		// The result is cast to String.
		return (String) invoke(new Object[] { agent }, new Class[] { MakeCreditMemoAgent.class });
	}

	public String makeDebitMemoWithRtvShipper(MakeDebitMemoAgent agent) throws ServerActionException {
		// The result is cast to String.
		return (String) invoke(new Object[] { agent }, new Class[] { MakeDebitMemoAgent.class });
	}

	public String makeDepositGL(List<DepositSummaryResult> list, ArrayList<PaymentAgent> agentList) throws ServerActionException {
		// agentList is declared as ArrayList.class, so the parameter type in both the signature
		// and the type array is the concrete class, not List.
		return (String) invoke(new Object[] { list, agentList }, new Class[] { List.class, ArrayList.class });
	}

	public String makeInvoiceWithShipper(MakeInvoiceAgent agent) throws ServerActionException {
		// Same arrays as addARWithShipperItems and makeUnbilledWithShipperItems.
		return (String) invoke(new Object[] { agent }, new Class[] { MakeInvoiceAgent.class });
	}

	public void makePayment(PaymentAgent agent) throws ServerActionException {
		// The result is discarded; receivePayment builds the same arrays.
		invoke(new Object[] { agent }, new Class[] { PaymentAgent.class });
	}

	public String makePurchaseOrderPrepayNumber(PrepayAgent agent) throws ServerActionException {
		// Same arrays as makeSalesOrderPrepayNumber.
		return (String) invoke(new Object[] { agent }, new Class[] { PrepayAgent.class });
	}

	public String makeSalesOrderPrepayNumber(PrepayAgent agent) throws ServerActionException {
		// Same arrays as makePurchaseOrderPrepayNumber.
		return (String) invoke(new Object[] { agent }, new Class[] { PrepayAgent.class });
	}

	public String makeUnbilledWithShipperItems(MakeInvoiceAgent agent) throws ServerActionException {
		// Same arrays as makeInvoiceWithShipper.
		return (String) invoke(new Object[] { agent }, new Class[] { MakeInvoiceAgent.class });
	}

	public void offsetARWithCM(List cmList, List arList, Object[] info) throws ServerActionException {
		// info goes whole as the third element, as in arPaymentRunByCustomer.
		invoke(new Object[] { cmList, arList, info }, new Class[] { List.class, List.class, Object[].class });
	}

	public GeneralLedgerVO overCarryProfitAndLoss(String monthYear, String description, Date glDate, String glCategory) throws ServerActionException {
		// glDate is the only Date; the other three are Strings.
		Object[] params = new Object[] { monthYear, description, glDate, glCategory };
		Class[] types = new Class[] { String.class, String.class, Date.class, String.class };
		return (GeneralLedgerVO) invoke(params, types);
	}

	public void postGeneralLedger(String fromMonthYear, String toMonthYear, List<String> glNumbers, boolean isPost) throws ServerActionException {
		// isPost is the last value, named boolean.class.
		Object[] params = new Object[] { fromMonthYear, toMonthYear, glNumbers, isPost };
		Class[] types = new Class[] { String.class, String.class, List.class, boolean.class };
		invoke(params, types);
	}

	public void receivePayment(PaymentAgent agent) throws ServerActionException {
		// Same arrays as makePayment.
		invoke(new Object[] { agent }, new Class[] { PaymentAgent.class });
	}

	public String receivePaymentFromPaymentRunExecuter(String paymentRunNumber, boolean isArp) throws ServerActionException {
		// isArp is autoboxed and named boolean.class.
		return (String) invoke(new Object[] { paymentRunNumber, isArp }, new Class[] { String.class, boolean.class });
	}

	public String setupAPPrepayWireTransfer(PrepaymentWireTransferAgent agent) throws ServerActionException {
		// The result is cast to String.
		return (String) invoke(new Object[] { agent }, new Class[] { PrepaymentWireTransferAgent.class });
	}

	public String setupAPWireTransfer(WireTransferAgent agent) throws ServerActionException {
		// Same agent type as setupARWireTransfer.
		return (String) invoke(new Object[] { agent }, new Class[] { WireTransferAgent.class });
	}

	public String setupARPrepaymentWireTransfer(ARPrepaymentWireTransferAgent agent) throws ServerActionException {
		// The result is cast to String.
		return (String) invoke(new Object[] { agent }, new Class[] { ARPrepaymentWireTransferAgent.class });
	}

	public String setupARWireTransfer(WireTransferAgent agent) throws ServerActionException {
		// Same agent type as setupAPWireTransfer.
		return (String) invoke(new Object[] { agent }, new Class[] { WireTransferAgent.class });
	}

	public String setupCheckRunPayment(ApCheckRunItemAgent agent) throws ServerActionException {
		// The result is cast to String.
		return (String) invoke(new Object[] { agent }, new Class[] { ApCheckRunItemAgent.class });
	}

	public String setupCheckRunPrepayment(ApPrepaymentCheckRunItemAgent agent) throws ServerActionException {
		// The result is cast to String.
		return (String) invoke(new Object[] { agent }, new Class[] { ApPrepaymentCheckRunItemAgent.class });
	}

	public String setupReceivable(ArPaymentRunItemAgent agent) throws ServerActionException {
		// The result is cast to String.
		return (String) invoke(new Object[] { agent }, new Class[] { ArPaymentRunItemAgent.class });
	}

	public String setupReceivablePrepayment(ArPrepaymentRunItemAgent agent) throws ServerActionException {
		// The result is cast to String.
		return (String) invoke(new Object[] { agent }, new Class[] { ArPrepaymentRunItemAgent.class });
	}

	public String updateAP(AccountsPayableVO vo) throws ServerActionException {
		// The same AccountsPayableVO type updateDebitMemo uses.
		return (String) invoke(new Object[] { vo }, new Class[] { AccountsPayableVO.class });
	}

	public String updateAR(AccountsReceivableVO vo) throws ServerActionException {
		// The same AccountsReceivableVO type updateCM uses.
		return (String) invoke(new Object[] { vo }, new Class[] { AccountsReceivableVO.class });
	}

	public String updateAccountPayableCheckRun(AccountPayableCheckRunVO vo) throws ServerActionException {
		// The result is cast to String.
		return (String) invoke(new Object[] { vo }, new Class[] { AccountPayableCheckRunVO.class });
	}

	public String updateApPrepay(ApPrepayVO vo, BizboxUserVO user) throws ServerActionException {
		// The user travels alongside the VO as a second value, declared as BizboxUserVO.class.
		return (String) invoke(new Object[] { vo, user }, new Class[] { ApPrepayVO.class, BizboxUserVO.class });
	}

	public String updateArPrepay(ArPrepayVO vo) throws ServerActionException {
		// The result is cast to String.
		return (String) invoke(new Object[] { vo }, new Class[] { ArPrepayVO.class });
	}

	public String updateCM(AccountsReceivableVO vo) throws ServerActionException {
		// Same arrays as updateAR.
		return (String) invoke(new Object[] { vo }, new Class[] { AccountsReceivableVO.class });
	}

	public String updateDebitMemo(AccountsPayableVO vo) throws ServerActionException {
		// Same arrays as updateAP.
		return (String) invoke(new Object[] { vo }, new Class[] { AccountsPayableVO.class });
	}

	public String updateGeneralLedger(GeneralLedgerVO vo) throws ServerActionException {
		// The result is cast to String.
		return (String) invoke(new Object[] { vo }, new Class[] { GeneralLedgerVO.class });
	}

	public String updatePaymentRun(ARPaymentRunVO vo) throws ServerActionException {
		// The result is cast to String.
		return (String) invoke(new Object[] { vo }, new Class[] { ARPaymentRunVO.class });
	}

	public Collection<AccountingInfoDocumentVO> uploadOrUpdateAccInfoDocument(MiscDocAgent agent) throws ServerActionException {
		// Returns a raw Collection cast without checking its elements.
		return (Collection) invoke(new Object[] { agent }, new Class[] { MiscDocAgent.class });
	}

	public void voidAP(String apNumber) throws ServerActionException {
		// The result is discarded.
		invoke(new Object[] { apNumber }, new Class[] { String.class });
	}

	public void voidAR(String arNumber) throws ServerActionException {
		// The result is discarded.
		invoke(new Object[] { arNumber }, new Class[] { String.class });
	}

	public String voidGlTransaction(ShipperItemPK shipperItemPk, String glNumber, String approvedBy, boolean isUnbilled) throws ServerActionException {
		// shipperItemPk leads the four values, and isUnbilled is named boolean.class at the end.
		Object[] params = new Object[] { shipperItemPk, glNumber, approvedBy, isUnbilled };
		Class[] types = new Class[] { ShipperItemPK.class, String.class, String.class, boolean.class };
		return (String) invoke(params, types);
	}
}
