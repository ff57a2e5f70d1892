package bb.biz.acc.executer;

import bb.access.dao.AccountExpenseDao;
import bb.access.dao.HumanResourceDao;
import bb.access.dao.UserDao;
import bb.access.po.EmployeeCard;
import bb.access.po.Expense;
import bb.biz.Executer;
import bb.biz.acc.checker.NewExpenseStatementNumberFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.sec.checker.BizBoxUserIsEmployeeChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.ExpenseVO;
import bb.common2.BB2Account;

import java.util.Date;

/**
 * Add expense. This class is used to add one expense data to DB.
 * 
 * @see bb.access.po.Expense
 */
public class AddExpenseExecuter extends Executer
{
    /** The expense to add. */
    private Expense po;

    /** The employee card information for current user */
    private EmployeeCard employeeInfo;

    /**
     * Creates a new AddExpenseExecuter object.
     * 
     * @param account
     *            the operator account instance
     * @throws BizException
     *             if a check fails
     */
    public AddExpenseExecuter(BB2Account account) throws BizException
    {
        super(account);
        // The two user checks are only queued, but the employee lookup below runs right away in
        // this constructor, before those checks get a chance to reject the user.
        append(new NotEmptyStringChecker("USER_NAME", this.getUserName()))
                .append(
                        new BizBoxUserIsEmployeeChecker("USER_NAME",
                                this.getUserName(), true));

        po = new Expense();
        // The lookup result is used directly, so a null card makes the setters below throw
        // NullPointerException.
        employeeInfo = getEmployeeByUserName(this.getUserName());

        // Set the expense entry value.
        po.setDate2(new Date());
        po.setDepartment(employeeInfo.getDepartment());
        po.setEmployeeId(employeeInfo.getId());
        po.setLastChangeDate(new Date());
        po.setLastChangeUser(employeeInfo.getUserName());
        po.setUserName(employeeInfo.getUserName());

        // The number filter is given the statement number at this point, before anything has set
        // it on the new expense.
        append(
                new NewExpenseStatementNumberFilter(po, "EXPENSE_NUMBER",
                        "setExpenseStatement", po.getExpenseStatement()));
    }

    /**
     * Add expense to database
     * 
     * @return ExpenseVO the expense has been added, return null if the Expense
     *         is null
     * @throws BizException
     *             if saving fails
     */
    public Object execute() throws BizException
    {
        // The po is always created in the constructor, so this branch only applies if po is
        // cleared later.
        if (po == null)
        {
            return null;
        }

        ExpenseVO expenseVO = null;
        try
        {
            AccountExpenseDao expenseDao = new AccountExpenseDao(getAccount());
            expenseVO = expenseDao.addExpense(po);
        } catch (DBAccessException e)
        {
            throw new BizException(e, "EXPENSE", BIZReason.SAVE_TO_DB_ERROR);
        }

        return expenseVO;
    }

    /**
     * Get employee card PO by user name. this method will be called by the
     * constructor.
     * 
     * @param userName
     *            String
     * @exception BizException
     *                if the employee cannot be looked up
     * @return EmployeeCard
     */
    private EmployeeCard getEmployeeByUserName(String userName)
            throws BizException
    {
        try
        {
            UserDao userDao = new UserDao(getAccount());
            String userId = userDao.getUserIdByUserName(userName);

            HumanResourceDao employeeDao = new HumanResourceDao(getAccount());

            return employeeDao.getEmployeeCardPoById(userId);
        } catch (DBAccessException ex)
        {
            // The DB exception is not chained here, so its cause is lost.
            throw new BizException("EMPLOYEE",
                    BIZReason.FIND_EMPLOYEE_ID_ERROR);
        }
    }
}
