/*
 * Holds metadata of one document attached to a tool, keyed by a ToolDocumentPK: a public flag,
 * description, comments, byte length, file extension and last-change user and time. No document
 * content is held here, only its size. Accessors store and return fields as they are, and equals,
 * hashCode and toString read only pk.
 */
package bb.access.po;

import bb.common.ToolDocumentPK;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent tool document; PVFactory copies it to and from ToolDocumentVO.
 */
public class ToolDocument extends PO implements Serializable {

    /**
     * pk starts null; instances with null keys all compare equal and hash to 629.
     */
    private ToolDocumentPK pk;
    /**
     * Set to the construction time; it does not move forward unless setLastChangeDate is called.
     */
    private Date lastChangeDate = new Date();
    private String lastChangeUser = "";
    /**
     * publicDoc starts false, so a new document is not marked public until setPublicDoc(true) is
     * called.
     */
    private boolean publicDoc = false;
    private String description = "";
    private String comments = "";
    /**
     * A boxed Long starting at 0L rather than null, so unboxing the getter's result on a fresh
     * object does not throw; a call to setDocumentLengthByte(null) would change that.
     */
    private Long documentLengthByte = 0L;
    private String extension = "";

    public ToolDocument() {
    }

    public ToolDocumentPK getPk() {
        return this.pk;
    }

    public void setPk(ToolDocumentPK pk) {
        this.pk = pk;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public boolean isPublicDoc() {
        return this.publicDoc;
    }

    public void setPublicDoc(boolean publicDoc) {
        this.publicDoc = publicDoc;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public Long getDocumentLengthByte() {
        return this.documentLengthByte;
    }

    public void setDocumentLengthByte(Long documentLengthByte) {
        this.documentLengthByte = documentLengthByte;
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

    /**
     * Description, length and dates are not compared, so two records under one key are equal
     * whatever else differs.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ToolDocument)) return false;
        ToolDocument castOther = (ToolDocument) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * pk alone feeds the hash, in step with equals.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
