/*
 * Runs the inherited not-null check, then confirms through WorkOrderDao that a work order item
 * issue exists. The issue is keyed by work order number, work order item number and the key's item
 * number. A miss raises BizException with WORK_ORDER_ITEM_ISSUE_NOT_EXIST and a three-element
 * string array of those key parts. A DBAccessException is rewrapped under WORK_ORDER_ITEM_ISSUE.
 */
package bb.biz.wo.checker;

import bb.access.dao.WorkOrderDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkOrderItemIssuePK;

import org.apache.log4j.Logger;

public class WorkOrderItemIssueExistChecker extends NotNullChecker {
    private static Logger logger = Logger
            .getLogger(WorkOrderItemIssueExistChecker.class);

    public WorkOrderItemIssueExistChecker(String name, WorkOrderItemIssuePK value) {
        super(name, value);
    }

    @Override
    public void execute() throws BizException {
        super.execute();
        try {
            WorkOrderItemIssuePK issuePk = (WorkOrderItemIssuePK) getValue();
            boolean isExist = false;
            isExist = new WorkOrderDao(getAccount()).isWorkOrderItemIssueExist(issuePk);
            if (!isExist) {
                logger.debug("## WorkOrderItemIssueExistChecker : "
                        + super.getName() + " doesn't exist ");
                // getItemNumber must be non-null when the issue is missing, because its toString
                // result fills the third array slot.
                throw new BizException(getName(),
                        BIZReason.WORK_ORDER_ITEM_ISSUE_NOT_EXIST,
                        new String[] { issuePk.getWorkOrderNumber(),
                                issuePk.getWorkOrderItemNumber(),
                                issuePk.getItemNumber().toString() });
            }

        } catch (DBAccessException ex) {
            throw new BizException(ex, "WORK_ORDER_ITEM_ISSUE");
        }
    }

}
