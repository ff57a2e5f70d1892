/*
 * Checks that a loan line item key is non-null and then that the item is present in, or absent
 * from, the database, according to a flag fixed at construction. The two-argument constructor asks
 * for existence. A mismatch raises ON_LOAN_ITEM_NOT_EXIST or ON_LOAN_ALREADY_EXIST with
 * "loanNumber.itemNumber" as detail.
 */
package bb.biz.war.checker;

import bb.access.dao.OnLoanDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.OnLoanItemPK;

import org.apache.log4j.Logger;

public class OnLoanItemExistChecker extends NotNullChecker {
    
    private static Logger logger = Logger.getLogger(OnLoanItemExistChecker.class);
    
    /**
     * true requires the item to exist and false requires it to be absent; the value is set only in
     * the constructors.
     */
    private boolean existIsMyWish = true;
    
    public OnLoanItemExistChecker(String name, OnLoanItemPK value) {
        this(name, value, true);
    }
    
    /**
     * @param name
     * @param value NULL OR NOT NULL
     * @param existIsMyWish TRUE : I wish it exist; FALSE : I wish it not exist.
     */
    public OnLoanItemExistChecker(String name, OnLoanItemPK value , boolean existIsMyWish) {
        super(name, value);
        this.existIsMyWish = existIsMyWish;
    }
    
    public void execute() throws BizException {
        // The inherited not-null check runs first, so a null key fails before its loan number is
        // read below.
        super.execute();
        
        try {
            //Check onLoanItem exist
            OnLoanItemPK value = (OnLoanItemPK) this.getValue();
            boolean isExist = false;
            
            isExist = (new OnLoanDao(this.getAccount())).isOnLoanItemExist(value);
            
            // At most one of the two conditions can hold; with the flag false and the item found,
            // for example, ON_LOAN_ALREADY_EXIST is raised with detail "L1.001".
            if (existIsMyWish && !isExist){
                logger.debug("## OnLoanItemExistChecker : " + super.getName() + " " + value + " isn't exist.");
                throw new BizException(this.getName(), BIZReason.ON_LOAN_ITEM_NOT_EXIST, value.getLoanNumber()+"."+value.getLoanItemNumber());                
            } 
            
            if (!existIsMyWish && isExist){
                logger.debug("## OnLoanItemExistChecker : " + super.getName() + " " + value + " has exist.");
                throw new BizException(this.getName(), BIZReason.ON_LOAN_ALREADY_EXIST, value.getLoanNumber()+"."+value.getLoanItemNumber());
            }
            
        } catch (DBAccessException ex) {
            // Only database errors are caught and tagged ON_LOAN; the business exceptions above
            // pass through.
            throw new BizException(ex, "ON_LOAN");
        }
    }
}
