/*
 * Holds one outbound shipper record linked to a loan or supply document as a mutable bean. String
 * fields start as empty strings, amounts start at BigDecimal.ZERO, some dates start at
 * construction time, and the item rows sit in an untyped Set. Identity rests only on
 * lnShipperNumber: equals, hashCode and toString all read it through getLnShipperNumber, so two
 * instances with the same number compare equal whatever their other fields hold. No method here
 * computes or cross-checks the amount fields, so totals stay exactly as last set.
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

public class OnloanShipper extends PO implements Serializable {

	/**
	 * This is the only value that equals and hashCode use. Changing it while the object sits in a
	 * HashSet or is a HashMap key leaves it under a stale hash.
	 */
	private String lnShipperNumber = "";// 出库单编号 PK
	/**
	 * Apart from lnShipperNumber, this is the only field the two-argument constructor fills. Every
	 * other field keeps its initializer.
	 */
	private String loanNumber = "";// 借货或供货信息单编号
	private String arInvoiceNumber = ""; 
	private String customerId = ""; 
	private String batch = ""; 
	private String billToId = ""; 
	private String customerPo=""; 
	private String lastChangeUser = ""; 
	private String origin=""; 
	private String arNetSet = ""; 
	private String arTaxSet = ""; 
	private String changeOrder = ""; 
	/**
	 * A new record starts as "OPEN". Nothing in this class moves the status on; only setStatus
	 * changes it.
	 */
	private String status = "OPEN"; 
	private String salesman = ""; 
	private String shippedBy = ""; 
	private String invoicedBy = ""; 
	private String shipToId = ""; 
	private String remitId = ""; 
	private String shipVia = ""; 
	private String carrier = ""; 
	private String carrierAccount = ""; 
	private String freightRateCode="";
	/**
	 * The weight is kept as text, not as a number, so any arithmetic on it needs parsing outside
	 * this class.
	 */
	private String grossWeight = ""; 
	private String tracking = ""; 
	private String incoterm = ""; 
	private String incotermPlacePort = ""; 
	private String freightBill = ""; 
	/**
	 * Unless set, a new record carries the "RMB" currency and the "en_US" language.
	 */
	private String currency = "RMB"; 
	private String language = "en_US"; 
	private String terms = ""; 
	private String relatedDoc = ""; 
	private String debitAccount = "";
	/**
	 * The default is the string "0", not an empty string, so a check for "" will not detect an
	 * unset company unit.
	 */
	private String companyUnitId = "0";
	private String bp = "";
	private String shipperBp = "";
	private String shipperComments = "";
	private String shipperPrivateNotes = "";
	private String checkNumber = "";
	private String oTran = "";
	private String rTran="";
	private String coComments = "";
	
	/**
	 * payDate, datePaid, invoicedDate and dateInvoiced start as null. lastChangedate, adate,
	 * shippedDate and dateShipped are set to the construction time. Callers must handle null on
	 * the first group.
	 */
	private Date payDate = null;
	private Date datePaid = null;
	private Date lastChangedate = new Date();// 最后修改日期
	private Date adate = new Date();
	/**
	 * shippedDate and dateShipped are separate fields, each given its own new Date(). Each setter
	 * updates only its own field, so the two can hold different values.
	 */
	private Date shippedDate = new Date();
	private Date invoicedDate = null;
	private Date dateShipped = new Date();
	private Date dateInvoiced = null;
	
	/**
	 * Amounts start at BigDecimal.ZERO rather than null, so a fresh record can be summed or
	 * compared at once. The setters still accept null, and any later arithmetic on such a field
	 * throws NullPointerException.
	 */
	private BigDecimal arSub = BigDecimal.ZERO;  
	private BigDecimal arShip = BigDecimal.ZERO; 

	private BigDecimal arOpen=BigDecimal.ZERO; 
	private BigDecimal arDiscount = BigDecimal.ZERO; 
	private BigDecimal arNet = BigDecimal.ZERO; 
	
	private BigDecimal arTax=BigDecimal.ZERO; 
	
	private BigDecimal arFreight = BigDecimal.ZERO; 
	private BigDecimal arTotal = BigDecimal.ZERO; 
	private BigDecimal arPaidInvoice = BigDecimal.ZERO; 
	private BigDecimal arPaidGl = BigDecimal.ZERO; 
	private BigDecimal arGl1Recorded = BigDecimal.ZERO; 
	private BigDecimal arGl2Paid = BigDecimal.ZERO; 
	private BigDecimal due=BigDecimal.ZERO;
	private BigDecimal paid=BigDecimal.ZERO;
	
	/**
	 * This int is stored apart from lastChangedate. Nothing here keeps the two in step.
	 */
	private int lastChangeTime = 0; 
	
	/**
	 * Unlike the string fields, the three address objects have no initializer and stay null until
	 * set.
	 */
	private CustomerVendorAddressInfo customerAddressInfo;//客户地址对象
	private CustomerVendorAddressInfo shipToAddressInfo;//shipto地址对象
	private CustomerVendorAddressInfo billToAddressInfo;//billto地址对象
	
	/**
	 * Set(记录各个Item的值)
	 */
	//出库单明细集合
	private Set onloanShipperItems = new HashSet();
	
	/**
	 * Default Constructor(0参数constructor)
	 */
	public OnloanShipper() {}

	/**
	 * Constructor for required fields
	 */
	public OnloanShipper(
			String lnShipperNumber,
			String loanNumber) {
		// If null is passed here, equals still works: EqualsBuilder treats two null numbers as
		// equal, so all shippers built with a null number compare equal to each other.
		this.lnShipperNumber = lnShipperNumber;
		this.loanNumber = loanNumber;
	}

	public String getLnShipperNumber() {
		return lnShipperNumber;
	}

	/**
	 * Setting the key changes equality and the hash code. Do it before the object goes into a
	 * hashed collection, not after.
	 */
	public void setLnShipperNumber(String lnShipperNumber) {
		this.lnShipperNumber = lnShipperNumber;
	}

	public String getLoanNumber() {
		return loanNumber;
	}

	public void setLoanNumber(String loanNumber) {
		this.loanNumber = loanNumber;
	}

	public String getArInvoiceNumber() {
		return arInvoiceNumber;
	}

	public void setArInvoiceNumber(String arInvoiceNumber) {
		this.arInvoiceNumber = arInvoiceNumber;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getBillToId() {
		return billToId;
	}

	public void setBillToId(String billToId) {
		this.billToId = billToId;
	}

	public String getCustomerPo() {
		return customerPo;
	}

	public void setCustomerPo(String customerPo) {
		this.customerPo = customerPo;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public Date getLastChangedate() {
		return lastChangedate;
	}

	public void setLastChangedate(Date lastChangedate) {
		this.lastChangedate = lastChangedate;
	}

	public Date getAdate() {
		return adate;
	}

	public void setAdate(Date adate) {
		this.adate = adate;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	/**
	 * Each amount getter returns the stored reference. BigDecimal is immutable, so callers cannot
	 * change the field through it.
	 */
	public BigDecimal getArSub() {
		return arSub;
	}

	public void setArSub(BigDecimal arSub) {
		this.arSub = arSub;
	}

	public BigDecimal getArShip() {
		return arShip;
	}

	public void setArShip(BigDecimal arShip) {
		this.arShip = arShip;
	}

	public BigDecimal getArOpen() {
		return arOpen;
	}

	public void setArOpen(BigDecimal arOpen) {
		this.arOpen = arOpen;
	}

	public BigDecimal getArDiscount() {
		return arDiscount;
	}

	public void setArDiscount(BigDecimal arDiscount) {
		this.arDiscount = arDiscount;
	}

	public BigDecimal getArNet() {
		return arNet;
	}

	public void setArNet(BigDecimal arNet) {
		this.arNet = arNet;
	}

	public BigDecimal getArTax() {
		return arTax;
	}

	public void setArTax(BigDecimal arTax) {
		this.arTax = arTax;
	}

	public BigDecimal getArFreight() {
		return arFreight;
	}

	public void setArFreight(BigDecimal arFreight) {
		this.arFreight = arFreight;
	}

	public BigDecimal getArTotal() {
		return arTotal;
	}

	public void setArTotal(BigDecimal arTotal) {
		this.arTotal = arTotal;
	}

	public BigDecimal getArPaidInvoice() {
		return arPaidInvoice;
	}

	public void setArPaidInvoice(BigDecimal arPaidInvoice) {
		this.arPaidInvoice = arPaidInvoice;
	}

	public BigDecimal getArPaidGl() {
		return arPaidGl;
	}

	public void setArPaidGl(BigDecimal arPaidGl) {
		this.arPaidGl = arPaidGl;
	}

	public BigDecimal getArGl1Recorded() {
		return arGl1Recorded;
	}

	public void setArGl1Recorded(BigDecimal arGl1Recorded) {
		this.arGl1Recorded = arGl1Recorded;
	}

	public BigDecimal getArGl2Paid() {
		return arGl2Paid;
	}

	public void setArGl2Paid(BigDecimal arGl2Paid) {
		this.arGl2Paid = arGl2Paid;
	}

	public String getChangeOrder() {
		return changeOrder;
	}

	public void setChangeOrder(String changeOrder) {
		this.changeOrder = changeOrder;
	}

	/**
	 * The status is only a free-form string. No value is checked against a list, so any string,
	 * including null, is accepted.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSalesman() {
		return salesman;
	}

	public void setSalesman(String salesman) {
		this.salesman = salesman;
	}

	public Date getShippedDate() {
		return shippedDate;
	}

	public void setShippedDate(Date shippedDate) {
		this.shippedDate = shippedDate;
	}

	public String getShippedBy() {
		return shippedBy;
	}

	public void setShippedBy(String shippedBy) {
		this.shippedBy = shippedBy;
	}

	public Date getInvoicedDate() {
		return invoicedDate;
	}

	public void setInvoicedDate(Date invoicedDate) {
		this.invoicedDate = invoicedDate;
	}

	public String getInvoicedBy() {
		return invoicedBy;
	}

	public void setInvoicedBy(String invoicedBy) {
		this.invoicedBy = invoicedBy;
	}

	
	public String getShipToId() {
		return shipToId;
	}

	public void setShipToId(String shipToId) {
		this.shipToId = shipToId;
	}

	
	public String getRemitId() {
		return remitId;
	}

	public void setRemitId(String remitId) {
		this.remitId = remitId;
	}

	public String getShipVia() {
		return shipVia;
	}

	public void setShipVia(String shipVia) {
		this.shipVia = shipVia;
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

	public String getFreightRateCode() {
		return freightRateCode;
	}

	public void setFreightRateCode(String freightRateCode) {
		this.freightRateCode = freightRateCode;
	}

	public String getGrossWeight() {
		return grossWeight;
	}

	public void setGrossWeight(String grossWeight) {
		this.grossWeight = grossWeight;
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

	public Date getDateShipped() {
		return dateShipped;
	}

	public void setDateShipped(Date dateShipped) {
		this.dateShipped = dateShipped;
	}

	public Date getDateInvoiced() {
		return dateInvoiced;
	}

	public void setDateInvoiced(Date dateInvoiced) {
		this.dateInvoiced = dateInvoiced;
	}

	
	public String getFreightBill() {
		return freightBill;
	}

	public void setFreightBill(String freightBill) {
		this.freightBill = freightBill;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	
	public String getTerms() {
		return terms;
	}

	public void setTerms(String terms) {
		this.terms = terms;
	}

	public String getRelatedDoc() {
		return relatedDoc;
	}

	public void setRelatedDoc(String relatedDoc) {
		this.relatedDoc = relatedDoc;
	}

	public String getDebitAccount() {
		return debitAccount;
	}

	public void setDebitAccount(String debitAccount) {
		this.debitAccount = debitAccount;
	}

	public String getBp() {
		return bp;
	}

	public void setBp(String bp) {
		this.bp = bp;
	}

	public String getShipperComments() {
		return shipperComments;
	}

	public void setShipperComments(String shipperComments) {
		this.shipperComments = shipperComments;
	}

	public String getShipperPrivateNotes() {
		return shipperPrivateNotes;
	}

	public void setShipperPrivateNotes(String shipperPrivateNotes) {
		this.shipperPrivateNotes = shipperPrivateNotes;
	}


	public BigDecimal getDue() {
		return due;
	}

	public void setDue(BigDecimal due) {
		this.due = due;
	}

	/**
	 * Returns null until a pay date is set, because the field has no default date.
	 */
	public Date getPayDate() {
		return payDate;
	}

	public void setPayDate(Date payDate) {
		this.payDate = payDate;
	}

	public Date getDatePaid() {
		return datePaid;
	}

	public void setDatePaid(Date datePaid) {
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

	/**
	 * Under the java.beans naming rules, getOTran maps to the property name "OTran", not "oTran",
	 * because its first two letters are upper case. Expression languages or bean utilities must
	 * use that spelling.
	 */
	public String getOTran() {
		return oTran;
	}

	/**
	 * The parameter is named tran, so the assignment needs no this prefix; it writes the oTran
	 * field.
	 */
	public void setOTran(String tran) {
		oTran = tran;
	}

	public String getRTran() {
		return rTran;
	}

	/**
	 * This follows the same naming rule as setOTran: the bean property is "RTran" and the setter
	 * writes the rTran field.
	 */
	public void setRTran(String tran) {
		rTran = tran;
	}

	public int getLastChangeTime() {
		return lastChangeTime;
	}

	public void setLastChangeTime(int lastChangeTime) {
		this.lastChangeTime = lastChangeTime;
	}

	/**
	 * Returns null unless an address object was set, since the field has no initializer.
	 */
	public CustomerVendorAddressInfo getShipToAddressInfo() {
		return shipToAddressInfo;
	}

	public void setShipToAddressInfo(CustomerVendorAddressInfo shipToAddressInfo) {
		this.shipToAddressInfo = shipToAddressInfo;
	}

	public CustomerVendorAddressInfo getBillToAddressInfo() {
		return billToAddressInfo;
	}

	public void setBillToAddressInfo(CustomerVendorAddressInfo billToAddressInfo) {
		this.billToAddressInfo = billToAddressInfo;
	}

	public String getArTaxSet() {
		return arTaxSet;
	}

	public String getArNetSet() {
		return arNetSet;
	}

	public String getBatch() {
		return batch;
	}

	public String getShipperBp() {
		return shipperBp;
	}

	public String getCoComments() {
		return coComments;
	}

	public void setArTaxSet(String arTaxSet) {
		this.arTaxSet = arTaxSet;
	}

	public void setArNetSet(String arNetSet) {
		this.arNetSet = arNetSet;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public void setShipperBp(String shipperBp) {
		this.shipperBp = shipperBp;
	}

	public void setCoComments(String coComments) {
		this.coComments = coComments;
	}

	/**
	 * ToStringBuilder's default style prints the class name, an identity hash and only the shipper
	 * number, e.g. OnloanShipper@1a2b[shipperNumber=S001]. Other fields never show up in logs.
	 */
	public String toString() {
		return new ToStringBuilder(this)
			.append("shipperNumber", getLnShipperNumber())
			.toString();
	}
	
	/**
	 * instanceof is false for null, so equals(null) returns false without a null check. Subclass
	 * instances pass the test too, so they can be equal to a plain OnloanShipper with the same
	 * number.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof OnloanShipper)) return false;
		OnloanShipper castOther = (OnloanShipper) other;
		return new EqualsBuilder()
			.append(this.getLnShipperNumber(), castOther.getLnShipperNumber())
			.isEquals();
	}

	/**
	 * The hash comes from the shipper number alone, which keeps it consistent with equals. With
	 * the default HashCodeBuilder seeds, a null number gives 17 * 37 = 629.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
			.append(getLnShipperNumber())
			.toHashCode();
	}

	/**
	 * Returns the live set, not a copy, so adding or removing items through it changes this
	 * shipper's items directly. The Set is a raw type, so nothing checks the element type.
	 */
	public Set getOnloanShipperItems() {
		return onloanShipperItems;
	}

	/**
	 * Replaces the reference outright. Passing null leaves the field null, and later calls to
	 * getOnloanShipperItems then return null instead of an empty set.
	 */
	public void setOnloanShipperItems(Set onloanShipperItems) {
		this.onloanShipperItems = onloanShipperItems;
	}

	/**
	 * This address object is held apart from customerId. Setting one does not update the other.
	 */
	public CustomerVendorAddressInfo getCustomerAddressInfo() {
		return customerAddressInfo;
	}

	public void setCustomerAddressInfo(CustomerVendorAddressInfo customerAddressInfo) {
		this.customerAddressInfo = customerAddressInfo;
	}

	/**
	 * Returns "0" on a record where this was never set, because that is the field's initializer.
	 */
	public String getCompanyUnitId() {
		return companyUnitId;
	}

	/**
	 * Any string, including null or an empty string, replaces the "0" default unchecked.
	 */
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

	
	
	
}
