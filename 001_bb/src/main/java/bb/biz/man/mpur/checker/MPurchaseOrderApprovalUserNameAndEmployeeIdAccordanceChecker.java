/*
 * Cross-checks a purchase order approval record: the user id it names must resolve to a user
 * through UserDao, and that user's reference id must equal the record's employee id. Each mismatch
 * throws under PURCHASE_ORDER_APPROVAL with the user id attached.
 */
package bb.biz.man.mpur.checker;

import bb.access.dao.UserDao;
import bb.biz.BaseChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.BizboxUserVO;
import bb.common.DBAccessException;
import bb.common.PurchaseOrderApprovalVO;

import org.apache.log4j.Logger;

/**
 * 입고프로세스결재자의 사용자아이디와 그 사용자아이디의 직원번호 일치 여부검사기
 */
public class MPurchaseOrderApprovalUserNameAndEmployeeIdAccordanceChecker extends BaseChecker {

	private static Logger logger = Logger.getLogger(MPurchaseOrderApprovalUserNameAndEmployeeIdAccordanceChecker.class);

	public MPurchaseOrderApprovalUserNameAndEmployeeIdAccordanceChecker(String name, PurchaseOrderApprovalVO value) {
		super(name, value);
	}

	public void execute() throws BizException {
		super.execute();
		PurchaseOrderApprovalVO approval = (PurchaseOrderApprovalVO) getValue();

		try {
			// A missing approval passes without any lookup; only a present record is compared.
			if (approval != null) {
				BizboxUserVO user = new UserDao(getAccount()).findUserByPk(approval.getUserName());

				if (user == null) {
					logger.debug("## MPurchaseOrderApprovalUserNameAndEmployeeIdAccordanceChecker " + getName() + " " + getValue() + " without according bizbox user");
					throw new BizException("PURCHASE_ORDER_APPROVAL", BIZReason.BIZBOX_USER_NOT_EXIST, approval.getUserName());
				} else if( !user.getRefId().equalsIgnoreCase(approval.getEmployeeId()) ) {
					logger.debug("## MPurchaseOrderApprovalUserNameAndEmployeeIdAccordanceChecker " + getName() + " " + getValue() + " not according employee id of bizbox user");
					throw new BizException("PURCHASE_ORDER_APPROVAL", BIZReason.NOT_MATCH_EMPLOYEE_ID_WITH_BIZBOX_USER, approval.getUserName());
				}
			}
		} catch (DBAccessException ex) {
			// Query failures are wrapped under PURCHASE_ORDER_APPROVAL with no specific reason.
			throw new BizException(ex, "PURCHASE_ORDER_APPROVAL");
		}
	}
}
