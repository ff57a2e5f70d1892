/*
 * Composite key of an inspection report number and an Integer ii that marks one inspect-standard
 * entry of that report. equals and hashCode both combine the two fields in the same order, so keys
 * match only when both parts are equal, with nulls equal to nulls.
 */
package bb.common;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InspectionReportInspectStandardItemPK implements java.io.Serializable {

	private String inspectionReportNumber;
	private Integer ii;
	
	public Integer getIi() {
		return ii;
	}
	
	
	public void setIi(Integer ii) {
		this.ii = ii;
	}
	
	
	public String getInspectionReportNumber() {
		return inspectionReportNumber;
	}
	
	
	public void setInspectionReportNumber(String inspectionReportNumber) {
		this.inspectionReportNumber = inspectionReportNumber;
	}
	
	
	public String toString() {
		return new ToStringBuilder(this).append("inspectionReportNumber",
				getInspectionReportNumber()).append("ii", getIi()).toString();
	}

	
	/**
	 * An instance of a different key class never matches, even when its two values are equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof InspectionReportInspectStandardItemPK)) {
			return false;
		}
		InspectionReportInspectStandardItemPK castOther = (InspectionReportInspectStandardItemPK) other;

		return new EqualsBuilder().append(this.getInspectionReportNumber(),
				castOther.getInspectionReportNumber()).append(this.getIi(),
				castOther.getIi()).isEquals();
	}

	
	/**
	 * The field order matches equals, which keeps equal keys hashing alike.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getInspectionReportNumber()).append(
				getIi()).toHashCode();
	}
	
}
