/*
 * Refuses an account chart number that AccountChartDao reports as in use, throwing
 * ACCOUNT_NUMBER_IN_USE under "ACCOUNT_CHART_NUMBER". Any number the DAO reports as not in use
 * passes, and DB failures are rewrapped under the same area.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountChartDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AccountNumberUsingChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger.getLogger(AccountNumberUsingChecker.class);

    public AccountNumberUsingChecker(String name, String accountNumber) {
        super(name, accountNumber);
    }

    public void execute() throws BizException {
        // The inherited check runs first, so a failure there prevents the usage query.
        super.execute();
        String accountNumber = (String) getValue();
        try {
            // The second argument is always null here, so the DAO's answer for the number alone
            // decides.
            boolean isExist = new AccountChartDao(BB2Account.getInstance(getSystem())).isAccountInUse(accountNumber, null);
            if (isExist) {
                logger.debug("##AccountNumberExistChecker " + getName() + " " + getValue() + " has exist");
                throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.ACCOUNT_NUMBER_IN_USE, accountNumber);
            }
        } catch (DBAccessException ex) {
            throw new BizException(ex, "ACCOUNT_CHART_NUMBER");
        }
    }
}
