/*
 * Enforces the allowed status changes at order level, comparing the requested status with the one
 * stored under the same order number. The parent checks first that the new status is not empty.
 * The stored order is read through SalesOrderDao, and a null result means no rule applies. Unlike
 * the item checker, a stored NOT REVIEWED status is not restricted here.
 */
package bb.biz.sales.checker;

import bb.access.dao.SalesOrderDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SalesOrderListResult;
import bb.common.SalesOrderVO;

import org.apache.log4j.Logger;

public class SalesOrderStatusChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger.getLogger(SalesOrderStatusChecker.class);
    SalesOrderVO soVo = null;

    public SalesOrderStatusChecker(String name, SalesOrderVO soVo) {
        super(name, soVo.getStatus());
        this.soVo = soVo;
    }

    /**
     * @throws BizException
     * @see bb.biz.BaseChecker#execute()
     */
    public void execute() throws BizException {
        super.execute();

        SalesOrderListResult oldSo = getOldSalesOrderInfo(soVo.getSalesOrderNumber());
        if (oldSo != null) {
            // From OPEN, an order may move only to CLOSED or CANCELLED; keeping OPEN is allowed
            // because the status is unchanged.
            if(!soVo.getStatus().equals(oldSo.getStatus()) && 
                    oldSo.getStatus().equals("OPEN")  &&
                    !(soVo.getStatus().equals("CLOSED") 
                            || soVo.getStatus().equals("CANCELLED"))){
                throw new BizException(getName(), BIZReason.STATUS_ONLY_CAN_CHANGE_TO_CLOSE_OR_CANCELLED);
            }else if(oldSo.getStatus().equals("CANCELLED") 
                     && !soVo.getStatus().equals(oldSo.getStatus()) 
                     && !soVo.getStatus().equals("NOT REVIEWED")){
                // Reached when the stored status is CANCELLED and the new one is neither CANCELLED
                // nor NOT REVIEWED; NOT REVIEWED is the only way back.
                throw new BizException(getName(), BIZReason.STATUS_ONLY_CAN_CHANGE_TO_NOTREVIEWED);
            }
        }
    }

    private SalesOrderListResult getOldSalesOrderInfo(String salesOrderNumber) throws BizException {
        try {
            SalesOrderDao so = new SalesOrderDao(getAccount());
            return (so.getSalesOrderInfo(salesOrderNumber));
        } catch (DBAccessException e) {
            throw new BizException(e, "SALES_ORDER_ITEM", BIZReason.FIND_SALES_ORDER_ERROR);
        }
    }
}
