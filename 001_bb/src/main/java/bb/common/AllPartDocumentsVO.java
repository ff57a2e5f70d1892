/*
 * Describes one stored part document: who changed it last and when, whether it is public, its
 * description, comments, length in bytes and extension. Its identity comes entirely from an
 * AllPartDocumentsPK. The ORDER_BY constants are property strings under the doc alias, and the
 * first four reach into the key through doc.pk. equals, hashCode and toString look only at the
 * key, so two instances with the same key but different descriptions or comments compare equal.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AllPartDocumentsVO extends VO implements Serializable
{

	public static final String ORDER_BY_PK = "doc.pk.partNumber";

	public static final String ORDER_BY_LANGUAGE = "doc.pk.language";

	public static final String ORDER_BY_DOCUMENTTYPE = "doc.pk.documentType";

	public static final String ORDER_BY_DOCVERSION = "doc.pk.docVersion";

	public static final String ORDER_BY_COMMENTS = "doc.comments";

	public static final String ORDER_BY_LASTCHANGEUSER = "doc.lastChangeUser";

	public static final String ORDER_BY_DESCRIPTION = "doc.description";

	public static final String ORDER_BY_LASTCHANGEDATE = "doc.lastChangeDate";

	private AllPartDocumentsPK pk;

	/**
	 * Set from BB2TimeFactory.getBB2Time() while the object is being built. The six-argument
	 * constructor then overwrites it with its own argument, null included.
	 */
	private Date lastChangeDate = BB2TimeFactory.getBB2Time();

	private String lastChangeUser = "";

	private boolean publicDoc = false;

	private String description = "";

	private String comments = "";

	/**
	 * documentLengthByte and extension are not constructor parameters, so both constructors leave
	 * them at 0L and an empty string until their setters run.
	 */
	private Long documentLengthByte = 0L;

	private String extension = "";

	public AllPartDocumentsVO(AllPartDocumentsPK pk, Date lastChangeDate, String lastChangeUser, boolean publicDoc,
			String description, String comments)
	{
		this.pk = pk;
		this.lastChangeDate = lastChangeDate;
		this.lastChangeUser = lastChangeUser;
		this.publicDoc = publicDoc;
		this.description = description;
		this.comments = comments;
	}

	/**
	 * Leaves pk null and keeps every other field at its default.
	 */
	public AllPartDocumentsVO()
	{
	}

	public AllPartDocumentsPK getPk()
	{
		return pk;
	}

	public void setPk(AllPartDocumentsPK pk)
	{
		this.pk = pk;
	}

	public Date getLastChangeDate()
	{
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate)
	{
		this.lastChangeDate = lastChangeDate;
	}

	public String getLastChangeUser()
	{
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser)
	{
		this.lastChangeUser = lastChangeUser;
	}

	public boolean isPublicDoc()
	{
		return publicDoc;
	}

	public void setPublicDoc(boolean publicDoc)
	{
		this.publicDoc = publicDoc;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getComments()
	{
		return comments;
	}

	public void setComments(String comments)
	{
		this.comments = comments;
	}

	public String toString()
	{
		// Prints only the key, so two rows with the same key print the same text.
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	public boolean equals(Object other)
	{
		if (!(other instanceof AllPartDocumentsVO))
			return false;
		AllPartDocumentsVO castOther = (AllPartDocumentsVO) other;
		// Compares only pk, so two instances whose pk are both null count as equal.
		return new EqualsBuilder().append(getPk(), castOther.getPk()).isEquals();
	}

	public int hashCode()
	{
		// Hashes only pk, which keeps it consistent with equals; changing pk while the object sits
		// in a hash set changes its hash.
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

	public Long getDocumentLengthByte()
	{
		return documentLengthByte;
	}

	public void setDocumentLengthByte(Long documentLengthByte)
	{
		this.documentLengthByte = documentLengthByte;
	}

	public String getExtension()
	{
		return extension;
	}

	public void setExtension(String extension)
	{
		this.extension = extension;
	}

}
