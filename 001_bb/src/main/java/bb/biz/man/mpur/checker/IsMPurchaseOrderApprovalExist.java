/*
 * Adds to the approver eligibility check a lookup that an approval record exists for the user id,
 * falling back to the second id when the first has none. Eligibility runs first through the
 * parent, so a missing record is reported only for users who have already passed it.
 */
package bb.biz.man.mpur.checker;

import bb.access.dao.PurchaseOrderDao;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * 입고프로젝트결재자 존재여부 검사기
 * 주의 : 이클래스는 EligibleMPurchaseOrderApprovalUserNameChecker 의 것을 상속하여 또한 사용한다.
 */
public class IsMPurchaseOrderApprovalExist extends EligibleMPurchaseOrderApprovalUserNameChecker {

	private static Logger logger = Logger.getLogger(IsMPurchaseOrderApprovalExist.class);

	public IsMPurchaseOrderApprovalExist(String name, String value) {
		super(name, value);
	}

	public IsMPurchaseOrderApprovalExist(String name, String value, String secondValue) {
		super(name, value, secondValue);
	}

	public void execute() throws BizException {
		super.execute();
		String value = (String) getValue();
		String secondValue = this.getSecondValue();

		// Each id is tested here on its own. The first id can satisfy this lookup even if the
		// parent accepted the user only through the fallback id.
		boolean isExist = checkDB(value);

		if (!isExist && !secondValue.equalsIgnoreCase("")) {
			isExist = checkDB(secondValue);
		}

		if (!isExist) {
			logger.debug("## IsMPurchaseOrderApprovalExist : " + super.getName() + " " + value + " or " + secondValue + " isn't exist.");
			throw new BizException(getName(), BIZReason.PURCHASE_ORDER_APPROVAL_NOT_EXIST);
		}
	}

	/**
	 * Opens a new PurchaseOrderDao on each call, so the fallback path costs a second query.
	 * Database errors are reported as CHECK_OBJECT_EXIST_ERROR.
	 */
	private boolean checkDB(String approvalUserName) throws BizException {
		try {
			return new PurchaseOrderDao(getAccount()).isPurchaseOrderApprovalExistent(approvalUserName);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PURCHASE_ORDER_APPROVAL", BIZReason.CHECK_OBJECT_EXIST_ERROR);
		}
	}
}
