/*
 * Holds one period bounded by a from date and a to date, together with a numeric workDate and the
 * key ii. Every field starts as null and is set through plain setters, with no check that dateFrom
 * lies before dateTo. Equality, hash code and toString use ii alone.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent work period; PVFactory copies it to and from WorkPeriodVO.
 */
public class WorkPeriod extends PO implements Serializable {

    private Date dateTo;
    private Date dateFrom;
    /**
     * A Long, not a Date, and null until set; nothing here says how it relates to the two bounds.
     */
    private Long workDate;
    private Long ii;

    public WorkPeriod() {
    }

    public Date getDateTo() {
        return this.dateTo;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    public Date getDateFrom() {
        return this.dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Long getWorkDate() {
        return this.workDate;
    }

    public void setWorkDate(Long workDate) {
        this.workDate = workDate;
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * Two periods whose ii is still null compare equal, whatever their dates.
     */
    public boolean equals(Object other) {
        if (!(other instanceof WorkPeriod)) return false;
        WorkPeriod castOther = (WorkPeriod) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
