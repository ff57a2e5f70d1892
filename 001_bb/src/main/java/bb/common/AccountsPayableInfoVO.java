/*
 * Holds one accounts payable record as a Serializable value object: identifiers, dates, money
 * amounts, freight and shipping details, currency and terms, payment data, a version number and
 * two linked objects for the vendor address and the employee. Callers fill it through setters and
 * read it back through getters, and no method works out one field from another. Identity rests on
 * apNumber alone, since equals, hashCode and toString read only that field. The ORDER_BY constants
 * are dotted paths naming properties of this class under the prefix ap, so callers can choose a
 * sort column by name.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Extends VO, whose code is not shown here, so any state or behaviour it adds must be checked
 * there before relying on the fields below alone.
 */
public class AccountsPayableInfoVO extends VO implements Serializable {

	/**
	 * Each ORDER_BY constant is the prefix ap followed by a field name of this class, for example
	 * ap.vendorId for vendorId, so renaming a field means updating the matching constant as well.
	 */
	public static final String ORDER_BY_VENDORID = "ap.vendorId";

	/**
	 * Unlike the other constants, this path goes one level deeper, through customerAddressInfo to
	 * that object's name property, so it depends on the CustomerVendorAddressInfoVO type keeping a
	 * name property.
	 */
	public static final String ORDER_BY_NAME = "ap.customerAddressInfo.name";

	public static final String ORDER_BY_APNUMBER = "ap.apNumber";

	public static final String ORDER_BY_VENDORINVOICE = "ap.vendorInvoice";

	public static final String ORDER_BY_VENDORTOTAL = "ap.vendorTotal";

	public static final String ORDER_BY_APNET = "ap.apNet";

	public static final String ORDER_BY_DUE = "ap.due";

	public static final String ORDER_BY_PAYDATE = "ap.payDate";

	public static final String ORDER_BY_PONUMBER = "ap.poNumber";

	public static final String ORDER_BY_RECEIVERNUMBER = "ap.receiverNumber";

	public static final String ORDER_BY_STATUS = "ap.status";

	public static final String ORDER_BY_BUYER = "ap.buyer";

	public static final String ORDER_BY_DEBITACCOUNT = "ap.debitAccount";

	public static final String ORDER_BY_COMPANYUNITID = "ap.companyUnitId";

	public static final String ORDER_BY_CURRENCY = "ap.currency";

	public static final String ORDER_BY_VENDORPACKAGE = "ap.vendorPackage";

	public static final String ORDER_BY_APFREIGHT = "ap.apFreight";

	public static final String ORDER_BY_APTAX = "ap.apTax";

	public static final String ORDER_BY_VENDORINVOICEDATE = "ap.vendorInvoiceDate";

	public static final String ORDER_BY_APPAIDRCV = "ap.apPaidRcv";

	/**
	 * The last of the sort paths; apDate is the record date held in the apDate field further down.
	 */
	public static final String ORDER_BY_APDATE = "ap.apDate";

	/**
	 * The one key field: two records with the same apNumber are equal and hash alike, whatever
	 * their other fields hold.
	 */
	private String apNumber;

	private String poNumber;

	private String receiverNumber;

	private String vendorId;

	/**
	 * Declared with the imported Date, which is the same java.util.Date type that the fully
	 * qualified fields below use.
	 */
	private Date apDate;

	private String batch;

	private String lastChangeUser;

	private java.util.Date lastChangeDate;

	private java.util.Date adate;

	private String origin;

	private String apNetSet;

	private String apTaxSet;

	/**
	 * The BigDecimal amounts from here to apGl2Paid start as null and nothing here fills them in,
	 * so code doing arithmetic on them must check for null or set them first.
	 */
	private BigDecimal apSub;

	private BigDecimal apRecieved;

	private BigDecimal apOpen;

	private BigDecimal apDiscount;

	private BigDecimal apNet;

	private BigDecimal apTax;

	private BigDecimal apFreight;

	private BigDecimal apTotal;

	private BigDecimal apPaidRcv;

	private BigDecimal apPaidGl;

	private BigDecimal apGl1Recorded;

	private BigDecimal apGl2Paid;

	private String changeOrder;

	private String status;

	private String collect;

	private String freightWho;

	private String receivedBy;

	private java.util.Date dateReceived;

	private String deliveredTo;

	private String freightBill;

	private String shippedVia;

	private String carrier;

	private String carrierAccount;

	private String tracking;

	private String incoterm;

	private String incotermPlacePort;

	private String currency;

	/**
	 * Exchange rate paired with currency; it starts as null like the other amounts.
	 */
	private BigDecimal exchange;

	private String terms;

	/**
	 * Starts as an empty string instead of null, so getTermsDiscountPercent returns non-null until
	 * a caller explicitly sets null.
	 */
	private String termsDiscountPercent = "";

	/**
	 * Also starts as an empty string, so the day getter is non-null by default as well.
	 */
	private String termsDiscountDay = "";

	private String buyer;

	private String requestor;

	private String project;

	private String reldoc;

	private String debitAccount;

	private String bp;

	private String comments;

	private String notes;

	/**
	 * Starts at BigDecimal.ZERO, so callers can add to it without a null check unless
	 * setTermsDiscount has stored null.
	 */
	private BigDecimal termsDiscount = BigDecimal.ZERO;

	/**
	 * A BigDecimal amount, not a date, even though ORDER_BY_DUE sorts on it next to the date
	 * columns.
	 */
	private BigDecimal due;

	private String vendorInvoice;

	private String vendorPackage;

	private BigDecimal vendorTotal;

	private java.util.Date vendorInvoiceDate;

	private java.util.Date payDate;

	private java.util.Date datePaid;

	private String checkNumber;

	private BigDecimal paid;

	private String itran;

	private String etran;

	/**
	 * Starts as the string "0", so a new record reports that unit until setCompanyUnitId replaces
	 * it.
	 */
	private String companyUnitId = "0";

	/**
	 * Boxed Integer that stays null until setVersion is called; a primitive int here would lose
	 * that unset state.
	 */
	private Integer version;

	/**
	 * Linked vendor address record, null until set; ORDER_BY_NAME reaches into it for sorting.
	 */
	private CustomerVendorAddressInfoVO customerAddressInfo;

	/**
	 * Linked employee record, null until setEmployee is called.
	 */
	private EmployeeCardVO employee;

	public String getApNumber() {
		return apNumber;
	}

	/**
	 * Changing apNumber changes equals and hashCode, so it must not be done while the object sits
	 * in a hash-based set or map, or the entry can no longer be found.
	 */
	public void setApNumber(String apNumber) {
		this.apNumber = apNumber;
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

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public java.util.Date getLastChangeDate() {
		return lastChangeDate;
	}

	/**
	 * Stores the caller's Date object itself, not a copy, so later changes to that Date show
	 * through this record; the other Date setters behave the same way.
	 */
	public void setLastChangeDate(java.util.Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public java.util.Date getAdate() {
		return adate;
	}

	public void setAdate(java.util.Date adate) {
		this.adate = adate;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getApNetSet() {
		return apNetSet;
	}

	public void setApNetSet(String apNetSet) {
		this.apNetSet = apNetSet;
	}

	public String getApTaxSet() {
		return apTaxSet;
	}

	public void setApTaxSet(String apTaxSet) {
		this.apTaxSet = apTaxSet;
	}

	public BigDecimal getApSub() {
		return apSub;
	}

	public void setApSub(BigDecimal apSub) {
		this.apSub = apSub;
	}

	public BigDecimal getApRecieved() {
		return apRecieved;
	}

	public void setApRecieved(BigDecimal apRecieved) {
		this.apRecieved = apRecieved;
	}

	public BigDecimal getApOpen() {
		return apOpen;
	}

	public void setApOpen(BigDecimal apOpen) {
		this.apOpen = apOpen;
	}

	public BigDecimal getApDiscount() {
		return apDiscount;
	}

	public void setApDiscount(BigDecimal apDiscount) {
		this.apDiscount = apDiscount;
	}

	public BigDecimal getApNet() {
		return apNet;
	}

	public void setApNet(BigDecimal apNet) {
		this.apNet = apNet;
	}

	public BigDecimal getApTax() {
		return apTax;
	}

	public void setApTax(BigDecimal apTax) {
		this.apTax = apTax;
	}

	public BigDecimal getApFreight() {
		return apFreight;
	}

	public void setApFreight(BigDecimal apFreight) {
		this.apFreight = apFreight;
	}

	public BigDecimal getApTotal() {
		return apTotal;
	}

	public void setApTotal(BigDecimal apTotal) {
		this.apTotal = apTotal;
	}

	public BigDecimal getApPaidRcv() {
		return apPaidRcv;
	}

	public void setApPaidRcv(BigDecimal apPaidRcv) {
		this.apPaidRcv = apPaidRcv;
	}

	public BigDecimal getApPaidGl() {
		return apPaidGl;
	}

	public void setApPaidGl(BigDecimal apPaidGl) {
		this.apPaidGl = apPaidGl;
	}

	public BigDecimal getApGl1Recorded() {
		return apGl1Recorded;
	}

	public void setApGl1Recorded(BigDecimal apGl1Recorded) {
		this.apGl1Recorded = apGl1Recorded;
	}

	public BigDecimal getApGl2Paid() {
		return apGl2Paid;
	}

	public void setApGl2Paid(BigDecimal apGl2Paid) {
		this.apGl2Paid = apGl2Paid;
	}

	public String getChangeOrder() {
		return changeOrder;
	}

	public void setChangeOrder(String changeOrder) {
		this.changeOrder = changeOrder;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCollect() {
		return collect;
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

	public String getFreightWho() {
		return freightWho;
	}

	public void setFreightWho(String freightWho) {
		this.freightWho = freightWho;
	}

	public String getReceivedBy() {
		return receivedBy;
	}

	public void setReceivedBy(String receivedBy) {
		this.receivedBy = receivedBy;
	}

	public java.util.Date getDateReceived() {
		return dateReceived;
	}

	public void setDateReceived(java.util.Date dateReceived) {
		this.dateReceived = dateReceived;
	}

	public String getDeliveredTo() {
		return deliveredTo;
	}

	public void setDeliveredTo(String deliveredTo) {
		this.deliveredTo = deliveredTo;
	}

	public String getFreightBill() {
		return freightBill;
	}

	public void setFreightBill(String freightBill) {
		this.freightBill = freightBill;
	}

	public String getShippedVia() {
		return shippedVia;
	}

	public void setShippedVia(String shippedVia) {
		this.shippedVia = shippedVia;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getCarrierAccount() {
		return carrierAccount;
	}

	public void setCarrierAccount(String carrierAccount) {
		this.carrierAccount = carrierAccount;
	}

	public String getTracking() {
		return tracking;
	}

	public void setTracking(String tracking) {
		this.tracking = tracking;
	}

	public String getIncoterm() {
		return incoterm;
	}

	public void setIncoterm(String incoterm) {
		this.incoterm = incoterm;
	}

	public String getIncotermPlacePort() {
		return incotermPlacePort;
	}

	public void setIncotermPlacePort(String incotermPlacePort) {
		this.incotermPlacePort = incotermPlacePort;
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

	public String getTerms() {
		return terms;
	}

	public void setTerms(String terms) {
		this.terms = terms;
	}

	public String getRequestor() {
		return requestor;
	}

	public void setRequestor(String requestor) {
		this.requestor = requestor;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getReldoc() {
		return reldoc;
	}

	public void setReldoc(String reldoc) {
		this.reldoc = reldoc;
	}

	public String getBp() {
		return bp;
	}

	public void setBp(String bp) {
		this.bp = bp;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public BigDecimal getDue() {
		return due;
	}

	public void setDue(BigDecimal due) {
		this.due = due;
	}

	public String getVendorInvoice() {
		return vendorInvoice;
	}

	public void setVendorInvoice(String vendorInvoice) {
		this.vendorInvoice = vendorInvoice;
	}

	public String getVendorPackage() {
		return vendorPackage;
	}

	public void setVendorPackage(String vendorPackage) {
		this.vendorPackage = vendorPackage;
	}

	public BigDecimal getVendorTotal() {
		return vendorTotal;
	}

	public void setVendorTotal(BigDecimal vendorTotal) {
		this.vendorTotal = vendorTotal;
	}

	public java.util.Date getVendorInvoiceDate() {
		return vendorInvoiceDate;
	}

	public void setVendorInvoiceDate(java.util.Date vendorInvoiceDate) {
		this.vendorInvoiceDate = vendorInvoiceDate;
	}

	public java.util.Date getPayDate() {
		return payDate;
	}

	public void setPayDate(java.util.Date payDate) {
		this.payDate = payDate;
	}

	public java.util.Date getDatePaid() {
		return datePaid;
	}

	public void setDatePaid(java.util.Date datePaid) {
		this.datePaid = datePaid;
	}

	public String getCheckNumber() {
		return checkNumber;
	}

	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
	}

	public BigDecimal getPaid() {
		return paid;
	}

	public void setPaid(BigDecimal paid) {
		this.paid = paid;
	}

	public String getItran() {
		return itran;
	}

	public void setItran(String itran) {
		this.itran = itran;
	}

	public String getEtran() {
		return etran;
	}

	public void setEtran(String etran) {
		this.etran = etran;
	}

	public Integer getVersion() {
		return version;
	}

	/**
	 * Accepts null, which puts the version back into its unset state.
	 */
	public void setVersion(Integer version) {
		this.version = version;
	}

	public EmployeeCardVO getEmployee() {
		return employee;
	}

	/**
	 * May return null when no address record has been attached.
	 */
	public CustomerVendorAddressInfoVO getCustomerAddressInfo() {
		return customerAddressInfo;
	}

	public String getDebitAccount() {
		return debitAccount;
	}

	public String getBuyer() {
		return buyer;
	}

	public String getTermsDiscountPercent() {
		return termsDiscountPercent;
	}

	public String getTermsDiscountDay() {
		return termsDiscountDay;
	}

	/**
	 * Returns the stored object directly; BigDecimal is immutable, so callers cannot change the
	 * stored amount through it.
	 */
	public BigDecimal getTermsDiscount() {
		return termsDiscount;
	}

	public void setEmployee(EmployeeCardVO employee) {
		this.employee = employee;
	}

	public void setCustomerAddressInfo(CustomerVendorAddressInfoVO customerAddressInfo) {
		this.customerAddressInfo = customerAddressInfo;
	}

	public void setDebitAccount(String debitAccount) {
		this.debitAccount = debitAccount;
	}

	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}

	public void setTermsDiscountPercent(String termsDiscountPercent) {
		this.termsDiscountPercent = termsDiscountPercent;
	}

	public void setTermsDiscountDay(String termsDiscountDay) {
		this.termsDiscountDay = termsDiscountDay;
	}

	/**
	 * Passing null replaces the ZERO default, so later readers must then check for null.
	 */
	public void setTermsDiscount(BigDecimal termsDiscount) {
		this.termsDiscount = termsDiscount;
	}

	/**
	 * Prints only apNumber, so two records with different amounts but the same number look
	 * identical in logs.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("apNumber", getApNumber()).toString();
	}

	/**
	 * Compares by apNumber only; if both numbers are null, EqualsBuilder treats them as equal, so
	 * two unsaved records compare equal.
	 */
	public boolean equals(Object other) {
		// Rejects null and every other type, because instanceof is false for null; a subclass
		// instance can still pass this test.
		if ((other instanceof AccountsPayableInfoVO) == false)
			return false;
		AccountsPayableInfoVO castOther = (AccountsPayableInfoVO) other;
		// For example, records with apNumber A100 and different totals are equal here, because no
		// other field is compared.
		return new EqualsBuilder().append(getApNumber(), castOther.getApNumber()).isEquals();
	}

	/**
	 * Built from apNumber alone to match equals, so equal objects always share a hash code.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getApNumber()).toHashCode();
	}

	public Date getApDate() {
		return apDate;
	}

	public void setApDate(Date apDate) {
		this.apDate = apDate;
	}

	public String getCompanyUnitId() {
		return companyUnitId;
	}

	/**
	 * Accepts null, which replaces the "0" default.
	 */
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

}
