/*
 * Validates a change to an RMA item's status. The inherited check runs on the new status first.
 * The stored item is then read by its key, and a move away from "NOT REVIEWED" or "OPEN" is
 * allowed only to "CLOSED".
 */
package bb.biz.sales.checker;

import bb.access.dao.RmaDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.RMAItemListResult;
import bb.common.ReturnMaterialAuthorizationItemPK;
import bb.common.ReturnMaterialAuthorizationItemVO;

public class RMAItemStatusChecker extends NotEmptyStringChecker { 

    ReturnMaterialAuthorizationItemVO rmaItemVo = null;

    /**
     * rmaItemVo must not be null, because its status is read before the field is set.
     */
    public RMAItemStatusChecker(String name, ReturnMaterialAuthorizationItemVO rmaItemVo) { 
        super(name, rmaItemVo.getStatus());
        this.rmaItemVo=rmaItemVo;
    }

    public void execute() throws BizException { 
        super.execute();
        
        // If status has changed, only status=CLOSED can be allowed
        RMAItemListResult oldItem = getOldRmaItemInfo(this.rmaItemVo.getPk());
        // Throws only when all four conditions hold, for example stored OPEN and new NOT REVIEWED.
        // OPEN to CLOSED passes, as does an unchanged status, any change out of CLOSED, or an item
        // with no stored row.
        if (oldItem != null && 
            !this.rmaItemVo.getStatus().equals(oldItem.getStatus()) &&
            (oldItem.getStatus().equals("NOT REVIEWED") || oldItem.getStatus().equals("OPEN")) &&
            !this.rmaItemVo.getStatus().equals("CLOSED")) {
            // allow to modify RMA_ITEM.status from "Not Reviewed/open" to "closed", other status changing are not allowed
            throw new BizException(getName(), BIZReason.STATUS_ONLY_CAN_CHANGE_TO_CLOSE);
        }        
    }
    
    private RMAItemListResult getOldRmaItemInfo(ReturnMaterialAuthorizationItemPK pk )
    throws BizException {
        RMAItemListResult item = null;
        try {
            // A new DAO is built on each call with the checker's account, and a DBAccessException
            // becomes a BizException tagged FIND_RMA_ITEM_ERROR.
            item = (new RmaDao(getAccount())).getRmaItemInfo(pk);
        }
        catch (DBAccessException ex) {
            throw new BizException(ex, "RMA", BIZReason.FIND_RMA_ITEM_ERROR);
        }
        
        return item;
    }
}
