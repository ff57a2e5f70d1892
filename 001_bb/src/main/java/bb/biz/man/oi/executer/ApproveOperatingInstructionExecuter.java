/*
 * Moves an operating instruction from "NOT APPROVED" to "OPEN". The constructor appends the same
 * VO, type and work-order checks used when adding, loads the stored record, and enforces the
 * version and status rules. It then appends staff and start-date checks and copies the whole VO
 * onto the stored record. execute writes that record and returns null.
 */
package bb.biz.man.oi.executer;

import bb.access.dao.OperatingInstructionDao;
import bb.access.po.OperatingInstructions;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.man.oi.checker.OperatingInstructionTypeExistChecker;
import bb.biz.wo.checker.WorkOrderExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.OperatingInstructionsVO;
import bb.common2.BB2Account;

public class ApproveOperatingInstructionExecuter extends Executer {
	private OperatingInstructionDao dao = null;
	private OperatingInstructions po = null;

	public ApproveOperatingInstructionExecuter(OperatingInstructionsVO vo, BB2Account account)
			throws BizException {
		super(account);
		dao = new OperatingInstructionDao(this.getAccount());
		append(new NotNullChecker("BizTarget.INSPECTION_REPORT", vo))
			.append(new OperatingInstructionTypeExistChecker("OPERATING_INSTRUCTION_TYPE", vo.getOperatingInstructionsTypeId()))
			.append(new NotNullChecker("OPERATING_INSTRUCTION", vo.getWorkOrderAndItemNumber()))
			.append(new ToUpcaseTextFilter(vo, "WorkOrderAndItemNumber","setWorkOrderAndItemNumber", vo.getWorkOrderAndItemNumber()))
			.append(new WorkOrderExistChecker("WorkOrder", vo.getWorkOrderAndItemNumber().split("\\.")[0]));

		try {
			po = dao.getOperatingInstructionsPO(vo.getOperatingInstructionsNumber());
		} catch (DBAccessException e) {
			throw new BizException(e, "OPERATING_INSTRUCTION", BIZReason.FIND_DB_ERROR);
		}
		if (po == null) {
			throw new BizException("OPERATING_INSTRUCTION", BIZReason.OPERATING_INSTRUCTION_NOT_EXIST, vo.getOperatingInstructionsNumber());
		}
		// Optimistic concurrency: the caller's version must equal the stored one, or someone else
		// has changed the record since it was read. equals is called on the stored version, so
		// that version must be non-null.
		if (!po.getVersion().equals(vo.getVersion())) {
			throw new BizException("OPERATING_INSTRUCTION", BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
		}

		if (!"NOT APPROVED".equals(po.getStatus())) {
			throw new BizException("OPERATING_INSTRUCTION", BIZReason.CAN_ONLY_APPROVE_NOT_APPROVED_OPERATING_INSTRUCTION, 
					vo.getOperatingInstructionsNumber());
		}
		
		// These checks are appended only after the record is known to exist, match its version and
		// be awaiting approval.
		append(new NotEmptyStringChecker("STAFF", vo.getStaff()))
			.append(new NotNullChecker("START_DATE", vo.getStartDate()));
		
		vo.setLastChangeUser(getLegalName());
		// Status and user are set on the VO before the copy, so copyVOToPO carries "OPEN" and the
		// legal name onto the stored record.
		vo.setStatus("OPEN");
		PVFactory.getInstance().copyVOToPO(vo, po);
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
