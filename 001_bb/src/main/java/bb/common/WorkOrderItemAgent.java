/*
 * Pairs a part key with its source string and a quantity. Identity is the pair of partPk and
 * partFrom. equals and hashCode use both and ignore qty, so in a hash set or as a map key, two
 * agents for the same part and source collapse into one even when their quantities differ.
 * toString prints the two key fields joined by ", ".
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class WorkOrderItemAgent implements Serializable{

	private PartPK partPk;
	
	private String partFrom;
	
	private BigDecimal qty;
	
	public WorkOrderItemAgent() {
		
	}

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public PartPK getPartPk() {
		return partPk;
	}

	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}

    public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public String toString() {
        return getPartPk()+", "+getPartFrom();
    }
    
    /**
     * Null values on both sides count as equal for either field. Changing partPk or partFrom after
     * insertion into a hash collection makes the entry unreachable.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof WorkOrderItemAgent) ) return false;
        WorkOrderItemAgent castOther = (WorkOrderItemAgent) other;
        return new EqualsBuilder()
            .append(this.getPartPk(), castOther.getPartPk())
            .append(this.getPartFrom(), castOther.getPartFrom())
            .isEquals();
    }

    /**
     * This hashes the same two fields that equals compares, in the same order, so equal agents
     * share a hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
        	.append(getPartPk())
        	.append(getPartFrom())
            .toHashCode();
    }

	
}
