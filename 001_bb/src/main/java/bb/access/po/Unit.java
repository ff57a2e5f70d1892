/*
 * Holds a unit of measure as an id and a name. Equality, hashing and toString read only the id.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent unit; PVFactory copies it to and from UnitVO.
 */
public class Unit extends PO implements Serializable {

    /**
     * A primitive long, so a new unit has id 0 until it is set. All such units compare equal to
     * each other.
     */
    private long id;
    private String unitName = "";

    public Unit() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUnitName() {
        return this.unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * Compares the two ids with ==. The name is ignored, so two units with one id but different
     * names are equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof Unit)) return false;
        Unit castOther = (Unit) other;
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
