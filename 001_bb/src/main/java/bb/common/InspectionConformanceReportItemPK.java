/*
 * Two-part key for a report item: the report number plus the item number within it. equals and
 * hashCode use exactly these two fields, so keys built from equal strings match in hash-based
 * collections.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This class is used for supporting <code>InspectionConformanceReportItem</code>.
 * 
 *
 */
public class InspectionConformanceReportItemPK implements Serializable {
    private String icrNumber = "";
    private String icrItemNumber = "";
	public String getIcrNumber() {
		return icrNumber;
	}
	
	public void setIcrNumber(String icrNumber) {
		this.icrNumber = icrNumber;
	}
	
	
	public String getIcrItemNumber() {
		return icrItemNumber;
	}
	
	public void setIcrItemNumber(String icrItemNumber) {
		this.icrItemNumber = icrItemNumber;
	}
	
	
    /**
     * Leaves both parts as empty strings, for code that fills the key through the setters.
     */
    public InspectionConformanceReportItemPK(){};

    /**
     * Stores the values as given, so passing null yields a null part rather than an empty string.
     */
    public InspectionConformanceReportItemPK(String icrNumber, String icrItemNumber) {
        this.icrItemNumber = icrItemNumber;
        this.icrNumber = icrNumber;
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append("icrNumber", getIcrNumber())
                .append("icrItemNumber", this.getIcrItemNumber())
                .toString();
    }

    /**
     * Null-safe comparison through EqualsBuilder: a key built from "A" and "1" equals another
     * built from "A" and "1", but not one built from "A" and "2".
     */
    public boolean equals(Object other) {
        if ( !(other instanceof InspectionConformanceReportItemPK) ) return false;
        InspectionConformanceReportItemPK castOther = (InspectionConformanceReportItemPK) other;
        return new EqualsBuilder()
                .append(this.getIcrItemNumber(), castOther.getIcrItemNumber())
                .append(this.getIcrNumber(), castOther.getIcrNumber())
                .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
           .append(this.getIcrNumber())
           .append(this.getIcrItemNumber())
           .toHashCode();
    }
}
