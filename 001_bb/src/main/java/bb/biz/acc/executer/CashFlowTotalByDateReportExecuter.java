/*
 * Builds a cash-flow report for one company unit by caching per-user totals in a temporary
 * cash-flow table and reading them back. The constructor creates the DAOs and looks up the
 * accounts whose type needs refreshing; execute applies that refresh, then asks the temp DAO
 * whether the current user's cached rows must be rebuilt for this parameter string. A rebuild
 * deletes the user's rows and, through addData, writes six rows (SO, AR, AR prepay, PO, AP, AP
 * prepay) for a "PAST DUE" column plus six for each month of the range. Whether or not a rebuild
 * happens, the result is filled from the temporary table, so it shows the last rows stored for
 * this user.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPDao;
import bb.access.dao.AccountAPPrepayDao;
import bb.access.dao.AccountARDao;
import bb.access.dao.AccountARPrepayDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.GlBudgetDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.TempAccountsCashFlowDao;
import bb.access.po.TempAccountsCashFlow;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CashFlowByMonthReportResult;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * 获取资金流图表数据
 */
public class CashFlowTotalByDateReportExecuter extends Executer {
	private GlBudgetDao budgetDao = null;
	private SalesOrderDao soDao = null;
	private AccountARDao arDao = null;
	private AccountAPDao apDao = null;
	private AccountAPPrepayDao apPrepayDao = null;
	private AccountARPrepayDao arPrepayDao = null;
	private PurchaseOrderDao poDao = null;
	private TempAccountsCashFlowDao tempCfDao = null;
	private AccountGLDao glDao = null;
	/**
	 * Set to the start month at construction and stamped on every row addData writes, monthly rows
	 * included, because the loop advances startMonthYear and not this field.
	 */
	private String monthYear = null;
	/**
	 * execute advances startMonthYear and endMonthYear, so after one run they no longer hold the
	 * constructor's values.
	 */
	private String startMonthYear = null;
	private String endMonthYear = null;
	/**
	 * Holds "0" only until the constructor overwrites it with the caller's value.
	 */
	private String companyUnitId = "0";

	/**
	 * Raw map from budgetDao.findAccountsNeedToUpdate, handed unchanged to
	 * budgetDao.updateAccountType in execute.
	 */
	private TreeMap accountsNeedtoUpdate = null;

	public CashFlowTotalByDateReportExecuter(String companyUnitId,
			String startMonth, String endMonth, BB2Account account)
			throws BizException {
		super(account);
		// budgetDao must exist before findAccountsNeedToUpdate runs below, because that helper
		// reads this field.
		budgetDao = new GlBudgetDao(getAccount());
		soDao = new SalesOrderDao(getAccount());
		poDao = new PurchaseOrderDao(getAccount());
		arDao = new AccountARDao(getAccount());
		apDao = new AccountAPDao(getAccount());
		tempCfDao = new TempAccountsCashFlowDao(getAccount());
		apPrepayDao = new AccountAPPrepayDao(getAccount());
		arPrepayDao = new AccountARPrepayDao(getAccount());
		glDao = new AccountGLDao(getAccount());
		startMonthYear = startMonth;
		endMonthYear = endMonth;
		monthYear = startMonthYear;

		// Uses the parameter rather than the field, which is assigned only on the next line; a
		// database failure here aborts construction.
		this.accountsNeedtoUpdate = findAccountsNeedToUpdate(companyUnitId);
		this.companyUnitId = companyUnitId;
	}

	@Override
	public Object execute() throws BizException {
		BigDecimal arDue = BigDecimal.ZERO;
		BigDecimal soDue = BigDecimal.ZERO;
		BigDecimal apPrepay = BigDecimal.ZERO;
		BigDecimal apDue = BigDecimal.ZERO;
		BigDecimal poDue = BigDecimal.ZERO;
		BigDecimal arPrepay = BigDecimal.ZERO;

		CashFlowByMonthReportResult result = new CashFlowByMonthReportResult();

		try {

			// 更新Account Type
			budgetDao.updateAccountType(this.accountsNeedtoUpdate,
					this.companyUnitId);

			// Built before endMonthYear is moved forward, so it carries the requested end month;
			// it is written onto every row by addData and passed with the user name to the reload
			// check.
			String param = tempCfDao.getTempAccountMethodParam(companyUnitId,
					startMonthYear, endMonthYear, 0);

			boolean result1 = tempCfDao.isNeedReloadTempAccountProfitLossData(
					getUserName(), param);

			// 数据是否需要重新计算
			if (result1) {
				// Removes the user's earlier rows first, so the inserts below are not mixed with
				// totals from a previous run.
				tempCfDao.deleteTempAccountsCashFlow(getUserName());
				// 计算Past due金额
				Date today = new Date();
				// A null from date with today as the upper bound asks each DAO for everything due
				// up to now; these six totals form the "PAST DUE" column.
				arDue = findArTotalDueByDate(companyUnitId, null, today);
				soDue = findTotalDueSoByDate(companyUnitId, null, today);
				apDue = findApTotalDueByDate(companyUnitId, null, today);
				poDue = findTotalDuePoByDate(companyUnitId, null, today);
				apPrepay = findTotalApPrepayDueByDate(companyUnitId, null,
						today);
				arPrepay = findTotalArPrepayDueByDate(companyUnitId, null,
						today);

				addData(companyUnitId, arDue, soDue, arPrepay, apDue, poDue,
						apPrepay, "PAST DUE", param);

				// 循环获取每个月的金额
				endMonthYear = glDao.getNextMonthYearMonth(endMonthYear);
				// The loop stops once the start month reaches the advanced end month, so a start
				// after the requested end computes no monthly rows.
				Date endLimitDate = endMonthYear == null ? null : getMonthFirstDate(endMonthYear);
				// Example: start January, requested end March; the end is moved to April, so rows
				// are written for January, February and March, and the loop stops when start
				// becomes April. If the end advances to null, only a null start month ends the
				// loop.
				while (startMonthYear != null
						&& (endLimitDate == null || getMonthFirstDate(startMonthYear).before(endLimitDate))) {
					// Runs the same six queries as the past-due block, bounded to this month; the
					// month string itself becomes the column name.
					Date startDate = getMonthFirstDate(startMonthYear);
					Date endDate = getMonthEndDate(startMonthYear);

					arDue = findArTotalDueByDate(companyUnitId, startDate,
							endDate);
					soDue = findTotalDueSoByDate(companyUnitId, startDate,
							endDate);
					apDue = findApTotalDueByDate(companyUnitId, startDate,
							endDate);
					poDue = findTotalDuePoByDate(companyUnitId, startDate,
							endDate);
					apPrepay = findTotalApPrepayDueByDate(companyUnitId,
							startDate, endDate);
					arPrepay = findTotalArPrepayDueByDate(companyUnitId,
							startDate, endDate);
					addData(companyUnitId, arDue, soDue, arPrepay, apDue, poDue,
							apPrepay, startMonthYear, param);

					// Advancing the field is what ends the loop, and the field keeps its last
					// value after execute returns.
					startMonthYear = glDao.getNextMonthYearMonth(startMonthYear);
				}
			}

			// 返回应收信息
			result.setOpenSo(findTempAccountsCashFlow(companyUnitId, Rows.SO));
			// Row names must match the Rows constants used by addData, or the reads find none of
			// the stored rows.
			result.setAr(findTempAccountsCashFlow(companyUnitId, Rows.AR));
			result.setArPrepay(findTempAccountsCashFlow(companyUnitId,
					Rows.ARPREPAY));

			result.setOpenPo(findTempAccountsCashFlow(companyUnitId, Rows.PO));
			result.setAp(findTempAccountsCashFlow(companyUnitId, Rows.AP));
			result.setApPrepay(findTempAccountsCashFlow(companyUnitId,
					Rows.APPREPAY));

			// 添加past due金额
			result.setSoPastDue(findAccountsCashFlow(companyUnitId, Rows.SO,
					"PAST DUE"));
			result.setArPastDue(findAccountsCashFlow(companyUnitId, Rows.AR,
					"PAST DUE"));
			result.setPoPastDue(findAccountsCashFlow(companyUnitId, Rows.PO,
					"PAST DUE"));
			result.setApPastDue(findAccountsCashFlow(companyUnitId, Rows.AP,
					"PAST DUE"));
			result.setArPrepayPastDue(findAccountsCashFlow(companyUnitId,
					Rows.ARPREPAY, "PAST DUE"));
			result.setApPrepayPastDue(findAccountsCashFlow(companyUnitId,
					Rows.APPREPAY, "PAST DUE"));

			return result;
		} catch (DBAccessException e) {
			// The DBAccessException is not attached; callers see only the "BUDGET" code and
			// FIND_DB_ERROR.
			throw new BizException("BUDGET", BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * Inserts one temporary row per Rows constant for a single column, each carrying the current
	 * user, the unit, the monthYear field and the method parameter, one insert at a time.
	 */
	private void addData(String companyUnitId, BigDecimal arDue,
			BigDecimal soDue, BigDecimal arPrepay, BigDecimal apDue,
			BigDecimal poDue, BigDecimal apPrepay, String column, String param)
			throws DBAccessException {
		TempAccountsCashFlow graceOne = new TempAccountsCashFlow();
		// Each amount passes through double and is rounded to two places half up, e.g. 1234.5678
		// becomes 1234.57; a null amount throws NullPointerException here, so the DAO totals must
		// be non-null.
		graceOne.setAmount(new BigDecimal(arDue.doubleValue()).setScale(2,
				BigDecimal.ROUND_HALF_UP));
		graceOne.setColumnName(column);
		graceOne.setRowName(Rows.AR);
		graceOne.setCompanyUnitId(companyUnitId);
		graceOne.setUser(getUserName());
		graceOne.setMonthYear(this.monthYear);
		graceOne.setMethodParams(param);
		tempCfDao.addTempAccountsCashFlowPo(graceOne);

		TempAccountsCashFlow graceTwo = new TempAccountsCashFlow();
		graceTwo.setAmount(new BigDecimal(soDue.doubleValue()).setScale(2,
				BigDecimal.ROUND_HALF_UP));
		graceTwo.setColumnName(column);
		graceTwo.setRowName(Rows.SO);
		graceTwo.setCompanyUnitId(companyUnitId);
		graceTwo.setUser(getUserName());
		graceTwo.setMonthYear(this.monthYear);
		graceTwo.setMethodParams(param);
		tempCfDao.addTempAccountsCashFlowPo(graceTwo);

		TempAccountsCashFlow graceThree = new TempAccountsCashFlow();
		graceThree.setAmount(new BigDecimal(arPrepay.doubleValue()).setScale(2,
				BigDecimal.ROUND_HALF_UP));
		graceThree.setColumnName(column);
		graceThree.setRowName(Rows.ARPREPAY);
		graceThree.setCompanyUnitId(companyUnitId);
		graceThree.setUser(getUserName());
		graceThree.setMonthYear(this.monthYear);
		graceThree.setMethodParams(param);
		tempCfDao.addTempAccountsCashFlowPo(graceThree);

		TempAccountsCashFlow graceFour = new TempAccountsCashFlow();
		graceFour.setAmount(new BigDecimal(apDue.doubleValue()).setScale(2,
				BigDecimal.ROUND_HALF_UP));
		graceFour.setColumnName(column);
		graceFour.setRowName(Rows.AP);
		graceFour.setCompanyUnitId(companyUnitId);
		graceFour.setUser(getUserName());
		graceFour.setMonthYear(this.monthYear);
		graceFour.setMethodParams(param);
		tempCfDao.addTempAccountsCashFlowPo(graceFour);

		TempAccountsCashFlow graceFive = new TempAccountsCashFlow();
		graceFive.setAmount(new BigDecimal(poDue.doubleValue()).setScale(2,
				BigDecimal.ROUND_HALF_UP));
		graceFive.setColumnName(column);
		graceFive.setRowName(Rows.PO);
		graceFive.setCompanyUnitId(companyUnitId);
		graceFive.setUser(getUserName());
		graceFive.setMonthYear(this.monthYear);
		graceFive.setMethodParams(param);
		tempCfDao.addTempAccountsCashFlowPo(graceFive);

		TempAccountsCashFlow graceSix = new TempAccountsCashFlow();
		graceSix.setAmount(new BigDecimal(apPrepay.doubleValue()).setScale(2,
				BigDecimal.ROUND_HALF_UP));
		graceSix.setColumnName(column);
		graceSix.setRowName(Rows.APPREPAY);
		graceSix.setCompanyUnitId(companyUnitId);
		graceSix.setUser(getUserName());
		graceSix.setMonthYear(this.monthYear);
		graceSix.setMethodParams(param);
		tempCfDao.addTempAccountsCashFlowPo(graceSix);

	}

	// 查找所有需要更新Account Type的账号
	private TreeMap findAccountsNeedToUpdate(String companyUnitId)
			throws BizException {
		try {
			return this.budgetDao.findAccountsNeedToUpdate(companyUnitId);
		} catch (DBAccessException ex) {
			throw new BizException("BUDGET", BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * 查找Due时间在fromDate和toDate之间的AR金额.
	 */
	private BigDecimal findArTotalDueByDate(String companyUnitId, Date fromDate,
			Date toDate) throws BizException {
		try {
			// Each finder wrapper forwards the unit and date window unchanged, including the null
			// fromDate of the past-due call, and maps DBAccessException to a BizException named
			// after its source.
			return this.arDao.findArTotalDueByDate(companyUnitId, fromDate,
					toDate);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE",
					BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * 查找Due时间在fromDate和toDate之间的SO金额.
	 */
	private BigDecimal findTotalDueSoByDate(String companyUnitId,
			Date fromDate, Date toDate) throws BizException {
		try {
			return this.soDao.findTotalSoDueByDate(companyUnitId, fromDate,
					toDate);
		} catch (DBAccessException ex) {
			throw new BizException("SALES_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * 查找Due时间在fromDate和toDate之间的AP金额.
	 */
	private BigDecimal findApTotalDueByDate(String companyUnitId, Date fromDate,
			Date toDate) throws BizException {
		try {
			return this.apDao.findApTotalDueByDate(companyUnitId, fromDate,
					toDate);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE", BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * 查找Due时间在fromDate和toDate之间的PO金额.
	 */
	private BigDecimal findTotalDuePoByDate(String companyUnitId,
			Date fromDate, Date toDate) throws BizException {
		try {
			return this.poDao.findTotalPoDueByDate(companyUnitId, fromDate,
					toDate);
		} catch (DBAccessException ex) {
			throw new BizException("PURCHASE_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * 查找到期时间在fromDate和toDate之间的APPrepay金额.
	 */
	private BigDecimal findTotalApPrepayDueByDate(String companyUnitId,
			Date fromDate, Date toDate) throws BizException {
		try {
			return this.apPrepayDao.getTotalApPrepayDueByDate(companyUnitId,
					fromDate, toDate);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE_PREPAY",
					BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * 查找到期时间在fromDate和toDate之间的ARPrepay金额.
	 */
	private BigDecimal findTotalArPrepayDueByDate(String companyUnitId,
			Date fromDate, Date toDate) throws BizException {
		try {
			return this.arPrepayDao.getTotalArPrepayDueByDate(companyUnitId,
					fromDate, toDate);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE_PREPAY",
					BIZReason.FIND_DB_ERROR);
		}
	}

	// 查找对应月份的SO、PO、AP、AR
	private Map<String, BigDecimal> findTempAccountsCashFlow(
			String companyUnitId, String rowName) throws BizException {
		try {
			// Reads every stored cell of one row name for the current user, so it returns what the
			// last rebuild for this user wrote.
			return this.tempCfDao.findTempAccountsCashFlow(companyUnitId,
					rowName, getUserName());
		} catch (DBAccessException ex) {
			throw new BizException("BUDGET", BIZReason.FIND_DB_ERROR);
		}
	}

	// 查找指定列的SO、PO、AP、AR
	private BigDecimal findAccountsCashFlow(String companyUnitId,
			String rowName, String columnName) throws BizException {
		try {
			// Same table, narrowed to one column, giving a single amount instead of a map.
			return this.tempCfDao.findTempAccountsCashFlow(companyUnitId,
					rowName, columnName, getUserName());
		} catch (DBAccessException ex) {
			throw new BizException("BUDGET", BIZReason.FIND_DB_ERROR);
		}
	}

	// monthYear的第一天
	private Date getMonthFirstDate(String monthYear) throws BizException {
		try {
			// Creates a new AccountGLDao on each call instead of reusing glDao; the monthly loop
			// calls this helper more than once per month.
			return new AccountGLDao(getAccount()).getMonthFirstDate(monthYear);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_DB_ERROR);
		}
	}

	// monthYear的最后一天
	private Date getMonthEndDate(String monthYear) throws BizException {
		try {
			return new AccountGLDao(getAccount()).getMonthEndDate(monthYear);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * Keys shared by addData when writing rows and by execute when reading them back; changing a
	 * value changes which stored rows are found.
	 */
	private static final class Rows {
		public static final String PO = "PO";
		public static final String SO = "SO";
		public static final String AR = "AR";
		public static final String AP = "AP";
		public static final String ARPREPAY = "ARPREPAY";
		public static final String APPREPAY = "APPREPAY";
	}
}
