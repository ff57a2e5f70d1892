/*
 * Enforces the allowed status changes for a sales order item by comparing the requested status
 * with the stored one. The inherited check that the new status is not empty runs first. The stored
 * row is then read through SalesOrderDao; when that lookup returns null, no transition rule
 * applies. A DBAccessException during the lookup becomes a BizException with
 * FIND_SALES_ORDER_ITEM_ERROR.
 */
package bb.biz.sales.checker;

import bb.access.dao.SalesOrderDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SalesOrderItemListResult;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderItemVO;

public class SalesOrderItemStatusChecker extends NotEmptyStringChecker {
    SalesOrderItemVO soiVo = null;

    public SalesOrderItemStatusChecker(String name, SalesOrderItemVO soiVo) {
        // soiVo must be non-null, because its status is read here for the parent's empty-string
        // check.
        super(name, soiVo.getStatus());
        this.soiVo = soiVo;
    }

    /**
     * @throws BizException
     * @see bb.biz.BaseChecker#execute()
     */
    public void execute() throws BizException {
        super.execute();

        SalesOrderItemListResult oldItem = getOldSalesOrderItemInfo(soiVo.getPk());

        if (oldItem != null) {
            // From NOT REVIEWED or OPEN, the status may change only to CLOSED or CANCELLED. For
            // example, OPEN to NOT REVIEWED throws, while OPEN to OPEN passes because the status
            // is unchanged.
            if (!soiVo.getStatus().equals(oldItem.getStatus()) &&
                    (oldItem.getStatus().equals("NOT REVIEWED") ||
                    oldItem.getStatus().equals("OPEN"))  &&
                    !(soiVo.getStatus().equals("CLOSED") ||
                    soiVo.getStatus().equals("CANCELLED"))) {
                throw new BizException(getName(), BIZReason.STATUS_ONLY_CAN_CHANGE_TO_CLOSE_OR_CANCELLED);
            } else if (oldItem.getStatus().equals("CANCELLED") &&
                    !soiVo.getStatus().equals(oldItem.getStatus()) && !soiVo.getStatus().equals("NOT REVIEWED")) {
                // Reached when the stored status is CANCELLED: the item may stay CANCELLED or go
                // back to NOT REVIEWED, and nothing else. Stored statuses other than those three
                // are not restricted.
                throw new BizException(getName(), BIZReason.STATUS_ONLY_CAN_CHANGE_TO_NOTREVIEWED);
            }
        }
    }

    private SalesOrderItemListResult getOldSalesOrderItemInfo(SalesOrderItemPK pk) throws BizException {
        try {
            SalesOrderDao so = new SalesOrderDao(getAccount());
            return (so.getSalesOrderItemInfo(pk));
        } catch (DBAccessException e) {
            throw new BizException(e, "SALES_ORDER_ITEM", BIZReason.FIND_SALES_ORDER_ITEM_ERROR);
        }
    }
}
