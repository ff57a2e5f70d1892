/*
 * Carries one item of a check run: status fields, change tracking, reference numbers, vendorId,
 * amounts with currency and exchange, vendor invoice details, a pay date and an optional address
 * object. Every field is plain storage. toBePaid, due, apTotal, paid and vendorTotal are never
 * derived from one another here, so callers must keep them consistent. Identity rests on the pk
 * object alone, which equals, hashCode and toString read.
 */
package bb.access.po;

import bb.common.PayableCheckRunItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AccountPayableCheckRunItem extends PO implements Serializable {

	/**
	 * Null until setPk is called, so two items that both lack a pk compare equal and share a hash
	 * code.
	 */
	private PayableCheckRunItemPK pk;
	private String status  = "NOT APPROVED";	
    private String apStatus  = ""; // used to store the status of the A/P invoice	
    private String lastChangeUser  = "";	
    /**
     * Defaults to construction time, whereas vendorInvoiceDate and payDate below default to null.
     */
    private Date lastChangeDate  = new Date();;	
    private String checkNumber  = "";	
    private String memo  = "";	
    private String poNumber  = "";	
    private String receiverNumber  = "";	
    private String vendorId  = "";
    /**
     * Amounts start at zero and exchange at 1, so an item with no setter calls has zero amounts
     * and a nonzero exchange.
     */
    private BigDecimal toBePaid  = new BigDecimal(0);	
    private String currency  = "";	
    private BigDecimal exchange  = new BigDecimal(1);	
    private String language  = "";	
    private String vendorInvoice = "";	
    private BigDecimal vendorTotal  = new BigDecimal(0);
    /**
     * Null by default, unlike lastChangeDate, so code that formats or compares these dates needs a
     * null check.
     */
    private Date vendorInvoiceDate = null;	
    private Date payDate  = null;	
    private BigDecimal due  = new BigDecimal(0);
    private BigDecimal apTotal = new BigDecimal(0);
    private BigDecimal paid = new BigDecimal(0);
    private String transactionNo = "";
    /**
     * Has no initializer, so this is null until setCustomerAddressInfo runs.
     */
    private CustomerVendorAddressInfo customerAddressInfo;
    /**
     * Starts at 1 and changes only through setVersion; no method here increments it.
     */
    private int version = 1;
    
	public AccountPayableCheckRunItem() {
	}

	public PayableCheckRunItemPK getPk() {
		return pk;
	}

	public String getStatus() {
		return status;
	}

	public void setPk(PayableCheckRunItemPK batchItemPK) {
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

	public String getCheckNumber() {
		return checkNumber;
	}

	public String getMemo() {
		return memo;
	}

	public String getPoNumber() {
		return poNumber;
	}

	public String getReceiverNumber() {
		return receiverNumber;
	}

	public BigDecimal getToBePaid() {
		return toBePaid;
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

	public String getVendorInvoice() {
		return vendorInvoice;
	}

	public BigDecimal getVendorTotal() {
		return vendorTotal;
	}

	public Date getVendorInvoiceDate() {
		return vendorInvoiceDate;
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

	public void setCheckNumber(String string) {
		checkNumber = string;
	}

	public void setMemo(String string) {
		memo = string;
	}

	public void setPoNumber(String string) {
		poNumber = string;
	}

	public void setReceiverNumber(String string) {
		receiverNumber = string;
	}

	public void setToBePaid(BigDecimal bigDecimal) {
		toBePaid = bigDecimal;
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

	public void setVendorInvoice(String string) {
		vendorInvoice = string;
	}

	public void setVendorTotal(BigDecimal bigDecimal) {
		vendorTotal = bigDecimal;
	}

	public void setVendorInvoiceDate(Date date) {
		vendorInvoiceDate = date;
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
	 * Checks identity, then null, then type, and only then compares getPk(). All other fields are
	 * ignored, so two items with the same pk but different amounts are equal, and a HashSet holds
	 * just one of them.
	 */
	public boolean equals(Object other) {
		if ((this == other)) {
			return true;
		}
		if ((other == null)) {
			return false;
		}
		if (!(other instanceof AccountPayableCheckRunItem)) {
			return false;
		}
		AccountPayableCheckRunItem castOther = (AccountPayableCheckRunItem) other;
		return new EqualsBuilder().append(getPk(), castOther.getPk()).isEquals();
	}

	/**
	 * Hashes the same single value that equals compares, which keeps the two consistent. Replacing
	 * the pk of an item already in a hash-based set changes this value, and the set can no longer
	 * find the item.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

	public int getVersion() {
		return version;
	}

	public String getApStatus() {
		return apStatus;
	}

	public void setVersion(int i) {
		version = i;
	}

	public void setApStatus(String string) {
		apStatus = string;
	}

	public BigDecimal getApTotal() {
		return apTotal;
	}

	public void setApTotal(BigDecimal bigDecimal) {
		apTotal = bigDecimal;
	}

	public BigDecimal getPaid() {
		return paid;
	}

	public void setPaid(BigDecimal bigDecimal) {
		paid = bigDecimal;
	}

	public CustomerVendorAddressInfo getCustomerAddressInfo() {
		return customerAddressInfo;
	}

	public void setCustomerAddressInfo(
		CustomerVendorAddressInfo customerVendorAddressInfo) {
		customerAddressInfo = customerVendorAddressInfo;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String string) {
		vendorId = string;
	}

	public String getTransactionNo() {
		return transactionNo;
	}

	public void setTransactionNo(String string) {
		transactionNo = string;
	}

}
