/*
 * Describes one work calendar day: its workDate, a work count and a set of time periods. Its
 * identity comes from workDate alone.
 */
package bb.common;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the work calendar, copied to and from bb.access.po.WorkCalendar by PVFactory.
 */
public class WorkCalendarVO extends VO implements Serializable {

    /**
     * Starts as an empty HashSet, so getTimePeriod returns a set unless setTimePeriod stores null.
     * The setter keeps the set it is given rather than a copy, so later changes to that set show
     * through here.
     */
    private Set timePeriod = new HashSet();
    private Long workDate;
    private int work = 0;

    public WorkCalendarVO() {
    }

    public Set getTimePeriod() {
        return this.timePeriod;
    }

    public void setTimePeriod(Set timePeriod) {
        this.timePeriod = timePeriod;
    }

    public Long getWorkDate() {
        return this.workDate;
    }

    public void setWorkDate(Long workDate) {
        this.workDate = workDate;
    }

    public int getWork() {
        return this.work;
    }

    public void setWork(int work) {
        this.work = work;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("workDate", getWorkDate())
            .toString();
    }

    /**
     * Only workDate is compared, so two days with the same workDate are equal even when their work
     * counts or time periods differ. A null workDate on both sides also counts as equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof WorkCalendarVO)) return false;
        WorkCalendarVO castOther = (WorkCalendarVO) other;
        return new EqualsBuilder()
            .append(this.getWorkDate(), castOther.getWorkDate())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getWorkDate())
            .toHashCode();
    }
}
