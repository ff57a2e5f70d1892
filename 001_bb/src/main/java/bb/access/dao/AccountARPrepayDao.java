/*
 * Reads and writes prepayments (ArPrepay) and their payment items (ArPrepayItem) through BaseDao's
 * add, update, delete, find-by-key and HQL/SQL query helpers, binding every value through a
 * named-parameter map. Scalar lookups return one field of a prepayment or item, and received
 * totals and last payment dates come from GeneralLedger rows linked by the prepay number.
 * findArPrepay, findArPrepayTotal and getArPrepayCount build the same filters, so a page of rows,
 * its per-currency sums and its count describe one set. The two customer statement methods share
 * prepayStatementHql, so the statement list and its aging totals select the same open items.
 */
package bb.access.dao;

import bb.access.po.ArPrepay;
import bb.access.po.ArPrepayItem;
import bb.access.po.PVFactory;
import bb.common.ARPrepayInfoResult;
import bb.common.ArPrepayItemPK;
import bb.common.ArPrepayVO;
import bb.common.BB2Util;
import bb.common.CustomerPrepayStatementListResult;
import bb.common.CustomerStatementTotalResult;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountARPrepayDao extends BaseDao {

	public AccountARPrepayDao(BB2Account account) {
		super(account);
	}

	public void addArPrepayPo(ArPrepay prePo) throws DBAccessException {
		add(prePo, prePo.getArPrepayNumber());
	}

	public ArPrepayVO getArPrepayByPK(String prepayNumber)
			throws DBAccessException {
		return (ArPrepayVO) findByPk(ArPrepay.class, prepayNumber);
	}

	// 更新预收账款表
	public ArPrepayVO updateArPrepay(ArPrepayVO vo) throws DBAccessException {
		ArPrepay po = (ArPrepay) PVFactory.getInstance().getPO(vo);
		update(po);
		// The row is read back after the update, so the caller gets the stored state rather than
		// the VO it passed in.
		return getArPrepayByPK(po.getArPrepayNumber());
	}

	// 删除预收账款表记录
	public void deleteArPrepayPo(ArPrepay prePo) throws DBAccessException {
		delete(prePo);
	}

	public ArPrepay getArPrepayPoByPK(String arPrepayNumber)
			throws DBAccessException {
		return (ArPrepay) findPoByPk(ArPrepay.class, arPrepayNumber);
	}

	public void updateArpByPo(ArPrepay po) throws DBAccessException {
		update(po);
	}

	public void updateArpItemByPo(ArPrepayItem po) throws DBAccessException {
		update(po);
	}

	public ArPrepayItem getArPrepayItemPoByPK(ArPrepayItemPK pk)
			throws DBAccessException {
		return (ArPrepayItem) findPoByPk(ArPrepayItem.class, pk);
	}

	// 获取预收账款的状态
	public String getArPrepayStatus(String arpNumber) throws DBAccessException {

		String hql = "select status from ArPrepay "
				+ " where arPrepayNumber = :ARP";

		HashMap map = new HashMap();
		// The number is trimmed and upper-cased before binding, so " arp001 " finds "ARP001"; a
		// null number throws before any query runs.
		map.put("ARP", arpNumber.trim().toUpperCase());

		return (String) queryObject(hql, map);
	}

	// 获取预收账款的货币
	public String getArPrepayCurrency(String arpNumber)
			throws DBAccessException {
		String hql = "select currency from ArPrepay " + " where arPrepayNumber = :ARP";
		HashMap map = new HashMap();
		// Same normalisation as getArPrepayStatus: trimmed and upper-cased.
		map.put("ARP", arpNumber.trim().toUpperCase());
		return (String) queryObject(hql, map);
	}

	// 根据传入的前缀和年份代码 获取预收账款的最大编号
	public String getMaxPrepayNumber(String prepayNumber, String yearCode, int digits)
			throws DBAccessException {

		// digits counts the year code plus the sequence, and each remaining place becomes one "_"
		// wildcard: prefix "ARP", yearCode "24", digits 6 gives "ARP24____". When digits is not
		// more than the year code length, no wildcard is added.
		String queryMaxNumber = prepayNumber + yearCode;
		// 剩余的每一位用单字符通配符 _ 占位
		for (int ii = 1; ii <= digits - yearCode.length(); ii++) {
			queryMaxNumber += "_";
		}

		// Native SQL on the ar_prepay table. The fixed width from the wildcards makes descending
		// string order match numeric order, so the first row holds the highest number.
		String sql = "select arp from ar_prepay"
				+ " where arp like :PREPAY_REGEXP" + " order by arp desc ";

		HashMap map = new HashMap();
		map.put("PREPAY_REGEXP", queryMaxNumber);

		String maxArpNumber = (String) queryObjectWithSql(sql, map);

		return maxArpNumber;
	}

	// 获取预收付款总额.
	public BigDecimal getArPrepayTotalReceived(String arpNumber)
			throws DBAccessException {
		// Sums received over the prepay's ledger rows, as limited by the two conditions on
		// arpItemNumber; SQL SUM over no rows gives null, so a null result means nothing matched,
		// not zero.
		String hql = "select sum(gl.received) as tot from GeneralLedger gl "
				+ "where gl.arpNumber = :ARPNUMBER and gl.arpItemNumber !=NULL and gl.arpItemNumber != ''";
		HashMap map = new HashMap();
		map.put("ARPNUMBER", arpNumber);
		return (BigDecimal) queryObject(hql, map);
	}

	// 获取付款条件的总额
	public BigDecimal getArPrepayItemTotalReceived(ArPrepayItemPK pk)
			throws DBAccessException {
		// Per-item total over ledger rows matching both the prepay number and the item number;
		// null when there are none.
		String hql = "select sum(gl.received) as tot from GeneralLedger gl "
				+ "where gl.arpNumber = :ARPNUMBER and gl.arpItemNumber = :ITEMNUMBER";
		HashMap map = new HashMap();
		map.put("ARPNUMBER", pk.getArPrepayNumber());
		map.put("ITEMNUMBER", pk.getArPrepayItemNumber());
		return (BigDecimal) queryObject(hql, map);
	}

	// 获取付款条件的状态
	public String getArPrepayItemStatus(String arpNumber, String itemNumber)
			throws DBAccessException {
		String hql = "select item.status from ArPrepayItem item where item.pk.arPrepayNumber = :ARPNUMBER and item.pk.arPrepayItemNumber = :ITEM";
		HashMap map = new HashMap();
		map.put("ARPNUMBER", arpNumber);
		map.put("ITEM", itemNumber);
		return (String) queryObject(hql, map);
	}

	// 获取SO TOTAL
	public BigDecimal getSOTotalByARPNumber(String arpNumber)
			throws DBAccessException {
		String hql = "select soTotal from ArPrepay arp where arp.arPrepayNumber = :ARPNUMBER ";
		HashMap map = new HashMap();
		map.put("ARPNUMBER", arpNumber);
		return (BigDecimal) queryObject(hql, map);
	}

	// 获取预收账款最后付款日期
	public java.util.Date getArPrepayLastPaidDate(String arpNumber)
			throws DBAccessException {
		// Latest transactionDate over all ledger rows of the prepay, whatever their item; null
		// when it has none.
		String hql = "select max(transactionDate) as tot "
				+ "from GeneralLedger gl where gl.arpNumber = :ARPNUMBER ";
		HashMap map = new HashMap();
		map.put("ARPNUMBER", arpNumber);
		return (java.util.Date) queryObject(hql, map);
	}

	/**
	 * Paged prepayment search, newest number first; every filter left null or blank adds no
	 * condition.
	 */
	public Collection<ArPrepayVO> findArPrepay(String arpNumber,
			String customerId, String status, java.util.Date from,
			java.util.Date to, int firstIndex, int maxLength)
			throws DBAccessException {

		// "1=1" lets each optional filter below start with " and ".
		String hql = "from ArPrepay as arp where 1=1 ";

		HashMap<String, Object> map = new HashMap<String, Object>();

		if (arpNumber != null && !arpNumber.trim().equals("")) {
			hql += " and arp.arPrepayNumber like :ARPNUMBER ";
			// Prefix match: "ARP24" binds "ARP24%". The emptiness test trims but the bound value
			// does not, so leading or trailing spaces stay in the pattern.
			map.put("ARPNUMBER", arpNumber + "%");
		}

		if (customerId != null && !customerId.trim().equals("")) {
			hql += " and arp.customerId like :CUSTOMERID ";
			map.put("CUSTOMERID", customerId + "%");
		}

		// The else branch covers null, blank and "ALL" in any case: all statuses except CANCELLED.
		// Any other value must match the status exactly.
		if (status != null && !status.trim().equals("")
				&& !status.trim().equalsIgnoreCase("ALL")) {
			hql += " and arp.status = :STATUS ";
			map.put("STATUS", status);
		} else {
			hql += " and arp.status != :STATUS ";
			map.put("STATUS", "CANCELLED");
		}

		// Both bounds gives an inclusive between; one bound gives >= or <=; neither adds no date
		// condition.
		if (from != null && to != null) {
			hql += " and arp.arpDate between :FDATE and :TDATE ";
			map.put("FDATE", new java.sql.Date(from.getTime()));
			map.put("TDATE", new java.sql.Date(to.getTime()));
		} else if (from != null && to == null) {
			hql += " and arp.arpDate >= :FDATE ";
			map.put("FDATE", new java.sql.Date(from.getTime()));
		} else if (from == null && to != null) {
			hql += " and arp.arpDate <= :TDATE ";
			map.put("TDATE", new java.sql.Date(to.getTime()));
		}

		hql += " order by arp.arPrepayNumber desc";

		return PVFactory.getInstance()
				.getVOList(query(hql, map, firstIndex, maxLength));
	}

	/**
	 * Same filters as findArPrepay, but rows are grouped by currency, so one ArPrepayVO comes back
	 * per currency holding the summed amounts under the aliases given here.
	 */
	public Collection<ArPrepayVO> findArPrepayTotal(String arpNumber,
			String customerId, String status, java.util.Date from,
			java.util.Date to, int firstIndex, int maxLength)
			throws DBAccessException {

		String hql = "select currency as currency,"
				+ "sum(soTotal) as soTotal,"
				+ "sum(arPrepay) as arPrepay, "
				+ "sum(arPrepayDue) as arPrepayDue, "
				+ "sum(arPrepayGl) as arPrepayGl, "
				+ "sum(arPrepayApply) as arPrepayApply "
				+ "from ArPrepay as arp where 1=1 ";

		HashMap<String, Object> map = new HashMap<String, Object>();

		if (arpNumber != null && !arpNumber.trim().equals("")) {
			hql += " and arp.arPrepayNumber like :ARPNUMBER ";
			map.put("ARPNUMBER", arpNumber + "%");
		}

		if (customerId != null && !customerId.trim().equals("")) {
			hql += " and arp.customerId like :CUSTOMERID ";
			map.put("CUSTOMERID", customerId + "%");
		}

		if (status != null && !status.trim().equals("")
				&& !status.trim().equalsIgnoreCase("ALL")) {
			hql += " and arp.status = :STATUS ";
			map.put("STATUS", status);
		} else {
			hql += " and arp.status != :STATUS ";
			map.put("STATUS", "CANCELLED");
		}

		if (from != null && to != null) {
			hql += " and arp.arpDate between :FDATE and :TDATE ";
			map.put("FDATE", new java.sql.Date(from.getTime()));
			map.put("TDATE", new java.sql.Date(to.getTime()));
		} else if (from != null && to == null) {
			hql += " and arp.arpDate >= :FDATE ";
			map.put("FDATE", new java.sql.Date(from.getTime()));
		} else if (from == null && to != null) {
			hql += " and arp.arpDate <= :TDATE ";
			map.put("TDATE", new java.sql.Date(to.getTime()));
		}

		// Grouping by currency means amounts in different currencies are never added together.
		hql += "  group by arp.currency order by arp.currency";

		return findByHqlTransformer(hql, map, ArPrepayVO.class, firstIndex,
				maxLength, false);
	}

	/**
	 * Keep these conditions identical to findArPrepay, or page counts will not match the rows
	 * returned.
	 */
	public int getArPrepayCount(String arpNumber, String customerId,
			String status, java.util.Date from, java.util.Date to)
			throws DBAccessException {

		String hql = "select count(*) from ArPrepay as arp where 1=1 ";

		HashMap<String, Object> map = new HashMap<String, Object>();

		if (arpNumber != null && !arpNumber.trim().equals("")) {
			hql += " and arp.arPrepayNumber like :ARPNUMBER ";
			map.put("ARPNUMBER", arpNumber + "%");
		}

		if (customerId != null && !customerId.trim().equals("")) {
			hql += " and arp.customerId like :CUSTOMERID ";
			map.put("CUSTOMERID", customerId + "%");
		}

		if (status != null && !status.trim().equals("")
				&& !status.trim().equalsIgnoreCase("ALL")) {
			hql += " and arp.status = :STATUS ";
			map.put("STATUS", status);
		} else {
			hql += " and arp.status != :STATUS ";
			map.put("STATUS", "CANCELLED");
		}

		if (from != null && to != null) {
			hql += " and arp.arpDate between :FDATE and :TDATE ";
			map.put("FDATE", new java.sql.Date(from.getTime()));
			map.put("TDATE", new java.sql.Date(to.getTime()));
		} else if (from != null && to == null) {
			hql += " and arp.arpDate >= :FDATE ";
			map.put("FDATE", new java.sql.Date(from.getTime()));
		} else if (from == null && to != null) {
			hql += " and arp.arpDate <= :TDATE ";
			map.put("TDATE", new java.sql.Date(to.getTime()));
		}
		return getCount(hql, map);
	}

	/**
	 * Open prepayment items with their customer's name, for receiving against in a batch; each row
	 * is built into an ARPrepayInfoResult from the aliases.
	 */
	public Collection<ARPrepayInfoResult> findARPrepayToBatchReceivebyAddressIdSet(
			String[] includeCustomerId, String[] excludeCustomerId,
			String companyUnitId, Date fromDate, Date toDate, int firstIndex,
			int maxLength) throws DBAccessException {

		String hql = "select arp.customerId as customerId,  "
				+ "ab.name as customerName,  "
				+ "item.pk as pk,  "
				+ "item.soNumber as salesOrderNumber,  "
				+ "item.arpiPrepay as arpiPrepay,  "
				+ "item.arpiPrepayDue as arpiPrepayDue,  "
				+ "item.arpiPrepayGl as arpiPrepayGl,  "
				+ "item.dateRequired as payDate,  "
				+ "arp.companyUnitId as companyUnitId  "
				+ "from CustomerVendorAddress ab, ArPrepay arp  "
				+ "left join arp.arPrepayItem item  "
				+ "where ab.id = arp.customerId and item.status = :STATUS ";

		java.util.HashMap map = new java.util.HashMap();

		map.put("STATUS", "OPEN");

		if ((fromDate != null) && (toDate != null)) {
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			// The upper bound goes through BB2Util.getDateWithMaxTime, while the lower bound is
			// only converted to java.sql.Date.
			map.put("TODATE", BB2Util.getDateWithMaxTime(toDate));
			hql += " and item.dateRequired between :FROMDATE  and :TODATE ";
		} else if ((fromDate != null) && (toDate == null)) {
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			hql += " and item.dateRequired >= :FROMDATE ";
		} else if ((fromDate == null) && (toDate != null)) {
			map.put("TODATE", BB2Util.getDateWithMaxTime(toDate));
			hql += " and item.dateRequired <= :TODATE ";
		}

		// A unit id of "0", like an empty one, adds no unit condition.
		if (BB2Util.isNotEmptyString(companyUnitId)
				&& !companyUnitId.trim().equalsIgnoreCase("0")) {
			map.put("ID", companyUnitId.trim());
			hql += " and arp.companyUnitId =:ID ";
		}

		// Null or empty arrays add no condition; otherwise the array is bound as the whole IN
		// list.
		if ((includeCustomerId != null) && (includeCustomerId.length > 0)) {
			map.put("INCLUDE", includeCustomerId);
			hql += " AND arp.customerId IN (:INCLUDE) ";
		}

		if ((excludeCustomerId != null) && (excludeCustomerId.length > 0)) {
			map.put("EXCLUDE", excludeCustomerId);
			hql += " AND arp.customerId NOT IN (:EXCLUDE)";
		}

		return findByHqlTransformer(hql, map, ARPrepayInfoResult.class,
				firstIndex, maxLength);
	}

	// 获取预收账款未收总额...
	public BigDecimal getTotalArPrepayDueByDate(String companyUnitId,
			Date fromDate, Date toDate) throws DBAccessException {
		java.util.HashMap map = new java.util.HashMap();

		// Each open item's due amount is divided by its prepay's exchange value before summing.
		String hql = "select sum(arpi.arpiPrepayDue/arp.exchange)  "
				+ "from ArPrepay arp, ArPrepayItem arpi  "
				+ "where arp.arPrepayNumber = arpi.pk.arPrepayNumber  "
				+ "and arp.status = :STATUS ";

		map.put("STATUS", "OPEN");

		if (BB2Util.isNotEmptyString(companyUnitId)) {
			// Matches the unit itself and every unit whose id starts with it and a dot: "10"
			// selects "10" and "10.3" but not "100".
			hql += " and (arp.companyUnitId like :UNITPREFIX or arp.companyUnitId = :UNIT)";
			map.put("UNITPREFIX", companyUnitId.trim() + ".%");
			map.put("UNIT", companyUnitId.trim());
		}

		if ((fromDate != null) && (toDate != null)) {
			hql += " and arpi.dateRequired between :FROMDATE and :TODATE ";
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
		} else if ((fromDate != null) && (toDate == null)) {
			hql += " and arpi.dateRequired >= :FROMDATE ";
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
		} else if ((fromDate == null) && (toDate != null)) {
			// With only an end date the bound is strict (<), whereas between with both dates
			// includes the end date.
			hql += " and arpi.dateRequired < :TODATE ";
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
		}

		BigDecimal result = BigDecimal.ZERO;
		Object obj = queryObject(hql, map);

		// A null sum, when no item matches, is returned as zero.
		if (obj != null) {
			result = new BigDecimal(queryObject(hql, map).toString());
		}

		return result;

	}

	/**
	 * The open prepayment items of the customer (of the bill-to when idType is "BILLTO"), in the
	 * currency when given, of prepayments dated on or before asOf when given.
	 */
	private String prepayStatementHql(String id, String idType, String currency, Date asOf, HashMap map) {
		// Fills the caller's map with the parameters it adds, so the caller must run its query
		// with that same map; the returned text starts at " from" for the caller to put a select
		// in front. idType is compared with spaces removed and case ignored, so "Bill To" selects
		// by billToId and anything else by customerId.
		boolean billTo = idType != null && idType.replaceAll(" ", "").equalsIgnoreCase("BILLTO");
		String hql = " from ArPrepay arp, ArPrepayItem item where arp.arPrepayNumber = item.pk.arPrepayNumber"
				+ " and item.status = :STATUS and " + (billTo ? "arp.billToId" : "arp.customerId") + " = :ID";
		map.put("STATUS", "OPEN");
		map.put("ID", id);
		if (BB2Util.isNotEmptyString(currency)) {
			hql += " and arp.currency = :CURRENCY";
			map.put("CURRENCY", currency.trim());
		}
		if (asOf != null) {
			hql += " and arp.arpDate <= :ASOF";
			// The as-of date goes through BB2Util.getDateWithMaxTime before it is compared with
			// arpDate.
			map.put("ASOF", BB2Util.getDateWithMaxTime(asOf));
		}
		return hql;
	}

	public List<CustomerPrepayStatementListResult> findCustomerPrepayStatementById(String id, String idType, String currency, Date asOf,
			int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// amountPaid is derived as prepay minus due: 1000 prepaid with 400 due shows 600 paid.
		// Rows are ordered by required date, then prepay number.
		String hql = "select item.pk as pk, item.dateRequired as dateRequired, item.soNumber as salesOrder, arp.customerPO as customerPO, "
				+ "item.arpiPrepay as totalDue, item.arpiPrepay - item.arpiPrepayDue as amountPaid, item.arpiPrepayDue as balanceDue"
				+ prepayStatementHql(id, idType, currency, asOf, map) + " order by item.dateRequired, item.pk.arPrepayNumber";
		return findByHqlTransformer(hql, map, CustomerPrepayStatementListResult.class, firstIndex, maxLength, false);
	}

	/**
	 * The aging of the open prepayment items, by the days since each was required, one row a
	 * currency.
	 */
	public List<CustomerStatementTotalResult> findCustomerPrepayStatementsTotal(String id, String idType, Date asOf, String currency)
			throws DBAccessException {
		HashMap map = new HashMap();
		// Each row is an Object[] of currency, due amount and required date, read by position in
		// the loop below.
		String hql = "select arp.currency, item.arpiPrepayDue, item.dateRequired" + prepayStatementHql(id, idType, currency, asOf, map);
		// Ages are measured from now when no as-of date is given, otherwise from
		// BB2Util.getDateWithMaxTime(asOf).
		Date on = asOf == null ? new Date() : BB2Util.getDateWithMaxTime(asOf);
		// LinkedHashMap keeps one result per currency, in the order each currency first appears in
		// the rows.
		Map<String, CustomerStatementTotalResult> sums = new LinkedHashMap<String, CustomerStatementTotalResult>();
		for (Iterator it = queryWithOutOrderBy(hql, map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			CustomerStatementTotalResult r = sums.get(row[0]);
			if (r == null) {
				r = new CustomerStatementTotalResult();
				r.setCustomerId(id);
				r.setCurrency((String) row[0]);
				r.setAsOf(asOf);
				sums.put((String) row[0], r);
			}
			Date required = (Date) row[2];
			// Age in whole days is the millisecond difference divided by 86,400,000, truncated:
			// required 45.5 days before the reference gives 45. A future required date gives a
			// negative age, a missing date counts as 0 days and a missing due amount as zero.
			AccountARDao.addToBuckets(r, row[1] == null ? BigDecimal.ZERO : (BigDecimal) row[1],
					required == null ? 0 : (on.getTime() - required.getTime()) / (24L * 60 * 60 * 1000));
		}
		return new ArrayList<CustomerStatementTotalResult>(sums.values());
	}
}
