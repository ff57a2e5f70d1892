/*
 * Describes one document attached to a disassemble work order: its order number, description,
 * dates, audit fields, file name, extension and length. The three constructors take a full set of
 * values, no values, or just the file-related values. None of them assigns ii, which stays null
 * until setIi is called.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class DisassembleWorkOrderDocumentVO extends VO implements Serializable {
	
	private Long ii;
	private String dwoNumber;
	private String docDescription;     
    private Date documentDate;
    private String comments;     
    private String lastChangeUser;     
    private Date lastChangeDate; 
	private String extension;
	
	/**
	 * Document File Name.
	 */
	private String docFileName;	
	/**
	 * This is a primitive long, so the no-argument constructor leaves it at 0 rather than null.
	 */
	private long   docLength;

	/**
	* Constructor. 
	*/
	public DisassembleWorkOrderDocumentVO(String dwoNumber, String docDescription, Date documentDate,
			String comments, String lastChangeUser, Date lastChangeDate,
			String extension, String docFileName, long docLength) {
		// Every field except ii is taken from the arguments, in the same order as the parameter
		// list.
		super();

		this.dwoNumber = dwoNumber;
		this.docDescription = docDescription;
		this.documentDate = documentDate;
		this.comments = comments;
		this.lastChangeUser = lastChangeUser;
		this.lastChangeDate = lastChangeDate;
		this.extension = extension;
		this.docFileName = docFileName;
		this.docLength = docLength;
	}
	
	/**
	 * Default constructor 
	 */
	public DisassembleWorkOrderDocumentVO() {
		// Every reference field is left null and docLength at 0.
		super();
	}
	
	/**
	* Constructor without document date, comments, last change user and last change date 
	*/
	public DisassembleWorkOrderDocumentVO(String dwoNumber,
			String docDescription, String extension, String docFileName,
			long docLength) {
		// documentDate, comments, lastChangeUser and lastChangeDate stay null here, so callers
		// using this form must set them afterwards if they need them.
		super();
		this.dwoNumber = dwoNumber;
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
	
	public String getDwoNumber() {
		return dwoNumber;
	}
	
	public void setDwoNumber(String dwoNumber) {
		this.dwoNumber = dwoNumber;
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
    
    /**
     * The length is returned exactly as passed to a constructor or setDocLength; nothing here
     * checks it against the file itself.
     */
    public long getDocLength() {
        return docLength;
    }
    
    public void setDocLength(long docLength) {
        this.docLength = docLength;
    }
}
