/*
 * Ties one inspection report entry, keyed by an InspectionReportInspectStandardItemPK, to an
 * OperatingInstructionsInspectStandardVO. equals and hashCode use only the key and delegate to its
 * two-field comparison.
 */
package bb.common;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InspectionReportInspectStandardItemVO extends VO  implements java.io.Serializable {

	private InspectionReportInspectStandardItemPK pk;
	/**
	 * The linked standard object takes no part in equality or hashing, so two items with the same
	 * key but different standards are equal.
	 */
	private OperatingInstructionsInspectStandardVO inspectionReportInspectStandard = null;
	
	public InspectionReportInspectStandardItemPK getPk() {
		return pk;
	}
	public void setPk(InspectionReportInspectStandardItemPK pk) {
		this.pk = pk;
	}
	public OperatingInstructionsInspectStandardVO getInspectionReportInspectStandard() {
		return inspectionReportInspectStandard;
	}
	public void setInspectionReportInspectStandard(
			OperatingInstructionsInspectStandardVO inspectionReportInspectStandard) {
		this.inspectionReportInspectStandard = inspectionReportInspectStandard;
	}
	
	
	public String toString() {
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	
	public boolean equals(Object other) {
		if (!(other instanceof InspectionReportInspectStandardItemVO)) {
			return false;
		}
		InspectionReportInspectStandardItemVO castOther = (InspectionReportInspectStandardItemVO) other;

		// When both keys are null the items compare equal.
		return new EqualsBuilder().append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	
	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

	
}
