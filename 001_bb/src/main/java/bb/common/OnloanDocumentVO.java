/*
 * Describes one document entry with text fields, two dates, a file name, an extension and a
 * length, all reached through plain getters and setters.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class OnloanDocumentVO extends VO implements Serializable {
	private Long ii = null; 				// Integer increment for unique record index
	
	/**
	 * Holds the loan number as plain text. Nothing in this class links it to an OnLoanVO instance,
	 * so callers must keep the two in step.
	 */
	private String onloanNumber = "";
	
	private String docDescription = "";
	
	/**
	 * Both documentDate and lastChangeDate start null here, unlike the construction-time dates in
	 * OnLoanVO, so readers must handle null.
	 */
	private Date documentDate = null;
	
	private String comments = "";
	
	private String lastChangeUser = "";
	
	private Date lastChangeDate = null;
	
	/**
	 * The extension and docFileName are separate fields, and nothing checks that one matches the
	 * end of the other.
	 */
	private String extension = "";
	
	private String docFileName = "";
	
	/**
	 * A primitive long that starts at 0, so an entry whose length was never set looks the same as
	 * an empty one.
	 */
	private long docLength = 0L;

	public Long getIi() {
		return ii;
	}

	public void setIi(Long ii) {
		this.ii = ii;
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

	public String getOnloanNumber() {
		return onloanNumber;
	}

	public void setOnloanNumber(String onloanNumber) {
		this.onloanNumber = onloanNumber;
	}

}
