/*
 * Computes one RMA item's money fields from its quantity, unit cost, discount and tax percentages
 * and received quantity, rounding the sub, discount, received and tax amounts to two decimals half
 * up.
 */
package bb.biz.sales.checker;

import bb.biz.BaseFilter;
import bb.common.BizException;
import bb.common.ReturnMaterialAuthorizationItemVO;

import java.math.BigDecimal;

import org.apache.log4j.Logger;

public class RMAItemMoneyFilter extends BaseFilter{
    private static Logger logger = Logger.getLogger(RMAItemMoneyFilter.class);
    public RMAItemMoneyFilter(Object rmaItemVo, String name){
        super(rmaItemVo,  name, "", "");
    }
    public void execute() throws BizException{
        ReturnMaterialAuthorizationItemVO rmaiVo = (ReturnMaterialAuthorizationItemVO)getSource();
        //discount and taxRate is percentage, need to divide by 100;
        BigDecimal discount = (rmaiVo.getDiscount()).movePointLeft(2);
        BigDecimal taxRate = (rmaiVo.getTaxRate()).movePointLeft(2);
        BigDecimal rec = rmaiVo.getReceivedQuantity();

        // Example: quantity 2, unit cost 10.00, discount 5, tax 8 and received 1 give sub 20.00,
        // discount 1.00, net 19.00, received 9.50, open 9.50, tax 1.52 and total 20.52.
        BigDecimal apSub = (rmaiVo.getQuantity().multiply(rmaiVo.getCostPerUnit())).setScale(2,BigDecimal.ROUND_HALF_UP);
        BigDecimal apDiscount = (apSub.multiply(discount)).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal apNet = apSub.subtract(apDiscount);
        // The received amount applies the discount as a factor to the unrounded product instead of
        // subtracting a rounded discount, so it can differ by a cent from a net computed that way.
        BigDecimal apReceived = (rec.multiply(rmaiVo.getCostPerUnit()).multiply(BigDecimal.ONE.subtract(discount))).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal apOpen = ((apNet.abs().compareTo(apReceived.abs()))>0 ? (apNet.abs().subtract(apReceived.abs())) : BigDecimal.ZERO);
        BigDecimal apTax = (apNet.multiply(taxRate)).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal apTotal = apNet.add(apTax);
        // Stored values are absolute, so negative quantities or prices still produce positive
        // amounts; the open amount is computed from the absolute net and received values above.
        rmaiVo.setApSub(apSub.abs());
        rmaiVo.setApDiscount(apDiscount.abs());
        rmaiVo.setApTax(apTax.abs());
        rmaiVo.setApOpen(apOpen.abs());
        rmaiVo.setApTotal(apTotal.abs());
        rmaiVo.setExtendPrice(apNet.abs());
        rmaiVo.setApReceivd(apReceived.abs());
    }
}
