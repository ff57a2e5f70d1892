/*
 * Links one inspection report to an inspect method through an InspectionReportInspectMethodItemPK.
 * Identity comes only from the key: equals and hashCode delegate to the key's own equals and
 * hashCode over report number and ii.
 */
package bb.common;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InspectionReportInspectMethodItemVO extends VO implements java.io.Serializable {
	
	private InspectionReportInspectMethodItemPK pk;
	/**
	 * The linked method object takes no part in equals or hashCode, so replacing it changes
	 * neither.
	 */
	private InspectionReportInspectMethodVO inspectionReportInspectMethod = null;
	
	public InspectionReportInspectMethodItemPK getPk() {
		return pk;
	}
	public void setPk(InspectionReportInspectMethodItemPK pk) {
		this.pk = pk;
	}
	public InspectionReportInspectMethodVO getInspectionReportInspectMethod() {
		return inspectionReportInspectMethod;
	}
	public void setInspectionReportInspectMethod(
			InspectionReportInspectMethodVO inspectionReportInspectMethod) {
		this.inspectionReportInspectMethod = inspectionReportInspectMethod;
	}
	
	
	public String toString() {
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	
	public boolean equals(Object other) {
		if (!(other instanceof InspectionReportInspectMethodItemVO)) {
			return false;
		}
		InspectionReportInspectMethodItemVO castOther = (InspectionReportInspectMethodItemVO) other;

		// Two items whose keys are both null compare equal.
		return new EqualsBuilder().append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	
	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

	
}
