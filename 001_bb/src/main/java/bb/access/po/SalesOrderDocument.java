/*
 * Holds the details of one file linked to a sales order: the order number it belongs to, its
 * description, dates, comments, the last user to change it, and its extension, file name and
 * length.
 */
package bb.access.po;

import java.io.Serializable;

public class SalesOrderDocument extends PO implements Serializable {

	/**
	 * A Long that stays null until setIi is called; neither argument constructor sets it.
	 */
	private Long ii;
	private String soNumber;
	private String docDescription;
	private java.util.Date documentDate;
	private String comments;
	private String lastChangeUser;

	/**
	 * No default here: it stays null unless the long constructor or setLastChangeDate supplies it.
	 */
	private java.util.Date lastChangeDate;
	private String extension;
	private String docFileName;
	/**
	 * A primitive long, so it reads 0, never null, when no length was given.
	 */
	private long docLength;
	
	
	/**
	 * Stores openDocFileName into docFileName; every other field except ii comes straight from the
	 * argument of the same name.
	 */
	public SalesOrderDocument(String soNumber, String docDescription,
			java.util.Date documentDate, String comments,
			String lastChangeUser, java.util.Date lastChangeDate,
			String extension, String openDocFileName, long docLength) {
		this.soNumber = soNumber;
		this.docDescription = docDescription;
		this.documentDate = documentDate;
		this.comments = comments;
		this.lastChangeUser = lastChangeUser;
		this.lastChangeDate = lastChangeDate;
		this.extension = extension;
		this.docFileName = openDocFileName;
		this.docLength = docLength;
		
	}

	public SalesOrderDocument() {
	}
	/**
	 * Leaves documentDate, comments, lastChangeUser and lastChangeDate null, so callers must set
	 * them separately when they are needed.
	 */
	public SalesOrderDocument(String soNumber, String docDescription,
			 String extension, String docFileName,
			long docLength) {
		this.soNumber = soNumber;
		this.docDescription = docDescription;
		
		this.extension = extension;
		this.docFileName = docFileName;
		this.docLength = docLength;
		
	}
	
	public Long getIi() {
		return ii;
	}

	public void setIi(Long ii) {
		this.ii = ii;
	}

	public String getSoNumber() {
		return soNumber;
	}

	public void setSoNumber(String soNumber) {
		this.soNumber = soNumber;
	}

	public String getDocDescription() {
		return docDescription;
	}

	public void setDocDescription(String docDescription) {
		this.docDescription = docDescription;
	}

	public java.util.Date getDocumentDate() {
		return documentDate;
	}

	public void setDocumentDate(java.util.Date documentDate) {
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

	public java.util.Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(java.util.Date lastChangeDate) {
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
