/*
 * Validates an account chart number against AccountChartDao in up to two steps. It first compares
 * existence with existIsMyWish and throws ACCOUNT_NUMBER_NOT_EXIST or ACCOUNT_NUMBER_ALREADY_EXIST
 * on a mismatch. When the account must exist, does exist and parentIsMyWish is set, it then
 * rejects an account that has children. All errors are raised under "ACCOUNT_CHART_NUMBER",
 * including rewrapped database failures.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountChartDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AccountNumberExistChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger.getLogger(AccountNumberExistChecker.class);
    /**
     * True requires the account to exist, and false requires it to be absent.
     */
    private boolean existIsMyWish = true;
    /**
     * Consulted only when existence is required. When set, an account reported as having children
     * is refused; it defaults to false.
     */
    private boolean parentIsMyWish = false;

    public AccountNumberExistChecker(String name, String accountNumber, boolean existIsMyWish, boolean parentIsMyWish) {
        // Both longer constructors chain through the two-argument one, which sets the defaults.
        // The flags are then overwritten here, so the values passed by the caller win.
        this(name, accountNumber);
        this.existIsMyWish = existIsMyWish;
        this.parentIsMyWish = parentIsMyWish;
    }

    public AccountNumberExistChecker(String name, String accountNumber, boolean existIsMyWish) {
        this(name, accountNumber);
        this.existIsMyWish = existIsMyWish;
        this.parentIsMyWish = false;
    }

    public AccountNumberExistChecker(String name, String accountNumber) {
        super(name, accountNumber);
        this.existIsMyWish = true;
        this.parentIsMyWish = false;
    }

    public void execute() throws BizException {
        super.execute();
        String accountNumber = (String) getValue();
        try {
            // Each call builds its own AccountChartDao bound to the account instance for
            // getSystem().
            boolean isExist = new AccountChartDao(BB2Account.getInstance(getSystem())).isAccountsExist(accountNumber);
            if (existIsMyWish && !isExist) {
                logger.debug("##AccountNumberExistChecker " + getName() + " " + getValue() + " doesn't exist");
                throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.ACCOUNT_NUMBER_NOT_EXIST, accountNumber);
            } else if (!existIsMyWish && isExist) {
                logger.debug("##AccountNumberExistChecker " + getName() + " " + getValue() + " has exist");
                throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.ACCOUNT_NUMBER_ALREADY_EXIST, accountNumber);
            }
            // Reached only when the account must exist and does, so with existIsMyWish false the
            // parentIsMyWish flag has no effect.
            if (existIsMyWish && isExist && parentIsMyWish) {
                // A second DAO is created for this query. A true answer throws
                // ACCOUNT_NUMBER_HAS_CHILD with the number prefixed by "0.", so "1200" is reported
                // as "0.1200".
                boolean isParent = new AccountChartDao(BB2Account.getInstance(getSystem()))
                        .isAccountNumberHasChild(accountNumber, "0");
                if (isParent)
                    throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.ACCOUNT_NUMBER_HAS_CHILD,
                            "0." + accountNumber);
            }
        } catch (DBAccessException ex) {
            throw new BizException(ex, "ACCOUNT_CHART_NUMBER");
        }
    }
}
