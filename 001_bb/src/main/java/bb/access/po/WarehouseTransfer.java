/*
 * Holds only a composite WarehouseTransferPK key. The key is its whole state and identity.
 */
package bb.access.po;

import bb.common.WarehouseTransferPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent warehouse transfer; PVFactory copies it to and from WarehouseTransferVO.
 */
public class WarehouseTransfer extends PO implements Serializable {

    /**
     * Null until it is set. equals, hashCode and toString all hand off to this key.
     */
    private WarehouseTransferPK pk;

    public WarehouseTransfer() {
    }

    public WarehouseTransferPK getPk() {
        return this.pk;
    }

    public void setPk(WarehouseTransferPK pk) {
        this.pk = pk;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Two transfers are equal exactly when their keys are equal by WarehouseTransferPK.equals, or
     * both keys are null.
     */
    public boolean equals(Object other) {
        if (!(other instanceof WarehouseTransfer)) return false;
        WarehouseTransfer castOther = (WarehouseTransfer) other;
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
