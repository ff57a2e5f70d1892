/*
 * Tests whether an AP check number is present via AccountAPCheckDao and compares that with the
 * wanted outcome. When existIsMyWish is true, a missing check throws CHECK_NUMBER_NOT_EXIST, and
 * when it is false, an existing one throws CHECK_NUMBER_ALREADY_EXIST, both under "MAKE_CHECK". DB
 * failures are rewrapped under "MAKE_CHECK".
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountAPCheckDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AccountAPCheckExistChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger.getLogger(AccountNumberExistChecker.class);
    /**
     * True, the default, demands that the check number exist. False demands that it not exist, as
     * when a new check number is being taken.
     */
    private boolean existIsMyWish = true;

    public AccountAPCheckExistChecker(String name, String checkNumber, boolean existIsMyWish) {
        super(name, checkNumber);
        this.existIsMyWish = existIsMyWish;
    }

    public AccountAPCheckExistChecker(String name, String checkNumber) {
        super(name, checkNumber);
        existIsMyWish = true;
    }

    public void execute() throws BizException {
        // The inherited check must pass before the DAO is built and queried.
        super.execute();
        String checkNumber = (String) getValue();
        try {
            boolean isExist = new AccountAPCheckDao(BB2Account.getInstance(getSystem()))
                    .isAccountPayableCheckExist(checkNumber);
            // When the presence matches the wish, neither branch fires and execute returns
            // normally.
            if (existIsMyWish && !isExist) {
                logger.debug("##APExistChecker " + getName() + " " + getValue() + " doesn't exist");
                throw new BizException("MAKE_CHECK", BIZReason.CHECK_NUMBER_NOT_EXIST, checkNumber);
            } else if (!existIsMyWish && isExist) {
                logger.debug("##AccountNumberExistChecker " + getName() + " " + getValue() + " has exist");
                throw new BizException("MAKE_CHECK", BIZReason.CHECK_NUMBER_ALREADY_EXIST, checkNumber);
            }
        } catch (DBAccessException ex) {
            throw new BizException(ex, "MAKE_CHECK");
        }
    }

}
