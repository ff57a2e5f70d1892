/*
 * Same shape as the AP number check, but AccountAPDao.isAPRExist decides whether a payable request
 * number exists. A missing number raises ACCOUNT_PAYABLE_NOT_EXIST under the checker's name, and
 * DB failures are wrapped under "ACCOUNT_PAYABLE".
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountAPDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class APRExistChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger.getLogger(APExistChecker.class);

    public APRExistChecker(String name, String aprNumber) {
        super(name, aprNumber);
    }

    public void execute() throws BizException {
        // The inherited check runs first, and a throw from it skips the database query.
        super.execute();
        try {
            String aprNumber = (String) getValue();
            boolean isExist = false;
            isExist = new AccountAPDao(BB2Account.getInstance(getSystem())).isAPRExist(aprNumber);
            // This checker has no reverse mode, so a number the DAO reports as existing passes
            // without further checks.
            if (!isExist) {
                logger.debug("##APR ExistChecker : " + super.getName() + " doesn't exist ");
                throw new BizException(getName(), BIZReason.ACCOUNT_PAYABLE_NOT_EXIST, aprNumber);
            }
        } catch (DBAccessException ex) {
            throw new BizException(ex, "ACCOUNT_PAYABLE");
        }
    }
}
