/*
 * Holds one output-file type, identified by the Integer ii and described by a description that
 * starts as null. toString, equals and hashCode use ii only.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 作业文件-输出文件类型
 */
public class OperatingOutputFileType  extends PO implements Serializable{

	/** ii */
	private Integer ii;
	
	/** description 说明 */
	private String description;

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
		if ( !(other instanceof OperatingOutputFileType) ) return false;
		OperatingOutputFileType castOther = (OperatingOutputFileType) other;
		// Null ids compare equal through EqualsBuilder, so two types whose ii is unset are treated
		// as the same type.
		return new EqualsBuilder().append(getIi(), castOther.getIi()).isEquals();
	}

	@Override
	public int hashCode() {
		// A null ii hashes to 17 × 37 = 629.
		return new HashCodeBuilder().append(getIi()).toHashCode();
	}

}
