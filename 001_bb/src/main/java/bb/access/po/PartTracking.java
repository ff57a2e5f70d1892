/*
 * Holds a key object with a quantity, a newly picked quantity, a due date and a last-change date.
 * The accessors only read and replace fields; equals, hashCode and toString use the key alone, so
 * qty and newQtyPicked can change without altering identity.
 */
package bb.access.po;

import bb.common.PartTrackingPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent part tracking; PVFactory copies it to and from PartTrackingVO.
 */
public class PartTracking extends PO implements Serializable {

    private PartTrackingPK pk;
    private BigDecimal qty = BigDecimal.ZERO;
    /**
     * Both quantities start at BigDecimal.ZERO, and nothing here checks one against the other.
     */
    private BigDecimal newQtyPicked = BigDecimal.ZERO;
    private Date dueDate = null;
    /**
     * Both dates start null, unlike the lastChangeDate fields stamped at construction in the other
     * classes here, so a caller must set them.
     */
    private Date lastChangeDate = null;

    public PartTracking() {
    }

    public PartTrackingPK getPk() {
        return this.pk;
    }

    public void setPk(PartTrackingPK pk) {
        this.pk = pk;
    }

    public BigDecimal getQty() {
        return this.qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public BigDecimal getNewQtyPicked() {
        return this.newQtyPicked;
    }

    public void setNewQtyPicked(BigDecimal newQtyPicked) {
        this.newQtyPicked = newQtyPicked;
    }

    public Date getDueDate() {
        return this.dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof PartTracking)) return false;
        PartTracking castOther = (PartTracking) other;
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
