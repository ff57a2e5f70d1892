/*
 * Composite key of an operatingInstructionsNumber and an Integer ii; equals and hashCode both use
 * the pair, so two keys match only when both parts match, with null equal to null.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OperatingOutputFileItemPK implements Serializable {

	private String operatingInstructionsNumber				= "";	
	/**
	 * Starts null, so a fresh key compares and hashes on the number alone.
	 */
	private Integer ii						= null;
	
	public String getOperatingInstructionsNumber() {
		return operatingInstructionsNumber;
	}
	/**
	 * The setters make keys mutable; changing a key already used by an item in a HashSet breaks
	 * lookups for that item.
	 */
	public void setOperatingInstructionsNumber(String operatingInstructionsNumber) {
		this.operatingInstructionsNumber = operatingInstructionsNumber;
	}
	public Integer getIi() {
		return ii;
	}
	public void setIi(Integer ii) {
		this.ii = ii;
	}

	public String toString() {
        return new ToStringBuilder(this)
            .append("operatingInstructionsNumber", this.getOperatingInstructionsNumber())
            .append("ii", this.getIi())
            .toString();
    }

    public boolean equals(Object other) {
        if ( !(other instanceof OperatingOutputFileItemPK) ) return false;
        OperatingOutputFileItemPK castOther = (OperatingOutputFileItemPK) other;
        return new EqualsBuilder()
            .append(this.getOperatingInstructionsNumber(), castOther.getOperatingInstructionsNumber())
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * With HashCodeBuilder's 17 and 37, number "" and ii 3 give (17 × 37 + 0) × 37 + 3 = 23276.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(this.getOperatingInstructionsNumber())
            .append(this.getIi())
            .toHashCode();
    }

}
