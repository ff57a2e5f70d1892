/*
 * Puts a work instruction on hold when any of its sequences is on hold and the stored instruction
 * is currently approved. It scans the sequences for status "HOLD", ignoring case, and stops at the
 * first match. It then reads the instruction's status from the database by its key rather than
 * from the object passed in. Only the in-memory object's status changes, and a null or empty
 * sequence list leaves it as it is, though the status lookup still runs.
 */
package bb.biz.man.wi.checker;

import bb.access.dao.WorkInstructionDao;
import bb.biz.BaseFilter;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkInstructionSequenceVO;
import bb.common.WorkInstructionVO;

import java.util.Iterator;

/**
 * 一个作业说明书有一些工序，如果这些工序中存在暂停的工序，并且该作业说明书当前为已批准状态，则这个作业说明书改为暂停状态。
 */
public class WorkInstructionStatusFilter extends BaseFilter {

	public WorkInstructionStatusFilter(Object workInstructionVo, String name) {
		super(workInstructionVo, name, "", "");
	}

	public void execute() throws BizException {
		WorkInstructionVO wiVo = (WorkInstructionVO) super.getSource();
		boolean hasHoldItem = false;

		if (wiVo.getSequences() != null && wiVo.getSequences().size() > 0) {
			for (Iterator ite = wiVo.getSequences().iterator(); ite.hasNext();) {
				WorkInstructionSequenceVO wiSeq = (WorkInstructionSequenceVO) ite.next();
				if (wiSeq.getStatus().equalsIgnoreCase("HOLD")) {
					hasHoldItem = true;
					break;
				}
			}
		}

		try {
			// Stored "APPROVED" with one held sequence gives "HOLD"; a stored "NOT APPROVED"
			// leaves the status unchanged whatever the sequences say.
			String status = new WorkInstructionDao(this.getAccount()).getWorkInsturctionStatus(wiVo.getPk());
			if (hasHoldItem && "APPROVED".equalsIgnoreCase(status)) {
				wiVo.setStatus("HOLD");
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}
}
