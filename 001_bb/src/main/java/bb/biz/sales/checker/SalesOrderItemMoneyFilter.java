/*
 * Computes receivable amounts, tax and margins for one sales order item and writes them back onto
 * the item. Amounts in order currency are rounded to two places. Margins first divide the net
 * amount by the exchange rate and then subtract cost. When an account is set, company settings
 * decide whether tax comes from the tax-inclusive unit cost and supply the decimal length for the
 * net price; with no account, tax always uses the discounted price. SalesOrderMoneyFilter runs
 * this for each item and then sums the fields it sets.
 */
package bb.biz.sales.checker;

import bb.access.dao.CompanySettingsDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SalesOrderItemVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;

public class SalesOrderItemMoneyFilter extends BaseFilter {

    /**
     * Stays 1 unless the constructor receives a rate above zero, so a null, zero or negative rate
     * leaves margins unconverted and keeps the divisions below away from zero.
     */
    private BigDecimal exchange = BigDecimal.ONE;
    
    public SalesOrderItemMoneyFilter(Object salesOrderItemVo, String name, BigDecimal exchangeRate) {
        super(salesOrderItemVo, name, "", "");
        if (exchangeRate != null && exchangeRate.compareTo(BigDecimal.ZERO) > 0) {
            exchange = exchangeRate;
        }
    }

    public SalesOrderItemMoneyFilter(Object salesOrderItemVo, String name,
        BigDecimal exchangeRate, BB2Account account) {
        super(salesOrderItemVo, name, "", "");
        setAccount(account);
        if (exchangeRate != null && exchangeRate.compareTo(BigDecimal.ZERO) > 0) {
            exchange = exchangeRate;
        }
    }

    public void execute() throws BizException {
        SalesOrderItemVO soiVo = (SalesOrderItemVO) getSource();

        BigDecimal qtyOrdered = soiVo.getQuantityOrdered();
        BigDecimal ship = soiVo.getQuantityShipped();
        BigDecimal pricePerUnit = soiVo.getPricePerUnit();
        BigDecimal priceWithTax = soiVo.getCostPerUnitWithTax();
        // Discount and tax rate are held as percentages; moving the point two places left turns 15
        // into 0.15.
        BigDecimal discount = soiVo.getDiscount().movePointLeft(2);
        BigDecimal taxRate = soiVo.getTaxRate().movePointLeft(2);

        // Example: 3 units at 9.99 give arSub 29.97. A 10% discount gives arDiscount 2.997,
        // rounded to 3.00, so arNet is 26.97.
        BigDecimal arSub = qtyOrdered.multiply(pricePerUnit).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal arDiscount = arSub.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal arNet = arSub.subtract(arDiscount);
        // Shipped value applies the discount per unit and rounds only once at the end, so it does
        // not reuse the rounded arDiscount.
        BigDecimal arShip = ship.multiply(pricePerUnit).multiply(BigDecimal.ONE.subtract(discount)).setScale(2,
            BigDecimal.ROUND_HALF_UP);

        // The open amount is never negative: once the shipped value reaches or passes the net
        // amount, it is zero.
        BigDecimal arOpen = arNet.compareTo(arShip) > 0 ? arNet.subtract(arShip) : BigDecimal.ZERO;

        BigDecimal arTax = BigDecimal.ZERO;
        BigDecimal netPrice = BigDecimal.ZERO;

        CompanySettingsDao companySettingsDao = null;

        if (getAccount() != null) {
            companySettingsDao = new CompanySettingsDao(getAccount());
        }

        boolean usePriceWithTax = false;
        try {
            if (companySettingsDao != null) {
                usePriceWithTax = companySettingsDao.getCompanySettings().isUseIncludeTaxCostforPO()
                                  && companySettingsDao.getCompanySettings().isUsePriceWithTaxDefault();
                
                // Removes tax from the tax-inclusive unit cost: 11.50 with taxRate 0.15 gives
                // 10.00, at the company's decimal length. This is computed whenever settings are
                // available, even when usePriceWithTax turns out false.
                netPrice = priceWithTax.divide(BigDecimal.ONE.add(taxRate),
                    companySettingsDao.getCompanySettings().getDecimalLength(), BigDecimal.ROUND_HALF_UP);
            }
        } catch (DBAccessException e) {
            throw new BizException("SALES_ORDER", BIZReason.FIND_SALES_ORDER_ERROR);
        }
        // With a tax rate of zero or below, arTax stays zero whatever the settings say.
        if (taxRate.compareTo(BigDecimal.ZERO) > 0) {
            if (usePriceWithTax) {
                arTax = priceWithTax.subtract(netPrice).multiply(qtyOrdered)
                                  .setScale(2, BigDecimal.ROUND_HALF_UP);
            } else {
                // Tax on the discounted price is qty × price × (1 − discount) × rate, rounded
                // once. For example, 29.97 − 2.997 = 26.973, and 26.973 × 0.15 = 4.04595, which
                // rounds to 4.05.
                arTax = qtyOrdered.multiply(pricePerUnit).subtract(qtyOrdered.multiply(pricePerUnit).multiply(discount))
                                  .multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            }
        }

        // Freight is not part of the item total; the order-level filter adds it to the grand
        // total.
        BigDecimal arTotal = arNet.add(arTax);

        soiVo.setAccountReceivableSub(arSub);
        soiVo.setAccountReceivableDiscount(arDiscount);
        soiVo.setAccountReceivableTax(arTax);
        soiVo.setAccountReceivableOpen(arOpen);
        soiVo.setArTotal(arTotal);
        
        soiVo.setExtendPrice(arNet);
        soiVo.setAccountReceivableShip(arShip);
        
        BigDecimal margin = BigDecimal.ZERO;
        BigDecimal marginPercent = BigDecimal.ZERO;
        // Margin is arNet divided by the exchange rate, minus cost × quantity rounded to two
        // places. With arNet 26.97, rate 1, cost 6.00 and 3 units, the margin is 26.97 − 18.00 =
        // 8.97.
        margin = arNet.divide(this.exchange, 10, BigDecimal.ROUND_HALF_UP)
            .subtract(soiVo.getCost().multiply(soiVo.getQuantityOrdered())
                      .setScale(2, BigDecimal.ROUND_HALF_UP));
        // extendPrice was just set to arNet, so this tests arNet > 0. The percentage is 8.97 /
        // 26.97 = 0.3326, shown as 33.26; when arNet is not positive it stays zero.
        if (soiVo.getExtendPrice() != null && soiVo.getExtendPrice().compareTo(BigDecimal.ZERO) > 0) {
            marginPercent = margin.divide(soiVo.getExtendPrice().divide(this.exchange, 10, BigDecimal.ROUND_HALF_UP),
            4, BigDecimal.ROUND_HALF_UP).movePointRight(2);
        }
        soiVo.setMargin(margin);
        soiVo.setMarginPercent(marginPercent);
        
        BigDecimal marginByStdCost = BigDecimal.ZERO;
        BigDecimal marginPercentByStdCost = BigDecimal.ZERO;
        // Same calculation as the margin above, but it uses standard cost instead of cost.
        marginByStdCost = arNet.divide(this.exchange, 10, BigDecimal.ROUND_HALF_UP)
            .subtract(soiVo.getStdCost().multiply(soiVo.getQuantityOrdered())
                      .setScale(2, BigDecimal.ROUND_HALF_UP));
        if (soiVo.getExtendPrice() != null && soiVo.getExtendPrice().compareTo(BigDecimal.ZERO) > 0) {
            marginPercentByStdCost = marginByStdCost.divide(soiVo.getExtendPrice().divide(this.exchange, 10, BigDecimal.ROUND_HALF_UP),
            4, BigDecimal.ROUND_HALF_UP).movePointRight(2);
        }
        soiVo.setMarginByStdCost(marginByStdCost);
        soiVo.setMarginPercentByStdCost(marginPercentByStdCost);
    }
}
