/*
 * Value object that pairs a PartTrackingPK with two quantities and two dates. Identity, hashing
 * and the string form all rest on the key alone, so two objects with the same key are equal even
 * when their quantities or dates differ.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartTrackingVO extends VO implements Serializable {
	
    /**
     * May be null; EqualsBuilder then treats two key-less objects as equal, and they share one
     * hash code.
     */
    private PartTrackingPK pk;
    /**
     * Both quantities start at BigDecimal.ZERO, so arithmetic on a fresh object does not meet
     * null, while the two dates start as null.
     */
    private BigDecimal qty = BigDecimal.ZERO;
    private BigDecimal newQtyPicked = BigDecimal.ZERO;
    private Date lastChangeDate = null;
    private Date dueDate = null;

    public PartTrackingPK getPk() {
		return pk;
	}

	public void setPk(PartTrackingPK pk) {
		this.pk = pk;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public BigDecimal getNewQtyPicked() {
		return newQtyPicked;
	}

	public void setNewQtyPicked(BigDecimal newQtyPicked) {
		this.newQtyPicked = newQtyPicked;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	/**
	 * Prints the key only; quantities and dates never appear in the output.
	 */
	public String toString() {
		return new ToStringBuilder(this)
		.append("pk", getPk())
		.toString();
    }


	public boolean equals(Object other) {
		if ( !(other instanceof PartTrackingVO) ) return false;
		PartTrackingVO castOther = (PartTrackingVO) other;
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
