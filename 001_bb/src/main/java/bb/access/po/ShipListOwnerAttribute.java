/*
 * Ties one attribute row, keyed by a composite key, to vendor, work center and customer ids and to
 * its owning ShipListOwner. Equality, hashing and the string form use only the key and never read
 * the owner reference. ShipListOwner compares by name only, so comparison does not walk from an
 * attribute to its owner and back through the owner's attribute set.
 */
package bb.access.po;

import bb.common.ShipListOwnerAttributePK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent ship list owner attribute; PVFactory copies it to and from ShipListOwnerAttributeVO.
 */
public class ShipListOwnerAttribute extends PO implements Serializable {

    private ShipListOwnerAttributePK pk;
    private String vendorId = "";
    private String workCenterId = "";
    private String customerId = "";
    /**
     * Back reference to the owner. Nothing in this class adds the attribute to the owner's set, so
     * callers that keep both sides in step must update each one themselves.
     */
    private ShipListOwner shipListOwner;

    public ShipListOwnerAttribute() {
    }

    public ShipListOwnerAttributePK getPk() {
        return this.pk;
    }

    public void setPk(ShipListOwnerAttributePK pk) {
        this.pk = pk;
    }

    public String getVendorId() {
        return this.vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getWorkCenterId() {
        return this.workCenterId;
    }

    public void setWorkCenterId(String workCenterId) {
        this.workCenterId = workCenterId;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public ShipListOwner getShipListOwner() {
        return this.shipListOwner;
    }

    public void setShipListOwner(ShipListOwner shipListOwner) {
        this.shipListOwner = shipListOwner;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * With both keys null the builder reports equal, so unkeyed attributes collapse to one entry
     * in a set.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ShipListOwnerAttribute)) return false;
        ShipListOwnerAttribute castOther = (ShipListOwnerAttribute) other;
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
