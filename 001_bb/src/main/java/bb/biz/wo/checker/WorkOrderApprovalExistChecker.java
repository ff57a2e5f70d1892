/*
 * Runs the inherited non-empty string check, then asks WorkOrderDao whether a work order approval
 * exists for the employee ID and enforces the outcome chosen at construction. existIsMyWish true
 * fails on absence with WORK_ORDER_APPROVAL_NOT_EXIST; false fails on presence with
 * WORK_ORDER_APPROVAL_ALREADY_EXIST. A DBAccessException is rewrapped under WORK_ORDER_APPROVAL.
 */
package bb.biz.wo.checker;

import bb.access.dao.WorkOrderDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class WorkOrderApprovalExistChecker extends NotEmptyStringChecker {
	private static Logger logger = Logger
			.getLogger(WorkOrderApprovalExistChecker.class);

	/**
	 * Defaults to true, so the two-argument constructor requires the approval to exist.
	 */
	private boolean existIsMyWish = true;

	public WorkOrderApprovalExistChecker(String name, String employeeId,
			boolean existIsMyWish) {
		super(name, employeeId);

		this.existIsMyWish = existIsMyWish;
	}

	public WorkOrderApprovalExistChecker(String name, String employeeId) {
		super(name, employeeId);
		this.existIsMyWish = true;
	}

	@Override
	public void execute() throws BizException {
		super.execute();
		String employeeId = (String) getValue();
		try {
			boolean isExist = (new WorkOrderDao(getAccount()))
					.isWorkOrderApprovalExistent(employeeId);
			if (this.existIsMyWish && !isExist) {
				logger.debug("##WorkOrderApprovalExistChecker " + this.getName()
						+ " " + getValue() + " doesn't exist");
				throw new BizException("WORK_ORDER_APPROVAL",
						BIZReason.WORK_ORDER_APPROVAL_NOT_EXIST, employeeId);
			}
			// The two conditions exclude each other, so each call throws at most one of these
			// exceptions.
			if (!this.existIsMyWish && isExist) {
				logger.debug("##WorkOrderApprovalExistChecker " + this.getName()
						+ " " + getValue() + " has exist");
				throw new BizException("WORK_ORDER_APPROVAL",
						BIZReason.WORK_ORDER_APPROVAL_ALREADY_EXIST, employeeId);
			}

		} catch (DBAccessException ex) {
			throw new BizException(ex, "WORK_ORDER_APPROVAL");
		}
	}

}
