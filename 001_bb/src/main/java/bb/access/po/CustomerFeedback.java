/*
 * Holds one customer feedback record as a plain bean. It carries a feedback number, links to an
 * incident, customer, ship-to and original invoice, sales, work and purchase orders, contact and
 * change dates, a status, comments, part details, an address object and a set of feedback items.
 * Every field is private, with a getter and setter that do no checks. Identity rests on the
 * feedback number alone: equals, hashCode and toString read it and nothing else.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CustomerFeedback extends PO implements Serializable {
    /**
     * Has no initializer, so a new instance starts with a null number while most text fields start
     * empty. Because equals and hashCode read only this value, set it before the object enters a
     * hash-based collection, and don't change it while the object is there.
     */
    private String feedbackNumber;                  //feedBackNumber
    private String customerServiceIncidentNumber = "";
    private String customerId = "";
    private String shipToId = "";
    private String email = "";
    private String originalInvoiceNumber = "";
    private String originalSalesOrderNumber = "";
    private String originalWorkOrderNumber = "";
    private String purchaseOrderNumber = "";
    private String reportedBy = "";
    private Date invoiceDate = null;
    /**
     * Stamped with the construction time, as is lastChangeDate below; invoiceDate instead stays
     * null until set.
     */
    private Date contactDate = new Date();
    private String lastChangeUser = "";
    private Date lastChangeDate = new Date();
    /**
     * New feedback starts as OPEN; the setter takes any string, so no status order is enforced.
     */
    private String status = "OPEN";
    private String comments = "";
    private Integer version = new Integer(0);
    /**
     * Starts as an empty raw HashSet, so a new instance can take items without a null check.
     */
    private Set feedbackItems = new HashSet();
    
    private CustomerVendorAddressInfo customerAddressInfo;
    
    private String partNumber = "";
    private String partType = "";
    private String partFrom = "INVENTORY";
    private String partDescription = "";
    
    public String getFeedbackNumber() {
        return feedbackNumber;
    }
    
    public void setFeedbackNumber(String feedBackNumber) {
        this.feedbackNumber = feedBackNumber;
    }
    
    public String getCustomerServiceIncidentNumber() {
        return customerServiceIncidentNumber;
    }
    
    public void setCustomerServiceIncidentNumber(String customerServiceIncidentNumber) {
        this.customerServiceIncidentNumber = customerServiceIncidentNumber;
    }
    
    public String getCustomerId() {
        return customerId;
    }
    
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
    
    public String getShipToId() {
        return shipToId;
    }
    
    public void setShipToId(String shipToId) {
        this.shipToId = shipToId;
    }
    
    public String getEmail() {
        return email;
    }
    
    public void setEmail(String email) {
        this.email = email;
    }
    
    public String getOriginalInvoiceNumber() {
        return originalInvoiceNumber;
    }
    
    public void setOriginalInvoiceNumber(String originalInvoiceNumber) {
        this.originalInvoiceNumber = originalInvoiceNumber;
    }
    
    public String getOriginalSalesOrderNumber() {
        return originalSalesOrderNumber;
    }
    
    public void setOriginalSalesOrderNumber(String originalSalesOrderNumber) {
        this.originalSalesOrderNumber = originalSalesOrderNumber;
    }
    
    public String getOriginalWorkOrderNumber() {
        return originalWorkOrderNumber;
    }
    
    public void setOriginalWorkOrderNumber(String originalWorkOrderNumber) {
        this.originalWorkOrderNumber = originalWorkOrderNumber;
    }
    
    public String getPurchaseOrderNumber() {
        return purchaseOrderNumber;
    }
    
    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
    }
    
    public String getReportedBy() {
        return reportedBy;
    }
    
    public void setReportedBy(String reportedBy) {
        this.reportedBy = reportedBy;
    }
    
    public Date getInvoiceDate() {
        return invoiceDate;
    }
    
    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }
    
    /**
     * Returns the stored Date itself, so mutating the result changes this record; the other Date
     * getters behave the same way.
     */
    public Date getContactDate() {
        return contactDate;
    }
    
    public void setContactDate(Date contactDate) {
        this.contactDate = contactDate;
    }
    
    public String getLastChangeUser() {
        return lastChangeUser;
    }
    
    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }
    
    public Date getLastChangeDate() {
        return lastChangeDate;
    }
    
    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }
    
    public String getStatus() {
        return status;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public String getComments() {
        return comments;
    }
    
    public void setComments(String comments) {
        this.comments = comments;
    }
    
    
    public Integer getVersion() {
        return this.version;
    }
    
    /**
     * Hands out the live set, not a copy, so items added through it belong to this feedback
     * directly.
     */
    public Set getFeedbackItems() {
        return feedbackItems;
    }

    public CustomerVendorAddressInfo getCustomerAddressInfo() {
        return customerAddressInfo;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Replaces the whole set, null included, so the empty default is lost.
     */
    public void setFeedbackItems(Set feedbackItems) {
        this.feedbackItems = feedbackItems;
    }

    public void setCustomerAddressInfo(
            CustomerVendorAddressInfo customerAddressInfo) {
        this.customerAddressInfo = customerAddressInfo;
    }

    /**
     * Prints only the number, labelled feedBackNumber, after the class name and identity hash.
     */
    public String toString() {
        return new ToStringBuilder(this)
        .append("feedBackNumber", getFeedbackNumber())
        .toString();
    }
    
    /**
     * Null or any other type gives false. Otherwise only the feedback numbers are compared, so two
     * instances with the same number are equal whatever their other fields, and so are two whose
     * numbers are both null.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof CustomerFeedback) ) return false;
        CustomerFeedback castOther = (CustomerFeedback) other;
        return new EqualsBuilder()
        .append(this.getFeedbackNumber(), castOther.getFeedbackNumber())
        .isEquals();
    }
    
    /**
     * Built from the number alone to match equals. The builder starts at 17 and multiplies by 37
     * before adding the value's hash, so "A" (hash 65) gives 17*37+65 = 694, and null gives 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
        .append(this.getFeedbackNumber())
        .toHashCode();
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartDescription() {
        return partDescription;
    }

    public void setPartDescription(String partDescription) {
        this.partDescription = partDescription;
    }

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }
}
