/*
 * Couples an OperatingOutputFileItemPK with a record number and an OperatingOutputFileTypeVO;
 * identity and string form come from the key alone.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OperatingOutputFileItemVO extends VO implements Serializable {

	/**
	 * Starts null, and EqualsBuilder counts two null keys equal, so keyless items all collide: a
	 * HashSet such as operatingOutputFiles keeps only the first one added.
	 */
	private OperatingOutputFileItemPK pk = null;
	private String 	recordNumber = "";
	private OperatingOutputFileTypeVO operatingOutputFileType = null;
	public OperatingOutputFileItemPK getPk() {
		return pk;
	}
	public void setPk(OperatingOutputFileItemPK pk) {
		this.pk = pk;
	}
	public String getRecordNumber() {
		return recordNumber;
	}
	public void setRecordNumber(String recordNumber) {
		this.recordNumber = recordNumber;
	}
	public OperatingOutputFileTypeVO getOperatingOutputFileType() {
		return operatingOutputFileType;
	}
	public void setOperatingOutputFileType(
			OperatingOutputFileTypeVO operatingOutputFileType) {
		this.operatingOutputFileType = operatingOutputFileType;
	}
	
	public String toString() {
        return new ToStringBuilder(this)
            .append("pk", this.getPk())
            .toString();
    }

    /**
     * recordNumber and the type are ignored, so two items with the same key but different record
     * numbers are equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof OperatingOutputFileItemVO) ) return false;
        OperatingOutputFileItemVO castOther = (OperatingOutputFileItemVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Uses the key's hashCode; a null key gives 17 × 37 = 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(this.getPk())
            .toHashCode();
    }
}
