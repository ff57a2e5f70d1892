/*
 * Validates a transaction type code. After the non-empty string check, AccountTransactionTypeDao
 * reports whether the code exists for the current system's account. A result that contradicts
 * existIsMyWish raises ACCOUNT_TRANSACTION_TYPE_NOT_EXIST or
 * ACCOUNT_TRANSACTION_TYPE_ALREADY_EXIST with the code attached.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountTransactionTypeDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

/**
 * 根据(交易类型代码)检查交易代码是否存在 <br>
 * 
 */
public class TransactionTypeExistChecker extends NotEmptyStringChecker {
	private Logger logger = Logger.getLogger(TransactionTypeExistChecker.class);

	/**
	 * Defaults to true, and the two-argument constructor keeps that, so by default the code must
	 * exist.
	 */
	private boolean existIsMyWish = true;

	public TransactionTypeExistChecker(String name, String value) {
		this(name, value, true);
	}

	/**
	 * @param name
	 *            名称 根据
	 * @param value
	 *            值 (交易类型代码)
	 * @param existIsMyWish
	 *            存在与否
	 */
	public TransactionTypeExistChecker(String name, String value, boolean existIsMyWish) {
		super(name, value);
		this.existIsMyWish = existIsMyWish;
	}

	/**
	 * 检查交易代码是否存在
	 */
	@Override
	public void execute() throws BizException {
		super.execute();
		String value = (String) getValue();
		try {
			boolean isExist = new AccountTransactionTypeDao(BB2Account.getInstance(getSystem()))
					.isTransactionTypeExist(value);
			// Example: with existIsMyWish false and the code already stored, the second branch
			// fires and the code is rejected as a duplicate.
			if (existIsMyWish && !isExist) {
				throw new BizException("ACCOUNT_TRANSACTION_TYPE", BIZReason.ACCOUNT_TRANSACTION_TYPE_NOT_EXIST, value);
			} else if (!existIsMyWish && isExist) {
				throw new BizException("ACCOUNT_TRANSACTION_TYPE", BIZReason.ACCOUNT_TRANSACTION_TYPE_ALREADY_EXIST,
						value);
			}
		} catch (DBAccessException ex) {
			// Database errors are rewrapped with no module tag.
			throw new BizException(ex);
		}
	}
}
