/*
 * Builds and runs the update of an existing request for change. The constructor registers presence
 * checks on the VO and its key text fields plus the same uppercase filters as the add path. It
 * registers no RFC-number or default-value filter and no SET_ID check, so the number and set id
 * must already be on the VO. execute writes the VO through the DAO, then reloads it by RFC number
 * and returns the stored record rather than the input.
 */
package bb.biz.man.rfc.executer;

import bb.access.dao.WorkInstructionDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkInstructionRequestForChangeVO;
import bb.common2.BB2Account;

public class UpdateRequestForChangeExecuter extends Executer {
	private WorkInstructionRequestForChangeVO vo;
	private String userTrueName;
	
	public UpdateRequestForChangeExecuter(WorkInstructionRequestForChangeVO rfcVo, BB2Account account) throws BizException {
		// The account is set through setAccount here, whereas the add executer passes it to the
		// super constructor.
		this.setAccount(account);
		this.append(new NotNullChecker("REQUEST_FOR_CHANGE_VO", rfcVo))
			.append(new NotEmptyStringChecker("CHANGE_DESCRIPTION", rfcVo.getDescriptionOfChange()))
			.append(new NotEmptyStringChecker("SEQUENCE", rfcVo.getWiSequence()))
			.append(new NotEmptyStringChecker("PART_NUMBER", rfcVo.getPartNumber()))
			.append(new NotEmptyStringChecker("PART_TYPE", rfcVo.getPartType()))
		
			.append(new ToUpcaseTextFilter(rfcVo, "APPROVAED_BY", "setApprovedBy", rfcVo.getApprovedBy()))
		
			.append(new ToUpcaseTextFilter(rfcVo, "DEPARTMENT_ID", "setDepartmentId", rfcVo.getDepartmentId()))
			.append(new ToUpcaseTextFilter(rfcVo, "DESCRIPTION_OF_CHANGE", "setDescriptionOfChange", rfcVo.getDescriptionOfChange()))
			.append(new ToUpcaseTextFilter(rfcVo, "ORIGINATOR", "setOriginator", rfcVo.getOriginator()))
			.append(new ToUpcaseTextFilter(rfcVo, "PART_NUMBER", "setPartNumber", rfcVo.getPartNumber()))
			.append(new ToUpcaseTextFilter(rfcVo, "PART_TYPE", "setPartType", rfcVo.getPartType()))
			.append(new ToUpcaseTextFilter(rfcVo, "PART_FROM", "setPartFrom", rfcVo.getPartFrom()))
			.append(new ToUpcaseTextFilter(rfcVo, "WI_REVISED", "setWasWiRevised", rfcVo.getWasWiRevised()))
			.append(new ToUpcaseTextFilter(rfcVo, "WORK_CENTER", "setWorkCenterId", rfcVo.getWorkCenterId()));
		
		
		this.vo = rfcVo;
	}

	public Object execute() throws BizException {
		WorkInstructionRequestForChangeVO result = null;
		try {		
			new WorkInstructionDao(this.getAccount()).updateRFC(vo);
			// The reload uses a fresh DAO with the same account and is keyed on the VO's RFC
			// number, so the caller sees the values as stored.
			result = new WorkInstructionDao(this.getAccount()).findRFCByPk(vo.getRfcNumber());
			return result;
		} catch (DBAccessException e) {
			throw new BizException(e, "REQUEST_FOR_CHANGE", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

}
