/*
 * A value object describing a document attached to a work order. It holds a numeric key, the
 * owning order number, a description, a document date, comments, the last change user and date,
 * and the file's extension, name and length. It declares no constructor, equals or hashCode, so
 * equality comes from VO or from Object.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class WorkOrderDocumentVO extends VO implements Serializable {
    
	/**
	 * A Long wrapper rather than a primitive, so the key can be null until one is assigned.
	 */
	private Long ii;
	
	private String woNumber;
	
	private String docDescription;
	
	private Date documentDate;
	
	private String comments;
	
	private String lastChangeUser;
	
	private Date lastChangeDate;
	
	private String extension;
	
	private String docFileName;
	
	/**
	 * A primitive long, so it reads 0 until set and can never be null, unlike every other field
	 * here. A stored length of zero cannot be told apart from an unset one.
	 */
	private long docLength;

	public Long getIi() {
		return ii;
	}

	public void setIi(Long ii) {
		this.ii = ii;
	}

	public String getWoNumber() {
		return woNumber;
	}

	public void setWoNumber(String woNumber) {
		this.woNumber = woNumber;
	}

	public String getDocDescription() {
		return docDescription;
	}

	public void setDocDescription(String docDescription) {
		this.docDescription = docDescription;
	}

	public Date getDocumentDate() {
		return documentDate;
	}

	public void setDocumentDate(Date documentDate) {
		this.documentDate = documentDate;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getDocFileName() {
		return docFileName;
	}

	public void setDocFileName(String docFileName) {
		this.docFileName = docFileName;
	}

	public long getDocLength() {
		return docLength;
	}

	public void setDocLength(long docLength) {
		this.docLength = docLength;
	}
}
