package bb.access.dao;

import bb.access.po.AccountsPayable;
import bb.access.po.AccountsPayableRequest;
import bb.common.APAuditListResult;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Accounts payable: payables and debit memos with their items, payable requests, the payments
 * made on them (the "E" transactions of the general ledger) and their audit figures.
 */
public class AccountAPDao extends BaseDao {

	private static final long DAY = 24L * 60 * 60 * 1000;

	public AccountAPDao(BB2Account account) {
		super(account);
	}

	private static HashMap apMap(String apNumber) {
		HashMap map = new HashMap();
		map.put("AP", apNumber);
		return map;
	}

	private static BigDecimal nz(BigDecimal value) {
		return value == null ? BigDecimal.ZERO : value;
	}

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
		return queryObject("select ap." + property + " from AccountsPayable ap where ap.apNumber = :AP", apMap(apNumber));
	}

	public boolean isAPIByPartPKExistent(PartPK partPk, String partFrom) throws DBAccessException {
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
		map.put("AP", (apLike == null ? "" : apLike) + "%");
		Object length = queryObject("select max(length(apNumber)) from AccountsPayable where apNumber like :AP", map);
		return length == null ? 0 : ((Number) length).intValue();
	}

	/**
	 * The highest payable number of the prefix and year with the given digits after the prefix
	 * (the year's included), e.g. "AP", "24" and 6 match "AP240041".
	 */
	public String getMaxAPNumber(String prefix, String year, int digits) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("AP", prefix + year + "%");
		map.put("LEN", new Integer(prefix.length() + digits));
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
		map.put("APR", (aprLike == null ? "" : aprLike) + "%");
		Object length = queryObject("select max(length(aprNumber)) from AccountsPayableRequest where aprNumber like :APR", map);
		return length == null ? 0 : ((Number) length).intValue();
	}

	public String getMaxAPRNumber(String prefix, String year, int digits) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("APR", prefix + year + "%");
		map.put("LEN", new Integer(prefix.length() + digits));
		return (String) queryObject("select max(aprNumber) from AccountsPayableRequest where aprNumber like :APR and length(aprNumber) = :LEN", map);
	}

	// ---------------------------------------------------------------- payments

	/**
	 * The sum paid on the payable by its payment transactions.
	 */
	public BigDecimal getTotalPaid(String apNumber) throws DBAccessException {
		return nz((BigDecimal) queryObject("select sum(gl.paid) from GeneralLedger gl where gl.accountsPayableNumber = :AP "
				+ " and gl.transactionType = 'E'", apMap(apNumber)));
	}

	/**
	 * The date of the last payment on the payable, null when none was made.
	 */
	public Date getLastPaidDate(String apNumber) throws DBAccessException {
		return (Date) queryObject("select max(gl.transactionDate) from GeneralLedger gl where gl.accountsPayableNumber = :AP "
				+ " and gl.transactionType = 'E'", apMap(apNumber));
	}

	/**
	 * What is still due on the open payables whose pay date is between the dates, in the local
	 * currency; of the company unit when one is given.
	 */
	public BigDecimal findApTotalDueByDate(String companyUnitId, Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = new HashMap();
		String hql = "select sum(ap.due / ap.exchange) from AccountsPayable ap where ap.status = 'OPEN'";
		if (fromDate != null) {
			hql += " and ap.payDate >= :FDATE";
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
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -12);
		HashMap map = new HashMap();
		map.put("FDATE", cal.getTime());
		return queryWithOutOrderBy("select ap.vendorId, ap.paid, ap.exchange, ap.apDate, ap.datePaid from AccountsPayable ap "
				+ " where ap.datePaid >= :FDATE and ap.paid <> 0 and ap.status <> 'CANCELLED'", map);
	}

	/**
	 * The amount each vendor was paid in the last 12 months, in the local currency.
	 */
	public Map findAddress12APMonthMoney() throws DBAccessException {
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
	 * For each vendor, the amounts paid in the last 12 months times the days from the payable to
	 * its payment, summed; over the amount paid it gives the average days to pay.
	 */
	public Map findAddress12APMonthNDays() throws DBAccessException {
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
	 * The amounts of each payable of the list, to be checked against its items and ledger.
	 */
	public List<APAuditListResult> findAPAuditListResults(List<String> apNumbers) throws DBAccessException {
		List<APAuditListResult> result = new ArrayList<APAuditListResult>();
		if (apNumbers == null || apNumbers.isEmpty()) {
			return result;
		}
		HashMap map = new HashMap();
		map.put("APS", new ArrayList<String>(apNumbers));
		List list = queryWithOutOrderBy("from AccountsPayable ap where ap.apNumber in (:APS) order by ap.apNumber", map);
		for (Iterator it = list.iterator(); it.hasNext();) {
			AccountsPayable ap = (AccountsPayable) it.next();
			APAuditListResult r = new APAuditListResult();
			r.setApNumber(ap.getApNumber());
			r.setVendorID(ap.getVendorId());
			r.setStatus(ap.getStatus());
			r.setCurrency(ap.getCurrency());
			r.setApNet(nz(ap.getApNet()));
			r.setApTotal(nz(ap.getApTotal()));
			r.setApFreight(nz(ap.getApFreight()));
			r.setApTax(nz(ap.getApTax()));
			r.setApPaid(nz(ap.getPaid()));
			r.setApDue(nz(ap.getDue()));
			r.setVendorTotal(nz(ap.getVendorTotal()));
			r.setExchange(ap.getExchange() == null ? BigDecimal.ONE : ap.getExchange());
			r.setPaybyVendorInvoiceTotal(ap.getVendorTotal() != null && ap.getVendorTotal().signum() != 0);
			result.add(r);
		}
		return result;
	}

	/**
	 * The net of each payable summed from its items.
	 */
	public HashMap<String, BigDecimal> getCalcNet(Object[] apNumbers) throws DBAccessException {
		HashMap<String, BigDecimal> result = new HashMap<String, BigDecimal>();
		if (apNumbers == null || apNumbers.length == 0) {
			return result;
		}
		HashMap map = new HashMap();
		map.put("APS", new ArrayList(Arrays.asList(apNumbers)));
		for (Iterator it = queryWithOutOrderBy("select api.pk.apNumber, sum(api.apNet) from AccountsPayableItem api "
				+ " where api.pk.apNumber in (:APS) group by api.pk.apNumber", map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			result.put((String) row[0], nz((BigDecimal) row[1]));
		}
		return result;
	}
}
