/*
 * Fetches general-ledger journal entries for one account number and company unit over a month-year
 * range, as a GetGLListExecuter subclass. The constructor hands its arguments to the parent, keeps
 * its own copies, builds an AccountGLDao and raises the servlet timeout. The overridden finder
 * then turns both month-year strings into dates and queries the DAO.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.JounalEntryListResult;
import bb.common2.BB2Account;
import bb.login.FacadeServlet;

import java.util.Collection;
import java.util.Date;

public class GetAllGLByAccountNumberExecuter extends GetGLListExecuter {
	private String accountNumber=""; 
	private String companyUnitId="";
	private String fMonthYear="";
	private String tMonthYear="";
	private AccountGLDao glDao=null;
	private boolean includeUnpostGL=false;
	public GetAllGLByAccountNumberExecuter(String accountNumber,
			String companyUnitId, String fMonthYear, String tMonthYear,boolean includeUnpostGL,boolean showOriginal,
			BB2Account account) throws BizException {
		// Both parent flags are fixed at true here; showOriginal is forwarded unchanged.
		super(accountNumber, companyUnitId, fMonthYear, tMonthYear,true,true,showOriginal,account);
		this.accountNumber = accountNumber;
		this.companyUnitId = companyUnitId;
		this.fMonthYear = fMonthYear;
		this.tMonthYear = tMonthYear;
		this.includeUnpostGL=includeUnpostGL;
		// Built after the super call, since getAccount() is a parent method.
		this.glDao=new AccountGLDao(getAccount());
		FacadeServlet.setTimeOut(FacadeServlet.maxTimeOut);
	}
	@Override
	Collection<JounalEntryListResult> findAllBankOrCashGLByDate()
			throws BizException {
		try{
			Date fromDate=this.glDao.getMonthDate(this.fMonthYear, false);
			Date toDate=this.glDao.getMonthDate(this.tMonthYear, true);
			// Passing 0 and Integer.MAX_VALUE as the last two arguments sets no smaller bound on
			// the query.
			return this.glDao.findAllBankOrCashGLByDate(this.accountNumber, this.companyUnitId, fromDate, toDate,getAccount().getUserName(), this.includeUnpostGL,0,Integer.MAX_VALUE);
		}catch(DBAccessException e){
			// The DBAccessException is replaced, not wrapped, so its cause is lost.
			throw new BizException("GENERAL_LEDGER",BIZReason.FIND_DB_ERROR);
		}
	}

}
