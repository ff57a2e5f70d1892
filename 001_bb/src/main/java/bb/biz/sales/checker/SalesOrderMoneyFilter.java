/*
 * Totals a sales order's money fields by running SalesOrderItemMoneyFilter on each item with the
 * order's exchange rate and account. It then adds up the amounts each item filter wrote back.
 * These sums become the order's subtotal, discount, tax, open and shipped amounts, cost and
 * margins, and the grand total adds the order's freight. Margin percentages come last, from the
 * summed margins and the subtotal converted by the exchange rate. Every item's own fields are
 * overwritten along the way.
 */
package bb.biz.sales.checker;

import bb.biz.BaseFilter;
import bb.common.BizException;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class SalesOrderMoneyFilter extends BaseFilter {
    private static Logger logger = Logger.getLogger(SalesOrderMoneyFilter.class);
    public SalesOrderMoneyFilter(Object salesOrderVo, String name) {
        super(salesOrderVo, name, "", "");
    }

    public SalesOrderMoneyFilter(Object salesOrderVo, String name, BB2Account account) {
        super(salesOrderVo, name, "", "");
        setAccount(account);
    }

    public void execute() throws BizException {
        SalesOrderVO soVo = (SalesOrderVO) getSource();

        // ARs for so
        BigDecimal arSub = BigDecimal.ZERO;
        BigDecimal arDiscount = BigDecimal.ZERO;
        BigDecimal arNet = BigDecimal.ZERO;
        BigDecimal arShip = BigDecimal.ZERO;
        BigDecimal arOpen = BigDecimal.ZERO;
        BigDecimal arTax = BigDecimal.ZERO;
        BigDecimal arTotal = BigDecimal.ZERO;
        BigDecimal totalCost = BigDecimal.ZERO;
        BigDecimal totalMargin = BigDecimal.ZERO;
        BigDecimal totalMarginByStdCost = BigDecimal.ZERO;

        if ((soVo.getSalesOrderItems() != null) &&
                (soVo.getSalesOrderItems().size() > 0)) {
            Iterator iter = soVo.getSalesOrderItems().iterator();

            while (iter.hasNext()) {
                SalesOrderItemVO item = (SalesOrderItemVO) iter.next();

                SalesOrderItemMoneyFilter itemFilter = new SalesOrderItemMoneyFilter(item,
                    "SALES_ORDER_ITEM", soVo.getExchange(), getAccount());
                // Must run before the additions below, because they read the fields this call has
                // just set on the item.
                itemFilter.execute();
                arSub = arSub.add(item.getAccountReceivableSub());
                arDiscount = arDiscount.add(item.getAccountReceivableDiscount());
                // The subtotal sums extendPrice, which the item filter set to the item's net
                // amount after discount.
                arNet = arNet.add(item.getExtendPrice());
                arShip = arShip.add(item.getAccountReceivableShip());
                arOpen = arOpen.add(item.getAccountReceivableOpen());
                arTax = arTax.add(item.getAccountReceivableTax());
                // Cost is rebuilt per item and rounded to two places, the same rounding the item
                // margin uses.
                totalCost = totalCost.add(item.getCost().multiply(item.getQuantityOrdered()).setScale(2, BigDecimal.ROUND_HALF_UP));
                totalMargin = totalMargin.add(item.getMargin());
                totalMarginByStdCost = totalMarginByStdCost.add(item.getMarginByStdCost());
            }
        }

        // getTotalFreight() must be non-null. With no items, the grand total is just the freight.
        arTotal = arNet.add(soVo.getTotalFreight()).add(arTax);

        soVo.setArSub(arSub);
        soVo.setTotalDiscount(arDiscount);
        soVo.setTotalTax(arTax);
        soVo.setArOpen(arOpen);
        soVo.setGrantTotal(arTotal);
        soVo.setSubTotal(arNet);
        soVo.setArShip(arShip);
        
        soVo.setTotalCost(totalCost);
        soVo.setMargin(totalMargin);

        // Margin by std cost
        soVo.setMarginByStdCost(totalMarginByStdCost);

        // A missing or non-positive rate counts as 1, as in the item filter.
        BigDecimal exchange = (soVo.getExchange() != null && soVo.getExchange().compareTo(BigDecimal.ZERO) > 0)
            ? soVo.getExchange() : BigDecimal.ONE;
        // Example: a subtotal of 100.00 at exchange 2 converts to 50; a margin of 10 then gives 10
        // / 50 = 0.2000, shown as 20.00. With a null or non-positive subtotal, the order's
        // existing percentage is left untouched.
        if(soVo.getSubTotal() != null && soVo.getSubTotal().compareTo(BigDecimal.ZERO) > 0){
            soVo.setMarginPercent(soVo.getMargin().divide(soVo.getSubTotal().divide(exchange, 10, BigDecimal.ROUND_HALF_UP), 4, BigDecimal.ROUND_HALF_UP).movePointRight(2));
        }

        // A zero margin forces the percentage to zero, replacing the division result or any value
        // already on the order.
        if(soVo.getMargin().compareTo(BigDecimal.ZERO) == 0){
            soVo.setMarginPercent(BigDecimal.ZERO);
        }

        // Same calculation as above, using the standard-cost margin.
        if(soVo.getSubTotal() != null && soVo.getSubTotal().compareTo(BigDecimal.ZERO) > 0){
            soVo.setMarginPercentByStdCost(soVo.getMarginByStdCost().divide(soVo.getSubTotal().divide(exchange, 10, BigDecimal.ROUND_HALF_UP), 4, BigDecimal.ROUND_HALF_UP).movePointRight(2));
        }

        if(soVo.getMarginByStdCost().compareTo(BigDecimal.ZERO) == 0){
            soVo.setMarginPercentByStdCost(BigDecimal.ZERO);
        }
    }
}
