/*
 * One item in a payable check run, identified by a PayableCheckRunItemPK. It carries approval and
 * AP status, the last-change user and time, check, PO and receiver numbers, vendor and invoice
 * data, currency and exchange rate, and the due, paid, to-be-paid, AP total and check-run total
 * amounts, all through plain accessors with no validation or derived values. Identity rests on the
 * pk alone: equals, hashCode and toString read nothing else, so two items with the same pk but
 * different amounts or status are equal. It extends VO and is Serializable.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AccountPayableCheckRunItemVO extends VO implements Serializable {
	private PayableCheckRunItemPK pk;
	/**
	 * A new item reads "NOT APPROVED" until setStatus changes it; apStatus, in contrast, has no
	 * default and starts null.
	 */
	private String status = "NOT APPROVED";
	private String apStatus;
	private String lastChangeUser = "";
	/**
	 * Filled from BB2TimeFactory.getBB2Time() when the object is constructed, not when it is
	 * saved, so code that records a later change has to call setLastChangeDate itself.
	 */
	private Date lastChangeDate = BB2TimeFactory.getBB2Time();
	private String checkNumber = "";
	private String memo = "";
	private String poNumber = "";
	private String receiverNumber = "";
	private String vendorId = "";
	private BigDecimal toBePaid = BigDecimal.ZERO;
	private String currency = "";
	/**
	 * Defaults to 1, so any amount multiplied by an unset rate is unchanged: 250 times 1 stays
	 * 250.
	 */
	private BigDecimal exchange = new BigDecimal(1);
	private String language = "";
	private String vendorInvoice = "";
	private BigDecimal vendorTotal = BigDecimal.ZERO;
	/**
	 * Both dates default to null, unlike lastChangeDate, so readers must handle a missing invoice
	 * date or pay date.
	 */
	private Date vendorInvoiceDate = null;
	private Date payDate = null;
	private BigDecimal due = BigDecimal.ZERO;
	private BigDecimal apTotal = BigDecimal.ZERO;
	private BigDecimal paid = BigDecimal.ZERO;
	private String transactionNo = "";
	/**
	 * Starts null and is filled only by setCustomerAddressInfo.
	 */
	private CustomerVendorAddressInfoVO customerAddressInfo;
	/**
	 * Starts at 1; nothing in this class increments it.
	 */
	private int version = 1;
	private BigDecimal checkTotal = BigDecimal.ZERO;	// check run合计值(额)

	public AccountPayableCheckRunItemVO() {
	}

	public PayableCheckRunItemPK getPk() {
		return pk;
	}

	/**
	 * The pk drives hashCode, so set it before the item goes into a HashSet or becomes a HashMap
	 * key. Replacing it afterwards leaves the entry unreachable by lookup.
	 */
	public void setPk(PayableCheckRunItemPK pk) {
		this.pk = pk;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getCheckNumber() {
		return checkNumber;
	}

	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getPoNumber() {
		return poNumber;
	}

	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}

	public String getReceiverNumber() {
		return receiverNumber;
	}

	public void setReceiverNumber(String receiverNumber) {
		this.receiverNumber = receiverNumber;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public BigDecimal getToBePaid() {
		return toBePaid;
	}

	public void setToBePaid(BigDecimal toBePaid) {
		this.toBePaid = toBePaid;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public BigDecimal getExchange() {
		return exchange;
	}

	public void setExchange(BigDecimal exchange) {
		this.exchange = exchange;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getVendorInvoice() {
		return vendorInvoice;
	}

	public void setVendorInvoice(String vendorInvoice) {
		this.vendorInvoice = vendorInvoice;
	}

	public BigDecimal getVendorTotal() {
		return vendorTotal;
	}

	public void setVendorTotal(BigDecimal vendorTotal) {
		this.vendorTotal = vendorTotal;
	}

	public Date getVendorInvoiceDate() {
		return vendorInvoiceDate;
	}

	public void setVendorInvoiceDate(Date vendorInvoiceDate) {
		this.vendorInvoiceDate = vendorInvoiceDate;
	}

	public Date getPayDate() {
		return payDate;
	}

	public void setPayDate(Date payDate) {
		this.payDate = payDate;
	}

	public BigDecimal getDue() {
		return due;
	}

	public void setDue(BigDecimal due) {
		this.due = due;
	}

	public int getVersion() {
		return version;
	}
	public BigDecimal getApTotal() {
		return apTotal;
	}

	public BigDecimal getPaid() {
		return paid;
	}

	public CustomerVendorAddressInfoVO getCustomerAddressInfo() {
		return customerAddressInfo;
	}

	public BigDecimal getCheckTotal() {
		return checkTotal;
	}

	public String getTransactionNo() {
		return transactionNo;
	}

	public String getApStatus() {
		return apStatus;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setApTotal(BigDecimal apTotal) {
		this.apTotal = apTotal;
	}

	public void setPaid(BigDecimal paid) {
		this.paid = paid;
	}

	public void setCustomerAddressInfo(CustomerVendorAddressInfoVO customerAddressInfo) {
		this.customerAddressInfo = customerAddressInfo;
	}

	public void setCheckTotal(BigDecimal checkTotal) {
		this.checkTotal = checkTotal;
	}

	public void setTransactionNo(String transactionNo) {
		this.transactionNo = transactionNo;
	}

	public void setApStatus(String apStatus) {
		this.apStatus = apStatus;
	}

	/**
	 * Prints only the pk, so a logged item shows no amounts or status.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	/**
	 * Compares only pk; if both pks are null, EqualsBuilder treats them as equal, so two items
	 * with no pk yet collapse to a single entry in a Set.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof AccountPayableCheckRunItemVO) ) return false;
		AccountPayableCheckRunItemVO castOther = (AccountPayableCheckRunItemVO) other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
	}

	/**
	 * Hashes only pk to stay consistent with equals; any field added to equals must be added here
	 * as well.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}
}
