/*
 * Checks through the account chart DAO whether a chart mapping key exists, after the not-null
 * check inherited from NotNullChecker. The flag decides which outcome fails: the missing case when
 * existence is wanted, and the found case when absence is wanted.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountChartDao;
import bb.biz.common.NotNullChecker;
import bb.common.AccountsChartMappingPK;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AccountsChartMappingExistChecker extends NotNullChecker {
    private static Logger logger = Logger.getLogger(AccountNumberExistChecker.class);
    /**
     * True means the mapping must already exist, and false means it must not; the two-argument
     * constructor passes true.
     */
    private boolean existIsMyWish = true;

    public AccountsChartMappingExistChecker(String name, AccountsChartMappingPK pk, boolean existIsMyWish) {
        super(name, pk);
        this.existIsMyWish = existIsMyWish;
    }

    public AccountsChartMappingExistChecker(String name, AccountsChartMappingPK pk) {
        this(name, pk, true);
    }

    public void execute() throws BizException {
        // The inherited not-null check runs before the key is cast and queried.
        super.execute();
        AccountsChartMappingPK pk = (AccountsChartMappingPK) getValue();
        try {
            boolean isExist = (new AccountChartDao(BB2Account.getInstance(getSystem())).isAccountsChartMappingExist(pk));
            if (existIsMyWish && !isExist) {
                logger.debug("##AccountsChartMappingExistChecker " + getName() + " " + getValue()
                        + " doesn't exist");
                throw new BizException("ACCOUNT_CHART_MAPPING", BIZReason.ACCOUNT_CHART_MAPPING_NOT_EXIST);
            } else if (!existIsMyWish && isExist) {
                logger.debug("##AccountsChartMappingExistChecker " + getName() + " " + getValue()
                        + " has exist");
                // The duplicate message gets the sub account number, the server account number and
                // the sub company id, in that order.
                throw new BizException("ACCOUNT_CHART_MAPPING", BIZReason.ACCOUNT_CHART_MAPPING_ALREADY_EXIST
                        , new String[] {pk.getSubAccountNumber(), pk.getServerAccountNumber(), pk.getSubcompanyId()});
            }
        } catch (DBAccessException ex) {
            // A database failure is rethrown as a BizException tagged ACCOUNT_CHART_MAPPING,
            // without a specific reason code.
            throw new BizException(ex, "ACCOUNT_CHART_MAPPING");
        }
    }
}
