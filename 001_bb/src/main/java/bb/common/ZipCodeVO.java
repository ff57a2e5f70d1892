/*
 * Pairs a zip id with a display name and treats the id alone as the record's identity. equals,
 * hashCode, toString and uniqueStr all use only zipId.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ZipCodeVO extends VO  implements Serializable {

	private String zipId = "";
	private String zipName = "";

	public ZipCodeVO() {
		super();
	}
	
	public ZipCodeVO(String zipId, String zipName) {
		super();
		this.zipId = zipId;
		this.zipName = zipName;
	}

	/**
	 * @return Returns the zipId.
	 */
	public String getZipId() {
		return zipId;
	}

	/**
	 * @param zipId The zipId to set.
	 */
	public void setZipId(String zipId) {
		this.zipId = zipId;
	}

	/**
	 * @return Returns the zipName.
	 */
	public String getZipName() {
		return zipName;
	}

	/**
	 * @param zipName The zipName to set.
	 */
	public void setZipName(String zipName) {
		this.zipName = zipName;
	}
	
	public String toString() {
		return new ToStringBuilder(this)
			.append("zipId", getZipId())
			.toString();
	}

	/**
	 * zipName is ignored, so two records with the same id but different names are equal.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof ZipCodeVO) ) return false;
		ZipCodeVO castOther = (ZipCodeVO) other;
		return new EqualsBuilder()
			.append(this.getZipId(), castOther.getZipId())
			.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder()
			.append(this.getZipId())
			.toHashCode();
	}

    /**
     * Joins the class name and id, e.g. bb.common.ZipCodeVO#12345.
     */
    public String uniqueStr() {
        return this.getClass().getName() + "#" + this.getZipId();
    }

}
