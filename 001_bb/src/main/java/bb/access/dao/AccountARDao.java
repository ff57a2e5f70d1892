package bb.access.dao;

import bb.access.po.AccountsReceivable;
import bb.access.po.Company;
import bb.access.po.PVFactory;
import bb.common.ARAuditListResult;
import bb.common.AccountsReceivableVO;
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
 * Accounts receivable: invoices and credit memos (an invoice numbered with the credit memo
 * prefix) with their items, the payments received on them (the "R" transactions of the general
 * ledger) and their audit figures.
 */
public class AccountARDao extends BaseDao {

	private static final long DAY = 24L * 60 * 60 * 1000;

	public AccountARDao(BB2Account account) {
		super(account);
	}

	private static HashMap arMap(String invoiceNumber) {
		HashMap map = new HashMap();
		map.put("AR", invoiceNumber);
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

	// ---------------------------------------------------------------- invoices

	public AccountsReceivableVO addAR(AccountsReceivable po) throws DBAccessException {
		po = (AccountsReceivable) add(po, po.getInvoiceNumber());
		return (AccountsReceivableVO) PVFactory.getInstance().getVO(po);
	}

	public AccountsReceivableVO addAR(AccountsReceivableVO vo) throws DBAccessException {
		return addAR((AccountsReceivable) PVFactory.getInstance().getPO(vo));
	}

	public void updateARPo(AccountsReceivable po) throws DBAccessException {
		update(po);
	}

	public AccountsReceivable getARPoByPk(String invoiceNumber) throws DBAccessException {
		return (AccountsReceivable) findPoByPk(AccountsReceivable.class, invoiceNumber);
	}

	public AccountsReceivableVO findARByPk(String invoiceNumber) throws DBAccessException {
		return (AccountsReceivableVO) findByPk(AccountsReceivable.class, invoiceNumber);
	}

	public AccountsReceivableVO findCMByPk(String cmNumber) throws DBAccessException {
		return findARByPk(cmNumber);
	}

	public String getArStatus(String invoiceNumber) throws DBAccessException {
		return (String) queryObject("select status from AccountsReceivable where invoiceNumber = :AR", arMap(invoiceNumber));
	}

	public boolean isInvoiceExist(String invoiceNumber) throws DBAccessException {
		return isExist("select count(*) from AccountsReceivable where invoiceNumber = :AR", arMap(invoiceNumber));
	}

	/**
	 * Whether a receivable of the number exists and the number has the credit memo prefix.
	 */
	public boolean isCreditMemoExist(String cmNumber) throws DBAccessException {
		Company co = new CompanySettingsDao(getBB2Account()).getCompanySettingsPO();
		String prefix = co == null || BB2Util.isEmptyString(co.getCmPrefix()) ? "CM" : co.getCmPrefix().trim();
		if (cmNumber == null || !cmNumber.trim().toUpperCase().startsWith(prefix.toUpperCase())) {
			return false;
		}
		return isInvoiceExist(cmNumber);
	}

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
		HashMap map = new HashMap();
		map.put("ID", addressId);
		return isExist("select count(*) from AccountsReceivable where customerId = :ID or billTo = :ID or shipTo = :ID", map);
	}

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
		return nz((BigDecimal) queryObject("select sum(gl.received) from GeneralLedger gl where gl.invoiceNumber = :AR "
				+ " and gl.transactionType = 'R'", arMap(invoiceNumber)));
	}

	/**
	 * The date of the last receipt on the invoice, null when none was made.
	 */
	public Date getLastPaidDate(String invoiceNumber) throws DBAccessException {
		return (Date) queryObject("select max(gl.transactionDate) from GeneralLedger gl where gl.invoiceNumber = :AR "
				+ " and gl.transactionType = 'R'", arMap(invoiceNumber));
	}

	/**
	 * What is still due on the open invoices whose pay date is between the dates, in the local
	 * currency; of the company unit when one is given.
	 */
	public BigDecimal findArTotalDueByDate(String companyUnitId, Date fromDate, Date toDate) throws DBAccessException {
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
		HashMap<String, BigDecimal> result = new HashMap<String, BigDecimal>();
		if (invoiceNumbers == null || invoiceNumbers.length == 0) {
			return result;
		}
		HashMap map = new HashMap();
		map.put("ARS", new ArrayList(Arrays.asList(invoiceNumbers)));
		for (Iterator it = queryWithOutOrderBy("select ari.pk.invoiceNumber, sum(ari.arNet) from AccountsReceivableItem ari "
				+ " where ari.pk.invoiceNumber in (:ARS) group by ari.pk.invoiceNumber", map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			result.put((String) row[0], nz((BigDecimal) row[1]));
		}
		return result;
	}
}
