/*
 * Composite key made of an instruction number and an Integer position ii, both null until set.
 * equals and hashCode use both fields, so two keys match only when both values match, and two
 * nulls in the same field count as equal.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OperatingInstructionsInspectMethodItemPK implements Serializable {
	
	private String operatingInstructionsNumber;
	private Integer ii;

	public Integer getIi() {
		return ii;
	}
	public void setIi(Integer ii) {
		this.ii = ii;
	}
	public String getOperatingInstructionsNumber() {
		return operatingInstructionsNumber;
	}
	public void setOperatingInstructionsNumber(
			String operatingInstructionsNumber) {
		this.operatingInstructionsNumber = operatingInstructionsNumber;
	}
	/**
	* To String
	* @return String
	*/
	public String toString() {
		return new ToStringBuilder(this)
			.append("operatingInstructionsNumber", getOperatingInstructionsNumber())
			.append("ii", getIi())
			.toString();
	}
	/**
	* Equals
	* @return boolean
	*/
	public boolean equals(Object other) {
		// A null argument fails the instanceof test and yields false; unlike OpCodeShortcutPK, the
		// number is compared exactly, with no trimming or case folding.
		if ( !(other instanceof OperatingInstructionsInspectMethodItemPK) ) return false;
		OperatingInstructionsInspectMethodItemPK castOther = (OperatingInstructionsInspectMethodItemPK) other;
		return new EqualsBuilder()
			.append(getOperatingInstructionsNumber(), castOther.getOperatingInstructionsNumber())
			.append(getIi(), castOther.getIi())
			.isEquals();
	}
	/**
	* Hash Code
	* @return int
	*/
	public int hashCode() {
	 return new HashCodeBuilder()
		 .append(getOperatingInstructionsNumber())
		 .append(getIi())
		 .toHashCode();
	}
}
