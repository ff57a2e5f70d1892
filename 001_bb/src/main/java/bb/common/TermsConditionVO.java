/*
 * Holds one stored document as a raw byte array together with its order type, file extension,
 * summary, change date and ii, and uses ii as its only identity. The three constructors fill
 * different subsets of the fields, and none of them sets length, which stays null until setLength
 * is called and is never derived from the byte array.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TermsConditionVO extends VO implements Serializable {

	private Integer ii;
	private Date lastChangeDate;
	private String orderType;
	private byte[] document;
	private String extension;
	private Integer length;
	private String summary;

	/**
	 * Sets every field except length, even though the document bytes are given.
	 */
	public TermsConditionVO(Integer ii, Date lastChangeDate, String orderType, byte[] document, String extension, String summary) {
		this.ii = ii;
		this.lastChangeDate = lastChangeDate;
		this.orderType = orderType;
		this.document = document;
		this.extension = extension;
		this.summary = summary;
	}

	/**
	 * Leaves every field null.
	 */
	public TermsConditionVO() {
	}

	/**
	 * Creates an object without document bytes, change date or summary, all of which remain null.
	 */
	public TermsConditionVO(Integer ii, String orderType, String extension) {
		this.ii = ii;
		this.orderType = orderType;
		this.extension = extension;
	}

	public Integer getIi() {
		return ii;

	}

	public void setIi(Integer ii) {
		this.ii = ii;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public byte[] getDocument() {
		return document;
	}

	/**
	 * Keeps the caller's array reference and does not update length to match it.
	 */
	public void setDocument(byte[] document) {
		this.document = document;
	}

	public String getExtension() {
		return extension;
	}

	public Integer getLength() {
		return length;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setLength(Integer length) {
		this.length = length;
	}

	/**
	 * Prints only ii, so the document bytes never appear in the output.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("ii", getIi()).toString();
	}

	public boolean equals(Object other) {
		// Unlike TermVO.equals there is no same-reference shortcut; comparison goes straight to
		// ii, and two objects with null ii are equal.
		if (!(other instanceof TermsConditionVO))
			return false;
		TermsConditionVO castOther = (TermsConditionVO) other;
		return new EqualsBuilder().append(getIi(), castOther.getIi()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getIi()).toHashCode();
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

}
