/*
 * Holds one record that pairs a composite key with an OperatingInstructionsInspectStandard object.
 * Text form, equality and hash code are all derived from pk alone, so the standard reference plays
 * no part in identity.
 */
package bb.access.po;

import bb.common.InspectionReportInspectStandardItemPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InspectionReportInspectStandardItem extends PO implements Serializable{
	private InspectionReportInspectStandardItemPK pk;

	/**
	 * Starts null and is never checked against pk; the class keeps no rule tying the two together.
	 */
	private OperatingInstructionsInspectStandard inspectionReportInspectStandard = null;

	public InspectionReportInspectStandardItemPK getPk() {
		return pk;
	}

	public void setPk(InspectionReportInspectStandardItemPK pk) {
		this.pk = pk;
	}

	public OperatingInstructionsInspectStandard getInspectionReportInspectStandard() {
		return inspectionReportInspectStandard;
	}

	public void setInspectionReportInspectStandard(
			OperatingInstructionsInspectStandard inspectionReportInspectStandard) {
		this.inspectionReportInspectStandard = inspectionReportInspectStandard;
	}

	public String toString() {
		return new ToStringBuilder(this).append("pk", this.getPk()).toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof InspectionReportInspectStandardItem))
			return false;
		InspectionReportInspectStandardItem castOther = (InspectionReportInspectStandardItem) other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	/**
	 * With a null pk, HashCodeBuilder starts at 17 and multiplies once by 37, giving 629, so every
	 * unkeyed item lands in the same bucket.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getPk()).toHashCode();
	}

	
}
