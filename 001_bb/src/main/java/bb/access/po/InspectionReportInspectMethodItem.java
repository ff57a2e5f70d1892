/*
 * Holds one record linking a composite key to an InspectionReportInspectMethod. The text form,
 * equality and hash code all read only pk, so the linked method object never affects comparison or
 * set membership.
 */
package bb.access.po;

import bb.common.InspectionReportInspectMethodItemPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InspectionReportInspectMethodItem extends PO implements Serializable{
	private InspectionReportInspectMethodItemPK pk;

	/**
	 * Starts null and is kept independently of pk; setting it changes neither equality nor hash
	 * code.
	 */
	private InspectionReportInspectMethod inspectionReportInspectMethod = null;

	public InspectionReportInspectMethodItemPK getPk() {
		return pk;
	}

	public void setPk(InspectionReportInspectMethodItemPK pk) {
		this.pk = pk;
	}

	public InspectionReportInspectMethod getInspectionReportInspectMethod() {
		return inspectionReportInspectMethod;
	}

	public void setInspectionReportInspectMethod(
			InspectionReportInspectMethod inspectionReportInspectMethod) {
		this.inspectionReportInspectMethod = inspectionReportInspectMethod;
	}

	public String toString() {
		return new ToStringBuilder(this).append("pk", this.getPk()).toString();
	}

	/**
	 * EqualsBuilder treats two null keys as equal, so two items whose pk was never set compare
	 * equal to each other.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof InspectionReportInspectMethodItem))
			return false;
		InspectionReportInspectMethodItem castOther = (InspectionReportInspectMethodItem) other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(this.getPk()).toHashCode();
	}

	
}
