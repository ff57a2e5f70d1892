/*
 * Holds a user record: password, user name, customer id, full name, contact fields for email, fax,
 * mobile and phone, and type, language and receiver strings. Every field starts as an empty string
 * and goes through plain accessors with no checks or formatting. Identity depends on custID, not
 * userName, because equals and hashCode compare only custID. Two records with different user names
 * but the same custID are equal, and a HashSet keeps only one of them.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent sg client program user; PVFactory copies it to and from SgClientProgramUserVO.
 */
public class SgClientProgramUser extends PO implements Serializable {

    /**
     * Stored and returned exactly as given; this class applies no hashing or transformation to it.
     */
    private String password = "";
    private String userName = "";
    /**
     * This is the identity key. It starts as "", so every instance whose custID was never set
     * equals every other such instance.
     */
    private String custID = "";
    private String fullName = "";
    private String userEmail = "";
    private String fax = "";
    private String mobile = "";
    private String phone = "";
    private String type = "";
    private String language = "";
    private String receiver = "";

    public SgClientProgramUser() {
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

    public String getCustID() {
        return this.custID;
    }

    public void setCustID(String custID) {
        this.custID = custID;
    }

    public String getFullName() {
        return this.fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getUserEmail() {
        return this.userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getFax() {
        return this.fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getReceiver() {
        return this.receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    /**
     * Prints only custID. Password, contact data and the other fields do not appear in the
     * returned string.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("custID", getCustID())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof SgClientProgramUser)) return false;
        SgClientProgramUser castOther = (SgClientProgramUser) other;
        return new EqualsBuilder()
            .append(this.getCustID(), castOther.getCustID())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getCustID())
            .toHashCode();
    }
}
