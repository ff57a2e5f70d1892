/*
 * Checks that a loan number is non-empty and that a loan with that number exists in the database,
 * raising ON_LOAN_NOT_EXIST with the number as detail otherwise.
 */
package bb.biz.war.checker;

import bb.access.dao.OnLoanDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class OnLoanExistChecker extends NotEmptyStringChecker {
    
    private static Logger logger = Logger.getLogger(OnLoanExistChecker.class);
    
    public OnLoanExistChecker(String name, String LoanNumber) {
        super(name, LoanNumber);
    }
    
    public void execute() throws BizException {
        // The inherited empty-string check runs first, so a missing or empty number fails before
        // any database query.
        super.execute();
        
        try {
            //Check on loan exist
            String LoanNumber = (String) this.getValue();
            boolean isExist = false;
            
            isExist = (new OnLoanDao(this.getAccount())).isOnLoanExist(LoanNumber);
            
            // This BizException passes straight out, since the catch below handles only
            // DBAccessException.
            if (!isExist){
                logger.debug("## OnLoanExistChecker : " + super.getName() + " doesn't exist ");
                throw new BizException(this.getName(), BIZReason.ON_LOAN_NOT_EXIST, LoanNumber);                
            }
            
        } catch (DBAccessException ex) {
            throw new BizException(ex, "ON_LOAN");
        }
    }
}
