/*
 * Prices one quote item from its quantity, unit price, discount percent and tax percent. It writes
 * subtotal, discount, net, tax, total and margins against cost and standard cost back onto the
 * same item. The quote money filter runs it on each item before summing.
 */
package bb.biz.sales.checker;

import bb.biz.BaseFilter;
import bb.common.BizException;
import bb.common.QuoteItemVO;

import java.math.BigDecimal;

import org.apache.log4j.Logger;

public class QuoteItemMoneyFilter extends BaseFilter {
	private static Logger logger = Logger.getLogger(QuoteItemMoneyFilter.class);
	/**
	 * Divisor applied to the net before margins are taken; a missing, zero or negative rate keeps
	 * it at 1, so those divisions never divide by zero.
	 */
	private BigDecimal exchange = BigDecimal.ONE;

	public QuoteItemMoneyFilter(Object quoteItemVo, String name, BigDecimal exchangeRate) {
		super(quoteItemVo, name, "", "");
		if (exchangeRate != null && exchangeRate.compareTo(BigDecimal.ZERO) > 0)
			exchange = exchangeRate;
	}

	@Override
	public void execute() throws BizException {
		QuoteItemVO qtiVo = (QuoteItemVO) getSource();
		BigDecimal ship = qtiVo.getQuantityShipped();
		// Discount and tax arrive as percents; moving the point two places turns 10 into 0.10.
		BigDecimal discount = qtiVo.getDiscount().movePointLeft(2);
		BigDecimal taxRate = qtiVo.getTaxRate().movePointLeft(2);
		BigDecimal arSub = qtiVo.getQuoteQuantity().multiply(qtiVo.getPricePerUnit()).setScale(2,BigDecimal.ROUND_HALF_UP);
		BigDecimal arDiscount = arSub.multiply(discount).setScale(2,BigDecimal.ROUND_HALF_UP);
		BigDecimal arNet = arSub.subtract(arDiscount);
		BigDecimal arShip = ship.multiply(qtiVo.getPricePerUnit()).multiply(BigDecimal.ONE.subtract(discount)).setScale(2,BigDecimal.ROUND_HALF_UP);
		BigDecimal arOpen = arNet.compareTo(arShip) > 0? arNet.subtract(arShip) : BigDecimal.ZERO;
		// Example: 10 units at 5.00 with discount 10 and tax 8 give sub 50.00, discount 5.00, net
		// 45.00, tax 3.60 and total 48.60. A tax rate that is not positive yields 0 tax.
		BigDecimal arTax = taxRate.compareTo(BigDecimal.ZERO) > 0? arNet.multiply(taxRate).setScale(2,BigDecimal.ROUND_HALF_UP) : BigDecimal.ZERO;
		BigDecimal arTotal = arNet.add(arTax);
		qtiVo.setAccountReceivableSub(arSub);
		qtiVo.setAccountReceivableDiscount(arDiscount);
		qtiVo.setAccountReceivableTax(arTax);
		qtiVo.setAccountReceivableTotal(arTotal);
		qtiVo.setExtendPrice(arNet);
		BigDecimal margin = BigDecimal.ZERO;
		BigDecimal marginPercent = BigDecimal.ZERO;
		BigDecimal marginByStdCost = BigDecimal.ZERO;
		BigDecimal marginPercentByStdCost = BigDecimal.ZERO;
		// Margin is net divided by the exchange rate minus cost times quoted quantity rounded to
		// cents: with rate 1, net 45.00 and cost 3 on 10 units it is 15.00.
		margin = arNet.divide(exchange, 10, BigDecimal.ROUND_HALF_UP).subtract(qtiVo.getCost().multiply(qtiVo.getQuoteQuantity()).setScale(2,BigDecimal.ROUND_HALF_UP));
		marginByStdCost = arNet.divide(exchange, 10, BigDecimal.ROUND_HALF_UP).subtract(qtiVo.getStdCost().multiply(qtiVo.getQuoteQuantity()).setScale(2,BigDecimal.ROUND_HALF_UP));
		// Extend price was just set to the net, so percents are computed only for a positive net
		// and otherwise stay 0; 15.00 over 45.00 gives 0.3333, stored as 33.33.
		if (qtiVo.getExtendPrice() != null && qtiVo.getExtendPrice().compareTo(BigDecimal.ZERO) > 0) {
			marginPercent = margin.divide(qtiVo.getExtendPrice().divide(exchange,10,BigDecimal.ROUND_HALF_UP), 4, BigDecimal.ROUND_HALF_UP).movePointRight(2);
			marginPercentByStdCost = marginByStdCost.divide(qtiVo.getExtendPrice().divide(exchange,10,BigDecimal.ROUND_HALF_UP), 4, BigDecimal.ROUND_HALF_UP).movePointRight(2);
		}
		qtiVo.setMargin(margin);
		qtiVo.setMarginPercent(marginPercent);
		qtiVo.setMarginByStdCost(marginByStdCost);
		qtiVo.setMarginPercentByStdCost(marginPercentByStdCost);
	}

}
