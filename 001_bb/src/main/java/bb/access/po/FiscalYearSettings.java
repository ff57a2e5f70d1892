/*
 * Describes one fiscal year: its bounds, a status, whether account periods are used, and the set
 * of those periods. The fy string identifies the year for equals, hashCode and toString; the dates
 * and status take no part.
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
 * Persistent fiscal year settings; PVFactory copies it to and from FiscalYearSettingsVO.
 */
public class FiscalYearSettings extends PO implements Serializable {

    /**
     * Null by default, so every unset instance hashes the same and compares equal to the others.
     */
    private String fy;
    /**
     * Neither bound is set by default or checked against the other.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Starts null rather than empty, so string comparisons on it must guard for null.
     */
    private String status;
    /**
     * Defaults to false. acctPeriod is kept whatever this flag says; nothing here clears or fills
     * it when the flag changes.
     */
    private boolean useAccountPeriod = false;
    private Set acctPeriod = new HashSet();

    public FiscalYearSettings() {
    }

    public String getFy() {
        return this.fy;
    }

    public void setFy(String fy) {
        this.fy = fy;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return this.endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isUseAccountPeriod() {
        return this.useAccountPeriod;
    }

    public void setUseAccountPeriod(boolean useAccountPeriod) {
        this.useAccountPeriod = useAccountPeriod;
    }

    public Set getAcctPeriod() {
        return this.acctPeriod;
    }

    public void setAcctPeriod(Set acctPeriod) {
        this.acctPeriod = acctPeriod;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("fy", getFy())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof FiscalYearSettings)) return false;
        FiscalYearSettings castOther = (FiscalYearSettings) other;
        return new EqualsBuilder()
            .append(this.getFy(), castOther.getFy())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getFy())
            .toHashCode();
    }
}
