/*
 * Composite key of three strings: report number, report item number and item number. toString,
 * equals and hashCode all read the same three fields through the getters, so two keys with equal
 * values match in hash-based sets and maps even when they are separate instances.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This class is used for supporting <code>InspectionConformanceReportItemCheck</code>.
 * bb.common:InspectionConformanceReportItemCheckPK<br>
 *
 */
public class InspectionConformanceReportItemCheckPK implements Serializable {
    /**
     * All three parts start as empty strings, so any two keys left unset are equal.
     */
    private String icrNumber = "";
    private String icrItemNumber = "";
    private String itemNumber = ""; /*统计台账料号*/
    public String getIcrNumber() {
        return icrNumber;
    }

    public void setIcrNumber(String icrNumber) {
        this.icrNumber = icrNumber;
    }

    public String toString() {
        return new ToStringBuilder(this).append("icrNumber", getIcrNumber()).append("itemNumber", this.getItemNumber()).append("icrItemNumber", this.getIcrItemNumber()).toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof InspectionConformanceReportItemCheckPK))
            return false;
        InspectionConformanceReportItemCheckPK castOther = (InspectionConformanceReportItemCheckPK) other;
        // EqualsBuilder compares each pair null-safely, so a part set to null matches only another
        // null part.
        return new EqualsBuilder().append(this.getItemNumber(), castOther.getItemNumber()).append(this.getIcrNumber(), castOther.getIcrNumber()).append(this.getIcrItemNumber(),castOther.getIcrItemNumber()).isEquals();
    }

    /**
     * Hashes the same fields equals compares; changing a part after the key is stored in a hash
     * set or map changes its hash, so set all three first.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(this.getItemNumber()).append(this.getIcrNumber()).append(this.getIcrItemNumber()).toHashCode();
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getIcrItemNumber() {
        return icrItemNumber;
    }

    public void setIcrItemNumber(String icrItemNumber) {
        this.icrItemNumber = icrItemNumber;
    }

}
