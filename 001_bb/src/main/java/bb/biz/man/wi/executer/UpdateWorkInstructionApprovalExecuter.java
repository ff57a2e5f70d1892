/*
 * Updates an employee's work-instruction approval record. The constructor queues, in order, a null
 * check, a non-empty employee id check, upper-casing of that id, and checks that the employee and
 * an approval record for them both exist. It then keeps the record for execute(), which writes it
 * and returns the stored record re-read by employee id.
 */
package bb.biz.man.wi.executer;

import bb.access.dao.WorkInstructionDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.man.wi.checker.WorkInstructionApprovalExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkInstructionApprovalVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class UpdateWorkInstructionApprovalExecuter extends Executer {
	private static Logger logger = Logger.getLogger(UpdateWorkInstructionApprovalExecuter.class);
	private WorkInstructionApprovalVO approval = null;

	private WorkInstructionDao dao = null;

	public UpdateWorkInstructionApprovalExecuter(
			WorkInstructionApprovalVO poApprovalVo, BB2Account account) throws BizException {
		this.setAccount(account);
		dao = new WorkInstructionDao(this.getAccount());
		append(new NotNullChecker("APPROVAL", poApprovalVo)).append(
				new NotEmptyStringChecker("EMPLOYEE_ID", poApprovalVo
						.getEmployeeId())).append(
				new ToUpcaseTextFilter(poApprovalVo, "EMPLOYEE_ID",
						"setEmployeeId", poApprovalVo.getEmployeeId()));
		// Appended after the upper-casing filter so both existence checks follow it in the chain;
		// the final true argument is passed to the approval checker as its mode flag.
		append(new EmployeeIdExistChecker("EMPLOYEE_ID", poApprovalVo.getEmployeeId()))
				.append(new WorkInstructionApprovalExistChecker("EMPLOYEE_ID", 
						poApprovalVo.getEmployeeId(), true));

		approval = poApprovalVo;
	}

	public Object execute() throws BizException {

		WorkInstructionApprovalVO result = null;
		try {
			// The record is read back after the write so the caller sees what the database now
			// holds.
			dao.updateWorkInstructionApproval(this.approval);
			result = dao.getWorkInstructionApprovalByEmployeeID(approval
					.getEmployeeId());
		} catch (DBAccessException ex) {
			// Any database failure, on write or read, surfaces as SAVE_TO_DB_ERROR for
			// WORK_INSTRUCTION_APPROVAL.
			throw new BizException(ex, "WORK_INSTRUCTION_APPROVAL",
					BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}
}
