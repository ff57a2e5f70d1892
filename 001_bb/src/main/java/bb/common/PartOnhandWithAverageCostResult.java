/*
 * Pairs a PartOnhandVO with an average cost. Equality and hash code follow only the wrapped
 * record, and through it only that record's key, so the cost never affects whether two results
 * match.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class PartOnhandWithAverageCostResult implements Serializable {

	/**
	 * Unlike the VO's own averageCost, this field has no default and stays null until set.
	 */
	private BigDecimal averageCost;
	private PartOnhandVO partOnhandVo;

	public void setAverageCost(BigDecimal averageCost) {
		this.averageCost = averageCost;
	}
	public void setPartOnhandVo(PartOnhandVO partOnhandVo) {
		this.partOnhandVo = partOnhandVo;
	}

	public BigDecimal getAverageCost() {
		return averageCost;
	}
	public PartOnhandVO getPartOnhandVo() {
		return partOnhandVo;
	}

    public boolean equals(Object other) {
        if ( !(other instanceof PartOnhandWithAverageCostResult) ) return false;
        PartOnhandWithAverageCostResult castOther = (PartOnhandWithAverageCostResult) other;
        return new EqualsBuilder().append(getPartOnhandVo(), castOther.getPartOnhandVo()).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(getPartOnhandVo()).toHashCode();
    }
}
