package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * value object for OperatingInstructionsInspectStandardItem table
 * 
 */
public class OperatingInstructionsInspectStandardItemVO extends VO implements Serializable {
	/**
	 * Only this key decides equality; the linked standard is ignored by equals, hashCode and
	 * toString.
	 */
	private OperatingInstructionsInspectStandardItemPK pk;
	private OperatingInstructionsInspectStandardVO operatingInstructionsInspectStandard = null;

	/**
	 * This method is the getter for the 'pk' variable
	 * 
	 * @return OperatingInstructionsInspectStandardItemPK
	 */
	public OperatingInstructionsInspectStandardItemPK getPk() {
		return pk;
	}

	/**
	 * This method is the setter for the 'pk' variable
	 * 
	 * @param OperatingInstructionsInspectStandardItemPK
	 */
	public void setPk(OperatingInstructionsInspectStandardItemPK pk) {
		this.pk = pk;
	}

	/**
	 * This method is the getter for the 'operatingInstructionsInspectStandard'
	 * variable
	 * 
	 * @return OperatingInstructionsInspectStandardVO
	 */
	public OperatingInstructionsInspectStandardVO getOperatingInstructionsInspectStandard() {
		return operatingInstructionsInspectStandard;
	}

	/**
	 * This method is the setter for the 'operatingInstructionsInspectStandard'
	 * variable
	 * 
	 * @param OperatingInstructionsInspectStandardVO
	 */
	public void setOperatingInstructionsInspectStandard(OperatingInstructionsInspectStandardVO operatingInstructionsInspectStandard) {
		this.operatingInstructionsInspectStandard = operatingInstructionsInspectStandard;
	}

	/**
	 * This method returns a String representation of this class.
	 * 
	 * @return String
	 */
	public String toString() {
		// Prints only the key, not the linked standard.
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	/**
	 * This method determines whether other object is an instance of
	 * OperatingInstructionsInspectStandardItemVO
	 * 
	 * @return boolean
	 */
	public boolean equals(Object other) {
		if (!(other instanceof OperatingInstructionsInspectStandardItemVO))
			return false;
		OperatingInstructionsInspectStandardItemVO castOther = (OperatingInstructionsInspectStandardItemVO) other;
		// Unlike a direct pk.equals call, EqualsBuilder accepts null keys, so two items with no pk
		// compare equal instead of throwing.
		return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
	}

	/**
	 * This method is the hashCode method for The
	 * OperatingInstructionsInspectStandardItemVO
	 * 
	 * @return int
	 */
	public int hashCode() {
		// A null pk hashes without an exception, consistent with the null handling in equals.
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

}
