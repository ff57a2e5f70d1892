/*
 * Confirms that a purchase order message number both has the VP format and exists. The format
 * check in the parent runs first, then VgDao looks the number up. A missing number raises
 * PURCHASE_ORDER_MESSAGE_NOT_EXIST with the number attached.
 */
package bb.biz.pur.checker;

import bb.access.dao.VgDao;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * 检查采购订单通知单是否存在
 *
 */
public class IsPoMessageExistChecker extends LegalPoMessageNumberChecker {

    private static Logger logger = Logger.getLogger(IsPoMessageExistChecker.class);

    public IsPoMessageExistChecker(String name, String value) {
        super(name, value);
    }

    @Override
    public void execute() throws BizException {
        // A malformed number such as "VP12" already fails in the parent, so no database query is
        // made for it.
        super.execute();
        String value = (String) this.getValue();
        boolean isExist = checkDB(value);
        if (!isExist) {
            logger.debug("## IsPoMessageExistChecker : "
                    + super.getName() + " " + value + " isn't exist.");
            throw new BizException(getName(),
                    BIZReason.PURCHASE_ORDER_MESSAGE_NOT_EXIST,
                    value);
        }
    }

    private boolean checkDB(String poMessageNumber)
            throws BizException {
        boolean isExist;
        try {
            // Database errors become a BizException under "PURCHASE_ORDER_MESSAGE" with reason
            // CHECK_OBJECT_EXIST_ERROR, separate from the not-found reason thrown in execute.
            isExist = (new VgDao(this.getAccount()))
                    .isPoMessageExistentByPoMessageNumber(poMessageNumber);
        } catch (DBAccessException ex) {
            throw new BizException(
                    ex, "PURCHASE_ORDER_MESSAGE", BIZReason.CHECK_OBJECT_EXIST_ERROR);
        }
        return isExist;
    }
}
