/*
 * Holds one item record tied to a request number (parNumber), with a description, document name,
 * document length, extension and status. Identity rests only on the Long parItemNumber, which,
 * like parNumber, stays null until set; the other fields start with fixed defaults.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PreventiveActionRequestItem extends PO implements Serializable {
	private Long parItemNumber;
	private String parNumber;
	private String description = "";	
	/**
	 * Defaults to "PDF" and keeps that value until setExtension is called.
	 */
	private String extension = "PDF";
	/**
	 * Starts as "OPEN"; the setter accepts any string without checking it.
	 */
	private String status = "OPEN";
	private String docName = "";
	private long   docLength = 0;
	
	
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getExtension() { return extension; }
	public void setExtension(String extension) {	this.extension = extension;	}
	public String getStatus() {	return status;	}
	public void setStatus(String status) { this.status = status; }
	public String toString() {
		return new ToStringBuilder(this).append("pk", getParItemNumber())
				.toString();
	}

	/**
	 * Compares only parItemNumber, so two items with different documents but the same number are
	 * equal. Two items whose numbers are both still null also compare equal.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof PreventiveActionRequestItem) ) return false;
		PreventiveActionRequestItem castOther = (PreventiveActionRequestItem) other;
		return new EqualsBuilder().append(this.getParItemNumber(),castOther.getParItemNumber()).isEquals();
	}

	/**
	 * Uses the same single key as equals; with a null parItemNumber HashCodeBuilder returns 17 *
	 * 37 = 629.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getParItemNumber()).toHashCode();
	}
	public Long getParItemNumber() {
		return parItemNumber;
	}
	public void setParItemNumber(Long parItemNumber) {
		this.parItemNumber = parItemNumber;
	}
	public String getParNumber() {
		return parNumber;
	}
	public void setParNumber(String parNumber) {
		this.parNumber = parNumber;
	}
	/**
	 * @return the docLength
	 */
	public long getDocLength() {
		return docLength;
	}
	/**
	 * @param docLength the docLength to set
	 */
	public void setDocLength(long docLength) {
		this.docLength = docLength;
	}
	/**
	 * @return the docName
	 */
	public String getDocName() {
		return docName;
	}
	/**
	 * @param docName the docName to set
	 */
	public void setDocName(String docName) {
		this.docName = docName;
	}

}
