/*
 * Identifies one part document by four strings (part number, document type, language and
 * docVersion) and gives value equality over all four, so an instance can act as a key in hashed
 * collections.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AllPartDocumentsPK implements Serializable
{
	private String partNumber;
	private String documentType;
	private String language;
	private String docVersion;

	/**
	 * Takes the four parts in the same order as the fields. The no-argument form leaves all four
	 * null.
	 */
	public AllPartDocumentsPK(String partNumber, String documentType, String language, String docVersion)
	{
		this.partNumber = partNumber;
		this.documentType = documentType;
		this.language = language;
		this.docVersion = docVersion;
	}

	public AllPartDocumentsPK()
	{
	}

	public String getPartNumber()
	{
		return partNumber;
	}

	public void setPartNumber(String partNumber)
	{
		this.partNumber = partNumber;
	}

	public String getDocumentType()
	{
		return documentType;
	}

	public void setDocumentType(String documentType)
	{
		this.documentType = documentType;
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	public String getDocVersion()
	{
		return docVersion;
	}

	public void setDocVersion(String docVersion)
	{
		this.docVersion = docVersion;
	}

	public String toString()
	{
		return new ToStringBuilder(this).append("partNumber", getPartNumber()).append("documentType",
				getDocumentType()).append("language", getLanguage()).append("docVersion", getDocVersion()).toString();
	}

	public boolean equals(Object other)
	{
		// A null argument also fails this check because null is not an instance of any type, while
		// an instance of a subclass can still pass it.
		if (!(other instanceof AllPartDocumentsPK))
			return false;
		AllPartDocumentsPK castOther = (AllPartDocumentsPK) other;
		// All four parts must match, and EqualsBuilder treats two nulls in the same slot as equal,
		// so two keys built with the no-argument constructor are equal.
		return new EqualsBuilder().append(getPartNumber(), castOther.getPartNumber()).append(getDocumentType(),
				castOther.getDocumentType()).append(getLanguage(), castOther.getLanguage()).append(getDocVersion(),
				castOther.getDocVersion()).isEquals();
	}

	public int hashCode()
	{
		// Appends the same four values in the same order as equals, so equal keys give equal hash
		// codes. Changing any part after the key is placed in a hash set or map changes its hash.
		return new HashCodeBuilder().append(getPartNumber()).append(getDocumentType()).append(getLanguage()).append(
				getDocVersion()).toHashCode();
	}

}
