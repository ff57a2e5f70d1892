/*
 * Fills a new default work instruction with starting values. The revision is copied from the
 * part's basic info when the key's part source is "INVENTORY" in any case, and from the tool's
 * basic info for any other source; both are looked up with the filter's account. The header is
 * then marked as the default, not approved, at version 0, with the current time as its creation,
 * effective and last-change dates. Each sequence has its key aligned with the instruction key and
 * loses its pictures and approval.
 */
package bb.biz.man.wi.checker;

import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common.ToolBasicInfo;
import bb.common.WorkInstructionPK;
import bb.common.WorkInstructionSequencePK;
import bb.common.WorkInstructionSequenceVO;
import bb.common.WorkInstructionVO;

import java.util.Date;
import java.util.Iterator;

/**
 * 为默认的作业说明书填充默认值,默认的工序步骤和相关联的图片都没有,工序步骤的状态也都是NOT APPROVED
 */
public class WorkInstructionDefaultValueFilter extends BaseFilter {

	public WorkInstructionDefaultValueFilter(Object workInstructionVo, String name, WorkInstructionPK wiPk) {
		super(workInstructionVo, name, "", wiPk);
	}

	public void execute() throws BizException {
		WorkInstructionVO wiVo = (WorkInstructionVO) super.getSource();
		WorkInstructionPK wiPk = (WorkInstructionPK) super.getValue();
		PartPK partPk = new PartPK(wiPk.getPartNumber(), wiPk.getPartType());

		// getPartFrom must be non-null here, and any value other than "INVENTORY" (ignoring case)
		// is treated as a tool.
		if (wiPk.getPartFrom().equalsIgnoreCase("INVENTORY")) {
			PartBasicInfo partInfo = getPartInfo(partPk);
			wiVo.setWorkInstructionRev(partInfo.getRevision());
		} else {
			ToolBasicInfo toolInfo = getToolInfo(partPk);
			wiVo.setWorkInstructionRev(toolInfo.getRevision());
		}

		wiVo.setAdate(new Date());
		wiVo.setDefaultWi("Y");
		wiVo.setEffectiveDate(new Date());
		wiVo.setStatus("NOT APPROVED");
		// The approved value is cleared and the approver becomes an empty string, so the new
		// default starts with no approval recorded.
		wiVo.setApproved(null);
		wiVo.setApprovedBy("");
		wiVo.setLastChangeDate(new Date());
		wiVo.setVersion(new Integer(0));

		// Each sequence key takes the instruction's part number, type, source and set id but keeps
		// its own sequence number, so sequences 010 and 020 stay distinct under the new key.
		if (wiVo.getSequences() != null && wiVo.getSequences().size() != 0) {
			for (Iterator iter = wiVo.getSequences().iterator(); iter.hasNext();) {
				WorkInstructionSequenceVO item = (WorkInstructionSequenceVO) iter.next();
				WorkInstructionSequencePK itemPk = item.getPk();
				itemPk.setPartNumber(wiPk.getPartNumber());
				itemPk.setPartType(wiPk.getPartType());
				itemPk.setPartFrom(wiPk.getPartFrom());
				itemPk.setSetId(wiPk.getSetId());
				item.setWorkInstructionPictures(null);
				item.setStatus("NOT APPROVED");
			}
		}
	}

	private PartBasicInfo getPartInfo(PartPK partPk) throws BizException {
		try {
			return new PartDao(this.getAccount()).getPartBasicInfo(partPk);
		} catch (DBAccessException ex) {
			// Lookup failures become FIND_PARTPK_ERROR keyed "PART", or "TOOL" in getToolInfo,
			// with the cause attached.
			throw new BizException(ex, "PART", BIZReason.FIND_PARTPK_ERROR);
		}
	}

	private ToolBasicInfo getToolInfo(PartPK partPk) throws BizException {
		try {
			return new ToolDao(this.getAccount()).getToolBasicInfo(partPk);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "TOOL", BIZReason.FIND_PARTPK_ERROR);
		}
	}
}
