/*
 * Holds one request for quote as a mutable bean: a header of identifiers, dates, money totals,
 * shipping, billing and approval details, plus a raw set of line items and three address objects.
 * Most fields start from a non-null default, so a fresh instance can be read without null checks.
 * The exceptions are lastChangeDate, adate, approvedDate, coComments and the three address
 * objects, which start as null. Equality, hashing and the text form all depend only on
 * requestForQuoteNumber, so that value acts as the identity. It should be set before the object is
 * placed in a hash-based collection.
 */
package bb.access.po;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Adds no behaviour beyond storing fields and the three identity methods at the end; anything else
 * the object does comes from PO.
 */
public class RequestForQuote extends PO implements java.io.Serializable{
	// Fields

	private String requestForQuoteNumber="";
	private String lastChangeUser="";
	/**
	 * Unlike the date fields further down, lastChangeDate and adate have no initializer and start
	 * as null, so callers must check them before formatting or comparing.
	 */
	private Date lastChangeDate;
	private Date adate;
	/**
	 * All monetary totals start at BigDecimal.ZERO, and nothing in this class recomputes them from
	 * the items. Each setter only stores what it is given, so grantTotal stays zero until a caller
	 * sets it, and passing null replaces the zero with null.
	 */
	private BigDecimal subTotal=BigDecimal.ZERO;
	private BigDecimal apDiscount=BigDecimal.ZERO;
	private BigDecimal apNet=BigDecimal.ZERO;
	private BigDecimal apReceived=BigDecimal.ZERO;
	private BigDecimal apOpen=BigDecimal.ZERO;
	private BigDecimal totalTax=BigDecimal.ZERO;
	private BigDecimal totalFreight=BigDecimal.ZERO;
	private BigDecimal grantTotal=BigDecimal.ZERO;
	/**
	 * Kept as text starting at "00" rather than as a number, so any step to the next change order
	 * has to be done by the caller.
	 */
	private String changeOrder="00";
	private String vendorId="";
	/**
	 * new Date() runs once per instance at construction. pleaseRespondBy, delivery, original,
	 * actual and rfqDate therefore all hold the creation moment until a setter replaces them.
	 */
	private Date pleaseRespondBy=new Date();
	private String contact="";
	private String salesOrderNumber="";
	/**
	 * New quotes begin as NOT APPROVED; the value is free text, and no method here checks or
	 * changes it.
	 */
	private String status="NOT APPROVED";
	private Date delivery=new Date();
	/**
	 * A byte, so only -128 to 127 fit. A wider int narrowed into it by a caller wraps around, e.g.
	 * 200 becomes 200 - 256 = -56.
	 */
	private byte delay=0;
	private String priority="";
	private Date original=new Date();
	private Date actual=new Date();
	private String shipToId="";
	private String shipVia="";
	private String carrier="";
	private String carrierAcct="";
	private String incoterm="";
	private String incotermPlacePort="";
	private String shipAccount="";
	private String location="";
	private String language="en_US";
	private String currency="";
	private String terms="";
	private Date rfqDate=new Date();
	private String buyer="";
	private String requester="";
	private String projectName="";
	private String relatedDoc="";
	private String debitAccount="";
	/**
	 * Stored as text on the header, whereas each item keeps its own taxRate as a BigDecimal, so
	 * moving a rate between them needs a conversion.
	 */
	private String taxRate="";
	private String rfqComments="";
	private String bp="";
	private String rfqPrivateNotes="";
	private Date approvedDate;
	private String approvedBy="";
	private String billToId="";
	/**
	 * Starts as the text "0" rather than empty, so a fresh quote already carries a unit id.
	 */
	private String companyUnitId="0";
	/**
	 * A plain counter with no increment logic in this class; callers read it, add to it and store
	 * it back themselves.
	 */
	private int lastChangeTimes=0;
	/**
	 * The three address objects start as null and are replaced whole, not merged, by their
	 * setters.
	 */
	private CustomerVendorAddressInfo vendorAddressInfo;
	private CustomerVendorAddressInfo shipToAddressInfo;
	private CustomerVendorAddressInfo billToAddressInfo;
	/**
	 * Raw Set of the line items, created empty for each instance. The getter returns this same
	 * live set, so adding to it changes the quote directly. The setter swaps in the caller's set
	 * as given, including null.
	 */
	private Set requestForQuoteItem = new HashSet(); 

	/**
	 * Has no initializer, so unlike the other text fields it is null on a new instance.
	 */
	private String coComments;
	

	/**
	 * Field initializers run before this body, so only the number and vendor come from the
	 * arguments; every other field keeps its declared default.
	 */
	public RequestForQuote(String requestForQuoteNumber, String vendorId) {
		this.requestForQuoteNumber = requestForQuoteNumber;
		this.vendorId = vendorId;
	}

    // Constructors

    /** default constructor */
    public RequestForQuote() {
    }


	public String getRequestForQuoteNumber() {
		return requestForQuoteNumber;
	}

	public void setRequestForQuoteNumber(String requestForQuoteNumber) {
		this.requestForQuoteNumber = requestForQuoteNumber;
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

	/**
	 * Stores the caller's Date object itself, so later changes made to that object through setTime
	 * also show up through this getter.
	 */
	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public Date getAdate() {
		return adate;
	}

	public void setAdate(Date adate) {
		this.adate = adate;
	}

	public BigDecimal getSubTotal() {
		return subTotal;
	}

	public void setSubTotal(BigDecimal subTotal) {
		this.subTotal = subTotal;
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

	public BigDecimal getApReceived() {
		return apReceived;
	}

	public void setApReceived(BigDecimal apReceived) {
		this.apReceived = apReceived;
	}

	public BigDecimal getApOpen() {
		return apOpen;
	}

	public void setApOpen(BigDecimal apOpen) {
		this.apOpen = apOpen;
	}

	public BigDecimal getTotalTax() {
		return totalTax;
	}

	public void setTotalTax(BigDecimal totalTax) {
		this.totalTax = totalTax;
	}

	public BigDecimal getTotalFreight() {
		return totalFreight;
	}

	public void setTotalFreight(BigDecimal totalFreight) {
		this.totalFreight = totalFreight;
	}

	public BigDecimal getGrantTotal() {
		return grantTotal;
	}

	public void setGrantTotal(BigDecimal grantTotal) {
		this.grantTotal = grantTotal;
	}

	public String getChangeOrder() {
		return changeOrder;
	}

	public void setChangeOrder(String changeOrder) {
		this.changeOrder = changeOrder;
	}


	public String getVendorId() {
		return vendorId;
	}


	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}


	public Date getPleaseRespondBy() {
		return pleaseRespondBy;
	}


	public void setPleaseRespondBy(Date pleaseRespondBy) {
		this.pleaseRespondBy = pleaseRespondBy;
	}


	public String getContact() {
		return contact;
	}


	public void setContact(String contact) {
		this.contact = contact;
	}


	public String getSalesOrderNumber() {
		return salesOrderNumber;
	}


	public void setSalesOrderNumber(String salesOrderNumber) {
		this.salesOrderNumber = salesOrderNumber;
	}


	public String getStatus() {
		return status;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	public Date getDelivery() {
		return delivery;
	}


	public void setDelivery(Date delivery) {
		this.delivery = delivery;
	}


	public byte getDelay() {
		return delay;
	}


	public void setDelay(byte delay) {
		this.delay = delay;
	}


	public String getPriority() {
		return priority;
	}


	public void setPriority(String priority) {
		this.priority = priority;
	}


	public Date getOriginal() {
		return original;
	}


	public void setOriginal(Date original) {
		this.original = original;
	}


	public Date getActual() {
		return actual;
	}


	public void setActual(Date actual) {
		this.actual = actual;
	}


	public String getShipToId() {
		return shipToId;
	}


	public void setShipToId(String shipToId) {
		this.shipToId = shipToId;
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


	public String getCarrierAcct() {
		return carrierAcct;
	}


	public void setCarrierAcct(String carrierAcct) {
		this.carrierAcct = carrierAcct;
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


	public String getShipAccount() {
		return shipAccount;
	}


	public void setShipAccount(String shipAccount) {
		this.shipAccount = shipAccount;
	}


	public String getLocation() {
		return location;
	}


	public void setLocation(String location) {
		this.location = location;
	}


	public String getLanguage() {
		return language;
	}


	public void setLanguage(String language) {
		this.language = language;
	}


	public String getCurrency() {
		return currency;
	}


	public void setCurrency(String currency) {
		this.currency = currency;
	}


	public String getTerms() {
		return terms;
	}


	public void setTerms(String terms) {
		this.terms = terms;
	}


	public Date getRfqDate() {
		return rfqDate;
	}


	public void setRfqDate(Date rfqDate) {
		this.rfqDate = rfqDate;
	}


	public String getBuyer() {
		return buyer;
	}


	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}


	public String getRequester() {
		return requester;
	}


	public void setRequester(String requester) {
		this.requester = requester;
	}


	public String getProjectName() {
		return projectName;
	}


	public void setProjectName(String projectName) {
		this.projectName = projectName;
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


	public String getTaxRate() {
		return taxRate;
	}


	public void setTaxRate(String taxRate) {
		this.taxRate = taxRate;
	}


	public String getRfqComments() {
		return rfqComments;
	}


	public void setRfqComments(String rfqComments) {
		this.rfqComments = rfqComments;
	}


	public String getBp() {
		return bp;
	}


	public void setBp(String bp) {
		this.bp = bp;
	}


	public String getRfqPrivateNotes() {
		return rfqPrivateNotes;
	}


	public void setRfqPrivateNotes(String rfqPrivateNotes) {
		this.rfqPrivateNotes = rfqPrivateNotes;
	}


	public Date getApprovedDate() {
		return approvedDate;
	}


	public void setApprovedDate(Date approvedDate) {
		this.approvedDate = approvedDate;
	}


	public String getApprovedBy() {
		return approvedBy;
	}


	public void setApprovedBy(String approvedBy) {
		this.approvedBy = approvedBy;
	}


	public String getBillToId() {
		return billToId;
	}


	public void setBillToId(String billToId) {
		this.billToId = billToId;
	}


	public int getLastChangeTimes() {
		return lastChangeTimes;
	}


	public void setLastChangeTimes(int lastChangeTimes) {
		this.lastChangeTimes = lastChangeTimes;
	}


	public CustomerVendorAddressInfo getVendorAddressInfo() {
		return vendorAddressInfo;
	}


	public void setVendorAddressInfo(CustomerVendorAddressInfo vendorAddressInfo) {
		this.vendorAddressInfo = vendorAddressInfo;
	}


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
	
	
	public Set getRequestForQuoteItem() {
		return requestForQuoteItem;
	}


	public String getCoComments() {
		return coComments;
	}


	public void setRequestForQuoteItem(Set requestForQuoteItem) {
		this.requestForQuoteItem = requestForQuoteItem;
	}


	public void setCoComments(String coComments) {
		this.coComments = coComments;
	}


	/**
	 * Prints only the quote number, in the default ToStringBuilder style of class name, identity
	 * hash and [requestForQuoteNumber=...], so all other state is left out of logs.
	 */
	public String toString() {
		return new ToStringBuilder(this)
				.append("requestForQuoteNumber", getRequestForQuoteNumber())
				.toString();
	}

	/**
	 * Two quotes are equal when their numbers are equal, whatever their other fields hold, and
	 * EqualsBuilder treats two null numbers as equal. The instanceof test returns false for null
	 * and for unrelated types, but it accepts subclasses.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof RequestForQuote) )
			return false;
		RequestForQuote castOther = (RequestForQuote) other;
		return new EqualsBuilder().append(this.getRequestForQuoteNumber(),
				castOther.getRequestForQuoteNumber()).isEquals();
	}

	/**
	 * Matches equals by hashing only the number. HashCodeBuilder starts at 17 and multiplies by
	 * 37, giving 17 × 37 + number.hashCode() = 629 + that hash, or 629 when the number is null.
	 * Changing the number while the quote sits in a HashSet, or while it is a HashMap key, leaves
	 * it under the old bucket, so lookups stop finding it.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getRequestForQuoteNumber())
				.toHashCode();
	}


	public String getCompanyUnitId() {
		return companyUnitId;
	}


	/**
	 * Takes the value as given; nothing here restores the "0" default if null is passed.
	 */
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}
}
