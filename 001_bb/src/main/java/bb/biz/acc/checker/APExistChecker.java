/*
 * Confirms that an account payable number, taken from the checker's value, exists. A missing
 * number throws a BizException with ACCOUNT_PAYABLE_NOT_EXIST, tagged with the checker's own name,
 * and database errors are rewrapped under "ACCOUNT_PAYABLE".
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountAPDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class APExistChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger.getLogger(APExistChecker.class);

    public APExistChecker(String name, String apNumber) {
        super(name, apNumber);
    }

    public void execute() throws BizException {
        // The inherited check runs before any lookup, so a failure there ends execute before a DAO
        // is created.
        super.execute();
        try {
            String apNumber = (String) getValue();
            boolean isExist = false;
            // A fresh AccountAPDao is bound per call to the account instance for getSystem().
            isExist = new AccountAPDao(BB2Account.getInstance(getSystem())).isAPExist(apNumber);
            if (!isExist) {
                logger.debug("##AP ExistChecker : " + super.getName() + " doesn't exist ");
                throw new BizException(getName(), BIZReason.ACCOUNT_PAYABLE_NOT_EXIST, apNumber);
            }
        } catch (DBAccessException ex) {
            throw new BizException(ex, "ACCOUNT_PAYABLE");
        }
    }
}
