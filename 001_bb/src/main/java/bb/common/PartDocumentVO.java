/*
 * Describes one document attached to a part: comments, description, byte length, extension, a
 * public flag, and who last changed it and when. Identity comes only from pk, which equals,
 * hashCode and toString use, so replacing the description or length keeps the object equal to its
 * earlier state. The audit fields start with an empty user and a date taken at construction, so
 * setting only the user leaves that construction time in place.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the part document, copied to and from bb.access.po.PartDocument by PVFactory.
 */
public class PartDocumentVO extends VO implements Serializable {

    private PartDocumentPK pk;
    private String comments = "";
    private String description = "";
    /**
     * A boxed Long that starts null, so an unknown size is distinguishable from a document of 0
     * bytes.
     */
    private Long documentLengthByte;
    /**
     * A primitive boolean defaulting to false. Its getter uses the is-prefix, so the bean property
     * is named publicDoc.
     */
    private boolean publicDoc = false;
    private String lastChangeUser = "";
    /**
     * Evaluated once per instance when it is constructed, not once for the class.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private String extension = "";

    public PartDocumentVO() {
    }

    public PartDocumentPK getPk() {
        return this.pk;
    }

    public void setPk(PartDocumentPK pk) {
        this.pk = pk;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getDocumentLengthByte() {
        return this.documentLengthByte;
    }

    public void setDocumentLengthByte(Long documentLengthByte) {
        this.documentLengthByte = documentLengthByte;
    }

    public boolean isPublicDoc() {
        return this.publicDoc;
    }

    public void setPublicDoc(boolean publicDoc) {
        this.publicDoc = publicDoc;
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

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        // A null or non-PartDocumentVO argument gives false; two documents whose pk is null are
        // equal.
        if (!(other instanceof PartDocumentVO)) return false;
        PartDocumentVO castOther = (PartDocumentVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
