/*
 * Runs the inherited non-empty string check, then verifies through WorkOrderDao that a work order
 * with the given number exists. If it does not, it throws BizException with WORK_ORDER_NOT_EXIST
 * and the number. A DBAccessException is rewrapped under WORK_ORDER.
 */
package bb.biz.wo.checker;

import bb.access.dao.WorkOrderDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class WorkOrderExistChecker extends NotEmptyStringChecker {
	private static Logger logger = Logger.getLogger(WorkOrderExistChecker.class);

	public WorkOrderExistChecker(String name, String value) {
		super(name, value);
	}

	@Override
	public void execute() throws BizException {
		super.execute();
		try {
			String value = (String) getValue();
			boolean isExist = false;
			// A new DAO is built from the inherited account on every call.
			isExist = (new WorkOrderDao(getAccount()))
					.isWorkOrderExist(value);
			if (!isExist) {
				logger.debug("## WorkOrderExistChecker : " + super.getName()
						+ " doesn't exist ");
				throw new BizException(getName(),
						BIZReason.WORK_ORDER_NOT_EXIST, value);
			}

		} catch (DBAccessException ex) {
			throw new BizException(ex, "WORK_ORDER");
		}
	}

}
