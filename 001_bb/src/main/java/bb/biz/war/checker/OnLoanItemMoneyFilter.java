/*
 * Computes a loan line item's money fields from its quantity, price, discount percentage, shipped
 * quantity and tax percentage, rounding half-up to four decimals, and writes seven fields back
 * onto the item.
 */
package bb.biz.war.checker;

import bb.biz.BaseFilter;
import bb.common.BizException;
import bb.common.OnLoanItemVO;

import java.math.BigDecimal;

import org.apache.log4j.Logger;

public class OnLoanItemMoneyFilter extends BaseFilter {
    private static Logger logger = Logger.getLogger(OnLoanItemMoneyFilter.class);
    
    public OnLoanItemMoneyFilter(Object onLoanItemVo , String name) {
        super(onLoanItemVo, name, "", "");
    }
    
    public void execute() throws BizException {
        OnLoanItemVO lniVo = (OnLoanItemVO) this.getSource();
        
		BigDecimal qtyOrdered = lniVo.getLoanQuantity().setScale(4, BigDecimal.ROUND_HALF_UP);
		BigDecimal pricePerUnit = lniVo.getPricePerUnit().setScale(4, BigDecimal.ROUND_HALF_UP);
		// Example with quantity 2, price 10, discount 5 and tax 8: sub 20.0000, discount 1.0000,
		// net 19.0000, tax 1.5200, total 20.5200.
		BigDecimal arSub = (qtyOrdered.multiply(pricePerUnit)).setScale(4, BigDecimal.ROUND_HALF_UP);
		
		// Discount and tax are percentages; movePointLeft(2) divides by 100.
		BigDecimal arDiscount = (arSub.multiply(lniVo.getDiscount())).movePointLeft(2).setScale(4, BigDecimal.ROUND_HALF_UP);
		// Open below is net minus the shipped amount when net is larger, otherwise zero; net
		// 19.0000 with shipped 9.5000 leaves 9.5000 open.
		BigDecimal arNet = arSub.subtract(arDiscount).setScale(4, BigDecimal.ROUND_HALF_UP);
		// Shipped amount multiplies shipped quantity, price and the undiscounted percentage; with 1
		// shipped, 10 and 5 it gives 9.5000.
		BigDecimal arShip =(lniVo.getShippedQuantity().multiply(lniVo.getPricePerUnit()).multiply(new BigDecimal(100).subtract(lniVo.getDiscount()))).movePointLeft(2).setScale(4, BigDecimal.ROUND_HALF_UP);
		//The AR open is unpaid 
		BigDecimal arOpen = (arNet.compareTo(arShip)>0)? arNet.subtract(arShip):BigDecimal.ZERO;
		// Tax is charged on net, after the discount, and not on the shipped amount.
		BigDecimal arTax = (arNet.multiply(lniVo.getTaxRate())).movePointLeft(2).setScale(4, BigDecimal.ROUND_HALF_UP);
		// Both parts already have scale 4, so the total keeps four decimals without another
		// setScale.
		BigDecimal arTotal = arNet.add(arTax);
		
		lniVo.setArSub(arSub);
		lniVo.setArDisc(arDiscount);
		lniVo.setArTax(arTax);
		lniVo.setArOpen(arOpen);
		lniVo.setArTotal(arTotal);
		lniVo.setArNet(arNet);
		lniVo.setArShip(arShip);
        
    }

}
