/*
 * Builds a balance report for one company unit over a range of months, with one row per account.
 * The chart of accounts supplies the rows. Cumulative credit and debit totals are fetched up to
 * the day before the first month and up to the end of the last month. Each total map is rolled up
 * from child accounts into their parents. The period amounts are the difference between the two
 * cumulative totals. execute runs these steps in a fixed order: the rows must exist before
 * balances are set, and both balances must be set before setResultAmount reads them.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.access.dao.AccountGLDao;
import bb.access.po.AccountsChart;
import bb.biz.Executer;
import bb.common.AccountBalanceResult;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GetAccountBalanceExecuter extends Executer {
	private AccountChartDao chartDao = null;
	private String fMonthYear = "";
	private String tMonthYear = "";
	/**
	 * Passed unchanged to every total query, for both the opening and the closing cutoff.
	 */
	private boolean usePost = false;
	private AccountGLDao glDao = null;
	private String companyUnitId = "";
	
	
	
	public GetAccountBalanceExecuter(String fMonthYear, String tMonthYear,
			String companyUnitId, boolean usePost, BB2Account account) throws BizException {
		super(account);
		chartDao = new AccountChartDao(account);
		glDao = new AccountGLDao(account);
		this.fMonthYear = fMonthYear;
		this.tMonthYear = tMonthYear;
		this.companyUnitId = companyUnitId;
		this.usePost = usePost;
	}

	@Override
	public Object execute() throws BizException {
		try {
			List allAccount = this.chartDao.findAccountsChartsPoByCompanyUnit(companyUnitId);
			initResult(allAccount);
			
			//取期初金额
			Date  startOfMonth = this.glDao.getMonthFirstDate(fMonthYear);
			// Stepping back one day makes the cumulative totals stop at the previous day's close,
			// so the opening balance excludes everything posted in the first month of the range.
			startOfMonth = BB2Util.getDateAfter(startOfMonth, -1);
			int maxLevel = this.chartDao.getMaxLevel(companyUnitId);
			Map beginTotalCredit = this.glDao.findAccountTotalCrecitByDate(companyUnitId, null, startOfMonth, usePost);
			Map beginTotalDebit = this.glDao.findAccountTotalDebitByDate(companyUnitId, null, startOfMonth, usePost);
			// rollupBalance fills in and adds to the given map, then returns that same map, so the
			// reassignment keeps the same object.
			beginTotalCredit = rollupBalance(allAccount, beginTotalCredit, maxLevel);
			beginTotalDebit = rollupBalance(allAccount, beginTotalDebit, maxLevel);
			
			setResultBeginBalance(beginTotalCredit, beginTotalDebit);
			
			//取期末余额
			Date endOfMonth = this.glDao.getMonthEndDate(tMonthYear);
			Map endTotalCredit = this.glDao.findAccountTotalCrecitByDate(companyUnitId, null, endOfMonth, usePost);
			Map endTotalDebit = this.glDao.findAccountTotalDebitByDate(companyUnitId, null, endOfMonth, usePost);
			endTotalCredit = rollupBalance(allAccount, endTotalCredit, maxLevel);
			endTotalDebit = rollupBalance(allAccount, endTotalDebit, maxLevel);
			
			setResultEndBalance(endTotalCredit, endTotalDebit);
			
			//计算本期发生额
			setResultAmount();
			
		} catch (DBAccessException e) {
			// Database failures reach callers only as BizException.
			throw new BizException(e);
		} 
		
		return results;
	}
	
	/**
	 * One row per chart account, in the order the DAO returned them; the set methods fill each row
	 * by looking up its account number in the total maps.
	 */
	ArrayList<AccountBalanceResult> results = new ArrayList<AccountBalanceResult>();
	
	private void initResult(List allAccount){
		Iterator it = allAccount.iterator();
		while (it.hasNext()){
			AccountsChart accountsChart = (AccountsChart)it.next();
			AccountBalanceResult result = new AccountBalanceResult();
			result.setAccountNumber(accountsChart.getAccountNumber());
			result.setUpLevelAccount(accountsChart.getUpLevelAccount());
			result.setAccountType(accountsChart.getAccountType());
			result.setDebitOrCredit(accountsChart.getDebitOrCredit());
			result.setDeductable(accountsChart.getDeductable());
			result.setDescription(accountsChart.getDescription());
			result.setItems(accountsChart.getItems());
			result.setLevel(accountsChart.getLevel());
			results.add(result);
		}
	}
	
	private void setResultBeginBalance(Map beginTotalCredit, Map beginTotalDebit){
		Iterator it = this.results.iterator();
		while (it.hasNext()){
			AccountBalanceResult result = (AccountBalanceResult)it.next();
			BigDecimal creditBeginPeriodBalance = (BigDecimal)beginTotalCredit.get(result.getAccountNumber());
			BigDecimal debitBeginPeriodBalance = (BigDecimal)beginTotalDebit.get(result.getAccountNumber());
			result.setCreditBeginPeriodBalance(creditBeginPeriodBalance);
			result.setDebitBeginPeriodBalance(debitBeginPeriodBalance);
			// The account's normal side decides the sign: a debit account's opening balance is
			// debit minus credit, otherwise credit minus debit.
			if (result.getDebitOrCredit().equalsIgnoreCase(Constant.DebitOrCredit.DEBIT)){
				result.setBeginPeriodBalance(debitBeginPeriodBalance.subtract(creditBeginPeriodBalance));
			}else{
				result.setBeginPeriodBalance(creditBeginPeriodBalance.subtract(debitBeginPeriodBalance));
			}
		}
	}

	private void setResultEndBalance(Map endTotalCredit, Map endTotalDebit){
		Iterator it = this.results.iterator();
		while (it.hasNext()){
			AccountBalanceResult result = (AccountBalanceResult)it.next();
			BigDecimal creditEndPeriodBalance = (BigDecimal)endTotalCredit.get(result.getAccountNumber());
			BigDecimal debitEndPeriodBalance = (BigDecimal)endTotalDebit.get(result.getAccountNumber());
			
			result.setCreditEndPeriodBalance(creditEndPeriodBalance);
			result.setDebitEndPeriodBalance(debitEndPeriodBalance);
			
			// Same sign rule as the opening balance, with the test made against CREDIT instead of
			// DEBIT; any value other than CREDIT is treated as debit-side.
			if (result.getDebitOrCredit().equalsIgnoreCase(Constant.DebitOrCredit.CREDIT)){
				result.setBalance(creditEndPeriodBalance.subtract(debitEndPeriodBalance));
			} else {
				result.setBalance(debitEndPeriodBalance.subtract(creditEndPeriodBalance));
			}
		}
	}
	
	private void setResultAmount(){
		Iterator it = this.results.iterator();
		while (it.hasNext()){
			AccountBalanceResult result = (AccountBalanceResult)it.next();
			// Movement within the range is the closing cumulative total minus the opening one,
			// rounded to 2 places half-up; for example, 500 credited through the end and 200
			// through the opening cutoff gives creditAmount 300.00.
			result.setCreditAmount(
					result.getCreditEndPeriodBalance().subtract(result.getCreditBeginPeriodBalance()).setScale(2, BigDecimal.ROUND_HALF_UP));
			result.setDebitAmount(
					result.getDebitEndPeriodBalance().subtract(result.getDebitBeginPeriodBalance()).setScale(2,BigDecimal.ROUND_HALF_UP));
		}
	}
	
	/**
	 * 由最低层科目金额汇总到上层科目金额
	 * @param allAccount
	 * @param total
	 * @param maxLevel
	 */
	private Map rollupBalance(List allAccount, Map total, int maxLevel){
		// With an empty chart the map is returned untouched; results is empty in that case too, so
		// no lookups happen.
		if (allAccount != null && allAccount.size() > 0){
			int level = maxLevel;
			// Levels are processed from deepest to level 2, so a parent already holds its
			// children's sums before it is added into its own parent; level 1 accounts are never
			// added anywhere.
			do {
				Iterator iter = allAccount.iterator();
				while (iter.hasNext()) {
					AccountsChart item = (AccountsChart) iter.next();
					// Only on the first pass, every account and its non-blank parent get a zero
					// entry if missing, so later lookups and subtracts in the set methods find a
					// value instead of null.
					if (level == maxLevel) {
						if (total.containsKey(item.getAccountNumber()) == false) {
							total.put(item.getAccountNumber(), BigDecimal.ZERO);
						}
						if (item.getUpLevelAccount() != null
								&& item.getUpLevelAccount().trim().equalsIgnoreCase("") == false
								&& total.containsKey(item.getUpLevelAccount()) == false) {
							total.put(item.getUpLevelAccount(), BigDecimal.ZERO);
						}
					}

					// Adds a child's total into its parent while keeping the parent's own
					// postings; for example, 30 on a level-3 child and 50 on its level-2 parent
					// become 80 on the parent, and the level-2 pass then adds 80 to the level-1
					// account.
					if (level == Integer.valueOf(item.getLevel()).intValue()
							&& level != 1) {
						BigDecimal upLevelTotal = (BigDecimal) total.get(item
								.getUpLevelAccount());
						BigDecimal currentLevelTotal = (BigDecimal) total.get(item
								.getAccountNumber());
						if (upLevelTotal == null) {
							upLevelTotal = BigDecimal.ZERO;
						}
						if (currentLevelTotal == null) {
							currentLevelTotal = BigDecimal.ZERO;
						}
						total.put(item.getUpLevelAccount(), upLevelTotal
								.add(currentLevelTotal));
					}
				}
			} while (--level > 1); // 不要计算第一等级科目
		}
		
		return total;
	}

}
