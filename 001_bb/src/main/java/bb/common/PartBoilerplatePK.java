/*
 * Composite key built from part number, part type and a Byte named ii. toString, equals and
 * hashCode all use these three fields, so keys that differ only in ii are distinct.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartBoilerplatePK implements Serializable {

	private String partNumber;
	private String partType; 
	/**
	 * Starts null and is set only through setIi.
	 */
	private Byte ii;
    
    public PartBoilerplatePK(String partNumber, String partType, String boilerplateId) {
		this.partNumber = partNumber;
		this.partType = partType;
	}
 
	public PartBoilerplatePK() {

	} 


	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartType() {
		return partType;
	}

	public void setPartType(String parttype) {
		this.partType = parttype;
	} 

	public Byte getIi() {
		return ii;
	}

	public void setIi(Byte ii) {
		this.ii = ii;
	}

    public String toString() {
        return new ToStringBuilder(this).append("partNumber", getPartNumber()).append("partType", getPartType()).append("ii", getIi()).toString();
    }

    /**
     * Compares all three fields exactly, case and spaces included; two null values in the same
     * field count as equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof PartBoilerplatePK) ) return false;
        PartBoilerplatePK castOther = (PartBoilerplatePK) other;
        return new EqualsBuilder().append(getPartNumber(), castOther.getPartNumber())
        .append(getPartType(), castOther.getPartType())
        .append(getIi(), castOther.getIi())
        .isEquals();
    }

    /**
     * Hashes the same three fields equals compares, so equal keys give equal hashes.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getPartNumber()).append(getPartType()).append(getIi()).toHashCode();
    }


}
