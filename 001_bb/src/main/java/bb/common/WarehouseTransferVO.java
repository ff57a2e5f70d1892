/*
 * Holds the key of a warehouse transfer and bases its text form, equality and hash code on that
 * key alone.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the warehouse transfer, copied to and from bb.access.po.WarehouseTransfer by PVFactory.
 */
public class WarehouseTransferVO extends VO implements Serializable {

    /**
     * This is the only state; it is null until setPk is called, and two instances whose pk is null
     * compare equal.
     */
    private WarehouseTransferPK pk;

    public WarehouseTransferVO() {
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

    public boolean equals(Object other) {
        if (!(other instanceof WarehouseTransferVO)) return false;
        WarehouseTransferVO castOther = (WarehouseTransferVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * HashCodeBuilder starts at 17 and multiplies by 37, so a null pk hashes to 17*37 = 629.
     * Changing pk after the object is stored in a hash set leaves it in a bucket where lookups no
     * longer find it.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
