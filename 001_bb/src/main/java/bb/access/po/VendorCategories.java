/*
 * Holds a vendor category code and its description. Identity rests only on the code: equals,
 * hashCode and toString all use vendorCategory. For example, ("A1", "Parts") and ("A1", "Tools")
 * are equal and collapse to one entry in a HashSet.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This class represents the basic "vendorCategories" properties.
 * 
 */
public class VendorCategories extends PO implements Serializable{

    private String vendorCategory = "";
    private String description = "";

    /**
     * Constructor for VendorCategories.
     */
    public VendorCategories(String vendorCategory,String description) {
    	// Stores both arguments without checks, so a null code is accepted.
    	this.vendorCategory = vendorCategory;
    	this.description = description;
    }

    /**
     * Default Constructor for VendorCategories.
     */
    public VendorCategories() {
    }

    /**
     * The description keeps its "" default.
     */
    public VendorCategories(String vendorCategory) {
    	this.vendorCategory = vendorCategory;
    }
    /**
     * @return the contents of the Description property.
     */
    public String getDescription() {  
    	return this.description;
    }


    public String getVendorCategory() {
    	return vendorCategory;
    }
    
    public void setVendorCategory(String vendorCategory) {
    	this.vendorCategory = vendorCategory;
    }

    /**
     * Set the Description property to the given value
     *
     * @param newDescription
     */
    public void setDescription(String newDescription) {
        description = newDescription;
    }

	public String toString() {
		return new ToStringBuilder(this).append("VendorCategory",getVendorCategory()).toString();
	}

	/**
	 * Fails for null or for a non-VendorCategories argument. Two instances whose codes are both
	 * null count as equal, because EqualsBuilder treats two nulls as a match.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof VendorCategories) ) return false;
		VendorCategories castOther = (VendorCategories) other;
		return new EqualsBuilder().append(this.getVendorCategory(),castOther.getVendorCategory()).isEquals();
	}

	/**
	 * Hashes the same single field that equals compares, so equal objects get equal hashes.
	 * Changing vendorCategory while the object is in a hashed collection makes later lookups miss
	 * it.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
		  .append(getVendorCategory())
		  .toHashCode();
	}

}
