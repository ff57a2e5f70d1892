/*
 * Validates a requested change to one fiscal year's settings while the executer is built, then in
 * execute() deletes the GL months in the year's date range, saves the settings and, when flagged,
 * moves the transaction lock date to the year end. The constructor checks the date range against
 * neighbouring years and checks the stored status against the requested one. It also stops a
 * change of accounting-period mode once the year is in use, and checks each accounting period. On
 * a status change the constructor sets every period's status, and permanent closing needs
 * backed-up reports for each GL month and company unit. The updateLockDate field carries the
 * constructor's decision into execute().
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountFiscalYearSettingsDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.CompanyUnitDao;
import bb.access.po.FiscalYearSettings;
import bb.access.po.GeneralLedgerSettings;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.AccountingConfigurationVO;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.FiscalYearSettingsVO;
import bb.common.GlMonthVO;
import bb.common2.BB2Account;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class UpdateFiscalYearSettingsExecuter extends Executer{
	private FiscalYearSettingsVO vo;
	private AccountFiscalYearSettingsDao dao;
	private AccountGLDao gldao =null;
	/**
	 * Set only when a year with no GL use is being closed under CHINA local settings; it skips the
	 * lock-date check in the constructor and makes execute() move the lock date to the fiscal year
	 * end.
	 */
	private boolean updateLockDate = false;
	
	public UpdateFiscalYearSettingsExecuter(FiscalYearSettingsVO vo, BB2Account account) throws BizException {
		super(account);
		// Field checks are registered through append, while the date and status checks below throw
		// straight from the constructor.
		append(new NotNullChecker("FISCAL_YEAR_SETTINGS", vo))
			.append(new NotEmptyStringChecker("FISCAL_YEAR", vo.getFy()))
				.append(new ToUpcaseTextFilter(vo, "FISCAL_YEAR", "setFy", vo.getFy()));
		gldao=new AccountGLDao(this.getAccount());
		dao = new AccountFiscalYearSettingsDao(this.getAccount());
		
		try {
			if(vo.getStartDate().after(vo.getEndDate())){
				throw new BizException("FISCAL_YEAR_SETTINGS",BIZReason.START_DATE_SHOULD_BE_BEFORE_THE_END_DATE,vo.getFy());
			}
			Date startDate =vo.getStartDate();
			Date endDate =vo.getEndDate();
			// The end of the year before this start and the start of the year after it; a null
			// result skips the matching overlap check.
			Date dateEnd = dao.getPriorFYSettingsEndDate(vo.getStartDate());
			Date dateStart = dao.getFYSettingsFollowStartDate(vo.getStartDate()); 
			// Touching ends are allowed: a start equal to the prior year's end passes, because
			// only a start strictly before it fails.
			if(dateEnd !=null && vo.getStartDate().before(dateEnd)){
				throw new BizException("FISCAL_YEAR_SETTINGS",BIZReason.START_DATE_SHOULD_BE_AFTER_THE_PRIOR_FISCAL_YEAR_END_DATE,vo.getFy());
			}
			if(dateStart !=null &&  vo.getEndDate().after(dateStart)){
				throw new BizException("FISCAL_YEAR_SETTINGS",BIZReason.END_DATE_SHOULD_BE_BEFORE_THE_FOLLOW_FISCAL_YEAR_START_DATE,vo.getFy());
			}
			// Status stored for this year before the update; comparing it with vo's status detects
			// a transition.
			String status = dao.getFiscalYearSettingsStatus(vo.getFy());
			FiscalYearSettings lastPo= dao.getLastFiscalYearSettingsPo(vo.getStartDate());
			 
			// A year stored as PERMANENT CLOSED only passes when the request keeps that same
			// status.
			if(BB2Util.isNotEmptyString(status) && status.equalsIgnoreCase("PERMANENT CLOSED") ){
					if(!vo.getStatus().equalsIgnoreCase( status)){
					throw new BizException("FISCAL_YEAR_SETTINGS",BIZReason.CAN_NOT_CHANGE_THE_FISCAL_YEAR_SETTINGS,vo.getFy());
					}
			}
			// Reopening a CLOSED year is refused while the DAO reports a closed year following
			// this end date.
			if(BB2Util.isNotEmptyString(status) && status.equalsIgnoreCase("CLOSED") && vo.getStatus().equalsIgnoreCase("OPEN")){
				boolean exist =dao.isFollowFYSettingsClosedExists(vo.getEndDate());
				if(exist){
					throw new BizException("FISCAL_YEAR_SETTINGS",BIZReason.FISCAL_YEAR_SETTINGS_STATUS_AFTER_NEED_TO_CHANGE);	
				}
			}
			// A change of accounting-period mode is refused once the year has exchange rates or GL
			// entries, checked in that order so the exchange-rate reason is the one reported.
			boolean useAcctPeriod=dao.getFiscalYearSettingsAcctPeriod(vo.getFy());
			if(vo.isUseAccountPeriod()!=useAcctPeriod && dao.isFiscalYearUsedInCurrency(vo.getFy())){
				throw new BizException("FISCAL_YEAR_SETTINGS",BIZReason.EXCHANGE_RATE_IN_FISCAL_YEAR,vo.getFy());
			}
			if(vo.isUseAccountPeriod()!=useAcctPeriod && dao.isFiscalYearUsed(vo.getFy())){
					throw new BizException("FISCAL_YEAR_SETTINGS",BIZReason.GL_IN_FISCAL_YEAR,vo.getFy());
			}
			Iterator acctit= vo.getAcctPeriod().iterator();
			// Each period must start no later than it ends and have a unique month-year key; two
			// periods with the same key fail on the second.
			HashSet checkSet = new HashSet();
			while(acctit.hasNext()){
				GlMonthVO glVo = (GlMonthVO)acctit.next();
				append(new NotNullChecker("GL_MONTH_START_DATE", glVo.getStartMonth()));
				append(new NotNullChecker("GL_MONTH_END_DATE", glVo.getEndMonth()));
				if(glVo.getStartMonth().after(glVo.getEndMonth())){
					throw new BizException("ACCOUNTING_PERIOD",BIZReason.START_DATE_SHOULD_BE_BEFORE_THE_END_DATE);
				}
				if(checkSet.contains(glVo.getMonthYear())){
					throw new BizException("GL_MONTH",BIZReason.DUPLICATE_PERIOD_ID );
					
				}
				checkSet.add(glVo.getMonthYear());
			}
			// Any requested status other than OPEN that differs from the stored one, i.e. a
			// closing transition.
			if(!vo.getStatus().equalsIgnoreCase("OPEN") 
					&& !vo.getStatus().equalsIgnoreCase(status) 	){
				
				GeneralLedgerSettings glSet=gldao.getGSPo(); 
				// Only a year with no GL use gets its periods marked CLOSED and can qualify for
				// the lock-date update.
				if(!dao.isFiscalYearUsed(vo.getFy())){
					if(vo.isUseAccountPeriod()){
						Set<GlMonthVO> set =vo.getAcctPeriod();
						Iterator<GlMonthVO> it=set.iterator();
						while( it.hasNext()){
							GlMonthVO  gm=it.next();
							gm.setStatus("CLOSED");
						}
					}
					
					/***china code start***/
					AccountingConfigurationVO acVO = new CompanySettingsDao(getAccount()).getAccountingConfiguration();
					if (acVO != null && "CHINA".equalsIgnoreCase(acVO.getLocalSettings())) {	
						 updateLockDate = true;
					}
					/***china code end***/
					
				}
				// Unless execute() will move the lock date, the GL lock date must already be on or
				// after the year end: equal passes, one day earlier fails.
				if(!updateLockDate && glSet.getLockedTransactionDate().compareTo(endDate)<0){
					throw new BizException("FISCAL_YEAR_SETTINGS",BIZReason.GL_LOCKED_DATE_SHOULD_BE_AFTER_FY_END_DATE,vo.getFy());
				}
				// When the DAO reports a prior year matching this start date and requested status,
				// the update is refused with the reason asking for earlier years to change first.
				boolean exist =dao.isPriorFYSettingsClosedExists(vo.getStartDate(),vo.getStatus());
				if(exist){
					throw new BizException("FISCAL_YEAR_SETTINGS",BIZReason.FISCAL_YEAR_SETTINGS_STATUS_BEFORE_NEED_TO_CHANGE);	
				}
				if(vo.getStatus().equalsIgnoreCase("PERMANENT CLOSED")){
					// Permanent closing needs backups for each month in the range that has a GL
					// month: both balance sheet reports once per month and the closing statement
					// once per company unit.
					Collection<String> companyUnitId=new CompanyUnitDao(this.getAccount()).findAllCompanyUnitId();
					Set<String> set =gldao.getYearMonths(vo.getStartDate(),vo.getEndDate());
					Iterator iter = set.iterator();
					while(iter.hasNext()) {
						   String element = (String) iter.next();
						   // Months with no GL month record need no backup and are skipped.
						   if(!gldao.isGlMonthExist(element)){
							   continue;
						   }
						   
						   //check 是否已备份 BalanceSheet
						   boolean isBalanceSheetxist=gldao.isAccInfoDocumentExist(element, this.getUserName(),"0","BALANCE_SHEET",false );	
							if(!isBalanceSheetxist){
								throw new BizException("FISCAL_YEAR_SETTINGS",BIZReason.ACCOUNTING_REPORTS_IN_THIS_FISCAL_YEAR__NEED_TO_BACK_UP,new String[]{element,"BALANCE_SHEET"});	
							}
							
						  //check 是否已备份 Balance_sheet_side_by_side
							 boolean isBSBxist = gldao.isAccInfoDocumentExist(element, this.getUserName(),"0","BALANCE_SHEET_SIDE_BY_SIDE",false );
							if(!isBSBxist){
								throw new BizException("FISCAL_YEAR_SETTINGS",BIZReason.ACCOUNTING_REPORTS_IN_THIS_FISCAL_YEAR__NEED_TO_BACK_UP,new String[]{element,"BALANCE_SHEET_SIDE_BY_SIDE"});
							}
							 Iterator iterator=companyUnitId.iterator();
							while(iterator.hasNext()){
								//check 是否已备份 CLOSING_STATEMENT
								String it=(String)iterator.next();
								 boolean isClosingStatementexist=gldao.isAccInfoDocumentExist(element, this.getUserName(),it,"CLOSING_STATEMENT",false );	
								if(!isClosingStatementexist){
									throw new BizException("FISCAL_YEAR_SETTINGS",BIZReason.ACCOUNTING_REPORTS_IN_THIS_FISCAL_YEAR__NEED_TO_BACK_UP,new String[]{element,"CLOSING_STATEMENT"});	
								}
							}
						 }
						//check 是否已备份 Profit/Loss(PL)
						
						 Date priorPeriodFrom = null;
						 Date priorPeriodTo = null;
						 // The profit/loss comparison period is the stored previous year if one
						 // exists; otherwise it is one year back, so a start of 1 April gives 1
						 // April of the previous year through 31 March of the start's year.
						 if(lastPo==null){
							 Calendar calendar = Calendar.getInstance();  
							 calendar.setTime(startDate);    
							 calendar.add(Calendar.YEAR,-1);    
							 priorPeriodFrom = calendar.getTime();
							 calendar.add(Calendar.MONTH,12);   
							 calendar.add(Calendar.DATE,-1);  
							 priorPeriodTo = calendar.getTime();
							 }else{
							 priorPeriodFrom = lastPo.getStartDate();
							 priorPeriodTo = lastPo.getEndDate();
							 }
						Iterator iterator=companyUnitId.iterator();
						while(iterator.hasNext()){
							String it=(String)iterator.next();
							// Each company unit needs a profit/loss backup covering this year
							// against the comparison period; the first unit without one stops the
							// update.
							boolean isProfitLossExist = gldao.isPLAccInfoDocumentExist(this.getUserName(),it,vo.getStartDate(),vo.getEndDate(),priorPeriodFrom,priorPeriodTo,false);
							if(!isProfitLossExist){
								throw new BizException("FISCAL_YEAR_SETTINGS",BIZReason.ACCOUNTING_REPORTS_IN_THIS_FISCAL_YEAR__NEED_TO_BACK_UP);
							}
						}
				}
				}
			else if(vo.getStatus().
					equalsIgnoreCase("OPEN") 
					&& !vo.getStatus().equalsIgnoreCase(status)){
				// Reopening marks every period OPEN; if the status is unchanged, the periods keep
				// the statuses sent in.
				if(vo.isUseAccountPeriod()){
					Set<GlMonthVO> set =vo.getAcctPeriod();
					Iterator<GlMonthVO> it=set.iterator();
					while( it.hasNext()){
						GlMonthVO  gm=it.next();
						gm.setStatus("OPEN");
					}
				}
			}
		
		} catch (DBAccessException e) {
			// Database failures during validation are reported as a lookup error without the
			// cause.
			throw new BizException("FISCAL_YEAR_SETTINGS", BIZReason.FIND_DB_ERROR);
		}
		// Stored only after every check has passed.
		this.vo = vo;
		
	}

	@Override
	public Object execute() throws BizException {
		try {
				// GL months between the start and end dates are cleared before the settings are
				// written; a DB failure is wrapped with its cause as a save error, and success
				// returns null.
				gldao.deleteGLMonthByDate(vo.getStartDate(),vo.getEndDate());
				dao.updateFiscalYearSettings(vo);
				if(updateLockDate){
					gldao.updateTransactionLockDate(vo.getEndDate());
				}
				return null;
		
		} catch (DBAccessException e) {
			throw new BizException(e,"FISCAL_YEAR_SETTINGS", BIZReason.SAVE_TO_DB_ERROR);
		}
		
	}

}
