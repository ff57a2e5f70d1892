/*
 * Composite key of a survey report item, made of a report number and an item number. equals
 * compares the two fields through EqualsBuilder and hashCode combines the same two through
 * HashCodeBuilder, so keys behave consistently in hash sets and maps.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class POSurveyReportItemPK implements Serializable {

	// Fields
	private String srNumber = "";
	/**
	 * Both parts start as empty strings, so a key made with the default constructor has non-null
	 * fields until a setter passes null.
	 */
	private String srItemNumber = "";

	// Constructors

	/** default constructor */
	public POSurveyReportItemPK() {
	}

	/** full constructor */
	public POSurveyReportItemPK(String srNumber, String srItemNumber) {
		this.srNumber = srNumber;
		this.srItemNumber = srItemNumber;
	}

	// Property accessors

	public String getSrItemNumber() {
		return this.srItemNumber;
	}

	public void setSrItemNumber(String srItemNumber) {
		this.srItemNumber = srItemNumber;
	}

	public String getSrNumber() {
		return this.srNumber;
	}

	public void setSrNumber(String srNumber) {
		this.srNumber = srNumber;
	}

	@Override
	public String toString() {
		// Joins the two parts with a dot; report SR1 with item 2 gives SR1.2.
		return this.srNumber+'.'+this.srItemNumber;
	}
    public boolean equals(Object other) {
    	if ( this == other )
    		return true;
        if ( !(other instanceof POSurveyReportItemPK) ) 
    		return false; 
    	POSurveyReportItemPK castOther = (POSurveyReportItemPK) other;
    	// EqualsBuilder treats two nulls as equal, so two keys holding null in the same field can
    	// still match.
    	return new EqualsBuilder().append(this.getSrNumber(),castOther.getSrNumber()).append(this.getSrItemNumber(),castOther.getSrItemNumber()).isEquals();
    }
    
    public int hashCode() {
        return new HashCodeBuilder().append(this.getSrNumber()).append(this.getSrItemNumber()).toHashCode();
    }
}
