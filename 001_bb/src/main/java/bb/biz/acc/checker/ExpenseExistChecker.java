/*
 * Checks whether an expense transaction exists for the given expense statement and throws when the
 * answer differs from the expectation chosen at construction. Existence is required by default,
 * and absence is required when existIsMyWish is false. The inherited non-empty-string check runs
 * first, and database errors become a BizException for the expense field.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountExpenseDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

/**
 * Expense transaction exist check
 * 
 * <p>
 */
public class ExpenseExistChecker extends NotEmptyStringChecker {

    private static Logger logger = Logger.getLogger(ExpenseExistChecker.class);

    /**
     * True requires the expense to exist and false requires it to be absent; the two-argument
     * constructor sets true.
     */
    private boolean existIsMyWish = true;

    /**
     * @param name
     * @param expenseStatement
     * @param existIsMyWish
     */
    public ExpenseExistChecker(String name, String expenseStatement, boolean existIsMyWish) {
        super(name, expenseStatement);
        this.existIsMyWish = existIsMyWish;
    }

    /**
     * @param name
     * @param expenseStatement
     */
    public ExpenseExistChecker(String name, String expenseStatement) {
        super(name, expenseStatement);
        this.existIsMyWish = true;
    }

    /**
     * @see bb.biz.BaseChecker#execute()
     */
    public void execute() throws BizException {
        super.execute();
        // This holds the expense statement passed to the constructor, the value the DAO looks up.
        String accountType = (String) this.getValue();
        try {
            AccountExpenseDao expenseDao = new AccountExpenseDao(BB2Account.getInstance(this.getSystem()));
            boolean isExist = expenseDao.isExpenseExist(accountType);
            // The debug line is written only on the two failing paths, just before each throw.
            if (existIsMyWish && !isExist) {
                logger.debug("##ExpenseExistChecker " + this.getName() + " " + this.getValue() + " doesn't exist");
                throw new BizException("EXPENSE", BIZReason.EXPENSE_NOT_EXIST, accountType);
            }
            else if (!existIsMyWish && isExist) {
                logger.debug("##ExpenseExistChecker " + this.getName() + " " + this.getValue() + " has exist");
                throw new BizException("EXPENSE", BIZReason.EXPENSE_ALREADY_EXIST, accountType);
            }
        }
        catch (DBAccessException ex) {
            throw new BizException(ex, "EXPENSE");
        }
    }
}
