/*
 * Holds one price break of a vendor: a quantity range from fromQty to toQty with a price, discount
 * and currency. It is keyed by VendorQtyPricePK. Equality and hashing use the key alone.
 */
package bb.access.po;

import bb.common.VendorQtyPricePK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent vendor qty price; PVFactory copies it to and from VendorQtyPriceVO.
 */
public class VendorQtyPrice extends PO implements Serializable {

    /**
     * No default, so the key is null until set. All price breaks with a null key are equal and
     * hash to 629.
     */
    private VendorQtyPricePK pk;
    private String currency = "";
    private BigDecimal discount = BigDecimal.ZERO;
    /**
     * The bounds and price all start at zero, so a new break covers the range 0 to 0. The code
     * does not check that fromQty is at most toQty.
     */
    private BigDecimal fromQty = BigDecimal.ZERO;
    private BigDecimal price = BigDecimal.ZERO;
    private BigDecimal toQty = BigDecimal.ZERO;

    public VendorQtyPrice() {
    }

    public VendorQtyPricePK getPk() {
        return this.pk;
    }

    public void setPk(VendorQtyPricePK pk) {
        this.pk = pk;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public BigDecimal getDiscount() {
        return this.discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getFromQty() {
        return this.fromQty;
    }

    public void setFromQty(BigDecimal fromQty) {
        this.fromQty = fromQty;
    }

    public BigDecimal getPrice() {
        return this.price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getToQty() {
        return this.toQty;
    }

    public void setToQty(BigDecimal toQty) {
        this.toQty = toQty;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Compares only the keys, so two breaks with one key but different ranges or prices are equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof VendorQtyPrice)) return false;
        VendorQtyPrice castOther = (VendorQtyPrice) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
