/*
 * Holds a customer type, a vendor type and comments keyed by the Integer ii, with all four fields
 * starting null and setters storing whatever they get. Equality, hash code and toString read only
 * ii, so instances with the same ii are equal whatever their types and comments.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CustomerVendorType extends PO implements Serializable {
    private Integer ii;
    private String customerType = null;
    private String vendorType = null;
    private String comments = null;

    public void setIi(Integer ii) {
        this.ii = ii;
    }

    public Integer getIi() {
        return ii;
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append("ii", getIi())
                .toString();
    }

    /**
     * Two instances whose ii are both null also compare equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof CustomerVendorType)) return false;
        CustomerVendorType castOther = (CustomerVendorType) other;
        return new EqualsBuilder()
                .append(this.getIi(), castOther.getIi())
                .isEquals();
    }

    /**
     * With the builder's seed 17 and factor 37, ii = 5 gives 17*37+5 = 634, and a null ii gives
     * 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.getIi())
                .toHashCode();
    }

    /**
     * @return the customerType
     */
    public String getCustomerType() {
        return customerType;
    }

    /**
     * @param customerType the customerType to set
     */
    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    /**
     * @return the vendorType
     */
    public String getVendorType() {
        return vendorType;
    }

    /**
     * @param vendorType the vendorType to set
     */
    public void setVendorType(String vendorType) {
        this.vendorType = vendorType;
    }

    /**
     * @return the comments
     */
    public String getComments() {
        return comments;
    }

    /**
     * @param comments the comments to set
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

}
