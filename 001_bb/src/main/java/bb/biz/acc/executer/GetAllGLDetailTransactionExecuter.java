/*
 * Fetches detailed general-ledger entries for one account, company unit and customer over a
 * month-year range. It reuses the GetGLListExecuter flow but overrides the finder to call
 * findAllcnStyleGLList. It also overrides execute to copy its showOriginal flag onto the parent's
 * result. The constructor builds an AccountGLDao and raises the servlet timeout before any query
 * runs.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.GLInfoByPeriodResult;
import bb.common.JounalEntryListResult;
import bb.common2.BB2Account;
import bb.login.FacadeServlet;

import java.util.Collection;
import java.util.Date;

public class GetAllGLDetailTransactionExecuter extends GetGLListExecuter {
	private String accountNumber=""; 
	private String companyUnitId="";
	private String fMonthYear="";
	private String tMonthYear="";
	private boolean includeUnpostGL=false;
	private AccountGLDao glDao=null;
	private boolean showOriginal=false;
	public GetAllGLDetailTransactionExecuter(String accountNumber,
			String companyUnitId, String fMonthYear, String tMonthYear,boolean includeUnpostGL,
			boolean showOpposeAcct,String customerId,boolean showOriginal,BB2Account account) throws BizException {
		// All three parent flags are false, so showOriginal is applied later in execute rather
		// than passed here.
		super(accountNumber, companyUnitId, fMonthYear, tMonthYear,false,false,false,account);
		this.accountNumber = accountNumber;
		this.companyUnitId = companyUnitId;
		this.fMonthYear = fMonthYear;
		this.tMonthYear = tMonthYear;
		this.includeUnpostGL=includeUnpostGL;
		// customerId is not declared in this class, so this sets an inherited field; the finder
		// then passes it to the DAO.
		this.customerId=customerId;
		this.showOriginal=showOriginal;
		this.glDao=new AccountGLDao(getAccount());
		FacadeServlet.setTimeOut(FacadeServlet.maxTimeOut);
	}
	@Override
	public Object execute() throws BizException {
		// Assumes the parent returns a GLInfoByPeriodResult, otherwise a ClassCastException is
		// thrown.
		GLInfoByPeriodResult result=(GLInfoByPeriodResult)super.execute();
		// A null result is returned as is, without setting showOriginal.
		if( result == null ) return null;
		result.setShowOriginal(this.showOriginal);
		return result;
	}
	@Override
	Collection<JounalEntryListResult> findAllBankOrCashGLByDate()
			throws BizException {
		try {
			Date fromDate=this.glDao.getMonthDate(this.fMonthYear, false);
			Date toDate=this.glDao.getMonthDate(this.tMonthYear, true);
			// Unlike the by-account executer, includeUnpostGL comes before the user name, and
			// customerId narrows the query.
			return this.glDao.findAllcnStyleGLList(this.accountNumber, this.companyUnitId, fromDate, 
					toDate,this.includeUnpostGL,getAccount().getUserName(),this.customerId,0,Integer.MAX_VALUE);
		} catch (DBAccessException e) {
			// The original DBAccessException is dropped, and only this reason reaches the caller.
			throw new BizException("GENERAL_LEDGER",BIZReason.FIND_DB_ERROR);
		}
	}

	
}
