/*
 * Holds a pair of decimal amounts, an average and a standard amount, as a serializable value
 * starting at zero. Equality and hash code use only the average amount, so two costs with equal
 * averages but different standard amounts count as equal.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class BB2DoubleCost implements Serializable {
    private BigDecimal avgAmount = BigDecimal.ZERO;
    private BigDecimal stdAmount = BigDecimal.ZERO;


    public BB2DoubleCost() {

    }


    /**
     * Stores the given references as is, so a null argument replaces the zero default.
     */
    public BB2DoubleCost(BigDecimal avgAmount, BigDecimal stdAmount) {
        this.avgAmount = avgAmount;
        this.stdAmount = stdAmount;
    }


    public BigDecimal getAvgAmount() {
        return avgAmount;
    }

    public void setAvgAmount(BigDecimal avgAmount) {
        this.avgAmount = avgAmount;
    }

    public BigDecimal getStdAmount() {
        return stdAmount;
    }

    public void setStdAmount(BigDecimal stdAmount) {
        this.stdAmount = stdAmount;
    }

    public boolean equals(Object other) {
        if (!(other instanceof BB2DoubleCost)) return false;
        BB2DoubleCost castOther = (BB2DoubleCost) other;
        // EqualsBuilder falls back to BigDecimal.equals, so 1.0 and 1.00 differ because their
        // scales differ.
        return new EqualsBuilder()
                .append(this.getAvgAmount(), castOther.getAvgAmount())
                .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
                .append(getAvgAmount())
                .toHashCode();
    }
}
