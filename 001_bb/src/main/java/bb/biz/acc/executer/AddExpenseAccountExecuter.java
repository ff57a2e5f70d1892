package bb.biz.acc.executer;

import bb.access.dao.AccountExpenseDao;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.ExpenseAccountChartExistChecker;
import bb.biz.acc.checker.ExpenseAccountExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.ExpenseAccountVO;
import bb.common2.BB2Account;

/**
 * used to add a expense account entry.
 */
public class AddExpenseAccountExecuter extends Executer
{
    /** The expense account vo to add. */
    private ExpenseAccountVO vo;

    /**
     * Initializes this instance using the specified arguments. This is the only
     * constructor.
     * 
     * @param expAccountVo
     *            expense account information
     * @param account
     *            Current user information.
     * @exception BizException
     *                if a check fails
     */
    public AddExpenseAccountExecuter(ExpenseAccountVO expAccountVo,
            BB2Account account) throws BizException
    {
        // These appends only queue work; the existence and chart checks get the account number and
        // type as passed in, not the upcased values.
        super(account);

        append(new NotNullChecker("EXPENSE_ACCOUNT_VO", expAccountVo))
                .append(
                        new NotEmptyStringChecker("EXPENSE_ACCOUNT_TYPE",
                                expAccountVo.getType())).append(
                        new NotEmptyStringChecker("ACCOUNT_NUMBER",
                                expAccountVo.getAccountNumber())).
                                // should process the name and description
                                // string.
                                // if the string has lower case letters, change
                                // to the upper case string.
                                append(
                                        new ToUpcaseTextFilter(expAccountVo,
                                                "EXPENSE_ACCOUNT_TYPE",
                                                "setType", expAccountVo
                                                        .getType()))
                                .append(
                                        new ToUpcaseTextFilter(expAccountVo,
                                                "ACCOUNT_NUMBER",
                                                "setAccountNumber",
                                                expAccountVo
                                                        .getAccountNumber()))
                                .
                                // change the string entry to the upper case
                                // string.
                                append(
                                        new ToUpcaseTextFilter(expAccountVo,
                                                "ACCOUNT_DESCRIPTION",
                                                "setDescription", expAccountVo
                                                        .getDescription())).
                                // check if the account number exists.
                                append(
                                        new AccountNumberExistChecker(
                                                "ACCOUNT_NUMBER", expAccountVo
                                                        .getAccountNumber()))
                                .
                                // check if the expense account chart exists.
                                append(
                                        new ExpenseAccountChartExistChecker(
                                                "ACCOUNT_NUMBER", expAccountVo
                                                        .getAccountNumber()))
                                .
                                // check if the expense account exists
                                append(
                                        new ExpenseAccountExistChecker(
                                                "ACCOUNT_TYPE", expAccountVo
                                                        .getType(), false));
        // The vo is only stored once the whole chain has been built.
        vo = expAccountVo;
    }

    /**
     * Execute this executer and save to DB.
     * 
     * @return the new added expense account vo.
     * @exception BizException
     *                the generated exception.
     */
    public Object execute() throws BizException
    {
        ExpenseAccountVO ea = null;
        try
        {
            AccountExpenseDao expenseDao = new AccountExpenseDao(getAccount());
            ea = expenseDao.addExpenseAccount(vo);
        } catch (DBAccessException e)
        {
            // The original DB exception is kept as the cause of the business exception.
            throw new BizException(e, "EXPENSE_ACCOUNT",
                    BIZReason.SAVE_TO_DB_ERROR);
        }
        return ea;
    }
}
