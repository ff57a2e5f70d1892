/*
 * Deletes one work instruction after a queued check that it exists, then resets the part's
 * work-instruction state. A default instruction is refused only while other instructions exist for
 * the same part, so the last remaining one can still be removed. execute() always returns TRUE,
 * including when no key was given.
 */
package bb.biz.man.wi.executer;

import bb.access.dao.WorkInstructionDao;
import bb.biz.Executer;
import bb.biz.man.wi.checker.WorkInstructionExistChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkInstructionPK;
import bb.common.WorkInstructionVO;
import bb.common2.BB2Account;

public class DeleteWorkInstructionExecuter extends Executer {
	private WorkInstructionPK pk = null;

	private WorkInstructionDao dao = null;

	public DeleteWorkInstructionExecuter(WorkInstructionPK pk, BB2Account account)
			throws BizException {
		super(account);
		dao = new WorkInstructionDao(this.getAccount());
		append(new WorkInstructionExistChecker("WORK_INSTRCTION", pk));
		this.pk = pk;
	}

	public Object execute() throws BizException {
		if (pk != null) {
			try {
				WorkInstructionVO vo=dao.getWorkInstructionByPk(pk);
				// Counts every instruction for the part, type and source, with the empty and null
				// arguments leaving the other filters open.
				int count=dao.getWorkInstructionCount(pk.getPartNumber(), 
						pk.getPartType(), pk.getPartFrom(), "", 
						null, "", null);
				if("Y".equals(vo.getDefaultWi())){
					// Example: a default with a count of 3 throws CAN_NOT_DELETE_DEFAULT_WI, while
					// a default with a count of 1 is deleted.
					if(count>1)
					throw new BizException("WORK_INSTRUCTION",
							BIZReason.CAN_NOT_DELETE_DEFAULT_WI);
				}
				dao.deleteWorkInstruction(pk);
				// Runs after the delete so the part's work-instruction state reflects the removal.
				dao.resetPartWI(new BB2Part(pk.getPartNumber(),pk.getPartType(),pk.getPartFrom()));
			} catch (DBAccessException e) {
				throw new BizException(e);
			}
		}
		return Boolean.TRUE;
	}
}
