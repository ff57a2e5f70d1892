/*
 * Confirms that a time detail record exists for a work order item, and throws a BizException
 * naming the record when it does not. The lookup key depends on the value object. If a work
 * instruction sequence is present, the lookup uses getIi alone. Otherwise it uses getIi together
 * with the work center. Database failures are wrapped as a BizException.
 */
package bb.biz.wo.checker;

import bb.access.dao.WorkOrderDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkOrderItemTimeDetailVO;

import org.apache.log4j.Logger;

/**
 * The WorkOrderItemTimeDetailExistChecker is used for checking work order item time detal exist checker.
 * @see Checker.java
 */
public class WorkOrderItemTimeDetailExistChecker extends NotNullChecker {

	/**
	 * Static Logger object. Used to log messages for this class.
	 */
	private static Logger logger = Logger.getLogger(WorkOrderItemTimeDetailExistChecker.class);

	public WorkOrderItemTimeDetailExistChecker(String name, WorkOrderItemTimeDetailVO value) {
		super(name, value);
	}

	@Override
	public void execute() throws BizException {
		super.execute();

		try {
			WorkOrderItemTimeDetailVO vo = (WorkOrderItemTimeDetailVO) getValue();
			// A null getIi is rejected before any database call, because both lookup variants need
			// it.
			if (vo.getIi() == null) {
				throw new BizException(new NullPointerException());
			}
			boolean isExist = false;
			// The blank test trims first, so a sequence of only spaces counts as absent and
			// selects the work-center lookup.
			if(vo.getWorkInstructionSequence() != null && !vo.getWorkInstructionSequence().trim().equals("")) {
				isExist = new WorkOrderDao(getAccount()).isWorkOrderItemTimeDetailExist(vo.getIi());
			}else {
				isExist = new WorkOrderDao(getAccount()).isWorkOrderItemTimeDetailExist(vo.getIi(),vo.getWorkCenter());
			}
			if (!isExist) {
				logger.debug("## WorkOrderItemTimeDetailExistChecker : "
						+ super.getName() + " doesn't exist ");
				// The detail joins order number, item number, getIi and work center with dots,
				// giving four dot-separated parts.
				throw new BizException(getName(),
						BIZReason.WORK_ORDER_ITEM_TIME_DETAIL_NOT_EXIST, vo
								.getWorkOrderNumber()
								+ "."
								+ vo.getWorkOrderItemNumber()
								+ "."
								+ vo.getIi()
								+ "." + vo.getWorkCenter());
			}

		} catch (DBAccessException ex) {
			// A database error is tagged "WORK_ORDER_ITEM_TIME_DETAIL" instead of reporting the
			// record as missing.
			throw new BizException(ex, "WORK_ORDER_ITEM_TIME_DETAIL");
		}

	}
}
