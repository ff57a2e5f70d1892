/*
 * Checks that a swap shipper number names a stored swap shipper. The inherited non-empty string
 * check runs first, then the swap shipper DAO looks the value up under the checker's account. A
 * missing record or a database failure both end in a BizException.
 */
package bb.biz.war.checker;

import bb.access.dao.SwapShipperDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * Requires a swap shipper to exist; there is no option to require absence.
 */
public class SwapShipperExistChecker extends NotEmptyStringChecker{
    private static Logger logger = Logger.getLogger(SwapShipperExistChecker.class);

    public SwapShipperExistChecker(String name, String value){
        super(name, value);
    }

    @Override
    public void execute() throws BizException{
        // The inherited string check runs before the value is cast and sent to the database.
        super.execute();
        try{
            String value = (String)this.getValue();
            boolean isExist = new SwapShipperDao(this.getAccount()).isSwapShipperExist(value);
            if(!isExist){
                logger.debug("## SwapShipperExistChecker : " + super.getName() + " doesn't exist ");
                // The looked-up value is passed as the reason's detail, so the error names the
                // missing number.
                throw new BizException(this.getName(), BIZReason.SWAP_SHIPPER_NOT_EXIST, value);
            }
        }
        catch(DBAccessException ex){
            // A database failure is rewrapped with the "SWAP_SHIPPER" tag instead of being
            // reported as a missing shipper.
            throw new BizException(ex, "SWAP_SHIPPER");
        }
    }
}
