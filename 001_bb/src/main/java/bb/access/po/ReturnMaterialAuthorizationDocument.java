/*
 * Holds one document attached to a return material authorization as a mutable bean, with its
 * rmaNumber, description, date, comments, name, extension and length, plus who changed it last and
 * when. equals, hashCode and toString read only getIi(), so every other property can change
 * without affecting how instances compare or hash.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent return material authorization document; PVFactory copies it to and from ReturnMaterialAuthorizationDocumentVO.
 */
public class ReturnMaterialAuthorizationDocument extends PO implements Serializable {

    /**
     * Identity key, null on a new instance until setIi is called; two instances whose ii are both
     * null compare equal, because EqualsBuilder treats two nulls as equal.
     */
    private Long ii;
    private String rmaNumber;
    private String documentDescription = "";
    /**
     * Defaults to the moment of construction, as does lastChangeDate; the getter returns this same
     * Date object, so mutating the result changes the entity.
     */
    private Date documentDate = new Date();
    private String comments = "";
    private String lastUser = "";
    private String extension = "";
    private Date lastChangeDate = new Date();
    private long docLength = 0;
    private String docName = "";

    public ReturnMaterialAuthorizationDocument() {
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getRmaNumber() {
        return this.rmaNumber;
    }

    public void setRmaNumber(String rmaNumber) {
        this.rmaNumber = rmaNumber;
    }

    public String getDocumentDescription() {
        return this.documentDescription;
    }

    public void setDocumentDescription(String documentDescription) {
        this.documentDescription = documentDescription;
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

    public String getLastUser() {
        return this.lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public String getExtension() {
        return this.extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public long getDocLength() {
        return this.docLength;
    }

    public void setDocLength(long docLength) {
        this.docLength = docLength;
    }

    public String getDocName() {
        return this.docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * null or any object that is not this type gives false; through instanceof a subclass instance
     * with an equal ii also matches.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ReturnMaterialAuthorizationDocument)) return false;
        ReturnMaterialAuthorizationDocument castOther = (ReturnMaterialAuthorizationDocument) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * Hashes only ii to stay consistent with equals: with HashCodeBuilder's seed 17 and multiplier
     * 37, ii of 5 gives 17 * 37 + 5 = 634. Since the hash changes when ii is set, set ii before
     * the object enters a hash-based collection.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
