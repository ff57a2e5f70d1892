/*
 * Checks that a proforma invoice receiver number is present in the database. The parent's string
 * check runs first, then VgDao looks the number up. A missing receiver raises a BizException that
 * carries the field name and the number.
 */
package bb.biz.pur.checker;

import bb.access.dao.VgDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * 检查形式发票收货人是否存在
 *
 */
public class IsPfReceiverExistChecker extends NotEmptyStringChecker{
    private static Logger logger = Logger.getLogger(IsPfReceiverExistChecker.class);
    public IsPfReceiverExistChecker(String name, String value){
        super(name, value);
    }

    @Override
    public void execute() throws BizException {
        super.execute();
        String value = (String)this.getValue();
        boolean isExist = checkDB(value);
        if(!isExist){
            logger.debug("## IsPfReceiverExistChecker : " +
                    super.getName()+" "+ value+" isn't exist.");
            throw new BizException(getName(), BIZReason.PROFORMA_RECEIVER_NOT_EXIST,
                    value);
        }
    }

    private boolean checkDB(String pfReceiverNumber) throws BizException{
        boolean isExist;
        try {
            // A new VgDao is built on this checker's account for each lookup. A database failure
            // is rethrown as a BizException with reason CHECK_OBJECT_EXIST_ERROR, which keeps it
            // distinct from the not-found case.
            isExist = (new VgDao(this.getAccount())).isPfReceiverExistent(pfReceiverNumber);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PROFORMA_RECEIVER", BIZReason.CHECK_OBJECT_EXIST_ERROR);
        }
        return isExist;
    }
}
