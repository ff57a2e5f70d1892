/*
 * Holds one shipper record as a mutable bean: identifiers, accounts-payable amounts, shipping,
 * invoicing and payment details, links to three address records and a set of line items. Every
 * field is reached through a plain getter and setter with no checks or derived values, so callers
 * must keep any totals among the amounts consistent. Most strings start empty, amounts start at
 * zero, several dates start from BB2TimeFactory.getBB2Time(), and the invoice and payment dates
 * start null. Identity rests on rtvShipperNumber alone: equals, hashCode and toString read only
 * that field, so it should be set before the object goes into a hash-based collection.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class RtvShipperVO extends VO implements Serializable {

	/**
	 * This is the only field that equals, hashCode and toString read. Two instances whose number
	 * is still the empty default count as equal, so a HashSet keeps just one of them.
	 */
	private String rtvShipperNumber = "";
	private String rtvNumber = "";
	private String apNumber = "";
	private String vendorId = "";
	private String batch = "";
	private String billtoId = "";
	private String poNumber = "";
	private String lastChangeUser = "";
	/**
	 * The factory is called once per field at construction, so each new object gets its own Date
	 * instances. No setter here refreshes lastChangeDate, so it must be set explicitly when the
	 * record changes.
	 */
	private Date lastChangeDate = BB2TimeFactory.getBB2Time();
	private Date adate = BB2TimeFactory.getBB2Time(); // date created
	private String origin = "";
	private String apNetSet = "";
	private String apTaxSet = "";
	
	/**
	 * Amounts start at BigDecimal.ZERO so arithmetic on a fresh object does not hit null. The
	 * setters store whatever they get, null included, and nothing here recomputes apTotal or apNet
	 * from the other amounts.
	 */
	private BigDecimal apSub = BigDecimal.ZERO;
	private BigDecimal apShip = BigDecimal.ZERO;
	private BigDecimal apOpen = BigDecimal.ZERO;
	private BigDecimal apDiscount = BigDecimal.ZERO;
	private BigDecimal apNet = BigDecimal.ZERO;
	private BigDecimal apTax = BigDecimal.ZERO;
	private BigDecimal apFreight = BigDecimal.ZERO;
	private BigDecimal apTotal = BigDecimal.ZERO;
	private BigDecimal apPaidInv = BigDecimal.ZERO;
	private BigDecimal apPaidGl = BigDecimal.ZERO;
	private BigDecimal apGl1Recorded = BigDecimal.ZERO;
	private BigDecimal apGl2Paid = BigDecimal.ZERO;
	
	private String changeOrder = "";
	private String coComments = "";
	/**
	 * New shippers start with status OPEN. The setter accepts any string, so no move between
	 * statuses is checked here.
	 */
	private String status = "OPEN";
	private String salesman = "";
	/**
	 * shippedDate and dateShipped both default to the construction time but are stored separately,
	 * so changing one leaves the other as it was.
	 */
	private Date shippedDate = BB2TimeFactory.getBB2Time();
	private String shippedBy = "";
	/**
	 * Left null until set, unlike the shipping dates, so readers must handle a missing invoice
	 * date. dateInvoiced below follows the same rule.
	 */
	private Date invoicedDate;
	private String invoicedBy = "";
	private String shipToId = "";
	private String remitId = "";
	private String shipVia = "";
	private String carrier = "";
	private String carrierAccount = "";
	private String freightRateCode = "";
	private String grossWeight = "";
	private String tracking = "";
	private String incoterm = "";
	private String incotermPlacePort = "";
	private Date dateShipped = BB2TimeFactory.getBB2Time();
	private Date dateInvoiced;
	private String freightBill = "";
	private String currency = "";
	private String language = "";
	private String terms = "";
	private String reldoc = ""; // release document number
	private String debitAccount = "";
	private String bp = "";
	private String shBplate = "";
	private String comments = "";
	private String notes = "";
	private BigDecimal due = BigDecimal.ZERO;
	/**
	 * paydate and datePaid start null while due and paid start at zero, so a fresh object has
	 * amounts but no payment dates.
	 */
	private Date paydate;
	private Date datePaid;
	private String checkNumber = "";
	private BigDecimal paid = BigDecimal.ZERO;
	private String otran = ""; //original transaction code
	private String rtran = "";//related transaction code
	/**
	 * Held as a string with the default "0", not as a number.
	 */
	private String companyUnitId = "0";
	/**
	 * Starts at 1 and changes only through setVersion, since nothing in this class increments it.
	 */
	private int version = 1;
	
	/**
	 * A plain flag defaulting to false. No method here sets it from vendorId or vendorAddressInfo.
	 */
	private boolean vendorPicked = false;
	
	/**
	 * The three address objects start null and are stored by reference, so callers must check for
	 * null before reading them.
	 */
	private CustomerVendorAddressInfoVO vendorAddressInfo; 
	private CustomerVendorAddressInfoVO shipToAddressInfo; 
	private CustomerVendorAddressInfoVO billToAddressInfo; 

	/**
	 * A raw Set with no element type, so callers cast the entries. It starts as an empty HashSet
	 * and is null only if setRtvShipperItems is given null.
	 */
	private Set rtvShipperItems = new HashSet();
	
	/**
	 * All defaults come from the field initializers; the constructor only calls the superclass
	 * constructor.
	 */
	public RtvShipperVO() {
		super();		
	}
	
	public String getRtvShipperNumber() {
		return rtvShipperNumber;
	}
	
	/**
	 * Changing the number changes equals and hashCode. An object already held in a HashSet or used
	 * as a HashMap key is no longer found after this call unless it is removed first and added
	 * back.
	 */
	public void setRtvShipperNumber(String rtvShipperNumber) {
		this.rtvShipperNumber = rtvShipperNumber;
	}

	public String getRtvNumber() {
		return rtvNumber;
	}
	public void setRtvNumber(String rtvNumber) {
		this.rtvNumber = rtvNumber;
	}

	public String getApNumber() {
		return apNumber;
	}
	public void setApNumber(String apNumber) {
		this.apNumber = apNumber;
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

	public String getBilltoId() {
		return billtoId;
	}
	public void setBilltoId(String billtoId) {
		this.billtoId = billtoId;
	}

	public String getPoNumber() {
		return poNumber;
	}
	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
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

	public BigDecimal getApShip() {
		return apShip;
	}
	public void setApShip(BigDecimal apShip) {
		this.apShip = apShip;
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

	public BigDecimal getApPaidInv() {
		return apPaidInv;
	}
	public void setApPaidInv(BigDecimal apPaidInv) {
		this.apPaidInv = apPaidInv;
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

	public String getCoComments() {
		return coComments;
	}
	public void setCoComments(String coComments) {
		this.coComments = coComments;
	}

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
	
	public String getReldoc() {
		return reldoc;
	}
	public void setReldoc(String reldoc) {
		this.reldoc = reldoc;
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

	public String getShBplate() {
		return shBplate;
	}
	public void setShBplate(String shBplate) {
		this.shBplate = shBplate;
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

	public Date getPaydate() {
		return paydate;
	}
	public void setPaydate(Date paydate) {
		this.paydate = paydate;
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

	public String getOtran() {
		return otran;
	}
	public void setOtran(String otran) {
		this.otran = otran;
	}
	
	public String getRtran() {
		return rtran;
	}
	public void setRtran(String rtran) {
		this.rtran = rtran;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public CustomerVendorAddressInfoVO getVendorAddressInfo() {
		return vendorAddressInfo;
	}

	public void setVendorAddressInfo(CustomerVendorAddressInfoVO vendorAddressInfo) {
		this.vendorAddressInfo = vendorAddressInfo;
	}
	
	public CustomerVendorAddressInfoVO getShipToAddressInfo() {
		return shipToAddressInfo;
	}
	public void setShipToAddressInfo(CustomerVendorAddressInfoVO shipToAddressInfo) {
		this.shipToAddressInfo = shipToAddressInfo;
	}

	public CustomerVendorAddressInfoVO getBillToAddressInfo() {
		return billToAddressInfo;
	}
	public void setBillToAddressInfo(CustomerVendorAddressInfoVO billToAddressInfo) {
		this.billToAddressInfo = billToAddressInfo;
	}
	
	/**
	 * Returns the live set, not a copy, so adding or removing through the result changes this
	 * object's items directly.
	 */
	public Set getRtvShipperItems() {
		return rtvShipperItems;
	}
	/**
	 * Replaces the reference, so the caller's set becomes shared with this object.
	 */
	public void setRtvShipperItems(Set rtvShipperItems) {
		this.rtvShipperItems = rtvShipperItems;
	}



	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}



	@Override
	public java.lang.String toString() {
		// Prints only the class name, identity hash and rtvShipperNumber through ToStringBuilder,
		// so two objects with different amounts but the same number look alike in logs.
		return new ToStringBuilder(this).append("rtvShipperNumber",
				getRtvShipperNumber()).toString();

	}

	@Override
	public boolean equals(Object other) {

		// A null argument fails instanceof and returns false. Subclass instances pass the check,
		// so a subclass with the same number compares equal.
		if (!(other instanceof RtvShipperVO))
			return false;
		RtvShipperVO castOther = (RtvShipperVO) other;
		// EqualsBuilder treats two null numbers as equal and one null as unequal, so the
		// comparison does not throw when setRtvShipperNumber was given null.
		return new EqualsBuilder().append(this.getRtvShipperNumber(),
				castOther.getRtvShipperNumber()).isEquals();

	}

	@Override
	public int hashCode() {
		// Built from the same single field as equals, which keeps equal objects on equal hashes.
		// With the empty default, every new object gets the same hash.
		return new HashCodeBuilder().append(this.getRtvShipperNumber()).toHashCode();
	}

	public boolean isVendorPicked() {
		return vendorPicked;
	}

	public void setVendorPicked(boolean vendorPicked) {
		this.vendorPicked = vendorPicked;
	}
	

}
