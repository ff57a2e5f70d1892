/*
 * Moves the general ledger lock date to the last day of a given month. The constructor loads the
 * current settings and resolves the month's first date through AccountGLDao. It rejects months
 * that start in the future and sets the lock date in memory. execute() saves the settings and
 * returns them.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.po.GeneralLedgerSettings;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Calendar;
import java.util.Date;

public class UpdateGeneralLedgerLockedDateExecuter extends Executer{
	
	private GeneralLedgerSettings gs = null;

	public UpdateGeneralLedgerLockedDateExecuter(String monthYear, BB2Account account) throws BizException {
		super(account);
		
		gs = getCurrentGeneralLedgerSettings();
		
		Date date = getMonthFirstDate(monthYear);
		
		//check whether the new locked date is after now?
		if(date.compareTo(new Date())>0){
			throw new BizException("GL_MONTH",BIZReason.WRONG_MONTH_YEAR_NAME,monthYear);
		}
		
		// The end of the month is found by going to day 1, adding one month and stepping back one
		// day. For a 30-day month this lands on day 30.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.DATE, 1);
		calendar.add(Calendar.MONTH, 1);
		calendar.add(Calendar.DATE, -1);
		Date lockedDate = calendar.getTime();		
		gs.setLockedTransactionDate(lockedDate);
	}

	public Object execute() throws BizException {
		try {
			// Nothing is stored until execute() runs, so the constructor's changes stay in memory.
			new AccountGLDao(this.getAccount()).updateGSByPo(gs);
		} catch (DBAccessException e) {
			throw new BizException(e, "ACCOUNT_GENERALlEDGER_SETTTINGS",BIZReason.SAVE_TO_DB_ERROR);
		}
		return gs;
	}
	
	private GeneralLedgerSettings getCurrentGeneralLedgerSettings() throws BizException{
		try {
			return new AccountGLDao(this.getAccount()).getGSPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING",BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}		
	
	private Date getMonthFirstDate(String monthYear) throws BizException{
		try {
			return new AccountGLDao(this.getAccount()).getMonthFirstDate(monthYear);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING",BIZReason.FIND_DB_ERROR);
		}

	}
}
