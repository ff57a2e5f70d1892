/*
 * Computes the money fields of one RMA item and stores every one of them as an absolute value. For
 * example, quantity 3, unit cost 10.00, discount 10 and tax 5 give sub 30.00, discount 3.00, net
 * 27.00, tax 1.35 and total 28.35. With 1 received, received is 9.00 and open is 18.00.
 */
package bb.biz.sales.checker;

import bb.biz.BaseFilter;
import bb.common.BizException;
import bb.common.RequestForRMAItemVO;

import java.math.BigDecimal;

import org.apache.log4j.Logger;

/**
 * Fill money information for crtvItem
 * 
 */
public class RRMAItemMoneyFilter extends BaseFilter {

    private static Logger logger = Logger.getLogger(RRMAItemMoneyFilter.class);

    public RRMAItemMoneyFilter(Object crtvItemVo, String name) {
	super(crtvItemVo, name, "", "");
    }

    @Override
    public void execute() throws BizException {
	RequestForRMAItemVO crtviVO = (RequestForRMAItemVO) this.getSource();
	if (crtviVO == null) {
	    return;
	}
	// Discount and tax are held as percentages, so movePointLeft(2) turns 10 into 0.10.
	BigDecimal discount = crtviVO.getDiscount().movePointLeft(2);
	BigDecimal taxRate = crtviVO.getTaxRate().movePointLeft(2);
	BigDecimal rec = crtviVO.getReceivedQuantity();
	BigDecimal apSub = crtviVO.getQuantity().multiply(crtviVO.getCostPerUnit())
		.setScale(2, BigDecimal.ROUND_HALF_UP);
	BigDecimal apDiscount = apSub.multiply(discount).setScale(2,
		BigDecimal.ROUND_HALF_UP);
	BigDecimal apNet = apSub.subtract(apDiscount);
	// The received amount applies the discount as a factor, not as a separately rounded amount. It
	// is rounded once at the end.
	BigDecimal apReceived = rec.multiply(crtviVO.getCostPerUnit())
		.multiply(BigDecimal.ONE.subtract(discount)).setScale(2,
			BigDecimal.ROUND_HALF_UP);
	// Open compares magnitudes, so negative quantities behave like positive ones, and it never
	// falls below zero when more was received than ordered.
	BigDecimal apOpen = apNet.abs().compareTo(apReceived.abs()) > 0 ? apNet.abs()
		.subtract(apReceived.abs()) : BigDecimal.ZERO;
	BigDecimal apTax = apNet.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
	BigDecimal apTotal = apNet.add(apTax);
	// Storing absolute values means negative lines still show positive amounts.
	crtviVO.setApSub(apSub.abs());
	crtviVO.setApDiscount(apDiscount.abs());
	crtviVO.setApTax(apTax.abs());
	crtviVO.setApOpen(apOpen.abs());
	crtviVO.setApTotal(apTotal.abs());
	crtviVO.setExtendPrice(apNet.abs());
	crtviVO.setApReceivd(apReceived.abs());
    }
}
