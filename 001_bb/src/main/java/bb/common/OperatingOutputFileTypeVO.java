/*
 * Pairs an Integer ii with a description; equality, hashing and the string form use ii only.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OperatingOutputFileTypeVO extends VO implements Serializable {

	/**
	 * Both constants equal field names of this class.
	 */
	public final static String ORDER_BY_II = "ii";
	public final static String ORDER_BY_DESCRIPTION = "description";
	
	
	private Integer ii;
	/**
	 * Unlike the String fields of OperatingInstructionsVO, description has no default and starts
	 * null.
	 */
	private String 	description;
	
	public Integer getIi() {
		return ii;
	}
	public void setIi(Integer ii) {
		this.ii = ii;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String toString() {
        return new ToStringBuilder(this)
            .append("ii", this.getIi())
            .toString();
    }

    public boolean equals(Object other) {
        if ( !(other instanceof OperatingOutputFileTypeVO) ) return false;
        OperatingOutputFileTypeVO castOther = (OperatingOutputFileTypeVO) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * An ii of 5 hashes to 17 × 37 + 5 = 634; a null ii hashes to 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(this.getIi())
            .toHashCode();
    }
	
	

}
