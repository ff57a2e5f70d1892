/*
 * Composite key of a server client property, made of id and owner. equals and hashCode both use
 * the two fields, so they stay consistent with each other.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the server client property; equal when all its fields are equal.
 */
public class ServerClientPropertyPK implements Serializable {

    /**
     * Neither part has an initializer, so both start null, and a key with both parts null equals
     * any other key with both parts null.
     */
    private String id;
    private String owner;

    public ServerClientPropertyPK() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwner() {
        return this.owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .append("owner", getOwner())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof ServerClientPropertyPK)) return false;
        ServerClientPropertyPK castOther = (ServerClientPropertyPK) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .append(this.getOwner(), castOther.getOwner())
            .isEquals();
    }

    /**
     * Hashes id first and owner second, so the result is (17*37 + hash of id)*37 + hash of owner.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .append(getOwner())
            .toHashCode();
    }
}
