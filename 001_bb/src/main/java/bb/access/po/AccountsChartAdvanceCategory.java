/*
 * Holds one chart-of-accounts category record: a type string, a binary data payload and a
 * month-year string. Identity rests on type alone, so two records for the same type but different
 * months compare equal.
 */
package bb.access.po;

import java.io.Serializable;
import java.sql.Blob;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent accounts chart advance category; PVFactory copies it to and from AccountsChartAdvanceCategoryVO.
 */
public class AccountsChartAdvanceCategory extends PO implements Serializable {

    private String type = "";
    /**
     * A JDBC Blob, null until set. The class only holds the reference; it never reads or copies
     * the bytes.
     */
    private Blob data;
    private String monthYear = "";

    public AccountsChartAdvanceCategory() {
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Blob getData() {
        return this.data;
    }

    public void setData(Blob data) {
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

    /**
     * Compares type only. Because type defaults to an empty string, all new instances equal one
     * another until each gets a type.
     */
    public boolean equals(Object other) {
        if (!(other instanceof AccountsChartAdvanceCategory)) return false;
        AccountsChartAdvanceCategory castOther = (AccountsChartAdvanceCategory) other;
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
