/*
 * Computes the status a loan should carry from the statuses of its items, reading the loan from
 * the filter source. The other constructor arguments go unchanged to the base filter.
 */
package bb.biz.war.checker;

import bb.biz.BaseFilter;
import bb.common.BizException;
import bb.common.OnLoanItemVO;
import bb.common.OnLoanVO;

import java.util.Iterator;

public class OnLoanStatusFilter extends BaseFilter {
    public OnLoanStatusFilter(Object loanVo, String name, String methodName, String oldStatus) {
        super(loanVo, name, methodName, oldStatus);
    }

    /**
     * Derives the loan status from its items: OPEN if any item is open,
     * CLOSED if all items are closed, otherwise the loan's own status.
     */
    @Override
    public Object getValue() throws BizException{
        OnLoanVO lnVo = (OnLoanVO)this.getSource();
        int openItems = 0, closedItems = 0;
        String filtedStatus = lnVo.getStatus();
        // A NOT REVIEWED loan, or one with a null or empty item list, keeps its own status
        // unchanged.
        if(!lnVo.getStatus().equals("NOT REVIEWED") && lnVo.getOnLoanItems() != null && lnVo.getOnLoanItems().size() > 0){
            Iterator iter = lnVo.getOnLoanItems().iterator();
            while(iter.hasNext()){
                OnLoanItemVO soiVo = (OnLoanItemVO)iter.next();
                if(soiVo.getStatus().equals("CLOSED")){
                    closedItems++;
                }
                else {
                    // An item whose status is neither CLOSED nor OPEN adds to neither tally, but
                    // it still counts in the list size used below.
                    if(soiVo.getStatus().equals("OPEN")){
                        openItems++;
                    }
                }
            }
            if(openItems > 0){
                filtedStatus = "OPEN";
            }
            else {
                // Example: two CLOSED items and one item of another status give closedItems 2
                // against size 3, so the loan keeps its own status.
                if(closedItems > 0 && closedItems == lnVo.getOnLoanItems().size()){
                    filtedStatus = "CLOSED";
                }
            }
        }
        return filtedStatus;
    }
}
