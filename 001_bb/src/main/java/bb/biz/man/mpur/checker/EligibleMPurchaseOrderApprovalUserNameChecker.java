/*
 * Checks through UserDao that an approver user id belongs to an employee and is not locked; this
 * runs after the parent non-empty check. An optional second id acts as a fallback. The fallback is
 * looked up only when the first id fails either test, and any error still reports the first id.
 */
package bb.biz.man.mpur.checker;

import bb.access.dao.UserDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * 입고프로세스결재자 사용자아이디 검사기 (employee 여부, 잠김 여부)
 */
public class EligibleMPurchaseOrderApprovalUserNameChecker extends NotEmptyStringChecker {

	private static Logger logger = Logger.getLogger(EligibleMPurchaseOrderApprovalUserNameChecker.class);

	/**
	 * An empty string means there is no fallback id; every branch below compares against it to
	 * choose its path.
	 */
	private String secondValue = "";

	public EligibleMPurchaseOrderApprovalUserNameChecker(String name, String value) {
		this(name, value, "");
	}

	public EligibleMPurchaseOrderApprovalUserNameChecker(String name, String value, String secondValue) {
		super(name, value);
		this.secondValue = secondValue;
	}

	public void execute() throws BizException {
		super.execute();
		String value = (String) getValue();
		UserDao dao = new UserDao(getAccount());

		try {
			boolean isEmployee = dao.isEmployee(value);

			// Without a fallback, the first failing test throws at once, so a locked non-employee
			// is reported as not-employee because that test comes first.
			if (!isEmployee && secondValue.equalsIgnoreCase("")) {
				throw new BizException("PURCHASE_ORDER_APPROVAL", BIZReason.BIZBOX_USER_NOT_EMPLOYEE, value);
			}

			boolean isLocked = dao.isLocked(value);

			if (isLocked && secondValue.equalsIgnoreCase("")) {
				throw new BizException("PURCHASE_ORDER_APPROVAL", BIZReason.BIZBOX_USER_IS_LOCKED, value);
			}

			// Reached only when the first id failed and a fallback exists. The fallback must pass
			// both tests, otherwise the thrown error still names the first id.
			if ((!isEmployee || isLocked) && !secondValue.equalsIgnoreCase("")) {
				isEmployee = dao.isEmployee(secondValue);

				if (!isEmployee) {
					throw new BizException("PURCHASE_ORDER_APPROVAL", BIZReason.BIZBOX_USER_NOT_EMPLOYEE, value);
				} else {
					isLocked = dao.isLocked(secondValue);

					if (isLocked) {
						throw new BizException("PURCHASE_ORDER_APPROVAL", BIZReason.BIZBOX_USER_IS_LOCKED, value);
					}
				}
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PURCHASE_ORDER_APPROVAL");
		}
	}

	public String getSecondValue() {
		return secondValue;
	}

}
