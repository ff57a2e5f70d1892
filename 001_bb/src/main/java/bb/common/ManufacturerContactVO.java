/*
 * Holds one contact person of a manufacturer, with name, title, comments, phone, mobile, fax and
 * email, keyed by a CustomerVendorContactPK. It compares, hashes and prints by that key alone.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the manufacturer contact, copied to and from bb.access.po.ManufacturerContact by PVFactory.
 */
public class ManufacturerContactVO extends VO implements Serializable {

    /**
     * Starts null and is the only field that equals and hashCode read. Contacts without a key are
     * therefore all equal, and adding two of them to a ManufacturerAddressVO contacts HashSet
     * keeps just the first.
     */
    private CustomerVendorContactPK pk;
    /**
     * The text fields start as empty strings, not null, and are stored as given, with no format
     * check on phone, fax or email.
     */
    private String name = "";
    private String comments = "";
    private String title = "";
    private String phone = "";
    private String mobile = "";
    private String fax = "";
    private String email = "";

    public ManufacturerContactVO() {
    }

    public CustomerVendorContactPK getPk() {
        return this.pk;
    }

    public void setPk(CustomerVendorContactPK pk) {
        this.pk = pk;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFax() {
        return this.fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Defers to CustomerVendorContactPK.equals for the key, so what counts as the same contact
     * follows that class. Contacts with equal keys are equal even when their names or numbers
     * differ.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ManufacturerContactVO)) return false;
        ManufacturerContactVO castOther = (ManufacturerContactVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Tied to pk just as equals is. Changing pk while the contact is in a HashSet leaves it under
     * its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
