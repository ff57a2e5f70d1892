/*
 * Holds one ship list item's required quantity, status and comments under a composite key.
 * Equality, hashing and the string form depend on that key alone, so two items with equal keys are
 * interchangeable in sets and maps whatever their other fields hold.
 */
package bb.access.po;

import bb.common.ShipListItemPK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent ship list item; PVFactory copies it to and from ShipListItemVO.
 */
public class ShipListItem extends PO implements Serializable {

    /**
     * Composite key, null until set. While it is null, any two items compare equal, because the
     * equals builder treats two nulls as equal.
     */
    private ShipListItemPK pk;
    /**
     * Starts at zero rather than null, so arithmetic on a fresh item does not fail; the setter can
     * still store null.
     */
    private BigDecimal requiredQty = BigDecimal.ZERO;
    private String status = "";
    private String comments = "";

    public ShipListItem() {
    }

    public ShipListItemPK getPk() {
        return this.pk;
    }

    public void setPk(ShipListItemPK pk) {
        this.pk = pk;
    }

    public BigDecimal getRequiredQty() {
        return this.requiredQty;
    }

    public void setRequiredQty(BigDecimal requiredQty) {
        this.requiredQty = requiredQty;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof ShipListItem)) return false;
        ShipListItem castOther = (ShipListItem) other;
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
