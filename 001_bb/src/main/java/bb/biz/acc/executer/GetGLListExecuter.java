/*
 * Builds a cash or bank style journal for one account and company unit over a month range, grouped
 * by GL month and then by day. execute takes the closed balance of the period before fMonthYear as
 * the opening balance, loads entries through the abstract findAllBankOrCashGLByDate, then walks
 * each month and each day in it, carrying one running balance across entries, days and months.
 * Months and days without entries are skipped using isPeriodHasGL and isDateHasGL. The result
 * holds per-month totals and per-day detail, both keyed by monthYear in iteration order.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.access.dao.AccountFiscalYearSettingsDao;
import bb.access.dao.AccountGLDao;
import bb.access.po.FiscalYearSettings;
import bb.access.po.GlClosed;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.AccountMonthPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant.DebitOrCredit;
import bb.common.DBAccessException;
import bb.common.GLInfoByPeriodResult;
import bb.common.GlBalanceInfoResult;
import bb.common.GlMonthVO;
import bb.common.JounalEntryListResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 获取指定会计年份内每个会计期间的现金银行日记账
 */
public abstract class GetGLListExecuter extends Executer {
	
	private String accountNumber = "";
	private String companyUnitId="";
	private String fMonthYear = "";
	private String tMonthYear = "";
	private AccountGLDao glDao = null;
	private AccountChartDao acctDao = null;
	private AccountFiscalYearSettingsDao fyDao = null;
	/**
	 * Set in execute from the fiscal year containing the range start, and used as the start of
	 * every month's year-to-date totals.
	 */
	private Date fyStartDate = null;
	
	/**
	 * When false, each day's totals row is replaced by an empty entry before it becomes the day's
	 * map key.
	 */
	private boolean showDailyTotal = false;
	/**
	 * Chooses between expanding entries by their counter accounts (true) and attaching a single
	 * relevant-account string (false).
	 */
	private boolean dailyReport = true;
	private boolean showOriginal = false;
	
	/**
	 * Empty and never reassigned here, so the year-to-date queries always receive "".
	 */
	String customerId = "";
	
	public GetGLListExecuter(
			String accountNumber,
			String companyUnitId,
			String fMonthYear, 
			String tMonthYear,
			boolean showDailyTotal,
			boolean dailyReport,
			boolean showOriginal,
			BB2Account account) throws BizException {
		super(account);
		append(new NotEmptyStringChecker("ACCOUNT_NUMBER", accountNumber)).
		append(new NotEmptyStringChecker("COMPANY_UNIT_ID", companyUnitId));
		this.accountNumber = accountNumber;
		this.companyUnitId = companyUnitId;
		this.fMonthYear = fMonthYear;
		this.tMonthYear = tMonthYear;
		this.glDao = new AccountGLDao(this.getAccount());
		this.acctDao = new AccountChartDao(this.getAccount());
		this.fyDao = new AccountFiscalYearSettingsDao(this.getAccount());
		this.showDailyTotal = showDailyTotal;
		this.dailyReport = dailyReport;
		this.showOriginal = showOriginal;
	}
	
	/**
	 * 日记账
	 */
	@Override
	public Object execute() throws BizException {
		try{
			GLInfoByPeriodResult result = new GLInfoByPeriodResult();
			result.setShowOriginal(this.showOriginal);
			BigDecimal beginBalance = BigDecimal.ZERO;
			// A null monthYear or a missing closed record both leave the opening balance at zero.
			String monthYear = glDao.getLastMonthYearMonth(fMonthYear);
			GlClosed glClosed = new GlClosed();
			if(monthYear!=null){
				AccountMonthPK pk = new AccountMonthPK();
				pk.setAccountNumber(accountNumber);
				pk.setCompanyUnitId(companyUnitId);
				pk.setMonth(monthYear);
				glClosed = glDao.getGlClosedPoByPk(pk);
				if(glClosed!=null){
					beginBalance = glClosed.getAmount(); //指定期间的期初额 = 这个期间的上一期的期末余额
				}
			}
			String debitOrCredit = acctDao.getDCByAccountNumber(accountNumber);
			// A negative opening balance flips the direction from the account's normal side, and
			// zero is reported as EQUITY; only the absolute value is stored. Example: a DEBIT
			// account closing at -50 gives direction CREDIT and begin balance 50. If the account
			// side is neither DEBIT nor CREDIT, a negative balance sets no direction.
			if(beginBalance.compareTo(BigDecimal.ZERO) < 0){
				if(debitOrCredit.trim().equalsIgnoreCase(DebitOrCredit.CREDIT)){
					result.setDebitOrCredit(DebitOrCredit.DEBIT);
				}else if(debitOrCredit.trim().equalsIgnoreCase(DebitOrCredit.DEBIT)){
					result.setDebitOrCredit(DebitOrCredit.CREDIT);
				}
			}else if(beginBalance.compareTo(BigDecimal.ZERO) == 0){
				result.setDebitOrCredit(DebitOrCredit.EQUITY);
			}else{
				result.setDebitOrCredit(debitOrCredit); 
			}
			result.setBeginBalance(beginBalance.abs());//期初额
			Date fromDate = glDao.getMonthDate(fMonthYear, false);
			Date toDate = glDao.getMonthDate(tMonthYear, true);
			List<GlMonthVO> glMonths = glDao.getAllGlMonthByDate(fromDate, toDate);
			// Only the fiscal year of fromDate is looked up, so every month uses the same year
			// start.
			FiscalYearSettings fy =fyDao.getFiscalYearSettingsPo(fromDate);
			fyStartDate = fy.getStartDate();
			
			Collection<JounalEntryListResult> jounalList = findAllBankOrCashGLByDate();
			
			// No entries returns null rather than an empty result, so callers must handle null.
			if(jounalList.size() <= 0){
				return null;
			}
			
			Map<String, GlBalanceInfoResult> periodBalance = new LinkedHashMap<String, GlBalanceInfoResult>();
			Map<String, Map<JounalEntryListResult,Collection<JounalEntryListResult>>> detailList = new LinkedHashMap<String, Map<JounalEntryListResult,Collection<JounalEntryListResult>>>();
			Iterator it=glMonths.iterator();
			// Declared outside the month loop; each month reads them from its last processed day.
			BigDecimal monthBalance = BigDecimal.ZERO,monthCreditAmount,monthDebitAmount;
			String monthDebitOrCredit = "";
			while(it.hasNext()){
				monthCreditAmount = BigDecimal.ZERO;
				monthDebitAmount = BigDecimal.ZERO;
				GlMonthVO glMonth = (GlMonthVO)it.next();
				
				// Months with no entries get no key in either map.
				if(!isPeriodHasGL(glMonth.getStartMonth(), glMonth.getEndMonth(), jounalList))
					continue;
				
				Map<JounalEntryListResult,Collection<JounalEntryListResult>> dailyList = new LinkedHashMap<JounalEntryListResult,Collection<JounalEntryListResult>>();
				GlBalanceInfoResult balanceInfoResult = new GlBalanceInfoResult ();
				Date startDate = glMonth.getStartMonth();
				// toDate is reused as the current month's end for the year-to-date queries below.
				toDate = glMonth.getEndMonth();
				while(startDate.compareTo(glMonth.getEndMonth()) <= 0){
					
					if(!isDateHasGL(startDate, jounalList)){
						startDate = BB2Util.getDateAfter(startDate, 1, 6);
						continue;
					}
					
					JounalEntryListResult dailyTotal = new JounalEntryListResult();
					Collection<JounalEntryListResult> dailyDetail = new LinkedList<JounalEntryListResult>();
					BigDecimal dailyBalance = BigDecimal.ZERO;
					BigDecimal dailyCreditAmount = BigDecimal.ZERO;
					BigDecimal dailyDebitAmount = BigDecimal.ZERO;
					String dailyDebitOrCredit = "";
					// The whole entry list is scanned once for every day that has entries.
					Iterator iter = jounalList.iterator();
					
					while(iter.hasNext()){
						JounalEntryListResult enter = (JounalEntryListResult)iter.next();
						if(BB2Util.compareDateWithoutTime(enter.getTransactionDate(), startDate)==0){
							// Null amounts count as zero in the balance; the raw getCreditAmount
							// is still checked below to tell the entry's side.
							BigDecimal debitAmount = enter.getDebitAmount()==null ? BigDecimal.ZERO : enter.getDebitAmount();
							BigDecimal creditAmount = enter.getCreditAmount()==null ? BigDecimal.ZERO : enter.getCreditAmount();

							//结余金额
							if(debitOrCredit.trim().equalsIgnoreCase(DebitOrCredit.DEBIT))
								beginBalance = beginBalance.add(debitAmount).subtract(creditAmount);
							else
								beginBalance = beginBalance.add(creditAmount).subtract(debitAmount);
							
							// beginBalance is signed and keeps running across days and months.
							// Example: on a DEBIT account with opening 100, a debit of 30 gives
							// 130; a later credit of 200 gives -70, stored as 70 with direction
							// CREDIT.
							enter.setBalance(beginBalance);
							
							if(enter.getBalance().compareTo(BigDecimal.ZERO) < 0){
								if(debitOrCredit.trim().equalsIgnoreCase(DebitOrCredit.CREDIT)){
									enter.setDebitOrCredit(DebitOrCredit.DEBIT);
								}else if(debitOrCredit.trim().equalsIgnoreCase(DebitOrCredit.DEBIT)){
									enter.setDebitOrCredit(DebitOrCredit.CREDIT);
								}
								
								enter.setBalance(enter.getBalance().abs());
							}else if(enter.getBalance().compareTo(BigDecimal.ZERO) == 0){
								enter.setDebitOrCredit(DebitOrCredit.EQUITY);
							}else{
								enter.setDebitOrCredit(debitOrCredit); //余额方向是和科目方向一致
							}
							
							// A null credit amount marks a debit-side entry: dc then selects the
							// credit side (the counter accounts) and someSideDc the entry's own
							// side.
							String dc = DebitOrCredit.DEBIT;
							String someSideDc = DebitOrCredit.CREDIT;
							
							if(enter.getCreditAmount() == null){
								dc = DebitOrCredit.CREDIT;
								someSideDc = DebitOrCredit.DEBIT;
							}
							
							//日统计
							dailyCreditAmount = dailyCreditAmount.add(creditAmount);
							dailyDebitAmount = dailyDebitAmount.add(debitAmount);
							// The day's balance and direction are those of its last entry, so the
							// totals row shows the closing figures.
							dailyBalance = enter.getBalance();
							dailyDebitOrCredit = enter.getDebitOrCredit();
							
							if(dailyReport){
								// Counter-side lines give the accounts to show, and own-side lines
								// decide how the entry is presented.
								Collection<Object[]> relevantAccounts = glDao.getRelevantAccountNumber(enter.getTransactionNumber(), dc, true);
								Collection<Object[]> someSideAccounts = glDao.getRelevantAccountNumber(enter.getTransactionNumber(), someSideDc, true);
								Iterator itr = relevantAccounts.iterator();
								// With several own-side lines, only the first counter account is
								// attached to the original entry. With exactly one, the entry is
								// split into one row per counter account, carrying that account's
								// amount on the entry's side. Example: cash debit 100 against
								// credits of 60 and 40 gives two rows of 60 and 40, each with the
								// balance after the full 100. With no own-side line, the entry is
								// not added to the day.
								if(someSideAccounts.size() > 1){
									if(itr.hasNext()){
										Object[] o = (Object[])itr.next();
										String accountNumber = (String)o[0];
										String description = (String)o[1];
										enter.setRelevantAccount(accountNumber);
										enter.setRelevantAccountDescription(description);
										
										dailyDetail.add(enter);
									}
								}else if(someSideAccounts.size() == 1){
									while(itr.hasNext()){
										Object[] o = (Object[])itr.next();
										String accountNumber = (String)o[0];
										String description = (String)o[1];
										BigDecimal amount = (BigDecimal)o[2];
										
										JounalEntryListResult newEnter = new JounalEntryListResult();
										newEnter.setTransactionNumber(enter.getTransactionNumber());
										newEnter.setCategoryId(enter.getCategoryId());
										newEnter.setCategorySequence(enter.getCategorySequence());
										newEnter.setTransactionDate(enter.getTransactionDate());
										newEnter.setDescription(enter.getDescription());
										newEnter.setDebitOrCredit(enter.getDebitOrCredit());
										newEnter.setCreditAmount(enter.getCreditAmount());
										newEnter.setDebitAmount(enter.getDebitAmount());
										newEnter.setBalance(enter.getBalance());
										newEnter.setExchange(enter.getExchange());
										newEnter.setOriginalCreditAmount(enter.getOriginalCreditAmount());
										newEnter.setOriginalDebitAmount(enter.getOriginalDebitAmount());
										if(enter.getCreditAmount() == null){
											newEnter.setDebitAmount(amount);  //借方金额
											newEnter.setCreditAmount(null);
										}else{
											newEnter.setCreditAmount(amount);
											newEnter.setDebitAmount(null);
										}
										newEnter.setRelevantAccount(accountNumber);
										newEnter.setRelevantAccountDescription(description);
										
										dailyDetail.add(newEnter);
									}
								}
							}
							else{
								enter.setRelevantAccount(glDao.getRelevantAccountNumber(enter.getTransactionNumber(), dc));
								dailyDetail.add(enter);
							}
							
						}
					}
					dailyTotal.setBalance(dailyBalance);
					dailyTotal.setCreditAmount(dailyCreditAmount);
					dailyTotal.setDebitAmount(dailyDebitAmount);
					dailyTotal.setDebitOrCredit(dailyDebitOrCredit);
					
					// Month figures are overwritten by each day, so they end up holding the last
					// day's values.
					monthBalance = dailyTotal.getBalance();
					monthCreditAmount = monthCreditAmount.add(dailyCreditAmount);
					monthDebitAmount = monthDebitAmount.add(dailyDebitAmount);
					monthDebitOrCredit = dailyTotal.getDebitOrCredit();
					if(!showDailyTotal)
						dailyTotal = new JounalEntryListResult();
					dailyList.put(dailyTotal, dailyDetail);
					
					startDate = BB2Util.getDateAfter(startDate, 1, 6);
				}
				//以上为日列表内容
				AccountMonthPK monthPk = new AccountMonthPK();
				monthPk.setAccountNumber(accountNumber);
				monthPk.setCompanyUnitId(companyUnitId);
				monthPk.setMonth(glMonth.getMonthYear());
				glClosed = glDao.getGlClosedPoByPk(monthPk);
				
				detailList.put(glMonth.getMonthYear(), dailyList);
				
				balanceInfoResult.setPeriodDebitAmount(monthDebitAmount);
				balanceInfoResult.setPeriodCreditAmount(monthCreditAmount);
				balanceInfoResult.setPeriodDC(monthDebitOrCredit);
				balanceInfoResult.setPeriodBalance(monthBalance);
				// Year debit and credit totals are queried from the fiscal year start to the month
				// end, while the year balance and direction are copied from the month's closing
				// figures.
				balanceInfoResult.setYearDebitAmount(glDao.getDebitOrCreditTotalByDate(fyStartDate, toDate, accountNumber ,companyUnitId ,true, customerId));
				balanceInfoResult.setYearCreditAmount(glDao.getDebitOrCreditTotalByDate(fyStartDate, toDate, accountNumber ,companyUnitId ,false, customerId));
				balanceInfoResult.setYearDC(monthDebitOrCredit);
				balanceInfoResult.setYearBalance(monthBalance);
				periodBalance.put(glMonth.getMonthYear(), balanceInfoResult);
			}
			//以上为期列表内容
			result.setPeriodBalance(periodBalance);
			result.setDailyList(detailList);
			return result;
		}catch(DBAccessException e){
			// Only database errors are mapped to a BizException here.
			throw new BizException("ACCOUNT_SETTING",BIZReason.FIND_DB_ERROR);
		}
	}
	
	/**
	 * Subclasses supply the entries. execute reads each entry's transaction date, amounts and
	 * transaction number, and writes the balance, direction and relevant account back onto it.
	 */
	abstract Collection<JounalEntryListResult> findAllBankOrCashGLByDate()
		throws BizException;
	
	/**
	 * Both ends are inclusive and compared with full timestamps, unlike isDateHasGL, which ignores
	 * time.
	 */
	public boolean isPeriodHasGL(Date fromDate, Date toDate, Collection<JounalEntryListResult> journalList){
		boolean isPeriodHasGL = false;
		Iterator it = journalList.iterator();
		while(it.hasNext()){
			JounalEntryListResult result = (JounalEntryListResult)it.next();
			if(result.getTransactionDate().compareTo(toDate) <= 0 && 
					result.getTransactionDate().compareTo(fromDate) >=0 ){
				isPeriodHasGL = true;
				break;
			}
		}
		return isPeriodHasGL;
	}
	
	/**
	 * Matches on calendar date only, so an entry at any time of that day counts.
	 */
	public boolean isDateHasGL(Date date, Collection<JounalEntryListResult> journalList){
		boolean isDateHasGL = false;
		Iterator it = journalList.iterator();
		while(it.hasNext()){
			JounalEntryListResult result = (JounalEntryListResult)it.next();
			if(BB2Util.compareDateWithoutTime(result.getTransactionDate(), date) == 0){
				isDateHasGL = true;
				break;
			}
		}
		return isDateHasGL;
	}
}
