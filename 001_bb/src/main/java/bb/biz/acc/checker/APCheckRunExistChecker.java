/*
 * Checks an AP check run number held as the checker's value: by default it must exist, and with
 * existIsMyWish false it must not exist yet. execute runs the inherited check, asks
 * AccountAPCheckRunDao whether the number is present, and throws a BizException under
 * "ACCOUNT_CHECK_RUN" when the answer contradicts the wish. A database failure is rewrapped under
 * the same area.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountAPCheckRunDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class APCheckRunExistChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger.getLogger(APCheckRunExistChecker.class);
    /**
     * True requires the run to exist, and false requires it to be absent. It is fixed at
     * construction and read only by execute.
     */
    private boolean existIsMyWish = true;

    public APCheckRunExistChecker(String name, String checkRunNumber, boolean existIsMyWish) {
        super(name, checkRunNumber);
        this.existIsMyWish = existIsMyWish;
    }

    public APCheckRunExistChecker(String name, String checkRunNumber) {
        super(name, checkRunNumber);
        existIsMyWish = true;
    }

    public void execute() throws BizException {
        // If the inherited check throws, no DAO is built and the database is never queried.
        super.execute();
        String checkRunNumber = (String) getValue();
        try {
            // A new AccountAPCheckRunDao is created on each call, bound to the account instance
            // for getSystem().
            boolean isExist = new AccountAPCheckRunDao(BB2Account.getInstance(getSystem()))
                    .isCheckRunExist(checkRunNumber);
            // Only a mismatch throws. Wish true with no row gives CHECK_RUN_NOT_EXIST, and wish
            // false with a row gives CHECK_RUN_ALREADY_EXIST; the two matching cases fall through
            // silently.
            if (existIsMyWish && !isExist) {
                logger.debug("##APCheckRun " + getName() + " " + getValue() + " doesn't exist");
                throw new BizException("ACCOUNT_CHECK_RUN", BIZReason.CHECK_RUN_NOT_EXIST, checkRunNumber);
            } else if (!existIsMyWish && isExist) {
                logger.debug("##APCheckRun " + getName() + " " + getValue() + " already exist");
                throw new BizException("ACCOUNT_CHECK_RUN", BIZReason.CHECK_RUN_ALREADY_EXIST, checkRunNumber);
            }
        } catch (DBAccessException ex) {
            throw new BizException(ex, "ACCOUNT_CHECK_RUN");
        }
    }
}
