/*
 * Carries the metadata of one stored tool document: its composite key, when and by whom it was
 * last changed, a public flag, description, comments, size in bytes and file extension. Identity
 * comes only from the ToolDocumentPK, so equals and hashCode hand off to that key's own equals and
 * hashCode over part number, type, language and version. The ORDER_BY constants are sort
 * expressions on the alias doc; the key-based ones reach into pk sub-properties.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ToolDocumentVO
				extends VO
				implements Serializable {

	/**
	 * Despite its name, this orders only by the part number part of the key, not by all four
	 * parts.
	 */
	public final static String ORDER_BY_PK = "doc.pk.partNumber";
	public final static String ORDER_BY_LANGUAGE = "doc.pk.language";
	public final static String ORDER_BY_DOCUMENTTYPE = "doc.pk.documentType";
	public final static String ORDER_BY_DOCVERSION = "doc.pk.docVersion";
	public final static String ORDER_BY_COMMENTS = "doc.comments";
	public final static String ORDER_BY_LASTCHANGEUSER = "doc.lastChangeUser";
	public final static String ORDER_BY_DESCRIPTION = "doc.description";
	public final static String ORDER_BY_LASTCHANGEDATE = "doc.lastChangeDate";

    //~ Instance fields --------------------------------------------------------

    private ToolDocumentPK pk;
    /**
     * The change date defaults to the moment the object is constructed, not to null.
     */
    private Date lastChangeDate = new Date();

	private String lastChangeUser = "";

    /**
     * Documents are not public unless setPublicDoc(true) is called.
     */
    private boolean publicDoc = false;
    private String description = "";
    private String comments = "";
    
    /**
     * The byte length starts at 0L; being a Long, it can also be set to null through the setter.
     */
    private Long documentLengthByte = 0L;
    private String extension = "";
    

    //~ Methods ----------------------------------------------------------------

    public ToolDocumentPK getPk() {
		return pk;
	}

	public void setPk(ToolDocumentPK pk) {
		this.pk = pk;
	}

	    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getLastChangeUser() {
        return lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public boolean isPublicDoc() {
        return publicDoc;
    }

    public void setPublicDoc(boolean publicDoc) {
        this.publicDoc = publicDoc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(final Object other) {
        if (!(other instanceof ToolDocumentVO)) {
            return false;
        }

        ToolDocumentVO castOther = (ToolDocumentVO) other;

        // Equality is decided by ToolDocumentPK.equals, so two documents are equal when all four
        // key parts match; two documents whose pk is still null also compare equal.
        return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
    }

    public int hashCode() {
        // Uses the key's hashCode, matching the key-only equality above.
        return new HashCodeBuilder()
            .append(getPk()).toHashCode();
    }


	public Long getDocumentLengthByte()
	{
		return documentLengthByte;
	}

	public void setDocumentLengthByte(Long value)
	{
		documentLengthByte = value;
	}
 
	public String getExtension()
	{
		return extension;
	}

	public void setExtension(String string)
	{
		extension = string;
	}


}
