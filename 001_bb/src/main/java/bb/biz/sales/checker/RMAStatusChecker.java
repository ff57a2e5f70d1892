/*
 * Validates a change to an RMA header's status. After the inherited check on the new status, the
 * stored RMA is looked up by its RMA number. A change away from "NOT REVIEWED" or "OPEN" must then
 * be to "CLOSED".
 */
package bb.biz.sales.checker;

import bb.access.dao.RmaDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.RMAListResult;
import bb.common.ReturnMaterialAuthorizationVO;

import org.apache.log4j.Logger;

public class RMAStatusChecker extends NotEmptyStringChecker { 
    private static Logger logger = Logger.getLogger(RMAStatusChecker.class);

    ReturnMaterialAuthorizationVO rmaVo = null;

    public RMAStatusChecker(String name, ReturnMaterialAuthorizationVO rmaVo) { 
        super(name, rmaVo.getStatus());
        this.rmaVo = rmaVo;
    }

    public void execute() throws BizException { 
        super.execute();

        RMAListResult oldRma = getOldRmaInfo(this.rmaVo.getRmaNumber());
        // a "NOT REVIEWED"/"OPEN" RMA may only change its status to "CLOSED"
        if( (oldRma.getStatus().equals("NOT REVIEWED")
                ||oldRma.getStatus().equals("OPEN")) && 
           (!this.rmaVo.getStatus().equals(oldRma.getStatus()))) {
            // Reached only for a real change from NOT REVIEWED or OPEN. OPEN to NOT REVIEWED
            // throws, OPEN to CLOSED passes, and a change out of CLOSED is not checked here.
            if(!this.rmaVo.getStatus().equals("CLOSED")){
                throw new BizException(getName(), BIZReason.STATUS_ONLY_CAN_CHANGE_TO_CLOSE);
            }
        }
    }
    
    private RMAListResult getOldRmaInfo(String rmaNumber ) throws BizException {

        RMAListResult rma = null;
        
        try {
            // A fresh DAO is built per lookup with the checker's account, and a DBAccessException
            // becomes a BizException tagged FIND_RMA_ERROR.
            rma = (new RmaDao(getAccount())).getRMAInfo(rmaNumber);
        }
        catch (DBAccessException ex) {
            throw new BizException(ex, "RMA", BIZReason.FIND_RMA_ERROR);
        }
        
        return rma;
    }
}
