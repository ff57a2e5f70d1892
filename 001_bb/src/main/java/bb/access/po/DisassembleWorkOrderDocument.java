/*
 * Describes one file attached to a record numbered by dwoNumber: its description, date, comments,
 * last change user and date, extension, file name and length. Two constructors fill either five
 * fields or every field except ii, and setters cover the rest. Unlike DesignControlDocument, it
 * declares no field defaults and does not override equals, hashCode or toString, so those come
 * from PO or Object.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

/**
 * All reference fields start null and docLength starts at 0, because nothing is initialized at
 * declaration.
 */
public class DisassembleWorkOrderDocument extends PO implements Serializable {
    
	/* 自动编号 */
	private Long ii;
	/* 拆餅單號 */
	private String dwoNumber;
	/* 文件描述 */
    private String docDescription;
    /* 日期-日期 */
    private Date documentDate;
    /* 备注 */
    private String comments;
    /* 最后修改用户 */
    private String lastChangeUser;
    /* 最后修改日期-日期 */
    private Date lastChangeDate;
    /* 扩展名 */
    private String extension;
    /* 文件名称 */ 
    private String docFileName;
    /* 文件长度 */
    private long docLength;

    // Constructors

    /** default constructor */
    public DisassembleWorkOrderDocument() {
    }

    /** minimal constructor */
    public DisassembleWorkOrderDocument(String dwoNumber, String docDescription, String extension,
                	String docFileName, long docLength) {
    	// DocumentDate, comments, lastChangeUser and lastChangeDate stay null after this
    	// constructor.
    	this.dwoNumber = dwoNumber;
    	this.docDescription = docDescription;
    	this.extension = extension;
    	this.docFileName = docFileName;
    	this.docLength = docLength;
    }

    /** full constructor */
    public DisassembleWorkOrderDocument(String dwoNumber, String docDescription, Date documentDate,
    		        String comments, String lastChangeUser, Date lastChangeDate, 
    		        String extension, String docFileName, long docLength) {
    	// Sets every field but ii, which only setIi assigns.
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

    // Property accessors

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getDwoNumber() {
        return this.dwoNumber;
    }

    public void setDwoNumber(String dwoNumber) {
        this.dwoNumber = dwoNumber;
    }

    
    public String getDocDescription() {
        return this.docDescription;
    }

    public void setDocDescription(String docDescription) {
        this.docDescription = docDescription;
    }

    public Date getDocumentDate() {
        return this.documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        this.documentDate = documentDate;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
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
		// DocLength is a primitive long, so an unset length reads as 0 rather than null.
		return this.docLength;
	}

	public void setDocLength(long docLength) {
		this.docLength = docLength;
	}
}
