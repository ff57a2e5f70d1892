/*
 * Holds one inspection standard, identified by the Integer ii and carrying a free-text description
 * that starts as an empty string. toString, equals and hashCode all use ii only.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 *  <p>
 *  作业文件-检验标准
 *  </p>
 **/

public class OperatingInstructionsInspectStandard  extends PO implements Serializable{

	/** ii */
	private Integer ii;

	/** description 说明 */
	private String description = "";

	/**
	 * @return ii
	 */
	public Integer getIi() {
		return ii;
	}

	/**
	 * @param ii
	 */
	public void setIi(Integer ii) {
		this.ii = ii;
	}

	/**
	 * @return description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("ii", getIi()).toString();
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof OperatingInstructionsInspectStandard)) {
			return false;
		}
		OperatingInstructionsInspectStandard castOther = (OperatingInstructionsInspectStandard) other;
		// EqualsBuilder treats two null ids as equal, so two standards whose ii is still unset
		// compare equal whatever their descriptions.
		return new EqualsBuilder().append(getIi(), castOther.getIi()).isEquals();
	}

	@Override
	public int hashCode() {
		// A null ii hashes to 17 × 37 = 629, which matches the null-equals-null rule in equals.
		return new HashCodeBuilder().append(getIi()).toHashCode();
	}

}
