/*
 * Checks a credit memo number against the receivable records after the inherited non-empty-string
 * check. It fails when the result does not match the expectation set at construction: by default
 * the memo must exist, and with existIsMyWish false it must not.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountARDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

/**
 * Credit memo number exist check
 * 
 * <p>
 */
public class CreditMemoExistChecker extends NotEmptyStringChecker {

    private static Logger logger = Logger.getLogger(CreditMemoExistChecker.class);

    /**
     * True demands that the memo exists and false demands that it is absent; the two-argument
     * constructor passes true.
     */
    private boolean existIsMyWish = true;

    /**
     * @param name
     * @param cmNumber
     * @param existIsMyWish
     */
    public CreditMemoExistChecker(String name, String cmNumber, boolean existIsMyWish) {
        super(name, cmNumber);
        this.existIsMyWish = existIsMyWish;
    }

    public CreditMemoExistChecker(String name, String cmNumber) {
        this(name, cmNumber, true);
    }

    /*
     * @see bb.biz.BaseChecker#execute()
     */
    public void execute() throws BizException {
        super.execute();
        try {
            String cmNumber = (String) getValue();
            boolean isExist = false;
            // The DAO is built from the account instance for getSystem(), not from getAccount().
            AccountARDao glDao = new AccountARDao(BB2Account.getInstance(getSystem()));
            isExist = glDao.isCreditMemoExist(cmNumber);

            // Only two of the four combinations throw, a missing memo that is wanted or a present
            // memo that is unwanted; the other two return quietly.
            if (!isExist && existIsMyWish) {
                throw new BizException(getName(), BIZReason.CREDIT_MEMO_NOT_EXIST, cmNumber);
            } else if (isExist && !existIsMyWish) {
                throw new BizException(getName(), BIZReason.CREDIT_MEMO_ALREADY_EXIST, cmNumber);
            }

        } catch (DBAccessException ex) {
            throw new BizException(ex, "INVOICE");
        }
    }
}
