/*
 * Reads and writes three kinds of budget rows and builds report data from them: cash flow budgets
 * and fiscal-year budgets keyed by account, company unit and month, plus month periods with start
 * and end dates. Single-row calls turn VOs into persistent objects through PVFactory and hand them
 * to the inherited add, update and delete methods. Report methods first load account rows as
 * BudgetListResult objects, then run one sub-query per account to fill in the monthly amounts. The
 * fiscal-year report depends on call order: createFiscalYearTempTable must fill the ga_c_d table
 * before findFiscalYearActual reads it, and findFiscalYearBudget(String, String, boolean) does
 * both in that order. Helper DAOs are created on demand with the same BB2Account this one holds.
 */
package bb.access.dao;

import bb.access.po.GlCashFlowBudget;
import bb.access.po.GlFiscalYearBudget;
import bb.access.po.GlMonthBudget;
import bb.access.po.PVFactory;
import bb.common.AccountMonthPK;
import bb.common.AccountingConfigurationVO;
import bb.common.AccountsChartResult;
import bb.common.AllBudgetResult;
import bb.common.BB2FiscalYearDate;
import bb.common.BB2Util;
import bb.common.BudgetListResult;
import bb.common.CashFlowMonthTotalResult;
import bb.common.DBAccessException;
import bb.common.FiscalYearSettingsVO;
import bb.common.GlCashFlowBudgetVO;
import bb.common.GlFiscalYearBudgetVO;
import bb.common.GlMonthBudgetVO;
import bb.common.GlMonthVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

/**
 * Every helper DAO created inside uses getBB2Account(), whose language also picks the translated
 * account descriptions in the report queries.
 */
public class GlBudgetDao extends BaseDao {

	public GlBudgetDao(BB2Account bb2Account) {
		super(bb2Account);
	}

	// ---------------Begin of Cash Flow Budget Area------------
	/**
	 * get GlCashFlowBudgetVO By AccountMonthPK
	 * 
	 * @param pk
	 * @return GlCashFlowBudgetVO
	 * @throws DBAccessException
	 */
	public GlCashFlowBudgetVO getGlCashFlowBudgetByPk(AccountMonthPK pk) throws DBAccessException {
		// Returns the VO form; getGlCashFlowBudgetPoByPk below asks findPoByPk for the persistent
		// object of the same key instead.
		return (GlCashFlowBudgetVO) findByPk(GlCashFlowBudget.class, pk);
	}

	public GlCashFlowBudget getGlCashFlowBudgetPoByPk(AccountMonthPK pk) throws DBAccessException {
		return (GlCashFlowBudget) findPoByPk(GlCashFlowBudget.class, pk);
	}

	/**
	 * add GlCashFlowBudget
	 * 
	 * @param vo
	 * @return GlCashFlowBudgetVO
	 * @throws DBAccessException
	 */
	public GlCashFlowBudgetVO addGlCashFlowBudget(GlCashFlowBudgetVO vo) throws DBAccessException {
		// The VO is converted before storing, add receives the pk as a separate argument, and
		// whatever add returns is converted again, so the caller gets a fresh VO built from add's
		// result.
		GlCashFlowBudget po = (GlCashFlowBudget) PVFactory.getInstance().getPO(vo);
		GlCashFlowBudget po2 = (GlCashFlowBudget) add(po, po.getPk());
		return (GlCashFlowBudgetVO) PVFactory.getInstance().getVO(po2);
	}

	/**
	 * update GlCashFlowBudgetVO.
	 * 
	 * @param vo
	 *            the GlCashFlowBudgetVO value
	 * @throws DBAccessException
	 */
	public void updateGlCashFlowBudget(GlCashFlowBudgetVO vo) throws DBAccessException {
		GlCashFlowBudget po = (GlCashFlowBudget) PVFactory.getInstance().getPO(vo);
		// Unlike updateGlCashFlowBudgetPo, no flushCurrentSession call follows here.
		update(po);
	}

	public void updateGlCashFlowBudgetPo(GlCashFlowBudget po) throws DBAccessException {
		update(po);
		// flushCurrentSession runs straight after update, so the change is pushed out before this
		// call returns rather than at a later flush.
		flushCurrentSession();
	}

	/**
	 * update all GlCashFlowBudgetVO values.
	 * 
	 * @param voSet
	 *            the GlCashFlowBudgetVO list need to update.
	 * @throws DBAccessException
	 */
	public void updateGlCashFlowBudget(ArrayList voSet) throws DBAccessException {
		// Holds the account numbers whose checked flag has already been pushed in this batch; the
		// unit id is not part of the entry.
		List<String> list = new ArrayList<String>();// used to record the account regardless of month, is exist in budget.
		if (voSet != null && voSet.size() > 0) {
			Iterator iter = voSet.iterator();
			while (iter.hasNext()) {
				GlCashFlowBudgetVO item = (GlCashFlowBudgetVO) iter.next();
				// The first VO seen for an account decides the checked flag the bulk update writes
				// to every month row of that account and unit; later VOs of the same account skip
				// the bulk update. Example: VOs for account 4000 in January (checked) and then
				// February (unchecked) trigger one bulk update that marks all 4000 rows checked,
				// and then each row gets its own update.
				if(!list.contains(item.getPk().getAccountNumber())){
					updateBudgetCheckByAccountNumber(item.getPk().getCompanyUnitId(), item.getPk().getAccountNumber(), item.isChecked());
					list.add(item.getPk().getAccountNumber());
				}
				// Each VO is still converted and updated on its own, so every field of its row is
				// written from that VO.
				GlCashFlowBudget po = (GlCashFlowBudget) PVFactory.getInstance().getPO(item);
				
				update(po);
			}
		}
	}

	/**
	 * Bulk HQL update that touches every month of one account in one unit; both ids are trimmed,
	 * so a null id throws NullPointerException before any query runs.
	 */
	private void updateBudgetCheckByAccountNumber(String companyUnitId,String accountNumber,boolean isCheck) throws DBAccessException {
		String hql = "update GlCashFlowBudget cf set cf.checked = :CHECKED where cf.pk.accountNumber = :ACCOUNTNUMBER and cf.pk.companyUnitId = :ID";
		HashMap map = new HashMap();
		map.put("CHECKED", isCheck);
		map.put("ACCOUNTNUMBER", accountNumber.trim());
		map.put("ID", companyUnitId.trim());
		update(hql, map);
	}

	/**
	 * update all GlCashFlowBudgetPO value.
	 * 
	 * @param poSet
	 *            the GlCashFlowBudgetPO set need to update.
	 * @throws DBAccessException
	 */
	public void updateGlCashFlowBudgetPos(ArrayList poSet) throws DBAccessException {
		// Elements must already be GlCashFlowBudget objects, and a null or empty list does
		// nothing; updateCashFlowFromFiscalYearBudget builds its list for this method.
		if (poSet != null && poSet.size() > 0) {
			Iterator iter = poSet.iterator();
			while (iter.hasNext()) {
				GlCashFlowBudget item = (GlCashFlowBudget) iter.next();
				update(item);
			}
		}
	}

	/**
	 * delete GlCashFlowBudgetVO.
	 * 
	 * @param vo
	 *            the GlCashFlowBudgetVO value
	 * @throws DBAccessException
	 */
	public void deleteGlCashFlowBudget(GlCashFlowBudgetVO vo) throws DBAccessException {
		GlCashFlowBudget po = (GlCashFlowBudget) PVFactory.getInstance().getPO(vo);
		delete(po);
	}

	/**
	 * delete GlCashFlowBudgetVO by company unit and month.
	 * 
	 * @param companyUnitId
	 * @param monthYear
	 * @throws DBAccessException
	 */
	public void deleteGlCashFlowBudgetByCompanyId(String companyUnitId, String monthYear) throws DBAccessException {
		// Native SQL on gl_budget_cf that removes every account's row for the unit and month in
		// one statement.
		String sql = "delete from gl_budget_cf where co_unit_id = :COMPANYUNITID and month = :MONTH";
		HashMap map = new HashMap();
		map.put("COMPANYUNITID", companyUnitId.trim());
		map.put("MONTH", monthYear.trim());
		updateBySql(sql, map);
	}

	/**
	 * find the cash flow budget
	 * 
	 * @param isCheck
	 *            whether only count the check budget accounts.
	 * @param companyUnitId
	 * @return AllBudgetResult consisting of revenue list and expense list
	 * @throws DBAccessException
	 */
	public AllBudgetResult findCashFlowBudget(String companyUnitId, String month1, String month2, boolean isCheck) throws DBAccessException {
		AllBudgetResult result = new AllBudgetResult();

		// Runs three queries by type prefix; each returns null when no account matches, which is
		// why the nulls are replaced with empty lists below.
		List rList = findCashFlowBudget(companyUnitId, month1, month2, isCheck, "R");
		List eList = findCashFlowBudget(companyUnitId, month1, month2, isCheck, "E");

		rList = (rList == null) ? new ArrayList() : rList;
		eList = (eList == null) ? new ArrayList() : eList;

		// Rows whose type starts with A are appended to the expense list, the same grouping
		// getCashFlowEBudgetByMonthYear uses when withAsset is true.
		List aList = findCashFlowBudget(companyUnitId, month1, month2, isCheck, "A");
		if (aList != null) {
			eList.addAll(aList);
		}

		result.setBudgetForExpenseListResult(eList);
		result.setBudgetForRevenueListResult(rList);
		return result;
	}

	/**
	 * Works in two phases: one HQL query picks the accounts of the given type prefix (optionally
	 * only checked ones, optionally one unit), then one query per account reads its cash flow rows
	 * for the months from month1 to month2 and stores them on that account's BudgetListResult.
	 */
	public List findCashFlowBudget(String companyUnitId, String month1, String month2, boolean isCheck, String accountType) throws DBAccessException {
		String hql = "select unit_ga.pk.accountNumber as accountNumber, " + " ga.items as items, " + " ga.level as level, " + " ga.upLevelAccount as upLevelAccount, " + " ga.accountType as accountType, "
				+ " (case when ml.description is null then ga.description else ml.description end) as description ";
		// With isCheck, the join on GlCashFlowBudget keeps only accounts that have at least one
		// checked row for the unit in any month, because this join has no month condition.
		if (isCheck) {
			// for only count the check budget accounts.
			hql = hql + " from CompanyUnitAccount unit_ga ,AccountsChart ga left join ga.multiLanuageDescription as ml with (ml.pk.language = :LANGUAGE  or ml.pk.language is null ) ,GlCashFlowBudget cf where " + " cf.checked = '1'" + " and ga.accountNumber = cf.pk.accountNumber" + " and unit_ga.pk.companyUnitId = cf.pk.companyUnitId";
		} else {
			// "where 1=1" lets the conditions added below start with "and" in both branches.
			hql = hql + " from CompanyUnitAccount unit_ga ,AccountsChart ga left join ga.multiLanuageDescription as ml with (ml.pk.language = :LANGUAGE  or ml.pk.language is null ) where 1=1 ";
		}
		// The type parameter is bound as a prefix pattern, so "R" matches every type that begins
		// with R.
		hql = hql + " and ga.accountNumber = unit_ga.pk.accountNumber" + " and ga.accountType like :ACCOUNTTYPE";
		// A null or empty unit id drops the unit filter here and in the per-account query, so all
		// units are covered.
		if (BB2Util.isNotEmptyString(companyUnitId)) {
			hql = hql + " and unit_ga.pk.companyUnitId = :COMPANYUNITID";
		}
		// Grouping by account number collapses the duplicates that arise when several cash flow
		// rows join to one account.
		hql = hql + " group by unit_ga.pk.accountNumber order by unit_ga.pk.accountNumber asc ";

		// The "or ml.pk.language is null" condition keeps accounts that have no translation, and
		// the case expression then falls back to the chart description.
		HashMap languageMap = new HashMap();
		languageMap.put("LANGUAGE", this.getBB2Account().getLanguage());
		languageMap.put("ACCOUNTTYPE", accountType + "%");
		if (BB2Util.isNotEmptyString(companyUnitId)) {
			languageMap.put("COMPANYUNITID", companyUnitId.trim());
		}
		List result = findByHqlTransformer(hql, languageMap, BudgetListResult.class);
		// Returns null rather than an empty list, which is why the four-argument caller replaces
		// nulls.
		if (result == null || result.isEmpty()) {
			return null;
		}
		LinkedList monthList = new LinkedList();
		AccountGLDao glDao = new AccountGLDao(this.getBB2Account());
		// The range runs from getMonthFirstDate(month1) to getMonthEndDate(month2), and
		// getYearMonths turns it into the month keys used as the IN list.
		Date fDate = glDao.getMonthFirstDate(month1);
		Date toDate = glDao.getMonthEndDate(month2);

		Set monthSet = new AccountGLDao(this.getBB2Account()).getYearMonths(fDate, toDate);
		monthList.addAll(monthSet);

		// Without any month keys, the account rows are returned without budget maps or totals.
		if (monthList.isEmpty()) {
			return result;
		} else {
			// The keys are copied into a String[] because the IN (:MONTHARRAY) parameter is bound
			// from an array.
			Object[] objArray = monthList.toArray();
			String[] tempMonthArray = new String[objArray.length];
			if (objArray != null && objArray.length > 0) {
				for (int i = 0; i < objArray.length; i++) {
					tempMonthArray[i] = (String) objArray[i];
				}
			}
			String[] monthArray = tempMonthArray;
			List temp;
			Map tempMap;
			HashMap map;
			Iterator iter = result.iterator();
			while (iter.hasNext()) {
				BudgetListResult item = (BudgetListResult) iter.next();
				// One query runs per account, so 50 accounts mean 50 extra round trips.
				String subHql = "select budget.pk.month, budget.cf, budget.budget,budget.checked " + " from GlCashFlowBudget budget " + " where budget.pk.accountNumber = :ACCOUNT " + " and budget.pk.month in (:MONTHARRAY) ";
				map = new HashMap();
				map.put("ACCOUNT", item.getAccountNumber());
				map.put("MONTHARRAY", monthArray);
				if (BB2Util.isNotEmptyString(companyUnitId)) {
					subHql = subHql + " and budget.pk.companyUnitId = :COMPANYUNITID ";
					map.put("COMPANYUNITID", companyUnitId.trim());
				}
				temp = queryWithOutOrderBy(subHql, map);
				// Accounts with no rows in the range keep their budget map, total, cf item and
				// checked flag unset.
				if (temp != null && temp.size() > 0) {
					BigDecimal total = BigDecimal.ZERO;
					// A TreeMap orders the month keys as strings, so iterating the stored map
					// follows string order, not calendar order.
					tempMap = new TreeMap();
					Map isCheckedMap = new TreeMap();
					// cf is overwritten by every row, so the value stored is that of whichever row
					// the database returns last; the query sets no order.
					String cf = "";
					Boolean isChecked = true; 
					Iterator iter1 = temp.iterator();
					while (iter1.hasNext()) {
						Object[] itemArray = (Object[]) iter1.next();
						String monthName = (String) itemArray[0];
						cf = (String) itemArray[1];
						BigDecimal budget = (BigDecimal) itemArray[2];
						// Null budgets count as zero in both the map and the total. Example: 100,
						// null and 50 give entries 100, 0 and 50 and a total of 150.
						budget = (budget == null) ? BigDecimal.ZERO : budget;
						tempMap.put(monthName, budget);
						total = total.add(budget);
						// the checked flag of the last month row wins
						isChecked = (itemArray[3]==null)?true:(Boolean)itemArray[3];
					}
					item.setChecked(isChecked);
					item.setTotal(total);
					item.setCheckedItem(cf);
					item.setBudget(tempMap);
				}
			}
		}
		return result;
	}

	/**
	 * find the Fiscal Year budget and by accounts
	 * 
	 * @param accountNumber
	 *            the account numbers
	 * @param companyUnitId
	 *            the companyUnitId
	 * @return AccountsChartResult
	 * @throws DBAccessException
	 */
	public AccountsChartResult findFiscalYearBudgetAndActualAmountByCharts(String[] accountNumber, String companyUnitId, String userName) throws DBAccessException {
		// A null or empty account array returns null before any lookup.
		if (accountNumber == null || accountNumber.length == 0) {
			return null;
		}
		AccountsChartResult accountsChartResult = new AccountsChartResult();
		Map<Date, BigDecimal> budgetAccountsChart = new HashMap<Date, BigDecimal>();

		AccountFiscalYearSettingsDao fyDao = new AccountFiscalYearSettingsDao(this.getBB2Account());
		// The year comes from getFiscalYearEndDateAndMonth and has no parameter, so both charts
		// cover the months of that fiscal year.
		BB2FiscalYearDate fiscalYearDate = fyDao.getFiscalYearEndDateAndMonth();

		Date startDate = fiscalYearDate.getStartDate();
		Date endDate = fiscalYearDate.getEndDate();
		AccountGLDao glDao = new AccountGLDao(this.getBB2Account());
		glDao.getYearMonth(startDate);
		String endMonthYear = glDao.getYearMonth(endDate);

		// Both loops walk the same month keys, so the budget map and the actual map end up with
		// the same Date keys, each the first day of its month.
		Set<String> list = glDao.getYearMonths(startDate, endDate);
		if (list != null && list.size() > 0) {
			// build the budget amount map
			for (String monthYear : list) {

				// Sums the budgets of all the given accounts for the unit and month; a month with
				// no rows gives null, which is stored as zero.
				BigDecimal monthTotal = getGlFiscalYearBudgeSumtByAccounts(accountNumber, companyUnitId, monthYear);
				Date date = glDao.getMonthFirstDate(monthYear);
				monthTotal = (monthTotal == null) ? BigDecimal.ZERO : monthTotal;
				budgetAccountsChart.put(date, monthTotal);
			}
		}

		// build the actual amount map
		Map<Date, BigDecimal> actualAccountsChart = new HashMap<Date, BigDecimal>();
		endMonthYear = glDao.getYearMonth(new Date());
		if (list != null && list.size() > 0) {
			for (String monthYear : list) {
				// A month's actual is the getClosedGLAmountByAccounts value for that month minus
				// the value for the previous month. Example: 1,000 for the previous month and
				// 1,250 for this one give 250; a null on either side counts as zero.
				String lastMonthYear = glDao.getLastMonthYearMonth(monthYear);
				BigDecimal startAmount = new AccountGLDao(this.getBB2Account()).getClosedGLAmountByAccounts(accountNumber, companyUnitId, lastMonthYear);
				startAmount = (startAmount == null) ? BigDecimal.ZERO : startAmount;
				BigDecimal endAmount = new AccountGLDao(this.getBB2Account()).getClosedGLAmountByAccounts(accountNumber, companyUnitId, monthYear);
				endAmount = (endAmount == null) ? BigDecimal.ZERO : endAmount;
				BigDecimal monthTotal = endAmount.subtract(startAmount);
				Date date = glDao.getMonthFirstDate(monthYear);
				actualAccountsChart.put(date, monthTotal);
			}
		}
		accountsChartResult.setActualAccountsChart(actualAccountsChart);
		accountsChartResult.setBudgetAccountsChart(budgetAccountsChart);
		return accountsChartResult;
	}

	/**
	 * find the accounts which account type is dismatch with GL account types
	 * 
	 * @return TreeMap
	 * @throws DBAccessException
	 */
	public TreeMap findAccountsNeedToUpdate(String companyUnitId) throws DBAccessException {
		// Finds accounts where a cash flow row stores a type that differs from the chart's; the
		// result maps each account number to the chart's current type, which is the shape
		// updateAccountType takes.
		String hql = "select distinct ga.accountNumber, ga.accountType " + " from AccountsChart ga, GlCashFlowBudget budget " + " where ga.accountNumber = budget.pk.accountNumber " + " and ga.accountType != budget.accountType ";

		HashMap map = new HashMap();
		// An empty id or "0" searches every unit.
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equalsIgnoreCase("0")) {
			hql = hql + " and budget.pk.companyUnitId = :COMPANYUNITID";
			map.put("COMPANYUNITID", companyUnitId.trim());
		}
		// "distinct" plus a TreeMap keyed by account number gives one sorted entry per account.
		List poList = query(hql, map);
		TreeMap result = new TreeMap();
		if (poList != null && poList.size() > 0) {
			Iterator iter = poList.iterator();
			while (iter.hasNext()) {
				Object[] item = (Object[]) iter.next();
				String accountNumber = (String) item[0];
				String accountType = (String) item[1];
				result.put(accountNumber, accountType);
			}
		}
		return result;
	}

	/**
	 * update account type to new value
	 * 
	 * @param map
	 *            the account type new value
	 * @param companyUnitId
	 * @throws DBAccessException
	 */
	public void updateAccountType(TreeMap map, String companyUnitId) throws DBAccessException {
		// Runs one bulk HQL update per map entry, setting the stored type on every month row of
		// that account. Here only a null or empty id drops the unit filter; "0" is bound as a unit
		// id.
		if (map != null && map.size() > 0) {
			Iterator iter = map.keySet().iterator();
			while (iter.hasNext()) {
				String accountNumber = (String) iter.next();
				String accountType = (String) map.get(accountNumber);
				String hql = "update GlCashFlowBudget set accountType = :ACCOUNTTYPE " + " where pk.accountNumber = :ACCOUNT ";
				HashMap map1 = new HashMap();
				map1.put("ACCOUNTTYPE", accountType);
				map1.put("ACCOUNT", accountNumber);
				if (BB2Util.isNotEmptyString(companyUnitId)) {
					hql = hql + " and pk.companyUnitId = :COMPANYUNITID";
					map1.put("COMPANYUNITID", companyUnitId.trim());
				}

				updateByHql(hql, map1);
			}
		}
	}

	/**
	 * find the accounts which account type start with accountTypeLike and has cash flow budget setting.
	 * 
	 * @param accountTypeLike
	 * @return list of account numbers
	 * @throws DBAccessException
	 */
	public List findAccountsForCashFlow(String accountTypeLike) throws DBAccessException {
		// "cf > ''" keeps only rows whose cf is non-empty, and a null cf fails the comparison too.
		// No unit filter is applied, so accounts set up in any unit count.
		String hql = "select distinct ga.accountNumber " + " from AccountsChart ga, GlCashFlowBudget gl_cf " + " where ga.accountNumber = gl_cf.pk.accountNumber " + " and gl_cf.cf > '' " + " and ga.accountType like :ACCOUNTTYPE ";
		HashMap map = new HashMap();
		map.put("ACCOUNTTYPE", accountTypeLike + "%");

		return query(hql, map);
	}

	// ---------------End of Cash Flow Budget Area-------------------------------

	// ---------------Begin of Fiscal Year Budget Area------------
	/**
	 * get GlFiscalYearBudgetVO By AccountMonthPK
	 * 
	 * @param pk
	 * @return GlFiscalYearBudgetVO
	 * @throws DBAccessException
	 */
	public GlFiscalYearBudgetVO getGlFiscalYearBudgetByPk(AccountMonthPK pk) throws DBAccessException {
		return (GlFiscalYearBudgetVO) findByPk(GlFiscalYearBudget.class, pk);
	}

	/**
	 * SUM over no matching rows yields null, which findFiscalYearBudgetAndActualAmountByCharts
	 * turns into zero. The unit id is bound untrimmed, unlike most queries here.
	 */
	public BigDecimal getGlFiscalYearBudgeSumtByAccounts(String[] accounts, String companyUnit, String yearMonth) throws DBAccessException {
		String hql = " select sum(budget) from GlFiscalYearBudget g" + " where g.pk.accountNumber in (:ACCOUNTS)" + " and g.pk.companyUnitId = :COMPANYUNIT" + " and g.pk.month = :MONTH";
		HashMap map = new HashMap();
		map.put("ACCOUNTS", accounts);
		map.put("COMPANYUNIT", companyUnit);
		map.put("MONTH", yearMonth);
		return (BigDecimal) super.queryObject(hql, map);

	}

	public GlFiscalYearBudget getGlFiscalYearBudgetPoByPk(AccountMonthPK pk) throws DBAccessException {
		return (GlFiscalYearBudget) findPoByPk(GlFiscalYearBudget.class, pk);
	}

	/**
	 * add GlFiscalYearBudget
	 * 
	 * @param vo
	 * @return GlFiscalYearBudgetVO
	 * @throws DBAccessException
	 */
	public GlFiscalYearBudgetVO addGlFiscalYearBudget(GlFiscalYearBudgetVO vo) throws DBAccessException {
		// Uses the same convert, add, convert sequence as addGlCashFlowBudget.
		GlFiscalYearBudget po = (GlFiscalYearBudget) PVFactory.getInstance().getPO(vo);
		GlFiscalYearBudget po2 = (GlFiscalYearBudget) add(po, po.getPk());
		return (GlFiscalYearBudgetVO) PVFactory.getInstance().getVO(po2);
	}

	/**
	 * update GlFiscalYearBudgetVO.
	 * 
	 * @param vo
	 *            the GlFiscalYearBudgetVO value
	 * @throws DBAccessException
	 */
	public void updateGlFiscalYearBudget(GlFiscalYearBudgetVO vo) throws DBAccessException {
		GlFiscalYearBudget po = (GlFiscalYearBudget) PVFactory.getInstance().getPO(vo);
		update(po);
	}

	public void updateGlFiscalYearBudgetPo(GlFiscalYearBudget po) throws DBAccessException {
		// No flush follows here, unlike updateGlCashFlowBudgetPo in the cash flow area.
		update(po);
	}

	/**
	 * update all GlFiscalYearBudgetVO values.
	 * 
	 * @param voSet
	 *            the GlFiscalYearBudgetVO list need to update.
	 * @throws DBAccessException
	 */
	public void updateGlfiscalYearBudget(ArrayList voSet) throws DBAccessException {
		// Elements must be GlFiscalYearBudgetVO; unlike the cash flow list update, there is no
		// checked flag to spread across months.
		if (voSet != null && voSet.size() > 0) {
			Iterator iter = voSet.iterator();
			while (iter.hasNext()) {
				GlFiscalYearBudgetVO item = (GlFiscalYearBudgetVO) iter.next();
				GlFiscalYearBudget po = (GlFiscalYearBudget) PVFactory.getInstance().getPO(item);
				update(po);
			}
		}
	}

	public void deleteGlFiscalYearBudget(GlFiscalYearBudgetVO vo) throws DBAccessException {
		GlFiscalYearBudget po = (GlFiscalYearBudget) PVFactory.getInstance().getPO(vo);
		delete(po);
	}

	// ---------------End of Fiscal Year Budget Area-------------------------------

	/*
	 * Create the fiscal year actual value temp table
	 */
	public void createFiscalYearTempTable(String fiscalYear, boolean oldYear) throws DBAccessException {

		// For oldYear the previous fiscal year's settings are read; otherwise
		// checkFiscalYearisNull also tries the FY and FY- forms of the id. When no settings are
		// found, nothing is dropped or rebuilt.
		FiscalYearSettingsVO fiscalYearVO;
		if (oldYear) {
			fiscalYearVO = new AccountFiscalYearSettingsDao(this.getBB2Account()).findFiscalYearSettingsByPk(getLastYear(fiscalYear));
		} else {
			fiscalYearVO = this.checkFiscalYearisNull(fiscalYear);
		}
		if (fiscalYearVO != null) {
			// ga_c_d is created without TEMPORARY and is dropped and rebuilt on each call, so
			// other connections see it too, and it holds only the last year built.
			updateBySql("DROP TABLE IF EXISTS ga_c_d;");
			// Both bounds pass through getDateWithMaxTime before becoming the java.sql.Date values
			// bound to the inserts.
			java.sql.Date startDate = new java.sql.Date(BB2Util.getDateWithMaxTime(fiscalYearVO.getStartDate()).getTime());
			java.sql.Date endDate = new java.sql.Date(BB2Util.getDateWithMaxTime(fiscalYearVO.getEndDate()).getTime());
			HashMap map = new HashMap();
			map.put("YEARSTARTDATE", startDate);
			map.put("YEARENDDATE", endDate);
			// Holds one row per ledger line: account, description, either credit or debit, and the
			// transaction date. The column an insert leaves out keeps its 0.00 default, which
			// keeps the credit-debit arithmetic in findFiscalYearActual free of nulls.
			String createTempTableSql = "CREATE TABLE ga_c_d (ga varchar(10) NOT NULL DEFAULT '',description varchar(60) NOT NULL DEFAULT '',credit decimal(18,2) default 0.00 ,debit decimal(18,2) default 0.00 ,td date NOT NULL DEFAULT '0000-00-00') DEFAULT CHARSET=utf8";
			updateBySql(createTempTableSql);
			String insertCreditTempTableSql = "";
			String insertDebitTempTableSql = "";
			AccountingConfigurationVO vo = new CompanySettingsDao(this.getBB2Account()).getAccountingConfiguration();
			// With the CHINA local setting, ledger lines are joined to gl by tn, and lines whose
			// gl.tt is 'F' are left out; other settings copy every line in the date range.
			if (vo != null) {
				// set if it is china version....
				if ("CHINA".equalsIgnoreCase(vo.getLocalSettings())) {
					insertCreditTempTableSql = " insert into ga_c_d(ga,description,credit,td) select c.ga as ga,c.description as description,c.credit as credit,c.td as td from gc c left join gl gl on c.tn = gl.tn " + " where c.td>= :YEARSTARTDATE and c.td<=:YEARENDDATE and gl.tt != 'F'";
					insertDebitTempTableSql = " insert into ga_c_d(ga,description,debit,td) select d.ga as ga,d.description as description,d.debit as debit,d.td as td from gd d left join gl gl on d.tn = gl.tn " + " where d.td>= :YEARSTARTDATE and d.td<=:YEARENDDATE and gl.tt != 'F'";
				} else {
					insertCreditTempTableSql = " insert into ga_c_d(ga,description,credit,td) select c.ga as ga,c.description as description,c.credit as credit,c.td as td from gc c " + " where c.td>= :YEARSTARTDATE and c.td<=:YEARENDDATE ";
					insertDebitTempTableSql = " insert into ga_c_d(ga,description,debit,td) select d.ga as ga,d.description as description,d.debit as debit,d.td as td from gd d " + " where d.td>= :YEARSTARTDATE and d.td<=:YEARENDDATE ";
				}
			}
			// Credit lines and debit lines go in through separate inserts, giving one ga_c_d row
			// per line.
			updateBySql(insertCreditTempTableSql, map);
			updateBySql(insertDebitTempTableSql, map);
		}
	}

	//find the fiscal year actual value with the temp table
	public HashMap<String, Map> findFiscalYearActual(FiscalYearSettingsVO vo, String accountType) throws DBAccessException {
		// Reads ga_c_d as filled by createFiscalYearTempTable; with no accounting periods it
		// returns null, which findFiscalYearBudget treats as zero actuals.
		Set acctPeriod = vo.getAcctPeriod();
		if (acctPeriod.size() <= 0) {
			return null;
		}
		// monthCount numbers the periods from 1 in the set's iteration order, tying START1, END1
		// and balance1 to monthYear[0], and so on.
		int monthCount = 1;
		Iterator setit = acctPeriod.iterator();
		HashMap<String, Map> yearMap = new HashMap<String, Map>();
		Object month;
		GlMonthVO gvo;
		HashMap acctMap = new HashMap();
		String[] monthYear = new String[acctPeriod.size()];
		while (setit.hasNext()) {
			month = setit.next();
			gvo = (GlMonthVO) month;
			monthYear[monthCount - 1] = gvo.getMonthYear();
			// Period bounds are bound as yyyy-MM-dd strings under the names START n and END n.
			acctMap.put("START" + monthCount, getStringMonthByDate(gvo.getStartMonth()));
			acctMap.put("END" + monthCount, getStringMonthByDate(gvo.getEndMonth()));
			monthCount++;
		}
		// one balance column per accounting period
		String sql = "select ga.ga,";
		String comma = ", ";
		// Each period adds one sum column, and the last drops its trailing comma. Example with 3
		// periods: "sum(...) as balance1, sum(...) as balance2, sum(...) as balance3 ".
		for (int i = 1; i <= acctPeriod.size(); i++) {
			if (i == acctPeriod.size()) {
				comma = " ";
			}
			// Accounts whose gt starts with R count credit minus debit, and all others count debit
			// minus credit; only rows dated within the period's bounds are summed. Example: an
			// account of type E with debit 300 and credit 50 in period 1 gets balance1 = 250.
			sql += "sum(if(td>=:START" + i + " and td<=:END" + i + "," + "if(ga.gt like 'R%',credit-debit,debit - credit),0)) as balance" + i + comma;
		}
		// Grouping by ga_c_d.ga gives one row per account that has ledger lines; accounts without
		// lines are absent from the returned map.
		sql = sql + " from ga_c_d left join ga on ga_c_d.ga = ga.ga group by ga_c_d.ga ";
		List list = queryWithSqlWithOrderBy(sql, acctMap);
		Iterator its = list.iterator();
		while (its.hasNext()) {
			Object[] itemArray = (Object[]) its.next();
			HashMap<String, BigDecimal> monthMap = new HashMap<String, BigDecimal>();
			for (int i = 1; i <= acctPeriod.size(); i++) {
				// Column 0 is the account number, so column i holds balance i for the month key
				// monthYear[i-1]; null sums become zero.
				monthMap.put(monthYear[i - 1], new BigDecimal(itemArray[i] == null ? "0" : itemArray[i].toString()));
			}
			yearMap.put((String) itemArray[0], monthMap);
		}
		return yearMap;
	}

	// turn the date to the String
	private String getStringMonthByDate(Date date) {
		// The yyyy-MM-dd result needs a java.sql.Date or Timestamp at runtime, because their
		// toString starts with that form; a plain java.util.Date would yield its weekday
		// abbreviation instead.
		String[] dates = date.toString().split(" ");
		return dates[0];
	}

	/**
	 * find the Fiscal Year budget
	 * 
	 * @param fiscalYear
	 *            the fiscal year value
	 * @param companyUnitId
	 *            the company unit id value
	 * @return AllBudgetResult
	 * @throws DBAccessException
	 */
	public AllBudgetResult findFiscalYearBudget(String fiscalYear, String companyUnitId, boolean oldYear) throws DBAccessException {
		// The temp table is rebuilt before the two queries because findFiscalYearActual, called
		// for each type, reads ga_c_d. No A list is added here, unlike the cash flow report.
		AllBudgetResult result = new AllBudgetResult();
		//create the actual value temp table
		createFiscalYearTempTable(fiscalYear, oldYear);
		List<BudgetListResult> rList = findFiscalYearBudget(fiscalYear, "R", companyUnitId, oldYear);
		List<BudgetListResult> eList = findFiscalYearBudget(fiscalYear, "E", companyUnitId, oldYear);

		rList = (rList == null) ? new ArrayList<BudgetListResult>() : rList;
		eList = (eList == null) ? new ArrayList<BudgetListResult>() : eList;

		result.setBudgetForExpenseListResult(eList);
		result.setBudgetForRevenueListResult(rList);

		return result;
	}

	/**
	 * find the Fiscal Year budget
	 * 
	 * @param fiscalYear
	 *            the fiscal year value
	 * @param accountType
	 * @param companyUnitId
	 *            the company unit id value
	 * @return list of BudgetListResult.
	 * @throws DBAccessException
	 */
	public List findFiscalYearBudget(String fiscalYear, String accountType, String companyUnitId, boolean oldYear) throws DBAccessException {
		// Settings must exist for both the requested year and the year getLastYear derives from
		// it; otherwise null comes back before any query.
		FiscalYearSettingsVO fiscalYearVO = new AccountFiscalYearSettingsDao(this.getBB2Account()).findFiscalYearSettingsByPk(fiscalYear);
		FiscalYearSettingsVO lastFiscalYearVO = new AccountFiscalYearSettingsDao(this.getBB2Account()).findFiscalYearSettingsByPk(getLastYear(fiscalYear));
		if (fiscalYearVO == null || lastFiscalYearVO == null) {
			return null;
		}
		// prepare the hql
		HashMap languageMap = new HashMap();
		String hql = "select ga.accountNumber as accountNumber, " + " ga.items as items, " + " ga.level as level, " + " ga.upLevelAccount as upLevelAccount, " + " ga.accountType as accountType, " + " (case when ml.description is null then ga.description else ml.description end) as description, " + " ga.active as active "
				+ " from AccountsChart ga left join ga.multiLanuageDescription as ml " + " with (ml.pk.language = :LANGUAGE  or ml.pk.language is null ) where 1 = 1 ";
		// An empty id or "0" lists every chart account; any other id lists only the accounts
		// linked to that unit through CompanyUnitAccount.
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.equalsIgnoreCase("0")) {
			hql = "select ga.accountNumber as accountNumber, " + " ga.items as items, " + " ga.level as level, " + " ga.upLevelAccount as upLevelAccount, " + " ga.accountType as accountType, "
					+ " (case when ml.description is null then ga.description else ml.description end) as description, " + " ga.active as active " + " from CompanyUnitAccount unit_ga ,AccountsChart ga left join ga.multiLanuageDescription as ml "
					+ " with (ml.pk.language = :LANGUAGE  or ml.pk.language is null ) where ga.accountNumber = unit_ga.pk.accountNumber ";
			hql = hql + " and unit_ga.pk.companyUnitId = :COMPANYUNITID";
			languageMap.put("COMPANYUNITID", companyUnitId.trim());
		}
		hql = hql + " and ga.accountType like :ACCOUNTTYPE " + "group by ga.accountNumber order by ga.accountNumber asc ";
		// get the result
		languageMap.put("LANGUAGE", this.getBB2Account().getLanguage());
		languageMap.put("ACCOUNTTYPE", accountType + "%");
		List result = findByHqlTransformer(hql, languageMap, BudgetListResult.class);
		HashMap<String, Map> actualSumMap = new HashMap<String, Map>();
		// lastFiscalYearVO is non-null at this point, so checkFiscalYearSetting hands it back
		// unchanged.
		lastFiscalYearVO = checkFiscalYearSetting(fiscalYear, lastFiscalYearVO);
		// With oldYear, actuals come from the previous year's periods and are matched to this
		// year's budget months by shifting each month key back one year.
		if (oldYear) {
			actualSumMap = findFiscalYearActual(lastFiscalYearVO, accountType);
		} else {
			actualSumMap = findFiscalYearActual(fiscalYearVO, accountType);
		}
		// build the budget
		Collection monthList = new AccountGLDao(this.getBB2Account()).getYearMonths(fiscalYearVO.getStartDate(), fiscalYearVO.getEndDate());
		// Month keys cover the requested year; if there are none, the account rows come back
		// without amounts.
		if (monthList.isEmpty()) {
			return result;
		} else {
			String[] monthArray = getMonthList(monthList);
			Iterator iter = result.iterator();
			while (iter.hasNext()) {
				BudgetListResult item = (BudgetListResult) iter.next();
				String subHql = "select budget.pk.month, budget.budget " + " from GlFiscalYearBudget budget " + " where budget.pk.accountNumber = :ACCOUNT " + " and budget.pk.month in (:MONTHARRAY)";
				HashMap map = new HashMap();
				map.put("ACCOUNT", item.getAccountNumber());
				map.put("MONTHARRAY", monthArray);

				// Here only an empty id drops the unit filter, so "0" is bound as a unit id for
				// the budget rows.
				if (BB2Util.isNotEmptyString(companyUnitId)) {
					subHql = subHql + " and budget.pk.companyUnitId = :COMPANYUNITID ";
					map.put("COMPANYUNITID", companyUnitId.trim());
				}
				List queryBudgetList = queryWithOutOrderBy(subHql, map);
				// Accounts without budget rows keep all their amount fields unset.
				if (queryBudgetList != null && queryBudgetList.size() > 0) {

					Map budgetMap = new TreeMap();
					Map actualTempMap = new TreeMap();
					Map varianceAMTMap = new TreeMap();
					Map variancePercentageMap = new TreeMap();
					BigDecimal budgetTotal = BigDecimal.ZERO;
					BigDecimal actualTotal = BigDecimal.ZERO;
					BigDecimal variancePercentageTotal = BigDecimal.ZERO;
					BigDecimal varianceAMTTotal = BigDecimal.ZERO;
					Iterator iter1 = queryBudgetList.iterator();
					while (iter1.hasNext()) {
						Object[] itemArray = (Object[]) iter1.next();
						String monthName = (String) itemArray[0];
						BigDecimal budget = (BigDecimal) itemArray[1];
						BigDecimal actual = BigDecimal.ZERO;
						budgetMap.put(monthName, budget);
						// get actual value from the temp table
						if (actualSumMap == null) {
							// When there are no actuals at all, every month shows zero at scale 2.
							actualTempMap.put(monthName, BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP));
						} else if (actualSumMap.containsKey(item.getAccountNumber())) {
							// An account missing from the actuals map gets no actual entry for the
							// month, but it still counts as zero in the totals.
							if (oldYear) {
								actual = (BigDecimal) actualSumMap.get(item.getAccountNumber()).get(getLastYearByMonth(monthName));
							} else {
								actual = (BigDecimal) actualSumMap.get(item.getAccountNumber()).get(monthName);
							}
							actualTempMap.put(monthName, actual);
						}
						actual = (actual == null) ? BigDecimal.ZERO : actual;
						// calculate variance amount and percentage
						varianceAMTMap.put(monthName, actual.subtract(budget));
						// Totals accumulate in row order, and the variance total and percentage
						// are recomputed from the running totals at each row, so each month's
						// percentage entry is cumulative up to that row. Example: January budget
						// 100 and actual 80 give -20 and 20; February budget 200 and actual 260
						// give totals 300 and 340, variance 40, and 40/300 = 0.13, stored as
						// 13.00.
						budgetTotal = budgetTotal.add(budget);
						actualTotal = actualTotal.add(actual);
						varianceAMTTotal = actualTotal.subtract(budgetTotal);
						// The zero test looks at this row's budget, not the running total: a month
						// with budget 0 stores 100, or 0 when its actual is also 0.
						if (budget.compareTo(BigDecimal.ZERO) == 0) {
							variancePercentageTotal = new BigDecimal(100);
							//If the actual is 0 , Variance% is 0
							if (actual.compareTo(BigDecimal.ZERO) == 0) {
								variancePercentageTotal = BigDecimal.ZERO;
							}
						} else {
							// The division rounds to two places before multiplying by 100, so
							// percentages move in whole steps; abs drops the sign.
							variancePercentageTotal = varianceAMTTotal.divide(budgetTotal, 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).abs();
						
						}
						variancePercentageMap.put(monthName, variancePercentageTotal);
					}

					//get budget total
					item.setBudget(budgetMap);
					// The totals and percentage set here are the values left after the last row.
					item.setActual(actualTempMap);
					item.setBudgetTotal(budgetTotal);
					item.setActualTotal(actualTotal);
					item.setVarianceAMTTotal(varianceAMTTotal);
					item.setVariancePercentageTotal(variancePercentageTotal);
					//get Variance amount and percentage
					item.setVarianceAMT(varianceAMTMap);
					item.setVariancePercentage(variancePercentageMap);
				}
			}//end result
		}

		return result;

	}

	/**
	 * 
	 * @param companyUnitId
	 * @param monthYear
	 * @param accountType only going to be A,R,E
	 * @param debitOrCredit D or C
	 * @return
	 * @throws DBAccessException
	 */
	private BigDecimal getCashFlowBudgetByMonthYear(final String companyUnitId, final String monthYear, final String accountType, final String debitOrCredit) throws DBAccessException {
		// Runs plain JDBC on the session's connection. First, a temporary table lists every
		// checked cash flow account for the unit and month that appears as ga2 of some chart row.
		// The sum then skips those accounts through the left join and the IS NULL test, adding the
		// checked budgets of the remaining accounts.
		Object obj = execute(new HibernateInvoker() {
			@Override
			public Object invoke(Session session) throws HibernateException, DBAccessException {
				BigDecimal total = null;
				Connection con = session.connection();
				try {
					Statement state = con.createStatement();
					// Dropped first so that a tempTable left on this connection by an earlier call
					// can't block the create.
					state.executeUpdate("drop table if exists tempTable");
					// Parameter 1 is the unit id written into co_unit, 2 is the month, and 3 is
					// the unit id used in the filter.
					PreparedStatement createState = con.prepareStatement("create temporary table tempTable(primary key(ga,co_unit)) select cf.ga as ga,? as co_unit,count(ga.ga) as amount " + "from gl_budget_cf cf,ga ga where ga.ga2 = cf.ga " + "and cf.month = ?  and cf.co_unit_id = ? and cf.is_check = '1' " + "group by ga.ga2 ");
					createState.setString(1, companyUnitId);
					createState.setString(2, monthYear);
					createState.setString(3, companyUnitId);
					createState.executeUpdate();
					createState.close();
					// Sums the checked budgets of the month and unit for accounts whose dc flag
					// equals debitOrCredit ('D' or 'C') and whose type begins with accountType.
					String sql = "select sum(cf.budget) " + "from ga ga ," + "gl_budget_cf cf left join tempTable tm on cf.ga=tm.ga and cf.co_unit_id=tm.co_unit " + "where tm.ga is null and ga.ga= cf.ga " + " and ga.dc = ? and cf.month = ?  and cf.co_unit_id = ? and cf.is_check = '1' and ga.gt like ? ";
					PreparedStatement sumState = con.prepareStatement(sql);
					sumState.setString(1, debitOrCredit);
					sumState.setString(2, monthYear);
					sumState.setString(3, companyUnitId);
					sumState.setString(4, accountType + "%");
					ResultSet rs = sumState.executeQuery();
					// SUM over no rows returns SQL NULL, which is turned into zero below.
					Object temp = rs.next() ? rs.getObject(1) : null;
					rs.close();
					sumState.close();
					total = (temp == null) ? BigDecimal.ZERO : new BigDecimal(temp.toString());
					// Dropped again so the next call, such as the paired debit or credit call,
					// starts without it.
					state.executeUpdate("drop table tempTable");
				} catch (SQLException e) {
					throw new DBAccessException(e);
				} finally {
					if (con != null) {
						try {
							con.close();
						} catch (SQLException e) {
							throw new DBAccessException(e);
						}
					}
				}
				return total;
			}
		});
		// The invoker's result is rebuilt as a BigDecimal, and a null becomes zero.
		return (obj == null) ? BigDecimal.ZERO : new BigDecimal(obj.toString());
	}

	/**
	 * Get the cash flow budget amount for revenue account in a month
	 * 
	 * @param companyUnitId
	 * @param monthYear
	 *            the month
	 * @return BigDecimal --- the cash flow value for the revenue account in the month
	 * @throws DBAccessException
	 */
	public BigDecimal getCashFlowRBudgetByMonthYear(String companyUnitId, String monthYear) throws DBAccessException {
		// Revenue nets credit minus debit. Example: credit 500 and debit 120 give 380. Each of the
		// two calls rebuilds and drops tempTable.
		BigDecimal creditTotal = getCashFlowBudgetByMonthYear(companyUnitId, monthYear, "R", "C");
		BigDecimal debitTotal = getCashFlowBudgetByMonthYear(companyUnitId, monthYear, "R", "D");
		creditTotal = (creditTotal == null) ? BigDecimal.ZERO : creditTotal;
		debitTotal = (debitTotal == null) ? BigDecimal.ZERO : debitTotal;
		return creditTotal.subtract(debitTotal);
	}

	/**
	 * Get the cash flow budget amount for expense account in a month
	 * 
	 * @param companyUnitId
	 * @param monthYear
	 *            the month values
	 * @param withAsset
	 *            whether to calculate the asset amount
	 * @return BigDecimal --- the cash flow value for expense account in the month
	 * @throws DBAccessException
	 */
	public BigDecimal getCashFlowEBudgetByMonthYear(String companyUnitId, String monthYear, boolean withAsset) throws DBAccessException {

		// Expense nets the other way, debit minus credit; with withAsset, the A-type debit and
		// credit join the same sums. Example: E debit 300 and credit 20 plus A debit 100 and
		// credit 0 give 400 - 20 = 380.
		BigDecimal creditTotal = getCashFlowBudgetByMonthYear(companyUnitId, monthYear, "E", "C");
		BigDecimal debitTotal = getCashFlowBudgetByMonthYear(companyUnitId, monthYear, "E", "D");
		creditTotal = (creditTotal == null) ? BigDecimal.ZERO : creditTotal;
		debitTotal = (debitTotal == null) ? BigDecimal.ZERO : debitTotal;
		if (withAsset) {
			BigDecimal creditTotalA = getCashFlowBudgetByMonthYear(companyUnitId, monthYear, "A", "C");
			BigDecimal debitTotalA = getCashFlowBudgetByMonthYear(companyUnitId, monthYear, "A", "D");
			creditTotalA = (creditTotalA == null) ? BigDecimal.ZERO : creditTotalA;
			debitTotalA = (debitTotalA == null) ? BigDecimal.ZERO : debitTotalA;
			return debitTotal.add(debitTotalA).subtract(creditTotal.add(creditTotalA));
		} else
			return debitTotal.subtract(creditTotal);
	}

	/**
	 * find the fiscal year budgets of the given months
	 */
	public Collection<GlFiscalYearBudget> findAccountBudget(String[] monthYear) throws DBAccessException {

		// A null or empty month array drops the month filter, so every fiscal-year budget row is
		// returned.
		String hql = " from GlFiscalYearBudget fy_budget where 1=1 ";
		HashMap map = new HashMap();
		if (monthYear != null && monthYear.length > 0) {
			hql = hql + " and fy_budget.pk.month in (:MONTHARRAY) ";
			map.put("MONTHARRAY", monthYear);
		}
		return query(hql, map);
	}

	/**
	 * add GlMonthBudget
	 * 
	 * @param po
	 * @return GlMonthBudget
	 * @throws DBAccessException
	 */
	public GlMonthBudget addGlMonthBudget(GlMonthBudget po) throws DBAccessException {
		// The month key serves as the primary key passed to add.
		return (GlMonthBudget) add(po, po.getMonthYear());
	}

	/**
	 * find all month budgets
	 * 
	 * @param firstIndex
	 * @param maxLength
	 * @return list of month budget VOs
	 * @throws DBAccessException
	 */
	public List findAllGlMonthBudget(int firstIndex, int maxLength) throws DBAccessException {
		// Ordering is by the monthYear string, so "descending" means string order; firstIndex and
		// maxLength select the page.
		String hql = "from GlMonthBudget gm order by gm.monthYear desc ";
		return PVFactory.getInstance().getVOList(query(hql, firstIndex, maxLength));
	}

	/**
	 * get All GlMonthBudget count
	 * 
	 * @return int
	 */
	public int getAllGlMonthBudgetCount() throws DBAccessException {
		String hql = "select count(*) from GlMonthBudget gm";
		return getCount(hql, null);
	}

	/**
	 * get latest month budget
	 * 
	 * @return GlMonthBudget
	 */
	public GlMonthBudget getMaxGLMonthBudget() throws DBAccessException {
		// Orders by endMonth descending, so the period ending last comes first.
		String hql = "from GlMonthBudget order by endMonth desc";
		return (GlMonthBudget) queryObject(hql);
	}

	/**
	 * get GlMonthBudgetPO By month of year
	 * 
	 * @param monthYear
	 *            the month of year
	 * @return GlMonthBudgetPO
	 * @throws DBAccessException
	 */
	public GlMonthBudget getGlMonthBudgetPoByPk(String monthYear) throws DBAccessException {
		return (GlMonthBudget) findPoByPk(GlMonthBudget.class, monthYear);
	}

	/**
	 * get the month budget for the current date
	 * 
	 * @return GlMonthBudgetVO
	 * @throws DBAccessException
	 */
	public GlMonthBudgetVO getCurrentMonthYear() throws DBAccessException {
		return getMonthYear(null);
	}

	/**
	 * get GlMonthBudgetVO by the date
	 * 
	 * @param date
	 * @return GlMonthBudgetVO
	 * @throws DBAccessException
	 */
	public GlMonthBudgetVO getMonthYear(Date date) throws DBAccessException {
		// A null date means now. The matching period is the one whose start and end bracket the
		// date, with both parameters bound to the same day.
		date = (date == null) ? new Date() : date;
		java.sql.Date tDate = new java.sql.Date(date.getTime());
		String hql = " from GlMonthBudget gm_budget where gm_budget.startMonth <=:SDATE and gm_budget.endMonth >=:TDATE";
		HashMap<String, Date> map = new HashMap<String, Date>();
		map.put("SDATE", tDate);
		map.put("TDATE", tDate);
		return (GlMonthBudgetVO) PVFactory.getInstance().getVO((GlMonthBudget) queryObject(hql, map));
	}

	public GlMonthBudgetVO getMonthYearAfter12Month() throws DBAccessException {
		// Asks BB2Util.getDateAfter for a date 11 months ahead and returns the period containing
		// it.
		Date date = BB2Util.getDateAfter(11, Calendar.MONTH);
		return getMonthYear(date);
	}

	public List get15MonthYear() throws DBAccessException {
		// Selects periods that have not yet ended, earliest start first, and query(hql, 0, 15)
		// asks for the first 15.
		String hql = " from GlMonthBudget gm_budget  where gm_budget.endMonth >= current_date() " + " order by gm_budget.startMonth asc";
		return PVFactory.getInstance().getVOList(query(hql, 0, 15));
	}

	/**
	 * find the GlMonthBudget between dateFrom and dateTo
	 * 
	 * @param dateFrom
	 * @param dateTo
	 * @return List
	 * @throws DBAccessException
	 */
	public List findGlMonthBudget(Date dateFrom, Date dateTo) throws DBAccessException {
		// Null bounds default to the current month.
		if (dateFrom == null) {
			dateFrom = BB2Util.getCurrentMonthStartDate();
		}
		if (dateTo == null) {
			dateTo = BB2Util.getCurrentMonthEndDate();
		}
		// A period matches if it lies inside the range or contains either end of it. Example: a
		// range from 10 March to 5 May returns March (contains the start), April (inside) and May
		// (contains the end). Only three fields are set on the returned objects.
		String hql = "SELECT monthYear as monthYear, " + " startMonth as startMonth, " + " endMonth as endMonth " + " FROM GlMonthBudget gm_budget " + " WHERE (:FDATE <= startMonth AND endMonth <= :TDATE ) "
				+ " OR (startMonth <= :FDATE AND :FDATE <= endMonth) " + " OR (startMonth <= :TDATE AND :TDATE <= endMonth) ";

		HashMap map = new HashMap();
		map.put("FDATE", new java.sql.Date(dateFrom.getTime()));
		map.put("TDATE", new java.sql.Date(dateTo.getTime()));
		return findByHqlTransformer(hql, map, GlMonthBudget.class);
	}

	/**
	 * find the month list between month1 and month2
	 * 
	 * @param month1
	 *            start month
	 * @param month2
	 *            end month
	 * @return LinkedList
	 * @throws DBAccessException
	 */
	public LinkedList findMonthList(String month1, String month2) throws DBAccessException {
		// A null or blank month1, or one with no matching period, gives an empty list.
		LinkedList result = new LinkedList();
		if (month1 == null || "".equals(month1.trim())) {
			return result;
		}
		month2 = (month2 == null) ? "" : month2.trim();
		GlMonthBudget monthOne = this.getGlMonthBudgetPoByPk(month1);
		GlMonthBudget monthTwo = this.getGlMonthBudgetPoByPk(month2);
		if (monthOne == null) {
			return result;
		}
		Date dateFrom = monthOne.getStartMonth();
		// A missing start date on the first period falls back to the current year's first date; a
		// missing month2, or a missing start on its period, falls back to the current year's last
		// date.
		if (dateFrom == null) {
			dateFrom = BB2Util.getCurrentYearFirstDate();
		}
		Date dateTo = null;
		if (monthTwo != null) {
			dateTo = monthTwo.getStartMonth();
		}
		if (dateTo == null) {
			dateTo = BB2Util.getCurrentYearLastDate();
		}

		// Both bounds are start dates and "between" is inclusive, so month2's own period is
		// included. Example: month1 and month2 naming the January and March periods give the
		// January, February and March keys, ordered by start.
		String hql = "select gm_budget.monthYear " + " from GlMonthBudget gm_budget " + " where gm_budget.startMonth between :FDATE and :TDATE " + "order by gm_budget.startMonth asc";
		HashMap map = new HashMap();
		map.put("FDATE", new java.sql.Date(dateFrom.getTime()));
		map.put("TDATE", new java.sql.Date(dateTo.getTime()));
		List queryResult = query(hql, map);
		if (!queryResult.isEmpty()) {
			result.addAll(queryResult);
		}

		return result;
	}

	/**
	 * Both dates must be non-null, because getTime is called on each. Besides periods that start
	 * inside the range, the period containing dateFrom is included even when it starts earlier.
	 */
	public LinkedList findMonthList(Date dateFrom, Date dateTo) throws DBAccessException {
		LinkedList result = new LinkedList();
		String hql = "select gm_budget.monthYear " + " from GlMonthBudget gm_budget " + " where (gm_budget.startMonth between :FDATE and :TDATE) " + " or (:FDATE >= gm_budget.startMonth and :FDATE <=gm_budget.endMonth ) " + "order by gm_budget.startMonth asc";
		HashMap map = new HashMap();
		map.put("FDATE", new java.sql.Date(dateFrom.getTime()));
		map.put("TDATE", new java.sql.Date(dateTo.getTime()));
		List queryResult = query(hql, map);
		if (!queryResult.isEmpty()) {
			result.addAll(queryResult);
		}
		return result;
	}

	/**
	 * update the cash flow budget values by the fiscal year budget value
	 * 
	 * @param fiscalYear
	 *            the fiscal year key
	 * @throws DBAccessException
	 */
	public void updateCashFlowFromFiscalYearBudget(String fiscalYear) throws DBAccessException {

		// get the fiscal year period
		FiscalYearSettingsVO fiscalYearVO = new AccountFiscalYearSettingsDao(this.getBB2Account()).findFiscalYearSettingsByPk(fiscalYear);
		// An unknown fiscal year leaves everything unchanged.
		if (fiscalYearVO == null) {
			return;
		}

		ArrayList poList = new ArrayList();

		Date start = fiscalYearVO.getStartDate();
		Date end = fiscalYearVO.getEndDate();

		// The fiscal year's month keys are copied into an array for the IN list.
		Collection monthList = new AccountGLDao(this.getBB2Account()).getYearMonths(start, end);
		String[] tempArray = null;
		if (monthList != null && monthList.size() > 0) {
			tempArray = new String[monthList.size()];
			int ii = 0;
			Iterator iter = monthList.iterator();
			while (iter.hasNext()) {
				String item = (String) iter.next();
				tempArray[ii] = item;
				ii++;
			}
		}
		String[] monthArray = tempArray;

		// prepare the hql sentence
		String subHql = "from GlFiscalYearBudget budget " + " where budget.pk.month in (:MONTHARRAY) ";

		// There is no unit filter, so fiscal rows of every unit in those months are copied.
		HashMap map = new HashMap();
		map.put("MONTHARRAY", monthArray);

		List temp = query(subHql, map);
		if (temp != null && temp.size() > 0) {
			Iterator iter = temp.iterator();
			while (iter.hasNext()) {
				GlFiscalYearBudget item = (GlFiscalYearBudget) iter.next();
				// find out the cash flow budget po
				GlCashFlowBudget fy = null;
				// The cash flow row that shares the fiscal row's pk (account, unit, month)
				// receives the fiscal account type and budget, while its other fields, including
				// checked, keep their stored values. A missing row is created with an empty cf.
				fy = this.getGlCashFlowBudgetPoByPk(item.getPk());
				if (fy == null) {
					fy = new GlCashFlowBudget();
					fy.setPk(item.getPk());
					fy.setCf("");
				}

				fy.setAccountType(item.getAccountType());
				fy.setBudget(item.getBudget());

				poList.add(fy);
			}
		}
		// Every row, new or existing, goes through updateGlCashFlowBudgetPos.
		updateGlCashFlowBudgetPos(poList);
	}

	/*
	 * the percentage of (days of a specific month end between toDate and fromDate)/(days of a specified month) valid for accounts budget data.
	 */
	public TreeMap findAccountsBudgetByDate(Date fromDate, Date toDate) throws DBAccessException {
		// deal with the null parameters.
		if (fromDate == null) {
			// Null bounds default to the current month's start and end.
			fromDate = BB2Util.getCurrentMonthStartDate();
		}
		if (toDate == null) {
			toDate = BB2Util.getCurrentMonthEndDate();
		}
		// Dates enter the SQL as yyyy-MM-dd literals from java.sql.Date.toString. For each matched
		// gm period, totalDays counts its days inclusively, and rangeDays counts the days it
		// shares with the range. Only periods containing fromDate or toDate satisfy the WHERE
		// clause.
		String sql = "SELECT gm as monthYear, " + "1+TO_DAYS(gm_end_month)-TO_DAYS(gm_start_month) as totalDays,  " + "1+TO_DAYS(LEAST(gm_end_month,'" + new java.sql.Date(toDate.getTime()) + "'))-TO_DAYS(GREATEST(gm_start_month,'" + new java.sql.Date(fromDate.getTime()) + "')) AS rangeDays " + " FROM gm "
				+ " WHERE (( gm_start_month <= '" + new java.sql.Date(fromDate.getTime()) + "' AND '" + new java.sql.Date(fromDate.getTime()) + "' <=gm_end_month ) " + " OR ( gm_start_month <= '" + new java.sql.Date(toDate.getTime()) + "'   AND '" + new java.sql.Date(toDate.getTime())
				+ "'   <=gm_end_month )) ";

		// build the query
		final String sqlf = sql;
		Object obj = execute(new HibernateInvoker() {
			@Override
			public Object invoke(Session session) throws HibernateException, DBAccessException {
				// The scalars are declared FLOAT, so the casts to Float below hold.
				SQLQuery query = session.createSQLQuery(sqlf).addScalar("monthYear", Hibernate.STRING).addScalar("totalDays", Hibernate.FLOAT).addScalar("rangeDays", Hibernate.FLOAT);
				return query.list();
			}
		});
		List poList = (List) obj;
		TreeMap result = new TreeMap();
		if (poList != null && poList.size() > 0) {
			Iterator iter = poList.iterator();
			while (iter.hasNext()) {
				Object[] item = (Object[]) iter.next();
				String monthYear = (String) item[0];
				float totalDays = (Float) item[1];
				float rangeDays = (Float) item[2];
				// Example: a period of 1 to 31 March (31 days) and a range from 20 March to 10
				// April give rangeDays 12 and a ratio of about 0.387. new BigDecimal(float) keeps
				// the full binary expansion of the float, so the value carries many digits.
				BigDecimal percent = new BigDecimal(rangeDays / totalDays);
				result.put(monthYear, percent);
			}
		}
		return result;
	}

	/**
	 * find the accounts which show in the cash flow report.
	 * 
	 * @param accountsTypeLike
	 *            short such as RE
	 * @return TreeMap
	 * @throws DBAccessException
	 */
	public TreeMap findAccountsShowInCashFlowReport(String accountsTypeLike, String companyUnitId) throws DBAccessException {
		// Lists only accounts with a non-empty cf, mapped to the chart description rather than a
		// translated one.
		String hql = "select distinct ga.accountNumber, " + " ga.description " + " from AccountsChart ga, GlCashFlowBudget gl_cf " + " where gl_cf.pk.accountNumber = ga.accountNumber " + " and gl_cf.cf > '' " + " and ga.accountType like :ACCOUNT ";

		HashMap map = new HashMap();
		map.put("ACCOUNT", accountsTypeLike + "%");
		// An empty id or "0" covers every unit.
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.equalsIgnoreCase("0")) {
			map.put("COMPANYUNITID", companyUnitId.trim());
			hql = hql + " and gl_cf.pk.companyUnitId = :COMPANYUNITID";
		}
		List poList = query(hql, map);
		TreeMap result = new TreeMap();
		if (poList != null && poList.size() > 0) {
			Iterator iter = poList.iterator();
			while (iter.hasNext()) {
				Object[] item = (Object[]) iter.next();
				String accountNumber = (String) item[0];
				String accountDescription = (String) item[1];
				result.put(accountNumber, accountDescription);
			}
		}
		return result;
	}

	/**
	 * find the cash flow budget.
	 * 
	 * @return list of CashFlowMonthTotalResult
	 * @throws DBAccessException
	 */
	public List<CashFlowMonthTotalResult> findCashFlowMonthTotalBudget(String companyUnitId, String startMonth, String endMonth) throws DBAccessException {
		// Builds one entry per month from startMonth to endMonth. The opening balance is the GL
		// revenue total minus the GL expense total of the month before startMonth. Each entry's
		// end balance adds that month's revenue budget and subtracts its expense budget (assets
		// included), and the next entry starts from that end balance.
		List<CashFlowMonthTotalResult> result = new ArrayList<CashFlowMonthTotalResult>();

		// The first entry carries the GL opening amounts as its R and E totals.
		CashFlowMonthTotalResult totalResult = new CashFlowMonthTotalResult();
		AccountGLDao glDao = new AccountGLDao(this.getBB2Account());
		String lastMonthYear = glDao.getLastMonthYearMonth(startMonth);
		lastMonthYear = (lastMonthYear == null) ? "" : lastMonthYear;
		// Null GL amounts count as zero.
		BigDecimal startRAmount = glDao.getCashFlowGLRAmountByMonth(companyUnitId, lastMonthYear);
		BigDecimal startEAmount = glDao.getCashFlowGLEAmountByMonth(companyUnitId, lastMonthYear);
		startRAmount = (startRAmount == null) ? BigDecimal.ZERO : startRAmount;
		startEAmount = (startEAmount == null) ? BigDecimal.ZERO : startEAmount;
		BigDecimal startAmount = startRAmount.subtract(startEAmount);
		// get r and e of start month
		BigDecimal rBudget = null;
		BigDecimal eBudget = null;
		String nextMonthYear = (lastMonthYear == "") ? startMonth : new AccountGLDao(this.getBB2Account()).getNextMonthYearMonth(lastMonthYear);
		// Example: an opening R of 1,000 and E of 600 give 400; a startMonth budget of R 500 and E
		// 300 then gives an end balance of 600.
		BigDecimal endAmount = getNextMonthTotal(companyUnitId, nextMonthYear, startAmount);

		totalResult.setMonth(startMonth);
		totalResult.setStartMonthBudget(startAmount);
		totalResult.setETotalBudget(startEAmount);
		totalResult.setRTotalBudget(startRAmount);
		totalResult.setEndMonthBudget(endAmount);
		result.add(totalResult);

		// get other month's r and e
		while (!startMonth.trim().equalsIgnoreCase(endMonth)) {
			// The loop stops only when stepping with getNextMonthYearMonth reaches endMonth
			// (compared case-insensitively), so endMonth must lie at or after startMonth in that
			// sequence.
			CashFlowMonthTotalResult monthTotalResult = new CashFlowMonthTotalResult();
			rBudget = getCashFlowRBudgetByMonthYear(companyUnitId, startMonth);
			eBudget = getCashFlowEBudgetByMonthYear(companyUnitId, startMonth, true);
			rBudget = (rBudget == null) ? BigDecimal.ZERO : rBudget;
			eBudget = (eBudget == null) ? BigDecimal.ZERO : eBudget;
			// Adding the current month's budgets again brings startAmount up to the previous
			// entry's end balance. Continuing the example: 400 + 500 - 300 = 600 opens the next
			// month, and a next-month budget of R 100 and E 250 gives an end of 450.
			startAmount = startAmount.add(rBudget).subtract(eBudget);
			BigDecimal endMonthAmount = getNextMonthTotal(companyUnitId, glDao.getNextMonthYearMonth(startMonth), startAmount);
			monthTotalResult.setMonth(glDao.getNextMonthYearMonth(startMonth));
			monthTotalResult.setStartMonthBudget(startAmount);
			monthTotalResult.setEndMonthBudget(endMonthAmount);
			monthTotalResult.setETotalBudget(eBudget);
			monthTotalResult.setRTotalBudget(rBudget);
			startMonth = glDao.getNextMonthYearMonth(startMonth);
			result.add(monthTotalResult);
		}
		return result;
	}

	/**
	 * Adds R and subtracts E (assets included) for one month; startAmount is a local parameter and
	 * BigDecimal is immutable, so the caller's value is untouched.
	 */
	private BigDecimal getNextMonthTotal(String companyUnitId, String monthYear, BigDecimal startAmount) throws DBAccessException {
		BigDecimal rBudget = getCashFlowRBudgetByMonthYear(companyUnitId, monthYear);
		BigDecimal eBudget = getCashFlowEBudgetByMonthYear(companyUnitId, monthYear, true);
		rBudget = (rBudget == null) ? BigDecimal.ZERO : rBudget;
		eBudget = (eBudget == null) ? BigDecimal.ZERO : eBudget;
		startAmount = startAmount.add(rBudget).subtract(eBudget);
		return startAmount;
	}

	/**
	 * get all budget amounts of a month by account
	 * 
	 * @param monthYear
	 * @param companyUnitId the company unit id value
	 * @param isFiscalBudget whether the budget type is fiscal budget or cashFlow budget
	 * @return Map
	 * @throws DBAccessException
	 */
	public Map<String, BigDecimal> getAllBudgetAmountByMonth(String monthYear, String companyUnitId, boolean isFiscalBudget) throws DBAccessException {
		// Only the HQL entity name changes between the two budget kinds; both are queried through
		// the same pk and budget fields.
		String tableName = "GlCashFlowBudget";
		if (isFiscalBudget) {
			tableName = "GlFiscalYearBudget";
		}
		String hql = "select cf.pk.accountNumber,cf.budget" + " from " + tableName + " cf" + " where cf.pk.month = :MONTH ";
		HashMap map = new HashMap();
		map.put("MONTH", monthYear);
		if (BB2Util.isNotEmptyString(companyUnitId)) {

			hql = hql + " and cf.pk.companyUnitId = :COMPANYUNITID ";
			map.put("COMPANYUNITID", companyUnitId.trim());
		}
		// Cash flow amounts count only checked rows, while fiscal rows have no such filter.
		if (!isFiscalBudget) {
			hql = hql + " and cf.checked = 1 ";
		}

		hql = hql + " order By cf.pk.accountNumber";
		List poList = query(hql, map);
		Map result = new TreeMap();

		if (poList != null && poList.size() > 0) {
			Iterator iter = poList.iterator();
			while (iter.hasNext()) {
				Object[] item = (Object[]) iter.next();
				// Upper-casing the keys merges account numbers that differ only in case, and
				// whichever row comes later overwrites. Example: "a100" with 10 followed by "A100"
				// with 20 leaves A100 = 20. The TreeMap then keeps the keys sorted.
				String accountNumber = ((String) item[0]).toUpperCase();
				BigDecimal total = (BigDecimal) item[1];
				result.put(accountNumber, total);
			}

		}
		return result;
	}

	/*
	 * update parent budget, if a cash flow updated
	 */
	public void updateParentBudget(String id, boolean isFiscalBudget, String[] monthYear) throws DBAccessException {
		//update the parent budget if a cash flow budget has been changed
		String tableName = (isFiscalBudget) ? "gl_budget_fy" : "gl_budget_cf";
		// Rolls the child units' budgets up to their parent: the parent's existing rows for the
		// affected account-month pairs are deleted, then replaced by sums over the children.
		// Example: child units holding 100 and 250 for one account and month give the parent a row
		// of 350.
		HashMap map = new HashMap();
		if (monthYear != null && monthYear.length > 0) {
			map.put("MONTHARRAY", monthYear);
		}
		map.put("PARENTID", id.trim());
		// The delete step runs only when getSqlCount reports a positive count for the children's
		// rows in those months.
		int isCount = this.getSqlCount("select count(*) from " + tableName + " cf ,co_unit unit where unit.id=cf.co_unit_id and cf.ga is not null and cf.month in (:MONTHARRAY) and unit.parent_id= " + ":PARENTID group by unit.parent_id,cf.ga,cf.month order by cf.ga", map);
		if (isCount > 0) {
			updateBySql("drop table if exists tempTable");
			// tempTable lists each (account, parent id, month) combination present among the
			// children, and the delete removes the parent's own rows for exactly those
			// combinations, so a repeated roll-up replaces earlier totals instead of adding to
			// them.
			updateBySql("create temporary table tempTable(primary key(ga,co_unit,month)) select cf.ga as ga,unit.parent_id as co_unit,cf.month as month from " + tableName + " cf ,co_unit unit where unit.id=cf.co_unit_id and cf.ga is not null and cf.month in (:MONTHARRAY) and unit.parent_id= " +
			":PARENTID group by unit.parent_id,cf.ga,cf.month", map);
			updateBySql("delete cf.* from " + tableName + " cf,tempTable tm where cf.ga = tm.ga and cf.month = tm.month and cf.co_unit_id= tm.co_unit");
		}
		String sql = "";
		if (isFiscalBudget) {
			// Fiscal rows copy the account, month and type from the children and sum the budget
			// per account and month.
			sql = "insert into " + tableName + " (ga,co_unit_id,month,gt,budget) select cf.ga,unit.parent_id,cf.month,cf.gt,sum(cf.budget) from " + tableName +
			" cf ,co_unit unit where unit.id=cf.co_unit_id and cf.ga is not null  and cf.month in (:MONTHARRAY) and unit.parent_id= "
					+ ":PARENTID group by unit.parent_id,cf.ga,cf.month order by cf.ga";

		} else {
			// Cash flow roll-ups sum only checked child rows, leave cf empty, and copy is_check
			// from the summed rows, which the WHERE clause limits to '1'.
			sql = "insert into " + tableName + " (ga,co_unit_id,month,gt,cf,budget,is_check) select cf.ga as ga,unit.parent_id as co_unit_id,cf.month as month,cf.gt as gt,'' as cf,sum(cf.budget) as budget,cf.is_check as is_check from " + tableName +
			" cf ,co_unit unit where unit.id=cf.co_unit_id and cf.is_check='1' and cf.ga is not null  and cf.month in (:MONTHARRAY) and unit.parent_id= "
					+ ":PARENTID group by unit.parent_id,cf.ga,cf.month order by cf.ga";
		}
		// The insert uses the same MONTHARRAY and PARENTID values as the count and the temp table.
		updateBySql(sql, map);
		// flush Session
		flushCurrentSession();
	}

	/*
	 * update GlCashFlowBudgetPo
	 */
	public void updateCashFlowBudgetPo(final GlCashFlowBudget po) throws DBAccessException {
		// merge copies the detached object's state onto a managed instance, flush writes it, and
		// clear then detaches every object in the session, so entities loaded earlier in the same
		// session are no longer tracked afterwards.
		execute(new HibernateInvoker() {
			@Override
			public Object invoke(Session session) throws HibernateException {
				session.merge(po);
				session.flush();
				session.clear();
				return null;
			}
		});
	}

	/**
	 * Uses the same merge, flush and clear sequence for fiscal-year rows.
	 */
	public void updateFiscalYearBudgetPo(final GlFiscalYearBudget po) throws DBAccessException {
		execute(new HibernateInvoker() {
			@Override
			public Object invoke(Session session) throws HibernateException {
				session.merge(po);
				session.flush();
				session.clear();
				return null;
			}
		});
	}

	/**
	 * The last four characters must be digits, or Integer.valueOf throws NumberFormatException; an
	 * id shorter than four characters makes substring throw.
	 */
	public String getLastYear(String year) {
		int count = year.length() - 4;
		String oldYearStr = year.substring(count, year.length());
		String fyStr = year.substring(0, count);
		int oldYear = Integer.valueOf(oldYearStr);
		oldYear--;
		// Examples: "FY2015" gives "FY2014"; "FY2010" gives 2009, which is below 2010, so a hyphen
		// is inserted: "FY-2009".
		if (oldYear < 2010) {
			return fyStr + "-" + String.valueOf(oldYear);
		} else {
			return fyStr + String.valueOf(oldYear);
		}
	}

	/**
	 * Elements must be Strings, or the cast throws ClassCastException; an empty collection yields
	 * an empty array.
	 */
	public String[] getMonthList(Collection oldMonthList) {
		Object[] oldObjArray = oldMonthList.toArray();
		String[] oldTempMonthArray = new String[oldObjArray.length];
		if (oldObjArray != null && oldObjArray.length > 0) {
			for (int i = 0; i < oldObjArray.length; i++) {
				oldTempMonthArray[i] = (String) oldObjArray[i];
			}
		}
		return oldTempMonthArray;
	}

	// shift a month key (three-letter month followed by a two-digit year) back by one year
	private String getLastYearByMonth(String str) {
		// Examples: "Mar15" gives "Mar14", "Jan10" gives "Jan09" with the leading zero kept, and
		// "Jan00" wraps to "Jan99". The part after the first three characters must parse as an
		// integer.
		String oldYear = str.substring(0, 3);
		String yearNumber = str.substring(3, str.length());
		String yearStr = "";
		int yearInt = Integer.valueOf(yearNumber);
		yearInt--;
		if (yearInt < 10) {
			// keep two digits, wrapping below zero to 99
			yearStr = (yearInt < 0) ? "99" : ("0" + yearInt);
		} else {
			yearStr = (yearInt < 0) ? "99" : ("" + yearInt);
		}
		return oldYear + yearStr;
	}

	//check whether the two year setting value is null or not
	private FiscalYearSettingsVO checkFiscalYearSetting(String fiscalYear, FiscalYearSettingsVO fiscalYearVO) throws DBAccessException {

		// The requested year's settings are loaded up front so that a synthesized previous year
		// can borrow their accounting periods.
		FiscalYearSettingsVO oldFiscalYearVO = new AccountFiscalYearSettingsDao(this.getBB2Account()).findFiscalYearSettingsByPk(fiscalYear);

		String yearStartDate = "";
		String yearEndDate = "";
		// Takes the last four characters of the previous year's id; for example, "FY2015" gives
		// "2014".
		String oldYear = getLastYear(fiscalYear).substring(fiscalYear.length() - 4, fiscalYear.length());
		//step one: if the last year setting is null, look it up again
		if (fiscalYearVO == null) {
			// Looks up the previous year's id a second time before falling back.
			fiscalYearVO = new AccountFiscalYearSettingsDao(this.getBB2Account()).findFiscalYearSettingsByPk(getLastYear(fiscalYear));
			//step two: if it is still null, build a calendar year setting
			if (fiscalYearVO == null) {
				// The fallback covers the calendar year of that number, 1 January to 31 December,
				// and uses the requested year's accounting periods.
				yearStartDate = oldYear + "-01-01";
				yearEndDate = oldYear + "-12-31";
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date startDate = simpleDateFormat.parse(yearStartDate);
					Date endDate = simpleDateFormat.parse(yearEndDate);
					fiscalYearVO = new FiscalYearSettingsVO();
					fiscalYearVO.setFy(oldYear);
					fiscalYearVO.setStartDate(startDate);
					fiscalYearVO.setEndDate(endDate);
					fiscalYearVO.setStatus("COLSED");
					fiscalYearVO.setAcctPeriod(oldFiscalYearVO.getAcctPeriod());
				} catch (ParseException e) {
					// A ParseException is only printed, leaving fiscalYearVO null for the return.
					e.printStackTrace();
				}
			}
		}
		return fiscalYearVO;
	}

	/**
	 * find fiscal year budgets by date
	 * 
	 * @param fiscalYear
	 * @param startDate
	 * @param endDate
	 * @param accountType
	 * @param companyUnitId
	 * @param includeInactive
	 * @return
	 * @throws DBAccessException
	 */
	public List findFiscalYearBudgetByMonthdAndType(String fiscalYear, Date startDate, Date endDate, String accountType, String companyUnitId, boolean includeInactive) throws DBAccessException {
		// Returns account rows only, with no amounts; findFiscalYearBudgetByMonth reads the
		// monthly figures for one account. Returns null when no settings are found under any form
		// of the id.
		FiscalYearSettingsVO fiscalYearVO = checkFiscalYearisNull(fiscalYear);
		if (fiscalYearVO == null) {
			return null;
		}
		HashMap languageMap = new HashMap();
		String hql = "select ga.accountNumber as accountNumber, " + " ga.items as items, " + " ga.level as level, " + " ga.upLevelAccount as upLevelAccount, " + " ga.accountType as accountType, " + " (case when ml.description is null then ga.description else ml.description end) as description, " + " ga.active as active "
				+ " from AccountsChart ga left join ga.multiLanuageDescription as ml " + " with (ml.pk.language = :LANGUAGE  or ml.pk.language is null ) where 1 = 1 ";
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.equalsIgnoreCase("0")) {
			hql = "select ga.accountNumber as accountNumber, " + " ga.items as items, " + " ga.level as level, " + " ga.upLevelAccount as upLevelAccount, " + " ga.accountType as accountType, "
					+ " (case when ml.description is null then ga.description else ml.description end) as description, " + " ga.active as active " + " from CompanyUnitAccount unit_ga ,AccountsChart ga left join ga.multiLanuageDescription as ml "
					+ " with (ml.pk.language = :LANGUAGE  or ml.pk.language is null ) where ga.accountNumber = unit_ga.pk.accountNumber ";
			hql = hql + " and unit_ga.pk.companyUnitId = :COMPANYUNITID";
			languageMap.put("COMPANYUNITID", companyUnitId.trim());
		}
		// Inactive accounts are dropped unless includeInactive is true.
		if (!includeInactive) {
			hql = hql + " and ga.active = '1' ";
		}
		hql = hql + " and ga.accountType like :ACCOUNTTYPE " + "group by ga.accountNumber order by ga.accountNumber asc ";
		// get the result
		languageMap.put("LANGUAGE", this.getBB2Account().getLanguage());
		languageMap.put("ACCOUNTTYPE", accountType + "%");
		return findByHqlTransformer(hql, languageMap, BudgetListResult.class);

	}

	//check whether the fiscal year exists
	public FiscalYearSettingsVO checkFiscalYearisNull(String fiscalYear) throws DBAccessException {
		String fyYear = "";
		FiscalYearSettingsVO oldFiscalYearVO = null;
		// Lookup order: an id longer than four characters is tried as given; an id of exactly four
		// gets "FY" prepended; if nothing is found yet, "FY-" plus the id is tried. Example:
		// "2015" tries "FY2015" and then "FY-2015", while "FY2015" tries itself and then
		// "FY-FY2015".
		if (fiscalYear.length() > 4) {
			oldFiscalYearVO = new AccountFiscalYearSettingsDao(this.getBB2Account()).findFiscalYearSettingsByPk(fiscalYear);
		}
		if (fiscalYear.length() == 4) {
			fyYear = "FY" + fiscalYear;
			oldFiscalYearVO = new AccountFiscalYearSettingsDao(this.getBB2Account()).findFiscalYearSettingsByPk(fyYear);
		}
		if (oldFiscalYearVO == null) {
			fyYear = "FY-" + fiscalYear;
			oldFiscalYearVO = new AccountFiscalYearSettingsDao(this.getBB2Account()).findFiscalYearSettingsByPk(fyYear);
		}
		if (oldFiscalYearVO == null) {
			return null;
		}
		return oldFiscalYearVO;
	}

	//get the monthly fiscal year budget amounts of an account for the given months
	public List findFiscalYearBudgetByMonth(BudgetListResult item, String[] monthArray, String companyUnitId) throws DBAccessException {
		// Starting from gm and left-joining the budgets keeps one row per requested month even
		// when there is no budget, in which case the amount is null. The account and unit
		// conditions sit in the ON clause so they don't remove month rows, while the WHERE clause
		// only restricts gm.
		String sql = " select gm.gm,budget.budget from gm left join gl_budget_fy budget on gm.gm = budget.month and budget.ga = :ACCOUNT ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(companyUnitId)) {
			sql = sql + " and budget.co_unit_id = :COMPANYUNITID ";
			map.put("COMPANYUNITID", companyUnitId.trim());
		}
		sql = sql + " where gm.gm in (:MONTHARRAY)";
		map.put("ACCOUNT", item.getAccountNumber());
		map.put("MONTHARRAY", monthArray);
		return queryWithSqlWithOutOrderBy(sql, map);
	}
}
