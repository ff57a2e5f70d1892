/*
 * Holds an order's subtotal and tax total, both starting at zero. The grand total is derived from
 * them on each call and never stored.
 */
package bb.gui.swing;

import java.math.BigDecimal;

/**
 * The totals of the lines of an order: subtotal (after discounts), tax and grand total.
 */
public class ItemTotalObject {

    private BigDecimal subTotal = BigDecimal.ZERO;

    private BigDecimal taxTotal = BigDecimal.ZERO;

    public ItemTotalObject() {
    }

    public ItemTotalObject(BigDecimal subTotal, BigDecimal taxTotal) {
        this.subTotal = subTotal;
        this.taxTotal = taxTotal;
    }

    public BigDecimal getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(BigDecimal subTotal) {
        this.subTotal = subTotal;
    }

    public BigDecimal getTaxTotal() {
        return taxTotal;
    }

    public void setTaxTotal(BigDecimal taxTotal) {
        this.taxTotal = taxTotal;
    }

    /**
     * Computed on each call, so it matches the latest values from the setters. A null set by
     * either setter makes this throw.
     */
    public BigDecimal getGrandTotal() {
        return subTotal.add(taxTotal);
    }
}
