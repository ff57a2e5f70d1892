/*
 * Describes one general-ledger month: its monthYear label, start and end dates, a status, and the
 * fields c7 and fy. Only monthYear identifies a month, so equals, hashCode and toString use it
 * alone.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the gl month, copied to and from bb.access.po.GlMonth by PVFactory.
 */
public class GlMonthVO extends VO implements Serializable {

    private String monthYear = "";
    /**
     * Both bounds start null and are stored as given; this class neither derives them from
     * monthYear nor compares them with each other.
     */
    private Date startMonth;
    private Date endMonth;
    private String status = "";
    private String c7 = "";
    private String fy = "";

    public GlMonthVO() {
    }

    public String getMonthYear() {
        return this.monthYear;
    }

    public void setMonthYear(String monthYear) {
        this.monthYear = monthYear;
    }

    public Date getStartMonth() {
        return this.startMonth;
    }

    public void setStartMonth(Date startMonth) {
        this.startMonth = startMonth;
    }

    public Date getEndMonth() {
        return this.endMonth;
    }

    public void setEndMonth(Date endMonth) {
        this.endMonth = endMonth;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getC7() {
        return this.c7;
    }

    public void setC7(String c7) {
        this.c7 = c7;
    }

    public String getFy() {
        return this.fy;
    }

    public void setFy(String fy) {
        this.fy = fy;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("monthYear", getMonthYear())
            .toString();
    }

    /**
     * Two months with the same monthYear are equal even if their dates or status differ, so a set
     * holds at most one entry per label.
     */
    public boolean equals(Object other) {
        if (!(other instanceof GlMonthVO)) return false;
        GlMonthVO castOther = (GlMonthVO) other;
        return new EqualsBuilder()
            .append(this.getMonthYear(), castOther.getMonthYear())
            .isEquals();
    }

    /**
     * For a label with hash h the result is 629 + h, matching equals, which also reads only
     * monthYear.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getMonthYear())
            .toHashCode();
    }
}
