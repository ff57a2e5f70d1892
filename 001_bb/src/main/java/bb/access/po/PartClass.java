/*
 * Describes a part class keyed by a String id, with a counting period, its unit, and the dates of
 * the last and next cycle count. Identity, hashing and toString use only id; the period and dates
 * are plain data that the accessors read and replace without checking them against each other.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent part class; PVFactory copies it to and from PartClassVO.
 */
public class PartClass extends PO implements Serializable {

    /**
     * Defaults to "", so all freshly built instances share the same id and compare equal until one
     * is set.
     */
    private String id = "";
    /**
     * A primitive int, so it reads 0 rather than null when unset; nothing here derives
     * nextCycleCount from the period and its unit.
     */
    private int period = 0;
    private String periodUnit = "";
    private Date lastCycleCount;
    private Date nextCycleCount;

    public PartClass() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPeriod() {
        return this.period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getPeriodUnit() {
        return this.periodUnit;
    }

    public void setPeriodUnit(String periodUnit) {
        this.periodUnit = periodUnit;
    }

    public Date getLastCycleCount() {
        return this.lastCycleCount;
    }

    public void setLastCycleCount(Date lastCycleCount) {
        this.lastCycleCount = lastCycleCount;
    }

    public Date getNextCycleCount() {
        return this.nextCycleCount;
    }

    public void setNextCycleCount(Date nextCycleCount) {
        this.nextCycleCount = nextCycleCount;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof PartClass)) return false;
        PartClass castOther = (PartClass) other;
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
