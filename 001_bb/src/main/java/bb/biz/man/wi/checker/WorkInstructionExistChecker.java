/*
 * Checks through WorkInstructionDao whether a work instruction with the given key exists, and
 * throws when the answer differs from what the caller expects. After the inherited null check, a
 * missing instruction throws WORK_INSTRUCTION_NOT_EXIST when existence is expected. An existing
 * one throws WORK_INSTRUCTION_ALREADY_EXIST when absence is expected. Both messages carry the part
 * number and set id joined by a dot, such as "P100.01".
 */
package bb.biz.man.wi.checker;

import bb.access.dao.WorkInstructionDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkInstructionPK;

import org.apache.log4j.Logger;

/**
 * 检查作业说明存在不。存在则为true，不存在则为false
 */
public class WorkInstructionExistChecker extends NotNullChecker {
	private static Logger logger = Logger.getLogger(WorkInstructionExistChecker.class);
	private boolean existIsMyWish = true; // true means argument expect that
											// exist is true;

	public WorkInstructionExistChecker(String name, WorkInstructionPK pk, boolean existIsMyWish) {
		super(name, pk);
		this.existIsMyWish = existIsMyWish;
	}

	/**
	 * Delegates with existence expected.
	 */
	public WorkInstructionExistChecker(String name, WorkInstructionPK pk) {
		this(name, pk, true);
	}

	public void execute() throws BizException {
		super.execute();
		WorkInstructionPK pk = (WorkInstructionPK) this.getValue();
		try {
			boolean isExist = new WorkInstructionDao(this.getAccount())
					.isWorkInstructionExist((WorkInstructionPK) this.getValue());

			if (!isExist && existIsMyWish) {
				throw new BizException(this.getName(), BIZReason.WORK_INSTRUCTION_NOT_EXIST, pk.getPartNumber()
						+ "." + pk.getSetId());
			} else if (isExist && !existIsMyWish) {
				throw new BizException(this.getName(), BIZReason.WORK_INSTRUCTION_ALREADY_EXIST, pk.getPartNumber()
						+ "." + pk.getSetId());
			}
		} catch (DBAccessException ex) {
			// Database errors are wrapped with no name or reason.
			throw new BizException(ex);
		}
	}
}
