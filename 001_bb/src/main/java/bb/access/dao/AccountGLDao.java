/*
 * Reads and writes the general ledger through Hibernate: each query is an HQL string, and its
 * named parameters are gathered in a HashMap that is passed along with it. Fiscal month lookups
 * such as getYearMonth and getMonthDate set the date bounds of most queries, and they fall back to
 * calendar months through YearMonthManager when no GlMonth row covers a date or name. Debit and
 * credit lines are two entities, AccountDebit and AccountCredit, so most line queries run once for
 * each. In those queries glLineFilter adds the shared unit, account, date and posted conditions to
 * the HQL and to its parameter map in the same step. Statements are read either from the closed
 * monthly balances in GlClosed or from per-user work tables, so their figures are only those rows.
 * Lists are paged either by the query or in memory after both kinds of line are merged.
 */
package bb.access.dao;

import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingInfoDocument;
import bb.access.po.BankReconciliationReport;
import bb.access.po.GeneralLedger;
import bb.access.po.GeneralLedgerSettings;
import bb.access.po.GlClosed;
import bb.access.po.GlMonth;
import bb.access.po.PO;
import bb.access.po.PVFactory;
import bb.access.po.TempAccountsBalance;
import bb.access.po.TempAccountsProfitLoss;
import bb.common.AccountBalanceListResult;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountMonthPK;
import bb.common.AccountsCreditDebitListResult;
import bb.common.AccountingBalanceSheetResult;
import bb.common.AccountingInfoDocumentVO;
import bb.common.BB2Util;
import bb.common.BalanceSheetSideBySideItemResult;
import bb.common.BalanceSheetSideBySideResult;
import bb.common.BankReconciliationReportVO;
import bb.common.ClosingStatementItemResult;
import bb.common.ClosingStatementResult;
import bb.common.ClosingStatementTotalResult;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.DebitsCreditsResult;
import bb.common.DepositSummaryResult;
import bb.common.ExchangeAuditItemResult;
import bb.common.FiscalYearSettingsVO;
import bb.common.GLAutoApproveVO;
import bb.common.GLDebitCreditListResult;
import bb.common.GeneralLedgerApprovalVO;
import bb.common.GeneralLedgerByDateListResult;
import bb.common.GeneralLedgerCategoryVO;
import bb.common.GeneralLedgerListResult;
import bb.common.GeneralLedgerVO;
import bb.common.GlMonthVO;
import bb.common.JounalEntryListResult;
import bb.common.ProfitLossStatementItemResult;
import bb.common.ProfitLossStatementResult;
import bb.common.YearMonthManager;
import bb.common2.BB2Account;
import bb.common2.BB2TransactionMap;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * General ledger: transactions with their debit and credit lines, fiscal months, monthly closed
 * balances, approvals, categories, accounting documents and the statements built from them.
 */
public class AccountGLDao extends BaseDao {

	/**
	 * The account is handed to BaseDao and is read back through getBB2Account when
	 * accInfoDocumentWhere creates the fiscal year DAOs for the same account.
	 */
	public AccountGLDao(BB2Account account) {
		super(account);
	}

	/**
	 * Puts the summary into the description of the transaction when one is given.
	 */
	public static void setGeneralLedgerSummary(GeneralLedger gl, String summary) {
		// A null ledger, or a summary that BB2Util.isNotEmptyString rejects, leaves the
		// description as it was, so the call does nothing rather than fail when either is missing.
		if (gl != null && BB2Util.isNotEmptyString(summary)) {
			gl.setDescription(summary);
		}
	}

	/**
	 * Runs any HQL through BaseDao.query; the keys of the map must match the named parameters
	 * written in the string.
	 */
	public List queryList(String hql, HashMap map) throws DBAccessException {
		return query(hql, map);
	}

	/**
	 * Runs a bulk HQL statement with the named parameters of the map; the update overload that
	 * takes a single entity is used further down to save one object.
	 */
	public void update(String hql, HashMap map) throws DBAccessException {
		super.update(hql, map);
	}

	// ---------------------------------------------------------------- fiscal months

	public GlMonth getGlMonthPo(String monthYear) throws DBAccessException {
		// The key of a GlMonth is the month name itself. Callers such as getMonthFirstDate and
		// getLastMonthYearMonth read a null result as "no fiscal month of that name" and fall back
		// to the calendar.
		return (GlMonth) findPoByPk(GlMonth.class, monthYear);
	}

	public boolean isGlMonthExist(String monthYear) throws DBAccessException {
		// Counts the GlMonth rows with the name, and lets isExist turn that count into the answer.
		HashMap map = new HashMap();
		map.put("MONTH", monthYear);
		return isExist("select count(*) from GlMonth where monthYear = :MONTH", map);
	}

	public void addGlMonthPo(GlMonth po) throws DBAccessException {
		// The month name is passed to add as the key of the new row.
		add(po, po.getMonthYear());
	}

	public void updateGLMonthPo(GlMonth po) throws DBAccessException {
		update(po);
	}

	public void deleteGLMonthByDate(Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = new HashMap();
		// Both ends are widened to whole days, and only months lying fully inside the range are
		// deleted. A month that starts before fromDate or ends after toDate stays.
		map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
		map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
		delete("delete from GlMonth where startMonth >= :FDATE and endMonth <= :TDATE", map);
	}

	public GlMonth getGlMonthPoByEndDate(Date endDate) throws DBAccessException {
		HashMap map = new HashMap();
		// Both bounds are taken from the same day, so a month matches when its end falls anywhere
		// on that calendar day, whatever time is stored.
		map.put("FDATE", BB2Util.getDateWithMinTime(endDate));
		map.put("TDATE", BB2Util.getDateWithMaxTime(endDate));
		return (GlMonth) getPo("from GlMonth where endMonth >= :FDATE and endMonth <= :TDATE", map);
	}

	public List getAllGlMonthByDate(Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = new HashMap();
		// Unlike deleteGLMonthByDate, the dates are used as given and are not widened to whole
		// days.
		map.put("FDATE", fromDate);
		map.put("TDATE", toDate);
		// A month counts when it ends on or after FDATE and starts on or before TDATE, so a month
		// that only overlaps one edge of the range is still returned, in start order.
		return PVFactory.getInstance().getVOList(queryWithOutOrderBy("from GlMonth "
				+ " where endMonth >= :FDATE and startMonth <= :TDATE order by startMonth", map));
	}

	public GlMonthVO getFirstOpenMonth() throws DBAccessException {
		// The query is ordered by startMonth, so the earliest OPEN month comes first in what getVo
		// reads.
		return (GlMonthVO) getVo("from GlMonth where status = 'OPEN' order by startMonth");
	}

	/**
	 * The fiscal month holding the date; the calendar month name when no fiscal month does.
	 */
	public String getYearMonth(Date date) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("DATE", date);
		// A date matches when it lies between the start and the end inclusive. With no fiscal
		// calendar set up, every date falls through to the calendar month name.
		String monthYear = (String) queryObject("select monthYear from GlMonth "
				+ " where startMonth <= :DATE and endMonth >= :DATE", map);
		if (monthYear == null) {
			monthYear = YearMonthManager.getYearMonth(date, false);
		}
		return monthYear;
	}

	public String getCurrentMonthYear() throws DBAccessException {
		// Uses the present date and time, so the result changes when the clock passes the end of a
		// fiscal month.
		return getYearMonth(new Date());
	}

	/**
	 * The fiscal months that overlap the dates, in order.
	 */
	public Set<String> getYearMonths(Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("FDATE", fromDate);
		map.put("TDATE", toDate);
		List list = queryWithOutOrderBy("select monthYear from GlMonth "
				+ " where endMonth >= :FDATE and startMonth <= :TDATE order by startMonth", map);
		// The LinkedHashSet keeps the startMonth order of the query and drops any repeated name.
		return new LinkedHashSet<String>(list);
	}

	public Date getMonthFirstDate(String monthYear) throws DBAccessException {
		GlMonth month = getGlMonthPo(monthYear);
		// The start date is taken from the fiscal month when one has this name, else from the
		// calendar, so callers act the same with or without a fiscal calendar.
		if (month != null) {
			return month.getStartMonth();
		}
		return YearMonthManager.getMonthFirstDate(monthYear);
	}

	public Date getMonthEndDate(String monthYear) throws DBAccessException {
		GlMonth month = getGlMonthPo(monthYear);
		// The end date is chosen the same way as the first date: from the fiscal month when
		// present, otherwise from the calendar month.
		if (month != null) {
			return month.getEndMonth();
		}
		return YearMonthManager.getMonthEndDate(monthYear);
	}

	/**
	 * The last moment of the month when isEnd, else its first moment.
	 */
	public Date getMonthDate(String monthYear, boolean isEnd) throws DBAccessException {
		Date date = isEnd ? getMonthEndDate(monthYear) : getMonthFirstDate(monthYear);
		// A null here, from either the fiscal lookup or YearMonthManager, is passed back as it is,
		// without being widened.
		if (date == null) {
			return null;
		}
		// The widening matters because the query bounds compare with >= and <=. A transaction
		// stamped in the afternoon of the last day still falls inside when the end is the last
		// moment of that day.
		return isEnd ? BB2Util.getDateWithMaxTime(date) : BB2Util.getDateWithMinTime(date);
	}

	/**
	 * The fiscal month before the given one; the calendar month before when no fiscal month is.
	 */
	public String getLastMonthYearMonth(String monthYear) throws DBAccessException {
		GlMonth month = getGlMonthPo(monthYear);
		if (month == null) {
			return YearMonthManager.getLastMonthYearMonth(monthYear);
		}
		HashMap map = new HashMap();
		// The earlier month is taken as the one whose end lies before this month's start, so gaps
		// between fiscal months are stepped over.
		map.put("DATE", month.getStartMonth());
		// With endMonth descending, the nearest earlier month comes first. For a month starting on
		// the 1st, a month ending on the 31st before it is chosen over one that ended a month
		// earlier.
		String lastMonthYear = (String) queryObject("select monthYear from GlMonth where endMonth < :DATE order by endMonth desc", map);
		// The first fiscal month has no earlier row, so the calendar month before it is used.
		if (lastMonthYear == null) {
			lastMonthYear = YearMonthManager.getLastMonthYearMonth(monthYear);
		}
		return lastMonthYear;
	}

	public String getLastMonthYearByMonthYear(String monthYear) throws DBAccessException {
		// Gives the same result as getLastMonthYearMonth under the second name.
		return getLastMonthYearMonth(monthYear);
	}

	/**
	 * The fiscal month after the given one, or null.
	 */
	public String getNextMonthYearMonth(String monthYear) throws DBAccessException {
		GlMonth month = getGlMonthPo(monthYear);
		// Unlike the lookup of the previous month there is no calendar fallback: an unknown name,
		// or the last fiscal month, gives null.
		if (month == null) {
			return null;
		}
		HashMap map = new HashMap();
		map.put("DATE", month.getEndMonth());
		// The next month is the earliest one starting after this month's end, so a gap between
		// months is skipped.
		return (String) queryObject("select monthYear from GlMonth where startMonth > :DATE order by startMonth", map);
	}

	// ---------------------------------------------------------------- settings

	public GeneralLedgerSettings getGSPo() throws DBAccessException {
		// The query has no condition. It reads the one settings row the code expects, and it is
		// used as a single record everywhere in this class.
		return (GeneralLedgerSettings) getPo("from GeneralLedgerSettings");
	}

	public void updateGSByPo(GeneralLedgerSettings po) throws DBAccessException {
		update(po);
	}

	public void updateTransactionLockDate(Date lockDate) throws DBAccessException {
		// Without a settings row nothing is stored and no error is raised. When a row exists, the
		// lock date and the change time are stamped together.
		GeneralLedgerSettings gs = getGSPo();
		if (gs != null) {
			gs.setLockedTransactionDate(lockDate);
			gs.setLastChangeDate(new Date());
			update(gs);
		}
	}

	// ---------------------------------------------------------------- transactions

	public GeneralLedger getGeneralLedger(String transactionNumber) throws DBAccessException {
		// Returns the persistent entity, with its line sets, as findPoByPk loads it;
		// getGeneralLedgerByPk gives the value object instead.
		return (GeneralLedger) findPoByPk(GeneralLedger.class, transactionNumber);
	}

	public GeneralLedger getGeneralLedgerPoByPk(String transactionNumber) throws DBAccessException {
		return getGeneralLedger(transactionNumber);
	}

	public GeneralLedgerVO getGeneralLedgerByPk(String transactionNumber) throws DBAccessException {
		// findByPk goes through the value-object path, so the result is a GeneralLedgerVO and not
		// the entity.
		return (GeneralLedgerVO) findByPk(GeneralLedger.class, transactionNumber);
	}

	public boolean isTransactionExist(String transactionNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("TN", transactionNumber);
		// Counts GeneralLedger rows with the number, and isExist answers from that count.
		return isExist("select count(*) from GeneralLedger where transactionNumber = :TN", map);
	}

	public void addGeneralLedger(GeneralLedgerVO vo) throws DBAccessException {
		// The VO is turned into its entity by PVFactory, then stored with its transaction number
		// as the key.
		GeneralLedger po = (GeneralLedger) PVFactory.getInstance().getPO(vo);
		add(po, po.getTransactionNumber());
	}

	public GeneralLedger addGeneralLedgerPo(GeneralLedger po) throws DBAccessException {
		// Returns what add gives back, cast to the entity type.
		return (GeneralLedger) add(po, po.getTransactionNumber());
	}

	public void updateGeneralLedger(GeneralLedgerVO vo) throws DBAccessException {
		// The VO is converted to an entity by PVFactory before the update, so every field of the
		// VO is written.
		update(PVFactory.getInstance().getPO(vo));
	}

	public void updateGeneralLedgerPO(GeneralLedger po) throws DBAccessException {
		update(po);
	}

	public void deleteGeneralLedgerByPK(String transactionNumber) throws DBAccessException {
		// The lines are removed before the header, so no debit or credit line is left with a
		// transaction number whose header is gone.
		deleteGLAccountDebitCredit(transactionNumber);
		HashMap map = new HashMap();
		map.put("TN", transactionNumber);
		delete("delete from GeneralLedger where transactionNumber = :TN", map);
	}

	public void deleteGLAccountDebitCredit(String transactionNumber) throws DBAccessException {
		// Debit lines first, then credit lines. The GeneralLedger header is kept, so the
		// transaction can be given new lines.
		deleteGeneralLedgerDebit(transactionNumber);
		HashMap map = new HashMap();
		map.put("TN", transactionNumber);
		delete("delete from AccountCredit where pk.transactionNumber = :TN", map);
	}

	public void deleteGeneralLedgerCreditDebit(String transactionNumber) throws DBAccessException {
		// Another name for deleteGLAccountDebitCredit: both kinds of line go and the header stays.
		deleteGLAccountDebitCredit(transactionNumber);
	}

	public void deleteGeneralLedgerDebit(String transactionNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("TN", transactionNumber);
		// Removes only the debit lines of the transaction; its credit lines and header stay.
		delete("delete from AccountDebit where pk.transactionNumber = :TN", map);
	}

	public AccountCredit getAccountCreditPoByPk(AccountCreditDebitPK pk) throws DBAccessException {
		// A credit line is keyed by AccountCreditDebitPK, the transaction number together with the
		// item number.
		return (AccountCredit) findPoByPk(AccountCredit.class, pk);
	}

	public Date getTransactionDateOfGeneralLedger(String transactionNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("TN", transactionNumber);
		// Reads the date alone, without loading the transaction and its lines.
		return (Date) queryObject("select transactionDate from GeneralLedger where transactionNumber = :TN", map);
	}

	/**
	 * Category, category sequence and date of the transaction.
	 */
	public Object[] getCategoryAndDate(String transactionNumber) throws DBAccessException {
		GeneralLedger gl = getGeneralLedger(transactionNumber);
		// null when the transaction is not found. Otherwise the array holds, in order, the
		// category, the category sequence and the date.
		if (gl == null) {
			return null;
		}
		return new Object[] { gl.getGlCategory(), gl.getCategorySequence(), gl.getTransactionDate() };
	}

	public List<GeneralLedger> findGeneralLedgerByGlNames(List<String> transactionNumbers) throws DBAccessException {
		// A null or empty list gives a new empty list without querying, so the in clause never
		// runs with no values.
		if (transactionNumbers == null || transactionNumbers.isEmpty()) {
			return new ArrayList<GeneralLedger>();
		}
		HashMap map = new HashMap();
		map.put("GLLIST", transactionNumbers);
		return query("from GeneralLedger where transactionNumber in (:GLLIST)", map);
	}

	public List<GeneralLedger> findGeneralLedgersByDate(Date fromDate, Date toDate, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("FDATE", fromDate);
		map.put("TDATE", toDate);
		// Both bounds are inclusive and used as given. The page is taken in the query from
		// firstIndex with maxLength rows.
		return query("from GeneralLedger where transactionDate >= :FDATE and transactionDate <= :TDATE", map, firstIndex, maxLength);
	}

	public Collection<GeneralLedger> findGeneralLedgerByTransactionType(String monthYear, String transactionType) throws DBAccessException {
		HashMap map = new HashMap();
		// The bounds are the widened first and last moments of the fiscal month, so every
		// transaction dated in that month matches.
		map.put("FDATE", getMonthDate(monthYear, false));
		map.put("TDATE", getMonthDate(monthYear, true));
		map.put("TYPE", transactionType);
		return query("from GeneralLedger where transactionDate >= :FDATE and transactionDate <= :TDATE "
				+ " and transactionType = :TYPE", map);
	}

	/**
	 * Numbers of the month's transactions whose profit and loss is (or is not) carried over.
	 */
	public Collection<String> findAllNeedtoOverCarryGL(String monthYear, String userName, boolean overCarried) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("FDATE", getMonthDate(monthYear, false));
		map.put("TDATE", getMonthDate(monthYear, true));
		// With overCarried false the result is the month's transactions whose profit and loss is
		// not carried over yet. The userName parameter adds no condition.
		map.put("OVER", Boolean.valueOf(overCarried));
		return queryWithOutOrderBy("select transactionNumber from GeneralLedger "
				+ " where transactionDate >= :FDATE and transactionDate <= :TDATE and overCarryPL = :OVER", map);
	}

	/**
	 * Transactions of an AP number; matched exactly when exactMatch, else as a prefix.
	 */
	public Collection<GeneralLedgerVO> findTransactionByAPNumber(String apNumber, boolean exactMatch, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// The value and the operator are chosen together. For example "A1" matches exactly, or as
		// "A1%" it also matches "A10" and "A1-X".
		map.put("AP", exactMatch ? apNumber : apNumber + "%");
		String hql = "from GeneralLedger where accountsPayableNumber " + (exactMatch ? "= :AP" : "like :AP");
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}

	public List findTransactionByReceiverNumber(String receiverNumber, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("RN", receiverNumber);
		// Exact match on the receiver number, paged by the query and turned into value objects.
		return PVFactory.getInstance().getVOList(query("from GeneralLedger where receiverNumber = :RN", map, firstIndex, maxLength));
	}

	public List findTransactionPOByARNumber(String arNumber, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("AR", arNumber);
		// Returns the entities, not value objects, of the transactions carrying the AR number as
		// invoiceNumber.
		return query("from GeneralLedger where invoiceNumber = :AR", map, firstIndex, maxLength);
	}

	public Collection<GeneralLedgerVO> getTransactionByNCRNumber(String ncrNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("NCR", ncrNumber);
		// The NCR number is looked up in the reldoc field of the transaction.
		return PVFactory.getInstance().getVOList(query("from GeneralLedger where reldoc = :NCR", map));
	}

	public GeneralLedger getGeneralLedgerPOByAPWithOutGdGc(String apNumber, String transactionType) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("AP", apNumber);
		map.put("TYPE", transactionType);
		// final lets the anonymous HibernateInvoker below use the entity.
		final GeneralLedger po = (GeneralLedger) getPo("from GeneralLedger where accountsPayableNumber = :AP and transactionType = :TYPE", map);
		// Kept out of the session, as the AR lookup below keeps its entry, and given empty line sets,
		// which its callers fill with the rebuilt lines.
		if (po != null) {
			execute(new HibernateInvoker() {
				public Object invoke(Session session) throws HibernateException {
					session.evict(po);
					return null;
				}
			});
			// The sets are replaced after the eviction, so filling them does not touch the lines
			// still stored under this transaction.
			po.setAccountDebit(new HashSet());
			po.setAccountCredit(new HashSet());
		}
		return po;
	}

	public GeneralLedger getGeneralLedgerPOWithOutGdGc(String invoiceNumber, String transactionType) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("AR", invoiceNumber);
		map.put("TYPE", transactionType);
		// final lets the anonymous HibernateInvoker below use the entity, as in the AP lookup
		// above.
		final GeneralLedger po = (GeneralLedger) getPo("from GeneralLedger where invoiceNumber = :AR and transactionType = :TYPE", map);
		// Kept out of the session: callers delete its lines by query and save it with new ones, which
		// the session would otherwise write before that delete takes them all away.
		if (po != null) {
			execute(new HibernateInvoker() {
				public Object invoke(Session session) throws HibernateException {
					session.evict(po);
					return null;
				}
			});
		}
		return po;
	}

	public boolean isTransactionByAPNumberExistent(String apNumber, String transactionNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("AP", apNumber);
		map.put("TN", transactionNumber);
		// True only when that very transaction carries the AP number, which is used to check that
		// a number belongs to a payable.
		return isExist("select count(*) from GeneralLedger where accountsPayableNumber = :AP and transactionNumber = :TN", map);
	}

	public boolean isTransactionByARNumberExistent(String arNumber, String transactionNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("AR", arNumber);
		map.put("TN", transactionNumber);
		// True only when that very transaction carries the invoice number.
		return isExist("select count(*) from GeneralLedger where invoiceNumber = :AR and transactionNumber = :TN", map);
	}

	/**
	 * Check numbers of the prepayment transactions of a purchase order.
	 */
	public Collection findCheckNumberByPOWithApp(String purchaseOrderNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PO", purchaseOrderNumber);
		// distinct gives each check once even when several prepayment transactions share it; rows
		// with an empty app or check number are left out.
		return queryWithOutOrderBy("select distinct checkNumber from GeneralLedger where purchaseOrderNumber = :PO "
				+ " and appNumber <> '' and checkNumber <> ''", map);
	}

	/**
	 * Check numbers of the prepayment transactions of a sales order.
	 */
	public Collection findCheckNumberBySOWithArp(String salesOrderNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("SO", salesOrderNumber);
		// The same as the purchase order lookup, but keyed by sales order and arpNumber.
		return queryWithOutOrderBy("select distinct checkNumber from GeneralLedger where salesOrderNumber = :SO "
				+ " and arpNumber <> '' and checkNumber <> ''", map);
	}

	/**
	 * The latest transaction of an invoice.
	 */
	public String getCurrentTransactionNumber(String invoiceNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("AR", invoiceNumber);
		// max picks the highest number in string order among the invoice's transactions, and null
		// when there is none.
		return (String) queryObject("select max(transactionNumber) from GeneralLedger where invoiceNumber = :AR", map);
	}

	/**
	 * The latest transaction of a receivable prepayment item.
	 */
	public String getCurrentTransactionNumber(String arpNumber, String itemNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ARP", arpNumber);
		map.put("ITEM", itemNumber);
		// The prepayment number and its item number must both match.
		return (String) queryObject("select max(transactionNumber) from GeneralLedger "
				+ " where arpNumber = :ARP and arpItemNumber = :ITEM", map);
	}

	public String getMaxTransactionNumberByCheckNumber(String checkNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CHECK", checkNumber);
		// Highest transaction number, in string order, among those carrying the check number; null
		// when none does.
		return (String) queryObject("select max(transactionNumber) from GeneralLedger where checkNumber = :CHECK", map);
	}

	public String getMinTransactionNumberByCheckNumber(String checkNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CHECK", checkNumber);
		// Lowest transaction number, in string order, for the check; together with the maximum it
		// gives the first and last transaction of a check.
		return (String) queryObject("select min(transactionNumber) from GeneralLedger where checkNumber = :CHECK", map);
	}

	/**
	 * The highest transaction number of the prefix and year with the given count of digits.
	 */
	public String getMaxGLNumber(String prefix, String year, int digits) throws DBAccessException {
		// A null prefix or year counts as empty, and both are trimmed before they form the start
		// of the pattern.
		String start = (prefix == null ? "" : prefix.trim()) + (year == null ? "" : year.trim());
		HashMap map = new HashMap();
		map.put("TN", start + "%");
		// the digits count the year too
		map.put("LEN", new Integer((prefix == null ? "" : prefix.trim()).length() + digits));
		// With prefix "GL" and 8 digits, LEN is 10 and the pattern is "GL" plus the year and "%".
		// A 9 or 11 character number with the same start is not counted.
		return (String) queryObject("select max(transactionNumber) from GeneralLedger "
				+ " where transactionNumber like :TN and length(transactionNumber) = :LEN", map);
	}

	/**
	 * The next sequence number of the category in the fiscal month of the date.
	 */
	public int getMaxSeqByCategoryId(String categoryId, Date date) throws DBAccessException {
		// The month comes from the fiscal calendar of the date, so the sequence restarts each
		// fiscal month for each category.
		String monthYear = getYearMonth(date);
		HashMap map = new HashMap();
		map.put("CAT", categoryId);
		map.put("FDATE", getMonthDate(monthYear, false));
		map.put("TDATE", getMonthDate(monthYear, true));
		Object max = queryObject("select max(categorySequence) from GeneralLedger where glCategory = :CAT "
				+ " and transactionDate >= :FDATE and transactionDate <= :TDATE", map);
		// No transaction of the category in the month gives 1. A highest sequence of 7 gives 8.
		return max == null ? 1 : ((Number) max).intValue() + 1;
	}

	public boolean isCurrentMonthGLCategorySequenceExist(String categoryId, int sequence, Date date, String transactionNumber) throws DBAccessException {
		String monthYear = getYearMonth(date);
		HashMap map = new HashMap();
		map.put("CAT", categoryId);
		map.put("SEQ", new Integer(sequence));
		map.put("FDATE", getMonthDate(monthYear, false));
		map.put("TDATE", getMonthDate(monthYear, true));
		// A null number becomes an empty string so that the <> comparison has a value. When a
		// transaction is edited, passing its own number keeps it from clashing with itself.
		map.put("TN", transactionNumber == null ? "" : transactionNumber);
		return isExist("select count(*) from GeneralLedger where glCategory = :CAT and categorySequence = :SEQ "
				+ " and transactionDate >= :FDATE and transactionDate <= :TDATE and transactionNumber <> :TN", map);
	}

	/**
	 * Closes the gap a removed transaction leaves in its category's sequence for the month.
	 */
	public void updateGLCategorySequence(String categoryId, int sequence, Date date) throws DBAccessException {
		// Only transactions of the same category in the same fiscal month are renumbered.
		String monthYear = getYearMonth(date);
		HashMap map = new HashMap();
		map.put("CAT", categoryId);
		map.put("SEQ", new Integer(sequence));
		map.put("FDATE", getMonthDate(monthYear, false));
		map.put("TDATE", getMonthDate(monthYear, true));
		// Removing sequence 3 from 1 to 5 turns 4 into 3 and 5 into 4, while 1 and 2 stay. Rows
		// below the removed number are not touched.
		updateByHql("update GeneralLedger set categorySequence = categorySequence - 1 where glCategory = :CAT "
				+ " and categorySequence > :SEQ and transactionDate >= :FDATE and transactionDate <= :TDATE", map);
	}

	/**
	 * Count of the transaction lines of an account in the dates; clearStatus "CLEARED" or
	 * "NOTCLEARED" filters on the cleared flag of the transaction.
	 */
	public int getGeneralLedgerCountByDate(String companyUnitId, String accountNumber, Date fromDate, Date toDate,
			String customerId, String batch, String checkNumber, String userName, boolean onlyPosted, String clearStatus) throws DBAccessException {
		int count = 0;
		// The first pass counts debit lines and the second counts credit lines, so a transaction
		// with two debit lines and one credit line on the account adds 3.
		for (int i = 0; i < 2; i++) {
			HashMap map = new HashMap();
			String hql = "select count(*) from " + (i == 0 ? "AccountDebit" : "AccountCredit") + " line, GeneralLedger gl "
					+ " where line.pk.transactionNumber = gl.transactionNumber";
			// glLineFilter fills the same map that getCount receives, so its parameters and the
			// HQL always agree.
			hql += glLineFilter(companyUnitId, accountNumber, fromDate, toDate, onlyPosted, map);
			if (BB2Util.isNotEmptyString(customerId)) {
				hql += " and gl.customerId = :CUST";
				map.put("CUST", customerId);
			}
			if (BB2Util.isNotEmptyString(batch)) {
				hql += " and gl.batch = :BATCH";
				map.put("BATCH", batch);
			}
			if (BB2Util.isNotEmptyString(checkNumber)) {
				hql += " and gl.checkNumber = :CHECK";
				map.put("CHECK", checkNumber);
			}
			// Any other clearStatus, null included, adds no clear condition.
			if ("CLEARED".equalsIgnoreCase(clearStatus)) {
				hql += " and gl.clear = true";
			} else if ("NOTCLEARED".equalsIgnoreCase(clearStatus)) {
				hql += " and gl.clear = false";
			}
			count += getCount(hql, map);
		}
		return count;
	}

	private String glLineFilter(String companyUnitId, String accountNumber, Date fromDate, Date toDate, boolean onlyPosted, HashMap map) {
		// Returns only conditions, each starting with " and", so callers add it after their own
		// where clause. The caller must pass this map to the query that runs the HQL.
		String hql = "";
		if (BB2Util.isNotEmptyString(companyUnitId)) {
			hql += " and line.companyUnitId = :CU";
			map.put("CU", companyUnitId);
		}
		if (BB2Util.isNotEmptyString(accountNumber)) {
			hql += " and line.accountNumber = :ACC";
			map.put("ACC", accountNumber);
		}
		if (fromDate != null) {
			hql += " and gl.transactionDate >= :FDATE";
			// fromDate is used as given, while toDate below is widened to the last moment of its
			// day.
			map.put("FDATE", fromDate);
		}
		if (toDate != null) {
			hql += " and gl.transactionDate <= :TDATE";
			// A transaction later on the end day still counts; for example a toDate at midnight
			// still takes one stamped that afternoon.
			map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
		}
		if (onlyPosted) {
			hql += " and gl.posted = true";
		}
		return hql;
	}

	// ---------------------------------------------------------------- account totals

	/**
	 * Sum of a debit or credit property per account over the transactions of the dates, with
	 * every account of the chart present (zero when it has none).
	 */
	private Map accountTotals(String lineEntity, String property, String companyUnitId, Date fromDate, Date toDate,
			boolean onlyPosted, boolean withoutCarryOver) throws DBAccessException {
		Map result = new TreeMap();
		// Accounts are seeded from AccountsChart with zero. A TreeMap keeps them in account number
		// order, so accounts with no lines still appear.
		for (Iterator it = queryWithOutOrderBy("select accountNumber from AccountsChart").iterator(); it.hasNext();) {
			result.put(it.next(), BigDecimal.ZERO);
		}
		HashMap map = new HashMap();
		String hql = "select line.accountNumber, sum(line." + property + ") from " + lineEntity + " line, GeneralLedger gl "
				+ " where line.pk.transactionNumber = gl.transactionNumber"
				+ glLineFilter(companyUnitId, null, fromDate, toDate, onlyPosted, map);
		// Transactions of type F are left out when withoutCarryOver is true.
		if (withoutCarryOver) {
			hql += " and gl.transactionType <> 'F'";
		}
		hql += " group by line.accountNumber";
		// The sums replace the zero seeds. An account that has lines but no AccountsChart row is
		// still added.
		for (Iterator it = queryWithOutOrderBy(hql, map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			result.put(row[0], row[1] == null ? BigDecimal.ZERO : row[1]);
		}
		return result;
	}

	public Map findAccountTotalCrecitByDate(String companyUnitId, Date fromDate, Date toDate) throws DBAccessException {
		// Credit totals of every account over all transactions in the dates, posted or not, in the
		// base amount field credit.
		return accountTotals("AccountCredit", "credit", companyUnitId, fromDate, toDate, false, false);
	}

	public Map findAccountTotalDebitByDate(String companyUnitId, Date fromDate, Date toDate) throws DBAccessException {
		// Debit totals of every account over the dates, posted or not, in the base amount field
		// debit.
		return accountTotals("AccountDebit", "debit", companyUnitId, fromDate, toDate, false, false);
	}

	public Map findAccountTotalCrecitByDate(String companyUnitId, Date fromDate, Date toDate, boolean onlyPosted) throws DBAccessException {
		// onlyPosted true counts only transactions with posted set.
		return accountTotals("AccountCredit", "credit", companyUnitId, fromDate, toDate, onlyPosted, false);
	}

	public Map findAccountTotalDebitByDate(String companyUnitId, Date fromDate, Date toDate, boolean onlyPosted) throws DBAccessException {
		// onlyPosted true counts only transactions with posted set.
		return accountTotals("AccountDebit", "debit", companyUnitId, fromDate, toDate, onlyPosted, false);
	}

	public Map findAccountTotalOriginalCrecitByDate(String companyUnitId, Date fromDate, Date toDate) throws DBAccessException {
		// Sums originalCredit instead of credit, so the figures are in the line's own original
		// amount.
		return accountTotals("AccountCredit", "originalCredit", companyUnitId, fromDate, toDate, false, false);
	}

	public Map findAccountTotalOriginalDebitByDate(String companyUnitId, Date fromDate, Date toDate) throws DBAccessException {
		// Sums originalDebit instead of debit.
		return accountTotals("AccountDebit", "originalDebit", companyUnitId, fromDate, toDate, false, false);
	}

	/**
	 * Credit totals without the profit and loss carry-over transactions.
	 */
	public Map findCnAccountTotalCrecitByDate(String companyUnitId, Date fromDate, Date toDate) throws DBAccessException {
		return accountTotals("AccountCredit", "credit", companyUnitId, fromDate, toDate, false, true);
	}

	/**
	 * Debit totals without the profit and loss carry-over transactions.
	 */
	public Map findCnAccountTotalDebitByDate(String companyUnitId, Date fromDate, Date toDate) throws DBAccessException {
		return accountTotals("AccountDebit", "debit", companyUnitId, fromDate, toDate, false, true);
	}

	/**
	 * Balance of each profit and loss account in the month that is not carried over yet.
	 */
	public Map findAccountNeedtoOverCarry(String monthYear, String companyUnitId, String userName) throws DBAccessException {
		// Counts posted and unposted transactions; the overload below can restrict the result to
		// posted ones.
		return findAccountNeedtoOverCarry(monthYear, companyUnitId, userName, false);
	}

	public Map findAccountNeedtoOverCarry(String monthYear, String companyUnitId, String userName, boolean onlyPosted) throws DBAccessException {
		// The month's bounds are its first and last moment, from getMonthDate.
		Map result = new TreeMap();
		Date fromDate = getMonthDate(monthYear, false);
		Date toDate = getMonthDate(monthYear, true);
		// Only accounts of the chart are reported; a null accountType becomes "" below and is then
		// treated as a profit and loss account.
		List accounts = queryWithOutOrderBy("select accountNumber, accountType, debitOrCredit from AccountsChart");
		Map debits = overCarryTotals("AccountDebit", "debit", companyUnitId, fromDate, toDate, onlyPosted);
		Map credits = overCarryTotals("AccountCredit", "credit", companyUnitId, fromDate, toDate, onlyPosted);
		for (Iterator it = accounts.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			String accountType = row[1] == null ? "" : ((String) row[1]).toUpperCase();
			if (isBalanceSheetType(accountType)) {
				continue;
			}
			// An account without lines in the month gets zero on that side.
			BigDecimal debit = debits.get(row[0]) == null ? BigDecimal.ZERO : (BigDecimal) debits.get(row[0]);
			BigDecimal credit = credits.get(row[0]) == null ? BigDecimal.ZERO : (BigDecimal) credits.get(row[0]);
			// Credit-side accounts report credit less debit, others debit less credit. Debit 100
			// and credit 250 give 150 for a credit account and -150 for a debit account.
			if (Constant.DebitOrCredit.CREDIT.equalsIgnoreCase((String) row[2])) {
				result.put(row[0], credit.subtract(debit));
			} else {
				result.put(row[0], debit.subtract(credit));
			}
		}
		return result;
	}

	private Map overCarryTotals(String lineEntity, String property, String companyUnitId, Date fromDate, Date toDate, boolean onlyPosted) throws DBAccessException {
		// Unlike accountTotals, the map is not seeded, so accounts with no lines are missing and
		// the sum may be null; the caller replaces both with zero.
		Map result = new HashMap();
		HashMap map = new HashMap();
		String hql = "select line.accountNumber, sum(line." + property + ") from " + lineEntity + " line, GeneralLedger gl "
				+ " where line.pk.transactionNumber = gl.transactionNumber and gl.overCarryPL = false"
				+ glLineFilter(companyUnitId, null, fromDate, toDate, onlyPosted, map)
				+ " group by line.accountNumber";
		for (Iterator it = queryWithOutOrderBy(hql, map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			result.put(row[0], row[1]);
		}
		return result;
	}

	/**
	 * Balance-sheet accounts: types starting with A, L or Q, and EL.
	 */
	private static boolean isBalanceSheetType(String accountType) {
		// "AC", "LC", "QX" and "EL" are balance-sheet types, while "E" followed by anything other
		// than L, and "R", are not. The caller must upper-case the type before calling.
		return accountType.startsWith("A") || accountType.startsWith("L") || accountType.startsWith("Q")
				|| accountType.equals("EL");
	}

	/**
	 * Other-type code (gtt) of each account that has one.
	 */
	public Map findAccountOtherTypeInfo() throws DBAccessException {
		Map result = new HashMap();
		for (Iterator it = queryWithOutOrderBy("select accountNumber, gtt from AccountsChartOtherInfo").iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			// A null code is stored as an empty string, so every account with a row has a value.
			result.put(row[0], row[1] == null ? "" : row[1]);
		}
		return result;
	}

	public BigDecimal getAccountCreditTotalByAccountNumber(String accountNumber, String exceptTransactionNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ACC", accountNumber);
		// Sums over all units and dates. A null exception number becomes an empty string, so only
		// a number given here is left out.
		map.put("TN", exceptTransactionNumber == null ? "" : exceptTransactionNumber);
		BigDecimal total = (BigDecimal) queryObject("select sum(credit) from AccountCredit "
				+ " where accountNumber = :ACC and pk.transactionNumber <> :TN", map);
		return total == null ? BigDecimal.ZERO : total;
	}

	public BigDecimal getAccountDebitTotalByAccountNumber(String accountNumber, String exceptTransactionNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ACC", accountNumber);
		// Same rule as the credit total: sums over all units and dates, and a given transaction is
		// left out of the sum.
		map.put("TN", exceptTransactionNumber == null ? "" : exceptTransactionNumber);
		BigDecimal total = (BigDecimal) queryObject("select sum(debit) from AccountDebit "
				+ " where accountNumber = :ACC and pk.transactionNumber <> :TN", map);
		return total == null ? BigDecimal.ZERO : total;
	}

	/**
	 * Debits (isDebit) or credits of an account in the dates, optionally of one customer.
	 */
	public BigDecimal getDebitOrCreditTotalByDate(Date fromDate, Date toDate, String accountNumber, String companyUnitId, boolean isDebit, String customerId) throws DBAccessException {
		HashMap map = new HashMap();
		// The line entity and the summed field are chosen together from isDebit; the unit, account
		// and dates go through glLineFilter, with posted and unposted lines alike.
		String hql = "select sum(line." + (isDebit ? "debit" : "credit") + ") from " + (isDebit ? "AccountDebit" : "AccountCredit")
				+ " line, GeneralLedger gl where line.pk.transactionNumber = gl.transactionNumber"
				+ glLineFilter(companyUnitId, accountNumber, fromDate, toDate, false, map);
		if (BB2Util.isNotEmptyString(customerId)) {
			hql += " and gl.customerId = :CUST";
			map.put("CUST", customerId);
		}
		BigDecimal total = (BigDecimal) queryObject(hql, map);
		// No matching line gives zero rather than null.
		return total == null ? BigDecimal.ZERO : total;
	}

	/**
	 * Debits less credits of an account up to the end of the fiscal month of the date.
	 */
	public BigDecimal getDebitCreditTotal(Date date, String accountNumber) throws DBAccessException {
		// No from date is given, so every line up to the end of the fiscal month counts. Debits
		// 900 and credits 400 give 500.
		Date toDate = getMonthDate(getYearMonth(date), true);
		return getDebitOrCreditTotalByDate(null, toDate, accountNumber, null, true, null)
				.subtract(getDebitOrCreditTotalByDate(null, toDate, accountNumber, null, false, null));
	}

	/**
	 * Closed balance of an account in the fiscal month of the date, debit side positive.
	 */
	public BigDecimal getClosedTotal(Date date, String accountNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ACC", accountNumber);
		map.put("MONTH", getYearMonth(date));
		List list = queryWithOutOrderBy("select debitOrCredit, sum(amount) from GlClosed "
				+ " where pk.accountNumber = :ACC and pk.month = :MONTH group by debitOrCredit", map);
		BigDecimal total = BigDecimal.ZERO;
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			BigDecimal amount = row[1] == null ? BigDecimal.ZERO : (BigDecimal) row[1];
			// Credit rows subtract and every other value adds. Debit 400 and credit 150 give 250.
			total = Constant.DebitOrCredit.CREDIT.equalsIgnoreCase((String) row[0]) ? total.subtract(amount) : total.add(amount);
		}
		return total;
	}

	/**
	 * Accounts on the given side of a transaction, joined by commas.
	 */
	public String getRelevantAccountNumber(String transactionNumber, String debitOrCredit) throws DBAccessException {
		StringBuffer result = new StringBuffer();
		// merge is false, so each line appears, and an account used on two lines is listed twice.
		for (Iterator it = getRelevantAccountNumber(transactionNumber, debitOrCredit, false).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			if (result.length() > 0) {
				result.append(",");
			}
			result.append(row[0]);
		}
		return result.toString();
	}

	/**
	 * Account number, description and amount of each line on the given side of a transaction;
	 * lines of one account are summed when merge.
	 */
	public Collection<Object[]> getRelevantAccountNumber(String transactionNumber, String debitOrCredit, boolean merge) throws DBAccessException {
		// Any value other than DEBIT, null included, reads the credit lines.
		boolean debit = Constant.DebitOrCredit.DEBIT.equalsIgnoreCase(debitOrCredit);
		String entity = debit ? "AccountDebit" : "AccountCredit";
		String amount = debit ? "debit" : "credit";
		HashMap map = new HashMap();
		map.put("TN", transactionNumber);
		String hql;
		if (merge) {
			// Grouping by account and description sums the lines of one account into a single row.
			hql = "select line.accountNumber, ac.description, sum(line." + amount + ") from " + entity + " line, AccountsChart ac "
					+ " where line.accountNumber = ac.accountNumber and line.pk.transactionNumber = :TN "
					+ " group by line.accountNumber, ac.description order by line.accountNumber";
		} else {
			// Without merge the rows keep the line order of the transaction through itemNumber.
			hql = "select line.accountNumber, ac.description, line." + amount + " from " + entity + " line, AccountsChart ac "
					+ " where line.accountNumber = ac.accountNumber and line.pk.transactionNumber = :TN order by line.pk.itemNumber";
		}
		return queryWithOutOrderBy(hql, map);
	}

	/**
	 * For each payable: the original amount of its invoice transactions ("I") credited to the
	 * account and of its payments ("E") debited to it, with the latest date of each.
	 */
	public BB2TransactionMap getTransMapForAP(String companyUnitId, String accountNumber, Object[] apNumbers) throws DBAccessException {
		BB2TransactionMap result = new BB2TransactionMap();
		// Invoice sums go to the IO totals and payment sums to the ER totals of the same map, so
		// each payable's two sides can be compared.
		addTransactions(result, "accountsPayableNumber", "I", "AccountCredit", "originalCredit", true, companyUnitId, accountNumber, apNumbers);
		addTransactions(result, "accountsPayableNumber", "E", "AccountDebit", "originalDebit", false, companyUnitId, accountNumber, apNumbers);
		return result;
	}

	/**
	 * For each invoice: the original amount of its invoice transactions ("O") debited to the
	 * account and of its receipts ("R") credited to it, with the latest date of each.
	 */
	public BB2TransactionMap getTransMapForAR(String companyUnitId, String accountNumber, Object[] arNumbers) throws DBAccessException {
		BB2TransactionMap result = new BB2TransactionMap();
		// The same as the AP map, but keyed by invoiceNumber: invoices on the debit side as IO,
		// receipts on the credit side as ER.
		addTransactions(result, "invoiceNumber", "O", "AccountDebit", "originalDebit", true, companyUnitId, accountNumber, arNumbers);
		addTransactions(result, "invoiceNumber", "R", "AccountCredit", "originalCredit", false, companyUnitId, accountNumber, arNumbers);
		return result;
	}

	private void addTransactions(BB2TransactionMap result, String numberProperty, String transactionType, String lineEntity, String amountProperty,
			boolean io, String companyUnitId, String accountNumber, Object[] numbers) throws DBAccessException {
		// A null or empty list returns before querying, so the map gets no entries for this type.
		if (numbers == null || numbers.length == 0) {
			return;
		}
		HashMap map = new HashMap();
		map.put("NUMBERS", java.util.Arrays.asList(numbers));
		map.put("TYPE", transactionType);
		String hql = "select gl." + numberProperty + ", sum(line." + amountProperty + "), max(gl.transactionDate) from " + lineEntity
				+ " line, GeneralLedger gl where line.pk.transactionNumber = gl.transactionNumber and gl." + numberProperty + " in (:NUMBERS) "
				+ " and gl.transactionType = :TYPE" + glLineFilter(companyUnitId, accountNumber, null, null, false, map)
				+ " group by gl." + numberProperty;
		for (Iterator it = queryWithOutOrderBy(hql, map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			String number = (String) row[0];
			// io picks which pair of totals and dates the sum and latest date go to; each number
			// appears at most once for each call because of the group by.
			if (io) {
				result.addTotalIO(number, (BigDecimal) row[1]);
				result.addTransIODate(number, (Date) row[2]);
			} else {
				result.addTotalER(number, (BigDecimal) row[1]);
				result.addTransERDate(number, (Date) row[2]);
			}
		}
	}

	// ---------------------------------------------------------------- journal lists

	/**
	 * The lines of an account in the dates as journal entries, by date and transaction.
	 */
	private List<JounalEntryListResult> findJournalEntries(String accountNumber, String companyUnitId, Date fromDate, Date toDate,
			boolean includeUnpostGL, String customerId, int firstIndex, int maxLength) throws DBAccessException {
		List<JounalEntryListResult> result = new ArrayList<JounalEntryListResult>();
		// Debit lines are read in the first pass and credit lines in the second; each entry gets
		// only the amount of its own side.
		for (int i = 0; i < 2; i++) {
			boolean debit = i == 0;
			HashMap map = new HashMap();
			String hql = "select gl.transactionNumber, gl.glCategory, gl.categorySequence, gl.transactionDate, gl.description, "
					+ " line." + (debit ? "debit" : "credit") + ", line." + (debit ? "originalDebit" : "originalCredit") + ", line.exchange "
					+ " from " + (debit ? "AccountDebit" : "AccountCredit") + " line, GeneralLedger gl "
					+ " where line.pk.transactionNumber = gl.transactionNumber"
					+ glLineFilter(companyUnitId, accountNumber, fromDate, toDate, !includeUnpostGL, map);
			if (BB2Util.isNotEmptyString(customerId)) {
				hql += " and gl.customerId = :CUST";
				map.put("CUST", customerId);
			}
			for (Iterator it = queryWithOutOrderBy(hql, map).iterator(); it.hasNext();) {
				Object[] row = (Object[]) it.next();
				JounalEntryListResult entry = new JounalEntryListResult();
				entry.setTransactionNumber((String) row[0]);
				entry.setCategoryId((String) row[1]);
				entry.setCategorySequence((Integer) row[2]);
				entry.setTransactionDate((Date) row[3]);
				entry.setDescription((String) row[4]);
				if (debit) {
					entry.setDebitAmount((BigDecimal) row[5]);
					entry.setOriginalDebitAmount((BigDecimal) row[6]);
				} else {
					entry.setCreditAmount((BigDecimal) row[5]);
					entry.setOriginalCreditAmount((BigDecimal) row[6]);
				}
				entry.setExchange((BigDecimal) row[7]);
				result.add(entry);
			}
		}
		// Both passes are merged and then sorted, so debits and credits mix by date, and the
		// transaction number breaks ties.
		java.util.Collections.sort(result, new java.util.Comparator<JounalEntryListResult>() {
			public int compare(JounalEntryListResult a, JounalEntryListResult b) {
				int c = a.getTransactionDate().compareTo(b.getTransactionDate());
				return c != 0 ? c : a.getTransactionNumber().compareTo(b.getTransactionNumber());
			}
		});
		// Paging is done in memory after the sort: with 12 entries, firstIndex 10 and maxLength 5
		// return entries 10 and 11.
		int from = Math.max(firstIndex, 0);
		// A negative maxLength counts as 0, so the page is empty; the long arithmetic keeps a
		// large maxLength from overflowing.
		int to = (int) Math.min((long) from + Math.max(maxLength, 0), (long) result.size());
		// A firstIndex at or past the end gives an empty list rather than an error from subList.
		if (from >= result.size()) {
			return new ArrayList<JounalEntryListResult>();
		}
		return new ArrayList<JounalEntryListResult>(result.subList(from, to));
	}

	public Collection<JounalEntryListResult> findAllBankOrCashGLByDate(String accountNumber, String companyUnitId, Date fromDate, Date toDate,
			String userName, boolean includeUnpostGL, int firstIndex, int maxLength) throws DBAccessException {
		// The userName parameter adds no condition, and no customer filter is applied.
		return findJournalEntries(accountNumber, companyUnitId, fromDate, toDate, includeUnpostGL, null, firstIndex, maxLength);
	}

	public Collection<JounalEntryListResult> findAllcnStyleGLList(String accountNumber, String companyUnitId, Date fromDate, Date toDate,
			boolean includeUnpostGL, String userName, String customerId, int firstIndex, int maxLength) throws DBAccessException {
		// The same entries as the bank or cash list, with an optional customer filter on the
		// transaction.
		return findJournalEntries(accountNumber, companyUnitId, fromDate, toDate, includeUnpostGL, customerId, firstIndex, maxLength);
	}

	/**
	 * Lines of a bank or cash account in the months; checkType "D" keeps the debits (deposits)
	 * and "C" the credits (checks), id filters on the customer or vendor.
	 */
	public Collection<GeneralLedgerByDateListResult> findBackOrCashCheckRegister(String fromMonthYear, String toMonthYear, String companyUnitId,
			String accountNumber, String id, String checkType) throws DBAccessException {
		// The range runs from the first moment of the first month to the last moment of the last
		// month.
		Date fromDate = getMonthDate(fromMonthYear, false);
		Date toDate = getMonthDate(toMonthYear, true);
		List<GeneralLedgerByDateListResult> result = new ArrayList<GeneralLedgerByDateListResult>();
		for (int i = 0; i < 2; i++) {
			boolean debit = i == 0;
			// A checkType of D skips the credit pass and C skips the debit pass. Any other value,
			// null included, keeps both.
			if (debit && Constant.DebitOrCredit.CREDIT.equalsIgnoreCase(checkType)) {
				continue;
			}
			if (!debit && Constant.DebitOrCredit.DEBIT.equalsIgnoreCase(checkType)) {
				continue;
			}
			HashMap map = new HashMap();
			String hql = "select gl, line from " + (debit ? "AccountDebit" : "AccountCredit") + " line, GeneralLedger gl "
					+ " where line.pk.transactionNumber = gl.transactionNumber"
					+ glLineFilter(companyUnitId, accountNumber, fromDate, toDate, false, map);
			if (BB2Util.isNotEmptyString(id)) {
				hql += " and gl.customerId = :CUST";
				map.put("CUST", id);
			}
			// Each pass is ordered by date and number, but all debit rows come before all credit
			// rows in the result.
			for (Iterator it = queryWithOutOrderBy(hql + " order by gl.transactionDate, gl.transactionNumber", map).iterator(); it.hasNext();) {
				Object[] row = (Object[]) it.next();
				result.add(byDateResult((GeneralLedger) row[0], row[1], debit, accountNumber));
			}
		}
		return result;
	}

	// ---------------------------------------------------------------- closed balances

	public GlClosed getGlClosedPoByPk(AccountMonthPK pk) throws DBAccessException {
		// The key holds the account, the month and the company unit.
		return (GlClosed) findPoByPk(GlClosed.class, pk);
	}

	public void updateClosedPo(GlClosed po) throws DBAccessException {
		update(po);
	}

	private Map closedValues(String property, String monthYear, String companyUnitId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("MONTH", monthYear);
		String hql = "select pk.accountNumber, sum(" + property + ") from GlClosed where pk.month = :MONTH";
		// A null unit adds no condition, so each account's amounts of all units for the month are
		// summed.
		if (companyUnitId != null) {
			hql += " and pk.companyUnitId = :CU";
			map.put("CU", companyUnitId);
		}
		Map result = new HashMap();
		for (Iterator it = queryWithOutOrderBy(hql + " group by pk.accountNumber", map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			// A null sum is stored as zero, so every account with a closed row has a value.
			result.put(row[0], row[1] == null ? BigDecimal.ZERO : row[1]);
		}
		return result;
	}

	public Map findGlClosedAccountMoney(String monthYear, String companyUnitId) throws DBAccessException {
		// Closed amount of each account in the base amount field.
		return closedValues("amount", monthYear, companyUnitId);
	}

	public Map findGlOrgClosedAccountMoney(String monthYear, String companyUnitId) throws DBAccessException {
		// Closed amount of each account in the original amount field.
		return closedValues("originalAmount", monthYear, companyUnitId);
	}

	/**
	 * Closed amounts of the month of every company unit, by unit and account (CompanyUnitAccountPK).
	 */
	public Map findCurrentGlClosedAccountMoney(String monthYear) throws DBAccessException {
		// Each unit and account pair gets its own entry, unlike findGlClosedAccountMoney which
		// sums units together.
		return closedValuesByUnit("amount", monthYear);
	}

	public Map findCurrentGlOrgClosedAccountMoney(String monthYear) throws DBAccessException {
		// Same key as findCurrentGlClosedAccountMoney, but the values come from originalAmount.
		return closedValuesByUnit("originalAmount", monthYear);
	}

	private Map closedValuesByUnit(String property, String monthYear) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("MONTH", monthYear);
		Map result = new HashMap();
		for (Iterator it = queryWithOutOrderBy("select pk.companyUnitId, pk.accountNumber, sum(" + property + ") from GlClosed"
				+ " where pk.month = :MONTH group by pk.companyUnitId, pk.accountNumber", map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			// A null sum is stored as zero.
			result.put(new CompanyUnitAccountPK((String) row[0], (String) row[1]), row[2] == null ? BigDecimal.ZERO : row[2]);
		}
		return result;
	}

	/**
	 * For each account, the closed figures of the month: amount, debit and credit period
	 * balances, debit and credit amounts, begin balance, debit and credit begin balances, debit
	 * and credit amounts of the year, profit and loss actual of the month and of the year.
	 */
	public Map findGLClosedAccountAmount(String monthYear, String companyUnitId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("MONTH", monthYear);
		map.put("CU", companyUnitId);
		Map result = new HashMap();
		// Each GlClosed row of the month and unit gives one entry, keyed by account number.
		for (Iterator it = queryWithOutOrderBy("from GlClosed where pk.month = :MONTH and pk.companyUnitId = :CU", map).iterator(); it.hasNext();) {
			GlClosed c = (GlClosed) it.next();
			// The array positions are fixed, 0 to 11, in the order the comment above lists them,
			// and callers read them by index.
			result.put(c.getPk().getAccountNumber(), new Object[] { c.getAmount(), c.getDebitPeriodBalance(), c.getCreditPeriodBalance(),
					c.getDebitAmount(), c.getCreditAmount(), c.getBeginPeriodBalance(), c.getDebitBeginPeriodBalance(),
					c.getCreditBeginPeriodBalance(), c.getDebitAllAmount(), c.getCreditAllAmount(), c.getPlActualAmount(),
					c.getPlActualAllAmount() });
		}
		return result;
	}

	public BigDecimal getClosedGLAmountByAccounts(String[] accountNumbers, String companyUnitId, String monthYear) throws DBAccessException {
		// A null or empty list gives zero without querying.
		if (accountNumbers == null || accountNumbers.length == 0) {
			return BigDecimal.ZERO;
		}
		HashMap map = new HashMap();
		map.put("ACCS", java.util.Arrays.asList(accountNumbers));
		map.put("CU", companyUnitId);
		map.put("MONTH", monthYear);
		// The sum is returned as the query gives it, and it is null when no row matches.
		return (BigDecimal) queryObject("select sum(amount) from GlClosed where pk.accountNumber in (:ACCS) "
				+ " and pk.companyUnitId = :CU and pk.month = :MONTH", map);
	}

	private BigDecimal closedAmountByType(String companyUnitId, String monthYear, String typePrefix) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CU", companyUnitId);
		map.put("MONTH", monthYear);
		// The type is matched as a prefix, so "R" takes every type that starts with R.
		map.put("TYPE", typePrefix + "%");
		return (BigDecimal) queryObject("select sum(amount) from GlClosed where pk.companyUnitId = :CU "
				+ " and pk.month = :MONTH and accountType like :TYPE", map);
	}

	public BigDecimal getCashFlowGLRAmountByMonth(String companyUnitId, String monthYear) throws DBAccessException {
		// Closed amount of the accounts whose type starts with R; null when there are none.
		return closedAmountByType(companyUnitId, monthYear, "R");
	}

	public BigDecimal getCashFlowGLEAmountByMonth(String companyUnitId, String monthYear) throws DBAccessException {
		// Closed amount of the accounts whose type starts with E.
		return closedAmountByType(companyUnitId, monthYear, "E");
	}

	/**
	 * Closed amount of the cash and bank accounts in the month.
	 */
	public BigDecimal getCashTotal(String monthYear, String companyUnitId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CU", companyUnitId);
		map.put("MONTH", monthYear);
		BigDecimal total = (BigDecimal) queryObject("select sum(c.amount) from GlClosed c, AccountsChart ac "
				+ " where c.pk.accountNumber = ac.accountNumber and c.pk.companyUnitId = :CU and c.pk.month = :MONTH "
				+ " and ac.accountSubType in ('CASH', 'BANK')", map);
		return total == null ? BigDecimal.ZERO : total;
	}

	public boolean isAccountDebitInOpenFiscalYear(String accountNumber) throws DBAccessException {
		// True when the account has any debit line dated in an OPEN month.
		return isAccountInOpenMonth("AccountDebit", accountNumber);
	}

	public boolean isAccountCreditInOpenFiscalYear(String accountNumber) throws DBAccessException {
		// True when the account has any credit line dated in an OPEN month.
		return isAccountInOpenMonth("AccountCredit", accountNumber);
	}

	private boolean isAccountInOpenMonth(String lineEntity, String accountNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ACC", accountNumber);
		// A transaction counts when its date lies within any month whose status is OPEN, so one
		// line in any open month is enough.
		return isExist("select count(*) from " + lineEntity + " line, GeneralLedger gl, GlMonth m "
				+ " where line.pk.transactionNumber = gl.transactionNumber and line.accountNumber = :ACC "
				+ " and m.status = 'OPEN' and gl.transactionDate >= m.startMonth and gl.transactionDate <= m.endMonth", map);
	}

	/**
	 * Balances of the foreign currency accounts in the dates, per account and currency.
	 */
	public List getCurrentBalanceByForeign(String companyUnitId, Date fromDate, Date toDate, String userName, String language) throws DBAccessException {
		Map items = new TreeMap();
		for (int i = 0; i < 2; i++) {
			boolean debit = i == 0;
			HashMap map = new HashMap();
			// Only accounts marked foreignCurrencyAcc are read. Each pass sums base and original
			// amounts for each account and currency.
			String hql = "select line.accountNumber, line.currency, ac.debitOrCredit, sum(line." + (debit ? "debit" : "credit")
					+ "), sum(line." + (debit ? "originalDebit" : "originalCredit") + ") from "
					+ (debit ? "AccountDebit" : "AccountCredit") + " line, GeneralLedger gl, AccountsChart ac "
					+ " where line.pk.transactionNumber = gl.transactionNumber and line.accountNumber = ac.accountNumber "
					+ " and ac.foreignCurrencyAcc = true"
					+ glLineFilter(companyUnitId, null, fromDate, toDate, false, map)
					+ " group by line.accountNumber, line.currency, ac.debitOrCredit";
			for (Iterator it = queryWithOutOrderBy(hql, map).iterator(); it.hasNext();) {
				Object[] row = (Object[]) it.next();
				// The key joins account and currency, and the TreeMap orders the items by that
				// text. A debit pass row and a credit pass row of the same pair land in one item.
				String key = row[0] + "|" + row[1];
				ExchangeAuditItemResult item = (ExchangeAuditItemResult) items.get(key);
				// The item is created by whichever pass first meets the pair, with zeros, so a
				// pair with lines on one side only still has both sides.
				if (item == null) {
					item = new ExchangeAuditItemResult();
					item.setAccountNumber((String) row[0]);
					item.setCurrency((String) row[1]);
					item.setCreditOrDebit((String) row[2]);
					item.setDebit(BigDecimal.ZERO);
					item.setCredit(BigDecimal.ZERO);
					item.setOrgDebit(BigDecimal.ZERO);
					item.setOrgCredit(BigDecimal.ZERO);
					items.put(key, item);
				}
				BigDecimal amount = row[3] == null ? BigDecimal.ZERO : (BigDecimal) row[3];
				BigDecimal original = row[4] == null ? BigDecimal.ZERO : (BigDecimal) row[4];
				if (debit) {
					item.setDebit(amount);
					item.setOrgDebit(original);
				} else {
					item.setCredit(amount);
					item.setOrgCredit(original);
				}
			}
		}
		List result = new ArrayList();
		for (Iterator it = items.values().iterator(); it.hasNext();) {
			ExchangeAuditItemResult item = (ExchangeAuditItemResult) it.next();
			boolean credit = Constant.DebitOrCredit.CREDIT.equalsIgnoreCase(item.getCreditOrDebit());
			// The balance is computed after both passes. Debit 300 and credit 100 give 200 for a
			// debit account and -200 for a credit account.
			item.setBalance(credit ? item.getCredit().subtract(item.getDebit()) : item.getDebit().subtract(item.getCredit()));
			item.setOrgBalance(credit ? item.getOrgCredit().subtract(item.getOrgDebit()) : item.getOrgDebit().subtract(item.getOrgCredit()));
			result.add(item);
		}
		return result;
	}

	/**
	 * The present balance of each balance-sheet account (not of type E or R) and company unit:
	 * every active account under the default unit "0" and the units it is set up for, with the
	 * units its transaction lines carry; the net of its debits and credits stands on the debit
	 * side when positive, else on the credit side.
	 */
	public List<AccountBalanceListResult> findAllAccountBalances() throws DBAccessException {
		HashMap map = new HashMap();
		// Types starting with E or R are excluded through like patterns; only active chart
		// accounts are kept.
		map.put("E", "E%");
		map.put("R", "R%");
		Map<String, String> descriptions = new HashMap<String, String>();
		for (Iterator it = queryWithOutOrderBy("select ac.accountNumber, ac.description from AccountsChart ac where ac.active = true"
				+ " and ac.accountType not like :E and ac.accountType not like :R", map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			descriptions.put((String) row[0], (String) row[1]);
		}
		// The comparator compares String.valueOf of both parts, so null ids sort as text instead
		// of failing.
		Map<CompanyUnitAccountPK, BigDecimal> balances = new TreeMap<CompanyUnitAccountPK, BigDecimal>(new Comparator<CompanyUnitAccountPK>() {
			public int compare(CompanyUnitAccountPK a, CompanyUnitAccountPK b) {
				int c = String.valueOf(a.getCompanyUnitId()).compareTo(String.valueOf(b.getCompanyUnitId()));
				return c != 0 ? c : String.valueOf(a.getAccountNumber()).compareTo(String.valueOf(b.getAccountNumber()));
			}
		});
		for (Iterator<String> it = descriptions.keySet().iterator(); it.hasNext();) {
			// Every active account gets a unit "0" entry at zero, so it is listed even without
			// lines.
			balances.put(new CompanyUnitAccountPK("0", it.next()), BigDecimal.ZERO);
		}
		for (Iterator it = queryWithOutOrderBy("select unit.pk.companyUnitId, unit.pk.accountNumber from CompanyUnitAccount unit").iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			// Unit assignments are kept only for accounts that passed the filter above.
			if (descriptions.containsKey(row[1])) {
				balances.put(new CompanyUnitAccountPK((String) row[0], (String) row[1]), BigDecimal.ZERO);
			}
		}
		for (int i = 0; i < 2; i++) {
			boolean debit = i == 0;
			List rows = queryWithOutOrderBy("select line.companyUnitId, line.accountNumber, sum(line." + (debit ? "debit" : "credit") + ") from "
					+ (debit ? "AccountDebit" : "AccountCredit") + " line group by line.companyUnitId, line.accountNumber");
			for (Iterator it = rows.iterator(); it.hasNext();) {
				Object[] row = (Object[]) it.next();
				// Lines of accounts outside the filter, and null sums, are skipped.
				if (!descriptions.containsKey(row[1]) || row[2] == null) {
					continue;
				}
				// A line with no unit is counted under unit "0".
				CompanyUnitAccountPK pk = new CompanyUnitAccountPK(row[0] == null ? "0" : (String) row[0], (String) row[1]);
				BigDecimal old = balances.get(pk);
				// Debits add and credits subtract. Debit 300 and credit 450 give -150, shown below
				// as credit 150 and debit 0.
				BigDecimal amount = debit ? (BigDecimal) row[2] : ((BigDecimal) row[2]).negate();
				balances.put(pk, old == null ? amount : old.add(amount));
			}
		}
		List<AccountBalanceListResult> result = new ArrayList<AccountBalanceListResult>();
		for (Iterator<Map.Entry<CompanyUnitAccountPK, BigDecimal>> it = balances.entrySet().iterator(); it.hasNext();) {
			Map.Entry<CompanyUnitAccountPK, BigDecimal> e = it.next();
			AccountBalanceListResult r = new AccountBalanceListResult();
			r.setCompanyUnitId(e.getKey().getCompanyUnitId());
			r.setAccountNumber(e.getKey().getAccountNumber());
			r.setAccountDescription(descriptions.get(e.getKey().getAccountNumber()));
			r.setBalance(e.getValue());
			r.setDebit(e.getValue().signum() > 0 ? e.getValue() : BigDecimal.ZERO);
			r.setCredit(e.getValue().signum() < 0 ? e.getValue().negate() : BigDecimal.ZERO);
			result.add(r);
		}
		return result;
	}

	// ---------------------------------------------------------------- approvals and categories

	public GeneralLedgerApprovalVO getGeneralLedgerApprovalById(String employeeId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", employeeId);
		// Looks up the approver by employee id; the userName lookup below is the other way in.
		return (GeneralLedgerApprovalVO) getVo("from GeneralLedgerApproval where employeeId = :ID", map);
	}

	public GeneralLedgerApprovalVO getGeneralLedgerApprovalByUserName(String userName) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("NAME", userName);
		// Looks up the approver by user name.
		return (GeneralLedgerApprovalVO) getVo("from GeneralLedgerApproval where userName = :NAME", map);
	}

	public boolean isGLApprovalExist(String employeeId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", employeeId);
		// Counts approvals with the employee id, and isExist answers from that count.
		return isExist("select count(*) from GeneralLedgerApproval where employeeId = :ID", map);
	}

	public boolean isGLApprovalExistByUserName(String userName) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("NAME", userName);
		// Counts approvals with the user name.
		return isExist("select count(*) from GeneralLedgerApproval where userName = :NAME", map);
	}

	public GeneralLedgerApprovalVO addGeneralLedgerApproval(GeneralLedgerApprovalVO vo) throws DBAccessException {
		PO po = PVFactory.getInstance().getPO(vo);
		// The stored entity is converted back to a VO, so the caller gets what add returned, not
		// the object it passed in.
		return (GeneralLedgerApprovalVO) PVFactory.getInstance().getVO((PO) add(po, vo.getEmployeeId()));
	}

	public GLAutoApproveVO getGLAutoApproveByGlType(String glType) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("TYPE", glType);
		// Looks up the auto-approve setting of one transaction type.
		return (GLAutoApproveVO) getVo("from GLAutoApprove where glType = :TYPE", map);
	}

	public GLAutoApproveVO addGLAutoApprove(GLAutoApproveVO vo) throws DBAccessException {
		PO po = PVFactory.getInstance().getPO(vo);
		// add receives null as the key, unlike the approval, which passes the employee id.
		return (GLAutoApproveVO) PVFactory.getInstance().getVO((PO) add(po, null));
	}

	public GLAutoApproveVO updateGLAutoApprove(GLAutoApproveVO vo) throws DBAccessException {
		// Returns the VO it was given, not a reloaded one.
		update(PVFactory.getInstance().getPO(vo));
		return vo;
	}

	public GeneralLedgerCategoryVO getGeneralLedgerCategoryByPk(String id) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", id);
		// Looks up a category by id through an HQL query rather than by key.
		return (GeneralLedgerCategoryVO) getVo("from GeneralLedgerCategory where id = :ID", map);
	}

	public GeneralLedgerCategoryVO addGeneralLedgerCategory(GeneralLedgerCategoryVO vo) throws DBAccessException {
		PO po = PVFactory.getInstance().getPO(vo);
		// The category id is passed as the key, and the stored entity is converted back to a VO.
		return (GeneralLedgerCategoryVO) PVFactory.getInstance().getVO((PO) add(po, vo.getId()));
	}

	public void updateGeneralLedgerCategory(GeneralLedgerCategoryVO vo) throws DBAccessException {
		// The VO is converted to an entity by PVFactory and written whole.
		update(PVFactory.getInstance().getPO(vo));
	}

	// ---------------------------------------------------------------- bank reconciliation

	public boolean isBankReconciliationReportExistent(AccountMonthPK pk) throws DBAccessException {
		// True when a report exists for the unit, account and month of the key.
		return findPoByPk(BankReconciliationReport.class, pk) != null;
	}

	public BankReconciliationReportVO addBankReconciliationReport(BankReconciliationReportVO vo) throws DBAccessException {
		BankReconciliationReport po = (BankReconciliationReport) PVFactory.getInstance().getPO(vo);
		// The report's own key is passed to add, and the stored entity is returned as a VO.
		return (BankReconciliationReportVO) PVFactory.getInstance().getVO((PO) add(po, po.getPk()));
	}

	public void deleteBankReconciliationReport(BankReconciliationReportVO vo) throws DBAccessException {
		// Deletes by the key of the VO, without loading the report first.
		deletePO(BankReconciliationReport.class, vo.getPk());
	}

	public void updateBankReconciliationReport(BankReconciliationReport po) throws DBAccessException {
		update(po);
	}

	// ---------------------------------------------------------------- accounting documents

	public void addAccountingInfoDocument(AccountingInfoDocument po) throws DBAccessException {
		// add gets no key from here.
		add(po, null);
	}

	public void updateAccountingInfoDocument(AccountingInfoDocument po) throws DBAccessException {
		update(po);
	}

	public AccountingInfoDocument getAccountingInfoDocumentPOByID(Long ii) throws DBAccessException {
		// Documents are keyed by a Long id.
		return (AccountingInfoDocument) findPoByPk(AccountingInfoDocument.class, ii);
	}

	/**
	 * The user's documents; an empty company unit, type (or ALL) or year code adds no filter, and a
	 * fiscal year as year code, or a year read as one (2026 as FY2026 or FY-2026), keeps the documents of its months.
	 */
	private String accInfoDocumentWhere(String yearCode, String userName, String companyUnitId, String reportType, HashMap map) throws DBAccessException {
		String hql = " where userName = :USER";
		// Documents are always limited to the user; the other filters are added only when given.
		map.put("USER", userName);
		if (BB2Util.isNotEmptyString(companyUnitId)) {
			hql += " and companyUnitId = :CU";
			map.put("CU", companyUnitId);
		}
		if (BB2Util.isNotEmptyString(reportType) && !"ALL".equalsIgnoreCase(reportType)) {
			hql += " and accountingReportType = :TYPE";
			map.put("TYPE", reportType);
		}
		if (BB2Util.isNotEmptyString(yearCode)) {
			// A fiscal year is looked up by the code, then through GlBudgetDao when that gives
			// null.
			FiscalYearSettingsVO fy = new AccountFiscalYearSettingsDao(getBB2Account()).findFiscalYearSettingsByPk(yearCode);
			if (fy == null)
				fy = new GlBudgetDao(getBB2Account()).checkFiscalYearisNull(yearCode);
			hql += " and yearCode in (:YEAR)";
			// With a fiscal year found, yearCode may be any month name between its start and end.
			// Without one, only the code itself matches.
			map.put("YEAR", fy == null ? Collections.singletonList(yearCode) : new ArrayList(YearMonthManager.getYearMonths(fy.getStartDate(), fy.getEndDate())));
		}
		return hql;
	}

	public Collection<AccountingInfoDocumentVO> findAccountingInfoDocument(String yearCode, String userName, String companyUnitId, String reportType, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Paged by the query and turned into value objects.
		String hql = "from AccountingInfoDocument" + accInfoDocumentWhere(yearCode, userName, companyUnitId, reportType, map);
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}

	public int getAccountingInfoDocumentCount(String yearCode, String userName, String companyUnitId, String reportType) throws DBAccessException {
		HashMap map = new HashMap();
		// Uses the same where clause and map as the list, so the count and the pages agree.
		return getCount("select count(*) from AccountingInfoDocument" + accInfoDocumentWhere(yearCode, userName, companyUnitId, reportType, map), map);
	}

	public AccountingInfoDocument getAccountingInfoDocumentPO(String yearCode, String userName, String companyUnitId, String reportType, boolean reSend) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("RESEND", Boolean.valueOf(reSend));
		// The reSend condition is added after the shared clause, which already starts with
		// "where", so the HQL stays valid.
		String hql = "from AccountingInfoDocument" + accInfoDocumentWhere(yearCode, userName, companyUnitId, reportType, map) + " and reSend = :RESEND";
		return (AccountingInfoDocument) getPo(hql, map);
	}

	public boolean isAccInfoDocumentExist(String yearCode, String userName, String companyUnitId, String reportType, boolean reSend) throws DBAccessException {
		// True when a document matches every filter including reSend.
		return getAccountingInfoDocumentPO(yearCode, userName, companyUnitId, reportType, reSend) != null;
	}

	private String plDocumentWhere(String userName, String companyUnitId, Date currentFrom, Date currentTo, Date priorFrom, Date priorTo, boolean reSend, HashMap map) {
		// Every period bound and the unit must match exactly; the report type is always
		// PROFIT_LOSS.
		map.put("USER", userName);
		map.put("CU", companyUnitId);
		map.put("TYPE", "PROFIT_LOSS");
		map.put("CF", currentFrom);
		map.put("CT", currentTo);
		map.put("PF", priorFrom);
		map.put("PT", priorTo);
		map.put("RESEND", Boolean.valueOf(reSend));
		return " where userName = :USER and companyUnitId = :CU and accountingReportType = :TYPE "
				+ " and currentPeriodFrom = :CF and currentPeriodTo = :CT and priorPeriodFrom = :PF and priorPeriodTo = :PT "
				+ " and reSend = :RESEND";
	}

	public AccountingInfoDocument getPLAccInfoDocumentPO(String userName, String companyUnitId, Date currentFrom, Date currentTo, Date priorFrom, Date priorTo, boolean reSend) throws DBAccessException {
		HashMap map = new HashMap();
		// A profit and loss document is identified by user, unit, both periods and reSend.
		return (AccountingInfoDocument) getPo("from AccountingInfoDocument"
				+ plDocumentWhere(userName, companyUnitId, currentFrom, currentTo, priorFrom, priorTo, reSend, map), map);
	}

	public boolean isPLAccInfoDocumentExist(String userName, String companyUnitId, Date currentFrom, Date currentTo, Date priorFrom, Date priorTo, boolean reSend) throws DBAccessException {
		// True when that exact profit and loss document exists.
		return getPLAccInfoDocumentPO(userName, companyUnitId, currentFrom, currentTo, priorFrom, priorTo, reSend) != null;
	}

	// ---------------------------------------------------------------- statement work tables

	public void addTempAccountsBalancePo(TempAccountsBalance po) throws DBAccessException {
		// Adds one work-table row with no key given.
		add(po, null, false);
	}

	public void addTempAccountsProfitLossPo(TempAccountsProfitLoss po) throws DBAccessException {
		// Adds one profit and loss work-table row with no key given.
		add(po, null, false);
	}

	public void deleteTempAccountsBalance(String userName, String monthYear, String companyUnitId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("USER", userName);
		map.put("MONTH", monthYear);
		map.put("CU", companyUnitId);
		// Only the user's rows for that month and unit are removed.
		delete("delete from TempAccountsBalance where user = :USER and monthYear = :MONTH and companyUnitId = :CU", map);
	}

	public void deleteTempAccountsProfitLoss(String userName) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("USER", userName);
		// Removes all of the user's profit and loss rows, in every unit.
		delete("delete from TempAccountsProfitLoss where user = :USER", map);
	}

	/**
	 * The work table is rebuilt each time the statement is asked for, so the figures follow the
	 * ledger.
	 */
	public boolean isNeedReloadTempAccountTempAccountsBalance(String userName, String monthYear) throws DBAccessException {
		return true;
	}

	public boolean isNeedReloadTempAccountProfitLossData(String companyUnitId, String userName) throws DBAccessException {
		// Returns true for every unit and user, as the balance check above does.
		return true;
	}

	// ---------------------------------------------------------------- statements

	private static BigDecimal nz(BigDecimal value) {
		// Treats a missing amount as zero so the sums never meet null.
		return value == null ? BigDecimal.ZERO : value;
	}

	/**
	 * Balance on the account's own side: credit less debit for credit accounts, else debit less
	 * credit.
	 */
	private static BigDecimal sideBalance(String debitOrCredit, BigDecimal debit, BigDecimal credit) {
		// Credit 250 and debit 100 give 150 for a credit account and -150 for any other, null or
		// empty included.
		if (Constant.DebitOrCredit.CREDIT.equalsIgnoreCase(debitOrCredit)) {
			return nz(credit).subtract(nz(debit));
		}
		return nz(debit).subtract(nz(credit));
	}

	private List<TempAccountsBalance> findTempAccountsBalance(String monthYear, String userName, String companyUnitId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("USER", userName);
		map.put("MONTH", monthYear);
		String hql = "from TempAccountsBalance where user = :USER and monthYear = :MONTH";
		// A null unit reads the rows of all units for the user and month.
		if (companyUnitId != null) {
			hql += " and companyUnitId = :CU";
			map.put("CU", companyUnitId);
		}
		// Sorted by account number so the statement lists accounts in chart order.
		return queryWithOutOrderBy(hql + " order by accountNumber", map);
	}

	private ClosingStatementTotalResult total(BigDecimal monthToDate, BigDecimal yearToDate) {
		// Bundles the month and year figures of one statement total.
		ClosingStatementTotalResult t = new ClosingStatementTotalResult();
		t.setMonthToDate(monthToDate);
		t.setYearToDate(yearToDate);
		return t;
	}

	/**
	 * The closing statement of the month from the balance work table filled for the user:
	 * balance-sheet accounts by type and the revenue and expense totals.
	 */
	public ClosingStatementResult findClosingStatements(String monthYear, String userName, String companyUnitId, String language) throws DBAccessException {
		ClosingStatementResult result = new ClosingStatementResult();
		result.setMonthYear(monthYear);
		result.setPreviousMonthYear(getLastMonthYearMonth(monthYear));
		result.setCompanyUnitId(companyUnitId);
		List currentAssets = new ArrayList();
		List otherAssets = new ArrayList();
		List currentLiabilities = new ArrayList();
		List otherLiabilities = new ArrayList();
		List equity = new ArrayList();
		List revenueItems = new ArrayList();
		List expenseItems = new ArrayList();
		BigDecimal totalCurrentAssets = BigDecimal.ZERO;
		BigDecimal totalOtherAssets = BigDecimal.ZERO;
		BigDecimal totalCurrentLiabilities = BigDecimal.ZERO;
		BigDecimal totalOtherLiabilities = BigDecimal.ZERO;
		BigDecimal totalEquity = BigDecimal.ZERO;
		BigDecimal revenueMonth = BigDecimal.ZERO;
		BigDecimal revenueYear = BigDecimal.ZERO;
		BigDecimal expenseMonth = BigDecimal.ZERO;
		BigDecimal expenseYear = BigDecimal.ZERO;
		for (TempAccountsBalance row : findTempAccountsBalance(monthYear, userName, companyUnitId)) {
			ClosingStatementItemResult item = new ClosingStatementItemResult();
			item.setAccountNumber(row.getAccountNumber());
			item.setAccountType(row.getAccountType());
			item.setLevel(row.getLevel());
			item.setItems(row.getItems());
			item.setUpLevelAccountNumber(row.getUpLevelAccountNumber());
			item.setCreditOrDebit(row.getDebitOrCredit());
			item.setAccountDescription(row.getDescription());
			item.setCredit(nz(row.getCredit()));
			item.setDebit(nz(row.getDebit()));
			// The month figure comes from the month debits and credits, and the year figure from
			// the year fields; the year figure is also shown as the balance.
			BigDecimal month = sideBalance(row.getDebitOrCredit(), row.getDebit(), row.getCredit());
			BigDecimal year = sideBalance(row.getDebitOrCredit(), row.getYearDebit(), row.getYearCredit());
			item.setMonthToDate(month);
			item.setYearToDate(year);
			item.setBalance(year);
			// only top level accounts count in the totals, their sub-accounts are rolled up into them
			boolean top = !BB2Util.isNotEmptyString(row.getUpLevelAccountNumber());
			String type = row.getAccountType() == null ? "" : row.getAccountType().toUpperCase();
			// AC goes to current assets and every other A type to other assets.
			if (type.startsWith("A")) {
				if (type.equals("AC")) {
					currentAssets.add(item);
					totalCurrentAssets = top ? totalCurrentAssets.add(year) : totalCurrentAssets;
				} else {
					otherAssets.add(item);
					totalOtherAssets = top ? totalOtherAssets.add(year) : totalOtherAssets;
				}
			} else if (type.startsWith("L") || type.equals("EL")) {
				if (type.equals("LC")) {
					currentLiabilities.add(item);
					totalCurrentLiabilities = top ? totalCurrentLiabilities.add(year) : totalCurrentLiabilities;
				} else {
					otherLiabilities.add(item);
					totalOtherLiabilities = top ? totalOtherLiabilities.add(year) : totalOtherLiabilities;
				}
			} else if (type.startsWith("Q")) {
				equity.add(item);
				totalEquity = top ? totalEquity.add(year) : totalEquity;
			} else if (type.startsWith("R")) {
				revenueItems.add(item);
				if (top) {
					revenueMonth = revenueMonth.add(month);
					revenueYear = revenueYear.add(year);
				}
			} else {
				expenseItems.add(item);
				if (top) {
					expenseMonth = expenseMonth.add(month);
					expenseYear = expenseYear.add(year);
				}
			}
		}
		result.setCurrentAssets(currentAssets);
		result.setTotalCurrentAssets(totalCurrentAssets);
		result.setOtherAssets(otherAssets);
		result.setTotalOtherAssets(totalOtherAssets);
		result.setTotalAssets(totalCurrentAssets.add(totalOtherAssets));
		result.setCurrentLiabilities(currentLiabilities);
		result.setTotalCurrentLiabilities(totalCurrentLiabilities);
		result.setOtherLiabilities(otherLiabilities);
		result.setTotalOtherLiabilities(totalOtherLiabilities);
		result.setEquity(equity);
		// Revenue less expense for the year. Revenue 500 and expense 300 add 200 to equity and to
		// the liabilities and equity total.
		BigDecimal retained = revenueYear.subtract(expenseYear);
		result.setRetainedEqrning(retained);
		result.setTotalEquity(totalEquity.add(retained));
		result.setTotalLiabilityesEquity(totalCurrentLiabilities.add(totalOtherLiabilities).add(totalEquity).add(retained));
		result.setRevenueItems(revenueItems);
		result.setRevenueTotal(total(revenueMonth, revenueYear));
		result.setGrossRevenue(total(revenueMonth, revenueYear));
		result.setOperatingExpenseItems(expenseItems);
		result.setOperatingExpenses(total(expenseMonth, expenseYear));
		// The month net profit is the month revenue less expense, while the year figure is the
		// retained amount.
		result.setNetProfit(total(revenueMonth.subtract(expenseMonth), retained));
		result.setRetainedEarningTotal(total(revenueMonth.subtract(expenseMonth), retained));
		return result;
	}

	/**
	 * The balance sheet of the month from the closed balances of company unit "0".
	 */
	public AccountingBalanceSheetResult findBalanceSheet(String monthYear) throws DBAccessException {
		AccountingBalanceSheetResult result = new AccountingBalanceSheetResult();
		HashMap map = new HashMap();
		map.put("MONTH", monthYear);
		// Only top-level accounts of unit "0" are read, so sub-account amounts are not added
		// twice.
		List list = queryWithOutOrderBy("select c, ac from GlClosed c, AccountsChart ac where c.pk.accountNumber = ac.accountNumber "
				+ " and c.pk.month = :MONTH and c.pk.companyUnitId = '0' and (ac.upLevelAccount is null or ac.upLevelAccount = '')", map);
		BigDecimal cash = BigDecimal.ZERO;
		BigDecimal currentAssets = BigDecimal.ZERO;
		BigDecimal longTermAssets = BigDecimal.ZERO;
		BigDecimal currentLiabilities = BigDecimal.ZERO;
		BigDecimal liabilities = BigDecimal.ZERO;
		BigDecimal equity = BigDecimal.ZERO;
		BigDecimal retained = BigDecimal.ZERO;
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			GlClosed c = (GlClosed) row[0];
			bb.access.po.AccountsChart ac = (bb.access.po.AccountsChart) row[1];
			String type = ac.getAccountType() == null ? "" : ac.getAccountType().toUpperCase();
			BigDecimal amount = nz(c.getAmount());
			if (type.startsWith("A")) {
				// A cash or bank account adds to cash and, by its type, also to current or
				// long-term assets.
				if ("CASH".equalsIgnoreCase(ac.getAccountSubType()) || "BANK".equalsIgnoreCase(ac.getAccountSubType())) {
					cash = cash.add(amount);
				}
				if (type.equals("AC")) {
					currentAssets = currentAssets.add(amount);
				} else {
					longTermAssets = longTermAssets.add(amount);
				}
			} else if (type.startsWith("L") || type.equals("EL")) {
				liabilities = liabilities.add(amount);
				if (type.equals("LC")) {
					currentLiabilities = currentLiabilities.add(amount);
				}
			} else if (type.startsWith("Q")) {
				equity = equity.add(amount);
			} else if (type.startsWith("R")) {
				// Revenue adds to retained earnings and every non-balance-sheet type other than R
				// subtracts.
				retained = retained.add(amount);
			} else {
				retained = retained.subtract(amount);
			}
		}
		result.setCash(cash);
		// Other current assets are current assets less cash. With 1000 current and 300 cash, 700
		// is shown.
		result.setOtherCurrentAssets(currentAssets.subtract(cash));
		result.setTotalCurrentAssets(currentAssets);
		result.setLongTermAssets(longTermAssets);
		result.setTotalAssets(currentAssets.add(longTermAssets));
		result.setTotalCurrentLiabilities(currentLiabilities);
		result.setTotalLiabilities(liabilities);
		result.setRetainedEarnings(retained);
		result.setTotalShareholdersEquity(equity.add(retained));
		result.setTotalLiabilityesEquity(liabilities.add(equity).add(retained));
		return result;
	}

	/**
	 * The balance sheet of the month with every balance-sheet account and its share of the
	 * total of its side.
	 */
	public BalanceSheetSideBySideResult findBalanceSheetSBS(String monthYear, String language) throws DBAccessException {
		BalanceSheetSideBySideResult result = new BalanceSheetSideBySideResult();
		result.setMonthYear(monthYear);
		HashMap map = new HashMap();
		map.put("MONTH", monthYear);
		List list = queryWithOutOrderBy("select c, ac from GlClosed c, AccountsChart ac where c.pk.accountNumber = ac.accountNumber "
				+ " and c.pk.month = :MONTH and c.pk.companyUnitId = '0' order by ac.accountNumber", map);
		List currentAssets = new ArrayList();
		List otherAssets = new ArrayList();
		List currentLiability = new ArrayList();
		List otherLiability = new ArrayList();
		List ownersEquity = new ArrayList();
		BigDecimal[] totals = new BigDecimal[] { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
		BigDecimal retained = BigDecimal.ZERO;
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			GlClosed c = (GlClosed) row[0];
			bb.access.po.AccountsChart ac = (bb.access.po.AccountsChart) row[1];
			String type = ac.getAccountType() == null ? "" : ac.getAccountType().toUpperCase();
			boolean top = !BB2Util.isNotEmptyString(ac.getUpLevelAccount());
			BigDecimal amount = nz(c.getAmount());
			// Profit and loss accounts are not listed; only top-level ones move the retained
			// figure.
			if (!isBalanceSheetType(type)) {
				if (top) {
					retained = type.startsWith("R") ? retained.add(amount) : retained.subtract(amount);
				}
				continue;
			}
			BalanceSheetSideBySideItemResult item = new BalanceSheetSideBySideItemResult();
			item.setAccountNumber(ac.getAccountNumber());
			item.setAccountType(ac.getAccountType());
			item.setLevel(ac.getLevel());
			item.setItems(ac.getItems());
			item.setUpLevelAccountNumber(ac.getUpLevelAccount());
			item.setCreditOrDebit(ac.getDebitOrCredit());
			item.setAccountDescription(ac.getDescription());
			item.setBalance(amount);
			int group;
			if (type.equals("AC")) {
				group = 0;
				currentAssets.add(item);
			} else if (type.startsWith("A")) {
				group = 1;
				otherAssets.add(item);
			} else if (type.equals("LC")) {
				group = 2;
				currentLiability.add(item);
			} else if (type.startsWith("L") || type.equals("EL")) {
				group = 3;
				otherLiability.add(item);
			} else {
				group = 4;
				ownersEquity.add(item);
			}
			if (top) {
				totals[group] = totals[group].add(amount);
			}
		}
		BigDecimal totalAssets = totals[0].add(totals[1]);
		BigDecimal totalLiability = totals[2].add(totals[3]);
		// The liabilities side includes the retained figure, so equity shares are taken of
		// liabilities, equity and retained earnings together.
		BigDecimal totalLiabilityEquity = totalLiability.add(totals[4]).add(retained);
		setPercentages(currentAssets, totalAssets);
		setPercentages(otherAssets, totalAssets);
		setPercentages(currentLiability, totalLiabilityEquity);
		setPercentages(otherLiability, totalLiabilityEquity);
		setPercentages(ownersEquity, totalLiabilityEquity);
		result.setCurrentAssets(currentAssets);
		result.setTotalCurrentAssets(sbsTotal(totals[0], totalAssets));
		result.setOtherAssets(otherAssets);
		result.setTotalOtherAssets(sbsTotal(totals[1], totalAssets));
		result.setTotalAssets(sbsTotal(totalAssets, totalAssets));
		result.setCurrentLiability(currentLiability);
		result.setTotalCurrentLiability(sbsTotal(totals[2], totalLiabilityEquity));
		result.setOtherLiability(otherLiability);
		result.setTotalOtherLiability(sbsTotal(totals[3], totalLiabilityEquity));
		result.setTotalLiability(sbsTotal(totalLiability, totalLiabilityEquity));
		result.setOwnersEquity(ownersEquity);
		result.setTotalOwnersEquity(sbsTotal(totals[4], totalLiabilityEquity));
		result.setTotalReturainedEarnings(sbsTotal(retained, totalLiabilityEquity));
		result.setTotalLiabilityEquity(sbsTotal(totalLiabilityEquity, totalLiabilityEquity));
		return result;
	}

	private static Double percent(BigDecimal part, BigDecimal whole) {
		// A zero or null whole gives 0 instead of a division by zero.
		if (whole == null || whole.signum() == 0) {
			return new Double(0);
		}
		// Computed in double. 250 of 1000 gives 25.0.
		return new Double(part.doubleValue() * 100 / whole.doubleValue());
	}

	private static void setPercentages(List items, BigDecimal whole) {
		for (Iterator it = items.iterator(); it.hasNext();) {
			BalanceSheetSideBySideItemResult item = (BalanceSheetSideBySideItemResult) it.next();
			// Each item's balance is divided by the side total given.
			item.setPercentage(percent(item.getBalance(), whole));
		}
	}

	private static BalanceSheetSideBySideItemResult sbsTotal(BigDecimal amount, BigDecimal whole) {
		// A total row with its share of the side total; the side total itself gives 100 unless
		// that total is zero.
		BalanceSheetSideBySideItemResult item = new BalanceSheetSideBySideItemResult();
		item.setBalance(amount);
		item.setPercentage(percent(amount, whole));
		return item;
	}

	/**
	 * The profit and loss statement from the work table filled for the user: revenue accounts
	 * and expense accounts with their current, prior and budget figures.
	 */
	public ProfitLossStatementResult findProfitLossStatement(String companyUnitId, String userName) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("USER", userName);
		map.put("CU", companyUnitId);
		// Only the user's rows for the unit are read, in account number order.
		List rows = queryWithOutOrderBy("from TempAccountsProfitLoss where user = :USER and companyUnitId = :CU order by accountNumber", map);
		ProfitLossStatementResult result = new ProfitLossStatementResult();
		List revenue = new ArrayList();
		List expenses = new ArrayList();
		BigDecimal[] revenueTotal = new BigDecimal[] { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
		BigDecimal[] expenseTotal = new BigDecimal[] { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
		for (Iterator it = rows.iterator(); it.hasNext();) {
			TempAccountsProfitLoss row = (TempAccountsProfitLoss) it.next();
			String type = row.getAccountType() == null ? "" : row.getAccountType().toUpperCase();
			// Balance-sheet types are skipped, so only revenue and expense accounts are listed.
			if (isBalanceSheetType(type)) {
				continue;
			}
			ProfitLossStatementItemResult item = new ProfitLossStatementItemResult();
			item.setAccountNumber(row.getAccountNumber());
			item.setItems(row.getItems());
			item.setLevel(row.getLevel());
			item.setUpLevelAccountNumber(row.getUpLevelAccountNumber());
			item.setAccountType(row.getAccountType());
			item.setType(row.getType());
			item.setDescription(row.getDescription());
			// Current and prior figures use the account's own side, from each pair of debit and
			// credit fields.
			item.setCurrentPeriod(sideBalance(row.getDebitOrCredit(), row.getDebit(), row.getCredit()));
			item.setPriorPeriod(sideBalance(row.getDebitOrCredit(), row.getPriorDebit(), row.getPriorCredit()));
			item.setBudget(nz(row.getBudget()));
			boolean top = !BB2Util.isNotEmptyString(row.getUpLevelAccountNumber());
			// Types starting with R are revenue, and every other remaining type, an empty one
			// included, is an expense.
			BigDecimal[] totals = type.startsWith("R") ? revenueTotal : expenseTotal;
			(type.startsWith("R") ? revenue : expenses).add(item);
			// Only top-level accounts enter the three totals: current, prior and budget.
			if (top) {
				totals[0] = totals[0].add(item.getCurrentPeriod());
				totals[1] = totals[1].add(item.getPriorPeriod());
				totals[2] = totals[2].add(item.getBudget());
			}
		}
		result.setSalesRevenue(revenue);
		result.setTotalSalesRevenue(plTotal(revenueTotal[0], revenueTotal[1], revenueTotal[2]));
		result.setGeneralAdmin(expenses);
		result.setTotalGeneralAdmin(plTotal(expenseTotal[0], expenseTotal[1], expenseTotal[2]));
		// The operating expense total equals the general and administrative total; both are built
		// from the same sums.
		result.setTotalOperatingExpense(plTotal(expenseTotal[0], expenseTotal[1], expenseTotal[2]));
		// Each net figure is revenue less expense in the same column. Revenue 2000 and expense
		// 1500 give 500.
		result.setNetProfit(plTotal(revenueTotal[0].subtract(expenseTotal[0]), revenueTotal[1].subtract(expenseTotal[1]),
				revenueTotal[2].subtract(expenseTotal[2])));
		for (Iterator it = revenue.iterator(); it.hasNext();) {
			ProfitLossStatementItemResult item = (ProfitLossStatementItemResult) it.next();
			// Shares are of current revenue. A revenue account of 500 out of 2000 gives 25.0.
			item.setSalesPercent(percent(item.getCurrentPeriod(), revenueTotal[0]));
		}
		for (Iterator it = expenses.iterator(); it.hasNext();) {
			ProfitLossStatementItemResult item = (ProfitLossStatementItemResult) it.next();
			// Expenses are also measured against current revenue: an expense of 500 against
			// revenue of 2000 gives 25.0.
			item.setSalesPercent(percent(item.getCurrentPeriod(), revenueTotal[0]));
		}
		return result;
	}

	private static ProfitLossStatementItemResult plTotal(BigDecimal current, BigDecimal prior, BigDecimal budget) {
		// A total row that holds only the three figures.
		ProfitLossStatementItemResult item = new ProfitLossStatementItemResult();
		item.setCurrentPeriod(current);
		item.setPriorPeriod(prior);
		item.setBudget(budget);
		return item;
	}

	private GeneralLedgerByDateListResult byDateResult(GeneralLedger gl, Object line, boolean debit, String accountNumber) {
		GeneralLedgerByDateListResult item = new GeneralLedgerByDateListResult();
		item.setGlNumber(gl.getTransactionNumber());
		item.setTransactionDate(gl.getTransactionDate());
		item.setAddressId(gl.getCustomerId());
		item.setAddressName(gl.getName());
		item.setPoNumber(gl.getPurchaseOrderNumber());
		item.setApNumber(gl.getAccountsPayableNumber());
		item.setVendorInvoice(gl.getVendorInvoice());
		item.setBatch(gl.getBatch());
		item.setSoNumber(gl.getSalesOrderNumber());
		item.setArNumber(gl.getInvoiceNumber());
		item.setCheckNumber(gl.getCheckNumber());
		item.setPaid(gl.getPaid());
		item.setReceived(gl.getReceived());
		item.setDescription(gl.getDescription());
		item.setGlCategory(gl.getGlCategory());
		item.setCategorySequence(gl.getCategorySequence());
		item.setCustomerPo(gl.getCustomerPo());
		item.setClear(gl.isClear());
		item.setAccountNumber(accountNumber);
		// Only the amount of the line's own side is set, and the unit comes from the line.
		if (debit) {
			bb.access.po.AccountDebit debitLine = (bb.access.po.AccountDebit) line;
			item.setDebit(debitLine.getDebit());
			item.setCompanyUnitId(debitLine.getCompanyUnitId());
		} else {
			AccountCredit creditLine = (AccountCredit) line;
			item.setCredit(creditLine.getCredit());
			item.setCompanyUnitId(creditLine.getCompanyUnitId());
		}
		return item;
	}

	// ---------------------------------------------------------------- transaction lists

	/**
	 * The transactions whose property is the number, with the voided ones (number "-VOID") when
	 * showVoid.
	 */
	private List glByReference(String property, String number, boolean showVoid, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("NUMBER", number);
		// The property name is put into the HQL, so only field names given by the callers below
		// are used.
		String hql = "from GeneralLedger where " + property + " = :NUMBER";
		if (showVoid) {
			// With showVoid, number N also finds transactions carrying "N-VOID".
			hql += " or " + property + " = :VOID";
			map.put("VOID", number + "-VOID");
		}
		return PVFactory.getInstance().getVOList(query(hql + " order by transactionNumber", map, firstIndex, maxLength));
	}

	public List findTransactionByARNumber(String arNumber, boolean showVoid, int firstIndex, int maxLength) throws DBAccessException {
		// Invoice transactions, with voided ones when asked.
		return glByReference("invoiceNumber", arNumber, showVoid, firstIndex, maxLength);
	}

	public List findTransactionByDMNumber(String dmNumber, boolean showVoid, int firstIndex, int maxLength) throws DBAccessException {
		// The DM number is looked up in accountsPayableNumber, with voided ones when asked.
		return glByReference("accountsPayableNumber", dmNumber, showVoid, firstIndex, maxLength);
	}

	public List findTransactionByPONumber(String poNumber, int firstIndex, int maxLength) throws DBAccessException {
		// Purchase order transactions, without voided ones.
		return glByReference("purchaseOrderNumber", poNumber, false, firstIndex, maxLength);
	}

	public List findTransactionBySONumber(String soNumber, int firstIndex, int maxLength) throws DBAccessException {
		// Sales order transactions, without voided ones.
		return glByReference("salesOrderNumber", soNumber, false, firstIndex, maxLength);
	}

	public List findTransactionByAppNumber(String appNumber, int firstIndex, int maxLength) throws DBAccessException {
		// Prepayment transactions by appNumber, without voided ones.
		return glByReference("appNumber", appNumber, false, firstIndex, maxLength);
	}

	private GeneralLedgerListResult toListResult(GeneralLedger gl, GeneralLedgerListResult r) {
		r.setTransactionNumber(gl.getTransactionNumber());
		r.setTransactionDate(gl.getTransactionDate());
		r.setTransactionType(gl.getTransactionType());
		r.setCustomerId(gl.getCustomerId());
		r.setName(gl.getName());
		r.setBatch(gl.getBatch());
		r.setCurrency(gl.getCurrency());
		r.setExchange(gl.getExchange());
		r.setCheckNumber(gl.getCheckNumber());
		r.setCheckPrinted(gl.getCheckPrinted());
		r.setBankReconsiled(gl.getBankReconsiled());
		r.setLastChangeUser(gl.getLastChangeUser());
		r.setLastChangeTimes(gl.getLastChangeTimes());
		r.setAdate(gl.getAdate());
		r.setReldoc(gl.getReldoc());
		r.setPurchaseOrderNumber(gl.getPurchaseOrderNumber());
		r.setReceiverNumber(gl.getReceiverNumber());
		r.setAccountsPayableNumber(gl.getAccountsPayableNumber());
		r.setVendorInvoice(gl.getVendorInvoice());
		r.setPaid(gl.getPaid());
		r.setSalesOrderNumber(gl.getSalesOrderNumber());
		r.setShipperNumber(gl.getShipperNumber());
		r.setInvoiceNumber(gl.getInvoiceNumber());
		r.setCustomerPo(gl.getCustomerPo());
		r.setDiscount(gl.getDiscount());
		r.setSalesTax(gl.getSalesTax());
		r.setReceived(gl.getReceived());
		r.setDescription(gl.getDescription());
		r.setFreight(gl.getFreight());
		r.setSalesman(gl.getSalesman());
		r.setCommission(gl.getCommission());
		r.setComments(gl.getComments());
		r.setNotes(gl.getNotes());
		r.setLastChangeDate(gl.getLastChangeDate());
		r.setMemo(gl.getMemo());
		r.setCategorySequence(gl.getCategorySequence());
		r.setGlCategory(gl.getGlCategory());
		// The type description is copied only when the transaction has one.
		if (gl.getTransactionTypeDescription() != null) {
			r.setTransactionTypeDescription(gl.getTransactionTypeDescription().getDescription());
		}
		return r;
	}

	private List<GeneralLedgerListResult> glList(String where, HashMap map, int firstIndex, int maxLength) throws DBAccessException {
		// "where 1=1" lets every condition start with " and". The newest numbers come first, and
		// paging is done by the query.
		List list = query("select gl from GeneralLedger gl where 1=1" + where + " order by gl.transactionNumber desc", map, firstIndex, maxLength);
		List<GeneralLedgerListResult> result = new ArrayList<GeneralLedgerListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			result.add(toListResult((GeneralLedger) it.next(), new GeneralLedgerListResult()));
		}
		return result;
	}

	private int glCount(String where, HashMap map) throws DBAccessException {
		// Uses the same where text and map as glList, so counts match the pages.
		return getCount("select count(*) from GeneralLedger gl where 1=1" + where, map);
	}

	private static String glDateRange(Date fromDate, Date toDate, HashMap map) {
		String hql = "";
		if (fromDate != null) {
			hql += " and gl.transactionDate >= :FDATE";
			// Both ends are widened to whole days; a null date adds no bound.
			map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
		}
		if (toDate != null) {
			hql += " and gl.transactionDate <= :TDATE";
			map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
		}
		return hql;
	}

	/**
	 * The transactions of the customer or vendor whose id starts with the text.
	 */
	public List<GeneralLedgerListResult> findGLById(String idLike, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// A null text becomes "", so the pattern "%" matches every transaction.
		map.put("ID", (idLike == null ? "" : idLike.trim()) + "%");
		return glList(" and gl.customerId like :ID", map, firstIndex, maxLength);
	}

	public int getGLCountById(String idLike) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", (idLike == null ? "" : idLike.trim()) + "%");
		// Counted with the same pattern as findGLById.
		return glCount(" and gl.customerId like :ID", map);
	}

	/**
	 * The transactions of the documents they refer to (address id, AP, AR, NCR, shipper,
	 * receiver, our PO or WO), dated in the range, with a debit line of the amount; an empty
	 * value is no condition.
	 */
	private static String conditionsWhere(String id, String ap, String ar, String ncr, String shipper, String receiver, String ourPOWO,
			Date fromDate, Date toDate, BigDecimal amount, HashMap map) {
		String hql = glDateRange(fromDate, toDate, map);
		// Each non-empty value is matched as a prefix. Parameters are named VALUE0 to VALUE6 by
		// position, so they stay apart in one map.
		String[][] values = { { "gl.customerId", id }, { "gl.accountsPayableNumber", ap }, { "gl.invoiceNumber", ar }, { "gl.reldoc", ncr },
				{ "gl.shipperNumber", shipper }, { "gl.receiverNumber", receiver }, { "gl.purchaseOrderNumber", ourPOWO } };
		for (int i = 0; i < values.length; i++) {
			if (BB2Util.isNotEmptyString(values[i][1])) {
				hql += " and " + values[i][0] + " like :VALUE" + i;
				map.put("VALUE" + i, values[i][1].trim() + "%");
			}
		}
		if (amount != null) {
			// The amount matches when any debit line of the transaction equals it exactly.
			hql += " and exists (select d.pk from AccountDebit d where d.pk.transactionNumber = gl.transactionNumber and d.debit = :AMOUNT)";
			map.put("AMOUNT", amount);
		}
		return hql;
	}

	public List<GeneralLedgerListResult> findGLByConditions(String id, String ap, String ar, String ncr, String shipper, String receiver,
			String ourPOWO, Date fromDate, Date toDate, BigDecimal amount, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// The same conditions feed the count below, so pages and counts agree.
		return glList(conditionsWhere(id, ap, ar, ncr, shipper, receiver, ourPOWO, fromDate, toDate, amount, map), map, firstIndex, maxLength);
	}

	public int getGLCountByConditions(String id, String ap, String ar, String ncr, String shipper, String receiver, String ourPOWO,
			Date fromDate, Date toDate, BigDecimal amount) throws DBAccessException {
		HashMap map = new HashMap();
		// Counts with the same conditions as the list.
		return glCount(conditionsWhere(id, ap, ar, ncr, shipper, receiver, ourPOWO, fromDate, toDate, amount, map), map);
	}

	/**
	 * The approved (approved true) or not approved transactions.
	 */
	public List<GeneralLedgerListResult> findGLByApprovalStatus(boolean approved, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Only the two exact status texts are compared.
		map.put("STATUS", approved ? "APPROVED" : "NOT APPROVED");
		return glList(" and gl.approvalStatus = :STATUS", map, firstIndex, maxLength);
	}

	public int getGLCountByApprovalStatus(boolean approved) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("STATUS", approved ? "APPROVED" : "NOT APPROVED");
		// Counted with the same status as the list.
		return glCount(" and gl.approvalStatus = :STATUS", map);
	}

	public List<GeneralLedgerListResult> findGLByCategory(String category, Date fromDate, Date toDate, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CATEGORY", category);
		// Category must match exactly; a null date adds no bound.
		return glList(" and gl.glCategory = :CATEGORY" + glDateRange(fromDate, toDate, map), map, firstIndex, maxLength);
	}

	public int getGLCountByCategory(String category, Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CATEGORY", category);
		// Counted with the same category and dates as the list.
		return glCount(" and gl.glCategory = :CATEGORY" + glDateRange(fromDate, toDate, map), map);
	}

	/**
	 * The debit and credit lines of the transactions found by the conditions, one row a line;
	 * part number, part type and product code go by the AR and AP items the transaction refers
	 * to.
	 */
	private static String creditDebitWhere(String id, String ap, String ar, String ncr, String shipper, String receiver, String ourPOWO,
			Date fromDate, Date toDate, String partNumber, String partType, String productCode, HashMap map) {
		// The amount condition is not used here.
		String hql = conditionsWhere(id, ap, ar, ncr, shipper, receiver, ourPOWO, fromDate, toDate, null, map);
		String item = "";
		if (BB2Util.isNotEmptyString(partNumber)) {
			item += " and i.partNumber like :PN";
			map.put("PN", partNumber.trim() + "%");
		}
		// Part type is added only when BB2Util.isNotAllString accepts it, and it is compared
		// exactly.
		if (BB2Util.isNotAllString(partType)) {
			item += " and i.partType = :PA";
			map.put("PA", partType.trim());
		}
		if (BB2Util.isNotEmptyString(productCode)) {
			item += " and i.productCode like :PCODE";
			map.put("PCODE", productCode.trim() + "%");
		}
		if (item.length() > 0) {
			// The item conditions are put into both subqueries, so a transaction matches through
			// either its AR items or its AP items.
			hql += " and (exists (select i.pk from AccountsReceivableItem i where i.pk.invoiceNumber = gl.invoiceNumber" + item + ")"
					+ " or exists (select i.pk from AccountsPayableItem i where i.pk.apNumber = gl.accountsPayableNumber" + item + "))";
		}
		return hql;
	}

	public List<GLDebitCreditListResult> findGLCreditDebitByConditions(String id, String ap, String ar, String ncr, String shipper,
			String receiver, String ourPOWO, Date fromDate, Date toDate, String partNumber, String partType, String productCode,
			Map moreParameters, int firstIndex, int maxLength) throws DBAccessException {
		List<GLDebitCreditListResult> result = new ArrayList<GLDebitCreditListResult>();
		// All debit rows come before all credit rows, each ordered by transaction number.
		for (int i = 0; i < 2; i++) {
			HashMap map = new HashMap();
			String hql = "select gl, line from " + (i == 0 ? "AccountDebit" : "AccountCredit") + " line, GeneralLedger gl"
					+ " where line.pk.transactionNumber = gl.transactionNumber"
					+ creditDebitWhere(id, ap, ar, ncr, shipper, receiver, ourPOWO, fromDate, toDate, partNumber, partType, productCode, map);
			for (Iterator it = queryWithOutOrderBy(hql + " order by gl.transactionNumber", map).iterator(); it.hasNext();) {
				Object[] row = (Object[]) it.next();
				// toListResult fills the subclass instance, so the cast gives back the same
				// object.
				GLDebitCreditListResult r = (GLDebitCreditListResult) toListResult((GeneralLedger) row[0], new GLDebitCreditListResult());
				if (i == 0) {
					r.setAccountNumber(((bb.access.po.AccountDebit) row[1]).getAccountNumber());
					r.setDebit(((bb.access.po.AccountDebit) row[1]).getDebit());
				} else {
					r.setAccountNumber(((AccountCredit) row[1]).getAccountNumber());
					r.setCredit(((AccountCredit) row[1]).getCredit());
				}
				result.add(r);
			}
		}
		int from = Math.max(0, firstIndex);
		// Paging is done in memory. A negative maxLength takes every row from firstIndex, and the
		// long sum keeps large values from overflowing.
		int to = maxLength < 0 || from + (long) maxLength > result.size() ? result.size() : from + maxLength;
		// A firstIndex at or past the end gives an empty list.
		return from >= to ? new ArrayList<GLDebitCreditListResult>() : new ArrayList<GLDebitCreditListResult>(result.subList(from, to));
	}

	public int getGLCreditDebitCountByConditions(String id, String ap, String ar, String ncr, String shipper, String receiver,
			String ourPOWO, Date fromDate, Date toDate, String partNumber, String partType, String productCode, Map moreParameters)
			throws DBAccessException {
		int count = 0;
		for (int i = 0; i < 2; i++) {
			HashMap map = new HashMap();
			// Debit and credit rows are counted separately and added, to match the rows of the
			// list.
			count += getCount("select count(*) from " + (i == 0 ? "AccountDebit" : "AccountCredit") + " line, GeneralLedger gl"
					+ " where line.pk.transactionNumber = gl.transactionNumber"
					+ creditDebitWhere(id, ap, ar, ncr, shipper, receiver, ourPOWO, fromDate, toDate, partNumber, partType, productCode, map), map);
		}
		return count;
	}

	/**
	 * The debit and the credit total of the lines found, as one row.
	 */
	public GLDebitCreditListResult getGLCreditDebitByConditionsTotal(String id, String ap, String ar, String ncr, String shipper,
			String receiver, String ourPOWO, Date fromDate, Date toDate, String partNumber, String partType, String productCode,
			Map moreParameters) throws DBAccessException {
		GLDebitCreditListResult total = new GLDebitCreditListResult();
		for (int i = 0; i < 2; i++) {
			HashMap map = new HashMap();
			BigDecimal sum = (BigDecimal) queryObject("select sum(line." + (i == 0 ? "debit" : "credit") + ") from "
					+ (i == 0 ? "AccountDebit" : "AccountCredit") + " line, GeneralLedger gl where line.pk.transactionNumber = gl.transactionNumber"
					+ creditDebitWhere(id, ap, ar, ncr, shipper, receiver, ourPOWO, fromDate, toDate, partNumber, partType, productCode, map), map);
			if (i == 0) {
				// No matching line gives zero on that side.
				total.setDebit(sum == null ? BigDecimal.ZERO : sum);
			} else {
				total.setCredit(sum == null ? BigDecimal.ZERO : sum);
			}
		}
		return total;
	}

	/**
	 * The lines of the account in the dates, debits and credits, of the customer or vendor, the
	 * transaction type and the check number given (all when empty).
	 */
	public List<GeneralLedgerByDateListResult> findGLByAccountAndDate(String companyUnitId, String accountNumber, Date fromDate, Date toDate,
			String id, String glType, String checkNumber, int firstIndex, int maxLength) throws DBAccessException {
		List<GeneralLedgerByDateListResult> result = new ArrayList<GeneralLedgerByDateListResult>();
		for (int i = 0; i < 2; i++) {
			HashMap map = new HashMap();
			String hql = "select gl, line from " + (i == 0 ? "AccountDebit" : "AccountCredit") + " line, GeneralLedger gl"
					+ " where line.pk.transactionNumber = gl.transactionNumber"
					+ accountDateWhere(companyUnitId, accountNumber, fromDate, toDate, id, glType, checkNumber, map);
			// Debit rows come before credit rows, each ordered by date and number.
			for (Iterator it = queryWithOutOrderBy(hql + " order by gl.transactionDate, gl.transactionNumber", map).iterator(); it.hasNext();) {
				Object[] row = (Object[]) it.next();
				result.add(byDateResult((GeneralLedger) row[0], row[1], i == 0, accountNumber));
			}
		}
		int from = Math.max(0, firstIndex);
		// Paging is done in memory. A negative maxLength takes every row from firstIndex onward.
		int to = maxLength < 0 || from + (long) maxLength > result.size() ? result.size() : from + maxLength;
		return from >= to ? new ArrayList<GeneralLedgerByDateListResult>() : new ArrayList<GeneralLedgerByDateListResult>(result.subList(from, to));
	}

	public int getGLCountByAccountAndDate(String companyUnitId, String accountNumber, Date fromDate, Date toDate, String id, String glType,
			String checkNumber) throws DBAccessException {
		int count = 0;
		for (int i = 0; i < 2; i++) {
			HashMap map = new HashMap();
			// Counts with the same conditions as the list, debits and credits added.
			count += getCount("select count(*) from " + (i == 0 ? "AccountDebit" : "AccountCredit") + " line, GeneralLedger gl"
					+ " where line.pk.transactionNumber = gl.transactionNumber"
					+ accountDateWhere(companyUnitId, accountNumber, fromDate, toDate, id, glType, checkNumber, map), map);
		}
		return count;
	}

	private String accountDateWhere(String companyUnitId, String accountNumber, Date fromDate, Date toDate, String id, String glType,
			String checkNumber, HashMap map) {
		String hql = glLineFilter(companyUnitId, accountNumber, fromDate, toDate, false, map);
		if (BB2Util.isNotEmptyString(id)) {
			hql += " and gl.customerId = :CUST";
			// The id, type and check are trimmed before they are compared exactly.
			map.put("CUST", id.trim());
		}
		// The type is added only when BB2Util.isNotAllString accepts it.
		if (BB2Util.isNotAllString(glType)) {
			hql += " and gl.transactionType = :TYPE";
			map.put("TYPE", glType.trim());
		}
		if (BB2Util.isNotEmptyString(checkNumber)) {
			hql += " and gl.checkNumber = :CHECK";
			map.put("CHECK", checkNumber.trim());
		}
		return hql;
	}

	/**
	 * The lines of the bank account of the month, for the reconciliation.
	 */
	public List<GeneralLedgerByDateListResult> findBankReconciliationGL(AccountMonthPK pk, int firstIndex, int maxLength) throws DBAccessException {
		// The month's first and last moments bound the dates, and no customer, type or check
		// filter applies.
		return findGLByAccountAndDate(pk.getCompanyUnitId(), pk.getAccountNumber(), getMonthDate(pk.getMonth(), false),
				getMonthDate(pk.getMonth(), true), null, null, null, firstIndex, maxLength);
	}

	public int getBankReconciliationGLCount(AccountMonthPK pk) throws DBAccessException {
		// Counted with the same unit, account and month as the list.
		return getGLCountByAccountAndDate(pk.getCompanyUnitId(), pk.getAccountNumber(), getMonthDate(pk.getMonth(), false),
				getMonthDate(pk.getMonth(), true), null, null, null);
	}

	/**
	 * The transactions with a debit line on the debit account and a credit line on the credit
	 * account, dated in the range.
	 */
	public List<GeneralLedgerListResult> findGLByDebitAndCreditAccount(String debitAccount, String creditAccount, Date fromDate, Date toDate,
			int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// The same conditions feed the count below.
		return glList(debitCreditWhere(debitAccount, creditAccount, fromDate, toDate, map), map, firstIndex, maxLength);
	}

	public int getGLCountByDebitAndCreditAccount(String debitAccount, String creditAccount, Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = new HashMap();
		// Counted with the same accounts and dates as the list.
		return glCount(debitCreditWhere(debitAccount, creditAccount, fromDate, toDate, map), map);
	}

	private static String debitCreditWhere(String debitAccount, String creditAccount, Date fromDate, Date toDate, HashMap map) {
		String hql = glDateRange(fromDate, toDate, map);
		if (BB2Util.isNotEmptyString(debitAccount)) {
			// Each account given adds its own exists test, so both must match in the same
			// transaction when both are given.
			hql += " and exists (select d.pk from AccountDebit d where d.pk.transactionNumber = gl.transactionNumber and d.accountNumber = :DEBITACC)";
			map.put("DEBITACC", debitAccount.trim());
		}
		if (BB2Util.isNotEmptyString(creditAccount)) {
			hql += " and exists (select c.pk from AccountCredit c where c.pk.transactionNumber = gl.transactionNumber and c.accountNumber = :CREDITACC)";
			map.put("CREDITACC", creditAccount.trim());
		}
		return hql;
	}

	// ---------------------------------------------------------------- approvers and categories

	public List<GeneralLedgerApprovalVO> findAllGeneralLedgerApproval(int firstIndex, int maxLength) throws DBAccessException {
		// Ordered by employee id and paged by the query.
		return PVFactory.getInstance().getVOList(query("from GeneralLedgerApproval order by employeeId", firstIndex, maxLength));
	}

	public int getAllGeneralLedgerApprovalCount() throws DBAccessException {
		// Counts every approval row.
		return getObjectCount("GeneralLedgerApproval");
	}

	public List<GLAutoApproveVO> findAllGLAutoApprove(int firstIndex, int maxLength) throws DBAccessException {
		// Ordered by transaction type and paged by the query.
		return PVFactory.getInstance().getVOList(query("from GLAutoApprove order by glType", firstIndex, maxLength));
	}

	public int getAllGLAutoApproveCount() throws DBAccessException {
		// Counts every auto-approve row.
		return getObjectCount("GLAutoApprove");
	}

	public List<GeneralLedgerCategoryVO> findAllGeneralLedgerCategory(int firstIndex, int maxLength) throws DBAccessException {
		// Ordered by category id and paged by the query.
		return PVFactory.getInstance().getVOList(query("from GeneralLedgerCategory order by id", firstIndex, maxLength));
	}

	public int getAllGeneralLedgerCategoryCount() throws DBAccessException {
		// Counts every category row.
		return getObjectCount("GeneralLedgerCategory");
	}

	/**
	 * The debit and the credit lines of the ledger transactions of an invoice or credit memo (of a
	 * receiver when receiver), each with its transaction's number, date and type.
	 */
	public DebitsCreditsResult getDebitsCreditsResult(String orderNumber, boolean receiver) throws DBAccessException {
		DebitsCreditsResult result = new DebitsCreditsResult();
		result.setOrderNumber(orderNumber);
		// The flag picks whether the number is compared with receiverNumber or invoiceNumber.
		String where = receiver ? " and gl.receiverNumber = :NO" : " and gl.invoiceNumber = :NO";
		for (int i = 0; i < 2; i++) {
			HashMap map = new HashMap();
			map.put("NO", orderNumber);
			String entity = i == 0 ? "AccountDebit" : "AccountCredit";
			List<AccountsCreditDebitListResult> lines = new ArrayList<AccountsCreditDebitListResult>();
			for (Iterator it = queryWithOutOrderBy("select gl, line from GeneralLedger gl, " + entity
					+ " line where line.pk.transactionNumber = gl.transactionNumber" + where
					+ " order by gl.transactionDate, gl.transactionNumber, line.pk.itemNumber", map).iterator(); it.hasNext();) {
				Object[] row = (Object[]) it.next();
				GeneralLedger gl = (GeneralLedger) row[0];
				AccountsCreditDebitListResult r = new AccountsCreditDebitListResult();
				r.setTransactionNo(gl.getTransactionNumber());
				r.setTransactionDate(gl.getTransactionDate());
				r.setTransactionType(gl.getTransactionType());
				if (i == 0) {
					AccountDebit debit = (AccountDebit) row[1];
					r.setCompanyUnitId(debit.getCompanyUnitId());
					r.setAccountNumber(debit.getAccountNumber());
					r.setCreditDebit(debit.getDebit());
					r.setDescription(debit.getDescription());
				} else {
					AccountCredit credit = (AccountCredit) row[1];
					r.setCompanyUnitId(credit.getCompanyUnitId());
					r.setAccountNumber(credit.getAccountNumber());
					r.setCreditDebit(credit.getCredit());
					r.setDescription(credit.getDescription());
				}
				// The currency kept is that of the last transaction read that has a non-empty one.
				if (gl.getCurrency() != null && gl.getCurrency().length() > 0) {
					result.setCurrency(gl.getCurrency());
				}
				lines.add(r);
			}
			if (i == 0) {
				result.setDebits(lines);
			} else {
				result.setCredits(lines);
			}
		}
		return result;
	}

	/**
	 * The receipts not yet deposited, received in the range (of the company unit when given): one
	 * row for each customer and check, with the account the receipts were debited to and the
	 * numbers of their ledger transactions, comma separated.
	 */
	public List<DepositSummaryResult> findDepositSummary(String companyUnitId, Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = new HashMap();
		String hql = "select gl, d from GeneralLedger gl, AccountDebit d where d.pk.transactionNumber = gl.transactionNumber"
				+ " and gl.transactionType = 'R' and gl.deposit = false and gl.received <> 0";
		if (BB2Util.isNotEmptyString(companyUnitId)) {
			hql += " and d.companyUnitId = :UNIT";
			map.put("UNIT", companyUnitId.trim());
		}
		if (fromDate != null) {
			hql += " and gl.transactionDate >= :FROM";
			map.put("FROM", BB2Util.getDateWithMinTime(fromDate));
		}
		if (toDate != null) {
			hql += " and gl.transactionDate <= :TO";
			map.put("TO", BB2Util.getDateWithMaxTime(toDate));
		}
		Map<String, DepositSummaryResult> rows = new LinkedHashMap<String, DepositSummaryResult>();
		Set<String> counted = new HashSet<String>();
		for (Iterator it = queryWithOutOrderBy(hql + " order by gl.customerId, gl.checkNumber, gl.transactionNumber, d.pk.itemNumber", map)
				.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			GeneralLedger gl = (GeneralLedger) row[0];
			AccountDebit debit = (AccountDebit) row[1];
			// A receipt with several debit lines is counted once, through its first line by item
			// number, so its amount is not added twice.
			if (!counted.add(gl.getTransactionNumber())) {
				continue;
			}
			// Rows are grouped by customer, check, account and unit. The LinkedHashMap keeps the
			// order of the query.
			String key = gl.getCustomerId() + "@" + gl.getCheckNumber() + "@" + debit.getAccountNumber() + "@" + debit.getCompanyUnitId();
			DepositSummaryResult r = rows.get(key);
			if (r == null) {
				r = new DepositSummaryResult();
				r.setId(gl.getCustomerId());
				r.setCheckNumber(gl.getCheckNumber());
				r.setCustomerName(gl.getName());
				r.setMemo(gl.getMemo());
				r.setCompanyUnitId(debit.getCompanyUnitId());
				r.setAccountNumber(debit.getAccountNumber());
				r.setAmount(BigDecimal.ZERO);
				r.setGlNumber("");
				rows.put(key, r);
			}
			// Amounts add up: receipts of 100 and 50 on one key give 150, and the numbers are
			// joined as "T1,T2".
			r.setAmount(r.getAmount().add(gl.getReceived()));
			// The actual amount starts equal to the summed amount.
			r.setActualAmount(r.getAmount());
			r.setGlNumber(r.getGlNumber().length() == 0 ? gl.getTransactionNumber() : r.getGlNumber() + "," + gl.getTransactionNumber());
		}
		return new ArrayList<DepositSummaryResult>(rows.values());
	}
}
