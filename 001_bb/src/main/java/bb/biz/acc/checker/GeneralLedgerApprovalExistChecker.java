/*
 * Checks whether a general ledger approval exists for an employee id and throws when the answer
 * differs from the expectation chosen at construction. Existence is required by default, and
 * absence is required when existIsMyWish is false. The inherited non-empty-string check runs
 * first, and any database error is reported as FIND_DB_ERROR for the approval field.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountGLDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.pur.checker.PurchaseOrderControlExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class GeneralLedgerApprovalExistChecker extends NotEmptyStringChecker {

    private static Logger logger = Logger.getLogger(PurchaseOrderControlExistChecker.class);

    /**
     * True requires an approval for the employee and false requires none; the two-argument
     * constructor sets true.
     */
    private boolean existIsMyWish = true;

    /**
     * @param name
     * @param employeeId
     * @param existIsMyWish
     */
    public GeneralLedgerApprovalExistChecker(String name, String employeeId, boolean existIsMyWish) {
        super(name, employeeId);
        this.existIsMyWish = existIsMyWish;
    }

    /**
     * @param name
     * @param employeeId
     */
    public GeneralLedgerApprovalExistChecker(String name, String employeeId) {
        super(name, employeeId);
        this.existIsMyWish = true;
    }

    public void execute() throws BizException {
        super.execute();

        String employeeId = (String) this.getValue();

        try {
            // This DAO is built from getAccount(), not from the system account instance.
            AccountGLDao accountGLDao = new AccountGLDao(this.getAccount());

            // The lookup is by employee id, not by user name.
            boolean isExist = accountGLDao.isGLApprovalExist(employeeId);
            if (existIsMyWish && !isExist) {
                logger.debug("##GeneralLedgerApprovalExistChecker " + this.getName() + " " + this.getValue() + " doesn't exist");
                throw new BizException("GENERAL_LEDGER_APPROVAL", BIZReason.GENERAL_LEDGER_APPROVAL_NOT_EXIST, employeeId);
            }
            else if (!existIsMyWish && isExist) {
                logger.debug("##GeneralLedgerApprovalExistChecker " + this.getName() + " " + this.getValue() + " has exist");
                throw new BizException("GENERAL_LEDGER_APPROVAL", BIZReason.GENERAL_LEDGER_APPROVAL_ALREADY_EXIST);
            }
        }
        catch (DBAccessException ex) {
            throw new BizException("GENERAL_LEDGER_APPROVAL", BIZReason.FIND_DB_ERROR);
        }
    }
}
