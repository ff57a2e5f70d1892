/*
 * Links a composite key to an inspection method object. The item's identity, text form and hash
 * all come from the key alone, so two items with equal keys are equal whatever method they hold.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * that is "检验站明细"
 *
 */
public class OperatingInstructionsInspectMethodItemVO extends VO implements Serializable {
	
	private OperatingInstructionsInspectMethodItemPK pk;

	private InspectionReportInspectMethodVO operatingInstructionsInspectMethod = null;

	public OperatingInstructionsInspectMethodItemPK getPk() {
		return pk;
	}
	public void setPk(OperatingInstructionsInspectMethodItemPK pk) {
		this.pk = pk;
	}
	public InspectionReportInspectMethodVO getOperatingInstructionsInspectMethod() {
		return operatingInstructionsInspectMethod;
	}
	public void setOperatingInstructionsInspectMethod(
			InspectionReportInspectMethodVO operatingInstructionsInspectMethod) {
		this.operatingInstructionsInspectMethod = operatingInstructionsInspectMethod;
	}
	/**
	 * Delegates to the key, so calling toString before setPk throws a NullPointerException.
	 */
	public String toString() {
		return pk.toString();
	}

	/**
	 * Equality goes through the key's own equals, so an item's result changes if its key is
	 * replaced or the key's fields are changed.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof OperatingInstructionsInspectMethodItemVO) ) return false;
		OperatingInstructionsInspectMethodItemVO castOther = (OperatingInstructionsInspectMethodItemVO) other;
		return new EqualsBuilder().append(getPk(), castOther.getPk()).isEquals();
	}

	public int hashCode() {
	 return new HashCodeBuilder().append(getPk()).toHashCode();
	}
}
