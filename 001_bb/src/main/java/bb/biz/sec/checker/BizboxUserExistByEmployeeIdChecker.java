/*
 * Checks whether a user account exists for a non-empty employee id and fails when the answer
 * differs from existIsMyWish. The two-argument constructor requires an account, and passing false
 * requires that the employee has none.
 */
package bb.biz.sec.checker;

import bb.access.dao.UserDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

/**
 * <h2>
 * Title: Check if a Bizbox user exists for an employee id
 * </h2>
 */
public class BizboxUserExistByEmployeeIdChecker extends
		NotEmptyStringChecker {

	private boolean existIsMyWish = true;

	public BizboxUserExistByEmployeeIdChecker(String name, String employeeId,
			boolean existIsMyWish) {
		super(name, employeeId);
		this.existIsMyWish = existIsMyWish;
	}

	public BizboxUserExistByEmployeeIdChecker(String name, String employeeId) {
		super(name, employeeId);
		existIsMyWish = true;
	}

	@Override
	public void execute() throws BizException {
		// The inherited non-empty check runs before the lookup, so an empty id fails without a
		// database call.
		super.execute();
		String employeeId = (String) getValue();
		try {
			boolean isExist = new UserDao(getAccount())
					.isBizBoxUserExistByEmployeeId(employeeId);
			// Missing but wanted gives EMPLOYEE_HAS_NO_BIZBOX_USER_ACCOUNT; present but unwanted
			// gives EMPLOYEE_ALREADY_HAS_BIZBOX_USER_ACCOUNT.
			if (existIsMyWish && !isExist)
				throw new BizException("BIZBOX_USER",
						BIZReason.EMPLOYEE_HAS_NO_BIZBOX_USER_ACCOUNT,
						employeeId);
			if (!existIsMyWish && isExist)
				throw new BizException("BIZBOX_USER",
						BIZReason.EMPLOYEE_ALREADY_HAS_BIZBOX_USER_ACCOUNT,
						employeeId);

		} catch (DBAccessException ex) {
			// Lookup failures are rethrown under BIZBOX_USER with the cause attached.
			throw new BizException(ex, "BIZBOX_USER");
		}
	}
}
