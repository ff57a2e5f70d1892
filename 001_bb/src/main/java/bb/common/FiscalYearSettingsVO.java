/*
 * Fiscal-year settings record: an fy identifier, start and end dates, a status, a flag for using
 * account periods and a raw set of those periods. Identity rests on fy alone, so two settings with
 * the same fy are equal whatever their dates. The ORDER_BY constants supply string sort keys for
 * these properties.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class FiscalYearSettingsVO extends VO implements Serializable {
    /**
     * Each value is the alias tt followed by a property of this class, e.g. tt.startDate for
     * startDate; the alias must agree with the query that receives the key.
     */
    public static final String ORDER_BY_FY = "tt.fy";
    public static final String ORDER_BY_STARTDATE = "tt.startDate";
    public static final String ORDER_BY_ENDDATE = "tt.endDate";
    public static final String ORDER_BY_STATUS = "tt.status";

    /**
     * The dates and status have no initializer and are null until set; nothing here checks that
     * startDate comes before endDate.
     */
    private String fy;
    private Date startDate;
    private Date endDate;
    private String status;
    /**
     * The flag defaults to false and the period set starts empty; nothing ties the two together,
     * so periods can be held while the flag is off.
     */
    private boolean useAccountPeriod = false;
    private Set acctPeriod = new HashSet();

    public FiscalYearSettingsVO() {
    }

    public String getFy() {
        return fy;
    }

    public void setFy(String fy) {
        this.fy = fy;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getStatus() {
        return status;
    }

    public boolean isUseAccountPeriod() {
        return useAccountPeriod;
    }

    public void setUseAccountPeriod(boolean useAccountPeriod) {
        this.useAccountPeriod = useAccountPeriod;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("fy", getFy())
                .toString();
    }

    @Override
    public boolean equals(Object other) {
        // Only fy is compared; two unsaved settings with null fy are equal to each other.
        if (!(other instanceof FiscalYearSettingsVO))
            return false;
        FiscalYearSettingsVO castOther = (FiscalYearSettingsVO) other;
        return new EqualsBuilder()
                .append(this.getFy(), castOther.getFy())
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes fy alone to match equals.
        return new HashCodeBuilder()
                .append(getFy())
                .toHashCode();
    }

    /**
     * Returns the live raw set, so changes made by the caller show up in this object.
     */
    public Set getAcctPeriod() {
        return acctPeriod;
    }

    public void setAcctPeriod(Set acctPeriod) {
        this.acctPeriod = acctPeriod;
    }
}
