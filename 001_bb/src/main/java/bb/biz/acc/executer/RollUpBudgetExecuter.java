/*
 * Recomputes parent-account budget totals month by month for one company unit and writes them
 * back, then asks the DAO to refresh budgets for the unit's ancestor units. The fiscal-year
 * constructor turns the fiscal year's start and end dates into year-month strings and targets
 * fiscal-year budget rows. The month-range constructor takes the months as given and targets
 * cash-flow budget rows. execute walks each month from start to end inclusive, rebuilds the parent
 * sums from the lower-level budgets and saves each account's total.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.access.dao.AccountFiscalYearSettingsDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanyUnitDao;
import bb.access.dao.GlBudgetDao;
import bb.access.po.AccountsChart;
import bb.access.po.GlCashFlowBudget;
import bb.access.po.GlFiscalYearBudget;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.AccountMonthPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.FiscalYearSettingsVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RollUpBudgetExecuter extends Executer {
	private GlBudgetDao dao = null;
	private AccountChartDao chartDao = null;
	private AccountGLDao glDao = null;
	
	private String startMonth="";
	private String endMonth="";
	/**
	 * Chooses which budget table execute reads and writes.
	 */
	private boolean isFiscalYear=false;
	private String companyUnitId="";//父节点，重新更新所有本节点下的父节点数据
	
	public RollUpBudgetExecuter(String fiscalYear, String companyUnitId,BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("FISCAL_YEAR", fiscalYear));	
		FiscalYearSettingsVO settingsVO = getFiscalYearSettings(fiscalYear);
		if (settingsVO == null)
			throw new BizException("FISCAL_YEAR",BIZReason.FISCAL_YEAR_SETTINGS_CAN_NOT_BE_NULL);
		Date startDate = settingsVO.getStartDate();
		Date endDate = settingsVO.getEndDate();
		// A start after the end is rejected before any DAO is built.
		if (startDate.after(endDate))
			throw new BizException("MONTH_YEAR",BIZReason.END_MONTH_CAN_NOT_BE_EARLIER_THAN_START_MONTH);
		dao = new GlBudgetDao(getAccount());
		chartDao = new AccountChartDao(getAccount());
		glDao = new AccountGLDao(getAccount());
		this.startMonth = getYearMonth(startDate);
		this.endMonth = getYearMonth(endDate);
		this.isFiscalYear = true;
		this.companyUnitId = companyUnitId;
	}
	
	public RollUpBudgetExecuter(String startMonth, String endMonth, String companyUnitId,BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("START_MONTH", startMonth))
		.append(new NotNullChecker("END_MONTH", endMonth));	
		Date startDate = getMonthFirstDate(startMonth);
		Date endDate = getMonthEndDate(endMonth);
		if (startDate.after(endDate))
			throw new BizException("MONTH_YEAR",BIZReason.END_MONTH_CAN_NOT_BE_EARLIER_THAN_START_MONTH);
		glDao = new AccountGLDao(getAccount());
		dao = new GlBudgetDao(getAccount());
		chartDao = new AccountChartDao(getAccount());
		this.startMonth = startMonth;
		this.endMonth = endMonth;
		this.isFiscalYear = false;
		this.companyUnitId = companyUnitId;
	}

	@Override
	public Object execute() throws BizException {
		//遍历Startmonth到EndMonth内的所有AccountChart
		try {
			// The end moves one month forward because the loop stops on equality, so the original
			// end month is still processed: for months M1 to M3 the loop runs M1, M2 and M3 and
			// stops at M4. Both month fields change in place.
			this.endMonth = this.glDao.getNextMonthYearMonth(endMonth);
			List<AccountsChart> allAccount = this.findAllBudgetAccountsChartsPo();
			// Ancestor unit ids of companyUnitId, with the root first.
			List result = (List)this.getCompanyUnitAccountList(companyUnitId);
			int i = 0;
			// Records each processed month for updateParentBudget; slots past the last processed
			// month stay null.
			String[] monthYear = new String[100];
			while (this.startMonth != null
					&& !this.startMonth.equalsIgnoreCase(this.endMonth)
		    ) {
				//遍历最小的级数
				int maxLevel = getBudgetMaxLevel(companyUnitId);//最小级数的节点
				//汇总各级账目的预算值
				Map totalBudget = dao.getAllBudgetAmountByMonth(this.startMonth,companyUnitId,isFiscalYear);
				if (allAccount != null && allAccount.size() > 0
						&& totalBudget != null && totalBudget.size() > 0) {
				
					//缺少预算值的科目补0，上级科目清0后重新汇总
					int ii = maxLevel;
					// Because ii equals maxLevel, no account is skipped here. Accounts without a
					// budget get zero, and each named parent is set to zero, so its total is
					// rebuilt from its children alone instead of adding to a stored figure.
					for(AccountsChart ga:allAccount){
						if(ii != maxLevel) continue;
						if (!totalBudget.containsKey(ga.getAccountNumber()))
							totalBudget.put(ga.getAccountNumber(),BigDecimal.ZERO);
						if(ga.getUpLevelAccount() == null
								|| ga.getUpLevelAccount().trim().equalsIgnoreCase("")
						) continue;
						totalBudget.put(ga.getUpLevelAccount(),BigDecimal.ZERO);
					}
					do{
						for(Iterator ite = allAccount.iterator();ite.hasNext();){
							AccountsChart ga = (AccountsChart)ite.next();
							// Same level walk as the actual roll-up: deepest level first, down to
							// level 2, with each account adding into its parent and level-1
							// accounts never moving. Inactive accounts are not skipped here.
							if(maxLevel != Integer.valueOf(ga.getLevel())
									|| maxLevel == 1
							)	continue;
							//先取得这一层的预算值，然后求出上层账目的预算值
							BigDecimal currentLevelAmount = (BigDecimal)totalBudget.get(ga.getAccountNumber());
							BigDecimal upLevelTotalAmount = (BigDecimal)totalBudget.get(ga.getUpLevelAccount());
							currentLevelAmount =(currentLevelAmount == null)?BigDecimal.ZERO:currentLevelAmount;
							upLevelTotalAmount =(upLevelTotalAmount == null)?BigDecimal.ZERO:upLevelTotalAmount;
							totalBudget.put(ga.getUpLevelAccount(),upLevelTotalAmount.add(currentLevelAmount));
						}	
						maxLevel--;
						
					}while(maxLevel > 1);

					// Fiscal-year mode creates rows that don't exist yet. Cash-flow mode updates
					// only existing rows marked checked and sets their cf field to an empty
					// string.
					if (this.isFiscalYear)
					{
						for(AccountsChart ga:allAccount){
							AccountMonthPK pk = new AccountMonthPK(ga.getAccountNumber(), companyUnitId,this.startMonth);
							GlFiscalYearBudget po = dao.getGlFiscalYearBudgetPoByPk(pk);
							if (po == null){
								po = new GlFiscalYearBudget();
							}
							po.setPk(pk);
							po.setBudget((BigDecimal)totalBudget.get(ga.getAccountNumber()));				
							po.setAccountType(ga.getAccountType());
							this.dao.updateFiscalYearBudgetPo(po);
						}
					}
					else
					{
						for(AccountsChart ga:allAccount){
							AccountMonthPK pk = new AccountMonthPK(ga.getAccountNumber(), companyUnitId,this.startMonth);
							GlCashFlowBudget po = dao.getGlCashFlowBudgetPoByPk(pk);
							if (po == null || !po.isChecked())
								continue;
							po.setPk(pk);
							po.setBudget((BigDecimal)totalBudget.get(ga.getAccountNumber()));				
							po.setCf("");
							po.setAccountType(ga.getAccountType());
							this.dao.updateCashFlowBudgetPo(po);
						}
					}
				}
				monthYear[i] = this.startMonth;
				i++;
				this.startMonth = this.glDao.getNextMonthYearMonth(this.startMonth);
			}
			if (result!= null && result.size()>0)
			{
				// Walked from the last element, so the deepest ancestor is updated first and "0"
				// last.
				for (int j=result.size()-1;j>=0;j--)
				{
					String coUnitId = (String) result.get(j);
					this.dao.updateParentBudget(coUnitId, this.isFiscalYear,monthYear);
				}
			}
		} catch (DBAccessException e) {
			// Any database failure inside the month loop is reported as a BUDGET lookup error.
			throw new BizException("BUDGET",BIZReason.FIND_DB_ERROR);
		}
		return null;
	}	

	private FiscalYearSettingsVO getFiscalYearSettings(String fyNumber)throws BizException {
		try {	
			return new AccountFiscalYearSettingsDao(getAccount()).findFiscalYearSettingsByPk(fyNumber);
		}catch (DBAccessException e) {
			throw new BizException("BUDGET",BIZReason.FIND_DB_ERROR);
		}
	}
	private List<AccountsChart> findAllBudgetAccountsChartsPo() throws BizException{
		try {	
			return this.chartDao.findAllBudgetAccountsChartsPo();
		}catch (DBAccessException e) {
			throw new BizException("ACCOUNT_CHART",BIZReason.FIND_DB_ERROR);
		}
	}
	
	private int getBudgetMaxLevel(String companyUnitId) throws BizException {
		try {	
			return new AccountChartDao(getAccount()).getMaxLevel(companyUnitId);
		}catch (DBAccessException e) {
			throw new BizException("ACCOUNT_CHART",BIZReason.FIND_DB_ERROR);
		}
	}
	
	private boolean isParentCompanyUnit(String id)throws BizException {
		try {	
			return new CompanyUnitDao(getAccount()).isParentCompanyUnit(id);
		}catch (DBAccessException e) {
			throw new BizException("BUDGET",BIZReason.FIND_DB_ERROR);
		}
	}
	
	/**
	 * Builds ancestor unit ids from a dot-separated id: the list always starts with "0", then
	 * extends with each part except the first and the last. Parts [0, 3, 7, 2] give "0", "0.3" and
	 * "0.3.7". An id with two or fewer parts gives just "0".
	 */
	private Collection<String> getCompanyUnitAccountList(String companyUnitId) throws DBAccessException{
		Collection result = new ArrayList();
		String [] c= BB2Util.splitStrings(companyUnitId,".");
		String j = "0";
		result.add(j);
		for(int i=1;i<c.length -1;i++)
		{
			j += ("." + c[i]);
			result.add(j);
		}
		return result;
	}
	
	/**
	 * These month helpers turn a DBAccessException into a BizException with the ACCOUNT_SETTING
	 * reason.
	 */
	private Date getMonthFirstDate(String monthYear) throws BizException {
		try {
			return new AccountGLDao(getAccount()).getMonthFirstDate(monthYear);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING",BIZReason.FIND_DB_ERROR);
		}
	}
	private Date getMonthEndDate(String monthYear) throws BizException {
		try {
			return new AccountGLDao(getAccount()).getMonthEndDate(monthYear);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING",BIZReason.FIND_DB_ERROR);
		}
	}
	private String getYearMonth(Date date) throws BizException {
		try {
			return new AccountGLDao(getAccount()).getYearMonth(date);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING",BIZReason.FIND_DB_ERROR);
		}
	}
}
