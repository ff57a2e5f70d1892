/*
 * Checks through WorkInstructionDao whether an approval record exists for an employee id, and
 * throws when the answer differs from what the caller expects. The inherited non-empty check runs
 * first, then the lookup uses the checker's account. When existence is expected, a missing record
 * throws WORK_INSTRUCTION_APPROVAL_NOT_EXIST. When absence is expected, an existing one throws
 * WORK_INSTRUCTION_APPROVAL_ALREADY_EXIST. Both errors are keyed "WORK_INSTRUCTION_APPROVAL"
 * rather than the checker's name, and both carry the employee id.
 */
package bb.biz.man.wi.checker;

import bb.access.dao.WorkInstructionDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * 检查作业说明书制作者存在不。存在则为true，不存在则为false
 */
public class WorkInstructionApprovalExistChecker extends NotEmptyStringChecker {
	private static Logger logger = Logger.getLogger(WorkInstructionApprovalExistChecker.class);

	private boolean existIsMyWish = true; // true means argument expect that
											// exist is true;

	public WorkInstructionApprovalExistChecker(String name, String employeeId, boolean existIsMyWish) {
		super(name, employeeId);
		this.existIsMyWish = existIsMyWish;
	}

	/**
	 * This two-argument form expects the record to exist.
	 */
	public WorkInstructionApprovalExistChecker(String name, String employeeId) {
		super(name, employeeId);
		this.existIsMyWish = true;
	}

	public void execute() throws BizException {
		super.execute();
		String employeeId = (String) this.getValue();
		try {
			boolean isExist = new WorkInstructionDao(this.getAccount()).isWorkInstructionApprovalExistent(employeeId);

			if (existIsMyWish && !isExist) {
				logger.debug("##WorkInstructionApprovalExistChecker " + this.getName() + " " + this.getValue()
						+ " doesn't exist");

				throw new BizException("WORK_INSTRUCTION_APPROVAL",
						BIZReason.WORK_INSTRUCTION_APPROVAL_NOT_EXIST, this.getValue());

			} else if (!existIsMyWish && isExist) {
				logger.debug("##WorkInstructionApprovalExistChecker " + this.getName() + " " + this.getValue()
						+ " has exist");

				throw new BizException("WORK_INSTRUCTION_APPROVAL",
						BIZReason.WORK_INSTRUCTION_APPROVAL_ALREADY_EXIST, this.getValue());
			}
		} catch (DBAccessException ex) {
			// Database errors are rethrown keyed "WORK_INSTRUCTION_APPROVAL" with the cause
			// attached, but with no specific reason.
			throw new BizException(ex, "WORK_INSTRUCTION_APPROVAL");
		}
	}
}
