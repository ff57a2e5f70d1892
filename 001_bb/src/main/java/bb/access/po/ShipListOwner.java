/*
 * Describes a ship list owner by name, with an audit user and date and a set of attribute records.
 * The name alone drives equality, hashing and the string form, so renaming an owner that already
 * sits in a hash set leaves it under its old hash.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent ship list owner; PVFactory copies it to and from ShipListOwnerVO.
 */
public class ShipListOwner extends PO implements Serializable {

    private String ownerName = "";
    private String lastChangeUser = "";
    /**
     * Raw set. The getter hands out this same object, so callers that add or remove entries change
     * the owner directly.
     */
    private Set shipListOwnerAttributes = new HashSet();
    /**
     * Defaults to the moment the owner is constructed, not to any stored value.
     */
    private Date lastChangeDate = new Date();

    public ShipListOwner() {
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public Set getShipListOwnerAttributes() {
        return this.shipListOwnerAttributes;
    }

    public void setShipListOwnerAttributes(Set shipListOwnerAttributes) {
        this.shipListOwnerAttributes = shipListOwnerAttributes;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ownerName", getOwnerName())
            .toString();
    }

    /**
     * Owners whose names were never set both hold the default and compare equal. Subclass
     * instances also pass the instanceof check.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ShipListOwner)) return false;
        ShipListOwner castOther = (ShipListOwner) other;
        return new EqualsBuilder()
            .append(this.getOwnerName(), castOther.getOwnerName())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getOwnerName())
            .toHashCode();
    }
}
