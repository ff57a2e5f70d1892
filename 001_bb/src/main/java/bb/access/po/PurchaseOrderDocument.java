/*
 * Holds the descriptive data of a file attached to a purchase order: the order number,
 * description, document date, free-text comments, who last changed it and when, and the file's
 * extension, name and length in bytes. Each field is a plain get/set pair with no checks, so
 * callers must fill in every value they need before the object is used or saved.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

/**
 * Purchase Order Document entity.
 */
public class PurchaseOrderDocument  extends PO  implements Serializable {


 

	/**
	 * Boxed Long, so it stays null until set, unlike docLength.
	 */
	private Long ii;
	private String poNumber;
	private String docDescription;
	private Date documentDate;
	private String comments;
	private String lastChangeUser;
	private Date lastChangeDate;
	private String extension;
	private String docFileName;
	/**
	 * Primitive long, so it starts at 0 and can never be null; 0 cannot be told apart from a file
	 * that was never measured.
	 */
	private long docLength;
	/** default constructor */
	public PurchaseOrderDocument() {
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
