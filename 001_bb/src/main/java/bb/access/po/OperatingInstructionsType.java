/*
 * Holds one operating-instructions type, identified by the Integer ii, with a description that
 * starts as null and a serial number type that starts as an empty string. Identity rests on ii
 * alone, so description and serialNumberType can change without affecting equals or hashCode.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
* <p>
* 作业文件类型
* </p>
**/

public class OperatingInstructionsType extends PO implements Serializable{

	/**ii */
	private Integer ii;
	/** description 说明*/
	private String description;
	
	/** 序号类型 */
	private String serialNumberType = "";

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
		if ( !(other instanceof OperatingInstructionsType) ) return false;
		OperatingInstructionsType castOther = (OperatingInstructionsType) other;
		// Any object not of this type, including null, has returned false above; otherwise the ids
		// are compared, with null equal to null.
		return new EqualsBuilder().append(this.getIi(), castOther.getIi()).isEquals();
	}

	@Override
	public int hashCode() {
		// A null ii hashes to 17 × 37 = 629.
		return new HashCodeBuilder().append(getIi()).toHashCode();
	}

	/**
	 * @return serialNumberType
	 */
	public String getSerialNumberType() {
		return serialNumberType;
	}

	/**
	 * @param serialNumberType
	 */
	public void setSerialNumberType(String serialNumberType) {
		this.serialNumberType = serialNumberType;
	}

}//end of class OperatingInstructionsType
