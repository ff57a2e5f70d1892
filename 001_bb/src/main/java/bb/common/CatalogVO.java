/*
 * Holds a catalog's ID and description, with identity based on the ID alone: equals, hashCode and
 * toString read only catalogID.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Catalog related information
 */
public class CatalogVO extends VO implements Serializable{

	private String catalogID = "";
	private String description = "";

	/**
	 * @return Returns the catalogID.
	 */
	public String getCatalogID() {
		return catalogID;
	}

	/**
	 * @param catalogID
	 *            The catalogID to set.
	 */
	public void setCatalogID(String catalogID) {
		this.catalogID = catalogID;
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	public String toString() {
		return new ToStringBuilder(this)
				.append("catalogID", getCatalogID()).toString();
	}

	/**
	 * description is not compared, so catalogs with equal IDs but different descriptions are
	 * equal. This matches hashCode, which also uses only catalogID.
	 */
	public boolean equals(Object other) {
		if ((other == null) || !(other instanceof CatalogVO)) {
			return false;
		}
		CatalogVO castOther = (CatalogVO) other;
		return new EqualsBuilder().append(this.getCatalogID(),
				castOther.getCatalogID()).isEquals();
	}

	/**
	 * The hash comes from catalogID, so changing that ID while the object sits in a HashSet or
	 * serves as a HashMap key leaves it in the wrong bucket.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getCatalogID()).toHashCode();
	}

}
