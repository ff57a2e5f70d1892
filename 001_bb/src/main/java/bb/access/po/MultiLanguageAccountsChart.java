/*
 * Pairs a description with a composite MultiLanguageAccountsChartPK key; only the key takes part
 * in equality, hashing and text form.
 */
package bb.access.po;

import bb.common.MultiLanguageAccountsChartPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent multi language accounts chart; PVFactory copies it to and from MultiLanguageAccountsChartVO.
 */
public class MultiLanguageAccountsChart extends PO implements Serializable {

    private String description = "";
    /**
     * Null until set; two charts whose keys are both null compare equal and hash to 629, and their
     * descriptions are never compared.
     */
    private MultiLanguageAccountsChartPK pk = null;

    public MultiLanguageAccountsChart() {
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public MultiLanguageAccountsChartPK getPk() {
        return this.pk;
    }

    public void setPk(MultiLanguageAccountsChartPK pk) {
        this.pk = pk;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof MultiLanguageAccountsChart)) return false;
        MultiLanguageAccountsChart castOther = (MultiLanguageAccountsChart) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
