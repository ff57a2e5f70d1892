/*
 * Holds one customer feedback record: identifying numbers, contact details, dates, a status,
 * comments, a version number, a set of items, an address object and part details. Fields start at
 * defaults, mostly empty strings, so most getters return non-null values until a setter passes
 * null. Identity rests only on the feedback number: equals, hashCode and toString all read just
 * that field, which starts null.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CustomerFeedbackVO extends VO implements Serializable {

	/**
	 * Each constant's value is exactly the name of one field of this class, from feedbackNumber
	 * down to originalSalesOrderNumber; renaming a field without its constant breaks that match.
	 */
	public static final String ORDER_BY_FEEDBACKNUMBER = "feedbackNumber";
	public static final String ORDER_BY_CUSTOMERSERVICEINCIDENTNUMBER = "customerServiceIncidentNumber";
	public static final String ORDER_BY_CUSTOMERID = "customerId";
	public static final String ORDER_BY_SHIPTOID = "shipToId";
	public static final String ORDER_BY_EMAIL = "email";
	public static final String ORDER_BY_ORIGINALINVOICENUMBER = "originalInvoiceNumber";
	public static final String ORDER_BY_ORIGINALWORKORDERNUMBER = "originalWorkOrderNumber";
	public static final String ORDER_BY_PURCHASEORDERNUMBER = "purchaseOrderNumber";
	public static final String ORDER_BY_REPORTEDBY = "reportedBy";
	public static final String ORDER_BY_INVOICEDATE = "invoiceDate";
	public static final String ORDER_BY_CONTACTDATE = "contactDate";
	public static final String ORDER_BY_STATUS = "status";
	public static final String ORDER_BY_ORIGINALSALESORDERNUMBER = "originalSalesOrderNumber";

	/**
	 * Left null, unlike the other strings; because EqualsBuilder treats two nulls as equal, any
	 * two instances whose number is still unset compare equal and share a hash code, so a HashSet
	 * keeps only one of them.
	 */
	private String feedbackNumber;
	private String customerServiceIncidentNumber = "";
	private String customerId = "";
	private String shipToId = "";
	private String email = "";
	private String originalInvoiceNumber = "";
	private String originalSalesOrderNumber = "";
	private String originalWorkOrderNumber = "";
	private String purchaseOrderNumber = "";
	private String reportedBy = "";
	/**
	 * Null until set, so callers formatting the invoice date must handle null.
	 */
	private Date invoiceDate = null;
	/**
	 * Filled at construction with whatever BB2TimeFactory.getBB2Time() returns, as is
	 * lastChangeDate below; nothing here refreshes either date when other fields change.
	 */
	private Date contactDate = BB2TimeFactory.getBB2Time();
	private String lastChangeUser = "";
	private Date lastChangeDate = BB2TimeFactory.getBB2Time();
	/**
	 * A new record starts as OPEN with version 0; no method here changes either on its own, so any
	 * transition comes from the caller.
	 */
	private String status = "OPEN";
	private String comments = "";
	private Integer version = new Integer(0);

	/**
	 * Raw Set starting empty; the getter hands back this same set, so adding to the returned set
	 * changes this record, and the setter swaps in the caller's set by reference.
	 */
	private Set feedbackItems = new HashSet();

	/**
	 * Null until setCustomerAddressInfo is called; no default object is created.
	 */
	private CustomerVendorAddressInfoVO customerAddressInfo;

	public String getFeedbackNumber() {
		return feedbackNumber;
	}

	public void setFeedbackNumber(String feedBackNumber) {
		this.feedbackNumber = feedBackNumber;
	}

	public String getCustomerServiceIncidentNumber() {
		return customerServiceIncidentNumber;
	}

	public void setCustomerServiceIncidentNumber(
			String customerServiceIncidentNumber) {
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
		return version;
	}
	
	public Set getFeedbackItems() {
		return this.feedbackItems;
	}

	public CustomerVendorAddressInfoVO getCustomerAddressInfo() {
		return this.customerAddressInfo;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public void setFeedbackItems(Set feedbackItems) {
		this.feedbackItems = feedbackItems;
	}

	public void setCustomerAddressInfo(
			CustomerVendorAddressInfoVO customerAddressInfo) {
		this.customerAddressInfo = customerAddressInfo;
	}

	/**
	 * Prints only the feedback number, so two records with different contents can print alike.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("feedBackNumber",
				this.getFeedbackNumber()).toString();
	}

	/**
	 * Every field other than the feedback number is ignored here, including status and items; a
	 * null or non-CustomerFeedbackVO argument returns false.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof CustomerFeedbackVO))
			return false;
		CustomerFeedbackVO castOther = (CustomerFeedbackVO) other;
		return new EqualsBuilder().append(this.getFeedbackNumber(),
				castOther.getFeedbackNumber()).isEquals();
	}

	/**
	 * Built from the same single field as equals, so equal records always hash alike.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getFeedbackNumber())
				.toHashCode();
	}

	/**
	 * These part fields sit outside equals and hashCode; partFrom starts as INVENTORY and the
	 * others start empty.
	 */
	private String partNumber = "";
	private String partType = "";
	private String partFrom = "INVENTORY";
	private String partDescription = "";
    
	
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
