/*
 * Holds one advance category record: a type string, a raw byte payload and a month-year string,
 * with identity resting on type alone.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the accounts chart advance category, copied to and from bb.access.po.AccountsChartAdvanceCategory by PVFactory.
 */
public class AccountsChartAdvanceCategoryVO extends VO implements Serializable {

    /**
     * type is the only field read by toString, equals and hashCode. Two instances with the same
     * type but different data or monthYear therefore count as equal and land in the same hash
     * bucket.
     */
    private String type = "";
    /**
     * data has no default and stays null until setData is called. getData returns the stored array
     * itself, so writes a caller makes to it show up here.
     */
    private byte[] data;
    private String monthYear = "";

    public AccountsChartAdvanceCategoryVO() {
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getMonthYear() {
        return this.monthYear;
    }

    public void setMonthYear(String monthYear) {
        this.monthYear = monthYear;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("type", getType())
            .toString();
    }

    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false before any cast.
        if (!(other instanceof AccountsChartAdvanceCategoryVO)) return false;
        AccountsChartAdvanceCategoryVO castOther = (AccountsChartAdvanceCategoryVO) other;
        return new EqualsBuilder()
            .append(this.getType(), castOther.getType())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getType())
            .toHashCode();
    }
}
