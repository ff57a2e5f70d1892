/*
 * Runs the inherited not-null check, then confirms through WorkOrderDao that the work order item
 * named by a WorkOrderItemPK exists. A miss raises BizException whose argument joins the order
 * number and item number with a dot, so order W240001 with item 0101 gives "W240001.0101". A
 * DBAccessException is rewrapped under WORK_ORDER_ITEM.
 */
package bb.biz.wo.checker;

import bb.access.dao.WorkOrderDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkOrderItemPK;

import org.apache.log4j.Logger;

public class WorkOrderItemExistChecker extends NotNullChecker {
	private static Logger logger = Logger
			.getLogger(WorkOrderItemExistChecker.class);

	public WorkOrderItemExistChecker(String name, WorkOrderItemPK value) {
		super(name, value);
	}

	@Override
	public void execute() throws BizException {
		super.execute();
		try {
			WorkOrderItemPK itemPk = (WorkOrderItemPK) getValue();
			boolean isExist = false;
			isExist = new WorkOrderDao(getAccount()).isWorkOrderItemExist(itemPk);
			if (!isExist) {
				logger.debug("## WorkOrderItemExistChecker : "
						+ super.getName() + " doesn't exist ");
				throw new BizException(getName(),
						BIZReason.WORK_ORDER_ITEM_NOT_EXIST, (itemPk
								.getWorkOrderNumber())
								+ "." + itemPk.getWorkOrderItemNumber());
			}

		} catch (DBAccessException ex) {
			throw new BizException(ex, "WORK_ORDER_ITEM");
		}
	}

}
