/*
 * Builds an AllBudgetResult of revenue and expense budget lines whose actual values are summed up
 * the account chart, so each parent account's monthly actuals include its children's. All work
 * happens in a constructor, and execute only hands back the finished result. The date-range
 * constructor reads budget rows for a start/end span, gets actuals from the DAO, rolls them up
 * with rollUpItem, and then rollUp fills each line's monthly budget, actual, variance and
 * year-to-date maps. The other constructor loads a whole fiscal year's result, and rollUpActual
 * rolls up the actual maps the lines already carry. Both paths set fiscalYearVO and monthArray
 * before rollUpItem reads them.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.GlBudgetDao;
import bb.access.po.AccountsChart;
import bb.biz.Executer;
import bb.common.AllBudgetResult;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.BudgetListResult;
import bb.common.DBAccessException;
import bb.common.FiscalYearSettingsVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;

public class RollUpActualExecuter extends Executer{

	private List eList;
	private List rList;
	private String accountType;
	private String[] monthArray;
	private String companyUnitId;
	private AllBudgetResult allResult;
	private FiscalYearSettingsVO fiscalYearVO;
	
	private HashMap<String, BigDecimal> EActualMap = new HashMap<String, BigDecimal>();
	private HashMap<String, BigDecimal> RActualMap = new HashMap<String, BigDecimal>();
	
	private HashMap<String, Map> EActualTotleMap = new HashMap<String, Map>();
	private HashMap<String, Map> RActualTotleMap = new HashMap<String, Map>();
	private GlBudgetDao dao = null;
	private AccountChartDao chartDao = null;
	private boolean oldYear= false;
	private boolean includeInactive=true;//是否要汇总呈反状态的account
	
	public RollUpActualExecuter(String fiscalYear,Date startDate, Date endDate,
			String companyUnitId,boolean includeInactive,BB2Account account) throws DBAccessException, BizException {	
		super(account);
		this.companyUnitId = companyUnitId;
		this.includeInactive = includeInactive;
		dao = new GlBudgetDao(getAccount());
		chartDao = new AccountChartDao(getAccount());
		dao.createFiscalYearTempTable(fiscalYear,false);
		//取得财年信息
		fiscalYearVO = dao.checkFiscalYearisNull(fiscalYear);
		allResult = new AllBudgetResult();
		rList =this.dao.findFiscalYearBudgetByMonthdAndType(fiscalYear,startDate, endDate, "R",companyUnitId, true);
		eList = this.dao.findFiscalYearBudgetByMonthdAndType(fiscalYear,startDate, endDate, "E", companyUnitId, true);
		// Null query results become empty lists so rollUp and the result setters always get a list
		// to iterate.
		if(rList == null)
			rList = new ArrayList();
		if(eList == null)
			eList = new ArrayList();
		//求出REVENUE 科目的ACTUAL值
		rollUp(rList);
		//求出EXPENSE 科目的ACTUAL值
		rollUp(eList);
		allResult.setBudgetForExpenseListResult(eList);
		allResult.setBudgetForRevenueListResult(rList);
	}
	
	public RollUpActualExecuter(String fiscalYear,String companyId,boolean oldYear,BB2Account account) throws DBAccessException, BizException {
		super(account);
		dao = new GlBudgetDao(getAccount());
		chartDao = new AccountChartDao(getAccount());
		allResult = dao.findFiscalYearBudget(fiscalYear,companyId,oldYear);
		rList = allResult.getBudgetForRevenueListResult();
		eList = allResult.getBudgetForExpenseListResult();
		this.oldYear = oldYear;
		this.companyUnitId = companyId;
		//取得财年信息
		fiscalYearVO = dao.checkFiscalYearisNull(fiscalYear);
		//求出REVENUE 科目的ACTUAL值
		rollUpActual(rList);
		//求出EXPENSE 科目的ACTUAL值
		rollUpActual(eList);
		allResult.setBudgetForExpenseListResult(eList);
		allResult.setBudgetForRevenueListResult(rList);
	}
	/**
	 * 将各科目已有的actual值汇总到上级科目
	 */
	private void rollUpActual(List result) throws DBAccessException, BizException{
		// With no fiscal-year settings, the lines keep the actual maps they were loaded with.
		if (fiscalYearVO == null) return;
		/**
		 * AccountGLDao:
		 * 根据开始/结束日期取得相应的月列表
		 */
		Collection monthList = new AccountGLDao(this.dao.getBB2Account()).getYearMonths(fiscalYearVO.getStartDate(),fiscalYearVO.getEndDate());
		/**
		 * 将顺序排好的月份列表转换成相应的字符串数组
		 */
		this.monthArray = this.dao.getMonthList(monthList);
		//用HashMap取得相应的Actual值,先每次循环取一条记录，然后返回月相应的值
		HashMap<String, Map> actualTotleMap = new HashMap<String, Map>();
		// Keys are account numbers, so if two lines share an account number the later line's map
		// wins.
		for (Iterator it = result.iterator(); it.hasNext();) {
			BudgetListResult item = (BudgetListResult) it.next();
			actualTotleMap.put(item.getAccountNumber(), item.getActual());	
		}
		// rollUpItem adds each child's monthly actuals into its parent's month map inside
		// actualTotleMap.
		rollUpItem(actualTotleMap);
	}
	/**
	 * For each budget line, computes per-month budget, actual, variance amount and variance
	 * percent, plus running year-to-date versions of each, in TreeMaps keyed by month name.
	 * Actuals are rolled up before the lines are visited, so parent accounts show their children's
	 * totals.
	 */
	private void rollUp(List result) throws DBAccessException, BizException {
		if(fiscalYearVO == null) return;
		
		/*由于AccountGLDao里存放有Month相关操作
		 * */
		Collection monthList = new AccountGLDao(this.dao.getBB2Account()).getYearMonths(fiscalYearVO.getStartDate(),fiscalYearVO.getEndDate());
		HashMap<String, Map> actualTotleMap = new HashMap<String, Map>();
		actualTotleMap = this.dao.findFiscalYearActual(fiscalYearVO,this.accountType);
		// When the fiscal year has no months, the lines are left as loaded.
		if (monthList.isEmpty()) return;
	
		this.monthArray = this.dao.getMonthList(monthList);
		actualTotleMap = this.rollUpItem(actualTotleMap);
		for (Iterator iter = result.iterator(); iter.hasNext();) {
			BudgetListResult item = (BudgetListResult) iter.next();
			List queryBudgetList = this.dao.findFiscalYearBudgetByMonth(item, this.monthArray,this.companyUnitId);
			// Lines with no budget rows for these months keep their earlier maps.
			if (queryBudgetList == null || queryBudgetList.size()<=0)
				continue;
			Map budgetMap = new TreeMap();
			Map actualMap = new TreeMap();
			Map varianceAMTMap = new TreeMap();
			Map variancePercentageMap = new TreeMap();
			
			Map budgetYTDMap = new TreeMap();
			Map actualYTDMap = new TreeMap();
			Map varianceAMTYTDMap = new TreeMap();
			Map variancePercentageYTDMap = new TreeMap();
			BigDecimal budgetYTD = BigDecimal.ZERO;
			BigDecimal actualYTD = BigDecimal.ZERO;
			
			Iterator iter1 = queryBudgetList.iterator();
			for(int i=0;i<this.monthArray.length;i++){/*按顺序排好的月份列表逐月取数据库中的预算记录，
														记录不足时以月份名补齐*/
				Object[] itemArray = null;
				String monthName = "";
				BigDecimal budget = BigDecimal.ZERO;
				// Rows are matched to months by position, not by name: the k-th row fills the k-th
				// slot and supplies its own month name (element 0) and budget (element 1). Once
				// the rows run out, next() throws, and the slot takes its name from monthArray
				// with a zero budget.
				try {
					itemArray = (Object[]) iter1.next();
				} catch (NoSuchElementException ex) {
					monthName = this.monthArray[i];				
				}
				if (monthName.equalsIgnoreCase(""))
				{
					monthName = (String)itemArray[0];
					budget = (BigDecimal) itemArray[1];
				}
				//预设置Budget值为0，防止在前端页面看到null
				if (budget==null) budget = BigDecimal.ZERO;
				BigDecimal actual = BigDecimal.ZERO;
				varianceAMTMap.put(monthName, actual.subtract(budget));
				//预设置Actual值为0，防止在前端页面看到null
				if(actualTotleMap == null)
					actualMap.put(monthName, BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP));
				else if(actualTotleMap.containsKey(item.getAccountNumber()))
				{
					// An account missing from the map adds no actual entry for the month and
					// counts as zero. An account that is present but lacks that month stores a
					// null actual entry and still uses zero for the variance.
					actual = (BigDecimal) actualTotleMap.get(item.getAccountNumber()).get(monthName);
					actualMap.put(monthName, actual);
					if (actual == null) actual = BigDecimal.ZERO;
				}
				budgetMap.put(monthName, budget);
				varianceAMTMap.put(monthName, actual.subtract(budget));
				// A zero budget gives 0 percent instead of dividing by zero. The ratio is rounded
				// half-even to two places before multiplying by 100, so percentages come out
				// whole. Actual 120 over budget 100 gives 0.20, which becomes 20.00. Actual 301.5
				// over budget 300 gives 0.005, which rounds to 0.00.
				if(budget.compareTo(BigDecimal.ZERO) == 0)
					variancePercentageMap.put(monthName, BigDecimal.ZERO);
				else{
					variancePercentageMap.put(monthName, actual.subtract(budget).divide(budget,2,
							 BigDecimal.ROUND_HALF_EVEN).multiply(new BigDecimal(100)));
				}
				//YTD
				//BudgetYTD是该月的月预算与以前月预算之和
				//ActualYTD是该月的月实际值与以前月实际值之和
				budgetYTD = budgetYTD.add(budget);
				actualYTD = actualYTD.add(actual);
				budgetYTDMap.put(monthName, budgetYTD);
				actualYTDMap.put(monthName, actualYTD);
				varianceAMTYTDMap.put(monthName, actualYTD.subtract(budgetYTD));
				// The year-to-date percentage uses the same zero guard and rounding, applied to
				// the running sums.
				if(budgetYTD.compareTo(BigDecimal.ZERO) == 0)
					variancePercentageYTDMap.put(monthName, BigDecimal.ZERO);
				else{
					variancePercentageYTDMap.put(monthName, actualYTD.subtract(budgetYTD).divide(budgetYTD,2,
							 BigDecimal.ROUND_HALF_EVEN).multiply(new BigDecimal(100)));
				}
 				
			}
			// The freshly built maps replace whatever maps the line held before.
			item.setBudget(budgetMap);
			item.setActual(actualMap);
			item.setVarianceAMT(varianceAMTMap);
			item.setVariancePercentage(variancePercentageMap);
			//YTD
			item.setBudgetYTD(budgetYTDMap);
			item.setActualYTD(actualYTDMap);
			item.setVarianceAMTYTD(varianceAMTYTDMap);
			item.setVariancePercentageYTD(variancePercentageYTDMap);
		}
	}
	
	/**
	 * Walks the chart level by level, from the deepest level up to level 2, adding each account's
	 * monthly actual into its parent's month map and creating that map when it is absent. Deeper
	 * levels go first, so a parent already holds its children's totals when it is added to its own
	 * parent. Parent values are added to, never reset. Example: A (level 3, 10) sits under B
	 * (level 2, 5), which sits under C (level 1, 0); the level-3 pass makes B 15, and the level-2
	 * pass makes C 15.
	 */
	private HashMap<String, Map> rollUpItem(HashMap<String, Map> actualTotleMap) throws  BizException{
		List<AccountsChart> allAccount = this.findAllBudgetAccountsChartsPo();
		int maxLevel = this.getActualMaxLevel(companyUnitId);
		if (allAccount == null || allAccount.size() <=0 )
			return actualTotleMap;
		if (actualTotleMap == null || actualTotleMap.size()<=0)
			return actualTotleMap;
		
		do{
			for(Iterator ite = allAccount.iterator();ite.hasNext();){
				AccountsChart ga = (AccountsChart)ite.next();
				/**
				 * allAccount:
				 * 除非includeInactive为true，否则跳过inactive的科目
				 */
				if (!ga.isActive() && includeInactive == false) continue;
				// Only accounts at the current level move up. With a single-level chart, nothing
				// rolls up.
				if(maxLevel != Integer.valueOf(ga.getLevel())
						|| maxLevel == 1
				)	continue;
				
				for (int i=0;i<this.monthArray.length;i++){
					
					if(actualTotleMap.containsKey(ga.getAccountNumber()) ){
						Map map = actualTotleMap.get(ga.getAccountNumber());
						Map upMap = actualTotleMap.get(ga.getUpLevelAccount());
						// Accounts with no parent number add nowhere.
						if (ga.getUpLevelAccount() != null
								&& !ga.getUpLevelAccount().equalsIgnoreCase("")){
							if ( upMap == null){
								upMap = new HashMap();
								actualTotleMap.put(ga.getUpLevelAccount(), upMap);
							}
							BigDecimal actual = (BigDecimal)map.get(this.monthArray[i]);
							if(actual == null) actual = BigDecimal.ZERO;
							BigDecimal upLevelActual = (BigDecimal)upMap.get(this.monthArray[i]);
							if(upLevelActual == null) upLevelActual = BigDecimal.ZERO;
							upMap.put(this.monthArray[i], upLevelActual.add(actual));
							actualTotleMap.put(ga.getUpLevelAccount(), upMap);
						}
					}
				}						
			}	
			maxLevel--;
			
		}while(maxLevel > 1);
		return actualTotleMap;
	}
	
	/**
	 * Returns the result built in the constructor, so repeated calls return the same object.
	 */
	@Override
	public AllBudgetResult execute() throws BizException {
		return this.allResult;
	}	
	
	/**
	 * Both chart helpers turn a DBAccessException into a BizException with the ACCOUNT_CHART
	 * reason.
	 */
	private int getActualMaxLevel(String id) throws BizException {
		try {	
			return new AccountChartDao(getAccount()).getMaxLevel(id);
		}catch (DBAccessException e) {
			throw new BizException("ACCOUNT_CHART",BIZReason.FIND_DB_ERROR);
		}
	}
	private List<AccountsChart> findAllBudgetAccountsChartsPo() throws BizException{
		try {	
			return this.chartDao.findAllBudgetAccountsChartsPo();
		}catch (DBAccessException e) {
			throw new BizException("ACCOUNT_CHART",BIZReason.FIND_DB_ERROR);
		}
	}
}
