/*
 * Computes one line item's pricing once, in the constructor, from quantity, unit price, discount
 * percent and tax percent, and exposes the results through getters. Inputs are kept as strings,
 * and BigDecimal arguments are converted with toString. A null argument to either constructor
 * throws NullPointerException.
 */
package bb.mobile;

import java.math.BigDecimal;

public class ItemPriceSyn {

    private String qty;

    private String price;

    private String discount;

    private String taxRate;

    private BigDecimal discountTotal;

    private BigDecimal netPrice;

    private BigDecimal extPrice;

    private BigDecimal taxTotal;

    private BigDecimal itemGrandTotal;

    public BigDecimal getDiscountTotal() {
        return discountTotal;
    }

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    public BigDecimal getExtPrice() {
        return extPrice;
    }

    public BigDecimal getTaxTotal() {
        return taxTotal;
    }

    public BigDecimal getItemGrandTotal() {
        return itemGrandTotal;
    }

    public ItemPriceSyn(String parQty, String parPrice, String parDiscount, String parTaxRate) {
        this.qty = parQty;
        this.price = parPrice;
        this.discount = parDiscount;
        this.taxRate = parTaxRate;
        compute();
    }

    public ItemPriceSyn(BigDecimal parQty, BigDecimal parPrice, BigDecimal parDiscount, BigDecimal parTaxRate) {
        this.qty = parQty.toString();
        this.price = parPrice.toString();
        this.discount = parDiscount.toString();
        this.taxRate = parTaxRate.toString();
        compute();
    }

    /**
     * Worked example: qty 3, price 9.99, discount 10 and tax 8 give a subtotal of 29.97 and a
     * discount of 2.997, rounded to 3.00. extPrice is then 26.97, tax is 2.1576, rounded to 2.16,
     * and the grand total is 29.13. netPrice is 8.991 and is left unrounded. Dividing by 100
     * always terminates, so divide needs no rounding mode.
     */
    private void compute() {
        final BigDecimal HUNDRED = BigDecimal.valueOf(100);

        BigDecimal qty = getBigDecimal(this.qty);

        BigDecimal price = getBigDecimal(this.price);
        BigDecimal discount = getBigDecimal(this.discount).divide(HUNDRED);
        BigDecimal taxRate = getBigDecimal(this.taxRate).divide(HUNDRED);

        this.netPrice = price.multiply(BigDecimal.ONE.subtract(discount));

        BigDecimal subTotal = qty.multiply(price).setScale(2,
                BigDecimal.ROUND_HALF_UP);
        this.discountTotal = subTotal.multiply(discount).setScale(2,
                BigDecimal.ROUND_HALF_UP);
        this.extPrice = subTotal.subtract(this.discountTotal);
        this.taxTotal = extPrice.multiply(taxRate).setScale(2,
                BigDecimal.ROUND_HALF_UP);
        this.itemGrandTotal = extPrice.add(taxTotal);

    }

    /**
     * Strips surrounding spaces and every comma, so 1,234.50 parses as 1234.50; unparseable text
     * yields zero instead of an error.
     */
    private BigDecimal getBigDecimal(String c) {
        String text = c.trim().replaceAll(",", "");
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException ex) {
            return BigDecimal.ZERO;
        }
    }
}
