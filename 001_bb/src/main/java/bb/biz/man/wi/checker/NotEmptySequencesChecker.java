/*
 * Requires a work instruction to carry at least one sequence. The inherited null check runs first.
 * Then a null instruction, a null sequence list or an empty list each throw
 * NO_WORK_INSTRUCTION_SEQUENCES under the checker's name.
 */
package bb.biz.man.wi.checker;

import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.WorkInstructionVO;

import org.apache.log4j.Logger;

/**
 * 检查作业说明包含的工序不为空,如果为空则抛出异常。
 */
public class NotEmptySequencesChecker extends NotNullChecker {
	private boolean isExist = false;
	private static Logger logger = Logger.getLogger(NotEmptySequencesChecker.class);
	public NotEmptySequencesChecker(String name, WorkInstructionVO wiVo) {
		super(name, wiVo);
	}

	public void execute() throws BizException {
		super.execute();
		// The value checked is the instruction handed to the constructor.
		WorkInstructionVO vo=(WorkInstructionVO)super.getValue();
		if(vo==null || vo.getSequences()==null || vo.getSequences().size()==0){
			throw new BizException(this.getName(), BIZReason.NO_WORK_INSTRUCTION_SEQUENCES);
		}
	}
}
