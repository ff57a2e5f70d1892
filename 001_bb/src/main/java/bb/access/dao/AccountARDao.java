/*
 * Reads, writes and reports on accounts receivable records: invoices and credit memos, which are
 * told apart only by the credit memo number prefix. It also covers their items, the ledger
 * receipts on them, shippers still to be invoiced and open prepayments. Most list methods come in
 * families where a private where builder appends " and ..." clauses after "where 1=1" and puts its
 * named parameters into the HashMap the caller passes in, so the list, count and totals methods of
 * a family filter the same rows. Amounts in another currency are brought to the local currency by
 * dividing by the receivable's exchange rate. Aging, statement and total views start from
 * agingRows, which gives each receivable's due either from its stored amount due or, as of a date,
 * from its grand total less the receipts made by then. Several of these views, and the gross
 * margin report, group and page in memory after querying.
 */
package bb.access.dao;

import bb.access.po.AccountsReceivable;
import bb.access.po.AccountsReceivableItem;
import bb.access.po.ArPrepay;
import bb.access.po.ArPrepayItem;
import bb.access.po.Company;
import bb.access.po.CustomerVendorAddress;
import bb.access.po.PVFactory;
import bb.access.po.Shipper;
import bb.common.ARAuditListResult;
import bb.common.ARTaxForZipcodeListResult;
import bb.common.AccountAgingTotalResult;
import bb.common.AccountReceivableInfoWithPrepayResult;
import bb.common.AccountingTotalMoneyResult;
import bb.common.AccountsReceivableInfoVO;
import bb.common.AccountsReceivableItemResult;
import bb.common.AccountsReceivableVO;
import bb.common.AllStatementsListResult;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.CheckInvoiceItemListResult;
import bb.common.CustomerStatementListResult;
import bb.common.CustomerStatementResult;
import bb.common.CustomerStatementTotalResult;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.DBAccessException;
import bb.common.GeneralLedgerVO;
import bb.common.InvoiceAgingItemListResult;
import bb.common.InvoiceItemListResult;
import bb.common.MonthSoOrArByCustomerResult;
import bb.common.PartPK;
import bb.common.PaymentInvoicesResult;
import bb.common.SalesMarginListResult;
import bb.common.SalesTaxListResult;
import bb.common.ShipperItemVO;
import bb.common.ShipperInfoVO;
import bb.common.ShipperVO;
import bb.common.TempArApAgingVO;
import bb.common.YearMonthManager;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Accounts receivable: invoices and credit memos (an invoice numbered with the credit memo
 * prefix) with their items, the payments received on them (the "R" transactions of the general
 * ledger) and their audit figures.
 */
public class AccountARDao extends BaseDao {

	/**
	 * Milliseconds in a day (86,400,000). Whole-day counts divide a millisecond difference by it,
	 * and integer division truncates, so 10.9 days counts as 10.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	/**
	 * The account is handed to the base DAO; cmPrefix and isCreditMemoExist read it back to open a
	 * company settings DAO on the same account.
	 */
	public AccountARDao(BB2Account account) {
		super(account);
	}

	/**
	 * Parameter map binding the invoice number to :AR, the name the single-invoice queries here
	 * use. A new map is made on each call, so callers such as findARPayments and agingRows can add
	 * their own keys to it.
	 */
	private static HashMap arMap(String invoiceNumber) {
		HashMap map = new HashMap();
		map.put("AR", invoiceNumber);
		return map;
	}

	/**
	 * Sums and nullable columns can come back null when no row or value exists; this turns them
	 * into zero so callers can add and compare without null checks.
	 */
	private static BigDecimal nz(BigDecimal value) {
		return value == null ? BigDecimal.ZERO : value;
	}

	/**
	 * Converts an amount in the receivable's currency to the local currency by dividing by the
	 * exchange rate, rounded half up to 2 places: 100 at exchange 1.25 gives 80.00. A null or zero
	 * rate leaves the amount as it is (null becomes zero) and avoids a division by zero.
	 */
	private static BigDecimal local(BigDecimal amount, BigDecimal exchange) {
		if (exchange == null || exchange.signum() == 0) {
			return nz(amount);
		}
		return nz(amount).divide(exchange, 2, BigDecimal.ROUND_HALF_UP);
	}

	// ---------------------------------------------------------------- invoices

	public AccountsReceivableVO addAR(AccountsReceivable po) throws DBAccessException {
		// The object returned by add, not the one passed in, is converted, so the view object
		// shows what add hands back. The invoice number is given to add alongside the record.
		po = (AccountsReceivable) add(po, po.getInvoiceNumber());
		return (AccountsReceivableVO) PVFactory.getInstance().getVO(po);
	}

	/**
	 * Converts the view object to its persistent form through the same factory, then saves it
	 * through the other overload.
	 */
	public AccountsReceivableVO addAR(AccountsReceivableVO vo) throws DBAccessException {
		return addAR((AccountsReceivable) PVFactory.getInstance().getPO(vo));
	}

	/**
	 * Writes the changes of a persistent receivable, such as one loaded by getARPoByPk.
	 */
	public void updateARPo(AccountsReceivable po) throws DBAccessException {
		update(po);
	}

	/**
	 * Gives the persistent record, for callers that change it and pass it to updateARPo;
	 * findARByPk gives the view object instead.
	 */
	public AccountsReceivable getARPoByPk(String invoiceNumber) throws DBAccessException {
		return (AccountsReceivable) findPoByPk(AccountsReceivable.class, invoiceNumber);
	}

	public AccountsReceivableVO findARByPk(String invoiceNumber) throws DBAccessException {
		return (AccountsReceivableVO) findByPk(AccountsReceivable.class, invoiceNumber);
	}

	/**
	 * Credit memos are stored as receivables, so this is the same lookup. It does not check that
	 * the number carries the credit memo prefix.
	 */
	public AccountsReceivableVO findCMByPk(String cmNumber) throws DBAccessException {
		return findARByPk(cmNumber);
	}

	/**
	 * Reads the status column alone rather than loading the whole receivable.
	 */
	public String getArStatus(String invoiceNumber) throws DBAccessException {
		return (String) queryObject("select status from AccountsReceivable where invoiceNumber = :AR", arMap(invoiceNumber));
	}

	/**
	 * Counts receivables of the number. Invoice numbers and credit memo numbers share this table,
	 * so a credit memo number is found here too.
	 */
	public boolean isInvoiceExist(String invoiceNumber) throws DBAccessException {
		return isExist("select count(*) from AccountsReceivable where invoiceNumber = :AR", arMap(invoiceNumber));
	}

	/**
	 * Whether a receivable of the number exists and the number has the credit memo prefix.
	 */
	public boolean isCreditMemoExist(String cmNumber) throws DBAccessException {
		// The prefix comes from the company settings, or is "CM" when there are no settings or the
		// prefix is blank. It is trimmed and compared case-insensitively, so "cm1001" passes with
		// the prefix "CM". The prefix test runs first, so a number without the prefix returns
		// false before any receivable query runs.
		Company co = new CompanySettingsDao(getBB2Account()).getCompanySettingsPO();
		String prefix = co == null || BB2Util.isEmptyString(co.getCmPrefix()) ? "CM" : co.getCmPrefix().trim();
		if (cmNumber == null || !cmNumber.trim().toUpperCase().startsWith(prefix.toUpperCase())) {
			return false;
		}
		return isInvoiceExist(cmNumber);
	}

	/**
	 * Counts receivable items of the part number and part type. partFrom narrows the test only
	 * when it is given, so a null or empty partFrom matches a part from any source.
	 */
	public boolean isARIByPartPKExistent(PartPK partPk, String partFrom) throws DBAccessException {
		String hql = "select count(*) from AccountsReceivableItem where partNumber = :PN and partType = :PA";
		HashMap map = new HashMap();
		map.put("PN", partPk.getPartNumber());
		map.put("PA", partPk.getPartType());
		if (BB2Util.isNotEmptyString(partFrom)) {
			hql += " and partFrom = :PF";
			map.put("PF", partFrom);
		}
		return isExist(hql, map);
	}

	/**
	 * Whether an invoice is made for, billed to or shipped to the address.
	 */
	public boolean isAddressIdUsedInAR(String addressId) throws DBAccessException {
		// One parameter is bound three times: the address counts as used if it is the customer,
		// the bill-to or the ship-to of any receivable.
		HashMap map = new HashMap();
		map.put("ID", addressId);
		return isExist("select count(*) from AccountsReceivable where customerId = :ID or billTo = :ID or shipTo = :ID", map);
	}

	/**
	 * Finds the longest invoice number starting with the text, so that the width of new numbers
	 * can be worked out. A null text becomes "%" and matches every number, and 0 is returned when
	 * no number matches.
	 */
	public int getCurrentARNumberLength(String arLike) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("AR", (arLike == null ? "" : arLike) + "%");
		Object length = queryObject("select max(length(invoiceNumber)) from AccountsReceivable where invoiceNumber like :AR", map);
		return length == null ? 0 : ((Number) length).intValue();
	}

	/**
	 * The highest invoice number of the prefix and year with the given digits after the prefix
	 * (the year's included), e.g. "AR", "24" and 6 match "AR240041".
	 */
	public String getMaxARNumber(String prefix, String year, int digits) throws DBAccessException {
		// The length test keeps numbers of other widths out. With a fixed width, the string
		// maximum is also the numeric one: "AR240041" beats "AR240039", while a longer "AR2400100"
		// is never compared.
		HashMap map = new HashMap();
		map.put("AR", prefix + year + "%");
		map.put("LEN", new Integer(prefix.length() + digits));
		return (String) queryObject("select max(invoiceNumber) from AccountsReceivable where invoiceNumber like :AR "
				+ " and length(invoiceNumber) = :LEN", map);
	}

	// ---------------------------------------------------------------- payments

	/**
	 * The sum received on the invoice by its receipt transactions.
	 */
	public BigDecimal getTotalPaid(String invoiceNumber) throws DBAccessException {
		// Only ledger rows of type "R" (receipts) are summed. An invoice with no receipts gives
		// zero rather than null.
		return nz((BigDecimal) queryObject("select sum(gl.received) from GeneralLedger gl where gl.invoiceNumber = :AR "
				+ " and gl.transactionType = 'R'", arMap(invoiceNumber)));
	}

	/**
	 * The receipt transactions of the invoice, with those of its voided receipts (number "-VOID")
	 * when showVoid.
	 */
	public List findARPayments(String invoiceNumber, boolean showVoid, int firstIndex, int maxLength) throws DBAccessException {
		// A voided receipt's rows carry the invoice number with "-VOID" appended, as in
		// "AR240041-VOID". That second parameter is bound only when showVoid, matching the or
		// clause added below. Rows come in transaction number order, one page of maxLength
		// starting at firstIndex.
		HashMap map = arMap(invoiceNumber);
		if (showVoid) {
			map.put("VOID", invoiceNumber + "-VOID");
		}
		return PVFactory.getInstance().getVOList(query("from GeneralLedger gl where (gl.invoiceNumber = :AR"
				+ (showVoid ? " or gl.invoiceNumber = :VOID" : "") + ") and gl.transactionType = 'R' order by gl.transactionNumber", map,
				firstIndex, maxLength));
	}

	/**
	 * The date of the last receipt on the invoice, null when none was made.
	 */
	public Date getLastPaidDate(String invoiceNumber) throws DBAccessException {
		// Takes the latest transaction date among the invoice's receipt rows, type "R".
		return (Date) queryObject("select max(gl.transactionDate) from GeneralLedger gl where gl.invoiceNumber = :AR "
				+ " and gl.transactionType = 'R'", arMap(invoiceNumber));
	}

	/**
	 * What is still due on the open invoices whose pay date is between the dates, in the local
	 * currency; of the company unit when one is given.
	 */
	public BigDecimal findArTotalDueByDate(String companyUnitId, Date fromDate, Date toDate) throws DBAccessException {
		// Each open receivable's due is divided by its exchange rate inside the query, so the sum
		// is in the local currency. The from date starts at the beginning of its day and the to
		// date ends at the end of its day, so both days are included. Either date may be null to
		// leave that side open.
		HashMap map = new HashMap();
		String hql = "select sum(ar.amountDue / ar.exchange) from AccountsReceivable ar where ar.status = 'OPEN'";
		if (fromDate != null) {
			hql += " and ar.paydate >= :FDATE";
			map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
		}
		if (toDate != null) {
			hql += " and ar.paydate <= :TDATE";
			map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
		}
		if (BB2Util.isNotEmptyString(companyUnitId)) {
			hql += " and ar.companyUnitId = :CU";
			map.put("CU", companyUnitId);
		}
		return nz((BigDecimal) queryObject(hql, map));
	}

	/**
	 * Selects receivables paid since this moment twelve months ago (time of day included) that are
	 * not cancelled and have a non-zero paid amount. Each row holds customer id, paid, exchange,
	 * invoiced date and paid date, in that order, for the two 12-month methods below.
	 */
	private List paidRows() throws DBAccessException {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -12);
		HashMap map = new HashMap();
		map.put("FDATE", cal.getTime());
		return queryWithOutOrderBy("select ar.customerId, ar.paid, ar.exchange, ar.invoicedDate, ar.datePaid from AccountsReceivable ar "
				+ " where ar.datePaid >= :FDATE and ar.paid <> 0 and ar.status <> 'CANCELLED'", map);
	}

	/**
	 * The amount received from each customer in the last 12 months, in the local currency.
	 */
	public Map findAddress12ARMonthMoney() throws DBAccessException {
		// Adds up paid amounts per customer id after converting each with local(), so rows in
		// different currencies can be summed: 200 at exchange 2 plus 50 at exchange 1 gives 150.
		Map result = new HashMap();
		for (Iterator it = paidRows().iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			BigDecimal old = (BigDecimal) result.get(row[0]);
			BigDecimal paid = local((BigDecimal) row[1], (BigDecimal) row[2]);
			result.put(row[0], old == null ? paid : old.add(paid));
		}
		return result;
	}

	/**
	 * For each customer, the amounts received in the last 12 months times the days from the
	 * invoice to the receipt, summed; over the amount received it gives the average days to pay.
	 */
	public Map findAddress12ARMonthNDays() throws DBAccessException {
		// Rows missing either date are skipped. Days are counted between the midnights of the two
		// dates, and a negative span counts as 0. A payment of 200 at exchange 2, invoiced Mar 1
		// and paid Mar 31, adds 100 × 30 = 3000; divided by 100 received, that is 30 days.
		Map result = new HashMap();
		for (Iterator it = paidRows().iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			Date from = (Date) row[3];
			Date paidDate = (Date) row[4];
			if (from == null || paidDate == null) {
				continue;
			}
			long days = Math.max(0, (BB2Util.getDateWithMinTime(paidDate).getTime() - BB2Util.getDateWithMinTime(from).getTime()) / DAY);
			BigDecimal nDays = local((BigDecimal) row[1], (BigDecimal) row[2]).multiply(new BigDecimal(days));
			BigDecimal old = (BigDecimal) result.get(row[0]);
			result.put(row[0], old == null ? nDays : old.add(nDays));
		}
		return result;
	}

	// ---------------------------------------------------------------- audit

	/**
	 * The amounts of each invoice of the list, to be checked against its items and ledger.
	 */
	public List<ARAuditListResult> findARAuditListResults(List<String> invoiceNumbers) throws DBAccessException {
		// A null or empty list returns an empty result without running a query, so no empty in
		// list is ever bound. The numbers are copied into an ArrayList for binding, and a number
		// with no receivable simply produces no row.
		List<ARAuditListResult> result = new ArrayList<ARAuditListResult>();
		if (invoiceNumbers == null || invoiceNumbers.isEmpty()) {
			return result;
		}
		HashMap map = new HashMap();
		map.put("ARS", new ArrayList<String>(invoiceNumbers));
		List list = queryWithOutOrderBy("from AccountsReceivable ar where ar.invoiceNumber in (:ARS) order by ar.invoiceNumber", map);
		for (Iterator it = list.iterator(); it.hasNext();) {
			AccountsReceivable ar = (AccountsReceivable) it.next();
			ARAuditListResult r = new ARAuditListResult();
			r.setArNumber(ar.getInvoiceNumber());
			r.setCustID(ar.getCustomerId());
			r.setStatus(ar.getStatus());
			r.setCurrency(ar.getCurrency());
			// Null amounts become zero and a null exchange becomes 1, so the audit can compute
			// with every field.
			r.setArNet(nz(ar.getSubNetTotal()));
			r.setArTotal(nz(ar.getGrandTotal()));
			r.setArFreight(nz(ar.getFreightTotal()));
			r.setArTax(nz(ar.getTaxTotal()));
			r.setArPaid(nz(ar.getPaid()));
			r.setArDue(nz(ar.getAmountDue()));
			r.setExchange(ar.getExchange() == null ? BigDecimal.ONE : ar.getExchange());
			result.add(r);
		}
		return result;
	}

	/**
	 * The net of each invoice summed from its items.
	 */
	public HashMap<String, BigDecimal> getCalcNet(Object[] invoiceNumbers) throws DBAccessException {
		// Sums the item nets per invoice in one grouped query. An invoice with no items gets no
		// entry, so a missing key means no items rather than a stored zero.
		HashMap<String, BigDecimal> result = new HashMap<String, BigDecimal>();
		if (invoiceNumbers == null || invoiceNumbers.length == 0) {
			return result;
		}
		HashMap map = new HashMap();
		// The array is copied into a list so it can be bound to the in clause.
		map.put("ARS", new ArrayList(Arrays.asList(invoiceNumbers)));
		for (Iterator it = queryWithOutOrderBy("select ari.pk.invoiceNumber, sum(ari.arNet) from AccountsReceivableItem ari "
				+ " where ari.pk.invoiceNumber in (:ARS) group by ari.pk.invoiceNumber", map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			result.put((String) row[0], nz((BigDecimal) row[1]));
		}
		return result;
	}

	// ---------------------------------------------------------------- invoice and credit memo lists

	private static final String AR_ITEM = " from AccountsReceivableItem ari, AccountsReceivable ar where ari.pk.invoiceNumber = ar.invoiceNumber";

	/**
	 * Builds a prefix pattern for like: the value is trimmed and % is appended, so " AB " becomes
	 * "AB%". The value must not be null.
	 */
	private static String like(String value) {
		return value.trim() + "%";
	}

	/**
	 * A filter value counts only when it is non-empty and not "ALL" in any case; "ALL" is how
	 * callers ask for no filter.
	 */
	private static boolean has(String value) {
		return BB2Util.isNotEmptyString(value) && !value.trim().equalsIgnoreCase("ALL");
	}

	/**
	 * Applies the same prefix rule as isCreditMemoExist: the company's trimmed credit memo prefix,
	 * or "CM" when it has none.
	 */
	private String cmPrefix() throws DBAccessException {
		Company co = new CompanySettingsDao(getBB2Account()).getCompanySettingsPO();
		return co == null || BB2Util.isEmptyString(co.getCmPrefix()) ? "CM" : co.getCmPrefix().trim();
	}

	/**
	 * Only credit memos when cm, else only invoices; both when includeBoth.
	 */
	private String cmWhere(boolean cm, boolean includeBoth, HashMap map) throws DBAccessException {
		// Credit memos and invoices differ only by number prefix, so the split is a like or a not
		// like on the prefix followed by %. With includeBoth set, no clause or parameter is added
		// whatever cm says, because includeBoth is tested first.
		if (includeBoth) {
			return "";
		}
		map.put("CMPREFIX", cmPrefix() + "%");
		return cm ? " and ar.invoiceNumber like :CMPREFIX" : " and ar.invoiceNumber not like :CMPREFIX";
	}

	/**
	 * The date property that dateType names: ship, paid or pay (due) date, else the invoice date.
	 */
	private static String arDateProperty(String dateType) {
		// dateType is upper-cased and searched for key words in this order. "shipDate" picks
		// dateShipped, "datePaid" picks datePaid, "payDate" or "dueDate" picks paydate, and null
		// or anything else picks the invoice date.
		String type = dateType == null ? "" : dateType.toUpperCase();
		if (type.indexOf("SHIP") >= 0) {
			return "ar.dateShipped";
		}
		if (type.indexOf("PAID") >= 0) {
			return "ar.datePaid";
		}
		if (type.indexOf("PAY") >= 0 || type.indexOf("DUE") >= 0) {
			return "ar.paydate";
		}
		return "ar.dateInvoiced";
	}

	/**
	 * Adds a from bound, a to bound or both on the given date property. The from date moves to the
	 * start of its day and the to date to the end, so a range from Mar 1 to Mar 1 covers that
	 * whole day. The names FDATE and TDATE go into the shared map, so only one date range fits in
	 * a query.
	 */
	private static String dateRange(String property, Date fromDate, Date toDate, HashMap map) {
		String hql = "";
		if (fromDate != null) {
			hql += " and " + property + " >= :FDATE";
			map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
		}
		if (toDate != null) {
			hql += " and " + property + " <= :TDATE";
			map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
		}
		return hql;
	}

	/**
	 * An empty status or "ALL" adds no clause; otherwise the trimmed status must match exactly.
	 */
	private static String statusWhere(String status, HashMap map) {
		if (!has(status)) {
			return "";
		}
		map.put("STATUS", status.trim());
		return " and ar.status = :STATUS";
	}

	/**
	 * A null or empty id adds no clause. With isLike the trimmed id is a prefix, so "AC" also
	 * matches "ACME"; otherwise the id must match exactly.
	 */
	private static String customerWhere(String customerId, boolean isLike, HashMap map) {
		if (!BB2Util.isNotEmptyString(customerId)) {
			return "";
		}
		map.put("CUSTOMER", isLike ? like(customerId) : customerId.trim());
		return isLike ? " and ar.customerId like :CUSTOMER" : " and ar.customerId = :CUSTOMER";
	}

	/**
	 * Always adds a prefix clause. A null or empty number becomes the pattern "%", which matches
	 * every number.
	 */
	private static String numberWhere(String numberLike, HashMap map) {
		map.put("NUMBER", like(numberLike == null ? "" : numberLike));
		return " and ar.invoiceNumber like :NUMBER";
	}

	/**
	 * The account number is matched as a prefix of the credit account. A company unit of "0" means
	 * every unit and adds no clause.
	 */
	private static String accountWhere(String accountNumber, String companyUnitId, HashMap map) {
		String hql = "";
		if (BB2Util.isNotEmptyString(accountNumber)) {
			hql += " and ar.creditAccount like :ACC";
			map.put("ACC", like(accountNumber));
		}
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equals("0")) {
			hql += " and ar.companyUnitId = :UNIT";
			map.put("UNIT", companyUnitId.trim());
		}
		return hql;
	}

	/**
	 * The list row of the receivable.
	 */
	private AccountsReceivableInfoVO toInfo(AccountsReceivable ar) {
		// Copies the receivable's fields into the list row one by one. The customer address is
		// converted through the factory only when the receivable has one; otherwise the row's
		// address is left unset.
		AccountsReceivableInfoVO info = new AccountsReceivableInfoVO();
		info.setInvoiceNumber(ar.getInvoiceNumber());
		info.setSalesOrderNumber(ar.getSalesOrderNumber());
		info.setShipperNumber(ar.getShipperNumber());
		info.setPfInvoiceNumber(ar.getPfInvoiceNumber());
		info.setCustomerId(ar.getCustomerId());
		info.setBatchNumber(ar.getBatchNumber());
		info.setBillTo(ar.getBillTo());
		info.setCustomerPoNumber(ar.getCustomerPoNumber());
		info.setCustomerEmail(ar.getCustomerEmail());
		info.setContact(ar.getContact());
		info.setLastChangeUser(ar.getLastChangeUser());
		info.setLastChangeDate(ar.getLastChangeDate());
		info.setAdate(ar.getAdate());
		info.setOrigin(ar.getOrigin());
		info.setArNetSet(ar.getArNetSet());
		info.setArTaxSet(ar.getArTaxSet());
		info.setSubUnitTotal(ar.getSubUnitTotal());
		info.setArShip(ar.getArShip());
		info.setArOpen(ar.getArOpen());
		info.setSubDiscountTotal(ar.getSubDiscountTotal());
		info.setSubNetTotal(ar.getSubNetTotal());
		info.setTaxTotal(ar.getTaxTotal());
		info.setFreightTotal(ar.getFreightTotal());
		info.setGrandTotal(ar.getGrandTotal());
		info.setMargin(ar.getMargin());
		info.setMarginPercent(ar.getMarginPercent());
		info.setTotalCost(ar.getTotalCost());
		info.setMarginByStdCost(ar.getMarginByStdCost());
		info.setMarginPercentByStdCost(ar.getMarginPercentByStdCost());
		info.setTotalStdCost(ar.getTotalStdCost());
		info.setArPaidInvoice(ar.getArPaidInvoice());
		info.setArPaidGl(ar.getArPaidGl());
		info.setArGl1Recorded(ar.getArGl1Recorded());
		info.setArGl2Paid(ar.getArGl2Paid());
		info.setChangeOrder(ar.getChangeOrder());
		info.setStatus(ar.getStatus());
		info.setSalesman(ar.getSalesman());
		info.setRequestor(ar.getRequestor());
		info.setShipped(ar.getShipped());
		info.setShippedBy(ar.getShippedBy());
		info.setInvoicedDate(ar.getInvoicedDate());
		info.setInvoicedBy(ar.getInvoicedBy());
		info.setShipTo(ar.getShipTo());
		info.setRemitId(ar.getRemitId());
		info.setFob(ar.getFob());
		info.setShipVia(ar.getShipVia());
		info.setCarrier(ar.getCarrier());
		info.setCarrierAcct(ar.getCarrierAcct());
		info.setTracking(ar.getTracking());
		info.setIncoterm(ar.getIncoterm());
		info.setIncotermPlacePort(ar.getIncotermPlacePort());
		info.setFreightWho(ar.getFreightWho());
		info.setDateShipped(ar.getDateShipped());
		info.setDateInvoiced(ar.getDateInvoiced());
		info.setFreightBill(ar.getFreightBill());
		info.setCurrency(ar.getCurrency());
		info.setExchange(ar.getExchange());
		info.setLanguage(ar.getLanguage());
		info.setTerms(ar.getTerms());
		info.setReldoc(ar.getReldoc());
		info.setCreditAccount(ar.getCreditAccount());
		info.setBp(ar.getBp());
		info.setInvoiceBoilerplate(ar.getInvoiceBoilerplate());
		info.setInvoiceComments(ar.getInvoiceComments());
		info.setInvoiceNotes(ar.getInvoiceNotes());
		info.setAmountDue(ar.getAmountDue());
		info.setPaydate(ar.getPaydate());
		info.setDatePaid(ar.getDatePaid());
		info.setCheckNo(ar.getCheckNo());
		info.setPaid(ar.getPaid());
		info.setOtran(ar.getOtran());
		info.setRtran(ar.getRtran());
		info.setSalesCodeId(ar.getSalesCodeId());
		info.setCompanyUnitId(ar.getCompanyUnitId());
		info.setVersion(ar.getVersion());
		if (ar.getCustomerAddressInfo() != null) {
			info.setCustomerAddressInfo((CustomerVendorAddressInfoVO) PVFactory.getInstance().getVO(ar.getCustomerAddressInfo()));
		}
		return info;
	}

	/**
	 * The where text must start with " and" because it follows "where 1=1". Rows come newest
	 * number first (descending string order) and are paged by firstIndex and maxLength before
	 * being turned into list rows.
	 */
	private List<AccountsReceivableInfoVO> arList(String where, HashMap map, int firstIndex, int maxLength) throws DBAccessException {
		List list = query("select ar from AccountsReceivable ar where 1=1" + where + " order by ar.invoiceNumber desc", map, firstIndex, maxLength);
		List<AccountsReceivableInfoVO> result = new ArrayList<AccountsReceivableInfoVO>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			result.add(toInfo((AccountsReceivable) it.next()));
		}
		return result;
	}

	/**
	 * Counts with the same where text and map as arList, so a list and its count filter the same
	 * rows.
	 */
	private int arCount(String where, HashMap map) throws DBAccessException {
		return getCount("select count(*) from AccountsReceivable ar where 1=1" + where, map);
	}

	/**
	 * Keeps receivables whose number is in the user's print list, which stores it as its order
	 * number.
	 */
	private static final String MY_PRINT_LIST = " and ar.invoiceNumber in (select p.pk.orderNumber from MyPrintList p where p.pk.userName = :USER)";

	/**
	 * The invoices and credit memos the user put in the print list.
	 */
	public List<AccountsReceivableInfoVO> findMyPrintListAR(String userName, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("USER", userName);
		return arList(MY_PRINT_LIST, map, firstIndex, maxLength);
	}

	public int getMyPrintListARCount(String userName) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("USER", userName);
		return arCount(MY_PRINT_LIST, map);
	}

	/**
	 * The money of the rows the query selects, one row a currency. The query selects the
	 * currency, then the sums of sub total, shipped, open, discount, net, tax, freight, grand
	 * total, paid, due, margin and margin by standard cost, grouped by currency.
	 */
	private Collection<AccountingTotalMoneyResult> totals(String hql, HashMap map) throws DBAccessException {
		// Reads each grouped row by position: 0 currency, 1 sub total, 2 shipped, 3 open, 4
		// discount, 5 net (used for both sub net and total net), 6 tax, 7 freight, 8 grand total,
		// 9 paid, 10 due, 11 margin, 12 margin by standard cost. Both selects feeding this method
		// must keep that order.
		List<AccountingTotalMoneyResult> result = new ArrayList<AccountingTotalMoneyResult>();
		for (Iterator it = queryWithOutOrderBy(hql, map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			AccountingTotalMoneyResult r = new AccountingTotalMoneyResult();
			r.setCurrency((String) row[0]);
			r.setUnitTotal(nz((BigDecimal) row[1]));
			r.setShipTotal(nz((BigDecimal) row[2]));
			r.setOpenTotal(nz((BigDecimal) row[3]));
			r.setDiscountTotal(nz((BigDecimal) row[4]));
			r.setSubNetTotal(nz((BigDecimal) row[5]));
			r.setTotalNet(nz((BigDecimal) row[5]));
			r.setTotalTax(nz((BigDecimal) row[6]));
			// Freight is taken only if it is a BigDecimal: itemTotals selects sum(0) here, which
			// need not come back as one, and anything else counts as zero.
			r.setFreightTotal(row[7] instanceof BigDecimal ? (BigDecimal) row[7] : BigDecimal.ZERO);
			r.setGrandTotal(nz((BigDecimal) row[8]));
			r.setTotalPaid(nz((BigDecimal) row[9]));
			r.setAmountDue(nz((BigDecimal) row[10]));
			r.setAvgMargin(nz((BigDecimal) row[11]));
			r.setStdMargin(nz((BigDecimal) row[12]));
			// Margin percents are figured against the net: a margin of 25 on a net of 200 gives
			// 12.50. With a zero net the percents are not set.
			if (r.getSubNetTotal().signum() != 0) {
				r.setAvgMarginPercent(r.getAvgMargin().multiply(new BigDecimal(100)).divide(r.getSubNetTotal(), 2, BigDecimal.ROUND_HALF_UP));
				r.setStdMarginPercent(r.getStdMargin().multiply(new BigDecimal(100)).divide(r.getSubNetTotal(), 2, BigDecimal.ROUND_HALF_UP));
			}
			result.add(r);
		}
		return result;
	}

	/**
	 * Sums the receivable headers per currency, so freight comes from the headers.
	 */
	private Collection<AccountingTotalMoneyResult> arTotals(String where, HashMap map) throws DBAccessException {
		return totals("select ar.currency, sum(ar.subUnitTotal), sum(ar.arShip), sum(ar.arOpen), sum(ar.subDiscountTotal),"
				+ " sum(ar.subNetTotal), sum(ar.taxTotal), sum(ar.freightTotal), sum(ar.grandTotal), sum(ar.paid), sum(ar.amountDue),"
				+ " sum(ar.margin), sum(ar.marginByStdCost) from AccountsReceivable ar where 1=1" + where + " group by ar.currency", map);
	}

	/**
	 * Sums the items of the matching receivables per currency. Items carry no freight, so position
	 * 7 is sum(0). The where text may filter on both ari and ar, because AR_ITEM joins them.
	 */
	private Collection<AccountingTotalMoneyResult> itemTotals(String where, HashMap map) throws DBAccessException {
		return totals("select ar.currency, sum(ari.arSub), sum(ari.arShip), sum(ari.arOpen), sum(ari.arDisc), sum(ari.arNet),"
				+ " sum(ari.arTax), sum(0), sum(ari.arTotal), sum(ari.paid), sum(ari.due), sum(ari.margin), sum(ari.marginByStdCost)"
				+ AR_ITEM + where + " group by ar.currency", map);
	}

	/**
	 * Takes a number prefix and an optional status. Invoices and credit memos both match, since no
	 * credit memo clause is added.
	 */
	public List<AccountsReceivableInfoVO> findARsByInvoiceNumber(String invoiceNumberLike, String status, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return arList(numberWhere(invoiceNumberLike, map) + statusWhere(status, map), map, firstIndex, maxLength);
	}

	public int getARsCountByInvoiceNumber(String invoiceNumberLike, String status) throws DBAccessException {
		HashMap map = new HashMap();
		return arCount(numberWhere(invoiceNumberLike, map) + statusWhere(status, map), map);
	}

	/**
	 * Takes a number prefix and keeps credit memos only. The two fragments use different parameter
	 * names, so their order does not matter.
	 */
	public List<AccountsReceivableInfoVO> findCMsByCMNumber(String cmNumberLike, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return arList(numberWhere(cmNumberLike, map) + cmWhere(true, false, map), map, firstIndex, maxLength);
	}

	public int getCMsCountByCMNumber(String cmNumberLike) throws DBAccessException {
		HashMap map = new HashMap();
		return arCount(numberWhere(cmNumberLike, map) + cmWhere(true, false, map), map);
	}

	/**
	 * The invoices (cm false) or credit memos (cm true) of the customer, of all customers when
	 * customerId is null; with onlyOpen the open ones, with onlyDue the open ones due today or
	 * before.
	 */
	public List<AccountsReceivableInfoVO> findARsByCustomerId(String customerId, boolean cm, boolean onlyOpen, boolean onlyDue,
			int firstIndex, int maxLength) throws DBAccessException {
		// One fragment is shared by the list, the count and the totals, so all three cover the
		// same receivables.
		HashMap map = new HashMap();
		return arList(byCustomerWhere(customerId, cm, onlyOpen, onlyDue, map), map, firstIndex, maxLength);
	}

	public int getARsCountByCustomerId(String customerId, boolean cm, boolean onlyOpen, boolean onlyDue) throws DBAccessException {
		HashMap map = new HashMap();
		return arCount(byCustomerWhere(customerId, cm, onlyOpen, onlyDue, map), map);
	}

	/**
	 * Totals the customer's invoices whatever their status; credit memos are left out because cm
	 * is false.
	 */
	public Collection<AccountingTotalMoneyResult> findARsTotalMoneyByCustomerId(String customerId) throws DBAccessException {
		HashMap map = new HashMap();
		return arTotals(byCustomerWhere(customerId, false, false, false, map), map);
	}

	/**
	 * A null id skips the customer clause and gives every customer; an empty id adds none either,
	 * because customerWhere ignores it. onlyDue implies the open clause. "Due" means a pay date up
	 * to the end of today, so an open invoice payable later today is included.
	 */
	private String byCustomerWhere(String customerId, boolean cm, boolean onlyOpen, boolean onlyDue, HashMap map) throws DBAccessException {
		String hql = cmWhere(cm, false, map);
		if (customerId != null) {
			hql += customerWhere(customerId, false, map);
		}
		if (onlyOpen || onlyDue) {
			hql += " and ar.status = 'OPEN'";
		}
		if (onlyDue) {
			hql += " and ar.paydate <= :TODAY";
			map.put("TODAY", BB2Util.getDateWithMaxTime(new Date()));
		}
		return hql;
	}

	/**
	 * Receivables of the customer (isLike: whose id starts with the text) invoiced in the range,
	 * credit memos too when includeCM.
	 */
	public List<AccountsReceivableInfoVO> findARsByDate(String customerId, boolean isLike, boolean includeCM, Date fromDate, Date toDate,
			String status, int firstIndex, int maxLength) throws DBAccessException {
		// The customer clause, the credit memo choice, the invoice date range and the status all
		// come from byDateWhere, which the count and the totals share.
		HashMap map = new HashMap();
		return arList(byDateWhere(customerId, isLike, includeCM, fromDate, toDate, status, map), map, firstIndex, maxLength);
	}

	public int getARsCountByDate(String customerId, boolean isLike, boolean includeCM, Date fromDate, Date toDate, String status) throws DBAccessException {
		HashMap map = new HashMap();
		return arCount(byDateWhere(customerId, isLike, includeCM, fromDate, toDate, status, map), map);
	}

	public Collection<AccountingTotalMoneyResult> findARsTotalMoneyByDate(String customerId, boolean isLike, boolean includeCM, Date fromDate,
			Date toDate, String status) throws DBAccessException {
		HashMap map = new HashMap();
		return arTotals(byDateWhere(customerId, isLike, includeCM, fromDate, toDate, status, map), map);
	}

	private String byDateWhere(String customerId, boolean isLike, boolean includeCM, Date fromDate, Date toDate, String status, HashMap map)
			throws DBAccessException {
		// With includeCM true, cmWhere returns nothing, so both kinds match; false keeps invoices
		// only.
		return customerWhere(customerId, isLike, map) + cmWhere(false, includeCM, map) + dateRange("ar.dateInvoiced", fromDate, toDate, map)
				+ statusWhere(status, map);
	}

	/**
	 * Credit memos by number prefix, customer, status, account and company unit, dated in the
	 * range by their memo date (isCmDate) or their pay date; moreParameters' "currency", when
	 * given, limits the currency, and its "partNumber" (a prefix) and "partType" keep the memos
	 * with a line of the part.
	 */
	public List<AccountsReceivableInfoVO> findCMByDate(String cmNumber, String customerId, String status, String accountNumber,
			String companyUnitId, boolean isCmDate, Date fromDate, Date toDate, Map moreParameters, int firstIndex, int maxLength)
			throws DBAccessException {
		HashMap map = new HashMap();
		return arList(cmByDateWhere(cmNumber, customerId, status, accountNumber, companyUnitId, isCmDate, fromDate, toDate, moreParameters, map),
				map, firstIndex, maxLength);
	}

	public int getCMByDateCount(String cmNumber, String customerId, String status, String accountNumber, String companyUnitId,
			boolean isCmDate, Date fromDate, Date toDate, Map moreParameters) throws DBAccessException {
		HashMap map = new HashMap();
		return arCount(cmByDateWhere(cmNumber, customerId, status, accountNumber, companyUnitId, isCmDate, fromDate, toDate, moreParameters, map), map);
	}

	private String cmByDateWhere(String cmNumber, String customerId, String status, String accountNumber, String companyUnitId,
			boolean isCmDate, Date fromDate, Date toDate, Map moreParameters, HashMap map) throws DBAccessException {
		// Starts from credit memos only. Part filters go into an exists subquery over the memo's
		// items rather than a join, so a memo with several matching lines is listed and counted
		// once. The part number is a prefix, and a part type or currency of "ALL" adds nothing.
		// The number prefix is added only for a non-empty number.
		String hql = cmWhere(true, false, map) + customerWhere(customerId, true, map) + statusWhere(status, map)
				+ dateRange(isCmDate ? "ar.dateInvoiced" : "ar.paydate", fromDate, toDate, map) + accountWhere(accountNumber, companyUnitId, map);
		if (BB2Util.isNotEmptyString(cmNumber)) {
			hql += numberWhere(cmNumber, map);
		}
		String item = "";
		Object partNumber = moreParameters == null ? null : moreParameters.get("partNumber");
		if (partNumber != null && BB2Util.isNotEmptyString(partNumber.toString())) {
			item += " and ari.partNumber like :PN";
			map.put("PN", like(partNumber.toString()));
		}
		Object partType = moreParameters == null ? null : moreParameters.get("partType");
		if (partType != null && has(partType.toString())) {
			item += " and ari.partType = :PA";
			map.put("PA", partType.toString().trim());
		}
		if (item.length() > 0) {
			hql += " and exists (select ari.pk from AccountsReceivableItem ari where ari.pk.invoiceNumber = ar.invoiceNumber" + item + ")";
		}
		Object currency = moreParameters == null ? null : moreParameters.get("currency");
		if (currency != null && has(currency.toString())) {
			hql += " and ar.currency = :CURRENCY";
			map.put("CURRENCY", currency.toString().trim());
		}
		return hql;
	}

	// ---------------------------------------------------------------- audit lists, tax and margin reports

	/**
	 * The number and currency of one page of the receivables to audit (all but the cancelled ones),
	 * those whose tracking number starts with the text when one is given.
	 */
	public List<Object[]> findARNumbersToAudit(String trackingLike, int firstIndex, int maxLength) throws DBAccessException {
		// Each row is an Object array of number and currency, newest number first, one page at a
		// time.
		HashMap map = new HashMap();
		return queryWithOutOrderBy("select ar.invoiceNumber, ar.currency from AccountsReceivable ar where 1=1" + toAuditWhere(trackingLike, map)
				+ " order by ar.invoiceNumber desc", map, firstIndex, maxLength);
	}

	public int getARToAuditCount(String trackingLike) throws DBAccessException {
		HashMap map = new HashMap();
		return arCount(toAuditWhere(trackingLike, map), map);
	}

	private static String toAuditWhere(String trackingLike, HashMap map) {
		// The cancelled status is passed as a parameter rather than written into the text. A null
		// tracking text adds no clause; any other text, even an empty one, becomes a prefix
		// pattern.
		map.put("CANCELLED", "CANCELLED");
		String hql = " and ar.status <> :CANCELLED";
		if (trackingLike != null) {
			hql += " and ar.tracking like :TRACKING";
			map.put("TRACKING", like(trackingLike));
		}
		return hql;
	}

	/**
	 * The invoice items shipped in the dates, of the customer when one is given, with their tax.
	 */
	public List<SalesTaxListResult> findSalesTaxByShippedDate(String customerId, Date fromDate, Date toDate, int firstIndex, int maxLength)
			throws DBAccessException {
		HashMap map = new HashMap();
		// Joins each item with its receivable and returns both. The date range applies to the
		// item's ship date, not the invoice's. Rows are ordered by ship date, then by invoice and
		// item number.
		List list = query("select ari, ar" + AR_ITEM + salesTaxWhere(customerId, fromDate, toDate, map)
				+ " order by ari.dateShipped, ari.pk.invoiceNumber, ari.pk.invoiceItemNumber", map, firstIndex, maxLength);
		List<SalesTaxListResult> result = new ArrayList<SalesTaxListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			AccountsReceivableItem ari = (AccountsReceivableItem) row[0];
			AccountsReceivable ar = (AccountsReceivable) row[1];
			SalesTaxListResult r = new SalesTaxListResult();
			r.setInvoiceNumber(ar.getInvoiceNumber());
			r.setSalesOrderNumber(ari.getSalesOrderNumber());
			r.setInvoiceItemNumber(ari.getPk().getInvoiceItemNumber());
			r.setDateShiped(ari.getDateShipped());
			r.setDateInvoiced(ar.getDateInvoiced());
			r.setPayDate(ar.getPaydate());
			r.setPartNumber(ari.getPartNumber());
			r.setPartType(ari.getPartType());
			r.setPartFrom(ari.getPartFrom());
			r.setDescription(ari.getDescription());
			r.setCustomerId(ar.getCustomerId());
			r.setShipTo(ar.getShipTo());
			// Null quantities and amounts become zero so report totals can add them.
			r.setQtyShiped(nz(ari.getQtyShipped()));
			r.setSubTotal(nz(ari.getArSub()));
			r.setDiscountTotal(nz(ari.getArDisc()));
			r.setSubNetTotal(nz(ari.getArNet()));
			r.setTaxRate(nz(ari.getTaxRate()));
			r.setTax(nz(ari.getArTax()));
			r.setGrandTotal(nz(ari.getArTotal()));
			r.setAmountPaid(nz(ari.getPaid()));
			result.add(r);
		}
		return result;
	}

	public int getSalesTaxByShippedDateCount(String customerId, Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = new HashMap();
		// Counts with the same where text, so the count matches the list.
		return getCount("select count(*)" + AR_ITEM + salesTaxWhere(customerId, fromDate, toDate, map), map);
	}

	private static String salesTaxWhere(String customerId, Date fromDate, Date toDate, HashMap map) {
		// Cancelled receivables are left out, and the customer id must match exactly.
		map.put("CANCELLED", "CANCELLED");
		return " and ar.status <> :CANCELLED" + customerWhere(customerId, false, map) + dateRange("ari.dateShipped", fromDate, toDate, map);
	}

	/**
	 * Inner join of each receivable to its customer's address by customer id, so receivables whose
	 * customer has no address row are left out.
	 */
	private static final String TAX_BY_ZIP = " from AccountsReceivable ar, CustomerVendorAddressInfo ab where ar.customerId = ab.id";

	/**
	 * The number of invoices and the tax invoiced in the dates to each customer, by the zip code of
	 * the customer (those starting with zipCode when one is given) and currency.
	 */
	public List<ARTaxForZipcodeListResult> findARTaxForZipcode(String zipCode, Date fromDate, Date toDate, int firstIndex, int maxLength)
			throws DBAccessException {
		HashMap map = new HashMap();
		// Returns one row per zip, customer id, name and currency, with the invoice count and tax
		// sum. Row positions are read in that order below.
		List list = query("select ab.zip, ar.customerId, ab.name, ar.currency, count(ar.invoiceNumber), sum(ar.taxTotal)" + TAX_BY_ZIP
				+ taxForZipWhere(zipCode, fromDate, toDate, map) + " group by ab.zip, ar.customerId, ab.name, ar.currency"
				+ " order by ab.zip, ar.customerId", map, firstIndex, maxLength);
		List<ARTaxForZipcodeListResult> result = new ArrayList<ARTaxForZipcodeListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			ARTaxForZipcodeListResult r = new ARTaxForZipcodeListResult();
			r.setZipcode((String) row[0]);
			r.setCustomerId((String) row[1]);
			r.setCustomerName((String) row[2]);
			r.setCurrency((String) row[3]);
			r.setAcount(((Number) row[4]).intValue());
			r.setTotaltax(nz((BigDecimal) row[5]));
			result.add(r);
		}
		return result;
	}

	public int getARTaxForZipcodeCount(String zipCode, Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = new HashMap();
		// A count(*) with group by would give one count per group, so the grouped rows are fetched
		// and their number is taken instead.
		return queryWithOutOrderBy("select ar.customerId" + TAX_BY_ZIP + taxForZipWhere(zipCode, fromDate, toDate, map)
				+ " group by ab.zip, ar.customerId, ab.name, ar.currency", map).size();
	}

	private String taxForZipWhere(String zipCode, Date fromDate, Date toDate, HashMap map) throws DBAccessException {
		map.put("CANCELLED", "CANCELLED");
		// Keeps invoices only (credit memos out) that are not cancelled, dated by invoice date;
		// the zip code is a prefix.
		String hql = " and ar.status <> :CANCELLED" + cmWhere(false, false, map) + dateRange("ar.dateInvoiced", fromDate, toDate, map);
		if (BB2Util.isNotEmptyString(zipCode)) {
			hql += " and ab.zip like :ZIP";
			map.put("ZIP", like(zipCode));
		}
		return hql;
	}

	/**
	 * For each customer (or the one given) with invoices in the dates and status, the invoiced
	 * total of each month in the local currency; the months are keyed as YearMonthManager writes
	 * them, every month of the dates present.
	 */
	public List<MonthSoOrArByCustomerResult> findARMonthStatByCustomer(String customerId, Date fromDate, Date toDate, String status,
			int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Works in two passes: first one page of distinct customer ids, then every invoice of
		// those customers under the same filters. Paging is therefore by customer, not by invoice.
		String where = byDateWhere(customerId, false, false, fromDate, toDate, status, map);
		List customers = queryWithOutOrderBy("select distinct ar.customerId from AccountsReceivable ar where 1=1" + where
				+ " order by ar.customerId", map, firstIndex, maxLength);
		List<MonthSoOrArByCustomerResult> result = new ArrayList<MonthSoOrArByCustomerResult>();
		if (customers.isEmpty()) {
			return result;
		}
		Map<String, MonthSoOrArByCustomerResult> byCustomer = new LinkedHashMap<String, MonthSoOrArByCustomerResult>();
		for (Iterator it = customers.iterator(); it.hasNext();) {
			String id = (String) it.next();
			MonthSoOrArByCustomerResult r = new MonthSoOrArByCustomerResult();
			r.setCustomerId(id);
			// Every month of the range is put in with zero first, so months without invoices still
			// appear as columns.
			for (Iterator<String> months = YearMonthManager.getYearMonths(fromDate, toDate).iterator(); months.hasNext();) {
				r.getMonthAmountMap().put(months.next(), BigDecimal.ZERO);
			}
			byCustomer.put(id, r);
			result.add(r);
		}
		// The map already holds the where parameters. IDS is added after the first query and binds
		// the page of customers for the second.
		map.put("IDS", new ArrayList(customers));
		List rows = queryWithOutOrderBy("select ar.customerId, ar.dateInvoiced, ar.grandTotal, ar.exchange from AccountsReceivable ar where 1=1"
				+ where + " and ar.customerId in (:IDS)", map);
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			// The in clause limits the rows to the page's customers, each of which has an entry in
			// byCustomer.
			MonthSoOrArByCustomerResult r = byCustomer.get(row[0]);
			// A month outside the pre-filled ones starts a new entry instead of failing. A grand
			// total of 300 at exchange 1.5 adds 200.00 to its month.
			String month = YearMonthManager.getYearMonth((Date) row[1]);
			BigDecimal old = r.getMonthAmountMap().get(month);
			BigDecimal amount = local((BigDecimal) row[2], (BigDecimal) row[3]);
			r.getMonthAmountMap().put(month, old == null ? amount : old.add(amount));
		}
		return result;
	}

	public int getARMonthStatByCustomerCount(String customerId, Date fromDate, Date toDate, String status) throws DBAccessException {
		HashMap map = new HashMap();
		// Counts distinct customers, matching the list's paging by customer.
		return getCount("select count(distinct ar.customerId) from AccountsReceivable ar where 1=1"
				+ byDateWhere(customerId, false, false, fromDate, toDate, status, map), map);
	}

	/**
	 * The sales and margin of the inventory items invoiced in the dates (credit memos too), one row
	 * a customer and currency: the net in the invoice currency, the sales, cost and margin in the
	 * local currency.
	 */
	private List<SalesMarginListResult> grossMargins(Date fromDate, Date toDate) throws DBAccessException {
		// The query groups by exchange as well as by customer and currency, since each rate must
		// convert its own sum; the groups are merged here per customer and currency. A customer
		// with nets of 100 at rate 1 and 100 at rate 1.25 gets a net of 200 and sales of 180.00.
		HashMap map = new HashMap();
		// Only items from inventory are counted.
		map.put("PF", "INVENTORY");
		List rows = queryWithOutOrderBy("select ar.customerId, ar.currency, ar.exchange, sum(ari.arNet), sum(ari.margin)" + AR_ITEM
				+ " and ari.partFrom = :PF" + dateRange("ar.dateInvoiced", fromDate, toDate, map)
				+ " group by ar.customerId, ar.currency, ar.exchange order by ar.customerId, ar.currency", map);
		Map<String, SalesMarginListResult> groups = new LinkedHashMap<String, SalesMarginListResult>();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			String key = row[0] + "|" + row[1];
			SalesMarginListResult r = groups.get(key);
			if (r == null) {
				r = new SalesMarginListResult();
				r.setCustomerId((String) row[0]);
				r.setCurrency((String) row[1]);
				groups.put(key, r);
			}
			r.setTotalNet(r.getTotalNet().add(nz((BigDecimal) row[3])));
			r.setTotalSales(r.getTotalSales().add(local((BigDecimal) row[3], (BigDecimal) row[2])));
			r.setTotalMargin(r.getTotalMargin().add(nz((BigDecimal) row[4])));
		}
		List<SalesMarginListResult> result = new ArrayList<SalesMarginListResult>(groups.values());
		// Customer names come from one query over all the ids rather than one query per customer.
		// An id without an address row gets no name.
		Map<String, String> names = new HashMap<String, String>();
		if (!result.isEmpty()) {
			Collection<String> ids = new ArrayList<String>();
			for (SalesMarginListResult r : result) {
				ids.add(r.getCustomerId());
			}
			HashMap nameMap = new HashMap();
			nameMap.put("IDS", ids);
			for (Iterator it = queryWithOutOrderBy("select ab.id, ab.name from CustomerVendorAddressInfo ab where ab.id in (:IDS)", nameMap)
					.iterator(); it.hasNext();) {
				Object[] row = (Object[]) it.next();
				names.put((String) row[0], (String) row[1]);
			}
		}
		for (SalesMarginListResult r : result) {
			if (names.get(r.getCustomerId()) != null) {
				r.setCustomerName(names.get(r.getCustomerId()));
			}
			finishMargin(r);
		}
		return result;
	}

	/**
	 * Cost is sales less margin, and the percent is margin over sales: sales of 180 with a margin
	 * of 45 give a cost of 135 and 25.00 percent. Zero sales leaves the percent unset.
	 */
	private static void finishMargin(SalesMarginListResult r) {
		r.setTotalCost(r.getTotalSales().subtract(r.getTotalMargin()));
		if (r.getTotalSales().signum() != 0) {
			r.setMarginPercent(r.getTotalMargin().multiply(new BigDecimal(100)).divide(r.getTotalSales(), 2, BigDecimal.ROUND_HALF_UP));
		}
	}

	/**
	 * The grouping is done in memory, so the whole list is built and a page is cut from it. The
	 * long cast keeps from plus maxLength from overflowing when maxLength is Integer.MAX_VALUE.
	 */
	public List<SalesMarginListResult> findGrossMarginByID(Date fromDate, Date toDate, int firstIndex, int maxLength) throws DBAccessException {
		List<SalesMarginListResult> list = grossMargins(fromDate, toDate);
		int from = Math.max(0, firstIndex);
		int to = (long) from + maxLength > list.size() ? list.size() : from + maxLength;
		return from >= to ? new ArrayList<SalesMarginListResult>() : new ArrayList<SalesMarginListResult>(list.subList(from, to));
	}

	public int getGrossMarginCountByID(Date fromDate, Date toDate) throws DBAccessException {
		// Builds the whole list in order to count it.
		return grossMargins(fromDate, toDate).size();
	}

	/**
	 * The totals of the gross margin list, one row a currency.
	 */
	public List<SalesMarginListResult> findGrossMarginTotalByID(Date fromDate, Date toDate) throws DBAccessException {
		// Adds up net, sales and margin per currency. finishMargin then recomputes cost and
		// percent from those sums, rather than averaging the customers' percents.
		Map<String, SalesMarginListResult> totals = new LinkedHashMap<String, SalesMarginListResult>();
		for (SalesMarginListResult r : grossMargins(fromDate, toDate)) {
			SalesMarginListResult t = totals.get(r.getCurrency());
			if (t == null) {
				t = new SalesMarginListResult();
				t.setCurrency(r.getCurrency());
				totals.put(r.getCurrency(), t);
			}
			t.setTotalNet(t.getTotalNet().add(r.getTotalNet()));
			t.setTotalSales(t.getTotalSales().add(r.getTotalSales()));
			t.setTotalMargin(t.getTotalMargin().add(r.getTotalMargin()));
		}
		List<SalesMarginListResult> result = new ArrayList<SalesMarginListResult>(totals.values());
		for (SalesMarginListResult t : result) {
			finishMargin(t);
		}
		return result;
	}

	/**
	 * The net invoiced (credit memos taken off) and its margin in the dates, in the local currency:
	 * { net, margin }.
	 */
	public BigDecimal[] getInvoicedNetAndMarginByDate(Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CANCELLED", "CANCELLED");
		// Groups by exchange rate so each group's net is converted at its own rate; margins are
		// added as the query returns them. Cancelled receivables are left out, but credit memos
		// are not. Element 0 is the net and element 1 the margin.
		List rows = queryWithOutOrderBy("select ar.exchange, sum(ar.subNetTotal), sum(ar.margin) from AccountsReceivable ar"
				+ " where ar.status <> :CANCELLED" + dateRange("ar.dateInvoiced", fromDate, toDate, map) + " group by ar.exchange", map);
		BigDecimal net = BigDecimal.ZERO;
		BigDecimal margin = BigDecimal.ZERO;
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			net = net.add(local((BigDecimal) row[1], (BigDecimal) row[0]));
			margin = margin.add(nz((BigDecimal) row[2]));
		}
		return new BigDecimal[] { net, margin };
	}

	// ---------------------------------------------------------------- invoice item lists

	/**
	 * The general item search. The part number and the customer id are prefixes when their like
	 * flags are set; status "ALL" takes every status; dateType picks the date; the margin bounds
	 * go by the item's margin percent; moreParameters' "country" limits the ship-to country.
	 */
	private String itemsWhere(String invoiceNumber, String partNumber, boolean partNumberLike, String partType, String partFrom,
			String productCode, String customerId, boolean customerLike, String salesman, String status, String dateType,
			String accountNumber, String companyUnitId, boolean includeCm, Date fromDate, Date toDate, BigDecimal marginLessThan,
			BigDecimal marginHigherThan, boolean billAndHold, Map moreParameters, HashMap map) throws DBAccessException {
		// Each fragment adds its own clause and parameter names to the shared map. The names used
		// here (CMPREFIX, CUSTOMER, STATUS, FDATE, TDATE, ACC, UNIT, NUMBER, PN, PA, PF, PCODE,
		// SALESMAN, MLESS, MMORE, COUNTRY) all differ, and any new filter needs another name.
		String hql = cmWhere(false, includeCm, map) + customerWhere(customerId, customerLike, map) + statusWhere(status, map)
				+ dateRange(arDateProperty(dateType), fromDate, toDate, map) + accountWhere(accountNumber, companyUnitId, map);
		if (BB2Util.isNotEmptyString(invoiceNumber)) {
			hql += numberWhere(invoiceNumber, map);
		}
		if (BB2Util.isNotEmptyString(partNumber)) {
			// partNumberLike chooses between a prefix match and an exact match on the trimmed
			// number.
			hql += partNumberLike ? " and ari.partNumber like :PN" : " and ari.partNumber = :PN";
			map.put("PN", partNumberLike ? like(partNumber) : partNumber.trim());
		}
		// A part type or part source of "ALL" adds no clause.
		if (has(partType)) {
			hql += " and ari.partType = :PA";
			map.put("PA", partType.trim());
		}
		if (has(partFrom)) {
			hql += " and ari.partFrom = :PF";
			map.put("PF", partFrom.trim());
		}
		// Product code and salesman are both matched as prefixes.
		if (BB2Util.isNotEmptyString(productCode)) {
			hql += " and ari.productCode like :PCODE";
			map.put("PCODE", like(productCode));
		}
		if (BB2Util.isNotEmptyString(salesman)) {
			hql += " and ar.salesman like :SALESMAN";
			map.put("SALESMAN", like(salesman));
		}
		// Both margin bounds are strict, so an item exactly at a bound is left out. With both
		// bounds set, only items between them match.
		if (marginLessThan != null) {
			hql += " and ari.marginPercent < :MLESS";
			map.put("MLESS", marginLessThan);
		}
		if (marginHigherThan != null) {
			hql += " and ari.marginPercent > :MMORE";
			map.put("MMORE", marginHigherThan);
		}
		if (billAndHold) {
			// Keeps only receivables with a non-empty bill and hold value.
			hql += " and ar.billAndHold is not null and ar.billAndHold <> ''";
		}
		Object country = moreParameters == null ? null : moreParameters.get("country");
		if (country != null && BB2Util.isNotEmptyString(country.toString())) {
			// Filters through the receivable's ship-to address association, with the country as a
			// prefix.
			hql += " and ar.shipToAddressInfo.country like :COUNTRY";
			map.put("COUNTRY", like(country.toString()));
		}
		return hql;
	}

	/**
	 * Fills and returns the same object, so subclasses of the list row can be passed in and cast
	 * back by the caller. The unit price shown is the item's list price, and the extended price is
	 * its net.
	 */
	private InvoiceItemListResult fillItem(InvoiceItemListResult r, AccountsReceivableItem ari, AccountsReceivable ar) {
		r.setInvoiceNumber(ari.getPk().getInvoiceNumber());
		r.setInvoiceItemNumber(ari.getPk().getInvoiceItemNumber());
		r.setPartNumber(ari.getPartNumber());
		r.setPartType(ari.getPartType());
		r.setPartFrom(ari.getPartFrom());
		r.setDescription(ari.getDescription());
		r.setProductCode(ari.getProductCode());
		r.setQtyOrdered(ari.getQtyOrdered());
		r.setQtyShipped(ari.getQtyShipped());
		r.setUnitPrice(ari.getListPrice());
		r.setTaxRate(ari.getTaxRate());
		r.setDicount(ari.getDiscount());
		r.setExtPrice(ari.getArNet());
		r.setDue(ari.getDue());
		r.setMargin(ari.getMargin());
		r.setMarginPercent(ari.getMarginPercent());
		r.setPaidDate(ari.getDatePaid());
		r.setSalesOrderNumber(ari.getSalesOrderNumber());
		r.setShipperNumber(ari.getShipperNumber());
		r.setDateInvoiced(ar.getDateInvoiced());
		r.setPayDate(ar.getPaydate());
		r.setCustomerId(ar.getCustomerId());
		r.setCustomerPo(ar.getCustomerPoNumber());
		r.setCreditAccount(ar.getCreditAccount());
		r.setStatus(ar.getStatus());
		r.setSalesMan(ar.getSalesman());
		r.setCurrency(ar.getCurrency());
		r.setCompanyUnitId(ar.getCompanyUnitId());
		r.setShipToId(ar.getShipTo());
		// Address fields are copied only when the receivable has those addresses.
		if (ar.getShipToAddressInfo() != null) {
			r.setShipToState(ar.getShipToAddressInfo().getState());
			r.setShipToCountry(ar.getShipToAddressInfo().getCountry());
		}
		if (ar.getCustomerAddressInfo() != null) {
			r.setCustomerTostate(ar.getCustomerAddressInfo().getState());
			r.setCustomerToCountry(ar.getCustomerAddressInfo().getCountry());
		}
		return r;
	}

	public List<InvoiceItemListResult> findInvoiceItems(String invoiceNumber, String partNumber, boolean partNumberLike, String partType,
			String partFrom, String productCode, String customerId, boolean customerLike, String salesman, String status,
			String dateType, String accountNumber, String companyUnitId, boolean includeCm, Date fromDate, Date toDate,
			BigDecimal marginLessThan, BigDecimal marginHigherThan, boolean billAndHold, Map moreParameters, int firstIndex, int maxLength)
			throws DBAccessException {
		HashMap map = new HashMap();
		// Each row holds the item and its receivable, newest invoice first and in item order
		// within an invoice.
		List list = query("select ari, ar" + AR_ITEM + itemsWhere(invoiceNumber, partNumber, partNumberLike, partType, partFrom, productCode,
				customerId, customerLike, salesman, status, dateType, accountNumber, companyUnitId, includeCm, fromDate, toDate,
				marginLessThan, marginHigherThan, billAndHold, moreParameters, map)
				+ " order by ari.pk.invoiceNumber desc, ari.pk.invoiceItemNumber", map, firstIndex, maxLength);
		List<InvoiceItemListResult> result = new ArrayList<InvoiceItemListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			result.add(fillItem(new InvoiceItemListResult(), (AccountsReceivableItem) row[0], (AccountsReceivable) row[1]));
		}
		return result;
	}

	public int getInvoiceItemsCount(String invoiceNumber, String partNumber, boolean partNumberLike, String partType, String partFrom,
			String productCode, String customerId, boolean customerLike, String salesman, String status, String dateType,
			String accountNumber, String companyUnitId, boolean includeCm, Date fromDate, Date toDate, BigDecimal marginLessThan,
			BigDecimal marginHigherThan, boolean billAndHold, Map moreParameters) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*)" + AR_ITEM + itemsWhere(invoiceNumber, partNumber, partNumberLike, partType, partFrom, productCode,
				customerId, customerLike, salesman, status, dateType, accountNumber, companyUnitId, includeCm, fromDate, toDate,
				marginLessThan, marginHigherThan, billAndHold, moreParameters, map), map);
	}

	public Collection<AccountingTotalMoneyResult> getInvoiceItemsTotal(String invoiceNumber, String partNumber, boolean partNumberLike,
			String partType, String partFrom, String productCode, String customerId, boolean customerLike, String salesman, String status,
			String dateType, String accountNumber, String companyUnitId, boolean includeCm, Date fromDate, Date toDate,
			BigDecimal marginLessThan, BigDecimal marginHigherThan, boolean billAndHold, Map moreParameters) throws DBAccessException {
		HashMap map = new HashMap();
		// Gives per-currency sums over the same items as the list, through the item totals select.
		return itemTotals(itemsWhere(invoiceNumber, partNumber, partNumberLike, partType, partFrom, productCode, customerId, customerLike,
				salesman, status, dateType, accountNumber, companyUnitId, includeCm, fromDate, toDate, marginLessThan, marginHigherThan,
				billAndHold, moreParameters, map), map);
	}

	/**
	 * The point of sale's item check: the items of the invoice (isArNumberLike: whose number
	 * starts with the text) of the customer and ship-to (isShipToLike: a prefix), invoiced in
	 * the range, of the customers of the tax type; onlyShowZero keeps the items without tax;
	 * withSignature adds the signature taken on the invoice.
	 */
	public List<CheckInvoiceItemListResult> findCheckInvoiceItems(boolean isArNumberLike, String arNumber, String customerId,
			boolean includeCM, Date fromDate, Date toDate, String taxType, boolean onlyShowZero, boolean isShipToLike, String shipToId,
			boolean withSignature, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		List list = query("select ari, ar" + AR_ITEM + checkItemsWhere(isArNumberLike, arNumber, customerId, includeCM, fromDate, toDate,
				taxType, onlyShowZero, isShipToLike, shipToId, map) + " order by ari.pk.invoiceNumber desc, ari.pk.invoiceItemNumber", map,
				firstIndex, maxLength);
		List<CheckInvoiceItemListResult> result = new ArrayList<CheckInvoiceItemListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			AccountsReceivable ar = (AccountsReceivable) row[1];
			CheckInvoiceItemListResult r = (CheckInvoiceItemListResult) fillItem(new CheckInvoiceItemListResult(), (AccountsReceivableItem) row[0], ar);
			// The signature is read only when asked for and present. Its bytes are taken from
			// position 1, since JDBC numbers blob positions from 1, for its whole length. A read
			// error is rethrown as DBAccessException.
			if (withSignature && ar.getSignature() != null) {
				try {
					r.setSignature(ar.getSignature().getBytes(1, (int) ar.getSignature().length()));
				} catch (SQLException e) {
					throw new DBAccessException(e);
				}
			}
			result.add(r);
		}
		return result;
	}

	public int getCheckInvoiceItemsCount(boolean isArNumberLike, String arNumber, String customerId, boolean includeCM, Date fromDate,
			Date toDate, String taxType, boolean onlyShowZero, boolean isShipToLike, String shipToId) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*)" + AR_ITEM + checkItemsWhere(isArNumberLike, arNumber, customerId, includeCM, fromDate, toDate,
				taxType, onlyShowZero, isShipToLike, shipToId, map), map);
	}

	public Collection<AccountingTotalMoneyResult> getCheckInvoiceItemsTotal(boolean isArNumberLike, String arNumber, String customerId,
			boolean includeCM, Date fromDate, Date toDate, String taxType, boolean onlyShowZero, boolean isShipToLike, String shipToId)
			throws DBAccessException {
		HashMap map = new HashMap();
		return itemTotals(checkItemsWhere(isArNumberLike, arNumber, customerId, includeCM, fromDate, toDate, taxType, onlyShowZero,
				isShipToLike, shipToId, map), map);
	}

	private String checkItemsWhere(boolean isArNumberLike, String arNumber, String customerId, boolean includeCM, Date fromDate,
			Date toDate, String taxType, boolean onlyShowZero, boolean isShipToLike, String shipToId, HashMap map) throws DBAccessException {
		// Customer id must match exactly, and the range is on the invoice date.
		String hql = cmWhere(false, includeCM, map) + customerWhere(customerId, false, map) + dateRange("ar.dateInvoiced", fromDate, toDate, map);
		if (BB2Util.isNotEmptyString(arNumber)) {
			// An exact number is bound to the same NUMBER name that numberWhere uses. With
			// isArNumberLike, numberWhere binds the pattern and the put below writes the same
			// pattern again.
			hql += isArNumberLike ? numberWhere(arNumber, map) : " and ar.invoiceNumber = :NUMBER";
			map.put("NUMBER", isArNumberLike ? like(arNumber) : arNumber.trim());
		}
		if (BB2Util.isNotEmptyString(shipToId)) {
			hql += isShipToLike ? " and ar.shipTo like :SHIPTO" : " and ar.shipTo = :SHIPTO";
			map.put("SHIPTO", isShipToLike ? like(shipToId) : shipToId.trim());
		}
		// Tax type is a property of the customer's address record, so the filter keeps receivables
		// whose customer id is among the addresses of that type.
		if (has(taxType)) {
			hql += " and ar.customerId in (select cva.id from CustomerVendorAddress cva where cva.taxType = :TAXTYPE)";
			map.put("TAXTYPE", taxType.trim());
		}
		if (onlyShowZero) {
			// Keeps only items with a null or zero tax rate.
			hql += " and (ari.taxRate is null or ari.taxRate = 0)";
		}
		return hql;
	}

	/**
	 * The items of the part on the invoices dated in the range, each with the sub and grand total
	 * of its invoice.
	 */
	public List<AccountsReceivableItemResult> findARItemByPartAndDate(Date fromDate, Date toDate, BB2Part part, int firstIndex, int maxLength)
			throws DBAccessException {
		HashMap map = new HashMap();
		// Each item is returned with its invoice, newest invoice date first.
		List list = query("select ari, ar" + AR_ITEM + partDateWhere(fromDate, toDate, part, map)
				+ " order by ar.dateInvoiced desc, ari.pk.invoiceNumber", map, firstIndex, maxLength);
		List<AccountsReceivableItemResult> result = new ArrayList<AccountsReceivableItemResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			AccountsReceivableItem ari = (AccountsReceivableItem) row[0];
			AccountsReceivable ar = (AccountsReceivable) row[1];
			AccountsReceivableItemResult r = new AccountsReceivableItemResult();
			r.setPk(ari.getPk());
			r.setSalesOrderNumber(ari.getSalesOrderNumber());
			r.setSalesOrderItemNumber(ari.getSalesOrderItemNumber());
			r.setShipperNumber(ari.getShipperNumber());
			r.setShipperItemNumber(ari.getShipperItemNumber());
			r.setAccountNumber(ari.getAccountNumber());
			r.setArSub(ari.getArSub());
			r.setArShip(ari.getArShip());
			r.setArOpen(ari.getArOpen());
			r.setArDisc(ari.getArDisc());
			r.setArNet(ari.getArNet());
			r.setArTax(ari.getArTax());
			r.setArTotal(ari.getArTotal());
			r.setMargin(ari.getMargin());
			r.setMarginPercent(ari.getMarginPercent());
			r.setMarginByStdCost(ari.getMarginByStdCost());
			r.setMarginPercentByStdCost(ari.getMarginPercentByStdCost());
			r.setDue(ari.getDue());
			r.setPaid(ari.getPaid());
			r.setDatePaid(ari.getDatePaid());
			r.setCheckNumber(ari.getCheckNumber());
			r.setRefDoc1(ari.getRefDoc1());
			r.setRefDoc2(ari.getRefDoc2());
			r.setDateShipped(ari.getDateShipped());
			r.setDateInvoiced(ari.getDateInvoiced());
			r.setShipVia(ari.getShipVia());
			r.setShipTo(ari.getShipTo());
			r.setStatus(ari.getStatus());
			r.setPartNumber(ari.getPartNumber());
			r.setPartType(ari.getPartType());
			r.setPartFrom(ari.getPartFrom());
			r.setModelNumber(ari.getModelNumber());
			r.setRevision(ari.getRevision());
			r.setLocate(ari.getLocate());
			r.setQtyOrdered(ari.getQtyOrdered());
			r.setQtyShipped(ari.getQtyShipped());
			r.setListPrice(ari.getListPrice());
			r.setAvgCost(ari.getAvgCost());
			r.setStdCost(ari.getStdCost());
			r.setUnit(ari.getUnit());
			r.setDiscount(ari.getDiscount());
			r.setTaxRate(ari.getTaxRate());
			r.setDescription(ari.getDescription());
			r.setMfg(ari.getMfg());
			r.setMpn(ari.getMpn());
			r.setSerial(ari.getSerial());
			r.setInvoiceComments(ari.getInvoiceComments());
			r.setInvoicePrivateNotes(ari.getInvoicePrivateNotes());
			r.setRefDocTwoes(ari.getRefDocTwoes());
			r.setRefDocOnes(ari.getRefDocOnes());
			r.setAccountsReceivableItemManufacturer(ari.getAccountsReceivableItemManufacturer());
			r.setProductCode(ari.getProductCode());
			r.setCountryOrigin(ari.getCountryOrigin());
			// The sub total shown is the invoice's net total, not the item's.
			r.setSubTotal(ar.getSubNetTotal());
			r.setGrandTotal(ar.getGrandTotal());
			result.add(r);
		}
		return result;
	}

	public int getARItemCountByPartAndDate(Date fromDate, Date toDate, BB2Part part) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*)" + AR_ITEM + partDateWhere(fromDate, toDate, part, map), map);
	}

	private static String partDateWhere(Date fromDate, Date toDate, BB2Part part, HashMap map) {
		// A null part or part key filters by date only. Part number and source must match exactly,
		// and a part type of "ALL" is ignored.
		String hql = dateRange("ar.dateInvoiced", fromDate, toDate, map);
		if (part != null && part.getPartPk() != null) {
			if (BB2Util.isNotEmptyString(part.getPartPk().getPartNumber())) {
				hql += " and ari.partNumber = :PN";
				map.put("PN", part.getPartPk().getPartNumber());
			}
			if (has(part.getPartPk().getPartType())) {
				hql += " and ari.partType = :PA";
				map.put("PA", part.getPartPk().getPartType());
			}
			if (BB2Util.isNotEmptyString(part.getPartFrom())) {
				hql += " and ari.partFrom = :PF";
				map.put("PF", part.getPartFrom());
			}
		}
		return hql;
	}

	// ---------------------------------------------------------------- shipments to invoice

	private static final String NOT_INVOICED = " and exists (select si.pk from ShipperItem si where si.pk.shipperNumber = sn.shipperNumber"
			+ " and (si.invoiceNumber is null or si.invoiceNumber = ''))";

	/**
	 * The shippers of the customer (a prefix) with items not invoiced yet.
	 */
	public List<ShipperInfoVO> findShippersWithoutInvoice(String customerId, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// A shipper qualifies when at least one of its items has a null or empty invoice number.
		// The customer id is a prefix, and a null id becomes "%".
		map.put("CUSTOMER", (customerId == null ? "" : customerId.trim()) + "%");
		List list = query("select sn from Shipper sn where sn.customerId like :CUSTOMER" + NOT_INVOICED + " order by sn.shipperNumber desc", map,
				firstIndex, maxLength);
		List<ShipperInfoVO> result = new ArrayList<ShipperInfoVO>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Shipper sn = (Shipper) it.next();
			ShipperInfoVO r = new ShipperInfoVO();
			r.setShipperNumber(sn.getShipperNumber());
			r.setSalesOrderNumber(sn.getSalesOrderNumber());
			r.setCustomerId(sn.getCustomerId());
			r.setBillToId(sn.getBillToId());
			r.setCustomerPo(sn.getCustomerPo());
			r.setLastChangeUser(sn.getLastChangeUser());
			r.setAdate(sn.getDateShipped());
			result.add(r);
		}
		return result;
	}

	public int getShippersWithoutInvoiceCount(String customerId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CUSTOMER", (customerId == null ? "" : customerId.trim()) + "%");
		// Uses the same test and pattern as the list, so the count matches it.
		return getCount("select count(*) from Shipper sn where sn.customerId like :CUSTOMER" + NOT_INVOICED, map);
	}

	/**
	 * The shippers, with only their items not invoiced yet, of the customer, shipper number,
	 * customer PO, currency and sales order given (prefixes, all when empty), shipped in the
	 * range.
	 */
	public List<ShipperVO> findShipperWithItemsWithOutInvoice(String customerId, String shipperNumber, String customerPo, String currency,
			Date fromDate, Date toDate, String soNumber, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		String hql = "select sn from Shipper sn where 1=1" + NOT_INVOICED + dateRange("sn.dateShipped", fromDate, toDate, map);
		// Each non-empty filter in the table becomes a prefix clause with its own parameter, LIKE0
		// to LIKE4, named by its index so the names cannot clash. Shippers are ordered by number.
		String[][] likes = { { "sn.customerId", customerId }, { "sn.shipperNumber", shipperNumber }, { "sn.customerPo", customerPo },
				{ "sn.currency", currency }, { "sn.salesOrderNumber", soNumber } };
		for (int i = 0; i < likes.length; i++) {
			if (BB2Util.isNotEmptyString(likes[i][1])) {
				hql += " and " + likes[i][0] + " like :LIKE" + i;
				map.put("LIKE" + i, like(likes[i][1]));
			}
		}
		List list = query(hql + " order by sn.shipperNumber", map, firstIndex, maxLength);
		List<ShipperVO> result = new ArrayList<ShipperVO>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			ShipperVO vo = (ShipperVO) PVFactory.getInstance().getVO((Shipper) it.next());
			// The query picks shippers with any uninvoiced item. Their invoiced items are removed
			// from each view object's item list here, so only the items still to invoice come
			// back.
			for (Iterator items = vo.getShipperItems().iterator(); items.hasNext();) {
				if (BB2Util.isNotEmptyString(((ShipperItemVO) items.next()).getInvoiceNumber())) {
					items.remove();
				}
			}
			result.add(vo);
		}
		return result;
	}

	// ---------------------------------------------------------------- aging

	/**
	 * The receivables open on the date (today unless asOf) of the customers included (all when
	 * none given) and not excluded, each with what it still owes then: invoiced on or before the
	 * date, less the receipts made by then. Each row holds the receivable and its due.
	 */
	private List<Object[]> agingRows(String[] includeIds, String[] excludeIds, boolean asOf, Date date) throws DBAccessException {
		// Runs the aging without bill-to or currency limits.
		return agingRows(includeIds, excludeIds, null, null, asOf, date);
	}

	/**
	 * The rows of the aging, only those billed to billTo and of the currency when given.
	 */
	private List<Object[]> agingRows(String[] includeIds, String[] excludeIds, String billTo, String currency, boolean asOf, Date date)
			throws DBAccessException {
		// The cut-off is the end of the given day when asOf is set with a date; otherwise it is
		// the current moment, even when asOf is set with a null date. Invoices dated after the
		// cut-off are left out.
		Date on = asOf && date != null ? BB2Util.getDateWithMaxTime(date) : new Date();
		HashMap map = new HashMap();
		map.put("ON", on);
		String hql = "select ar from AccountsReceivable ar where ar.status <> 'CANCELLED' and ar.dateInvoiced <= :ON";
		if (BB2Util.isNotEmptyString(billTo)) {
			hql += " and ar.billTo = :BILLTO";
			map.put("BILLTO", billTo);
		}
		if (has(currency)) {
			hql += " and ar.currency = :CURRENCY";
			map.put("CURRENCY", currency.trim());
		}
		// Without asOf, only open receivables count and their stored amount due is used. With
		// asOf, closed ones are kept too, as they may have been open on that date.
		if (!asOf) {
			hql += " and ar.status = 'OPEN'";
		}
		if (includeIds != null && includeIds.length > 0) {
			hql += " and ar.customerId in (:INCLUDE)";
			map.put("INCLUDE", Arrays.asList(includeIds));
		}
		if (excludeIds != null && excludeIds.length > 0) {
			hql += " and ar.customerId not in (:EXCLUDE)";
			map.put("EXCLUDE", Arrays.asList(excludeIds));
		}
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Iterator it = queryWithOutOrderBy(hql + " order by ar.customerId, ar.invoiceNumber", map).iterator(); it.hasNext();) {
			AccountsReceivable ar = (AccountsReceivable) it.next();
			BigDecimal due = nz(ar.getAmountDue());
			// As of a date, the due is rebuilt as grand total less the receipts dated up to the
			// cut-off, so 500 invoiced with 200 received by then leaves 300. This costs one query
			// per receivable.
			if (asOf) {
				HashMap paid = arMap(ar.getInvoiceNumber());
				paid.put("ON", on);
				due = nz(ar.getGrandTotal()).subtract(nz((BigDecimal) queryObject("select sum(gl.received) from GeneralLedger gl"
						+ " where gl.invoiceNumber = :AR and gl.transactionType = 'R' and gl.transactionDate <= :ON", paid)));
			}
			// Receivables with nothing due are dropped. Each row holds the receivable, its due,
			// and the whole days from its pay date to the cut-off. A pay date 10 days earlier
			// gives 10, a pay date not yet reached gives zero or less, and no pay date gives 0.
			if (due.signum() != 0) {
				rows.add(new Object[] { ar, due, new Long(ar.getPaydate() == null ? 0 : (on.getTime() - ar.getPaydate().getTime()) / DAY) });
			}
		}
		return rows;
	}

	/**
	 * Adds the due to the bucket of its days past due: current (not due yet), 1-30, 31-60, 61-90,
	 * over 90 (and 91-120, 121-180, 181-365, over 365).
	 */
	static void addToBuckets(CustomerStatementTotalResult r, BigDecimal due, long days) {
		// Every due adds to the balance and to one bucket by its days: 0 or less is current, and
		// 45 goes to 31-60. Above 90, the due goes to the over-90 bucket and also to one finer
		// bucket, so 200 days adds to both over-90 and 181-365. The finer buckets thus sum to the
		// over-90 one.
		r.setTotalBalance(nz(r.getTotalBalance()).add(due));
		if (days <= 0) {
			r.setCurrent(nz(r.getCurrent()).add(due));
		} else if (days <= 30) {
			r.setDue1To30Total(nz(r.getDue1To30Total()).add(due));
		} else if (days <= 60) {
			r.setDue31To60Total(nz(r.getDue31To60Total()).add(due));
		} else if (days <= 90) {
			r.setDue61To90Total(nz(r.getDue61To90Total()).add(due));
		} else {
			r.setDue91Total(nz(r.getDue91Total()).add(due));
			if (days <= 120) {
				r.setDue91To120Total(nz(r.getDue91To120Total()).add(due));
			} else if (days <= 180) {
				r.setDue121To180Total(nz(r.getDue121To180Total()).add(due));
			} else if (days <= 365) {
				r.setDue181To365Total(nz(r.getDue181To365Total()).add(due));
			} else {
				r.setDue366Total(nz(r.getDue366Total()).add(due));
			}
		}
	}

	/**
	 * Copies the buckets into the total row, with zero for any bucket that got nothing.
	 */
	private static AccountAgingTotalResult toAgingTotal(CustomerStatementTotalResult r) {
		AccountAgingTotalResult total = new AccountAgingTotalResult();
		total.setCurrency(r.getCurrency());
		total.setTotalDue(nz(r.getTotalBalance()));
		total.setCurrent(nz(r.getCurrent()));
		total.setD01_30(nz(r.getDue1To30Total()));
		total.setD31_60(nz(r.getDue31To60Total()));
		total.setD61_90(nz(r.getDue61To90Total()));
		total.setD90_plus(nz(r.getDue91Total()));
		total.setD91_120(nz(r.getDue91To120Total()));
		total.setD121_180(nz(r.getDue121To180Total()));
		total.setD181_365(nz(r.getDue181To365Total()));
		total.setD365_plus(nz(r.getDue366Total()));
		return total;
	}

	/**
	 * Pages a list already built in memory. from is at least 0, and a negative maxLength takes the
	 * rest of the list, so 25 rows with firstIndex 20 and maxLength 10 give rows 20 to 24. The
	 * long sum avoids int overflow, and the sublist is copied into a new list.
	 */
	private static <T> List<T> page(List<T> list, int firstIndex, int maxLength) {
		int from = Math.max(0, firstIndex);
		int to = maxLength < 0 || from + (long) maxLength > list.size() ? list.size() : from + maxLength;
		return from >= to ? new ArrayList<T>() : new ArrayList<T>(list.subList(from, to));
	}

	/**
	 * The aging of each customer (of each bill-to when byBillTo) and currency.
	 */
	private List<CustomerStatementTotalResult> agingByCustomer(String[] includeIds, String[] excludeIds, boolean byBillTo, boolean asOf,
			Date date) throws DBAccessException {
		// Groups aging rows by id and currency in first-seen order, which follows the query's
		// customer and number order. With byBillTo, the bill-to id replaces the customer id when
		// it is not empty.
		Map<String, CustomerStatementTotalResult> groups = new LinkedHashMap<String, CustomerStatementTotalResult>();
		for (Object[] row : agingRows(includeIds, excludeIds, asOf, date)) {
			AccountsReceivable ar = (AccountsReceivable) row[0];
			String id = byBillTo && BB2Util.isNotEmptyString(ar.getBillTo()) ? ar.getBillTo() : ar.getCustomerId();
			String key = id + "|" + ar.getCurrency();
			CustomerStatementTotalResult r = groups.get(key);
			if (r == null) {
				r = new CustomerStatementTotalResult();
				r.setCustomerId(id);
				r.setBillTo(ar.getBillTo());
				r.setCurrency(ar.getCurrency());
				r.setAsOf(asOf ? date : new Date());
				// Name, terms and country come from the address of the group's id, which is the
				// bill-to when grouping by bill-to. The average days to pay is worked out once per
				// group, one more query each, and the group keeps the bill-to of its first
				// receivable.
				CustomerVendorAddress address = (CustomerVendorAddress) findPoByPk(CustomerVendorAddress.class, id, false);
				if (address != null) {
					r.setCustomerName(address.getName());
					r.setTerms(address.getCustomerTerms());
					r.setCountry(address.getCountry());
				}
				r.setAvgDaysToPay(avgDaysToPay(id));
				groups.put(key, r);
			}
			addToBuckets(r, (BigDecimal) row[1], ((Long) row[2]).longValue());
		}
		return new ArrayList<CustomerStatementTotalResult>(groups.values());
	}

	/**
	 * The days from invoice to payment of the customer's paid ARs, averaged.
	 */
	private int avgDaysToPay(String customerId) throws DBAccessException {
		// Closed receivables with both dates are used. The days between midnights are summed and
		// the mean is rounded: 10, 20 and 25 days give 55 / 3 = 18.33, so 18. A customer with no
		// such receivables gets 0.
		HashMap map = new HashMap();
		map.put("ID", customerId);
		List list = queryWithOutOrderBy("select ar.dateInvoiced, ar.datePaid from AccountsReceivable ar where ar.customerId = :ID"
				+ " and ar.status = 'CLOSED' and ar.dateInvoiced is not null and ar.datePaid is not null", map);
		long days = 0;
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			days += (BB2Util.getDateWithMinTime((Date) row[1]).getTime() - BB2Util.getDateWithMinTime((Date) row[0]).getTime()) / DAY;
		}
		return list.isEmpty() ? 0 : Math.round((float) days / list.size());
	}

	public List<CustomerStatementTotalResult> findAgingARs(String[] includeIds, String[] excludeIds, boolean byBillTo, boolean asOf, Date date,
			int firstIndex, int maxLength) throws DBAccessException {
		// Builds every group and then returns a page, since grouping happens in memory; the count
		// method rebuilds the groups.
		return page(agingByCustomer(includeIds, excludeIds, byBillTo, asOf, date), firstIndex, maxLength);
	}

	public int getAgingARsCount(String[] includeIds, String[] excludeIds, boolean byBillTo, boolean asOf, Date date) throws DBAccessException {
		return agingByCustomer(includeIds, excludeIds, byBillTo, asOf, date).size();
	}

	/**
	 * The aging totals, one row a currency.
	 */
	public List<AccountAgingTotalResult> findAccountAgingTotalResult(String[] includeIds, String[] excludeIds, boolean byBillTo, boolean asOf,
			Date date) throws DBAccessException {
		Map<String, CustomerStatementTotalResult> sums = new LinkedHashMap<String, CustomerStatementTotalResult>();
		// Uses the same rows as the customer aging, summed by currency alone, with no address or
		// average-days lookups.
		for (Object[] row : agingRows(includeIds, excludeIds, asOf, date)) {
			String currency = ((AccountsReceivable) row[0]).getCurrency();
			CustomerStatementTotalResult r = sums.get(currency);
			if (r == null) {
				r = new CustomerStatementTotalResult();
				r.setCurrency(currency);
				sums.put(currency, r);
			}
			addToBuckets(r, (BigDecimal) row[1], ((Long) row[2]).longValue());
		}
		List<AccountAgingTotalResult> result = new ArrayList<AccountAgingTotalResult>();
		for (CustomerStatementTotalResult r : sums.values()) {
			result.add(toAgingTotal(r));
		}
		return result;
	}

	/**
	 * The open receivables of the aging, one row each.
	 */
	public List<TempArApAgingVO> findARbyAddressIdSet(String[] includeIds, String[] excludeIds, boolean byBillTo, boolean asOf, Date date,
			int firstIndex, int maxLength) throws DBAccessException {
		List<TempArApAgingVO> result = new ArrayList<TempArApAgingVO>();
		for (Object[] row : agingRows(includeIds, excludeIds, asOf, date)) {
			// Builds one row per receivable, with paid taken as grand total less the due, so as of
			// a date it reflects receipts up to then. The customer id follows byBillTo as in the
			// grouped aging, and the page is cut after all rows are built.
			AccountsReceivable ar = (AccountsReceivable) row[0];
			TempArApAgingVO r = new TempArApAgingVO();
			r.setArApNumber(ar.getInvoiceNumber());
			r.setPoNumber(ar.getCustomerPoNumber());
			r.setArApDate(ar.getDateInvoiced());
			r.setPayDate(ar.getPaydate());
			r.setCustomerId(byBillTo && BB2Util.isNotEmptyString(ar.getBillTo()) ? ar.getBillTo() : ar.getCustomerId());
			// Uses the name from the receivable's customer address, or empty when it has none.
			r.setCustomerName(ar.getCustomerAddressInfo() == null ? "" : ar.getCustomerAddressInfo().getName());
			r.setCurrency(ar.getCurrency());
			r.setExchange(ar.getExchange());
			r.setArApTotal(ar.getGrandTotal());
			r.setDue((BigDecimal) row[1]);
			r.setPaid(nz(ar.getGrandTotal()).subtract((BigDecimal) row[1]));
			r.setStatus(ar.getStatus());
			r.setCompanyUnitId(ar.getCompanyUnitId());
			result.add(r);
		}
		return page(result, firstIndex, maxLength);
	}

	public int getARCountByAddressIdSet(String[] includeIds, String[] excludeIds, boolean byBillTo, boolean asOf, Date date) throws DBAccessException {
		// Counts the aging rows, one per receivable still owing.
		return agingRows(includeIds, excludeIds, asOf, date).size();
	}

	/**
	 * The items of the open receivables of the aging, with what each item still owes.
	 */
	public List<InvoiceAgingItemListResult> findAgingARItems(String[] includeIds, String[] excludeIds, boolean byBillTo, boolean asOf, Date date,
			int firstIndex, int maxLength) throws DBAccessException {
		List<InvoiceAgingItemListResult> result = new ArrayList<InvoiceAgingItemListResult>();
		for (Object[] row : agingRows(includeIds, excludeIds, asOf, date)) {
			AccountsReceivable ar = (AccountsReceivable) row[0];
			// Items are read with one query per receivable, in item order, and filled as list
			// rows; the page is taken after all are collected.
			for (Iterator it = queryWithOutOrderBy("from AccountsReceivableItem ari where ari.pk.invoiceNumber = :AR order by ari.pk.invoiceItemNumber",
					arMap(ar.getInvoiceNumber())).iterator(); it.hasNext();) {
				result.add((InvoiceAgingItemListResult) fillItem(new InvoiceAgingItemListResult(), (AccountsReceivableItem) it.next(), ar));
			}
		}
		return page(result, firstIndex, maxLength);
	}

	public int getAgingARItemsCount(String[] includeIds, String[] excludeIds, boolean byBillTo, boolean asOf, Date date) throws DBAccessException {
		int count = 0;
		for (Object[] row : agingRows(includeIds, excludeIds, asOf, date)) {
			// Runs one count query per receivable, so the total matches the rows findAgingARItems
			// collects before paging.
			count += getCount("select count(*) from AccountsReceivableItem ari where ari.pk.invoiceNumber = :AR",
					arMap(((AccountsReceivable) row[0]).getInvoiceNumber()));
		}
		return count;
	}

	// ---------------------------------------------------------------- statements

	private CustomerStatementListResult toStatementRow(Object[] row) {
		AccountsReceivable ar = (AccountsReceivable) row[0];
		CustomerStatementListResult r = new CustomerStatementListResult();
		r.setInvoiceNumber(ar.getInvoiceNumber());
		r.setDateInvoiced(ar.getDateInvoiced());
		// The statement line shows the pay date as its date, and paid as grand total less the due
		// in row[1].
		r.setDate(ar.getPaydate());
		r.setCustomerPo(ar.getCustomerPoNumber());
		r.setTotalDue(ar.getGrandTotal());
		r.setAmountPaid(nz(ar.getGrandTotal()).subtract((BigDecimal) row[1]));
		r.setBalanceDue((BigDecimal) row[1]);
		r.setSalesOrder(ar.getSalesOrderNumber());
		return r;
	}

	/**
	 * The open receivables of the customer (of the bill-to when idType is "BILLTO") and currency,
	 * as of the date when given.
	 */
	private List<Object[]> statementRows(String id, String idType, String currency, Date asOf) throws DBAccessException {
		// idType is compared with its spaces removed and case ignored, so "Bill To" selects by
		// bill-to; otherwise the id is the single customer included. A null asOf gives open
		// receivables with their stored due, while a date gives the due as of that day.
		boolean billTo = idType != null && idType.replaceAll(" ", "").equalsIgnoreCase("BILLTO");
		return agingRows(billTo ? null : new String[] { id }, null, billTo ? id : null, currency, asOf != null, asOf);
	}

	public List<CustomerStatementListResult> findStatementById(String id, String idType, String currency, Date asOf, int firstIndex, int maxLength)
			throws DBAccessException {
		List<CustomerStatementListResult> result = new ArrayList<CustomerStatementListResult>();
		// Builds all statement lines, then pages them.
		for (Object[] row : statementRows(id, idType, currency, asOf)) {
			result.add(toStatementRow(row));
		}
		return page(result, firstIndex, maxLength);
	}

	/**
	 * The aging of the statement, one row a currency.
	 */
	public List<CustomerStatementTotalResult> findCustomerStatementsTotal(String id, String idType, Date asOf, String currency)
			throws DBAccessException {
		Map<String, CustomerStatementTotalResult> sums = new LinkedHashMap<String, CustomerStatementTotalResult>();
		for (Object[] row : statementRows(id, idType, currency, asOf)) {
			String rowCurrency = ((AccountsReceivable) row[0]).getCurrency();
			// Builds buckets per currency. The address is looked up once for each new currency,
			// and the row is named after it.
			CustomerStatementTotalResult r = sums.get(rowCurrency);
			if (r == null) {
				r = new CustomerStatementTotalResult();
				r.setCustomerId(id);
				CustomerVendorAddress address = (CustomerVendorAddress) findPoByPk(CustomerVendorAddress.class, id, false);
				r.setCustomerName(address == null ? "" : address.getName());
				r.setCurrency(rowCurrency);
				r.setAsOf(asOf);
				sums.put(rowCurrency, r);
			}
			addToBuckets(r, (BigDecimal) row[1], ((Long) row[2]).longValue());
		}
		return new ArrayList<CustomerStatementTotalResult>(sums.values());
	}

	/**
	 * The statement of the customer for the period: the balance brought forward from before it,
	 * the invoices and the receipts in it, the balance due at its end and the aging then.
	 */
	public CustomerStatementResult getCustomerStatementByDate(String customerId, Date fromDate, Date toDate, String currency) throws DBAccessException {
		CustomerStatementResult r = new CustomerStatementResult();
		r.setCustomerId(customerId);
		r.setCurrency(currency);
		CustomerVendorAddress address = (CustomerVendorAddress) findPoByPk(CustomerVendorAddress.class, customerId, false);
		r.setCustomerName(address == null ? "" : address.getName());
		BigDecimal forward = BigDecimal.ZERO;
		if (fromDate != null) {
			// The balance forward is the total still due at the end of the day before fromDate.
			// One millisecond before that day's start falls on the previous day, which agingRows
			// then extends to its end. With no fromDate, the balance forward stays zero.
			for (Object[] row : statementRows(customerId, null, currency, new Date(BB2Util.getDateWithMinTime(fromDate).getTime() - 1))) {
				forward = forward.add((BigDecimal) row[1]);
			}
		}
		r.setBalanceForward(forward);
		HashMap map = new HashMap();
		map.put("CUSTOMER", customerId);
		// Selects the customer's invoices dated in the period, not cancelled, and in the currency
		// when given; their grand totals sum to the period's invoiced amount.
		String where = " and ar.customerId = :CUSTOMER" + dateRange("ar.dateInvoiced", fromDate, toDate, map) + " and ar.status <> 'CANCELLED'";
		if (has(currency)) {
			where += " and ar.currency = :CURRENCY";
			map.put("CURRENCY", currency.trim());
		}
		List<AccountsReceivableVO> invoices = PVFactory.getInstance().getVOList(query("select ar from AccountsReceivable ar where 1=1" + where
				+ " order by ar.dateInvoiced", map));
		BigDecimal amount = BigDecimal.ZERO;
		for (AccountsReceivableVO invoice : invoices) {
			amount = amount.add(nz(invoice.getGrandTotal()));
		}
		r.setTransactionInvoices(invoices);
		r.setTransactionAmount(amount);
		// the receipts on the customer's invoices (a prepayment's own receipt names no invoice: it
		// is counted when applied), one payment a check run and check number
		HashMap paidMap = new HashMap();
		paidMap.put("CUSTOMER", customerId);
		paidMap.put("TYPE", "R");
		paidMap.put("NONE", "");
		// Receipts are dated by transaction date in the same period and limited to the currency
		// when given.
		String paidWhere = " and gl.customerId = :CUSTOMER and gl.transactionType = :TYPE and gl.invoiceNumber <> :NONE"
				+ dateRange("gl.transactionDate", fromDate, toDate, paidMap);
		if (has(currency)) {
			paidWhere += " and gl.currency = :CURRENCY";
			paidMap.put("CURRENCY", currency.trim());
		}
		List<GeneralLedgerVO> receipts = PVFactory.getInstance().getVOList(query("select gl from GeneralLedger gl where 1=1" + paidWhere
				+ " order by gl.transactionDate, gl.transactionNumber", paidMap));
		Map<String, PaymentInvoicesResult> payments = new LinkedHashMap<String, PaymentInvoicesResult>();
		BigDecimal paid = BigDecimal.ZERO;
		for (GeneralLedgerVO gl : receipts) {
			// Ledger rows with the same check run and check number make one payment, in first-seen
			// order, with the received amount summed and the rows attached.
			String key = gl.getCheckRunNumber() + "|" + gl.getCheckNumber();
			PaymentInvoicesResult payment = payments.get(key);
			if (payment == null) {
				payment = new PaymentInvoicesResult();
				payment.setCheckRunNumber(gl.getCheckRunNumber());
				payment.setCheckNumber(gl.getCheckNumber());
				payment.setAdate(gl.getTransactionDate());
				payments.put(key, payment);
			}
			payment.setReceived(payment.getReceived().add(nz(gl.getReceived())));
			payment.getPaymentInvoices().add(gl);
			paid = paid.add(nz(gl.getReceived()));
		}
		r.setPaymentInvoices(new ArrayList<PaymentInvoicesResult>(payments.values()));
		r.setPaymentAmount(paid);
		r.setServiceCharge(BigDecimal.ZERO);
		// Balance due is the balance forward plus the invoiced amount less the amount received:
		// 100 + 400 − 250 gives 250. No service charge is added.
		r.setBalanceDue(forward.add(amount).subtract(paid));
		// The aging is taken as of toDate; with a null toDate it shows the open receivables with
		// their stored due.
		r.setArAging(findCustomerStatementsTotal(customerId, null, toDate, currency));
		return r;
	}

	/**
	 * The customers with open receivables or open prepayment items, one row a customer and
	 * currency: what is invoiced, paid and due, and what is asked as prepayment, paid, applied and
	 * due (the figures of the customer's statement).
	 */
	public List<AllStatementsListResult> findAllStatements() throws DBAccessException {
		Map<String, AllStatementsListResult> rows = new LinkedHashMap<String, AllStatementsListResult>();
		// First, the open receivables (stored dues, no cut-off) add invoiced, paid and due per
		// customer and currency. Then the open prepayment items add to the same rows, creating
		// rows for customers that only have prepayments.
		for (Object[] row : agingRows(null, null, false, null)) {
			AccountsReceivable ar = (AccountsReceivable) row[0];
			AllStatementsListResult r = statementOf(rows, ar.getCustomerId(), ar.getCurrency());
			r.setArCurrency(ar.getCurrency());
			r.setArTotalDue(nz(r.getArTotalDue()).add(nz(ar.getGrandTotal())));
			r.setArAmountPaid(nz(r.getArAmountPaid()).add(nz(ar.getGrandTotal()).subtract((BigDecimal) row[1])));
			r.setArBalenceDue(nz(r.getArBalenceDue()).add((BigDecimal) row[1]));
			// The row keeps the bill-to of the last receivable read for it.
			r.setBillTo(ar.getBillTo());
		}
		HashMap map = new HashMap();
		map.put("STATUS", "OPEN");
		Set<String> applied = new HashSet<String>();
		// The join gives one row per open item of a prepayment. Item amounts add on every row, but
		// a prepayment's applied amount is added only the first time its number is seen, so a
		// prepayment with three open items counts it once.
		for (Iterator it = queryWithOutOrderBy("select arp, item from ArPrepay arp, ArPrepayItem item where arp.arPrepayNumber = item.pk.arPrepayNumber"
				+ " and item.status = :STATUS order by arp.customerId, arp.arPrepayNumber", map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			ArPrepay arp = (ArPrepay) row[0];
			ArPrepayItem item = (ArPrepayItem) row[1];
			AllStatementsListResult r = statementOf(rows, arp.getCustomerId(), arp.getCurrency());
			r.setPrepayCurrency(arp.getCurrency());
			r.setPrepayTotalDue(nz(r.getPrepayTotalDue()).add(nz(item.getArpiPrepay())));
			r.setPrepayAmountPaid(nz(r.getPrepayAmountPaid()).add(nz(item.getArpiPrepay()).subtract(nz(item.getArpiPrepayDue()))));
			r.setPrepayBalenceDue(nz(r.getPrepayBalenceDue()).add(nz(item.getArpiPrepayDue())));
			if (applied.add(arp.getArPrepayNumber())) {
				r.setPrepayApply(nz(r.getPrepayApply()).add(nz(arp.getArPrepayApply())));
			}
		}
		return new ArrayList<AllStatementsListResult>(rows.values());
	}

	private AllStatementsListResult statementOf(Map<String, AllStatementsListResult> rows, String customerId, String currency)
			throws DBAccessException {
		// Finds or creates the row for a customer and currency. The address is read only when the
		// row is created, and a missing address leaves name and email empty.
		AllStatementsListResult r = rows.get(customerId + "|" + currency);
		if (r == null) {
			r = new AllStatementsListResult();
			r.setCustomerId(customerId);
			CustomerVendorAddress address = (CustomerVendorAddress) findPoByPk(CustomerVendorAddress.class, customerId, false);
			r.setCustomerName(address == null ? "" : address.getName());
			r.setEmail(address == null ? "" : address.getEmail());
			rows.put(customerId + "|" + currency, r);
		}
		return r;
	}

	// ---------------------------------------------------------------- batch receive

	/**
	 * The open receivables and credit memos of the customers included (all when none given) and
	 * not excluded, of the company unit ("0" or none: all) and currency when given, payable in
	 * the range; each with the open prepayment of its sales order, if any.
	 */
	public List<AccountReceivableInfoWithPrepayResult> findARToBatchReceivebyAddressIdSet(String[] includeIds, String[] excludeIds,
			String companyUnitId, String currency, Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = new HashMap();
		// Selects open receivables with something due; credit memos are not excluded.
		String hql = "select ar from AccountsReceivable ar where ar.status = 'OPEN' and ar.amountDue <> 0";
		if (includeIds != null && includeIds.length > 0) {
			hql += " and ar.customerId in (:INCLUDE)";
			map.put("INCLUDE", Arrays.asList(includeIds));
		}
		if (excludeIds != null && excludeIds.length > 0) {
			hql += " and ar.customerId not in (:EXCLUDE)";
			map.put("EXCLUDE", Arrays.asList(excludeIds));
		}
		// A company unit of "0", "ALL" or empty adds no clause.
		if (has(companyUnitId) && !companyUnitId.trim().equals("0")) {
			hql += " and ar.companyUnitId = :UNIT";
			map.put("UNIT", companyUnitId.trim());
		}
		if (has(currency)) {
			hql += " and ar.currency = :CURRENCY";
			map.put("CURRENCY", currency.trim());
		}
		// The range is on the pay date, from the start of the first day to the end of the last.
		if (fromDate != null) {
			hql += " and ar.paydate >= :FROM";
			map.put("FROM", BB2Util.getDateWithMinTime(fromDate));
		}
		if (toDate != null) {
			hql += " and ar.paydate <= :TO";
			map.put("TO", BB2Util.getDateWithMaxTime(toDate));
		}
		List<AccountReceivableInfoWithPrepayResult> result = new ArrayList<AccountReceivableInfoWithPrepayResult>();
		for (Iterator it = queryWithOutOrderBy(hql + " order by ar.customerId, ar.invoiceNumber", map).iterator(); it.hasNext();) {
			AccountsReceivable ar = (AccountsReceivable) it.next();
			AccountReceivableInfoWithPrepayResult r = new AccountReceivableInfoWithPrepayResult();
			r.setCustomerId(ar.getCustomerId());
			r.setCustomerName(ar.getCustomerAddressInfo() == null ? "" : ar.getCustomerAddressInfo().getName());
			r.setInvoiceNumber(ar.getInvoiceNumber());
			r.setSalesOrderNumber(ar.getSalesOrderNumber());
			r.setCompanyUnitId(ar.getCompanyUnitId());
			r.setGrandTotal(ar.getGrandTotal());
			r.setAmountDue(ar.getAmountDue());
			r.setPayDate(ar.getPaydate());
			// For a receivable with a sales order, the open prepayments of that order are queried,
			// one query per receivable, and the first row returned fills the prepayment fields.
			// Without a sales order, those fields stay unset.
			if (has(ar.getSalesOrderNumber())) {
				HashMap so = new HashMap();
				so.put("SO", ar.getSalesOrderNumber());
				List prepays = queryWithOutOrderBy("select arp from ArPrepay arp where arp.salesOrderNumber = :SO and arp.status = 'OPEN'", so);
				if (!prepays.isEmpty()) {
					ArPrepay arp = (ArPrepay) prepays.get(0);
					r.setArpNumber(arp.getArPrepayNumber());
					r.setArPrepay(arp.getArPrepay());
					r.setArPrepayGl(arp.getArPrepayGl());
					r.setArPrepayDue(arp.getArPrepayDue());
					r.setArPrepayApply(arp.getArPrepayApply());
				}
			}
			result.add(r);
		}
		return result;
	}
}
