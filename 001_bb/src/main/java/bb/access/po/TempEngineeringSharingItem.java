/*
 * Holds a composite key object, an operator name and an edit date, and bases equality, hashing and
 * printing on the key object. Its three constructors differ only in how many of these fields they
 * fill.
 */
package bb.access.po;

import bb.common.EngineeringSharingItemPK;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TempEngineeringSharingItem extends PO implements Serializable {

	/**
	 * Equality and hash code delegate to this object's own equals and hashCode through
	 * EqualsBuilder and HashCodeBuilder, so their behavior depends on that class.
	 */
	private EngineeringSharingItemPK pk;
	private String optWho;
	private Date editDate;

	public TempEngineeringSharingItem(EngineeringSharingItemPK pk,
			String optWho, Date editDate) {
		this.pk = pk;
		this.optWho = optWho;
		this.editDate = editDate;

	}

	public TempEngineeringSharingItem() {
	}

	/**
	 * Leaves editDate null; use the three-argument form or setEditDate when a date is needed.
	 */
	public TempEngineeringSharingItem(EngineeringSharingItemPK pk,
			String optWho) {
		this.pk = pk;
		this.optWho = optWho;
	}

	public EngineeringSharingItemPK getPk() {
		return this.pk;
	}
	
	public void setPk(EngineeringSharingItemPK pk) {
		this.pk = pk;
	}
	
	public String getOptWho() {
		return this.optWho;
	}
	
	public void setOptWho(String optWho) {
		this.optWho = optWho;
	}
	
	public Date getEditDate() {
		return this.editDate;
	}
	
	public void setEditDate(Date editDate) {
		this.editDate = editDate;
	}

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
	public String toString() {
        return new ToStringBuilder(this)
        	.append("pk", getPk())
            .toString();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
	public boolean equals(Object other) {
        // A null pk on both sides counts as equal, so two instances built with the no-argument
        // constructor compare equal.
        if ( !(other instanceof TempEngineeringSharingItem) ) return false;
        TempEngineeringSharingItem castOther = (TempEngineeringSharingItem) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
	public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }

}
