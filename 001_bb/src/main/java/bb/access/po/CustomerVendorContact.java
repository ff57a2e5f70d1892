/*
 * Holds one contact record for a customer or vendor: name, phone, fax, mobile, email, title, type,
 * comments and five boolean mail flags. Its identity is carried entirely by the composite key
 * object in pk. Every field is read and written through plain getters and setters with no checks.
 * equals, hashCode and toString all look only at pk, so two contacts with the same key but
 * different details count as the same object.
 */
package bb.access.po;

import bb.common.CustomerVendorContactPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent customer vendor contact; PVFactory copies it to and from CustomerVendorContactVO.
 */
public class CustomerVendorContact extends PO implements Serializable {

    /**
     * String fields start as empty strings rather than null, so a fresh instance returns "" until
     * a setter stores something else; the setters accept null without a check.
     */
    private String name = "";
    /**
     * The only identity field; the constructor leaves it null, and two instances that both have a
     * null pk compare equal and hash alike through the commons-lang builders.
     */
    private CustomerVendorContactPK pk;
    private String comments = "";
    /**
     * The five mail booleans default to false, so a new contact is flagged for no mail until a
     * setter turns one on.
     */
    private boolean statementMail = false;
    private String email = "";
    private boolean gateCardMail = false;
    private String phone = "";
    private String mobile = "";
    private boolean poMail = false;
    private boolean rfqMail = false;
    private boolean accountingMail = false;
    private String type = "";
    private String title = "";
    private String fax = "";

    public CustomerVendorContact() {
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CustomerVendorContactPK getPk() {
        return this.pk;
    }

    public void setPk(CustomerVendorContactPK pk) {
        this.pk = pk;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public boolean isStatementMail() {
        return this.statementMail;
    }

    public void setStatementMail(boolean statementMail) {
        this.statementMail = statementMail;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isGateCardMail() {
        return this.gateCardMail;
    }

    public void setGateCardMail(boolean gateCardMail) {
        this.gateCardMail = gateCardMail;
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

    public boolean isPoMail() {
        return this.poMail;
    }

    public void setPoMail(boolean poMail) {
        this.poMail = poMail;
    }

    public boolean isRfqMail() {
        return this.rfqMail;
    }

    public void setRfqMail(boolean rfqMail) {
        this.rfqMail = rfqMail;
    }

    public boolean isAccountingMail() {
        return this.accountingMail;
    }

    public void setAccountingMail(boolean accountingMail) {
        this.accountingMail = accountingMail;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFax() {
        return this.fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    /**
     * Prints only the key, as the class name and identity hash followed by [pk=...], so contact
     * details such as email or phone never appear in this output.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * instanceof admits subclasses and rejects null; the comparison then rests on pk alone via
     * EqualsBuilder, which treats two null keys as equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof CustomerVendorContact)) return false;
        CustomerVendorContact castOther = (CustomerVendorContact) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Hashes only pk to stay consistent with equals; changing pk after the object is placed in a
     * hash-based set or map leaves it filed under the old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
