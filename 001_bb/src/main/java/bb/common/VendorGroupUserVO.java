/*
 * Describes a login that belongs to a vendor group, with its email, full name, password, user name
 * and vendor id. The vendor id is the only field read by equals, hashCode and toString.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the vendor group user, copied to and from bb.access.po.VendorGroupUser by PVFactory.
 */
public class VendorGroupUserVO extends VO implements Serializable {

    private String userEmail = "";
    private String fullName = "";
    private String password = "";
    private String userName = "";
    /**
     * The identity field: two users with different user names but one vendorId compare equal and
     * hash alike, so a HashSet of these objects keeps only one of them.
     */
    private String vendorId = "";

    public VendorGroupUserVO() {
    }

    public String getUserEmail() {
        return this.userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getFullName() {
        return this.fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVendorId() {
        return this.vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * Prints only the vendor id, so the other fields, the password among them, never appear in the
     * returned text.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("vendorId", getVendorId())
            .toString();
    }

    /**
     * After the instanceof check, a plain String comparison of vendorId; userName, email and
     * fullName play no part.
     */
    public boolean equals(Object other) {
        if (!(other instanceof VendorGroupUserVO)) return false;
        VendorGroupUserVO castOther = (VendorGroupUserVO) other;
        return new EqualsBuilder()
            .append(this.getVendorId(), castOther.getVendorId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getVendorId())
            .toHashCode();
    }
}
