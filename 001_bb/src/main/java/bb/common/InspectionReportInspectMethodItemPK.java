/*
 * Composite key of an inspection report number and an Integer ii that marks one inspect-method
 * entry of that report. equals and hashCode both use the two fields in the same order, so two keys
 * match only when both parts are equal, with null matching null.
 */
package bb.common;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InspectionReportInspectMethodItemPK implements java.io.Serializable {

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
	 * Returns false for null or for any other type, including the other PK classes that hold the
	 * same two fields.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof InspectionReportInspectMethodItemPK)) {
			return false;
		}
		InspectionReportInspectMethodItemPK castOther = (InspectionReportInspectMethodItemPK) other;

		return new EqualsBuilder().append(this.getInspectionReportNumber(),
				castOther.getInspectionReportNumber()).append(this.getIi(),
				castOther.getIi()).isEquals();
	}

	
	/**
	 * Both fields are appended in the same order as in equals.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getInspectionReportNumber()).append(
				getIi()).toHashCode();
	}
	
}
