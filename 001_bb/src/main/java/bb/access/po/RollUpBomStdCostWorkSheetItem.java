/*
 * Carries one row of a cost roll-up worksheet: a composite key plus description, standard, average
 * and rolled-up cost, on-hand quantity and a level, all as get/set properties over PO. Every value
 * field starts at zero or an empty string rather than null. Only the key decides equality, hash
 * and printed form.
 */
package bb.access.po;

import bb.common.RollUpBomStdCostWorkSheetItemPK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class RollUpBomStdCostWorkSheetItem extends PO implements Serializable {

    /**
     * Composite key and the only field read by equals, hashCode and toString. It has no
     * initializer, so it stays null until setPk; two items without a key compare equal and share a
     * hash.
     */
    private RollUpBomStdCostWorkSheetItemPK pk;

    private String description = "";

    /**
     * The cost and quantity fields start at BigDecimal.ZERO, so arithmetic on a freshly built item
     * works without null checks. The setters store whatever they are given, null included.
     */
    private BigDecimal stdCost = BigDecimal.ZERO;

    private BigDecimal avgCost = BigDecimal.ZERO;

    private BigDecimal rollUpCost = BigDecimal.ZERO;
    
    private BigDecimal onHand = BigDecimal.ZERO;
    
    /**
     * Boxed Integer starting at 0. setLevel can store null, and unboxing that value from getLevel
     * would throw.
     */
    private Integer level = 0;
    
    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return description;
    }
    /**
     * @param description
     *            The description to set.
     */
    public void setDescription(String description) {
        this.description = description;
    }
	/**
	 * @return Returns the pk.
	 */
	public RollUpBomStdCostWorkSheetItemPK getPk() {
		return pk;
	}
	/**
	 * @param pk The pk to set.
	 */
	public void setPk(RollUpBomStdCostWorkSheetItemPK pk) {
		this.pk = pk;
	}
	/**
	 * @return rollUpCost
	 */
	public BigDecimal getRollUpCost() {
		return rollUpCost;
	}
	public void setRollUpCost(BigDecimal rollUpCost) {
		this.rollUpCost = rollUpCost;
	}
	/**
	 * @return avgCost
	 */
    public BigDecimal getAvgCost() {
        return avgCost;
    }
    public void setAvgCost(BigDecimal avgCost) {
        this.avgCost = avgCost;
    }
    /**
     * @return stdCost
     */
    public BigDecimal getStdCost() {
        return stdCost;
    }
    public void setStdCost(BigDecimal stdCost) {
        this.stdCost = stdCost;
    }
    /**
     * @return level
     */
    public Integer getLevel() {
        return level;
    }
    public void setLevel(Integer level) {
        this.level = level;
    }
    /**
     * @return onHand
     */
    public BigDecimal getOnHand() {
        return onHand;
    }
    public void setOnHand(BigDecimal onHand) {
        this.onHand = onHand;
    }
    public String toString() {
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof RollUpBomStdCostWorkSheetItem))
            return false;
        RollUpBomStdCostWorkSheetItem castOther = (RollUpBomStdCostWorkSheetItem) other;
        // Comparison goes through the key type's own equals, so whether two items match depends
        // entirely on how that type defines equality.
        return new EqualsBuilder().append(this.getPk(), castOther.getPk())
                .isEquals();
    }

    public int hashCode() {
        // Hash comes from the key alone, consistent with equals. Replacing the key after the item
        // is added to a HashSet leaves it under the old hash.
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }
    
}
