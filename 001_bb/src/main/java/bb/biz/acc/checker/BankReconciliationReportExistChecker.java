/*
 * Checks through the general ledger DAO whether a bank reconciliation report exists for a month
 * and account key, after the inherited BaseChecker check. The flag decides whether a missing
 * report or an existing report raises the error.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountGLDao;
import bb.biz.BaseChecker;
import bb.common.AccountMonthPK;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

/**
 * 银行对帐报告必须存在
 *
 */
public class BankReconciliationReportExistChecker extends BaseChecker {

    /**
     * Defaults to true, which requires the report to exist; false requires that no report exists
     * yet for that month and account.
     */
    private boolean existIsMyWish = true;

    public BankReconciliationReportExistChecker(String name, AccountMonthPK value, boolean existIsMyWish) {
        super(name, value);
        this.existIsMyWish = existIsMyWish;
    }

    public BankReconciliationReportExistChecker(String name, AccountMonthPK value) {
        this(name, value, true);
    }

    public void execute() throws BizException {
        super.execute();
        // 获得值
        AccountMonthPK pk = (AccountMonthPK) getValue();
        boolean isExist = false;
        // 执行
        try {
            isExist = (new AccountGLDao(BB2Account.getInstance(getSystem())).isBankReconciliationReportExistent(pk));
        }
        catch (DBAccessException ex) {
            throw new BizException(ex);
        }

        // 比较
        if (existIsMyWish && !isExist) {
            // The message argument joins the month and the account number with an underscore, so
            // month 3 and account 1001 give "3_1001".
            throw new BizException(getName(), BIZReason.BANK_RECONCILIATION_REPORT_NOT_EXIST,
                    pk.getMonth() + "_" + pk.getAccountNumber());
        }
        else if (!existIsMyWish && isExist) {
            throw new BizException(getName(), BIZReason.BANK_RECONCILIATION_REPORT_HAS_EXIST,
                    pk.getMonth() + "_" + pk.getAccountNumber());
        }
    }
}
