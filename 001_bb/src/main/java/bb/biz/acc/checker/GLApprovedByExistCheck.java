/*
 * Checks whether a general ledger approval exists for a user name and throws when the answer
 * differs from the expectation chosen at construction. Existence is required by default, and
 * absence is required when existIsMyWish is false. The inherited non-empty-string check runs
 * first, and database errors become a BizException for the approval field.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountGLDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class GLApprovedByExistCheck extends NotEmptyStringChecker {

    private static Logger logger = Logger.getLogger(AccountNumberExistChecker.class);

    /**
     * True requires an approval for the user name and false requires none; the two-argument
     * constructor sets true.
     */
    private boolean existIsMyWish = true;

    /**
     * @param name
     * @param approveBy
     * @param existIsMyWish
     */
    public GLApprovedByExistCheck(String name, String approveBy, boolean existIsMyWish) {
        super(name, approveBy);
        this.existIsMyWish = existIsMyWish;
    }

    /**
     * @param name
     * @param approveBy
     */
    public GLApprovedByExistCheck(String name, String approveBy) {
        super(name, approveBy);
        this.existIsMyWish = true;
    }

    /*
     * @see bb.biz.BaseChecker#execute()
     */
    public void execute() throws BizException {
        super.execute();
        String approveBy = (String) this.getValue();
        try {
            // The DAO uses the account instance for getSystem().
            AccountGLDao accountGLDao = new AccountGLDao(BB2Account.getInstance(this.getSystem()));

            // The lookup is by user name, not by employee id.
            boolean isExist = accountGLDao.isGLApprovalExistByUserName(approveBy);
            // Both rejections carry the user name as their detail value.
            if (existIsMyWish && !isExist) {
                logger.debug("##GLApprovedByExistChecker " + this.getName() + " " + this.getValue() + " doesn't exist");
                throw new BizException("GENERAL_LEDGER_APPROVAL", BIZReason.GENERAL_LEDGER_APPROVAL_NOT_EXIST, approveBy);
            }
            else if (!existIsMyWish && isExist) {
                logger.debug("##GLApprovedByExistChecker " + this.getName() + " " + this.getValue() + " has exist");
                throw new BizException("GENERAL_LEDGER_APPROVAL", BIZReason.GENERAL_LEDGER_APPROVAL_ALREADY_EXIST, approveBy);
            }
        }
        catch (DBAccessException ex) {
            throw new BizException(ex, "GENERAL_LEDGER_APPROVAL");
        }
    }
}
