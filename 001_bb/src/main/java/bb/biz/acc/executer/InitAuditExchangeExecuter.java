/*
 * Builds a foreign-currency revaluation preview for one GL period, then stores the caller's audit
 * rates. The constructor resolves the period code and loads its start and end dates. It then
 * computes the result at once from the rate map, so the preview reflects the map as it was when
 * the object was built. execute later writes each rate through the company settings DAO and
 * returns that stored result. For each foreign balance row with a nonzero rate, the preview adds
 * the previous period's closed amounts and converts the original-currency total at the rate. It
 * keeps rows whose converted value differs from the booked total and sums them per account and
 * currency.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.GlClosed;
import bb.access.po.GlMonth;
import bb.access.po.MonthName;
import bb.biz.Executer;
import bb.common.AccountCreditVO;
import bb.common.AccountMonthPK;
import bb.common.AssetDepreciatePK;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.ExchangeAuditItemResult;
import bb.common.ExchangeAuditResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InitAuditExchangeExecuter extends Executer {
	
	private AccountGLDao  glDao = null;
	
	private CompanySettingsDao coDao = null;
	
	private Date startOfMonth = null;
	
	private Date endOfMonth = null;
	
	private Map currencymap = null;
	
	private String companyUnitId = "0";
	
	private String yearCode = null;
	
	private ExchangeAuditResult result;
	
    public InitAuditExchangeExecuter(String yearCode,Map map,BB2Account acct) throws BizException{
        super(acct);
        glDao = new AccountGLDao(getAccount());
        coDao = new CompanySettingsDao(getAccount());
        // A blank year code takes the period found for today, or the current year code when
        // that lookup fails.
        if(yearCode==null||yearCode.trim().equalsIgnoreCase("")){
        	try{
        		yearCode = glDao.getYearMonth(new Date());
        	}catch(DBAccessException e){
        		yearCode = MonthName.getInstance().getCurrentYearCode();
        	}
        	
        }
        this.yearCode = yearCode;
        // Order matters here: reloadTempTableData reads startOfMonth, endOfMonth and currencymap,
        // so the dates and the map must be set before it runs.
        computerDate(yearCode);
        currencymap = map;
        result = reloadTempTableData();
    }
    public Object execute() throws BizException{
    	// Each map entry becomes one update keyed by yearCode. If the DAO fails on one currency, a
    	// BizException stops the loop, and the currencies before it have already been sent to the
    	// DAO.
    	Set set = currencymap.keySet();
    	Iterator iter = set.iterator();
    	while(iter.hasNext()){
    		String element = (String)iter.next();
    		BigDecimal auditExchange = (BigDecimal)currencymap.get(element);
    		updateCurrencyForAudit(yearCode,element,auditExchange);
    	}
        return result;
    }
    
    //计算开始时间和结束时间
	private void computerDate(String yearCode) throws BizException {
		try {
			// A missing period raises GL_MONTH_NOT_EXIST with the code. A database failure becomes
			// FIND_DB_ERROR without it.
			GlMonth po = glDao.getGlMonthPo(yearCode);
			if (po == null)
				throw new BizException("GL_MONTH", BIZReason.GL_MONTH_NOT_EXIST, yearCode);
			startOfMonth = po.getStartMonth();
			endOfMonth = po.getEndMonth();
		}catch(DBAccessException ex){
			throw new BizException("GL_MONTH", BIZReason.FIND_DB_ERROR);
		}
	}
    
    private ExchangeAuditResult reloadTempTableData() throws BizException{
    	ExchangeAuditResult result = new ExchangeAuditResult();
    	try{    		
    		// When the period row has no start date, the preview is null rather than an empty
    		// result.
    		if(startOfMonth==null) return null;
    		Calendar rightNow = Calendar.getInstance();
    		rightNow.setTime(startOfMonth);
    		// The day before this period's start is taken as the previous period's end date. When
    		// no period ends on it, gmPo is null and the opening amounts stay zero.
    		rightNow.add(Calendar.DATE,-1);
    		Date lastMonthEndDate = rightNow.getTime();
    		GlMonth gmPo = glDao.getGlMonthPoByEndDate(lastMonthEndDate);
    		result.setMonthYear(yearCode);
    		result.setCompanyUnitId(companyUnitId);
    		Map map = new HashMap();
    		// companyUnitId is always "0" in this class, so the balances and closed amounts are
    		// read for that unit only.
    		List otherlist = glDao.getCurrentBalanceByForeign(companyUnitId, startOfMonth, endOfMonth,getLegalName(),getAccount().getLanguage());
    		List list = new ArrayList();
    		if(otherlist!=null && otherlist.size()>0){
    			 for(Iterator iter = otherlist.iterator();iter.hasNext();){
    				 ExchangeAuditItemResult item = (ExchangeAuditItemResult)iter.next();
    				 String accNumber = item.getAccountNumber();
    				 String currency = item.getCurrency();
    				 // A currency missing from the map gets a rate of zero; its balance is left out,
    				 // as there is no rate to revalue it at.
    				 BigDecimal exchange = currencymap.get(currency)==null?BigDecimal.ZERO:(BigDecimal)currencymap.get(currency);
    				 if(exchange.compareTo(BigDecimal.ZERO)==0) continue;
    				 BigDecimal orgCredit = item.getOrgCredit()==null?BigDecimal.ZERO:item.getOrgCredit();
    				 BigDecimal orgDebit = item.getOrgDebit()==null?BigDecimal.ZERO:item.getOrgDebit();
    				 BigDecimal credit = item.getCredit();
    				 BigDecimal debit = item.getDebit();
    				 BigDecimal orgTotal = BigDecimal.ZERO, total = BigDecimal.ZERO;
    				 BigDecimal startAmount = BigDecimal.ZERO;
    				 BigDecimal startOrgAmount = BigDecimal.ZERO;
    				 if(gmPo!=null){
    				 	String monthYear = gmPo.getMonthYear();
    					GlClosed closedPo = glDao.getGlClosedPoByPk(new AccountMonthPK(accNumber,companyUnitId,monthYear));
    					if(closedPo!=null&&closedPo.getAmount()!=null){
    						startAmount= closedPo.getAmount();
    						startOrgAmount = closedPo.getOriginalAmount()==null?BigDecimal.ZERO:closedPo.getOriginalAmount();
    					}
    				 } 
    				 // A debit-side row nets debit minus credit plus the opening amount, and a
    				 // credit-side row nets the reverse. A row flagged as neither keeps both
    				 // totals at zero.
    				 if("D".equalsIgnoreCase(item.getCreditOrDebit().trim())){
    					 orgTotal = orgDebit.subtract(orgCredit).add(startOrgAmount);
    					 total = debit.subtract(credit).add(startAmount);
    				 }
    				 if("C".equalsIgnoreCase(item.getCreditOrDebit().trim())){
    					 orgTotal = orgCredit.subtract(orgDebit).add(startOrgAmount);
    					 total = credit.subtract(debit).add(startAmount);
    				 }
    				 // The original total is divided by the rate, so the rate is in original units
    				 // per book unit. For example, orgTotal 1000 at rate 8 gives bookBalance
    				 // 125.00, and with a booked total of 120 the variance is 5.00.
    				 BigDecimal bookBalance = orgTotal.divide(exchange, 2, BigDecimal.ROUND_HALF_UP);
    				 BigDecimal variance = bookBalance.subtract(total);
    				 item.setBalance(total);// amount
    				 item.setOrgBalance(orgTotal);// original amount   				 
    				 item.setBookBalance(bookBalance);// book balance
    				 item.setVariance(variance);// variance
    				 item.setExchange(exchange);    				 
    				 // Only rows with a nonzero variance are listed and aggregated. Zero-variance
    				 // rows still receive their computed balances but are dropped from the result.
    				 if(variance.compareTo(BigDecimal.ZERO)!=0){
    					 list.add(item);
	    				 // this account need audit 
	    				 AssetDepreciatePK acc = new AssetDepreciatePK();
	    				 acc.setAssetNumber(accNumber);
	    				 acc.setMonth(currency);
	    				 if(map.containsKey(acc)){
    						 AccountCreditVO aVO = (AccountCreditVO)map.get(acc);
    						 BigDecimal addition = item.getVariance();
    						 if("D".equalsIgnoreCase(item.getCreditOrDebit().trim())){
    							 addition = BigDecimal.ZERO.subtract(addition);
    						 }
    						 aVO.setCredit(aVO.getCredit().add(addition));
	    				 }else{
    						 AccountCreditVO aVO = new AccountCreditVO();
    						 aVO.setAccountNumber(accNumber);
    						 if("D".equalsIgnoreCase(item.getCreditOrDebit().trim())){
    							 variance = BigDecimal.ZERO.subtract(variance);
    						 }
    						 aVO.setCredit(variance);
    						 aVO.setCurrency(currency);
    						 aVO.setExchange(item.getExchange());
    						 aVO.setOriginalCredit(total);
    						 map.put(acc, aVO);
	    				 }
    				 }
    			 }
    			 result.setMap(map);
    			 result.setList(list);
    		}    		
    	}catch(DBAccessException ex){		
    		
    	}
    	// If a DAO call fails, the exception is not rethrown. The result is returned with only the
    	// fields set before the failure, and its map and list are set only after the loop
    	// completes.
    	return result;
    }
    public void updateCurrencyForAudit(String monthYear,String currency,BigDecimal auditExchange)throws BizException{
		try {
			coDao.updateCurrencyForAudit(monthYear, currency, auditExchange);
		} catch (DBAccessException e) {
			throw new BizException("CURRENCY", BIZReason.UPDATE_CURRENCY_ERROR);
		}
	}
}
