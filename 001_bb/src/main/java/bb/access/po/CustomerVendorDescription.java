/*
 * Carries the name, status and postal address fields of a customer or vendor under a composite key
 * held in pk. The accessors copy values in and out without validation. Equality, hashing and the
 * string form are driven by pk alone.
 */
package bb.access.po;

import bb.common.CustomerVendorDescriptionPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent customer vendor description; PVFactory copies it to and from CustomerVendorDescriptionVO.
 */
public class CustomerVendorDescription extends PO implements Serializable {

    /**
     * The only identity field; it is null until setPk is called, and instances with null keys are
     * equal to each other.
     */
    private CustomerVendorDescriptionPK pk;
    /**
     * Descriptive and address strings default to "", so a new instance returns null from these
     * getters only if null is set explicitly.
     */
    private String name = "";
    private String status = "";
    private String state = "";
    private String country = "";
    private String city = "";
    private String addressTwo = "";
    private String addressOne = "";
    private String zip = "";

    public CustomerVendorDescription() {
    }

    public CustomerVendorDescriptionPK getPk() {
        return this.pk;
    }

    public void setPk(CustomerVendorDescriptionPK pk) {
        this.pk = pk;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddressTwo() {
        return this.addressTwo;
    }

    public void setAddressTwo(String addressTwo) {
        this.addressTwo = addressTwo;
    }

    public String getAddressOne() {
        return this.addressOne;
    }

    public void setAddressOne(String addressOne) {
        this.addressOne = addressOne;
    }

    public String getZip() {
        return this.zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * Shows just the key, which keeps address details out of the output.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Equality rests on pk only; because of instanceof, a subclass instance with the same key also
     * matches.
     */
    public boolean equals(Object other) {
        if (!(other instanceof CustomerVendorDescription)) return false;
        CustomerVendorDescription castOther = (CustomerVendorDescription) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Paired with equals on pk; reset pk only while the instance is outside hashed collections.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
