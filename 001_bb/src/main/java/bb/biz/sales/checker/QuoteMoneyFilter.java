/*
 * Recomputes a quote's money totals. It first reprices each item with the item money filter at the
 * quote's exchange rate. It then sums item subtotals, discounts, nets, taxes and margins onto the
 * quote. The grand total adds freight to the summed net and tax. Margin percents divide the summed
 * margins by the subtotal over the exchange rate.
 */
package bb.biz.sales.checker;

import bb.biz.BaseFilter;
import bb.common.BizException;
import bb.common.QuoteItemVO;
import bb.common.QuoteVO;

import java.math.BigDecimal;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class QuoteMoneyFilter extends BaseFilter {
	private static Logger logger = Logger.getLogger(QuoteMoneyFilter.class);
	
	public QuoteMoneyFilter(Object quoteVo, String name) {
		super(quoteVo, name, "", "");
	}

	@Override
	public void execute() throws BizException {
		QuoteVO qtVo = (QuoteVO)getSource();
		BigDecimal arSub = BigDecimal.ZERO;
		BigDecimal arDiscount = BigDecimal.ZERO;
		BigDecimal arNet = BigDecimal.ZERO;
		BigDecimal arTax = BigDecimal.ZERO;
		BigDecimal arTotal = BigDecimal.ZERO;
		BigDecimal totalMargin = BigDecimal.ZERO;
		BigDecimal totalMarginByStdCost = BigDecimal.ZERO;
		
		if(qtVo.getQuoteItems() != null && qtVo.getQuoteItems().size() > 0){
			Iterator iter = qtVo.getQuoteItems().iterator();
			while(iter.hasNext()){
				QuoteItemVO item = (QuoteItemVO)iter.next();
				// Repricing first means the sums below read values just computed rather than stale
				// ones.
				new QuoteItemMoneyFilter(item, "QUOTE_ITEM", qtVo.getExchange()).execute();
				
				arSub = arSub.add(item.getAccountReceivableSub());
				arDiscount = arDiscount.add(item.getAccountReceivableDiscount());
				arNet = arNet.add(item.getExtendPrice());
				arTax = arTax.add(item.getAccountReceivableTax());
				totalMargin = totalMargin.add(item.getMargin());
				totalMarginByStdCost = totalMarginByStdCost.add(item.getMarginByStdCost());
			}
		}
		// Freight enters only the grand total; tax is the sum of item taxes and is not charged on
		// freight here.
		arTotal = arNet.add(qtVo.getTotalFreight()).add(arTax);
		qtVo.setArSub(arSub);
		qtVo.setTotalDiscount(arDiscount);
		qtVo.setTotalTax(arTax);
		qtVo.setGrantTotal(arTotal);
		qtVo.setSubTotal(arNet);
		qtVo.setMargin(totalMargin);
		qtVo.setMarginByStdCost(totalMarginByStdCost);
		// With no positive subtotal the percents are not recomputed and keep what the quote held,
		// unless the zero-margin checks below reset them.
		if(qtVo.getSubTotal() != null && qtVo.getSubTotal().compareTo(BigDecimal.ZERO) > 0){	
			// A missing or non-positive rate counts as 1, as in the item filter.
			BigDecimal exchange = (qtVo.getExchange() != null && qtVo.getExchange().compareTo(BigDecimal.ZERO) > 0)
				? qtVo.getExchange() : BigDecimal.ONE;
			qtVo.setMarginPercent(qtVo.getMargin().divide(qtVo.getSubTotal().divide(exchange, 10, BigDecimal.ROUND_HALF_UP)
				,4, BigDecimal.ROUND_HALF_UP).movePointRight(2));
			qtVo.setMarginPercentByStdCost(qtVo.getMarginByStdCost().divide(qtVo.getSubTotal().divide(exchange, 10, BigDecimal.ROUND_HALF_UP)
				,4, BigDecimal.ROUND_HALF_UP).movePointRight(2));
		}

		// A zero summed margin forces its percent to 0 whatever the division above produced.
		if(qtVo.getMargin().compareTo(BigDecimal.ZERO) == 0)
			qtVo.setMarginPercent(BigDecimal.ZERO);
		if(qtVo.getMarginByStdCost().compareTo(BigDecimal.ZERO) == 0)
			qtVo.setMarginPercentByStdCost(BigDecimal.ZERO);
	}

}
