/*
 * Pairs a MultiLanguageAccountsChartPK with a description and bases identity on the key alone.
 * equals and hashCode use only pk, so two objects with the same key but different descriptions are
 * equal and hash alike.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class MultiLanguageAccountsChartVO extends VO implements Serializable {

    public MultiLanguageAccountsChartVO () {
    }
    public MultiLanguageAccountsChartVO (MultiLanguageAccountsChartPK pk, String description) {
        this.pk = pk;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public MultiLanguageAccountsChartPK getPk() {
        return pk;
    }
    public void setPk(MultiLanguageAccountsChartPK pk) {
        this.pk = pk;
    }

    /**
     * @see Object#toString
     */
    public String toString() {
        // Prints only the key, under the label accountNumber, and leaves the description out.
        return new ToStringBuilder(this)
            .append("accountNumber", getPk() )
            .toString();
    }
    /**
     * @see Object#equals
     */
    public boolean equals(Object other) {
        // instanceof also gives false for null, so equals(null) returns false without a separate
        // check.
        if ( !(other instanceof MultiLanguageAccountsChartVO) ) return false;
        MultiLanguageAccountsChartVO castOther = (MultiLanguageAccountsChartVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk() )
            .isEquals();
    }
    /**
     * @see Object#hashCode
     */
    public int hashCode() {
        // Hashes only pk to stay consistent with equals. Objects whose pk is null all share one
        // fixed hash.
        return new HashCodeBuilder()
            .append(getPk() )
            .toHashCode();
    }
    private MultiLanguageAccountsChartPK pk = null;
    private String description = "";
}
