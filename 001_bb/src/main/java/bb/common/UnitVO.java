/*
 * Holds a unit's numeric id and name for transfer; equals, hashCode and toString all read only
 * getId(), so unitName never changes how two units compare or print.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the unit, copied to and from bb.access.po.Unit by PVFactory.
 */
public class UnitVO extends VO implements Serializable {

    /**
     * A primitive long, so it starts at 0 rather than null; units built but not yet given an id
     * all equal one another.
     */
    private long id;
    private String unitName = "";

    public UnitVO() {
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

    public boolean equals(Object other) {
        if (!(other instanceof UnitVO)) return false;
        UnitVO castOther = (UnitVO) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    /**
     * Uses id alone to stay consistent with equals; with HashCodeBuilder's default seed 17 and
     * multiplier 37, id 5 gives 17*37+5 = 634.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
