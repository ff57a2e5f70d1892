/*
 * Forms a four-part composite key for a tool document: part number, document type, language and
 * version, all plain strings. Equality and the hash both use all four parts in the same order, so
 * two keys match only when every part matches, and the key works correctly in hash-based
 * collections. A null part matches only another null in the same position.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Composite primary key of a tool document.
 */
public class ToolDocumentPK implements Serializable {

	private String partNumber;
	private String documentType;
	private String language;
	private String docVersion;
   
	/**
	 * The no-argument constructor leaves all four parts null; callers fill them through the
	 * setters.
	 */
	public ToolDocumentPK(){} 
   
	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getDocVersion() {
		return docVersion;
	}

	public void setDocVersion(String docVersion) {
		this.docVersion = docVersion;
	}

    public java.lang.String toString() {
        return new ToStringBuilder(this)
            .append("partNumber", getPartNumber())
            .append("documentType", getDocumentType())
            .append("language", getLanguage())
            .append("docVersion", getDocVersion()).toString();
    }

    /**
     * @param other the other object
     *
     * @return boolean true if this equals passed object
     */
    public boolean equals(final Object other) {
        // The instanceof test returns false for null and for any object that is not a
        // ToolDocumentPK.
        if (!(other instanceof ToolDocumentPK)) {
            return false;
        }

        ToolDocumentPK castOther = (ToolDocumentPK) other;

        // Each of the four parts must be equal; the comparison stops counting as equal at the
        // first part that differs.
        return new EqualsBuilder()
            .append(this.getPartNumber(), castOther.getPartNumber())
            .append(this.getDocumentType(), castOther.getDocumentType())
            .append(this.getLanguage(), castOther.getLanguage())
            .append(this.getDocVersion(), castOther.getDocVersion()).isEquals();
    }

    public int hashCode() {
        // Combines the same four parts that equals compares, so equal keys hash alike; mutating a
        // part after the key is stored in a hash collection makes it unreachable there.
        return new HashCodeBuilder()
            .append(getPartNumber())
            .append(getDocumentType())
            .append(getLanguage())
            .append(getDocVersion()).toHashCode();
    }

}
