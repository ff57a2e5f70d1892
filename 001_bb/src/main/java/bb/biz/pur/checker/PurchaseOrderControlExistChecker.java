/*
 * Checks whether a purchase order approval record exists for an employee id and throws when the
 * answer differs from what the caller asked for. The inherited not-empty check runs first, then
 * the DAO is asked, and the result is compared with the expectation flag.
 */
package bb.biz.pur.checker;

import bb.access.dao.PurchaseOrderDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class PurchaseOrderControlExistChecker extends NotEmptyStringChecker {

	private static Logger logger = Logger
			.getLogger(PurchaseOrderControlExistChecker.class);

	/**
	 * True means the record must exist, false means it must not. The two-argument constructor sets
	 * it to true.
	 */
	private boolean existIsMyWish = true;

	public PurchaseOrderControlExistChecker(String name, String employeeId,
			boolean existIsMyWish) {
		super(name, employeeId);
		this.existIsMyWish = existIsMyWish;
	}

	public PurchaseOrderControlExistChecker(String name, String employeeId) {
		super(name, employeeId);
		this.existIsMyWish = true;
	}

	@Override
	public void execute() throws BizException {
		super.execute();
		String employeeId = (String) getValue();
		// A missing record when one is required throws PURCHASE_ORDER_APPROVAL_NOT_EXIST. A
		// present record when none is allowed throws PURCHASE_ORDER_APPROVAL_ALREADY_EXIST. Both
		// pass the employee id, and a database failure is wrapped with the PURCHASE_ORDER_APPROVAL
		// tag.
		try {
			// call DAO
			boolean isExist = new PurchaseOrderDao(getAccount())
					.isPurchaseOrderApprovalExistent(employeeId);
			// compare the result with what expected
			if (existIsMyWish && !isExist) {
				logger.debug("##PurchaseOrderApprovalExistChecker "
						+ this.getName() + " " + this.getValue()
						+ " doesn't exist");
				throw new BizException("PURCHASE_ORDER_APPROVAL",
						BIZReason.PURCHASE_ORDER_APPROVAL_NOT_EXIST, employeeId);
			}
			if (!existIsMyWish && isExist) {
				logger.debug("##PurchaseOrderApprovalExistChecker "
						+ this.getName() + " " + this.getValue()
						+ " has exist");
				throw new BizException("PURCHASE_ORDER_APPROVAL",
						BIZReason.PURCHASE_ORDER_APPROVAL_ALREADY_EXIST,
						employeeId);
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PURCHASE_ORDER_APPROVAL");
		}
	}

}
