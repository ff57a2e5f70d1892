/*
 * Builds a cash-flow projection for one company unit as a grid of rows by date columns: a PAST DUE
 * column, a GRACE column, weekly columns up to the end of the month two months ahead, then monthly
 * columns up to a year out. The constructor fixes the dates, the column list, the opening cash
 * total and the R and E account maps. When the DAO says the stored grid must be reloaded, execute
 * deletes the user's temporary rows and writes new ones column by column, carrying a running cash
 * figure from each column into the next. Each column gets nine summary rows from computeMoney,
 * plus one row per R and E account holding that account's budget share for the column's dates.
 * Whether or not a reload happened, execute then reads the stored rows back by row name into the
 * result object.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPDao;
import bb.access.dao.AccountARDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.GlBudgetDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.TempAccountsCashFlowDao;
import bb.access.po.GlCashFlowBudget;
import bb.access.po.MonthName;
import bb.access.po.TempAccountsCashFlow;
import bb.biz.Executer;
import bb.common.AccountMonthPK;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.TwelveMonthCashFlowReportResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.TreeMap;

/**
 * Holds per-report state that the constructor sets once and execute reads; the constructor already
 * does database reads, so creating the object can fail with a BizException.
 */
public class TwelveMonthCashFlowReportExecuter extends Executer
{
	/**
	 * Names of the nine summary rows that computeMoney writes for each column; execute writes and
	 * reads the same names as string literals, so a change here must be matched there.
	 */
	private static final class Rows {
		public final static String PO = "PO";
		public final static String SO = "SO";
		public final static String AR = "AR";
		public final static String AP = "AP";
		public final static String END = "END";
		public final static String RECEIPTS = "RECEIPTS";
		public final static String CASH = "CASH";
		public final static String PAY = "PAY";
		public final static String AVAIL = "AVAIL";
		
	}
	
	/**
	 * Keeps "0" until the last step of the constructor; execute uses this field for every DAO call
	 * and stamps it on every stored row.
	 */
	private String companyUnitId = "0";
	
	private GlBudgetDao budgetDao = null;
	private AccountGLDao glDao = null;
	private TempAccountsCashFlowDao tempCfDao = null;
	private SalesOrderDao soDao = null;
	private AccountARDao arDao = null;
	private AccountAPDao apDao = null;
	private PurchaseOrderDao poDao = null;
	
	/**
	 * Grace period in days; the constructor replaces zero or negative values with 10.
	 */
	private int grace = 0;
	
	/**
	 * Year code used for the GL cash total and stamped on every stored row; the monthly loop in
	 * execute computes its own per-column code in a local of the same name.
	 */
	private String monthYear = null;
	
	/**
	 * Account-to-type map handed to updateAccountType at the start of execute; null when the
	 * lookup failed.
	 */
	private TreeMap accountsNeedtoUpdate = null;
	
	private Date startOfWeek = null;
	private Date endOfWeek = null;
	private Date lastWeek = null;
	
	/**
	 * Upper bound of the PAST DUE column and lower bound of the GRACE column.
	 */
	private Date graceDate = null;
	
	/**
	 * Opening CASH value of the PAST DUE column, read once in the constructor.
	 */
	private BigDecimal totalCash = null;
	
	private TreeMap cashPosion = new TreeMap();
	
	/**
	 * Column names in report order; LinkedHashSet keeps insertion order and drops repeated names.
	 */
	private LinkedHashSet columns = new LinkedHashSet();
	
	/**
	 * Account number to description for accounts of type R or E; null when the lookup failed,
	 * which execute handles like an empty map.
	 */
	private TreeMap rAccount = null;
	private TreeMap eAccount = null;

	public TwelveMonthCashFlowReportExecuter(String monthYear,String companyUnitId,int grace,BB2Account account) throws BizException
	{
		super(account);
		this.budgetDao =  new GlBudgetDao(this.getAccount());
		this.glDao = new AccountGLDao(this.getAccount());
		this.tempCfDao = new TempAccountsCashFlowDao(this.getAccount());
		this.soDao = new SalesOrderDao(this.getAccount());
		this.poDao = new PurchaseOrderDao(this.getAccount());
		this.arDao = new AccountARDao(this.getAccount());
		this.apDao = new AccountAPDao(this.getAccount());
		if (grace <= 0){
			this.grace = 10;
		}
		else{
			this.grace = grace;
		}
		if (monthYear == null || monthYear.trim().equalsIgnoreCase("")){
			this.monthYear = MonthName.getInstance().getCurrentYearCode();
		}
		else{
			this.monthYear = monthYear;
		}
		
		// Runs before the date and cash work; a DB failure here yields null instead of an
		// exception.
		this.accountsNeedtoUpdate = this.findAccountsNeedToUpdate(companyUnitId);
		
		//Start of the current week (first day of the week) and its last day.
		Calendar rightNow = Calendar.getInstance();
		// DAY_OF_WEEK counts Sunday as 1, so on a Wednesday (4) the next line moves back 3 days to
		// Sunday; the time of day is kept.
		int daysOfWeek = rightNow.get(Calendar.DAY_OF_WEEK);
		rightNow.add(Calendar.DAY_OF_MONTH,1 - daysOfWeek);
		this.startOfWeek = rightNow.getTime();
		
		// Six days after that Sunday, the Saturday of the same week.
		rightNow.add(Calendar.DAY_OF_MONTH, 6);
		this.endOfWeek = rightNow.getTime();
		
		//Weekly columns run up to the last day of the month two months from now.
		rightNow = Calendar.getInstance();
		// From the 15th of month M: adding 3 months gives the 15th of M+3, setting day 1 gives the
		// first of M+3, and subtracting one day gives the last day of M+2.
		rightNow.add(Calendar.MONTH, 3);		
		rightNow.set(Calendar.DAY_OF_MONTH, 1);
		rightNow.add(Calendar.DAY_OF_MONTH, -1);
		this.lastWeek = rightNow.getTime();
		
		//Today minus the grace period in days, but no later than the start of the current week.
		rightNow = Calendar.getInstance();
		rightNow.add(Calendar.DAY_OF_MONTH, -1 * this.grace);
		this.graceDate = rightNow.getTime();
		// A grace shorter than the days since Sunday would land inside the current week; for
		// example, grace 2 on a Saturday gives Thursday, so the date is pulled back to Sunday and
		// GRACE spans Sunday to Sunday.
		if (this.graceDate.after(this.startOfWeek)){
			this.graceDate = this.startOfWeek;
		}
		
		//Find out all the columns to the report.
		this.computerColumns();
		
		// A failed DB lookup is reported as a BizException.
		this.totalCash = this.getCashTotal(this.monthYear, companyUnitId);
		
		// R accounts are later added into AVAIL and END, and E accounts are deducted through PAY
		// and END; each lookup returns null on a DB error.
		this.rAccount = this.findAccountsShowInCashFlowReport("R",companyUnitId);
		
		this.eAccount = this.findAccountsShowInCashFlowReport("E",companyUnitId);
		
		this.companyUnitId = companyUnitId;
	}

	/**
	 * Returns a TwelveMonthCashFlowReportResult. A DBAccessException from a direct DAO call or
	 * from computeMoney becomes a BizException, while the private finders turn their own DB errors
	 * into either a BizException or null.
	 */
	public Object execute() throws BizException
	{
		// Running values passed to computeMoney for each column; the budgets start at zero, so
		// PAST DUE and GRACE carry no budget.
		BigDecimal cash = BigDecimal.ZERO;
		BigDecimal arDue = BigDecimal.ZERO;
		BigDecimal soDue = BigDecimal.ZERO;
		BigDecimal rBudget = BigDecimal.ZERO;		
		BigDecimal apDue = BigDecimal.ZERO;
		BigDecimal poDue = BigDecimal.ZERO;		
		BigDecimal eBudget = BigDecimal.ZERO;
			
		TwelveMonthCashFlowReportResult result = new TwelveMonthCashFlowReportResult();
		
		try{
			
			result.setColumns(this.columns);
			
			//Update the account types
			this.budgetDao.updateAccountType(this.accountsNeedtoUpdate,this.companyUnitId);		
			
			//Get the method parameter which is used to calculate the cash flow view.
			String param = this.tempCfDao.getTempAccountMethodParam(companyUnitId,this.monthYear,this.grace);
			
			// Rows are rebuilt only when the DAO reports that the stored rows for this user and
			// param need reloading; otherwise the rows from an earlier run are read back
			// unchanged.
			if (this.tempCfDao.isNeedReloadTempAccountProfitLossData(this.getUserName(),param)){
				
				// Deletes this user's temporary rows before the new ones are added.
				this.tempCfDao.deleteTempAccountsCashFlow(this.getUserName());
				
				// PAST DUE starts from the GL cash total; its dues are queried with a null start
				// date and end at graceDate.
				cash = this.totalCash;
				
				arDue = this.findArTotalDueByDate(companyUnitId,null,this.graceDate);	
				
				soDue = this.findTotalDueSoByDate(companyUnitId,null,this.graceDate);
				
				apDue = this.findApTotalDueByDate(companyUnitId,null,this.graceDate);
				
				poDue = this.findTotalDuePoByDate(companyUnitId,null,this.graceDate);
								
				this.computeMoney(companyUnitId,cash,arDue,soDue,rBudget,apDue,poDue,eBudget,"PAST DUE",param);
				
				// The next column's cash is this column's cash plus AR and SO dues minus AP and PO
				// dues, without budgets; for example, 100 + 50 + 20 - 40 - 10 = 120. The sum
				// passes through a double, so it can carry binary rounding digits until
				// computeMoney rounds to two places.
				cash = new BigDecimal(cash.add(arDue).add(soDue).subtract(apDue).subtract(poDue).doubleValue());
				
				// GRACE covers graceDate up to the start of the current week.
				arDue = this.findArTotalDueByDate(companyUnitId,this.graceDate,this.startOfWeek);	
				
				soDue = this.findTotalDueSoByDate(companyUnitId,this.graceDate,this.startOfWeek);
				
				apDue = this.findApTotalDueByDate(companyUnitId,this.graceDate,this.startOfWeek);
				
				poDue = this.findTotalDuePoByDate(companyUnitId,this.graceDate,this.startOfWeek);
								
				this.computeMoney(companyUnitId,cash,arDue,soDue,rBudget,apDue,poDue,eBudget,"GRACE",param);
				
				// Weekly loop: each pass covers startDate to six days later, clipped to lastWeek,
				// and names its column the way computerColumns does.
				Date startDate = this.startOfWeek;
				Date endDate = null;
				
				// Two-digit day of month, so day 5 becomes 05 and the column reads W05_ followed
				// by the month name.
				DecimalFormat numberFormat = new DecimalFormat("00");
				numberFormat.setParseIntegerOnly(true);
				numberFormat.setMaximumIntegerDigits(2);
				numberFormat.setMinimumIntegerDigits(2);
				
				while(startDate.compareTo(this.lastWeek) <= 0){
					Calendar temp = Calendar.getInstance();
					temp.setTime(startDate);
					
					String monthName = MonthName.getInstance().getMonthName(startDate);
					int dayOfMonth = temp.get(Calendar.DAY_OF_MONTH);						
					
					String columnName = "W" + numberFormat.format(dayOfMonth) + "_" + monthName;
										
					temp.add(Calendar.DAY_OF_MONTH, 6);
					
					endDate = temp.getTime();
					
					// Clips the final week so it never runs past lastWeek.
					if (endDate.compareTo(this.lastWeek) > 0){
						endDate = this.lastWeek;
					}
					
					// Carries the previous column's cash and dues forward before the dues are
					// replaced with this week's.
					cash = new BigDecimal(cash.add(arDue).add(soDue).subtract(apDue).subtract(poDue).doubleValue());
					
					arDue = this.findArTotalDueByDate(companyUnitId,startDate,endDate);	
					
					soDue = this.findTotalDueSoByDate(companyUnitId,startDate,endDate);
					
					apDue = this.findApTotalDueByDate(companyUnitId,startDate,endDate);
					
					poDue = this.findTotalDuePoByDate(companyUnitId,startDate,endDate);
					
					// Maps a month code to a BigDecimal factor for the months the range touches;
					// null on a DB error, which skips both budget blocks for this column.
					TreeMap monthPercent = this.findAccountsBudgetByDate(startDate,endDate);
										
					// Skipped when there are no R accounts or no budget months, leaving rBudget
					// unchanged for this column.
					if (this.rAccount != null && this.rAccount.size() > 0 && monthPercent != null && monthPercent.keySet().size() > 0){
						Iterator iter = this.rAccount.keySet().iterator();
						while(iter.hasNext()){
							String accountNumber = (String)iter.next();
							String accountDescription = (String)this.rAccount.get(accountNumber);
							BigDecimal accountBudget = BigDecimal.ZERO;
							
							Iterator monthIter = monthPercent.keySet().iterator();
							while(monthIter.hasNext()){
								String month = (String)monthIter.next();
								BigDecimal percent = (BigDecimal)monthPercent.get(month);
								// This returns zero when no budget row exists. A DB error is
								// reported as a BizException.
								BigDecimal budget = this.getGlCashFlowBudgetPoByPk(accountNumber,companyUnitId,month);
								// Each month's budget times its factor is rounded to cents before
								// summing; for example, 1000.00 times 0.25 gives 250.00.
								accountBudget = accountBudget.add(budget.multiply(percent).setScale(2,BigDecimal.ROUND_HALF_UP));
							}
							
							TempAccountsCashFlow tempCashFlow = new TempAccountsCashFlow();
							tempCashFlow.setAmount(accountBudget);
							tempCashFlow.setColumnName(columnName);
							// The row name is the account number, a space, then the description;
							// the read-back at the end builds the same key.
							tempCashFlow.setRowName(accountNumber + " " + accountDescription);
							tempCashFlow.setCompanyUnitId(companyUnitId);
							tempCashFlow.setUser(this.getUserName());
							tempCashFlow.setMonthYear(this.monthYear);
							tempCashFlow.setGrace(new Integer(this.grace));
							tempCashFlow.setMethodParams(param);
							
							this.tempCfDao.addTempAccountsCashFlowPo(tempCashFlow);
														
							// rBudget is never reset, so it accumulates every R account amount
							// over all columns written so far, and each later AVAIL and END
							// includes the earlier budgets.
							rBudget = rBudget.add(accountBudget);   //later use it to calculate the "Available" value properly.
						}
					}
					
					// Same as the R block but for E accounts; their sum goes into eBudget, which
					// likewise keeps growing across columns.
					if (this.eAccount != null && this.eAccount.size() > 0 && monthPercent != null && monthPercent.keySet().size() > 0){
						Iterator iter = this.eAccount.keySet().iterator();
						while(iter.hasNext()){
							String accountNumber = (String)iter.next();
							String accountDescription = (String)this.eAccount.get(accountNumber);
							BigDecimal accountBudget = BigDecimal.ZERO;
							
							Iterator monthIter = monthPercent.keySet().iterator();
							while(monthIter.hasNext()){
								String month = (String)monthIter.next();
								BigDecimal percent = (BigDecimal)monthPercent.get(month);
								BigDecimal budget = this.getGlCashFlowBudgetPoByPk(accountNumber,companyUnitId,month);
								accountBudget = accountBudget.add(budget.multiply(percent).setScale(2,BigDecimal.ROUND_HALF_UP));
							}
							
							TempAccountsCashFlow tempCashFlow = new TempAccountsCashFlow();
							tempCashFlow.setAmount(accountBudget);
							tempCashFlow.setColumnName(columnName);
							tempCashFlow.setRowName(accountNumber + " " + accountDescription);
							tempCashFlow.setCompanyUnitId(companyUnitId);
							tempCashFlow.setUser(this.getUserName());
							tempCashFlow.setMonthYear(this.monthYear);
							tempCashFlow.setGrace(new Integer(this.grace));
							tempCashFlow.setMethodParams(param);
							
							this.tempCfDao.addTempAccountsCashFlowPo(tempCashFlow);
														
							eBudget = eBudget.add(accountBudget);
						}
					}										
										
					// Writes the nine summary rows for this week's column.
					this.computeMoney(companyUnitId,cash,arDue,soDue,rBudget,apDue,poDue,eBudget,columnName,param);
					
					// temp already sits six days past startDate, so one more day starts the next
					// week.
					temp.add(Calendar.DAY_OF_MONTH, 1);
					
					startDate = temp.getTime();
				}
				
				// Bound of the monthly loop: twelve months from now.
				Calendar temp = Calendar.getInstance();
				temp.add(Calendar.MONTH, 12);
				Date lastDate = temp.getTime();
				
				// The first month starts the day after lastWeek, which is the first of the third
				// month ahead; endOfMonth is that day plus one month minus one day, its last day.
				temp.setTime(this.lastWeek);
				temp.add(Calendar.DAY_OF_MONTH, 1);
				
				startDate = temp.getTime();
				
				temp.add(Calendar.MONTH, 1);
				temp.add(Calendar.DAY_OF_MONTH, -1);
				
				Date endOfMonth = temp.getTime();
				
				// Stops once a month's last day is no longer before lastDate.
				while(endOfMonth.compareTo(lastDate) < 0){
					
					// The column is named by the year code of endOfMonth; this local hides the
					// monthYear field only inside the loop, and the rows still get the field
					// through this.monthYear.
					String monthYear = MonthName.getInstance().getYearCode(endOfMonth);
					
					cash = new BigDecimal(cash.add(arDue).add(soDue).subtract(apDue).subtract(poDue).doubleValue());
					
					arDue = this.findArTotalDueByDate(companyUnitId,startDate,endOfMonth);						
					
					soDue = this.findTotalDueSoByDate(companyUnitId,startDate,endOfMonth);
					
					apDue = this.findApTotalDueByDate(companyUnitId,startDate,endOfMonth);
					
					poDue = this.findTotalDuePoByDate(companyUnitId,startDate,endOfMonth);
					
					TreeMap monthPercent = this.findAccountsBudgetByDate(startDate,endOfMonth);					
					
					if (this.rAccount != null && this.rAccount.size() > 0 && monthPercent != null && monthPercent.keySet().size() > 0){
						Iterator iter = this.rAccount.keySet().iterator();
						while(iter.hasNext()){
							String accountNumber = (String)iter.next();
							String accountDescription = (String)this.rAccount.get(accountNumber);
							BigDecimal accountBudget = BigDecimal.ZERO;
							
							Iterator monthIter = monthPercent.keySet().iterator();
							while(monthIter.hasNext()){
								String month = (String)monthIter.next();
								BigDecimal percent = (BigDecimal)monthPercent.get(month);
								BigDecimal budget = this.getGlCashFlowBudgetPoByPk(accountNumber,companyUnitId,month);
								accountBudget = accountBudget.add(budget.multiply(percent).setScale(2,BigDecimal.ROUND_HALF_UP));
							}
							
							TempAccountsCashFlow tempCashFlow = new TempAccountsCashFlow();
							tempCashFlow.setAmount(accountBudget);
							tempCashFlow.setColumnName(monthYear);
							tempCashFlow.setRowName(accountNumber + " " + accountDescription);
							tempCashFlow.setCompanyUnitId(companyUnitId);
							tempCashFlow.setUser(this.getUserName());
							tempCashFlow.setMonthYear(this.monthYear);
							tempCashFlow.setGrace(new Integer(this.grace));
							tempCashFlow.setMethodParams(param);
							
							this.tempCfDao.addTempAccountsCashFlowPo(tempCashFlow);
														
							rBudget = rBudget.add(accountBudget);
						}
					}
					
					if (this.eAccount != null && this.eAccount.size() > 0 && monthPercent != null && monthPercent.keySet().size() > 0){
						Iterator iter = this.eAccount.keySet().iterator();
						while(iter.hasNext()){
							String accountNumber = (String)iter.next();
							String accountDescription = (String)this.eAccount.get(accountNumber);
							BigDecimal accountBudget = BigDecimal.ZERO;
							
							Iterator monthIter = monthPercent.keySet().iterator();
							while(monthIter.hasNext()){
								String month = (String)monthIter.next();
								BigDecimal percent = (BigDecimal)monthPercent.get(month);
								BigDecimal budget = this.getGlCashFlowBudgetPoByPk(accountNumber,companyUnitId,month);
								accountBudget = accountBudget.add(budget.multiply(percent).setScale(2,BigDecimal.ROUND_HALF_UP));
							}
							
							TempAccountsCashFlow tempCashFlow = new TempAccountsCashFlow();
							tempCashFlow.setAmount(accountBudget);
							tempCashFlow.setColumnName(monthYear);
							tempCashFlow.setRowName(accountNumber + " " + accountDescription);
							tempCashFlow.setCompanyUnitId(companyUnitId);
							tempCashFlow.setUser(this.getUserName());
							tempCashFlow.setMonthYear(this.monthYear);
							tempCashFlow.setGrace(new Integer(this.grace));
							tempCashFlow.setMethodParams(param);
							
							this.tempCfDao.addTempAccountsCashFlowPo(tempCashFlow);
														
							eBudget = eBudget.add(accountBudget);
						}
					}
					
					this.computeMoney(companyUnitId,cash,arDue,soDue,rBudget,apDue,poDue,eBudget,monthYear,param);
					
					// Steps from the previous start rather than from endOfMonth, so every start
					// stays on day 1 of its month.
					temp.setTime(startDate);
					temp.add(Calendar.MONTH, 1);
					
					startDate = temp.getTime();
					
					temp.add(Calendar.MONTH, 1);
					temp.add(Calendar.DAY_OF_MONTH, -1);
					
					endOfMonth = temp.getTime();					
				}
			}			
			
			// Read-back runs in both branches; each call returns null if its DB read fails.
			result.setAr(this.findTempAccountsCashFlow(companyUnitId,"AR"));			
			
			result.setOpenSo(this.findTempAccountsCashFlow(companyUnitId,"SO"));
			
			result.setCashEndPosition(this.findTempAccountsCashFlow(companyUnitId,"END"));
			
			result.setCashPosition(this.findTempAccountsCashFlow(companyUnitId,"CASH"));
			
			result.setTotalCashAvailiable(this.findTempAccountsCashFlow(companyUnitId,"AVAIL"));
			
			result.setTotalPayOut(this.findTempAccountsCashFlow(companyUnitId,"PAY"));
			
			result.setTotalReceipts(this.findTempAccountsCashFlow(companyUnitId,"RECEIPTS"));
			
			result.setAp(this.findTempAccountsCashFlow(companyUnitId,"AP"));
			
			result.setOpenPos(this.findTempAccountsCashFlow(companyUnitId,"PO"));
			
			
			// Per-account rows are read with the same number-plus-description key used when they
			// were written, and are stored under that key.
			TreeMap rAccountResult = new TreeMap();
			
			TreeMap eAccountResult = new TreeMap();
			
			if (this.rAccount != null && this.rAccount.size() > 0){
				Iterator iter = this.rAccount.keySet().iterator();
				while(iter.hasNext()){
					String rAccountNumber = (String)iter.next();
					String accountDescription = (String)this.rAccount.get(rAccountNumber);
					TreeMap value = this.findTempAccountsCashFlow(companyUnitId,rAccountNumber + " " + accountDescription);
					rAccountResult.put(rAccountNumber + " " + accountDescription,value);
				}
			}
			
			if (this.eAccount != null && this.eAccount.size() > 0){
				Iterator iter = this.eAccount.keySet().iterator();
				while(iter.hasNext()){
					String eAccountNumber = (String)iter.next();
					String accountDescription = (String)this.eAccount.get(eAccountNumber);
					TreeMap value = this.findTempAccountsCashFlow(companyUnitId,eAccountNumber + " " + accountDescription);
					eAccountResult.put(eAccountNumber + " " + accountDescription,value);
				}
			}
			
			result.setEAccounts(eAccountResult);
			
			result.setRAccounts(rAccountResult);
		}
		catch(DBAccessException ex){
			throw new BizException("BALANCE_SHEET",BIZReason.FIND_BALANCE_SHEET_ERROR);
		}
		
		return result;
	}
	
	/**
	 * Writes nine summary rows for one column, each stamped with user, company unit, month-year
	 * code, grace and param, with amounts passed through a double and rounded to two places
	 * HALF_UP. With cash 100, AR 50, SO 20, rBudget 30, AP 40, PO 10 and eBudget 5, this gives
	 * RECEIPTS 70, AVAIL 200, PAY -55 and END 145; before rounding, END equals AVAIL plus PAY.
	 */
	private void computeMoney(String companyUnitId,
							  BigDecimal cash,
							  BigDecimal arDue,
							  BigDecimal soDue,
							  BigDecimal rBudget,
							  BigDecimal apDue,
							  BigDecimal poDue,
							  BigDecimal eBudget,
							  String column,
							  String param) throws DBAccessException
	{
		TempAccountsCashFlow graceOne = new TempAccountsCashFlow();
		graceOne.setAmount(new BigDecimal(cash.doubleValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
		graceOne.setColumnName(column);
		graceOne.setRowName("CASH");
		graceOne.setCompanyUnitId(companyUnitId);
		graceOne.setUser(this.getUserName());
		graceOne.setMonthYear(this.monthYear);
		graceOne.setGrace(new Integer(this.grace));
		graceOne.setMethodParams(param);
		this.tempCfDao.addTempAccountsCashFlowPo(graceOne);
		
		TempAccountsCashFlow graceTwo = new TempAccountsCashFlow();
		graceTwo.setAmount(new BigDecimal(arDue.doubleValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
		graceTwo.setColumnName(column);
		graceTwo.setRowName("AR");
		graceTwo.setCompanyUnitId(companyUnitId);
		graceTwo.setUser(this.getUserName());
		graceTwo.setMonthYear(this.monthYear);
		graceTwo.setGrace(new Integer(this.grace));
		graceTwo.setMethodParams(param);
		this.tempCfDao.addTempAccountsCashFlowPo(graceTwo);
		
		TempAccountsCashFlow graceTree = new TempAccountsCashFlow();
		graceTree.setAmount(new BigDecimal(soDue.doubleValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
		graceTree.setColumnName(column);
		graceTree.setRowName("SO");
		graceTree.setCompanyUnitId(companyUnitId);
		graceTree.setUser(this.getUserName());
		graceTree.setMonthYear(this.monthYear);
		graceTree.setGrace(new Integer(this.grace));
		graceTree.setMethodParams(param);
		this.tempCfDao.addTempAccountsCashFlowPo(graceTree);
		
		TempAccountsCashFlow graceFour = new TempAccountsCashFlow();
		// RECEIPTS is AR plus SO only, without cash or budgets.
		graceFour.setAmount(new BigDecimal(soDue.add(arDue).doubleValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
		graceFour.setColumnName(column);
		graceFour.setRowName("RECEIPTS");
		graceFour.setCompanyUnitId(companyUnitId);
		graceFour.setUser(this.getUserName());
		graceFour.setMonthYear(this.monthYear);
		graceFour.setGrace(new Integer(this.grace));
		graceFour.setMethodParams(param);
		this.tempCfDao.addTempAccountsCashFlowPo(graceFour);
		
		TempAccountsCashFlow graceFive = new TempAccountsCashFlow();
		// AVAIL adds the column's opening cash and the accumulated R budget to the receipts.
		graceFive.setAmount(new BigDecimal(soDue.add(arDue).add(cash).add(rBudget).doubleValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
		graceFive.setColumnName(column);
		graceFive.setRowName("AVAIL");
		graceFive.setCompanyUnitId(companyUnitId);
		graceFive.setUser(this.getUserName());
		graceFive.setMonthYear(this.monthYear);
		graceFive.setGrace(new Integer(this.grace));
		graceFive.setMethodParams(param);
		this.tempCfDao.addTempAccountsCashFlowPo(graceFive);
		
		TempAccountsCashFlow graceSix = new TempAccountsCashFlow();
		graceSix.setAmount(new BigDecimal(apDue.doubleValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
		graceSix.setColumnName(column);
		graceSix.setRowName("AP");
		graceSix.setCompanyUnitId(companyUnitId);
		graceSix.setUser(this.getUserName());
		graceSix.setMonthYear(this.monthYear);
		graceSix.setGrace(new Integer(this.grace));
		graceSix.setMethodParams(param);
		this.tempCfDao.addTempAccountsCashFlowPo(graceSix);
		
		TempAccountsCashFlow graceSeven = new TempAccountsCashFlow();
		graceSeven.setAmount(new BigDecimal(poDue.doubleValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
		graceSeven.setColumnName(column);
		graceSeven.setRowName("PO");
		graceSeven.setCompanyUnitId(companyUnitId);
		graceSeven.setUser(this.getUserName());
		graceSeven.setMonthYear(this.monthYear);
		graceSeven.setGrace(new Integer(this.grace));
		graceSeven.setMethodParams(param);
		this.tempCfDao.addTempAccountsCashFlowPo(graceSeven);
		
		TempAccountsCashFlow graceEight = new TempAccountsCashFlow();
		// PAY is stored as a negative: AP, PO and the accumulated E budget, negated.
		graceEight.setAmount(new BigDecimal(poDue.add(apDue).add(eBudget).negate().doubleValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
		graceEight.setColumnName(column);
		graceEight.setRowName("PAY");
		graceEight.setCompanyUnitId(companyUnitId);
		graceEight.setUser(this.getUserName());
		graceEight.setMonthYear(this.monthYear);
		graceEight.setGrace(new Integer(this.grace));
		graceEight.setMethodParams(param);
		this.tempCfDao.addTempAccountsCashFlowPo(graceEight);
		
		TempAccountsCashFlow graceNine = new TempAccountsCashFlow();
		// END is the opening cash plus all inflows and the R budget, minus all outflows and the E
		// budget.
		graceNine.setAmount(new BigDecimal(cash.add(arDue).add(soDue).add(rBudget).subtract(apDue).subtract(poDue).subtract(eBudget).doubleValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
		graceNine.setColumnName(column);
		graceNine.setRowName("END");
		graceNine.setCompanyUnitId(companyUnitId);
		graceNine.setUser(this.getUserName());
		graceNine.setMonthYear(this.monthYear);
		graceNine.setGrace(new Integer(this.grace));
		graceNine.setMethodParams(param);
		this.tempCfDao.addTempAccountsCashFlowPo(graceNine);
	}
	
	/**
	 * Find all the accounts which need to update.
	 * 
	 * @return Account and Account types
	 * @throws BizException
	 */
	private TreeMap findAccountsNeedToUpdate(String companyUnitId) throws BizException
	{
		// A DB failure yields null, which execute then passes on to updateAccountType.
		try{
			return this.budgetDao.findAccountsNeedToUpdate(companyUnitId); 
		}
		catch(DBAccessException ex){
			return null;
		}
		
	}
	
	/**
	 * Runs the same update as execute, but passes null as the company unit id.
	 */
	private void updateAccountType(TreeMap accountAndType) throws DBAccessException
	{
		this.budgetDao.updateAccountType(accountAndType,null);
	}
	
	private BigDecimal getCashTotal(String monthYear,String companyUnitId) throws BizException
	{
		// Turns a DB failure into a BizException, so the constructor fails when the cash total
		// cannot be read.
		try{
			return this.glDao.getCashTotal(monthYear,companyUnitId);
		}
		catch(DBAccessException ex){
			throw new BizException("BALANCE_SHEET",BIZReason.FIND_BALANCE_SHEET_ERROR);
		}
	}	
	
	/**
	 * Builds the column list in the order execute writes it: PAST DUE, GRACE, one W column per
	 * seven days from startOfWeek through lastWeek, then one column per month until a month's last
	 * day reaches twelve months from now. It uses the same stepping and name formats as the loops
	 * in execute.
	 */
	private void computerColumns()
	{
		DecimalFormat numberFormat = new DecimalFormat("00");
		numberFormat.setParseIntegerOnly(true);
		numberFormat.setMaximumIntegerDigits(2);
		numberFormat.setMinimumIntegerDigits(2);
		
		this.columns.add("PAST DUE");
		this.columns.add("GRACE");
				
		Date startDate = this.startOfWeek;
				
		while(startDate.compareTo(this.lastWeek) <= 0){
			Calendar temp = Calendar.getInstance();
			temp.setTime(startDate);
			
			String monthName = MonthName.getInstance().getMonthName(startDate);
			int dayOfMonth = temp.get(Calendar.DAY_OF_MONTH);						
			
			String columnName = "W" + numberFormat.format(dayOfMonth) + "_" + monthName;	
			
			this.columns.add(columnName);
			
			// A seven-day step here matches the six-plus-one step in execute.
			temp.add(Calendar.DAY_OF_MONTH, 7);
			
			startDate = temp.getTime();
		}
		
		Calendar temp = Calendar.getInstance();
		temp.add(Calendar.MONTH, 12);
		Date lastDate = temp.getTime();
		
		temp.setTime(this.lastWeek);
		temp.add(Calendar.DAY_OF_MONTH, 1);
		
		startDate = temp.getTime();
		
		temp.add(Calendar.MONTH, 1);
		temp.add(Calendar.DAY_OF_MONTH, -1);
		
		Date endOfMonth = temp.getTime();
		
		while(endOfMonth.compareTo(lastDate) < 0){
			
			String monthYear = MonthName.getInstance().getYearCode(endOfMonth);
			
			this.columns.add(monthYear);
			
			temp.setTime(startDate);
			temp.add(Calendar.MONTH, 1);
			
			startDate = temp.getTime();
			
			temp.add(Calendar.MONTH, 1);
			temp.add(Calendar.DAY_OF_MONTH, -1);
			
			endOfMonth = temp.getTime();					
		}
	}
	
	/**
	 * Each of the four due-total finders below reports a DB error as a BizException.
	 */
	private BigDecimal findArTotalDueByDate(String companyUnitId,Date fromDate, Date toDate) throws BizException
	{
		try{
			return this.arDao.findArTotalDueByDate(companyUnitId,fromDate, toDate);
		}
		catch(DBAccessException ex){
			throw new BizException("BALANCE_SHEET",BIZReason.FIND_BALANCE_SHEET_ERROR);
		}		
	}
	
	private BigDecimal findTotalDueSoByDate(String companyUnitId,Date fromDate, Date toDate) throws BizException
	{
		// Passes fromDate and toDate to the DAO unchanged, including the null start used for PAST
		// DUE.
		try{
			return this.soDao.findTotalDueSoByDate(companyUnitId,fromDate, toDate);
		}
		catch(DBAccessException ex){
			throw new BizException("BALANCE_SHEET",BIZReason.FIND_BALANCE_SHEET_ERROR);
		}		
	}
	
	private BigDecimal findApTotalDueByDate(String companyUnitId,Date fromDate, Date toDate) throws BizException
	{
		try{
			return this.apDao.findApTotalDueByDate(companyUnitId,fromDate, toDate);
		}
		catch(DBAccessException ex){
			throw new BizException("BALANCE_SHEET",BIZReason.FIND_BALANCE_SHEET_ERROR);
		}		
	}
	
	private BigDecimal findTotalDuePoByDate(String companyUnitId,Date fromDate, Date toDate) throws BizException
	{
		try{
			return this.poDao.findTotalDuePoByDate(companyUnitId,fromDate, toDate);
		}
		catch(DBAccessException ex){
			throw new BizException("BALANCE_SHEET",BIZReason.FIND_BALANCE_SHEET_ERROR);
		}		
	}	

	private TreeMap findTempAccountsCashFlow(String companyUnitId,String rowName) throws BizException
	{
		// Returns null on a DB failure, so the result setters can receive null.
		try{
			return this.tempCfDao.findTempAccountsCashFlow(companyUnitId,rowName,this.getUserName());
		}
		catch(DBAccessException ex){
			return null;
		}		
	}
	
	private TreeMap findAccountsBudgetByDate(Date fromDate, Date toDate) throws BizException
	{
		// Null on a DB failure; execute then writes no account budget rows for that column.
		try{
			return this.budgetDao.findAccountsBudgetByDate(fromDate, toDate);
		}
		catch(DBAccessException ex){
			return null;
		}
	}
	
	private TreeMap findAccountsShowInCashFlowReport(String accountsTypeLike,String companyUnitId) throws BizException
	{
		// Null on a DB failure; execute treats null as having no accounts of that type.
		try{
			return this.budgetDao.findAccountsShowInCashFlowReport(accountsTypeLike,companyUnitId);
		}
		catch(DBAccessException ex){
			return null;
		}
	}	
	
	private BigDecimal getGlCashFlowBudgetPoByPk(String accountNumber,String companyUnitId,String monthYear) throws BizException
	{
		try{
			AccountMonthPK pk = new AccountMonthPK(accountNumber,companyUnitId,monthYear);			
			GlCashFlowBudget budget = this.budgetDao.getGlCashFlowBudgetPoByPk(pk);
			// A missing budget row counts as zero, so an account without a budget still gets a row
			// of 0.00 in each column that has budget months.
			if (budget == null){
				return BigDecimal.ZERO;
			}
			else{
				return budget.getBudget();
			}
									
		}
		catch(DBAccessException ex){
			throw new BizException("BALANCE_SHEET",BIZReason.FIND_BALANCE_SHEET_ERROR);
		}
	}
}
