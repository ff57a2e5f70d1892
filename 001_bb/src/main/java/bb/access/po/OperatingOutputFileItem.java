/*
 * Holds one output-file entry of an operating-instructions record: a composite key object, a
 * record number that starts as an empty string, and a reference to an OperatingOutputFileType.
 * Identity is the key alone, and the record number and file type are payload.
 */
package bb.access.po;

import bb.common.OperatingOutputFileItemPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 作业文件-输出文件明细
 */
public class OperatingOutputFileItem  extends PO implements Serializable{

	/**
	 * Starts as null; toString, equals and hashCode all read it and still work while it is null,
	 * because the commons-lang builders accept null.
	 */
	private OperatingOutputFileItemPK pk = null;

	/** 记录编号 */
	private String recordNumber = "";

	/** 输出文件类型 */
	private OperatingOutputFileType operatingOutputFileType = null;

	/**
	 * @return pk
	 */
	public OperatingOutputFileItemPK getPk() {
		return pk;
	}

	/**
	 * @param pk
	 */
	public void setPk(OperatingOutputFileItemPK pk) {
		this.pk = pk;
	}

	/**
	 * @return recordNumber
	 */
	public String getRecordNumber() {
		return recordNumber;
	}

	/**
	 * @param recordNumber
	 */
	public void setRecordNumber(String recordNumber) {
		this.recordNumber = recordNumber;
	}

	/**
	 * @return operatingOutputFileType
	 */
	public OperatingOutputFileType getOperatingOutputFileType() {
		return operatingOutputFileType;
	}

	/**
	 * @param operatingOutputFileType
	 */
	public void setOperatingOutputFileType(
			OperatingOutputFileType operatingOutputFileType) {
		this.operatingOutputFileType = operatingOutputFileType;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	@Override
	public boolean equals(Object other) {
		if ( !(other instanceof OperatingOutputFileItem) ) return false;
		OperatingOutputFileItem castOther = (OperatingOutputFileItem) other;
		// Two items with different file types or record numbers are still equal when their keys
		// are equal.
		return new EqualsBuilder().append(getPk(), castOther.getPk())
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

}
