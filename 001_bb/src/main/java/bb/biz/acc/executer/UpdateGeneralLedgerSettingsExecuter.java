/*
 * Loads the general ledger settings, stamps them with the start month of the current fiscal year
 * when that year and its start date are known, and writes them back with the change date and user.
 * When no settings row exists, nothing is written and null is returned.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountFiscalYearSettingsDao;
import bb.access.dao.AccountGLDao;
import bb.access.po.FiscalYearSettings;
import bb.access.po.GeneralLedgerSettings;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Calendar;
import java.util.Date;

/**
 * Before the ledger is closed, records on the general ledger settings the month the current
 * fiscal year starts in, packed as year*12+month (fy1).
 */
public class UpdateGeneralLedgerSettingsExecuter extends Executer {

	public UpdateGeneralLedgerSettingsExecuter(BB2Account account) throws BizException {
		super(account);
	}

	public Object execute() throws BizException {
		try {
			AccountGLDao dao = new AccountGLDao(this.getAccount());
			GeneralLedgerSettings gs = dao.getGSPo();
			if (gs == null) {
				return null;
			}
			FiscalYearSettings fy = new AccountFiscalYearSettingsDao(this.getAccount()).getCurrentFiscalYearSettingsPo();
			if (fy != null && fy.getStartDate() != null) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(fy.getStartDate());
				// Calendar.MONTH counts from 0, so the +1 makes January 1: a start in March of
				// year Y gives Y*12+2+1 = Y*12+3.
				gs.setFy1(calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH) + 1);
			}
			gs.setLastChangeDate(new Date());
			gs.setLastChangeUser(this.getLegalName());
			dao.updateGSByPo(gs);
			return gs;
		} catch (DBAccessException e) {
			throw new BizException(e, "ACCOUNT_GENERALlEDGER_SETTTINGS", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}
