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

/**
 * A transaction dated inside a month that is already totalled makes that month open again: the
 * valid transaction date moves back to the last day of the month before the transaction, so that
 * CloseGLExecuter totals that month and the later ones again. It never moves forward here.
 */
public class UpdateGeneralLedgerValidDateExecuter extends Executer {

	private Date transactionDate = null;

	public UpdateGeneralLedgerValidDateExecuter(Date transactionDate, BB2Account account) throws BizException {
		super(account);
		this.transactionDate = transactionDate;
	}

	public Object execute() throws BizException {
		// With no date there is no month to reopen.
		if (transactionDate == null) {
			return null;
		}
		try {
			AccountGLDao dao = new AccountGLDao(this.getAccount());
			GeneralLedgerSettings gs = dao.getGSPo();
			if (gs == null) {
				return null;
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(transactionDate);
			// Setting day 1 and then subtracting a day gives the last day of the month before. A
			// date in March gives the last day of February; a date in January gives 31 December of
			// the year before. The time of day is kept.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			Date validDate = calendar.getTime();
			// Only an earlier date is stored, so a later transaction never moves the valid date
			// forward. A missing valid date is always set.
			if (gs.getValidTransactionDate() == null || validDate.before(gs.getValidTransactionDate())) {
				gs.setValidTransactionDate(validDate);
				gs.setLastChangeDate(new Date());
				gs.setLastChangeUser(this.getLegalName());
				dao.updateGSByPo(gs);
			}
			return gs;
		} catch (DBAccessException e) {
			throw new BizException(e, "ACCOUNT_GENERALlEDGER_SETTTINGS", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}
