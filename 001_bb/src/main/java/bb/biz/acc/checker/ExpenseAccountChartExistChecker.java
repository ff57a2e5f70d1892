/*
 * Confirms, after the inherited non-empty-string check, that an account number is in the chart as
 * an expense account. There is no inverse mode, and any false answer from the lookup fails with
 * one reason.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountChartDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

/**
 * Expense account number exist check
 * 
 * <p>
 */
public class ExpenseAccountChartExistChecker extends NotEmptyStringChecker {

    private static Logger logger = Logger.getLogger(ExpenseAccountChartExistChecker.class);

    public ExpenseAccountChartExistChecker(String name, String accountNumber) {
        super(name, accountNumber);
    }

    /**
     * @see bb.biz.BaseChecker#execute()
     */
    public void execute() throws BizException {
        super.execute();
        String accountNumber = (String) getValue();
        try {
            AccountChartDao accountDao = new AccountChartDao(BB2Account.getInstance(getSystem()));
            // A single DAO query answers the question, so a number missing from the chart and a
            // number that is not an expense account get the same reason.
            boolean isExist = accountDao.isExpenseAccountChart(accountNumber);
            if (!isExist) {
                logger.debug("##isExpenseAccountChartChecker " + getName() + " " + getValue() + " doesn't exist or not is expense account number");
                throw new BizException("EXPENSE_ACCOUNT", BIZReason.ACCOUNT_NUMBER_IS_NOT_EXPENSE_ACCOUNT, accountNumber);
            }
        } catch (DBAccessException ex) {
            // Database errors are reported as a BizException for the expense account field.
            throw new BizException(ex, "EXPENSE_ACCOUNT");
        }
    }
}
