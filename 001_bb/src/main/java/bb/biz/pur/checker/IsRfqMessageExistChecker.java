/*
 * Confirms that a vendor quote message number has the VR format and exists. The parent's format
 * check runs first, then VgDao looks the number up. A missing number raises RFQ_MESSAGE_NOT_EXIST
 * with the number.
 */
package bb.biz.pur.checker;

import bb.access.dao.VgDao;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * 检查供应商报价通知单是否存在
 *
 */
public class IsRfqMessageExistChecker extends LegalRfqMessageNumberChecker{

    private static Logger logger = Logger.getLogger(IsRfqMessageExistChecker.class);
    
    public IsRfqMessageExistChecker(String name, String value){
        super(name, value);
    }

    @Override
    public void execute() throws BizException {
        // A malformed value such as "VR12" fails in the parent, so the database is never queried
        // for it.
        super.execute();
        String value = (String)this.getValue();
        boolean isExist = checkDB(value);
        if(!isExist){
            logger.debug("## IsRfqMessageExistChecker : " +
                    super.getName()+" "+ value+" isn't exist.");
            throw new BizException(getName(), BIZReason.RFQ_MESSAGE_NOT_EXIST,
                    value);
        }
    }

    private boolean checkDB(String rfqMessageNumber) throws BizException{
        boolean isExist;
        try {
            // A database failure is rethrown under "REQUEST_FOR_QUOTE_MESSAGE" with
            // CHECK_OBJECT_EXIST_ERROR.
            isExist = (new VgDao(this.getAccount()))
                    .isRfqMessageExistent(rfqMessageNumber);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "REQUEST_FOR_QUOTE_MESSAGE", BIZReason.CHECK_OBJECT_EXIST_ERROR);
        }
        return isExist;
    }
}
