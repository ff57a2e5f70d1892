/*
 * Holds a shipper item manufacturer link whose only data is its composite key, so equals, hashCode
 * and toString identify the object entirely by that key.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the shipper item manufacturer, copied to and from bb.access.po.ShipperItemManufacturer by PVFactory.
 */
public class ShipperItemManufacturerVO extends VO implements Serializable {

    /**
     * Starts null, so until setPk is called all such objects equal each other and share one hash.
     */
    private ShipperItemManufacturerPK pk;

    public ShipperItemManufacturerVO() {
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

    /**
     * EqualsBuilder defers to the key's own equals, so ShipperItemManufacturerPK decides which
     * links count as the same.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ShipperItemManufacturerVO)) return false;
        ShipperItemManufacturerVO castOther = (ShipperItemManufacturerVO) other;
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
