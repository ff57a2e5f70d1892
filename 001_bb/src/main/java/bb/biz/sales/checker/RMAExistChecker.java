/*
 * Confirms that an RMA number names an existing RMA: the inherited non-empty-string check runs
 * first, then RmaDao is asked whether the number exists.
 */
package bb.biz.sales.checker;

import bb.access.dao.RmaDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class RMAExistChecker extends NotEmptyStringChecker{
    private static Logger logger = Logger.getLogger(RMAExistChecker.class);
    public RMAExistChecker(String name, String rmaNumber){
        super(name, rmaNumber);
    }

    public void execute() throws BizException{
        super.execute();
        try{
            String rmaNumber = (String) getValue();
            boolean isExist = false;
            isExist = (new RmaDao(getAccount())).isRmaExist(rmaNumber);
            // A missing RMA raises RMA_NOT_EXIST with the number, while database errors are
            // wrapped under RMA instead.
            if (isExist==false){
                logger.debug("## RMA ExistChecker : "+super.getName()+" doesn't exist ");
                throw new BizException(this.getName(), BIZReason.RMA_NOT_EXIST, rmaNumber);
            }
        }catch(DBAccessException ex){
            throw new BizException(ex, "RMA");
        }
    }
}
