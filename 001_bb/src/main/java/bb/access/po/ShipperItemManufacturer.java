/*
 * Wraps nothing but a composite key, so the record is the key itself. Equality, hashing and the
 * string form are all delegated, through the builders, to that key's own methods.
 */
package bb.access.po;

import bb.common.ShipperItemManufacturerPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent shipper item manufacturer; PVFactory copies it to and from ShipperItemManufacturerVO.
 */
public class ShipperItemManufacturer extends PO implements Serializable {

    /**
     * Null until set. Two unkeyed instances compare equal and hash alike, so a set holds at most
     * one of them.
     */
    private ShipperItemManufacturerPK pk;

    public ShipperItemManufacturer() {
    }

    public ShipperItemManufacturerPK getPk() {
        return this.pk;
    }

    public void setPk(ShipperItemManufacturerPK pk) {
        this.pk = pk;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof ShipperItemManufacturer)) return false;
        ShipperItemManufacturer castOther = (ShipperItemManufacturer) other;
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
