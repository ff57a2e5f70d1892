/*
 * Blocks an action when someone else has a WAITING approval on the same order. checkDb counts
 * WAITING approvals matching the order number and type. If any exist, it counts again with the
 * caller's legal name as applicant and clears the flag when that second count is positive. execute
 * then throws BizException with ORDER_WAS_CHANGED if the flag is still set.
 */
package bb.biz.wo.checker;

import bb.access.dao.OrderApprovalDao;
import bb.biz.common.StringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.OrderApprovalVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

/**
 * 
 * <pre>
 * check whether someone else has a waiting change on the order
 * </pre>
 * 
 * 
 */

public class OrderApprovalExistChecker extends StringChecker {
    private static Logger logger = Logger
            .getLogger(OrderApprovalExistChecker.class);

    /**
     * Holds the result of the last checkDb run. execute must call checkDb before reading it,
     * because the field keeps its previous value otherwise.
     */
    private boolean isExist = false;
    private String orderType = "";

    public OrderApprovalExistChecker(String name, String orderNumber, String orderType) {
        super(name, orderNumber);
        this.orderType = orderType;
    }

    @Override
    public void execute() throws BizException {
        checkDb();
        if (isExist) {
            logger.debug("## The Order has someone changed, Checker"
                    + super.getValue() + " is exist");
            throw new BizException(getName(), BIZReason.ORDER_WAS_CHANGED);
        }
    }

    private void checkDb() throws BizException {
        super.execute();
        try {
            OrderApprovalVO vo = new OrderApprovalVO();
            vo.setOrderNumber((String) super.getValue());
            vo.setOrderType(orderType);
            vo.setStatus("WAITING");

            // 1.If have data
            isExist = new OrderApprovalDao(BB2Account.getInstance(getSystem())).findOrderApprovalByVOCount(vo) > 0;

            // 2. It my approval , that is right
            if (isExist) {
                // Setting applyBy narrows the same filter, so a positive count means the caller
                // owns at least one of the waiting approvals.
                vo.setApplyBy(this.getLegalName());
                isExist = new OrderApprovalDao(BB2Account.getInstance(getSystem())).findOrderApprovalByVOCount(vo) <= 0;
            }
        } catch (DBAccessException e) {
            throw new BizException(e, "VENDOR",
                    BIZReason.FIND_DB_ERROR);
        }
    }
}
