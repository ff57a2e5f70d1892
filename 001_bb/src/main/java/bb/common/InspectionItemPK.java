/*
 * Two-part key of an inspection item: an Integer type id plus an item number string. equals and
 * hashCode read both through the getters, and toString prints both, so keys with equal values
 * match in hash-based collections.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This class is used for supporting <code>InspectionItem</code>.
 * 
 *
 */
public class InspectionItemPK implements Serializable {
	/**
	 * Null by default while itemNumber starts empty; EqualsBuilder and HashCodeBuilder accept the
	 * null, so two fresh keys are equal and hash alike.
	 */
	private  Integer operatingInstructionsTypeId=null;	/*搜索类型id*/
	private String itemNumber="";	/*检验项目编号*/

	public String getItemNumber() {
		return itemNumber;
	}
	
	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}
	
	public Integer getOperatingInstructionsTypeId() {
		return operatingInstructionsTypeId;
	}
	
	public void setOperatingInstructionsTypeId(
			Integer operatingInstructionsTypeId) {
		this.operatingInstructionsTypeId = operatingInstructionsTypeId;
	}

	public String toString() {
        return new ToStringBuilder(this)
                .append("operatingInstructionsTypeId", getOperatingInstructionsTypeId())
                .append("itemNumber", getItemNumber())
                .toString();
    }

    /**
     * Compares the id with equals, not by reference, so two keys holding separate Integer objects
     * of value 3 and the same item number are equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof InspectionItemPK) ) return false;
        InspectionItemPK castOther = (InspectionItemPK) other;
        return new EqualsBuilder()
                .append(this.getOperatingInstructionsTypeId(), castOther.getOperatingInstructionsTypeId())
                .append(this.getItemNumber(), castOther.getItemNumber())
                .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.getOperatingInstructionsTypeId())
                .append(this.getItemNumber())
                .toHashCode();
    }
}
