/*
 * Closes an operating instruction whose inspection is finished. The constructor appends the VO,
 * type and work-order checks and loads the stored record by number. It requires a matching version
 * and the status "FINISHINSPECTION", then copies the VO onto the record and marks it "CLOSED"
 * under the current user. execute only writes that record and returns null.
 */
package bb.biz.man.oi.executer;

import bb.access.dao.OperatingInstructionDao;
import bb.access.po.OperatingInstructions;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.man.oi.checker.OperatingInstructionTypeExistChecker;
import bb.biz.wo.checker.WorkOrderExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.OperatingInstructionsVO;
import bb.common2.BB2Account;

public class CloseOperatingInstructionExecuter extends Executer {
	private OperatingInstructionDao dao = null;
	private OperatingInstructions po = null;

	public CloseOperatingInstructionExecuter(OperatingInstructionsVO vo, BB2Account account)
			throws BizException {
		super(account);
		dao = new OperatingInstructionDao(this.getAccount());
		append(new NotNullChecker("OPERATING_INSTRUCTION", vo))
			.append(new OperatingInstructionTypeExistChecker("OPERATING_INSTRUCTION_TYPE", vo.getOperatingInstructionsTypeId()))
			.append(new NotNullChecker("OPERATING_INSTRUCTION", vo.getWorkOrderAndItemNumber()))
			.append(new ToUpcaseTextFilter(vo, "WorkOrderAndItemNumber","setWorkOrderAndItemNumber", vo.getWorkOrderAndItemNumber()))
			.append(new WorkOrderExistChecker("WorkOrder", vo.getWorkOrderAndItemNumber().split("\\.")[0]));

		try {
			// Any DAO failure during this lookup becomes FIND_DB_ERROR, and a missing record
			// becomes OPERATING_INSTRUCTION_NOT_EXIST carrying the number.
			po = dao.getOperatingInstructionsPO(vo.getOperatingInstructionsNumber());
		} catch (DBAccessException e) {
			throw new BizException(e, "OPERATING_INSTRUCTION", BIZReason.FIND_DB_ERROR);
		}
		if (po == null) {
			throw new BizException("OPERATING_INSTRUCTION", BIZReason.OPERATING_INSTRUCTION_NOT_EXIST, vo.getOperatingInstructionsNumber());
		}
		// The version match stops this from overwriting a change saved since the caller read the
		// record; a mismatch throws SOMEONE_ELSE_HAVE_UPDATED_IT.
		if (!po.getVersion().equals(vo.getVersion())) {
			throw new BizException("OPERATING_INSTRUCTION", BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
		}
		
		if (!"FINISHINSPECTION".equals(po.getStatus())) {
			throw new BizException("OPERATING_INSTRUCTION", BIZReason.CAN_ONLY_CLOSE_FINISH_INSPECTIONFOR_OPERATING_INSTRUCTION, 
					vo.getOperatingInstructionsNumber());
		}

		// Status and user are set after the copy, so the VO's own values for them cannot override
		// "CLOSED" and the legal name.
		PVFactory.getInstance().copyVOToPO(vo, po);
		po.setStatus("CLOSED");
		po.setLastChangeUser(getLegalName());
	}

	public Object execute() throws BizException {
		try {
			dao.updateOperatingInstructions(po);
			return null;
		} catch (DBAccessException e) {
			throw new BizException(e, "OPERATING_INSTRUCTION", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}
