/*
 * Reads and writes accounts payable records with object queries that take named parameters, on top
 * of the query helpers of BaseDao. It covers payables and debit memos, payable requests, ledger
 * payments of type 'E', audit figures, search lists, aging, statements and batch-payment
 * candidates. Most searches build a where-clause fragment and its parameter map together in one
 * private helper, then hand the same pair to a list method and a matching count method. Aging,
 * statements and aging items all start from agingRows, which works out each payable's due;
 * grouping and paging of those results then happen in memory. Debit memos share the payable table
 * and are told apart only by the number prefix from company settings.
 */
package bb.access.dao;

import bb.access.po.AccountsPayable;
import bb.access.po.AccountsPayableItem;
import bb.access.po.AccountsPayableRequest;
import bb.access.po.ApPrepay;
import bb.access.po.Company;
import bb.access.po.PVFactory;
import bb.access.po.Receiver;
import bb.common.APAgingItemListResult;
import bb.common.APAuditListResult;
import bb.common.APItemListResult;
import bb.common.APSpecialVendorListResult;
import bb.common.AccountAgingTotalResult;
import bb.common.AccountPayableInfoWithPrepayResult;
import bb.common.AccountingTotalMoneyResult;
import bb.common.AccountsPayableInfoVO;
import bb.common.AccountsPayableVO;
import bb.common.BB2Util;
import bb.common.CustomerStatementTotalResult;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.ReceiverItemVO;
import bb.common.ReceiverVO;
import bb.common.RtvShipperInfoVO;
import bb.common.TempArApAgingVO;
import bb.common.VendorStatementListResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Accounts payable: payables and debit memos with their items, payable requests, the payments
 * made on them (the "E" transactions of the general ledger) and their audit figures.
 */
public class AccountAPDao extends BaseDao {

	/**
	 * Milliseconds in one day. Day counts divide a millisecond difference by this and truncate
	 * toward zero, so 36 hours counts as 1 day.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	/**
	 * Joins each item to its payable. Callers append conditions that start with " and", and they
	 * must pass items=true to byDateWhere so that the item conditions can use the alias api.
	 */
	private static final String AP_ITEM = " from AccountsPayableItem api, AccountsPayable ap where api.pk.apNumber = ap.apNumber";

	public AccountAPDao(BB2Account account) {
		super(account);
	}

	/**
	 * Returns a new mutable map with the payable number bound to :AP, so callers can add more keys
	 * such as "CU" or "ON" before querying.
	 */
	private static HashMap apMap(String apNumber) {
		HashMap map = new HashMap();
		map.put("AP", apNumber);
		return map;
	}

	/**
	 * Turns null into zero. Aggregates such as sum() and max() return null over no rows, and
	 * nullable amount columns would otherwise break add and subtract.
	 */
	private static BigDecimal nz(BigDecimal value) {
		return value == null ? BigDecimal.ZERO : value;
	}

	/**
	 * Converts a foreign amount to the local currency by dividing by the exchange rate, rounded
	 * half-up to 2 places. A missing or zero rate leaves the amount unchanged rather than dividing
	 * by zero; for example, 150.00 at rate 1.5 gives 100.00, and at rate 0 it gives 150.00.
	 */
	private static BigDecimal local(BigDecimal amount, BigDecimal exchange) {
		if (exchange == null || exchange.signum() == 0) {
			return nz(amount);
		}
		return nz(amount).divide(exchange, 2, BigDecimal.ROUND_HALF_UP);
	}

	// ---------------------------------------------------------------- payables

	public void addAP(AccountsPayable po) throws DBAccessException {
		add(po, po.getApNumber());
	}

	/**
	 * A debit memo is a payable of its own number.
	 */
	public void addDM(AccountsPayable po) throws DBAccessException {
		// Debit memos go into the same table as payables. Only the prefix check in dmWhere
		// separates them in the lists below.
		add(po, po.getApNumber());
	}

	public void updateAPByPo(AccountsPayable po) throws DBAccessException {
		update(po);
	}

	public AccountsPayable getAPPoByPk(String apNumber) throws DBAccessException {
		return (AccountsPayable) findPoByPk(AccountsPayable.class, apNumber);
	}

	public AccountsPayable getAPPoByCompanyUnit(String apNumber, String companyUnitId) throws DBAccessException {
		HashMap map = apMap(apNumber);
		map.put("CU", companyUnitId);
		return (AccountsPayable) getPo("from AccountsPayable where apNumber = :AP and companyUnitId = :CU", map);
	}

	public boolean isAPExist(String apNumber) throws DBAccessException {
		return isExist("select count(*) from AccountsPayable where apNumber = :AP", apMap(apNumber));
	}

	public String getApStatus(String apNumber) throws DBAccessException {
		return (String) queryObject("select status from AccountsPayable where apNumber = :AP", apMap(apNumber));
	}

	/**
	 * The value of one property of the payable, e.g. "terms".
	 */
	public Object getCertainColumnValueFromAP(String property, String apNumber) throws DBAccessException {
		// The property name is placed into the query text, so it must name a property of
		// AccountsPayable; only the payable number is bound as a parameter.
		return queryObject("select ap." + property + " from AccountsPayable ap where ap.apNumber = :AP", apMap(apNumber));
	}

	public boolean isAPIByPartPKExistent(PartPK partPk, String partFrom) throws DBAccessException {
		// Checks for any payable item of the part number and type; partFrom narrows the check only
		// when it is non-empty.
		String hql = "select count(*) from AccountsPayableItem where partNumber = :PN and partType = :PA";
		HashMap map = new HashMap();
		map.put("PN", partPk.getPartNumber());
		map.put("PA", partPk.getPartType());
		if (BB2Util.isNotEmptyString(partFrom)) {
			hql += " and partFrom = :PF";
			map.put("PF", partFrom);
		}
		return isExist(hql, map);
	}

	public boolean isAddressIdUsedInAP(String addressId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", addressId);
		return isExist("select count(*) from AccountsPayable where vendorId = :ID", map);
	}

	/**
	 * Length of the longest payable number that starts with the text, 0 when none does.
	 */
	public int getCurrentAPNumberLength(String apLike) throws DBAccessException {
		HashMap map = new HashMap();
		// A null prefix becomes just "%", which matches every number, so the result is then the
		// length of the longest payable number in the table.
		map.put("AP", (apLike == null ? "" : apLike) + "%");
		Object length = queryObject("select max(length(apNumber)) from AccountsPayable where apNumber like :AP", map);
		// Goes through Number so that whatever numeric type the database returns for max(length())
		// can be read; no matching rows gives null and so 0.
		return length == null ? 0 : ((Number) length).intValue();
	}

	/**
	 * The highest payable number of the prefix and year with the given digits after the prefix
	 * (the year's included), e.g. "AP", "24" and 6 match "AP240041".
	 */
	public String getMaxAPNumber(String prefix, String year, int digits) throws DBAccessException {
		// The length filter is what makes max() on text give the numerically highest number. With
		// the length fixed at prefix plus digits (e.g. 2+6=8), "AP240041" compares correctly
		// against "AP240009", and a 7-character "AP24009" is left out.
		HashMap map = new HashMap();
		map.put("AP", prefix + year + "%");
		map.put("LEN", new Integer(prefix.length() + digits));
		// Returns null when no number of that prefix, year and length exists.
		return (String) queryObject("select max(apNumber) from AccountsPayable where apNumber like :AP and length(apNumber) = :LEN", map);
	}

	// ---------------------------------------------------------------- payable requests

	public void addAPR(AccountsPayableRequest po) throws DBAccessException {
		add(po, po.getAprNumber());
	}

	public void updateAPRByPo(AccountsPayableRequest po) throws DBAccessException {
		update(po);
	}

	public AccountsPayableRequest getAPRPoByPk(String aprNumber) throws DBAccessException {
		return (AccountsPayableRequest) findPoByPk(AccountsPayableRequest.class, aprNumber);
	}

	public boolean isAPRExist(String aprNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("APR", aprNumber);
		return isExist("select count(*) from AccountsPayableRequest where aprNumber = :APR", map);
	}

	public int getCurrentAPRNumberLength(String aprLike) throws DBAccessException {
		HashMap map = new HashMap();
		// Works like getCurrentAPNumberLength, but on payable request numbers.
		map.put("APR", (aprLike == null ? "" : aprLike) + "%");
		Object length = queryObject("select max(length(aprNumber)) from AccountsPayableRequest where aprNumber like :APR", map);
		return length == null ? 0 : ((Number) length).intValue();
	}

	public String getMaxAPRNumber(String prefix, String year, int digits) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("APR", prefix + year + "%");
		map.put("LEN", new Integer(prefix.length() + digits));
		// Works like getMaxAPNumber, but on payable request numbers: a fixed length keeps the text
		// max in numeric order, and the result is null when none match.
		return (String) queryObject("select max(aprNumber) from AccountsPayableRequest where aprNumber like :APR and length(aprNumber) = :LEN", map);
	}

	// ---------------------------------------------------------------- payments

	/**
	 * The sum paid on the payable by its payment transactions.
	 */
	public BigDecimal getTotalPaid(String apNumber) throws DBAccessException {
		// Only ledger rows of type 'E' count as payments on the payable; no such rows gives zero
		// rather than null.
		return nz((BigDecimal) queryObject("select sum(gl.paid) from GeneralLedger gl where gl.accountsPayableNumber = :AP "
				+ " and gl.transactionType = 'E'", apMap(apNumber)));
	}

	/**
	 * The payment transactions of the payable.
	 */
	public List findAPPayments(String apNumber, int firstIndex, int maxLength) throws DBAccessException {
		// Paged by firstIndex and maxLength and ordered by transaction number; PVFactory turns the
		// ledger rows into value objects.
		return PVFactory.getInstance().getVOList(query("from GeneralLedger gl where gl.accountsPayableNumber = :AP"
				+ " and gl.transactionType = 'E' order by gl.transactionNumber", apMap(apNumber), firstIndex, maxLength));
	}

	/**
	 * The date of the last payment on the payable, null when none was made.
	 */
	public Date getLastPaidDate(String apNumber) throws DBAccessException {
		// The max() over no payment rows is null, which is what marks a payable that was never
		// paid.
		return (Date) queryObject("select max(gl.transactionDate) from GeneralLedger gl where gl.accountsPayableNumber = :AP "
				+ " and gl.transactionType = 'E'", apMap(apNumber));
	}

	/**
	 * What is still due on the open payables whose pay date is between the dates, in the local
	 * currency; of the company unit when one is given.
	 */
	public BigDecimal findApTotalDueByDate(String companyUnitId, Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = new HashMap();
		// Each payable's due is divided by its own exchange rate inside the query, so payables in
		// different currencies add up in local terms.
		String hql = "select sum(ap.due / ap.exchange) from AccountsPayable ap where ap.status = 'OPEN'";
		if (fromDate != null) {
			hql += " and ap.payDate >= :FDATE";
			// The from date is widened to the start of its day and the to date to the end of its
			// day, so both bounds are whole days; a null date leaves that side open.
			map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
		}
		if (toDate != null) {
			hql += " and ap.payDate <= :TDATE";
			map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
		}
		if (BB2Util.isNotEmptyString(companyUnitId)) {
			hql += " and ap.companyUnitId = :CU";
			map.put("CU", companyUnitId);
		}
		return nz((BigDecimal) queryObject(hql, map));
	}

	private List paidRows() throws DBAccessException {
		// The window starts exactly 12 months before now, time of day included. Each row is
		// vendorId, paid, exchange, apDate, datePaid, and both callers read the columns by these
		// positions.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -12);
		HashMap map = new HashMap();
		map.put("FDATE", cal.getTime());
		// Leaves out cancelled payables and those with nothing paid, so the sums below count only
		// real payments in the window.
		return queryWithOutOrderBy("select ap.vendorId, ap.paid, ap.exchange, ap.apDate, ap.datePaid from AccountsPayable ap "
				+ " where ap.datePaid >= :FDATE and ap.paid <> 0 and ap.status <> 'CANCELLED'", map);
	}

	/**
	 * The amount each vendor was paid in the last 12 months, in the local currency.
	 */
	public Map findAddress12APMonthMoney() throws DBAccessException {
		Map result = new HashMap();
		// Builds a map from vendor id to the total paid in local currency. A vendor's first row
		// starts its total; later rows add to it.
		for (Iterator it = paidRows().iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			BigDecimal old = (BigDecimal) result.get(row[0]);
			// For example, rows of 200.00 at rate 2 and 50.00 with no rate give the vendor 100.00
			// + 50.00 = 150.00.
			BigDecimal paid = local((BigDecimal) row[1], (BigDecimal) row[2]);
			result.put(row[0], old == null ? paid : old.add(paid));
		}
		return result;
	}

	/**
	 * For each vendor, the amounts paid in the last 12 months times the days from the payable to
	 * its payment, summed; over the amount paid it gives the average days to pay.
	 */
	public Map findAddress12APMonthNDays() throws DBAccessException {
		Map result = new HashMap();
		for (Iterator it = paidRows().iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			Date from = (Date) row[3];
			Date paidDate = (Date) row[4];
			// Rows missing either date add nothing here, although findAddress12APMonthMoney still
			// counts their amounts.
			if (from == null || paidDate == null) {
				continue;
			}
			// Both dates are moved to the start of their day first, so time of day cannot change
			// the count. A payment dated before its payable counts as 0 days rather than a
			// negative number.
			long days = Math.max(0, (BB2Util.getDateWithMinTime(paidDate).getTime() - BB2Util.getDateWithMinTime(from).getTime()) / DAY);
			// Weights the days by the local amount. For example, 200.00 at rate 2 paid 30 days
			// after the payable date adds 100.00 × 30 = 3000; a total of 3000 over 100.00 paid
			// gives 30 days on average.
			BigDecimal nDays = local((BigDecimal) row[1], (BigDecimal) row[2]).multiply(new BigDecimal(days));
			BigDecimal old = (BigDecimal) result.get(row[0]);
			result.put(row[0], old == null ? nDays : old.add(nDays));
		}
		return result;
	}

	// ---------------------------------------------------------------- audit

	/**
	 * The amounts of each payable of the list, to be checked against its items and ledger.
	 */
	public List<APAuditListResult> findAPAuditListResults(List<String> apNumbers) throws DBAccessException {
		List<APAuditListResult> result = new ArrayList<APAuditListResult>();
		// Returns an empty list for a null or empty input without querying, so no in-clause is
		// ever run with no values.
		if (apNumbers == null || apNumbers.isEmpty()) {
			return result;
		}
		HashMap map = new HashMap();
		// The input is copied into a new ArrayList before it is bound to the in-list parameter.
		map.put("APS", new ArrayList<String>(apNumbers));
		List list = queryWithOutOrderBy("from AccountsPayable ap where ap.apNumber in (:APS) order by ap.apNumber", map);
		for (Iterator it = list.iterator(); it.hasNext();) {
			AccountsPayable ap = (AccountsPayable) it.next();
			APAuditListResult r = new APAuditListResult();
			r.setApNumber(ap.getApNumber());
			r.setVendorID(ap.getVendorId());
			r.setStatus(ap.getStatus());
			r.setCurrency(ap.getCurrency());
			// Missing amounts become zero and a missing exchange rate becomes 1, so the audit can
			// compare figures without checking for null.
			r.setApNet(nz(ap.getApNet()));
			r.setApTotal(nz(ap.getApTotal()));
			r.setApFreight(nz(ap.getApFreight()));
			r.setApTax(nz(ap.getApTax()));
			r.setApPaid(nz(ap.getPaid()));
			r.setApDue(nz(ap.getDue()));
			r.setVendorTotal(nz(ap.getVendorTotal()));
			r.setExchange(ap.getExchange() == null ? BigDecimal.ONE : ap.getExchange());
			// Marks payables that carry a nonzero vendor invoice total, as opposed to a null or
			// zero one.
			r.setPaybyVendorInvoiceTotal(ap.getVendorTotal() != null && ap.getVendorTotal().signum() != 0);
			result.add(r);
		}
		return result;
	}

	/**
	 * The net of each payable summed from its items.
	 */
	public HashMap<String, BigDecimal> getCalcNet(Object[] apNumbers) throws DBAccessException {
		// Maps payable number to the sum of its items' net. A payable with no items gets no entry
		// at all, not zero, so callers must handle a missing key.
		HashMap<String, BigDecimal> result = new HashMap<String, BigDecimal>();
		if (apNumbers == null || apNumbers.length == 0) {
			return result;
		}
		HashMap map = new HashMap();
		// The array is copied into an ArrayList so it can be bound to the in-list parameter.
		map.put("APS", new ArrayList(Arrays.asList(apNumbers)));
		for (Iterator it = queryWithOutOrderBy("select api.pk.apNumber, sum(api.apNet) from AccountsPayableItem api "
				+ " where api.pk.apNumber in (:APS) group by api.pk.apNumber", map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			result.put((String) row[0], nz((BigDecimal) row[1]));
		}
		return result;
	}

	// ---------------------------------------------------------------- payable and debit memo lists

	private static String like(String value) {
		// Makes a prefix match from the trimmed text. The caller must pass a non-null value;
		// callers turn null into "" first, which becomes "%" and matches everything.
		return value.trim() + "%";
	}

	private static boolean has(String value) {
		// True only for text that is non-empty and not "ALL" in any letter case; "ALL" counts the
		// same as no filter.
		return BB2Util.isNotEmptyString(value) && !value.trim().equalsIgnoreCase("ALL");
	}

	private String dmPrefix() throws DBAccessException {
		// Reads the company settings on every call. It falls back to "DM" when there are no
		// settings or no prefix, and otherwise trims the prefix.
		Company co = new CompanySettingsDao(getBB2Account()).getCompanySettingsPO();
		return co == null || BB2Util.isEmptyString(co.getDmPrefix()) ? "DM" : co.getDmPrefix().trim();
	}

	/**
	 * Only debit memos when dm, else only payables.
	 */
	private String dmWhere(boolean dm, HashMap map) throws DBAccessException {
		// The prefix parameter is bound in both cases. Any number that starts with the prefix
		// counts as a debit memo, and every other number counts as a payable.
		map.put("DMPREFIX", dmPrefix() + "%");
		return dm ? " and ap.apNumber like :DMPREFIX" : " and ap.apNumber not like :DMPREFIX";
	}

	/**
	 * The date property that dateType names: paid, pay (due), vendor invoice or received date,
	 * else the payable date.
	 */
	private static String apDateProperty(String dateType) {
		// Matches substrings of the upper-cased type in a fixed order, and the first match wins.
		// For example, "datePaid" gives ap.datePaid, "dueDate" gives ap.payDate, "receivedDate"
		// gives ap.dateReceived, and null or anything else gives ap.apDate.
		String type = dateType == null ? "" : dateType.toUpperCase();
		if (type.indexOf("PAID") >= 0) {
			return "ap.datePaid";
		}
		if (type.indexOf("PAY") >= 0 || type.indexOf("DUE") >= 0) {
			return "ap.payDate";
		}
		if (type.indexOf("INVOICE") >= 0) {
			return "ap.vendorInvoiceDate";
		}
		if (type.indexOf("RECEIV") >= 0) {
			return "ap.dateReceived";
		}
		return "ap.apDate";
	}

	private static String dateRange(String property, Date fromDate, Date toDate, HashMap map) {
		// The parameter names FDATE and TDATE are fixed, so one query map can hold only one date
		// range; a second call on the same map would overwrite the first.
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

	private static String statusWhere(String status, HashMap map) {
		// An empty status or "ALL" adds no condition; any other value must match the stored status
		// exactly after trimming.
		if (!has(status)) {
			return "";
		}
		map.put("STATUS", status.trim());
		return " and ap.status = :STATUS";
	}

	/**
	 * The list row of the payable.
	 */
	private AccountsPayableInfoVO toInfo(AccountsPayable ap) {
		// Copies the payable field by field into the list row; the customer address is converted
		// through PVFactory only when present and is otherwise left unset.
		AccountsPayableInfoVO info = new AccountsPayableInfoVO();
		info.setApNumber(ap.getApNumber());
		info.setPoNumber(ap.getPoNumber());
		info.setReceiverNumber(ap.getReceiverNumber());
		info.setVendorId(ap.getVendorId());
		info.setApDate(ap.getApDate());
		info.setBatch(ap.getBatch());
		info.setLastChangeUser(ap.getLastChangeUser());
		info.setLastChangeDate(ap.getLastChangeDate());
		info.setAdate(ap.getAdate());
		info.setOrigin(ap.getOrigin());
		info.setApNetSet(ap.getApNetSet());
		info.setApTaxSet(ap.getApTaxSet());
		info.setApSub(ap.getApSub());
		info.setApRecieved(ap.getApRecieved());
		info.setApOpen(ap.getApOpen());
		info.setApDiscount(ap.getApDiscount());
		info.setApNet(ap.getApNet());
		info.setApTax(ap.getApTax());
		info.setApFreight(ap.getApFreight());
		info.setApTotal(ap.getApTotal());
		info.setApPaidRcv(ap.getApPaidRcv());
		info.setApPaidGl(ap.getApPaidGl());
		info.setApGl1Recorded(ap.getApGl1Recorded());
		info.setApGl2Paid(ap.getApGl2Paid());
		info.setChangeOrder(ap.getChangeOrder());
		info.setStatus(ap.getStatus());
		info.setCollect(ap.getCollect());
		info.setFreightWho(ap.getFreightWho());
		info.setReceivedBy(ap.getReceivedBy());
		info.setDateReceived(ap.getDateReceived());
		info.setDeliveredTo(ap.getDeliveredTo());
		info.setFreightBill(ap.getFreightBill());
		info.setShippedVia(ap.getShippedVia());
		info.setCarrier(ap.getCarrier());
		info.setCarrierAccount(ap.getCarrierAccount());
		info.setTracking(ap.getTracking());
		info.setIncoterm(ap.getIncoterm());
		info.setIncotermPlacePort(ap.getIncotermPlacePort());
		info.setCurrency(ap.getCurrency());
		info.setExchange(ap.getExchange());
		info.setTerms(ap.getTerms());
		info.setTermsDiscountPercent(ap.getTermsDiscountPercent());
		info.setTermsDiscountDay(ap.getTermsDiscountDay());
		info.setBuyer(ap.getBuyer());
		info.setRequestor(ap.getRequestor());
		info.setProject(ap.getProject());
		info.setReldoc(ap.getReldoc());
		info.setDebitAccount(ap.getDebitAccount());
		info.setBp(ap.getBp());
		info.setComments(ap.getComments());
		info.setNotes(ap.getNotes());
		info.setTermsDiscount(ap.getTermsDiscount());
		info.setDue(ap.getDue());
		info.setVendorInvoice(ap.getVendorInvoice());
		info.setVendorPackage(ap.getVendorPackage());
		info.setVendorTotal(ap.getVendorTotal());
		info.setVendorInvoiceDate(ap.getVendorInvoiceDate());
		info.setPayDate(ap.getPayDate());
		info.setDatePaid(ap.getDatePaid());
		info.setCheckNumber(ap.getCheckNumber());
		info.setPaid(ap.getPaid());
		info.setItran(ap.getItran());
		info.setEtran(ap.getEtran());
		info.setCompanyUnitId(ap.getCompanyUnitId());
		info.setVersion(ap.getVersion());
		if (ap.getCustomerAddressInfo() != null) {
			info.setCustomerAddressInfo((CustomerVendorAddressInfoVO) PVFactory.getInstance().getVO(ap.getCustomerAddressInfo()));
		}
		return info;
	}

	private List<AccountsPayableInfoVO> apList(String where, HashMap map, int firstIndex, int maxLength) throws DBAccessException {
		// "where 1=1" lets every fragment begin with " and", even when no other condition applies.
		// Numbers sort newest first in text order, and firstIndex and maxLength are passed to
		// query for paging.
		List list = query("select ap from AccountsPayable ap where 1=1" + where + " order by ap.apNumber desc", map, firstIndex, maxLength);
		List<AccountsPayableInfoVO> result = new ArrayList<AccountsPayableInfoVO>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			result.add(toInfo((AccountsPayable) it.next()));
		}
		return result;
	}

	private int apCount(String where, HashMap map) throws DBAccessException {
		// Uses the same fragment and map as apList, so a count and its list always apply the same
		// conditions.
		return getCount("select count(*) from AccountsPayable ap where 1=1" + where, map);
	}

	/**
	 * The money of the payables, one row a currency.
	 */
	private Collection<AccountingTotalMoneyResult> apTotals(String where, HashMap map) throws DBAccessException {
		// The currency must stay the first column and the group key; the loop below reads the sums
		// by position in this exact order.
		List list = queryWithOutOrderBy("select ap.currency, sum(ap.apSub), sum(ap.apRecieved), sum(ap.apOpen), sum(ap.apDiscount),"
				+ " sum(ap.apNet), sum(ap.apTax), sum(ap.apFreight), sum(ap.apTotal), sum(ap.paid), sum(ap.due)"
				+ " from AccountsPayable ap where 1=1" + where + " group by ap.currency", map);
		List<AccountingTotalMoneyResult> result = new ArrayList<AccountingTotalMoneyResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			AccountingTotalMoneyResult r = new AccountingTotalMoneyResult();
			r.setCurrency((String) row[0]);
			r.setUnitTotal(nz((BigDecimal) row[1]));
			r.setShipTotal(nz((BigDecimal) row[2]));
			r.setOpenTotal(nz((BigDecimal) row[3]));
			r.setDiscountTotal(nz((BigDecimal) row[4]));
			// The net sum at index 5 fills both the sub-net total and the total net.
			r.setSubNetTotal(nz((BigDecimal) row[5]));
			r.setTotalNet(nz((BigDecimal) row[5]));
			r.setTotalTax(nz((BigDecimal) row[6]));
			r.setFreightTotal(nz((BigDecimal) row[7]));
			r.setGrandTotal(nz((BigDecimal) row[8]));
			r.setTotalPaid(nz((BigDecimal) row[9]));
			r.setAmountDue(nz((BigDecimal) row[10]));
			result.add(r);
		}
		return result;
	}

	public AccountsPayableVO findAPByPk(String apNumber) throws DBAccessException {
		return (AccountsPayableVO) findByPk(AccountsPayable.class, apNumber);
	}

	public List<AccountsPayableInfoVO> findOpenAPsByApNumber(String apNumberLike, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// The fragment writes its parameters into map, so the map must be created before the call
		// and passed on with the fragment.
		return apList(openByNumberWhere(apNumberLike, map), map, firstIndex, maxLength);
	}

	public int getOpenAPsCountByApNumber(String apNumberLike) throws DBAccessException {
		HashMap map = new HashMap();
		return apCount(openByNumberWhere(apNumberLike, map), map);
	}

	private String openByNumberWhere(String apNumberLike, HashMap map) throws DBAccessException {
		// A null prefix turns into "%", which lists every open payable; debit memos are left out.
		map.put("NUMBER", like(apNumberLike == null ? "" : apNumberLike));
		return " and ap.apNumber like :NUMBER and ap.status = 'OPEN'" + dmWhere(false, map);
	}

	public List<AccountsPayableInfoVO> findAPsByVendorInvoice(String vendorInvoiceLike, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// The list and count methods build the same prefix pattern, so their results agree.
		map.put("INVOICE", like(vendorInvoiceLike == null ? "" : vendorInvoiceLike));
		return apList(" and ap.vendorInvoice like :INVOICE", map, firstIndex, maxLength);
	}

	public int getAPsCountByVendorInvoice(String vendorInvoiceLike) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("INVOICE", like(vendorInvoiceLike == null ? "" : vendorInvoiceLike));
		return apCount(" and ap.vendorInvoice like :INVOICE", map);
	}

	public List<AccountsPayableInfoVO> findDMsByDMNumber(String dmNumberLike, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("NUMBER", like(dmNumberLike == null ? "" : dmNumberLike));
		// The same prefix lookup as for payables, but limited to numbers that start with the debit
		// memo prefix.
		return apList(" and ap.apNumber like :NUMBER" + dmWhere(true, map), map, firstIndex, maxLength);
	}

	public int getDMsCountByDMNumber(String dmNumberLike) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("NUMBER", like(dmNumberLike == null ? "" : dmNumberLike));
		return apCount(" and ap.apNumber like :NUMBER" + dmWhere(true, map), map);
	}

	public List<AccountsPayableInfoVO> findDMsByDate(String vendorId, String status, Date fromDate, Date toDate, int firstIndex, int maxLength)
			throws DBAccessException {
		HashMap map = new HashMap();
		return apList(dmByDateWhere(vendorId, status, fromDate, toDate, map), map, firstIndex, maxLength);
	}

	public int getDMsCountByDate(String vendorId, String status, Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = new HashMap();
		return apCount(dmByDateWhere(vendorId, status, fromDate, toDate, map), map);
	}

	private String dmByDateWhere(String vendorId, String status, Date fromDate, Date toDate, HashMap map) throws DBAccessException {
		// Debit memos of the status, apDate range and vendor-id prefix; each filter applies only
		// when its value is given.
		String hql = dmWhere(true, map) + statusWhere(status, map) + dateRange("ap.apDate", fromDate, toDate, map);
		if (BB2Util.isNotEmptyString(vendorId)) {
			hql += " and ap.vendorId like :VENDOR";
			map.put("VENDOR", like(vendorId));
		}
		return hql;
	}

	/**
	 * The general payable search. The part number, part type and product code go by the
	 * payable's items (by the item api itself when items); clientMap's "currency", when given,
	 * limits the currency.
	 */
	private String byDateWhere(String apNumber, String partNumber, String partType, String accountNumber, String companyUnitId,
			String vendorId, String vendorInvoice, String status, String dateType, Date fromDate, Date toDate, String productCode,
			Map clientMap, HashMap map, boolean items) {
		// Builds the shared search fragment. The date range uses the column that dateType selects,
		// and the status is ignored when empty or "ALL".
		String hql = statusWhere(status, map) + dateRange(apDateProperty(dateType), fromDate, toDate, map);
		String[][] likes = { { "ap.apNumber", apNumber }, { "ap.debitAccount", accountNumber }, { "ap.vendorId", vendorId },
				{ "ap.vendorInvoice", vendorInvoice } };
		// Each prefix filter gets a parameter named after its position (LIKE0 to LIKE3), so the
		// filters in use never clash; empty values are skipped.
		for (int i = 0; i < likes.length; i++) {
			if (BB2Util.isNotEmptyString(likes[i][1])) {
				hql += " and " + likes[i][0] + " like :LIKE" + i;
				map.put("LIKE" + i, like(likes[i][1]));
			}
		}
		// A company unit of "0" (or empty) means all units.
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equals("0")) {
			hql += " and ap.companyUnitId = :UNIT";
			map.put("UNIT", companyUnitId.trim());
		}
		String item = "";
		if (BB2Util.isNotEmptyString(partNumber)) {
			item += " and api.partNumber like :PN";
			map.put("PN", like(partNumber));
		}
		if (has(partType)) {
			item += " and api.partType = :PA";
			map.put("PA", partType.trim());
		}
		if (BB2Util.isNotEmptyString(productCode)) {
			item += " and api.productCode like :PCODE";
			map.put("PCODE", like(productCode));
		}
		// With items, the conditions apply to the joined item itself, so a row matches only when
		// that item matches. Without items, an exists subquery keeps one row per payable that has
		// at least one matching item.
		if (items) {
			hql += item;
		} else if (item.length() > 0) {
			hql += " and exists (select api.pk from AccountsPayableItem api where api.pk.apNumber = ap.apNumber" + item + ")";
		}
		// The currency comes from the caller's map under "currency", and "ALL" or empty means
		// every currency.
		Object currency = clientMap == null ? null : clientMap.get("currency");
		if (currency != null && has(currency.toString())) {
			hql += " and ap.currency = :CURRENCY";
			map.put("CURRENCY", currency.toString().trim());
		}
		return hql;
	}

	public List<AccountsPayableInfoVO> findApByDate(String partNumber, String partType, String accountNumber, String companyUnitId,
			String vendorId, String vendorInvoice, String status, String dateType, Date fromDate, Date toDate, String productCode,
			Map clientMap, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Passes null as the payable number, so only findAPTotalMoneyByDate ever filters by
		// payable-number prefix.
		return apList(byDateWhere(null, partNumber, partType, accountNumber, companyUnitId, vendorId, vendorInvoice, status, dateType,
				fromDate, toDate, productCode, clientMap, map, false), map, firstIndex, maxLength);
	}

	/**
	 * The items of the general payable search (the AP search by date), one row an item.
	 */
	public List<APItemListResult> findApItemsByDate(String partNumber, String partType, String accountNumber, String companyUnitId,
			String vendorId, String vendorInvoice, String status, String dateType, Date fromDate, Date toDate, String productCode,
			Map clientMap, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Each row is an Object[] with the item at index 0 and its payable at 1, matching "select
		// api, ap". Rows are ordered newest payable first, then by item number.
		List list = query("select api, ap" + AP_ITEM + byDateWhere(null, partNumber, partType, accountNumber, companyUnitId, vendorId,
				vendorInvoice, status, dateType, fromDate, toDate, productCode, clientMap, map, true)
				+ " order by ap.apNumber desc, api.pk.apItemNumber", map, firstIndex, maxLength);
		List<APItemListResult> result = new ArrayList<APItemListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			AccountsPayableItem api = (AccountsPayableItem) row[0];
			AccountsPayable ap = (AccountsPayable) row[1];
			APItemListResult r = new APItemListResult();
			r.setApNumber(ap.getApNumber());
			r.setApItemNumber(api.getPk().getApItemNumber());
			r.setDateReceived(ap.getDateReceived());
			r.setVendorId(ap.getVendorId());
			r.setVendorInvoice(ap.getVendorInvoice());
			r.setOurPoNumber(ap.getPoNumber());
			r.setReceiverNumber(api.getReceiverNumber());
			r.setPartNumber(api.getPartNumber());
			r.setPartType(api.getPartType());
			r.setPartFrom(api.getPartFrom());
			r.setDescription(api.getDescription());
			r.setProductCode(api.getProductCode());
			r.setQtyOrdered(api.getQuantity());
			r.setQtyReceived(api.getQtyReceived());
			r.setCost(api.getCost());
			r.setDiscount(api.getDiscount());
			r.setTaxRate(api.getTaxRate());
			// The extended price shown is the item's net amount.
			r.setExtPrice(api.getApNet());
			r.setDue(api.getDue());
			r.setCurrency(ap.getCurrency());
			r.setPayDate(ap.getPayDate());
			r.setDatePaid(ap.getDatePaid());
			r.setDebitAccount(ap.getDebitAccount());
			r.setStatus(ap.getStatus());
			result.add(r);
		}
		return result;
	}

	public int getApByDateCount(String partNumber, String partType, String accountNumber, String companyUnitId, String vendorId,
			String vendorInvoice, String status, String dateType, Date fromDate, Date toDate, String productCode, Map clientMap)
			throws DBAccessException {
		HashMap map = new HashMap();
		// Counts rows of the item-to-payable join with the item filters applied, the same rows
		// that findApItemsByDate pages through.
		return getCount("select count(*)" + AP_ITEM + byDateWhere(null, partNumber, partType, accountNumber, companyUnitId, vendorId,
				vendorInvoice, status, dateType, fromDate, toDate, productCode, clientMap, map, true), map);
	}

	public Collection<AccountingTotalMoneyResult> findAPTotalMoneyByDate(String apNumber, String partNumber, String partType,
			String accountNumber, String companyUnitId, String vendorId, String vendorInvoice, String status, String dateType,
			Date fromDate, Date toDate, String productCode, Map clientMap) throws DBAccessException {
		HashMap map = new HashMap();
		return apTotals(byDateWhere(apNumber, partNumber, partType, accountNumber, companyUnitId, vendorId, vendorInvoice, status, dateType,
				fromDate, toDate, productCode, clientMap, map, false), map);
	}

	/**
	 * The payable totals of the vendors that have a special vendor code, one row a vendor and
	 * currency.
	 */
	public List<APSpecialVendorListResult> findSpecialVendorApByDate(String status, String dateType, Date fromDate, Date toDate,
			int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// One row per vendor and currency with the summed payable total; the grouped rows are
		// paged by firstIndex and maxLength.
		List list = queryWithOutOrderBy("select ap.vendorId, ap.currency, sum(ap.apTotal) from AccountsPayable ap where 1=1"
				+ specialVendorWhere(status, dateType, fromDate, toDate, map) + " group by ap.vendorId, ap.currency order by ap.vendorId",
				map, firstIndex, maxLength);
		List<APSpecialVendorListResult> result = new ArrayList<APSpecialVendorListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			APSpecialVendorListResult r = new APSpecialVendorListResult();
			r.setVendorId((String) row[0]);
			r.setCurrency((String) row[1]);
			r.setApTotal(nz((BigDecimal) row[2]));
			result.add(r);
		}
		return result;
	}

	public int getSpecialVendorApByDateCount(String status, String dateType, Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = new HashMap();
		// Counts the groups by fetching every vendor-and-currency group and taking the size of the
		// list.
		return queryWithOutOrderBy("select ap.vendorId, ap.currency from AccountsPayable ap where 1=1"
				+ specialVendorWhere(status, dateType, fromDate, toDate, map) + " group by ap.vendorId, ap.currency", map).size();
	}

	private static String specialVendorWhere(String status, String dateType, Date fromDate, Date toDate, HashMap map) {
		// A special vendor is one whose address record has a special vendor code that is neither
		// null nor empty.
		return statusWhere(status, map) + dateRange(apDateProperty(dateType), fromDate, toDate, map)
				+ " and ap.vendorId in (select cva.id from CustomerVendorAddress cva where cva.specialVendorCode is not null"
				+ " and cva.specialVendorCode <> '')";
	}

	// ---------------------------------------------------------------- receivings and returns to bill

	/**
	 * The receivers, with only their items not on a payable yet, of the vendor, currency,
	 * vendor invoice and purchase order given (prefixes, all when empty), received in the range.
	 */
	public List<ReceiverVO> findReceiverItemsWithOutAP(String vendorId, String currency, String vendorInvoice, Date fromDate, Date toDate,
			String poNumber, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// The exists clause keeps receivers with at least one item whose payable number is null or
		// empty; the received-date range is added to the query text straight away.
		String hql = "select rc from Receiver rc where exists (select ri.pk from ReceiverItem ri where ri.pk.receiverNumber = rc.receiverNumber"
				+ " and (ri.accountPayableNumber is null or ri.accountPayableNumber = ''))" + dateRange("rc.dateReceived", fromDate, toDate, map);
		String[][] likes = { { "rc.vendorId", vendorId }, { "rc.currency", currency }, { "rc.vendorInvoice", vendorInvoice },
				{ "rc.purchaseOrderNumber", poNumber } };
		// Vendor, currency, vendor invoice and PO number are each matched by prefix under LIKE0 to
		// LIKE3, and empty values add no filter.
		for (int i = 0; i < likes.length; i++) {
			if (BB2Util.isNotEmptyString(likes[i][1])) {
				hql += " and " + likes[i][0] + " like :LIKE" + i;
				map.put("LIKE" + i, like(likes[i][1]));
			}
		}
		List list = query(hql + " order by rc.receiverNumber", map, firstIndex, maxLength);
		List<ReceiverVO> result = new ArrayList<ReceiverVO>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			ReceiverVO vo = (ReceiverVO) PVFactory.getInstance().getVO((Receiver) it.next());
			// Items already billed are removed from the converted value object, so each receiver
			// keeps only its unbilled items. This relies on the VO's item collection supporting
			// Iterator.remove.
			for (Iterator items = vo.getReceiverItem().iterator(); items.hasNext();) {
				if (BB2Util.isNotEmptyString(((ReceiverItemVO) items.next()).getAccountPayableNumber())) {
					items.remove();
				}
			}
			result.add(vo);
		}
		return result;
	}

	/**
	 * The return to vendor shippers no debit memo is made for yet.
	 */
	public List<RtvShipperInfoVO> findRtvShippersWithoutDM(int firstIndex, int maxLength) throws DBAccessException {
		// Lists shippers whose payable number is null or empty, newest shipper number first.
		return PVFactory.getInstance().getVOList(query("from RtvShipperInfo rs where rs.apNumber is null or rs.apNumber = ''"
				+ " order by rs.rtvShipperNumber desc", firstIndex, maxLength));
	}

	public int getRtvShippersWithoutDMCount() throws DBAccessException {
		return getCount("select count(*) from RtvShipperInfo rs where rs.apNumber is null or rs.apNumber = ''", null);
	}

	// ---------------------------------------------------------------- aging

	/**
	 * The payables open on the date (today unless asOf) of the vendors included (all when none
	 * given) and not excluded, each with what it still owes then: dated on or before the date,
	 * less the payments made by then. Each row holds the payable, its due and its days past due.
	 */
	private List<Object[]> agingRows(String[] includeIds, String[] excludeIds, boolean asOf, Date date) throws DBAccessException {
		// Calls the currency-aware version with no currency filter.
		return agingRows(includeIds, excludeIds, null, asOf, date);
	}

	/**
	 * The rows of the aging, only those of the currency when given.
	 */
	private List<Object[]> agingRows(String[] includeIds, String[] excludeIds, String currency, boolean asOf, Date date) throws DBAccessException {
		// The cutoff is the end of the given day in as-of mode; in as-of mode with a null date,
		// and in normal mode, it is the current moment.
		Date on = asOf && date != null ? BB2Util.getDateWithMaxTime(date) : new Date();
		HashMap map = new HashMap();
		map.put("ON", on);
		// Cancelled and NOTWRITEOFFED payables never age, and neither do payables dated after the
		// cutoff.
		String hql = "select ap from AccountsPayable ap where ap.status not in ('CANCELLED', 'NOTWRITEOFFED') and ap.apDate <= :ON";
		if (has(currency)) {
			hql += " and ap.currency = :CURRENCY";
			map.put("CURRENCY", currency.trim());
		}
		// Outside as-of mode only OPEN payables count and their stored due is used. In as-of mode
		// any other status may appear, because a payable closed later can still have owed money on
		// the date.
		if (!asOf) {
			hql += " and ap.status = 'OPEN'";
		}
		if (includeIds != null && includeIds.length > 0) {
			hql += " and ap.vendorId in (:INCLUDE)";
			map.put("INCLUDE", Arrays.asList(includeIds));
		}
		if (excludeIds != null && excludeIds.length > 0) {
			hql += " and ap.vendorId not in (:EXCLUDE)";
			map.put("EXCLUDE", Arrays.asList(excludeIds));
		}
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Iterator it = queryWithOutOrderBy(hql + " order by ap.vendorId, ap.apNumber", map).iterator(); it.hasNext();) {
			AccountsPayable ap = (AccountsPayable) it.next();
			BigDecimal due = nz(ap.getDue());
			if (asOf) {
				HashMap paid = apMap(ap.getApNumber());
				paid.put("ON", on);
				// Sums the payable's 'E' payments dated on or before the cutoff, one query per
				// payable. For example, a total of 500 with 200 paid before the date and 300 after
				// gives a due of 300.
				due = nz(ap.getApTotal()).subtract(nz((BigDecimal) queryObject("select sum(gl.paid) from GeneralLedger gl"
						+ " where gl.accountsPayableNumber = :AP and gl.transactionType = 'E' and gl.transactionDate <= :ON", paid)));
			}
			// Payables with nothing due are dropped; a negative due, such as an overpayment, stays
			// in the aging.
			if (due.signum() != 0) {
				// Each row is payable, due, and days past due. A payable with no pay date counts 0
				// days (current); one whose pay date is 45 days before the cutoff counts 45, which
				// lands in the 31–60 bucket.
				rows.add(new Object[] { ap, due, new Long(ap.getPayDate() == null ? 0 : (on.getTime() - ap.getPayDate().getTime()) / DAY) });
			}
		}
		return rows;
	}

	/**
	 * Adds the due to the bucket of its days past due, as the receivable aging does.
	 */
	private static void addToBuckets(CustomerStatementTotalResult r, BigDecimal due, long days) {
		r.setTotalBalance(nz(r.getTotalBalance()).add(due));
		// A due whose pay date has not passed (0 days or fewer) counts as current.
		if (days <= 0) {
			r.setCurrent(nz(r.getCurrent()).add(due));
		} else if (days <= 30) {
			r.setDue1To30Total(nz(r.getDue1To30Total()).add(due));
		} else if (days <= 60) {
			r.setDue31To60Total(nz(r.getDue31To60Total()).add(due));
		} else if (days <= 90) {
			r.setDue61To90Total(nz(r.getDue61To90Total()).add(due));
		} else {
			// Anything over 90 days goes into the 91+ total and also into exactly one finer
			// bucket, so the 91+ total equals the sum of the four finer buckets. For example, 100
			// days adds to both 91+ and 91–120.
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

	private static <T> List<T> page(List<T> list, int firstIndex, int maxLength) {
		// A negative firstIndex counts as 0, and a negative maxLength means up to the end. The sum
		// is done in long so that a maxLength of Integer.MAX_VALUE cannot overflow; for example,
		// with 10 rows, start 8 and length 5, rows 8 to 9 are returned. The result is always a new
		// list, empty when the start is past the end.
		int from = Math.max(0, firstIndex);
		int to = maxLength < 0 || from + (long) maxLength > list.size() ? list.size() : from + maxLength;
		return from >= to ? new ArrayList<T>() : new ArrayList<T>(list.subList(from, to));
	}

	/**
	 * The aging of each vendor and currency (or of each currency only when byCurrency).
	 */
	private List<CustomerStatementTotalResult> agingByVendor(String[] includeIds, String[] excludeIds, boolean asOf, Date date,
			boolean byCurrency) throws DBAccessException {
		// Groups are kept in first-seen order, and the rows arrive sorted by vendor and then
		// payable number, so the groups come out in vendor order. The key is vendor id plus "|"
		// plus currency, or just the currency.
		Map<String, CustomerStatementTotalResult> groups = new LinkedHashMap<String, CustomerStatementTotalResult>();
		for (Object[] row : agingRows(includeIds, excludeIds, asOf, date)) {
			AccountsPayable ap = (AccountsPayable) row[0];
			String key = byCurrency ? ap.getCurrency() : ap.getVendorId() + "|" + ap.getCurrency();
			CustomerStatementTotalResult r = groups.get(key);
			if (r == null) {
				r = new CustomerStatementTotalResult();
				r.setCurrency(ap.getCurrency());
				if (!byCurrency) {
					r.setCustomerId(ap.getVendorId());
					// The vendor name comes from the payable's address info, and is "" when there
					// is none.
					r.setCustomerName(ap.getCustomerAddressInfo() == null ? "" : ap.getCustomerAddressInfo().getName());
					r.setTerms(ap.getTerms());
					// The as-of date is stored as given in as-of mode, even when null; otherwise
					// it is the current moment.
					r.setAsOf(asOf ? date : new Date());
				}
				groups.put(key, r);
			}
			addToBuckets(r, (BigDecimal) row[1], ((Long) row[2]).longValue());
		}
		return new ArrayList<CustomerStatementTotalResult>(groups.values());
	}

	public List<CustomerStatementTotalResult> findAgingAps(String[] includeIds, String[] excludeIds, boolean asOf, Date date, int firstIndex,
			int maxLength) throws DBAccessException {
		// Builds every group before paging in memory; the count method builds them all again.
		return page(agingByVendor(includeIds, excludeIds, asOf, date, false), firstIndex, maxLength);
	}

	public int getAgingApsCount(String[] includeIds, String[] excludeIds, boolean asOf, Date date) throws DBAccessException {
		return agingByVendor(includeIds, excludeIds, asOf, date, false).size();
	}

	/**
	 * The aging totals, one row a currency.
	 */
	public List<AccountAgingTotalResult> findAPAgingTotalResult(String[] includeIds, String[] excludeIds, boolean asOf, Date date)
			throws DBAccessException {
		List<AccountAgingTotalResult> result = new ArrayList<AccountAgingTotalResult>();
		// Groups by currency only, so there is one total row per currency.
		for (CustomerStatementTotalResult r : agingByVendor(includeIds, excludeIds, asOf, date, true)) {
			AccountAgingTotalResult total = new AccountAgingTotalResult();
			total.setCurrency(r.getCurrency());
			total.setTotalDue(nz(r.getTotalBalance()));
			total.setCurrent(nz(r.getCurrent()));
			total.setD01_30(nz(r.getDue1To30Total()));
			total.setD31_60(nz(r.getDue31To60Total()));
			total.setD61_90(nz(r.getDue61To90Total()));
			// The 90+ column takes the 91+ total, which already covers all the finer buckets
			// beyond 90 days.
			total.setD90_plus(nz(r.getDue91Total()));
			total.setD91_120(nz(r.getDue91To120Total()));
			total.setD121_180(nz(r.getDue121To180Total()));
			total.setD181_365(nz(r.getDue181To365Total()));
			total.setD365_plus(nz(r.getDue366Total()));
			result.add(total);
		}
		return result;
	}

	/**
	 * The open payables of the aging, one row each.
	 */
	public List<TempArApAgingVO> findAPbyAddressIdSet(String[] includeIds, String[] excludeIds, boolean asOf, Date date, int firstIndex,
			int maxLength) throws DBAccessException {
		List<TempArApAgingVO> result = new ArrayList<TempArApAgingVO>();
		for (Object[] row : agingRows(includeIds, excludeIds, asOf, date)) {
			AccountsPayable ap = (AccountsPayable) row[0];
			TempArApAgingVO r = new TempArApAgingVO();
			r.setArApNumber(ap.getApNumber());
			r.setPoNumber(ap.getPoNumber());
			r.setArApDate(ap.getApDate());
			r.setPayDate(ap.getPayDate());
			r.setCustomerId(ap.getVendorId());
			r.setCustomerName(ap.getCustomerAddressInfo() == null ? "" : ap.getCustomerAddressInfo().getName());
			r.setCurrency(ap.getCurrency());
			r.setExchange(ap.getExchange());
			r.setArApTotal(ap.getApTotal());
			r.setDue((BigDecimal) row[1]);
			// The paid amount is worked out as total minus due, so in as-of mode it is what had
			// been paid by the date.
			r.setPaid(nz(ap.getApTotal()).subtract((BigDecimal) row[1]));
			r.setStatus(ap.getStatus());
			r.setCompanyUnitId(ap.getCompanyUnitId());
			r.setVendorInvoice(ap.getVendorInvoice());
			result.add(r);
		}
		// Builds one row per aging payable before paging in memory.
		return page(result, firstIndex, maxLength);
	}

	public int getAPCountByAddressIdSet(String[] includeIds, String[] excludeIds, boolean asOf, Date date) throws DBAccessException {
		// Counts the same rows that findAPbyAddressIdSet pages through.
		return agingRows(includeIds, excludeIds, asOf, date).size();
	}

	/**
	 * The items of the open payables of the aging.
	 */
	public List<APAgingItemListResult> findAgingAPItems(String[] includeIds, String[] excludeIds, boolean asOf, Date date, int firstIndex,
			int maxLength) throws DBAccessException {
		List<APAgingItemListResult> result = new ArrayList<APAgingItemListResult>();
		for (Object[] row : agingRows(includeIds, excludeIds, asOf, date)) {
			AccountsPayable ap = (AccountsPayable) row[0];
			// Runs a separate item query for each aging payable, ordered by item number.
			for (Iterator it = queryWithOutOrderBy("from AccountsPayableItem api where api.pk.apNumber = :AP order by api.pk.apItemNumber",
					apMap(ap.getApNumber())).iterator(); it.hasNext();) {
				AccountsPayableItem item = (AccountsPayableItem) it.next();
				APAgingItemListResult r = new APAgingItemListResult();
				r.setApNumber(ap.getApNumber());
				r.setApItemNumber(item.getPk().getApItemNumber());
				r.setPayDate(ap.getPayDate());
				r.setOurPoNumber(item.getPoNumber());
				r.setPartNumber(item.getPartNumber());
				r.setPartType(item.getPartType());
				r.setPartFrom(item.getPartFrom());
				r.setDescription(item.getDescription());
				r.setQtyReceived(item.getQtyReceived());
				r.setVendorId(ap.getVendorId());
				r.setVendorInvoice(ap.getVendorInvoice());
				r.setVendorInvoiceDate(ap.getVendorInvoiceDate());
				r.setCompanyUnitId(ap.getCompanyUnitId());
				r.setCurrency(ap.getCurrency());
				r.setDateReceived(ap.getDateReceived());
				r.setReceiverNumber(item.getReceiverNumber());
				r.setQtyOrdered(item.getQuantity());
				// An item's due comes from its own total and paid fields, not from the as-of
				// ledger figure of its payable.
				r.setDue(nz(item.getApTotal()).subtract(nz(item.getPaid())));
				r.setDatePaid(item.getDatePaid());
				r.setProductCode(item.getProductCode());
				result.add(r);
			}
		}
		return page(result, firstIndex, maxLength);
	}

	public int getAgingAPItemsCount(String[] includeIds, String[] excludeIds, boolean asOf, Date date) throws DBAccessException {
		int count = 0;
		for (Object[] row : agingRows(includeIds, excludeIds, asOf, date)) {
			// Sums the item counts of each aging payable, one count query per payable.
			count += getCount("select count(*) from AccountsPayableItem api where api.pk.apNumber = :AP",
					apMap(((AccountsPayable) row[0]).getApNumber()));
		}
		return count;
	}

	// ---------------------------------------------------------------- statements

	/**
	 * The open payables of the vendor and currency, as of the date when given, one row each.
	 */
	public List<VendorStatementListResult> findVendorStatementById(String vendorId, String currency, Date asOf, int firstIndex, int maxLength)
			throws DBAccessException {
		List<VendorStatementListResult> result = new ArrayList<VendorStatementListResult>();
		// Fetches every aging row of the one vendor, in as-of mode when a date is given. It then
		// filters by currency in memory, since agingRows is called without one, and pages at the
		// end.
		for (TempArApAgingVO r : findAPbyAddressIdSet(new String[] { vendorId }, null, asOf != null, asOf, 0, Integer.MAX_VALUE)) {
			// The currency must match exactly after trimming; an empty currency or "ALL" keeps
			// every row.
			if (!has(currency) || currency.trim().equals(r.getCurrency())) {
				VendorStatementListResult row = new VendorStatementListResult();
				row.setApNumber(r.getArApNumber());
				row.setDate(r.getArApDate());
				row.setOurPoNumber(r.getPoNumber());
				row.setTotalDue(r.getArApTotal());
				row.setAmountPaid(r.getPaid());
				row.setBalanceDue(r.getDue());
				row.setVendorInvoice(r.getVendorInvoice());
				result.add(row);
			}
		}
		return page(result, firstIndex, maxLength);
	}

	/**
	 * The aging of the vendor's statement, one row a currency.
	 */
	public List<CustomerStatementTotalResult> findVendorStatementsTotal(String vendorId, String currency, Date asOf) throws DBAccessException {
		List<CustomerStatementTotalResult> result = new ArrayList<CustomerStatementTotalResult>();
		// Grouping by currency leaves the vendor id and as-of date unset, so they are filled in
		// here for each row kept.
		for (CustomerStatementTotalResult r : agingByVendor(new String[] { vendorId }, null, asOf != null, asOf, true)) {
			if (!has(currency) || currency.trim().equals(r.getCurrency())) {
				r.setCustomerId(vendorId);
				r.setAsOf(asOf);
				result.add(r);
			}
		}
		return result;
	}

	// ---------------------------------------------------------------- batch payment

	/**
	 * The open payables of the vendors included (all when none given) and not excluded, of the
	 * company unit ("0" or none: all) and currency when given, payable in the range; each with
	 * the open prepayment of its purchase order, if any.
	 */
	public List<AccountPayableInfoWithPrepayResult> findAPToBatchPaymentbyAddressIdSet(String[] includeIds, String[] excludeIds,
			String companyUnitId, String currency, Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = new HashMap();
		// Uses the stored due of OPEN payables only; there is no as-of recalculation here.
		String hql = "select ap from AccountsPayable ap where ap.status = 'OPEN' and ap.due <> 0";
		if (includeIds != null && includeIds.length > 0) {
			hql += " and ap.vendorId in (:INCLUDE)";
			map.put("INCLUDE", Arrays.asList(includeIds));
		}
		if (excludeIds != null && excludeIds.length > 0) {
			hql += " and ap.vendorId not in (:EXCLUDE)";
			map.put("EXCLUDE", Arrays.asList(excludeIds));
		}
		// has() is used here, so both "ALL" and "0" for the company unit mean every unit.
		if (has(companyUnitId) && !companyUnitId.trim().equals("0")) {
			hql += " and ap.companyUnitId = :UNIT";
			map.put("UNIT", companyUnitId.trim());
		}
		if (has(currency)) {
			hql += " and ap.currency = :CURRENCY";
			map.put("CURRENCY", currency.trim());
		}
		// The pay-date range is widened to whole days, and either end can be left open.
		if (fromDate != null) {
			hql += " and ap.payDate >= :FROM";
			map.put("FROM", BB2Util.getDateWithMinTime(fromDate));
		}
		if (toDate != null) {
			hql += " and ap.payDate <= :TO";
			map.put("TO", BB2Util.getDateWithMaxTime(toDate));
		}
		List<AccountPayableInfoWithPrepayResult> result = new ArrayList<AccountPayableInfoWithPrepayResult>();
		for (Iterator it = queryWithOutOrderBy(hql + " order by ap.vendorId, ap.apNumber", map).iterator(); it.hasNext();) {
			AccountsPayable ap = (AccountsPayable) it.next();
			AccountPayableInfoWithPrepayResult r = new AccountPayableInfoWithPrepayResult();
			r.setVendorId(ap.getVendorId());
			r.setVendorName(ap.getCustomerAddressInfo() == null ? "" : ap.getCustomerAddressInfo().getName());
			r.setApNumber(ap.getApNumber());
			r.setVendorInvoice(ap.getVendorInvoice());
			r.setCompanyUnitId(ap.getCompanyUnitId());
			r.setVendorTotal(ap.getVendorTotal());
			r.setApNet(ap.getApNet());
			r.setDue(ap.getDue());
			r.setPayDate(ap.getPayDate());
			r.setPoNumber(ap.getPoNumber());
			r.setReceiverNumber(ap.getReceiverNumber());
			r.setBuyer(ap.getBuyer());
			r.setStatus(ap.getStatus());
			if (has(ap.getPoNumber())) {
				HashMap po = new HashMap();
				po.put("PO", ap.getPoNumber());
				// Runs one query per payable for the open prepayments of its purchase order; only
				// payables with a PO number that is non-empty and not "ALL" get a lookup.
				List prepays = queryWithOutOrderBy("select app from ApPrepay app where app.purchaseOrderNumber = :PO and app.status = 'OPEN'", po);
				if (!prepays.isEmpty()) {
					// Only the first open prepayment returned is attached to the row; any others
					// are not used.
					ApPrepay app = (ApPrepay) prepays.get(0);
					r.setAppNumber(app.getApPrepayNumber());
					r.setApPrepay(app.getApPrepay());
					r.setApPrepayGl(app.getApPrepayGl());
					r.setApPrepayDue(app.getApPrepayDue());
					r.setApPrepayApply(app.getApPrepayApply());
				}
			}
			result.add(r);
		}
		return result;
	}
}
