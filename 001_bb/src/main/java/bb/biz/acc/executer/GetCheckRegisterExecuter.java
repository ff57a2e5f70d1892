/*
 * Builds a check register for one account over a month range. It fills a GLCheckRegisterResult
 * with the request filters and the account's number and description. It then attaches the ledger
 * rows that AccountGLDao.findBackOrCashCheckRegister returns for the same from and to months,
 * company unit, account, id and check type.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.access.dao.AccountGLDao;
import bb.access.po.AccountsChart;
import bb.access.po.MultiLanguageAccountsChart;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.GLCheckRegisterResult;
import bb.common.GeneralLedgerByDateListResult;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public class GetCheckRegisterExecuter extends Executer {
	private String companyUnit = "";
	private String accountNumber = "";
	private String fMonthYear = "";
	private String tMonthYear = "";
	private String id="";
	private String checkType = "";
	private AccountGLDao    glDao      = null ;
	private AccountChartDao chartDao   = null ;  
	/**
	 * A new result is created on each execute call and returned to the caller.
	 */
	private GLCheckRegisterResult result = null;
	public GetCheckRegisterExecuter(String fMonthYear,String tMonthYear, String companyUnit,String accountNumber,String id,String checkType, BB2Account user)
	throws BizException {
		super(user);
		this.companyUnit = companyUnit;
		this.accountNumber = accountNumber;
		this.fMonthYear = fMonthYear;
		this.tMonthYear = tMonthYear;
		this.id = id;
		this.checkType = checkType;
		glDao = new AccountGLDao(user);
		chartDao   = new AccountChartDao(user);
	}
	@Override
	public Object execute() throws BizException {
		try {
			result = new GLCheckRegisterResult();
			result.setTMonthYear(tMonthYear);
			result.setFMonthYear(fMonthYear);
			result.setCompanyUnit(companyUnit);
			
			    
		    // The chart record is looked up by the account number passed in, and the number stored
		    // on that record is what goes into the result.
		    AccountsChart chartPO = chartDao.getAccountsChartPoByPk(accountNumber);
		    result.setAccountNumber(chartPO.getAccountNumber());
		    result.setAccountDescription(chartPO.getDescription());
		    
			// The default description is replaced by the first multilingual description whose
			// language matches the user's language, ignoring case; if none matches, the default
			// stays.
			Set<MultiLanguageAccountsChart> descriptions = chartPO.getMultiLanuageDescription();
			Iterator<MultiLanguageAccountsChart> it = descriptions.iterator();
			while(it.hasNext()){
				MultiLanguageAccountsChart chart = it.next();
				if (chart.getPk().getLanguage().equalsIgnoreCase(getAccount().getLanguage())){
					result.setAccountDescription(chart.getDescription());
					break;
				}
			}
            result.setId(id);
            result.setCheckType(checkType);
            Collection<GeneralLedgerByDateListResult> results = glDao.findBackOrCashCheckRegister(fMonthYear, tMonthYear, companyUnit, accountNumber, id, checkType);
			result.setResults(results);
			
		}catch (DBAccessException e){
			// A failure from either DAO becomes a general ledger find error.
			throw new BizException("GENERAL_LEDGER",
	                BIZReason.FIND_DB_ERROR); 
		}
		
		return result;
	}
}
