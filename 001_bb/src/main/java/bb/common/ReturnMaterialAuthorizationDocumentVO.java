/*
 * Holds the data for one document attached to a return material authorization. It is a bean of
 * private fields, each with a plain getter and setter, and it has no logic of its own. Most string
 * fields start as empty strings and both dates start at the moment of construction, so a new
 * instance can be read before any setter is called.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class ReturnMaterialAuthorizationDocumentVO extends VO implements Serializable {
	
    private Long ii;
    /**
     * Starts as null, unlike the other string fields, so callers must set it before reading it as
     * text.
     */
    private String rmaNumber;
    private String documentDescription = "";
    /**
     * Set to the time the object is built, not the time the document is saved. The getter returns
     * this same mutable Date, so changing the returned value changes this object.
     */
    private Date documentDate = new Date();;
    private String comments = "";
    private String lastUser = "";
    private String extension = "";
    /**
     * Also stamped at construction and never refreshed here; the owner of the object must call the
     * setter after each change.
     */
    private Date lastChangeDate = new Date();
    /**
     * Stays zero until a caller sets it; nothing in this class ties it to the length of any
     * content.
     */
    private long docLength = 0;
    private String docName = "";

    public Long getIi() {
        return ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getRmaNumber() {
        return rmaNumber;
    }

    public void setRmaNumber(String rmaNumber) {
        this.rmaNumber = rmaNumber;
    }

    public String getDocumentDescription() {
        return documentDescription;
    }

    public void setDocumentDescription(String documentDescription) {
        this.documentDescription = documentDescription;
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

    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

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
}
