/*
 * Holds one prepayment record tied to a purchase-order number. It carries vendor references,
 * amounts, currency and exchange rate, status, two dates, an optional vendor address object and a
 * typed set of ApPrepayItem children. The string apPrepayNumber is the only field that equals,
 * hashCode and toString read, so it serves as the record's identity. Defaults describe a new open
 * record: status "OPEN", exchange rate one, companyUnitId "0", both dates set to construction
 * time, and every other amount zero. All fields are plain storage, and no method here computes one
 * value from another.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/** 
 * Bean for "ApPrepay" table
 */

public class ApPrepay extends PO implements Serializable {
	/**
	 * Defaults to the empty string, so two instances whose number has not been set compare equal
	 * and share a hash code. Assign the number before placing records in a set or map, and do not
	 * change it while they are there.
	 */
	private String apPrepayNumber = ""; // pk
	private String purchaseOrderNumber = "";
	private String vendorSO = "";
	private BigDecimal poTotal = BigDecimal.ZERO;
	private String vendorId = "";
	private String lastChangeUser = "";
	/**
	 * Set when the object is created, so it records construction time, not the last save, until
	 * setLastChangeDate replaces it; appDate works the same way.
	 */
	private Date lastChangeDate = new Date();
	private BigDecimal apPrepay = BigDecimal.ZERO;
	private BigDecimal apPrepayDue = BigDecimal.ZERO;
	private BigDecimal apPrepayGl = BigDecimal.ZERO;
	/**
	 * Stored as given; nothing here relates apPrepayApply to apPrepay or apPrepayDue, so any
	 * balance between them is kept by the code that calls these setters.
	 */
	private BigDecimal apPrepayApply = BigDecimal.ZERO;
	private String status = "OPEN";
	private Date appDate = new Date();
	private String currency = "";
	/**
	 * Starts at BigDecimal.ONE, whereas every amount field starts at zero; no method in this class
	 * applies it to the amounts.
	 */
	private BigDecimal exchange = BigDecimal.ONE;
	private String requester = "";
	private String vendorInvoice = "";
	private String check = "";
	private BigDecimal vendorInvoiceTotal = BigDecimal.ZERO;
	/**
	 * Kept as a String, so the default "0" compares by equals against other strings, not
	 * numerically.
	 */
	private String companyUnitId = "0";
	/**
	 * Null until setVendorAddressInfo is called, so callers must check it before reading vendor
	 * address details.
	 */
	private CustomerVendorAddressInfo vendorAddressInfo;
	/**
	 * Typed set, unlike the raw sets in the receivable item, so only ApPrepayItem elements can be
	 * added; it starts empty rather than null.
	 */
	private Set<ApPrepayItem> apPrepayItem = new HashSet<>();
	

	public ApPrepay() {
	}

	// getters and setters

	public Date getAppDate() {
		return appDate;
	}

	public void setAppDate(Date appDate) {
		this.appDate = appDate;
	}
	public BigDecimal getApPrepay() {
		return apPrepay;
	}

	public void setApPrepay(BigDecimal apPrepay) {
		this.apPrepay = apPrepay;
	}

	public BigDecimal getApPrepayDue() {
		return apPrepayDue;
	}

	public void setApPrepayDue(BigDecimal apPrepayDue) {
		this.apPrepayDue = apPrepayDue;
	}

	public BigDecimal getApPrepayGl() {
		return apPrepayGl;
	}

	public void setApPrepayGl(BigDecimal apPrepayGl) {
		this.apPrepayGl = apPrepayGl;
	}

	public String getApPrepayNumber() {
		return apPrepayNumber;
	}

	public void setApPrepayNumber(String apPrepayNumber) {
		this.apPrepayNumber = apPrepayNumber;
	}

	public String getCheck() {
		return check;
	}

	public void setCheck(String check) {
		this.check = check;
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

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public BigDecimal getPoTotal() {
		return poTotal;
	}

	public void setPoTotal(BigDecimal poTotal) {
		this.poTotal = poTotal;
	}

	public String getPurchaseOrderNumber() {
		return purchaseOrderNumber;
	}

	public void setPurchaseOrderNumber(String purchaseOrderNumber) {
		this.purchaseOrderNumber = purchaseOrderNumber;
	}

	public String getRequester() {
		return requester;
	}

	public void setRequester(String requester) {
		this.requester = requester;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public CustomerVendorAddressInfo getVendorAddressInfo() {
		return vendorAddressInfo;
	}

	public void setVendorAddressInfo(CustomerVendorAddressInfo vendorAddressInfo) {
		this.vendorAddressInfo = vendorAddressInfo;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public String getVendorInvoice() {
		return vendorInvoice;
	}

	public void setVendorInvoice(String vendorInvoice) {
		this.vendorInvoice = vendorInvoice;
	}

	public BigDecimal getVendorInvoiceTotal() {
		return vendorInvoiceTotal;
	}

	public void setVendorInvoiceTotal(BigDecimal vendorInvoiceTotal) {
		this.vendorInvoiceTotal = vendorInvoiceTotal;
	}

	public String toString() {
		return (new ToStringBuilder(this)).append("apPrepayNumber", getApPrepayNumber()).toString();
	}

	public boolean equals(Object other) {
		// instanceof returns false for null and for unrelated types, so such arguments are never
		// equal to a record.
		if (!(other instanceof ApPrepay))
			return false;
		ApPrepay castOther = (ApPrepay) other;
		// Compares apPrepayNumber only; two records with the same number are equal even if their
		// amounts or status differ.
		return (new EqualsBuilder()).append(getApPrepayNumber(), castOther.getApPrepayNumber()).isEquals();
	}

	public int hashCode() {
		// Hashes the same single field that equals compares, so records equal by number always
		// share a hash value.
		return (new HashCodeBuilder()).append(getApPrepayNumber()).toHashCode();
	}

	public Set<ApPrepayItem> getApPrepayItem() {
		return apPrepayItem;
	}

	public void setApPrepayItem(Set<ApPrepayItem> apPrepayItem) {
		// Stores the caller's set object itself, so later changes made through either reference
		// are seen by both. Passing null makes getApPrepayItem return null.
		this.apPrepayItem = apPrepayItem;
	}

	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

	public String getVendorSO() {
		return vendorSO;
	}

	public void setVendorSO(String vendorSO) {
		this.vendorSO = vendorSO;
	}

	public BigDecimal getApPrepayApply() {
		return apPrepayApply;
	}

	public void setApPrepayApply(BigDecimal apPrepayApply) {
		this.apPrepayApply = apPrepayApply;
	}

}
