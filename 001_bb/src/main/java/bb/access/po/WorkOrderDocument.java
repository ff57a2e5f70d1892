/*
 * Holds the metadata of a document attached to a work order: the work order number, a description,
 * the document and last-change dates, comments, the last user to change it, and the file name,
 * extension and length. The Long ii identifier is set by neither argument constructor, so it stays
 * null until setIi is called. Unlike WorkOrderBoilerplate, this class does not override equals or
 * hashCode, so it keeps the versions it inherits through PO.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

public class WorkOrderDocument extends PO implements Serializable {

    /** identifier field */
    private Long ii;

    /** persistent field */
    private String woNumber;

    /** persistent field */
    private String docDescription;

    /** persistent field */
    private java.util.Date documentDate;

    /** persistent field */
    private String comments;

    /** persistent field */
    private String lastChangeUser;

    /** persistent field */
    private java.util.Date lastChangeDate;

    /** persistent field */
    private String extension;

    /** persistent field */
    private String docFileName;

    /** persistent field */
    private long docLength;

    /** full constructor */
    public WorkOrderDocument(String woNumber, String docDescription,
    		java.util.Date documentDate, String comments, String lastChangeUser,
    		java.util.Date lastChangeDate, String extension, String docFileName,
    		long docLength) {
        // Every field except ii is assigned here.
        this.woNumber = woNumber;
        this.docDescription = docDescription;
        this.documentDate = documentDate;
        this.comments = comments;
        this.lastChangeUser = lastChangeUser;
        this.lastChangeDate = lastChangeDate;
        this.extension = extension;
        this.docFileName = docFileName;
        this.docLength = docLength;
    }

    /** default constructor */
    public WorkOrderDocument() {
    }

    /** minimal constructor */
    public WorkOrderDocument(String woNumber, String docDescription,
    		String extension, String docFileName, long docLength) {
        // This constructor leaves documentDate, comments, lastChangeUser and lastChangeDate null,
        // as well as ii.
        this.woNumber = woNumber;
        this.docDescription = docDescription;
        this.extension = extension;
        this.docFileName = docFileName;
        this.docLength = docLength;
    }

    /**
     * ii is a boxed Long and can be null, whereas docLength is a primitive long and is 0 after the
     * default constructor.
     */
    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getWoNumber() {
        return this.woNumber;
    }

    public void setWoNumber(String woNumber) {
        this.woNumber = woNumber;
    }

    public String getDocDescription() {
        return this.docDescription;
    }

    public void setDocDescription(String docDescription) {
        this.docDescription = docDescription;
    }

    /**
     * Returns the Date instance held in the field itself, so a caller that changes it changes this
     * record too.
     */
    public java.util.Date getDocumentDate() {
        return this.documentDate;
    }

    public void setDocumentDate(java.util.Date documentDate) {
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

    /**
     * Returns the stored Date instance itself, as getDocumentDate does.
     */
    public java.util.Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(java.util.Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getExtension() {
        return this.extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getDocFileName() {
        return this.docFileName;
    }

    public void setDocFileName(String docFileName) {
        this.docFileName = docFileName;
    }

    /**
     * Returns 0 when the default constructor was used and no length has been set.
     */
    public long getDocLength() {
        return this.docLength;
    }

    public void setDocLength(long docLength) {
        this.docLength = docLength;
    }

}
