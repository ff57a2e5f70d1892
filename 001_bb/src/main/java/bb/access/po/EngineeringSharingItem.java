/*
 * Records who last edited a shared engineering item and when. An EngineeringSharingItemPK key
 * alone decides equality, hashing and printing, so the bean's behaviour in sets and maps depends
 * on that key class's own equals and hashCode. The three-argument constructor fills every field,
 * while the two-argument one leaves editDate unset.
 */
package bb.access.po;

import bb.common.EngineeringSharingItemPK;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class EngineeringSharingItem extends PO implements Serializable {
	private EngineeringSharingItemPK pk;
    private String optWho;
    private Date editDate;

    public EngineeringSharingItem(EngineeringSharingItemPK pk, String optWho, Date editDate) {
        this.pk = pk;
        this.optWho = optWho;
        this.editDate = editDate;
    }

    public EngineeringSharingItem() {
    }

    /**
     * Leaves editDate null; only the three-argument constructor or setEditDate fills it.
     */
    public EngineeringSharingItem(EngineeringSharingItemPK pk, String optWho) {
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

    public String toString() {
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }

    /**
     * Delegates to the key's equals through EqualsBuilder, so two items whose keys are both null
     * compare equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof EngineeringSharingItem)) {
            return false;
        }
        EngineeringSharingItem castOther = (EngineeringSharingItem) other;
	return new EqualsBuilder().append(getPk(), castOther.getPk()).isEquals();
    }

    /**
     * Hashes the key alone, matching equals, so equal items land in the same hash bucket.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }
}
