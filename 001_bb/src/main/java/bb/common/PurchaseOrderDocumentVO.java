/*
 * Describes one document attached to a purchase order: the order number, a description, the
 * document date, comments, who changed it last and when, and the file's extension, name and
 * length. It holds only this metadata and has no field for file content.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class PurchaseOrderDocumentVO extends VO implements Serializable {
	/**
	 * ii is a Long left null on a new object, so code that unboxes it to long before a value is
	 * set throws NullPointerException.
	 */
	private Long ii = null;
	private String poNumber = "";
	private String docDescription = "";
	private Date documentDate = null;
	private String comments = "";
	private String lastChangeUser = "";
	private Date lastChangeDate = null;
	private String extension = "";
	private String docFileName = "";
	/**
	 * docLength is a primitive, so it always has a value and reads 0 until set, whereas the
	 * strings start as "" and the dates as null.
	 */
	private long docLength = 0;

	public PurchaseOrderDocumentVO() {
		super();
	}

	public Long getIi() {
		return ii;
	}

	public void setIi(Long ii) {
		this.ii = ii;
	}

	public String getPoNumber() {
		return poNumber;
	}

	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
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
