/*
 * Pairs a vendor category code with its description; the code alone decides equality, hashing and
 * printing, so editing a description never changes which category an object matches.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the vendor categories, copied to and from bb.access.po.VendorCategories by PVFactory.
 */
public class VendorCategoriesVO extends VO implements Serializable {

    private String description = "";
    /**
     * The identifying code; it starts as an empty string, so every newly built object equals every
     * other until this is set.
     */
    private String vendorCategory = "";

    public VendorCategoriesVO() {
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVendorCategory() {
        return this.vendorCategory;
    }

    public void setVendorCategory(String vendorCategory) {
        this.vendorCategory = vendorCategory;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("vendorCategory", getVendorCategory())
            .toString();
    }

    /**
     * instanceof rejects null and other types with false; the codes are then compared with String
     * equals, which is case-sensitive, so "A" and "a" differ.
     */
    public boolean equals(Object other) {
        if (!(other instanceof VendorCategoriesVO)) return false;
        VendorCategoriesVO castOther = (VendorCategoriesVO) other;
        return new EqualsBuilder()
            .append(this.getVendorCategory(), castOther.getVendorCategory())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getVendorCategory())
            .toHashCode();
    }
}
