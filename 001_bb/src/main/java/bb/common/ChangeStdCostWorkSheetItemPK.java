/*
 * Serves as a three-part value key in which ii, partNumber and partType together decide equality
 * and hash code, and toString prints all three. Both constructors only assign fields, and the
 * setters let any part change later.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Composite key of ii, partNumber and partType.
 */
public class ChangeStdCostWorkSheetItemPK implements Serializable {
	private Long ii;
	private String partNumber;
	private String partType;
	
	/**
	 * Leaves all three parts null until the setters run. equals and hashCode still work on such a
	 * key, because the builders treat two nulls as equal.
	 */
	public ChangeStdCostWorkSheetItemPK(){}

	public ChangeStdCostWorkSheetItemPK(Long ii,  String partNumber, String partType) {
		this.ii = ii;
		this.partNumber = partNumber;
		this.partType = partType;
	}
	/**
	 * @return Returns the ii.
	 */
	public Long getIi() {
		return ii;
	}
	/**
	 * @param ii The ii to set.
	 */
	public void setIi(Long ii) {
		this.ii = ii;
	}
 
	/**
	 * @return Returns the partNumber.
	 */
	public String getPartNumber() {
		return partNumber;
	}
	/**
	 * @param partNumber The partNumber to set.
	 */
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	/**
	 * @return Returns the partType.
	 */
	public String getPartType() {
		return partType;
	}
	/**
	 * @param partType The partType to set.
	 */
	public void setPartType(String partType) {
		this.partType = partType;
	}
	
	public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .append("partNumber", getPartNumber())
            .append("partType", getPartType())
            .toString();
    }
	
	/**
	 * A null argument fails the instanceof test and yields false. Otherwise all three parts must
	 * match: keys (1, "A", "P") and (1, "A", "Q") differ on partType alone.
	 */
	public boolean equals(Object other) {
        if ( !(other instanceof ChangeStdCostWorkSheetItemPK) ) return false;
        ChangeStdCostWorkSheetItemPK castOther = (ChangeStdCostWorkSheetItemPK) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .append(this.getPartNumber(), castOther.getPartNumber())
            .append(this.getPartType(), castOther.getPartType())
            .isEquals();
    }

    /**
     * Appends the same three parts as equals, so equal keys always hash alike. A part added to or
     * removed from one method must also change in the other.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .append(getPartNumber())
            .append(getPartType())
            .toHashCode();
    }

}
