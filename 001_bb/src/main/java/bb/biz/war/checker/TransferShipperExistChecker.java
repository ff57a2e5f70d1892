/*
 * Checks that a transfer shipper number names a stored transfer shipper. The inherited non-empty
 * string check runs first, then the transfer shipper DAO looks the value up under the checker's
 * account. A missing record or a database failure both end in a BizException.
 */
package bb.biz.war.checker;

import bb.access.dao.TransferShipperDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * Requires a transfer shipper to exist; there is no option to require absence.
 */
public class TransferShipperExistChecker extends NotEmptyStringChecker{
    private static Logger logger = Logger.getLogger(TransferShipperExistChecker.class);

    public TransferShipperExistChecker(String name, String value){
        super(name, value);
    }

    @Override
    public void execute() throws BizException{
        // The inherited string check runs before the value is cast and sent to the database.
        super.execute();
        try{
            String value = (String)this.getValue();
            boolean isExist = new TransferShipperDao(this.getAccount()).isTransferShipperExist(value);
            if(!isExist){
                logger.debug("## TransferShipperExistChecker : " + super.getName() + " doesn't exist ");
                // The looked-up value is passed as the reason's detail, so the error names the
                // missing shipper number.
                throw new BizException(this.getName(), BIZReason.TRANSFER_SHIPPER_NOT_EXIST, value);
            }
        }
        catch(DBAccessException ex){
            // A database failure is rewrapped with the "TRANSFER_SHIPPER" tag instead of being
            // reported as a missing shipper.
            throw new BizException(ex, "TRANSFER_SHIPPER");
        }
    }
}
