/*
 * Checks whether a non-empty user name belongs to a user who is an employee, with trueIsMyWish
 * choosing the wanted answer. The two-argument constructor requires an employee and the
 * three-argument one can require the opposite.
 */
package bb.biz.sec.checker;

import bb.access.dao.UserDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

/**
 * <h2>
 * Title: Check if a Bizbox user is an employee
 * </h2>
 */
public class BizBoxUserIsEmployeeChecker extends NotEmptyStringChecker {

	private boolean trueIsMyWish = true;

	public BizBoxUserIsEmployeeChecker(String name, String userName,
			boolean trueIsMyWish) {
		super(name, userName);
		this.trueIsMyWish = trueIsMyWish;
	}

	public BizBoxUserIsEmployeeChecker(String name, String userName) {
		super(name, userName);
		trueIsMyWish = true;
	}

	@Override
	public void execute() throws BizException {
		// Runs the inherited non-empty check first, so the database is queried only for a
		// non-empty name.
		super.execute();
		String userName = (String) getValue();
		try {
			boolean isExist = new UserDao(getAccount())
					.isBizBoxUserAEmployeeByUserName(userName);
			if (trueIsMyWish && !isExist)
				throw new BizException("BIZBOX_USER",
						BIZReason.BIZBOX_USER_NOT_EMPLOYEE, userName);
			// When the wish is false, an employee user is rejected with BIZBOX_USER_ALREADY_EXIST.
			if (!trueIsMyWish && isExist)
				throw new BizException("BIZBOX_USER",
						BIZReason.BIZBOX_USER_ALREADY_EXIST, userName);

		} catch (DBAccessException ex) {
			throw new BizException(ex, "BIZBOX_USER");
		}
	}
}
