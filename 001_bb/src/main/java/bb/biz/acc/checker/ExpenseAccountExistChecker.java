/*
 * Checks whether an expense account of the given type exists and throws when the answer differs
 * from the expectation chosen at construction. Existence is required by default, and absence is
 * required when existIsMyWish is false. The inherited non-empty-string check runs first, and
 * database errors become a BizException for the expense account field.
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
 * Expense account exist check
 *  
 */
public class ExpenseAccountExistChecker extends NotEmptyStringChecker {
    
    private static Logger logger = Logger.getLogger(ExpenseAccountExistChecker.class);
    
    /**
     * True requires the account to exist and false requires it to be absent.
     */
    private boolean existIsMyWish = true;
    
    
    /**
     * @param name
     * @param type
     * @param existIsMyWish
     */
    public ExpenseAccountExistChecker(String name, String type, boolean existIsMyWish) {
        super(name, type);
        this.existIsMyWish = existIsMyWish;
    }
    
    /**
     * @param name
     * @param type
     */
    public ExpenseAccountExistChecker(String name, String type) {
        // This gives the same result as passing true to the three-argument constructor.
        super(name, type);
        this.existIsMyWish = true;
    }
    
    /**
     * @see bb.biz.BaseChecker#execute()
     */
    public void execute() throws BizException {
        super.execute();
        String accountType = (String)this.getValue();
        try {
            // The DAO uses the account instance for getSystem().
            AccountExpenseDao expenseDao = new AccountExpenseDao(BB2Account.getInstance(this.getSystem()));
            boolean isExist = expenseDao.isExpenseAccountExist(accountType);
            // If the account is present and wanted, or absent and unwanted, neither branch is
            // taken and execute returns normally.
            if(existIsMyWish && !isExist ) {
                logger.debug("##ExpenseAccountExistChecker " + this.getName() + " " + this.getValue() + " doesn't exist");
                throw new BizException("EXPENSE_ACCOUNT", BIZReason.EXPENSE_ACCOUNT_NOT_EXIST,accountType);
            }
            else if(!existIsMyWish && isExist ) {
                logger.debug("##ExpenseAccountExistChecker " + this.getName() + " " + this.getValue() + " has exist");
                throw new BizException("EXPENSE_ACCOUNT", BIZReason.EXPENSE_ACCOUNT_ALREADY_EXIST,accountType);
            }
        } catch(DBAccessException ex) {
            throw new BizException(ex, "EXPENSE_ACCOUNT");
        }
    }
}
