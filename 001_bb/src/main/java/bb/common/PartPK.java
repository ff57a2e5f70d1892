/*
 * Acts as a part key of number and type that is normalized on entry, compared without regard to
 * case or surrounding spaces, and ordered by number, then type.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartPK implements Serializable, Comparable<PartPK> {
	private String partNumber;
	private String partType;

	public PartPK(String partNumber, String partType) {
		// A null becomes "" and other input is trimmed and upper-cased, so " ab-1 " is stored as
		// "AB-1"; the setters apply the same rule, which keeps hashCode consistent with the
		// case-insensitive equals.
		this.partNumber = (partNumber==null)?"":partNumber.trim().toUpperCase();
		this.partType = (partType==null)?"":partType.trim().toUpperCase();
	}

	/**
	 * Leaves both fields null until a setter runs.
	 */
	public PartPK() {
	}

	public String getPartNumber() {
		return partNumber;
	}
	public void setPartNumber(String partNumber) {
        this.partNumber = (partNumber==null)?"":partNumber.trim().toUpperCase();
	}

	public String getPartType() {
		return partType;
	}
	public void setPartType(String partType) {
        this.partType = (partType==null)?"":partType.trim().toUpperCase();
	}

	public String toString() {
        return new ToStringBuilder(this).append("PartNumber", getPartNumber())
                .append("PartType", getPartType())
                .toString();
	}

	public boolean equals(Object other) {
        if ( this == other ) return true;
        if ( !(other instanceof PartPK) ) return false;
        PartPK castOther = (PartPK) other;
        
        // A null field on the other key is replaced with "" through its setter, so calling equals
        // can change the argument.
        if (castOther.getPartNumber() == null) castOther.setPartNumber("");
        if (castOther.getPartType() == null) castOther.setPartType("");
        
        // Both sides are trimmed and upper-cased again, so keys match regardless of case or
        // surrounding spaces.
        return new EqualsBuilder().append(this.getPartNumber().trim().toUpperCase(), castOther.getPartNumber().trim().toUpperCase()).
                    append(this.getPartType().trim().toUpperCase(), castOther.getPartType().trim().toUpperCase()).isEquals();
	}

	public int hashCode() {
        return new HashCodeBuilder().append(getPartNumber()).append(getPartType()).toHashCode();
	}
	
    public String uniqueStr() {
        // Joins the two fields with a single backslash, giving AB-1\X for part number AB-1 and
        // part type X.
        return partNumber + "\\" + partType;
    }

    @Override
    public int compareTo(PartPK other) {
        if ( this == other ) return 0;
		// A null argument sorts before this key; otherwise part number decides the order and part
		// type breaks ties.
		if ( other == null ) return 1;
        
        return new CompareToBuilder().append(getPartNumber(), other.getPartNumber())
                                .append(getPartType(), other.getPartType()).toComparison();
    }
    
}
