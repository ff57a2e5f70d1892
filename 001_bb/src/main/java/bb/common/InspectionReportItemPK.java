/*
 * Composite key made of an inspection report number and an item number, both strings that start
 * empty rather than null. equals and hashCode combine the two fields in the same order, so two
 * keys match only when both strings are equal. It does not extend VO.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InspectionReportItemPK implements Serializable {

	private String inspectionReportNumber = "";
	private String itemNumber = "";

	public String getInspectionReportNumber() {
		return inspectionReportNumber;
	}

	public void setInspectionReportNumber(String inspectionReportNumber) {
		this.inspectionReportNumber = inspectionReportNumber;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this)
				.append("inspectionReportNumber", getInspectionReportNumber())
				.append("itemNumber", getItemNumber())
				.toString();
	}

	@Override
	public boolean equals(Object other) {
		// An InspectionReportItemQtyPK with the same two strings is not an instance of this class
		// and so never equals it.
		if ( !(other instanceof InspectionReportItemPK) ) return false;
		InspectionReportItemPK castOther = (InspectionReportItemPK) other; 
		return new EqualsBuilder()
		.append(this.getInspectionReportNumber(), castOther.getInspectionReportNumber())
		.append(this.getItemNumber(), castOther.getItemNumber())
		.isEquals();
	}

	@Override
	public int hashCode() {
		// Both fields are appended in the same order as in equals.
		return new HashCodeBuilder()
				.append(getInspectionReportNumber())
				.append(getItemNumber())
				.toHashCode();
	}

}
