/*
 * Confirms that a return-to-vendor number has the RTV format and exists. The parent's format check
 * runs first, then RtvDao looks the number up. A missing number raises RETURN_TO_VENDOR_NOT_EXIST
 * with the number.
 */
package bb.biz.pur.checker;

import bb.access.dao.RtvDao;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * 检查退货单是否存在
 *
 */
public class IsReturnToVendorExistChecker extends LegalReturnToVendorNumberChecker {
    private static Logger logger = Logger.getLogger(IsReturnToVendorExistChecker.class);

    public IsReturnToVendorExistChecker(String name, String value) {
        super(name, value);
    }

    @Override  
    public void execute() throws BizException {
        // A value such as "RTV12" is rejected by the parent's format check before any database
        // query is made.
        super.execute();
        String value = (String)this.getValue();
        boolean isExist = checkDB(value);
        if(!isExist){
            logger.debug("## IsReturnToVendorExistChecker : " + 
                    super.getName()+" "+ value+" isn't exist.");
            throw new BizException(getName(), BIZReason.RETURN_TO_VENDOR_NOT_EXIST, 
                    value);
        }
    }

    private boolean checkDB(String rtvNumber) throws BizException{
        boolean isExist;
        try {
            // A database failure is rethrown as a BizException under "RETURN_TO_VENDOR" with
            // CHECK_OBJECT_EXIST_ERROR, distinct from not-found.
            isExist = (new RtvDao(this.getAccount())).isReturnToVendorExistent(rtvNumber);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "RETURN_TO_VENDOR", BIZReason.CHECK_OBJECT_EXIST_ERROR);
        }
        return isExist;
    }
}
