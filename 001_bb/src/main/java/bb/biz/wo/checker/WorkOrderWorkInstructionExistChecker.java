/*
 * Checks whether a work order work instruction exists and fails when the result is not the one the
 * caller wants. After the inherited check, the key is passed to WorkOrderWorkInstructionDao. A
 * flag set at construction decides whether absence or presence is the error, and each case has its
 * own BIZReason. Database errors are wrapped as a BizException.
 */
package bb.biz.wo.checker;

import bb.access.dao.WorkOrderWorkInstructionDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkOrderWorkInstructionPK;

import org.apache.log4j.Logger;

/**
 * <p> Title:WorkOrderWorkInstructionExistChecker </p>
 */
public class WorkOrderWorkInstructionExistChecker extends NotNullChecker {

	/**
	 * Static Logger object. Used to log messages for this class.
	 */
	private static Logger logger = Logger.getLogger(WorkOrderWorkInstructionExistChecker.class);

	// true: the work instruction must exist; false: it must not exist
	private boolean existIsMyWish = true;

	/**
	 * Defaults to requiring that the work instruction exists.
	 */
	public WorkOrderWorkInstructionExistChecker(String name, WorkOrderWorkInstructionPK value) {
		super(name, value);
		existIsMyWish = true;
	}

	/**
	 * Pass false to require that the instruction does not exist yet, for example before creating
	 * it.
	 */
	public WorkOrderWorkInstructionExistChecker(String name, WorkOrderWorkInstructionPK value,
			boolean existIsMyWish) {
		super(name, value);
		this.existIsMyWish = existIsMyWish;
	}

	@Override
	public void execute() throws BizException {
		super.execute();

		try {
			WorkOrderWorkInstructionPK value = (WorkOrderWorkInstructionPK) getValue();
			boolean isExist = false;
			// A new DAO is built from the checker's account on every execute, so the result
			// reflects the database at call time.
			isExist = new WorkOrderWorkInstructionDao(getAccount()).isWorkOrderWorkInstructionExist(value);
			if (existIsMyWish && !isExist) {
				logger.debug("## WorkOrderWorkInstructionExistChecker : " + super.getName() + " doesn't exist ");
				// The detail is the work order number followed directly by the item number, with
				// no separator.
				throw new BizException(getName(), BIZReason.WORK_ORDER_WORK_INSTRUCTION_NOT_EXIST, value.getWorkOrderNumber()+value.getWorkOrderItemNumber());
			}else if(!existIsMyWish && isExist){
				logger.debug("## WorkOrderWorkInstructionExistChecker : " + super.getName() + " has exist ");
				throw new BizException(getName(), BIZReason.WORK_ORDER_WORK_INSTRUCTION_HAS_EXIST, value.getWorkOrderNumber()+value.getWorkOrderItemNumber());
			}

		} catch (DBAccessException ex) {

			// Database failures are reported under "WORK_ORDER_WORK_INSTRUCTION" and not as a
			// missing instruction.
			throw new BizException(ex, "WORK_ORDER_WORK_INSTRUCTION");
		}

	}
}
