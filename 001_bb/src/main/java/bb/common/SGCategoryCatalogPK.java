/*
 * Holds the four-string composite key of a category catalog record (category, part number, part
 * type and part source) and gives it value semantics for comparison and hash-based collections.
 * Equality, hash code and text form all read the same four fields in the same order through the
 * getters. Two keys are equal only when every field matches, and two nulls count as a match.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Primary Key class for a record in the CategoryCatalog table.
 *
 */
public class SGCategoryCatalogPK implements Serializable {
	private String category;
	private String partNumber;
	private String partType;
	private String partFrom;

	/**
	 * @param category
	 * @param partNumber
	 * @param partType
	 * @param partFrom
	 * @stereotype constructor
	 */
	public SGCategoryCatalogPK(String category, String partNumber, String partType, String partFrom) {
        this.category = category;
		this.partNumber = partNumber;
		this.partType = partType;
		this.partFrom = partFrom;
	}

	/**
	 * Shorthand that defaults partFrom to "INVENTORY". So ("A", "P1", "T") equals the
	 * four-argument key ("A", "P1", "T", "INVENTORY"), but not a key from the no-argument
	 * constructor, whose fields all stay null.
	 */
	public SGCategoryCatalogPK(String category, String partNumber, String partType) {
		this(category, partNumber, partType, "INVENTORY");
	}

	/**
	 * @stereotype constructor
	 */
	public SGCategoryCatalogPK() {

	}

	public String getCategory() {
		return category;
	}

	/**
	 * Keys are mutable: changing any field of a key already stored in a HashMap or HashSet changes
	 * its hash code and leaves that entry unreachable.
	 */
	public void setCategory(String category) {
		this.category = category;
	}

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartType() {
		return partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return new ToStringBuilder(this).append("category", getCategory()).append("partNumber", getPartNumber()).append("partType", getPartType()).append("partFrom", getPartFrom()).toString();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(Object)
	 */
	public boolean equals(Object other) {
		if (this == other) return true;
		if ((other instanceof SGCategoryCatalogPK) == false) return false;
		SGCategoryCatalogPK castOther = (SGCategoryCatalogPK)other;
		return new EqualsBuilder().append(this.getCategory(), castOther.getCategory()).append(this.getPartNumber(), castOther.getPartNumber()).append(this.getPartType(), castOther.getPartType()).append(this.getPartFrom(), castOther.getPartFrom()).isEquals();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getCategory()).append(this.getPartNumber()).append(this.getPartType()).append(this.getPartFrom()).toHashCode();
	}

}
