/*
 * Checks that every line item of a loan carries a key whose loan number equals the loan's number
 * and whose item number is exactly three characters. The work is in executer, which runs the
 * inherited not-null check on the loan first and then walks the items, failing with
 * ON_LOAN_ITEM_PK_ERROR on the first bad key.
 */
package bb.biz.war.checker;

import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.OnLoanItemVO;
import bb.common.OnLoanVO;

import java.util.Iterator;

public class OnLoanItemPKChecker extends NotNullChecker {
    /**
     * For example, "001" passes, while "01" and "0001" fail.
     */
    private final int LOAN_ITEM_NUMBER_LENGTH = 3;
    
    public OnLoanItemPKChecker(String name, OnLoanVO lnVo) {
        super(name, lnVo);
    }
    
    public void executer() throws BizException{
        super.execute();
        
        OnLoanVO lnVo = (OnLoanVO)this.getValue();
        
        // A loan with a null or empty item list passes without any item check.
        if ( lnVo != null && lnVo.getOnLoanItems() != null && lnVo.getOnLoanItems().size() > 0) {
            Iterator iter = lnVo.getOnLoanItems().iterator();
            while ( iter.hasNext() ) {
                OnLoanItemVO item = (OnLoanItemVO) iter.next();
                
                // Each key is checked for null before its loan number is read, so a missing key
                // gives the not-null failure instead of a NullPointerException.
                new NotNullChecker("ITEM_PK", item.getPk()).execute();
                if ( !item.getPk().getLoanNumber().equals(lnVo.getLoanNumber()) )
                    throw new BizException ( "ON_LOAN_ITEM", BIZReason.ON_LOAN_ITEM_PK_ERROR);

                if ( item.getPk().getLoanItemNumber().length() != LOAN_ITEM_NUMBER_LENGTH )
                    throw new BizException ( "ON_LOAN", BIZReason.ON_LOAN_ITEM_PK_ERROR);
            }
        }
    }
}
