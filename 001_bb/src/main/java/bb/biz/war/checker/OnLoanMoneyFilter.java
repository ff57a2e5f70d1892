/*
 * Recomputes a loan's header totals from its items. Each item is first run through
 * OnLoanItemMoneyFilter, which rewrites its money fields. Sub, discount, net, shipped, open and
 * tax are then summed into the header, and each running sum is rounded to four decimals. The total
 * adds freight to the summed net and tax, and seven fields are written back onto the loan.
 */
package bb.biz.war.checker;

import bb.biz.BaseFilter;
import bb.common.BizException;
import bb.common.OnLoanItemVO;
import bb.common.OnLoanVO;

import java.math.BigDecimal;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class OnLoanMoneyFilter extends BaseFilter {
    private static Logger logger = Logger.getLogger(OnLoanMoneyFilter.class);
    
    public OnLoanMoneyFilter(Object loanVo, String name) {
        super(loanVo, name, "", "");
    }
    
    public void execute() throws BizException {
        OnLoanVO loanVo = (OnLoanVO) this.getSource();
        
        // All sums start at zero, so a loan without items gets zeros and a total equal to its
        // freight.
        BigDecimal arSub = BigDecimal.ZERO;
        BigDecimal arDiscount = BigDecimal.ZERO;
        BigDecimal arNet = BigDecimal.ZERO;
        BigDecimal arShip = BigDecimal.ZERO;
        BigDecimal arOpen = BigDecimal.ZERO;
        BigDecimal arTax = BigDecimal.ZERO;
        BigDecimal arTotal = BigDecimal.ZERO;
        
        if ( loanVo.getOnLoanItems() != null && loanVo.getOnLoanItems().size() > 0){
	        Iterator iter = loanVo.getOnLoanItems().iterator();
	        while ( iter.hasNext() ) {
	            OnLoanItemVO item = (OnLoanItemVO)iter.next();
	            // The item filter must run before the item's values are read, so stored item
	            // amounts are always replaced by fresh ones.
	            new OnLoanItemMoneyFilter(item, "ON_LOAN_ITEM").execute();
				
				arSub = arSub.add(item.getArSub()).setScale(4,BigDecimal.ROUND_HALF_UP);
				arDiscount =  arDiscount.add(item.getArDisc()).setScale(4, BigDecimal.ROUND_HALF_UP);
				arNet = arNet.add(item.getArNet()).setScale(4, BigDecimal.ROUND_HALF_UP);
				arShip = arShip.add(item.getArShip()).setScale(4, BigDecimal.ROUND_HALF_UP);
				arOpen = arOpen.add(item.getArOpen()).setScale(4, BigDecimal.ROUND_HALF_UP);
				arTax = arTax.add(item.getArTax()).setScale(4, BigDecimal.ROUND_HALF_UP);
	        }
        }
		// Freight must be non-null and enters only the header total; net 19, freight 5 and tax
		// 1.52 give 25.52.
		arTotal = arNet.add(loanVo.getArFreight()).add(arTax);
		
		loanVo.setArSub(arSub);
		loanVo.setArDisc(arDiscount);
		loanVo.setArTax(arTax);
		loanVo.setArOpen(arOpen);
		loanVo.setArTotal(arTotal);
		loanVo.setArNet(arNet);
		loanVo.setArShip(arShip);
		
    }
}
