/*
 * Requires a swap receiver number to exist; this checker has no flag to require absence. The
 * inherited check runs first, then the swap receiver DAO is asked. A missing receiver throws
 * SWAP_RECEIVER_NOT_EXIST with the number.
 */
package bb.biz.war.checker;

import bb.access.dao.SwapReceiverDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class SwapReceiverExistChecker extends NotEmptyStringChecker{
    private static Logger logger = Logger.getLogger(SwapReceiverExistChecker.class);

    public SwapReceiverExistChecker(String name, String value){
        super(name, value);
    }

    @Override
    public void execute() throws BizException{
        super.execute();
        try{
            // The DAO answer replaces this false before it is ever read.
            boolean isExist = false;
            String value = (String)this.getValue();
            isExist = new SwapReceiverDao(this.getAccount()).isSwapReceiverExist(value);
            if(!isExist){
                logger.debug("## SwapReceiverExistChecker : " + super.getName() + " doesn't exist ");
                throw new BizException(this.getName(), BIZReason.SWAP_RECEIVER_NOT_EXIST, value);
            }
        }
        catch(DBAccessException ex){
            // A database failure is wrapped and tagged SWAP_RECEIVER, without a reason code.
            throw new BizException(ex, "SWAP_RECEIVER");
        }
    }
}
