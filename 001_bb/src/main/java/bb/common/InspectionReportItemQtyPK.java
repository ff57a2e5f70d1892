/*
 * Composite key that adds a Byte ii to a report number and an item number, marking one quantity
 * entry under a report item. All three fields take part in equals, hashCode and toString, in the
 * same order. A Byte holds only -128 to 127, so no more than 256 distinct non-null ii values can
 * exist under one report number and item number.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InspectionReportItemQtyPK implements Serializable {

	private String inspectionReportNumber = "";
	private String itemNumber = "";
	/**
	 * ii starts null while the two strings start empty, so a fresh key differs from a populated
	 * one by ii alone.
	 */
	private Byte ii = null;
	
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

	public Byte getIi() {
		return ii;
	}

	public void setIi(Byte ii) {
		this.ii = ii;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("inspectionReportNumber",
				getInspectionReportNumber()).append("itemNumber",
				getItemNumber()).append("ii", getIi()).toString();
	}

	
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof InspectionReportItemQtyPK)) {
			return false;
		}
		InspectionReportItemQtyPK castOther = (InspectionReportItemQtyPK) other;

		// The Byte values are compared with equals, so two separate Byte objects holding 3 still
		// match.
		return new EqualsBuilder().append(this.getInspectionReportNumber(),
				castOther.getInspectionReportNumber()).append(
 				this.getItemNumber(), castOther.getItemNumber()).append(
				this.getIi(), castOther.getIi()).isEquals();
	}

	
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(getInspectionReportNumber()).append(
 				getItemNumber()).append(getIi()).toHashCode();
	}

}
