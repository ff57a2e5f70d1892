/*
 * Holds a customer's request for quote: its header fields plus a set of item VOs. Identity uses
 * crfqNumber and quoteNumber together, but toString prints only quoteNumber, so two unequal
 * requests with the same quote number print alike. Items are kept in a HashSet whose membership
 * follows each item's pk, so lines sharing a key collapse into one.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the sg cust request for quote, copied to and from bb.access.po.SGCustRequestForQuote by PVFactory.
 */
public class SGCustRequestForQuoteVO extends VO implements Serializable {

    private String userEmail = "";
    private String crfqNumber = "";
    private String custID = "";
    /**
     * No initial value, unlike the text fields and lastChangeDate, so it stays null until set.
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
     * A HashSet, so iteration order is not the order items were added. Because
     * SGCustRequestForQuoteItemVO equality uses only its pk, adding a second item with an existing
     * key leaves the first one in place and drops the new one.
     */
    private Set<SGCustRequestForQuoteItemVO> items = new HashSet<SGCustRequestForQuoteItemVO>();
    private String comments = "";
    private String division = "";
    /**
     * Evaluated in the field initializer, so each new instance receives the value from
     * BB2TimeFactory.getBB2Time() at construction time, not at the time of any later save. Callers
     * wanting a later stamp must call setLastChangeDate.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private String customerPO = "";
    private String client = "";
    private String quoteNumber = "";

    public SGCustRequestForQuoteVO() {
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
     * Returns the live set, so callers add or remove items on it directly. Changing an item's pk
     * while it is in the set leaves that item stranded under its old hash.
     */
    public Set<SGCustRequestForQuoteItemVO> getItems() {
        return this.items;
    }

    /**
     * Replaces the reference, so the object keeps whatever set type the caller passes, with that
     * set's ordering and equality rules. Passing null makes getItems return null.
     */
    public void setItems(Set<SGCustRequestForQuoteItemVO> items) {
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
     * Prints only quoteNumber. Requests still unquoted show "" and look alike in logs even when
     * their crfqNumber values differ.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("quoteNumber", getQuoteNumber())
            .toString();
    }

    /**
     * Two requests are equal when both crfqNumber and quoteNumber match null-safely. For example
     * ("Q1", "") and ("Q1", "P9") differ, while contact, status and items are ignored entirely.
     */
    public boolean equals(Object other) {
        if (!(other instanceof SGCustRequestForQuoteVO)) return false;
        SGCustRequestForQuoteVO castOther = (SGCustRequestForQuoteVO) other;
        return new EqualsBuilder()
            .append(this.getCrfqNumber(), castOther.getCrfqNumber())
            .append(this.getQuoteNumber(), castOther.getQuoteNumber())
            .isEquals();
    }

    /**
     * Uses the same two fields as equals, in the same order, so equal requests always hash alike.
     * Assigning a quote number to a request already stored in a hashed collection changes its hash
     * and strands it.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getCrfqNumber())
            .append(getQuoteNumber())
            .toHashCode();
    }
}
