/*
 * Fills in the server-side fields of a new request for change from its part's default
 * work-instruction sequence. execute reads part number, part type, part-from and sequence from the
 * source VO, looks the sequence up through getWISequenceInfo, then copies the sequence's
 * description, work center and set id onto that same VO with the current time.
 */
package bb.biz.man.rfc.checker;

import bb.access.dao.WorkInstructionDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.WorkInstructionRequestForChangeVO;
import bb.common.WorkInstructionSequenceVO;

import java.util.Date;

import org.apache.log4j.Logger;

public class NewRFCDefaultValueFilter extends BaseFilter {
	private static Logger logger = Logger.getLogger(NewRFCDefaultValueFilter.class);	
	
	public NewRFCDefaultValueFilter(Object workInstructionRequestForChangeVo, String name) {
		super(workInstructionRequestForChangeVo, name, "", "");
	}

	public void execute() throws BizException {
		WorkInstructionRequestForChangeVO rfcVo = (WorkInstructionRequestForChangeVO) this.getSource();
		PartPK pn = new PartPK(rfcVo.getPartNumber(), rfcVo.getPartType());
		// Part-from is matched to TOOL ROOM ignoring case, so Tool Room also selects the tool
		// lookup.
		boolean isTool = rfcVo.getPartFrom().equalsIgnoreCase("TOOL ROOM");
		WorkInstructionSequenceVO wiSeqVo = this.getWISequenceInfo(pn, rfcVo.getWiSequence(), isTool);
		// A missing sequence is reported with a key of the form PN.TYPE.SEQ built from the three
		// lookup values.
		if(wiSeqVo == null){
			throw new BizException("WORK_INSTRUCTION", BIZReason.WORK_INSTRUCTION_NOT_EXIST, pn.getPartNumber() + "." + pn.getPartType() + "." + rfcVo.getWiSequence());
		}
		rfcVo.setWiDescription(wiSeqVo.getDescription());
		rfcVo.setWorkCenterId(wiSeqVo.getWorkCenter());
		rfcVo.setAdate(new Date());	
		rfcVo.setSetId(wiSeqVo.getPk().getSetId());		
	}

	
	private WorkInstructionSequenceVO getWISequenceInfo(PartPK partPk, String seqNumber, boolean isTool) throws BizException{
		try {
			return new WorkInstructionDao(this.getAccount()).getDefaultWorkInstructionSequance(partPk, seqNumber, isTool);
		} catch (DBAccessException e) {
			throw new BizException(e, "WORK_INSTRUCTION", BIZReason.FIND_DB_ERROR);
		}
	}
}
