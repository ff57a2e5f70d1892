/*
 * Checks an order status value and, when it is CLOSED, lets the call pass only if the current
 * account's user may update anything. checkDb stores its answer in isExist, which execute then
 * tests and subclasses can read through getExistenceStatus.
 */
package bb.biz.sec.checker;

import bb.access.dao.UserDao;
import bb.access.po.BizboxUser;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

/**
 * <h2>
 * Title: Check any update on Closed Order
 * </h2>
 */

public class BizboxUserUpdateClosedOrderChecker extends NotEmptyStringChecker {

	private boolean isExist = true;

	public BizboxUserUpdateClosedOrderChecker(String name, String value) {
		super(name, value);
	}

	@Override
	public void execute() throws BizException {
		// The inherited check rejects an empty status before checkDb trims and compares it.
		super.execute();
		checkDb();
		// The error names the current account's user, not the status value.
		if (!isExist)
			throw new BizException("BIZBOX_USER",
					BIZReason.NO_PERMISSION_TO_UPDATE_CLOSED_ORDER,
					getUserName());
	}

	private void checkDb() {
		String value = (String) getValue();
		// Only a CLOSED status, ignoring case and surrounding spaces, triggers the permission
		// lookup; any other status keeps isExist as it was.
		if (value.trim().equalsIgnoreCase("CLOSED")) {
			short canUpdate = getUserCanUpdate();
			// Only a stored flag of exactly 1 permits the update.
			isExist = (1 == canUpdate);
		}
	}

	protected boolean getExistenceStatus() {
		return isExist;
	}

	private short getUserCanUpdate() {
		BizboxUser user = null;
		try {
			// The user is looked up by the current account's user name.
			user = new UserDao(getAccount()).getUserPOByPk(getUserName());
		} catch (DBAccessException ex) {
		}
		// A database error or a missing user both give 0, so the update is refused.
		if (user == null)
			return 0;
		return user.getCanUpdateAnything();
	}
}
