/*
 * Checks a general ledger transaction number, which must be a non-empty string, and then asks
 * AccountGLDao whether the transaction exists. Depending on existIsMyWish, it logs and fails with
 * GENERAL_LEDGER_NOT_EXIST when a required transaction is missing. It logs and fails with
 * GENERAL_LEDGER_ALREADY_EXIST when the number must be unused but is already taken.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountGLDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

/**
 * Checks whether a general ledger transaction exists.
 */
public class TransactionExistChecker extends NotEmptyStringChecker {
	private Logger logger = Logger.getLogger(TransactionExistChecker.class);

	/**
	 * True requires the transaction to exist, and false requires it to be absent.
	 */
	private boolean existIsMyWish = true;

	public TransactionExistChecker(String name, String value, boolean existIsMyWish) {
		super(name, value);
		this.existIsMyWish = existIsMyWish;
	}

	public TransactionExistChecker(String name, String value) {
		// The two-argument form requires the transaction to exist.
		this(name, value, true);
	}

	@Override
	public void execute() throws BizException {
		super.execute();
		String value = (String) getValue();
		try {
			boolean exist = new AccountGLDao(BB2Account.getInstance(getSystem())).isTransactionExist(value);
			if (existIsMyWish && !exist) {
				logger.info("### GENERAL LEGER " + value + " NOT EXIST");
				throw new BizException("GENERAL_LEDGER", BIZReason.GENERAL_LEDGER_NOT_EXIST, value);
			} else if (!existIsMyWish && exist) {
				logger.info("### GENERAL LEGER " + value + " ALREADY EXIST");
				throw new BizException("GENERAL_LEDGER", BIZReason.GENERAL_LEDGER_ALREADY_EXIST, value);
			}
		} catch (DBAccessException ex) {
			// Database errors are rewrapped without a module tag, unlike the business errors
			// above.
			throw new BizException(ex);
		}
	}
}
