/*
 * Carries one item of a payment run: status fields, change tracking, reference numbers,
 * customerId, amounts with currency and exchange, invoice and pay dates, and an optional address
 * object. The fields are plain storage. No method computes one amount from another, so due, paid,
 * paidToDate and arTotal agree only if callers set them together. Identity rests on the pk object:
 * equals, hashCode and toString read getPk() and nothing else.
 */
package bb.access.po;

import bb.common.ARPaymentRunItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ARPaymentRunItem extends PO implements Serializable {

	/**
	 * Has no initializer, so a new item has a null pk. Two such items are equal under
	 * EqualsBuilder, which treats two nulls as equal, and they share one hash code.
	 */
	private ARPaymentRunItemPK pk;
	/**
	 * Starts as NOT APPROVED, the same default a payment run uses.
	 */
	private String status  = "NOT APPROVED";	
    private String arStatus  = ""; // used to store the status of the A/R invoice	
    private String lastChangeUser  = "";	
    /**
     * Defaults to construction time. lastChangeUser is not set alongside it, so keeping the two in
     * step is up to the caller.
     */
    private Date lastChangeDate  = new Date();;	
    private String paymentNumber  = "";	
    private String memo  = "";	
    private String soNumber  = "";	
    private String sn  = "";	
    private String customerId  = "";
    private BigDecimal paid  = new BigDecimal(0);	
    private String currency  = "";	
    /**
     * Defaults to 1 while the amount fields default to 0, so an item built with no setter calls
     * carries zero amounts and a nonzero exchange.
     */
    private BigDecimal exchange  = new BigDecimal(1);	
    private String language  = "";	
    private String poNumber  = "";	
    private BigDecimal arTotal  = new BigDecimal(0);
    private BigDecimal paidToDate  = new BigDecimal(0);
    private Date dateInvoiced  = new Date();;	
    private Date payDate  = new Date();	
    private BigDecimal due  = new BigDecimal(0);
    private String transactionNo = "";
    /**
     * Has no initializer, so it stays null until setCustomerAddressInfo is called, and readers
     * need a null check.
     */
    private CustomerVendorAddressInfo customerAddressInfo;
    /**
     * Starts at 1 and changes only through setVersion; nothing here increments it.
     */
    private int version = 1;
    
	public ARPaymentRunItem() {
	}

	public ARPaymentRunItemPK getPk() {
		return pk;
	}

	public String getStatus() {
		return status;
	}

	public void setPk(ARPaymentRunItemPK batchItemPK) {
		pk = batchItemPK;
	}

	public void setStatus(String string) {
		status = string;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public String getPaymentNumber() {
		return paymentNumber;
	}

	public String getMemo() {
		return memo;
	}

	public String getSoNumber() {
		return soNumber;
	}

	public String getSn() {
		return sn;
	}

	public BigDecimal getPaid() {
		return paid;
	}

	public String getCurrency() {
		return currency;
	}

	public BigDecimal getExchange() {
		return exchange;
	}

	public String getLanguage() {
		return language;
	}

	public String getPoNumber() {
		return poNumber;
	}

	public BigDecimal getArTotal() {
		return arTotal;
	}

	public Date getDateInvoiced() {
		return dateInvoiced;
	}

	public Date getPayDate() {
		return payDate;
	}

	public BigDecimal getDue() {
		return due;
	}

	public void setLastChangeUser(String string) {
		lastChangeUser = string;
	}

	public void setLastChangeDate(Date date) {
		lastChangeDate = date;
	}

	public void setPaymentNumber(String string) {
		paymentNumber = string;
	}

	public void setMemo(String string) {
		memo = string;
	}

	public void setSoNumber(String string) {
		soNumber = string;
	}

	public void setSn(String string) {
		sn = string;
	}

	public void setPaid(BigDecimal bigDecimal) {
		paid = bigDecimal;
	}

	public void setCurrency(String string) {
		currency = string;
	}

	public void setExchange(BigDecimal bigDecimal) {
		exchange = bigDecimal;
	}

	public void setLanguage(String string) {
		language = string;
	}

	public void setPoNumber(String string) {
		poNumber = string;
	}

	public void setArTotal(BigDecimal bigDecimal) {
		arTotal = bigDecimal;
	}

	public void setDateInvoiced(Date date) {
		dateInvoiced = date;
	}

	public void setPayDate(Date date) {
		payDate = date;
	}

	public void setDue(BigDecimal bigDecimal) {
		due = bigDecimal;
	}

	public String toString() {
		return new ToStringBuilder(this)
			.append("pk", getPk())
			.toString();
	}

	/**
	 * The identity check and the explicit null test return before the instanceof test. After that
	 * only getPk() is compared, so items with equal pk but different amounts are equal, and a
	 * HashSet keeps only the first one added.
	 */
	public boolean equals(Object other) {
		if ((this == other)) {
			return true;
		}
		if ((other == null)) {
			return false;
		}
		if (!(other instanceof ARPaymentRunItem)) {
			return false;
		}
		ARPaymentRunItem castOther = (ARPaymentRunItem) other;
		return new EqualsBuilder().append(getPk(), castOther.getPk()).isEquals();
	}

	/**
	 * Hashes the same single value that equals compares. Setting a new pk on an item already
	 * inside a hash-based set changes its hash, and lookups in that set then miss it.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

	public int getVersion() {
		return version;
	}

	public String getArStatus() {
		return arStatus;
	}

	public void setVersion(int i) {
		version = i;
	}

	public void setArStatus(String string) {
		arStatus = string;
	}

	public CustomerVendorAddressInfo getCustomerAddressInfo() {
		return customerAddressInfo;
	}

	public void setCustomerAddressInfo(
		CustomerVendorAddressInfo customerVendorAddressInfo) {
		customerAddressInfo = customerVendorAddressInfo;
	}

	public BigDecimal getPaidToDate() {
		return paidToDate;
	}

	public void setPaidToDate(BigDecimal bigDecimal) {
		paidToDate = bigDecimal;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String string) {
		customerId = string;
	}

	public String getTransactionNo() {
		return transactionNo;
	}

	public void setTransactionNo(String string) {
		transactionNo = string;
	}

}
