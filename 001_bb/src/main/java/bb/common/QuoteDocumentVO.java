/*
 * Describes one document attached to a quote: name, extension, length, description, comments,
 * dates and last user, keyed by ii and quoteNumber. The only logic lies in the field defaults; the
 * accessors simply store and return values.
 */
package bb.common;

import java.io.Serializable;

/**
 * Value Object for a QuoteDocument entity.  It consists of just properties from the entity
 * but could live between the lifecycle of the entity bean and is sometimes easier to work
 * with as it is not managed by the container.
 *
 */
public class QuoteDocumentVO extends VO implements Serializable {

	/**
	 * A Long wrapper that stays null until set, unlike the strings, which start empty.
	 */
	private Long ii;
	private String quoteNumber;
	private String documentDescription = "";
	private String dt = "";
	/**
	 * Each new instance calls BB2TimeFactory.getBB2Time() here and again for lastChangeDate, so
	 * both dates hold values from construction time until a setter replaces them.
	 */
	private java.util.Date documentDate = BB2TimeFactory.getBB2Time();
	private String comments = "";
	private String lastUser = "";
	private String extension = "";
	private java.util.Date lastChangeDate = BB2TimeFactory.getBB2Time();
	/**
	 * Starts at 0, so an unset length cannot be told apart from an empty document.
	 */
	private long docLength = 0;
	private String docName = "";

	public long getDocLength() {
		return docLength;
	}

	public void setDocLength(long docLength) {
		this.docLength = docLength;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public Long getIi() {
		return ii;
	}

	public void setIi(Long ii) {
		this.ii = ii;
	}

	public String getQuoteNumber() {
		return quoteNumber;
	}

	public void setQuoteNumber(String quoteNumber) {
		this.quoteNumber = quoteNumber;
	}

	public String getDocumentDescription() {
		return documentDescription;
	}

	public void setDocumentDescription(String documentDescription) {
		this.documentDescription = documentDescription;
	}

	public String getDt() {
		return dt;
	}

	public void setDt(String dt) {
		this.dt = dt;
	}

	/**
	 * Returns the stored Date object itself, so changes a caller makes to it show up in this value
	 * object.
	 */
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

	public String getLastUser() {
		return lastUser;
	}

	public void setLastUser(String lastUser) {
		this.lastUser = lastUser;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public java.util.Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(java.util.Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

}
