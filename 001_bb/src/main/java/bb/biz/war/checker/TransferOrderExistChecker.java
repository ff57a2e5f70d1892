/*
 * Checks that a transfer order number names a stored transfer order. The inherited non-empty
 * string check runs first, then the transfer order DAO looks the value up under the checker's
 * account. A missing order or a database failure both end in a BizException.
 */
package bb.biz.war.checker;

import bb.access.dao.TransferOrderDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * Requires a transfer order to exist; there is no option to require absence.
 */
public class TransferOrderExistChecker extends NotEmptyStringChecker{
    private static Logger logger = Logger.getLogger(TransferOrderExistChecker.class);

    public TransferOrderExistChecker(String name, String value){
        super(name, value);
    }

    @Override
    public void execute() throws BizException{
        // The inherited string check runs before the value is cast and sent to the database.
        super.execute();
        try{
            String value = (String)this.getValue();
            boolean isExist = new TransferOrderDao(this.getAccount()).isTransferOrderExist(value);
            if(!isExist){
                logger.debug("## TransferOrderExistChecker : " + super.getName() + " doesn't exist ");
                // The looked-up value is passed as the reason's detail, so the error names the
                // missing order number.
                throw new BizException(this.getName(), BIZReason.TRANSFER_ORDER_NOT_EXIST, value);
            }
        }
        catch(DBAccessException ex){
            // A database failure is rewrapped with the "TRANSFER_ORDER" tag instead of being
            // reported as a missing order.
            throw new BizException(ex, "TRANSFER_ORDER");
        }
    }
}
