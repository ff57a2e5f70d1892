/*
 * Checks whether a transaction date falls in a locked general ledger period and fails when that
 * does not match what the caller expects. execute() runs the non-null check, computes the lock
 * state from three rules and stores it. It throws GENERAL_LEDGER_NOT_BEEN_LOCKED when a lock was
 * required but absent, or GENERAL_LEDGER_BEEN_LOCKED when the date was required open but is
 * locked.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountFiscalYearSettingsDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountingSettings;
import bb.access.po.GeneralLedgerSettings;
import bb.biz.common.NotNullChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Calendar;
import java.util.Date;

/**
 * 检查总账帐簿是否已结账
 */
public class TransactionBeenLockedChecker extends NotNullChecker {
	/**
	 * True means the caller requires the date to be locked; the two-argument constructor sets it
	 * to false, requiring an open date.
	 */
	private boolean lockedIsMyWish = true;
	/**
	 * Holds the result of the last execute() and stays false until execute() runs.
	 */
	private boolean locked = false;

	public TransactionBeenLockedChecker(String name, Date value, boolean lockedIsMyWish) {
		super(name, value);
		this.lockedIsMyWish = lockedIsMyWish;
	}

	public TransactionBeenLockedChecker(String name, Date value) {
		this(name, value, false);
	}

	@Override
	public void execute() throws BizException {
		super.execute();
		Date transactionDate = (Date) getValue();
		this.locked = isLocked(transactionDate);
		if (lockedIsMyWish && !locked) {
			throw new BizException("GENERAL_LEDGER", BIZReason.GENERAL_LEDGER_NOT_BEEN_LOCKED);
		} else if (!lockedIsMyWish && locked) {
			throw new BizException("GENERAL_LEDGER", BIZReason.GENERAL_LEDGER_BEEN_LOCKED);
		}
	}

	/**
	 * Any one rule marks the date locked. It may be on or before the ledger's locked transaction
	 * date, past its grace window of getGlNdaysOk() days, or in a fiscal year whose status is not
	 * OPEN.
	 */
	private boolean isLocked(Date date) throws BizException {
		boolean result = false;
		try {
			GeneralLedgerSettings gsPo = new AccountGLDao(BB2Account.getInstance(getSystem())).getGSPo();
			AccountingSettings accPo = new CompanySettingsDao(BB2Account.getInstance(getSystem()))
					.getAccountingSettingsPo();
			Calendar rightNow = Calendar.getInstance();
			Date today = rightNow.getTime();
			rightNow.setTime(date);
			// Example: a date of June 1 with getGlNdaysOk() of 10 gives a delay date of June 11,
			// so from June 12 onward the date counts as locked.
			rightNow.add(Calendar.DATE, accPo.getGlNdaysOk());
			Date delayDate = rightNow.getTime();
			// Only calendar days are compared, so a date on the same day as the locked transaction
			// date is also locked.
			if (BB2Util.compareDateWithoutTime(new Date(gsPo.getLockedTransactionDate().getTime()), date) >= 0) {
				result = true;
			}
			if (BB2Util.compareDateWithoutTime(delayDate, today) < 0) {
				result = true;
			}
			String status = (new AccountFiscalYearSettingsDao(BB2Account.getInstance(getSystem())))
					.getFiscalYearSettingsStatusByDate(date);
			// The status comparison ignores letter case, so "open" also keeps the date unlocked.
			if (!status.equalsIgnoreCase("OPEN")) {
				result = true;
			}
			return result;
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}
}
