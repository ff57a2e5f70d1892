/*
 * Pairs a part discount key with a discount rate as a mutable bean; equality, hashing and the
 * string form use the key alone.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the part discount, copied to and from bb.access.po.PartDiscount by PVFactory.
 */
public class PartDiscountVO extends VO implements Serializable {

    private PartDiscountPK pk;
    /**
     * Starts at BigDecimal.ZERO, so an unset rate reads as zero rather than null. No range or
     * scale check is applied to what is set.
     */
    private BigDecimal discountRate = BigDecimal.ZERO;

    public PartDiscountVO() {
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
        // Because the rate is ignored, two discounts with the same key but different rates are
        // equal, and a HashSet keeps only the first one added.
        if (!(other instanceof PartDiscountVO)) return false;
        PartDiscountVO castOther = (PartDiscountVO) other;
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
