/*
 * Describes one document attached to an engineering change request. The numeric ii alone decides
 * equality, hashing and printing. The other fields hold the owning request's number and file
 * metadata such as description, name, extension, length and dates. The class only stores values;
 * assigning ii and keeping engineeringChangeRequestNumber in step with the owning request are left
 * to callers.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class EngineeringChangeRequestDocument extends PO implements Serializable {

    /**
     * Null until assigned. While ii is null, any two documents compare equal and hash alike, so a
     * HashSet keeps only one of them.
     */
    private Long ii;
    private String engineeringChangeRequestNumber = "";
    private String docDescription = "";
    /**
     * documentDate and lastChangeDate have no default and read as null until set.
     */
    private Date documentDate;
    private String comments = "";
    private String lastChangeUser = "";
    private Date lastChangeDate;
    private String extension = "";
    private String docFileName = "";
    /**
     * Primitive long, so it reads 0 when never set and can never hold null.
     */
    private long docLength;

    public EngineeringChangeRequestDocument() {
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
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

    public long getDocLength() {
        return this.docLength;
    }

    public void setDocLength(long docLength) {
        this.docLength = docLength;
    }

    public String toString() {
        return new ToStringBuilder(this).append("ii", getIi()).toString();
    }

    /**
     * Compares only ii through EqualsBuilder, which treats two null values as equal; the
     * instanceof test also accepts subclass instances.
     */
    public boolean equals(Object other) {
        if (!(other instanceof EngineeringChangeRequestDocument)) {
            return false;
        }
        EngineeringChangeRequestDocument castOther = (EngineeringChangeRequestDocument) other;
    return new EqualsBuilder().append(getIi(), castOther.getIi()).isEquals();
    }

    /**
     * Hashes ii alone so that documents equal under equals share a hash code.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getIi()).toHashCode();
    }

    public String getEngineeringChangeRequestNumber() {
        return engineeringChangeRequestNumber;
    }

    public void setEngineeringChangeRequestNumber(String engineeringChangeRequestNumber) {
        this.engineeringChangeRequestNumber = engineeringChangeRequestNumber;
    }
}
