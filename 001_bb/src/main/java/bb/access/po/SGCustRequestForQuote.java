/*
 * Holds one customer request-for-quote header (contact, currency, status, division and comment
 * fields) together with the set of SGCustRequestForQuoteItem lines that belong to it. Identity
 * rests on crfqNumber alone: equals and hashCode read only that field, while toString prints
 * quoteNumber instead, so two requests that print alike may still be unequal. Every String field
 * starts as the empty string, crfqDate starts null and lastChangeDate starts at construction time.
 * The class computes nothing, so callers keep the header and its items consistent.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent sg cust request for quote; PVFactory copies it to and from SGCustRequestForQuoteVO.
 */
public class SGCustRequestForQuote extends PO implements Serializable {

    private String userEmail = "";
    /**
     * The identity key; since it defaults to "", two requests that have not yet been numbered
     * compare equal to each other.
     */
    private String crfqNumber = "";
    private String custID = "";
    /**
     * Has no initializer, so it stays null until setCrfqDate is called and readers must allow for
     * null.
     */
    private Date crfqDate;
    private String contactName = "";
    private String lastUserName = "";
    private String phone = "";
    private String currency = "";
    private String mobile = "";
    private String status = "";
    private String fax = "";
    /**
     * Items are hashed by their own pk, so each item needs a distinct pk before it is added; two
     * items with equal pks, including two null pks, occupy one entry.
     */
    private Set<SGCustRequestForQuoteItem> items = new HashSet<SGCustRequestForQuoteItem>();
    private String comments = "";
    private String division = "";
    /**
     * Stamped once when the object is built; nothing here refreshes it, so an update path must
     * call setLastChangeDate itself.
     */
    private Date lastChangeDate = new Date();
    private String customerPO = "";
    private String client = "";
    private String quoteNumber = "";

    public SGCustRequestForQuote() {
    }

    public String getUserEmail() {
        return this.userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getCrfqNumber() {
        return this.crfqNumber;
    }

    public void setCrfqNumber(String crfqNumber) {
        this.crfqNumber = crfqNumber;
    }

    public String getCustID() {
        return this.custID;
    }

    public void setCustID(String custID) {
        this.custID = custID;
    }

    public Date getCrfqDate() {
        return this.crfqDate;
    }

    public void setCrfqDate(Date crfqDate) {
        this.crfqDate = crfqDate;
    }

    public String getContactName() {
        return this.contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getLastUserName() {
        return this.lastUserName;
    }

    public void setLastUserName(String lastUserName) {
        this.lastUserName = lastUserName;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFax() {
        return this.fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    /**
     * Returns the stored set itself, so adding or removing elements through it changes this
     * request's items directly.
     */
    public Set<SGCustRequestForQuoteItem> getItems() {
        return this.items;
    }

    /**
     * Replaces the reference outright; passing null makes getItems return null instead of an empty
     * set.
     */
    public void setItems(Set<SGCustRequestForQuoteItem> items) {
        this.items = items;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getDivision() {
        return this.division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getCustomerPO() {
        return this.customerPO;
    }

    public void setCustomerPO(String customerPO) {
        this.customerPO = customerPO;
    }

    public String getClient() {
        return this.client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getQuoteNumber() {
        return this.quoteNumber;
    }

    public void setQuoteNumber(String quoteNumber) {
        this.quoteNumber = quoteNumber;
    }

    /**
     * Prints quoteNumber, not the crfqNumber that equality uses, so log output does not show the
     * identity key.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("quoteNumber", getQuoteNumber())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof SGCustRequestForQuote)) return false;
        SGCustRequestForQuote castOther = (SGCustRequestForQuote) other;
        return new EqualsBuilder()
            .append(this.getCrfqNumber(), castOther.getCrfqNumber())
            .isEquals();
    }

    /**
     * Mirrors equals by hashing crfqNumber alone; changing crfqNumber while the request is held in
     * a hash-based collection leaves it filed under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getCrfqNumber())
            .toHashCode();
    }
}
