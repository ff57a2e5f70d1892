/*
 * Copies the owning work instruction's part number, type, source and set id, upper-cased, into a
 * sequence's key so that the key lines up with the instruction. It then validates the sequence's
 * own number with LegalSequenceNumberChecker. Any failure from that checker propagates unchanged.
 */
package bb.biz.man.wi.checker;

import bb.biz.BaseFilter;
import bb.common.BizException;
import bb.common.WorkInstructionPK;
import bb.common.WorkInstructionSequenceVO;

/**
 * 修改作业说明中的工序步骤pk.为使作业说明的Pk与相关联的工序步骤的pk中一部分一致，需要进行修改。
 */
public class WorkInstructionSequencePkFilter extends BaseFilter {

	public WorkInstructionSequencePkFilter(Object workInstructionSequenceVo, String name, WorkInstructionPK wiPk) {
		super(workInstructionSequenceVo, name, "", wiPk);
	}

	public void execute() throws BizException {
		WorkInstructionSequenceVO wiSeqVo = (WorkInstructionSequenceVO) super.getSource();
		WorkInstructionPK wiPk = (WorkInstructionPK) super.getValue();
		wiSeqVo.getPk().setPartNumber(wiPk.getPartNumber().toUpperCase());
		wiSeqVo.getPk().setPartType(wiPk.getPartType().toUpperCase());
		wiSeqVo.getPk().setPartFrom(wiPk.getPartFrom().toUpperCase());
		wiSeqVo.getPk().setSetId(wiPk.getSetId().toUpperCase());
		// The empty name means an error from this check carries no field name.
		LegalSequenceNumberChecker checker = new LegalSequenceNumberChecker("", wiSeqVo.getPk().getSequenceNumber());
		// The account is passed on because the checker reads company settings with it.
		checker.setAccount(this.getAccount());
		checker.execute();
	}
}
