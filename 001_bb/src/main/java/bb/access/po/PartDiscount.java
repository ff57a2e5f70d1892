/*
 * Holds a key object and one BigDecimal discount rate. Only the key feeds equals, hashCode and
 * toString, so two objects with the same key but different rates are equal.
 */
package bb.access.po;

import bb.common.PartDiscountPK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent part discount; PVFactory copies it to and from PartDiscountVO.
 */
public class PartDiscount extends PO implements Serializable {

    private PartDiscountPK pk;
    /**
     * Starts at BigDecimal.ZERO, so an unset rate reads as zero rather than null; the setter takes
     * any value, including null or a negative one, without checks.
     */
    private BigDecimal discountRate = BigDecimal.ZERO;

    public PartDiscount() {
    }

    public PartDiscountPK getPk() {
        return this.pk;
    }

    public void setPk(PartDiscountPK pk) {
        this.pk = pk;
    }

    public BigDecimal getDiscountRate() {
        return this.discountRate;
    }

    public void setDiscountRate(BigDecimal discountRate) {
        this.discountRate = discountRate;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof PartDiscount)) return false;
        PartDiscount castOther = (PartDiscount) other;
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
