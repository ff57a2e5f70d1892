/*
 * Checks whether a user with a given non-empty user name exists and fails when that differs from
 * existIsMyWish. With the default of true it rejects unknown names, and with false it rejects
 * names already taken.
 */
package bb.biz.sec.checker;

import bb.access.dao.UserDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

/**
 * <h2>
 * Title: Check if an Bizboxuser with userName exists
 * </h2>
 */
public class BizboxUserExistByUserNameChecker extends NotEmptyStringChecker {

	private boolean existIsMyWish = true;

	public BizboxUserExistByUserNameChecker(String name, String userName,
			boolean existIsMyWish) {
		super(name, userName);
		this.existIsMyWish = existIsMyWish;
	}

	public BizboxUserExistByUserNameChecker(String name, String userName) {
		super(name, userName);
		existIsMyWish = true;
	}

	@Override
	public void execute() throws BizException {
		// The inherited non-empty check runs first, so the database is queried only for a
		// non-empty name.
		super.execute();
		String userName = (String) getValue();
		try {
			boolean isExist = new UserDao(getAccount())
					.isBizBoxUserExistByUserName(userName);
			// Missing but wanted gives BIZBOX_USER_NOT_EXIST; present but unwanted gives
			// BIZBOX_USER_ALREADY_EXIST, with the name as detail.
			if (existIsMyWish && !isExist)
				throw new BizException("BIZBOX_USER",
						BIZReason.BIZBOX_USER_NOT_EXIST, userName);
			if (!existIsMyWish && isExist)
				throw new BizException("BIZBOX_USER",
						BIZReason.BIZBOX_USER_ALREADY_EXIST, userName);

		} catch (DBAccessException ex) {
			throw new BizException(ex, "BIZBOX_USER");
		}
	}
}
