/*
 * Builds and runs the insert of a new request for change. The constructor registers, in order,
 * presence checks on the VO and its required fields, a filter that generates the RFC number, a
 * filter that fills defaults from the work-instruction sequence, and filters that uppercase the
 * text fields. execute then saves the VO through the DAO and returns the record the DAO hands
 * back.
 */
package bb.biz.man.rfc.executer;

import bb.access.dao.WorkInstructionDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.man.rfc.checker.NewRFCDefaultValueFilter;
import bb.biz.man.rfc.checker.NewRFCNumberFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.WorkInstructionRequestForChangeVO;
import bb.common2.BB2Account;

public class AddRequestForChangeExecuter extends Executer {
	private WorkInstructionRequestForChangeVO vo;
	public AddRequestForChangeExecuter(WorkInstructionRequestForChangeVO rfcVo, BB2Account account) throws BizException {
		super(account);
		
		// Every getter argument in this chain is evaluated now, when the executer is built, so the
		// uppercase filters receive the field values as they stand before the number and
		// default-value filters change the VO.
		this.append(new NotNullChecker("REQUEST_FOR_CHANGE_VO", rfcVo))
			.append(new NotEmptyStringChecker("CHANGE_DESCRIPTION", rfcVo.getDescriptionOfChange()))
			.append(new NotEmptyStringChecker("SEQUENCE", rfcVo.getWiSequence()))
			.append(new NotEmptyStringChecker("PART_NUMBER", rfcVo.getPartNumber()))
			.append(new NotEmptyStringChecker("PART_TYPE", rfcVo.getPartType()))
			.append(new NotEmptyStringChecker("SET_ID", rfcVo.getSetId()))
		
			.append(new NewRFCNumberFilter(rfcVo, "RFC_NUMBER", "setRfcNumber", rfcVo.getRfcNumber()))
			.append(new NewRFCDefaultValueFilter(rfcVo, "RFC_DEFAULT_VALUE"))
		
			.append(new ToUpcaseTextFilter(rfcVo, "APPROVAED_BY", "setApprovedBy", rfcVo.getApprovedBy()))
		
			.append(new ToUpcaseTextFilter(rfcVo, "DEPARTMENT_ID", "setDepartmentId", rfcVo.getDepartmentId()))
			.append(new ToUpcaseTextFilter(rfcVo, "DESCRIPTION_OF_CHANGE", "setDescriptionOfChange", rfcVo.getDescriptionOfChange()))
			.append(new ToUpcaseTextFilter(rfcVo, "ORIGINATOR", "setOriginator", rfcVo.getOriginator()))
			.append(new ToUpcaseTextFilter(rfcVo, "PART_NUMBER", "setPartNumber", rfcVo.getPartNumber()))
			.append(new ToUpcaseTextFilter(rfcVo, "PART_TYPE", "setPartType", rfcVo.getPartType()))
			.append(new ToUpcaseTextFilter(rfcVo, "PART_FROM", "setPartFrom", rfcVo.getPartFrom()))
			.append(new ToUpcaseTextFilter(rfcVo, "WI_REVISED", "setWasWiRevised", rfcVo.getWasWiRevised()))
			.append(new ToUpcaseTextFilter(rfcVo, "WORK_CENTER", "setWorkCenterId", rfcVo.getWorkCenterId()));
		
		PartPK pn = new PartPK(rfcVo.getPartNumber(), rfcVo.getPartType());
		boolean isTool = rfcVo.getPartFrom().equals("TOOL ROOM");
		// The executer keeps the same VO instance the filters were given, so any changes they make
		// to it are what execute saves.
		this.vo = rfcVo;
	}

	public Object execute() throws BizException {
		WorkInstructionRequestForChangeVO result = null;
		try {
			result = new WorkInstructionDao(this.getAccount()).addRFC(vo);
			return result;
		} catch (DBAccessException e) {
			// Database failures surface as SAVE_TO_DB_ERROR under REQUEST_FOR_CHANGE.
			throw new BizException(e, "REQUEST_FOR_CHANGE", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

}
