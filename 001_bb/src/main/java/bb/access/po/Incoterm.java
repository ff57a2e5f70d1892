/*
 * Pairs an id string with a description through plain accessors. equals, hashCode and toString all
 * use id alone, so two objects with the same id and different descriptions compare equal.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent incoterm; PVFactory copies it to and from IncotermVO.
 */
public class Incoterm extends PO implements Serializable {

    /**
     * Starts empty, so new objects compare equal until their ids are set; changing it after
     * insertion into a HashSet leaves the entry under its old hash.
     */
    private String id = "";
    private String description = "";

    public Incoterm() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof Incoterm)) return false;
        Incoterm castOther = (Incoterm) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
