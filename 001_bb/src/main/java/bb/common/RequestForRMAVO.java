/*
 * Serializable value object for the header of a request for RMA, holding customer, bill-to and
 * ship-to references, document totals, approval, delivery and shipping data, and the set of
 * RequestForRMAItemVO lines it contains. The constructor gives most fields a non-null default,
 * while coComments, approvedTime and the three address objects stay null until a setter fills
 * them. Equality, hashing and the string form use rrmaNumber alone, so any two headers that still
 * hold the starting empty number are equal. The items live in a HashSet, whose membership in turn
 * depends on each item's own pk.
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

public class RequestForRMAVO extends VO implements Serializable {
	private String rrmaNumber;
	
	private String lastChangeUser;
	
	private Date lastChangeDate;
	
	private Date adate;

    private String origin;
	
	private String apNetSet;
	
	private String apTaxSet;
	
	private BigDecimal subTotal;
	
	private BigDecimal totalDiscount;
	
	private BigDecimal apSub;
	
	private BigDecimal apReceived;
	
	private BigDecimal apOpen;

	private BigDecimal totalTax;
	
	private BigDecimal totalFreight;

	private BigDecimal grantTotal;
	
	private BigDecimal apPaidReceived;
	
	private BigDecimal apPaidGl;
	
	private BigDecimal apGl1Recorded;
	
	private BigDecimal apGl2Paid;
	
	private String changeOrder;
	
	private String coComments;
	
	private String customerId;

	private String billToId;

	private String contact;

	private String salesOrderNumber;

	private String status;
	
	private Date approvedTime;

	private String approvedBy;

	private Date delivery;

	/**
	 * A byte, so only -128..127 fits; setDelay takes a byte, so an int must be cast by the caller
	 * and a value such as 200 wraps to -56.
	 */
	private byte delay;
	
	private String priority;

	private Date original;
	
	private Date actual;

	private String shipToId;
	
	private String shipVia;

	private String carrier;

	private String carrierAcct;
	
	private String incoterm;

	private String incotermPlacePort;

	private String locate;

	private String language;

	private String currency;
	
	private BigDecimal exchange;
	
	private String terms;

	private Date rrmaDate;

	private String salesman;

	private String salesCodeId;
	
	private String requester;
	
	private String projectName;
	
	private String relatedDoc;
	
	private String debitAccount;
	
	private String bp;
	
	private String comments;
	
	private String privateNotes;
	
	// company unit id
	private String companyUnitId;

	/**
	 * Boxed Integer starting at 1; the setter accepts null, so callers reading it as an int must
	 * guard against that.
	 */
	private Integer version;
	
	/**
	 * None of the three address objects is created by the constructor, so each getter returns null
	 * until its setter is called.
	 */
	private CustomerVendorAddressInfoVO customerAddressInfo;
	
	private CustomerVendorAddressInfoVO billToAddressInfo;
	
	private CustomerVendorAddressInfoVO shipToAddressInfo;
	
	/**
	 * Typed as a set of RequestForRMAItemVO, while the constructor assigns a raw HashSet;
	 * membership is decided by each item's pk.
	 */
	private Set <RequestForRMAItemVO> rrmaItem;
	
	private String invoiceNumber;
	
	private String rmaNumber;
	
	/**
	 * Starts the primary key rrmaNumber as an empty string rather than null, which keeps toString,
	 * equals and hashCode working on a new header.
	 */
	public RequestForRMAVO() {
		// primary key
		rrmaNumber = "";
		
		lastChangeUser = "";
		
		// lastChangeDate and adate both take the construction time, each from its own new Date().
		lastChangeDate = new Date();
		
		adate = new Date();
		
		origin = "";
		
		apNetSet = "";
		
		apTaxSet = "";
		
		// All money totals start at BigDecimal.ZERO so that sums over the items can be added onto
		// them directly without null checks.
		subTotal = BigDecimal.ZERO;
		
		totalDiscount = BigDecimal.ZERO;

		apSub = BigDecimal.ZERO;
		
		apReceived = BigDecimal.ZERO;
		
		apOpen = BigDecimal.ZERO;
		
		totalTax = BigDecimal.ZERO;
		
		totalFreight = BigDecimal.ZERO;
		
		grantTotal = BigDecimal.ZERO;
		
		apPaidReceived = BigDecimal.ZERO;
		
		apPaidGl = BigDecimal.ZERO;
		
		apGl1Recorded = BigDecimal.ZERO;
		
		apGl2Paid = BigDecimal.ZERO;
		
		// Same two-character starting code as the item object uses.
		changeOrder = "00";
		
		// The only plain text field set to null instead of an empty string, so getCoComments must
		// be null-checked.
		coComments = null;
		
		customerId = "";

		billToId = "";

		contact = "";

		salesOrderNumber = "";

		// Matches the starting status of a new RequestForRMAItemVO, so a new header and its new
		// items report the same state.
		status = "NOT APPROVED";
		
		// Stays null until approval is recorded; approvedBy starts as an empty string instead.
		approvedTime = null;

		approvedBy = "";

		delivery = new Date();

		// The cast makes the byte type explicit; the constant 0 fits in a byte either way.
		delay = (byte)0;
		
		priority = "";

		// original, actual and delivery each get the construction time from separate new Date()
		// calls.
		original = new Date();
		
		actual = new Date();
		
		shipToId = "";
		
		shipVia = "";

		carrier = "";

		carrierAcct = "";
		
		incoterm = "";

		incotermPlacePort = "";

		locate = "";

		language = "";

		currency = "";
		
		// Starts at BigDecimal.ONE rather than zero so that multiplying an amount by it leaves the
		// amount unchanged, for example 250.00 times 1 stays 250.00.
		exchange = BigDecimal.ONE;
		
		terms = "";

		rrmaDate = new Date();

		salesman = "";

		salesCodeId = "";
		
		requester = "";
		
		projectName = "";
		
		relatedDoc = "";
		
		debitAccount = "";
		
		bp = "";
		
		comments = "";
		
		privateNotes = "";
		
		// company unit id
		companyUnitId = "0";

		// Version starts at 1, and companyUnitId above starts as the text "0" rather than an empty
		// string.
		version = new Integer(1);
		
		invoiceNumber = "";
		
		rmaNumber = "";
				
		// Raw HashSet assigned to the typed field; it starts empty so items can be added through
		// getRrmaItem right away.
		rrmaItem = new HashSet();
	}
	
	public String getRrmaNumber() {
		return rrmaNumber;
	}
	public void setRrmaNumber(String rrmaNumber) {
		this.rrmaNumber = rrmaNumber;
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
	public BigDecimal getSubTotal() {
		return subTotal;
	}
	public void setSubTotal(BigDecimal subTotal) {
		this.subTotal = subTotal;
	}
	public BigDecimal getTotalDiscount() {
		return totalDiscount;
	}
	public void setTotalDiscount(BigDecimal totalDiscount) {
		this.totalDiscount = totalDiscount;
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
	public BigDecimal getApPaidReceived() {
		return apPaidReceived;
	}
	public void setApPaidReceived(BigDecimal apPaidReceived) {
		this.apPaidReceived = apPaidReceived;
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
	public Date getApprovedTime() {
		return approvedTime;
	}
	public void setApprovedTime(Date approvedTime) {
		this.approvedTime = approvedTime;
	}
	public String getApprovedBy() {
		return approvedBy;
	}
	public void setApprovedBy(String approvedBy) {
		this.approvedBy = approvedBy;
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
	/**
	 * Takes a byte, matching the field, so the narrower range is enforced at the call site by the
	 * caller's cast.
	 */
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
	public String getLocate() {
		return locate;
	}
	public void setLocate(String locate) {
		this.locate = locate;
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
	public Date getRrmaDate() {
		return rrmaDate;
	}
	public void setRrmaDate(Date rrmaDate) {
		this.rrmaDate = rrmaDate;
	}
	public String getSalesman() {
		return salesman;
	}
	public void setSalesman(String salesman) {
		this.salesman = salesman;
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
	public String getBp() {
		return bp;
	}
	public void setBp(String bp) {
		this.bp = bp;
	}
	
	public CustomerVendorAddressInfoVO getCustomerAddressInfo() {
		return customerAddressInfo;
	}
	public void setCustomerAddressInfo(CustomerVendorAddressInfoVO customerAddressInfo) {
		this.customerAddressInfo = customerAddressInfo;
	}
	public CustomerVendorAddressInfoVO getBillToAddressInfo() {
		return billToAddressInfo;
	}
	public void setBillToAddressInfo(CustomerVendorAddressInfoVO billToAddressInfo) {
		this.billToAddressInfo = billToAddressInfo;
	}
	public CustomerVendorAddressInfoVO getShipToAddressInfo() {
		return shipToAddressInfo;
	}
	public void setShipToAddressInfo(CustomerVendorAddressInfoVO shipToAddressInfo) {
		this.shipToAddressInfo = shipToAddressInfo;
	}

	public Integer getVersion() {
		return version;
	}

	public String getRequester() {
		return requester;
	}

	public BigDecimal getApSub() {
		return apSub;
	}

	/**
	 * Stores whatever is given, null included, with no check against the current value.
	 */
	public void setVersion(Integer version) {
		this.version = version;
	}

	public void setRequester(String requester) {
		this.requester = requester;
	}

	public void setApSub(BigDecimal apSub) {
		this.apSub = apSub;
	}

	public String getCoComments() {
		return coComments;
	}

	public void setCoComments(String coComments) {
		this.coComments = coComments;
	}

	public BigDecimal getExchange() {
		return exchange;
	}

	/**
	 * Stored as given with no check, so zero or null replaces the default of one.
	 */
	public void setExchange(BigDecimal exchange) {
		this.exchange = exchange;
	}

	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

	public String getSalesCodeId() {
		return salesCodeId;
	}

	public void setSalesCodeId(String salesCodeId) {
		this.salesCodeId = salesCodeId;
	}

	/**
	 * Returns the live set, so changes made through it change this header; changing an item's pk
	 * while the item is in the set changes its hash, and the set can then no longer find it.
	 */
	public Set<RequestForRMAItemVO> getRrmaItem() {
		return rrmaItem;
	}

	/**
	 * Replaces the whole item set with the given reference, null included.
	 */
	public void setRrmaItem(Set <RequestForRMAItemVO> rrmaItem) {
		this.rrmaItem = rrmaItem;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getPrivateNotes() {
		return privateNotes;
	}

	public void setPrivateNotes(String privateNotes) {
		this.privateNotes = privateNotes;
	}	

	public String toString() {
		// Shows only the RRMA number, so headers that differ only in other fields print the same.
		return new ToStringBuilder(this).append("rrmaNumber", getRrmaNumber()).toString();
	}

	public boolean equals(Object other) {
		// Any object that is not a RequestForRMAVO, including null, is unequal; subclasses pass
		// the instanceof test.
		if (!(other instanceof RequestForRMAVO))
			return false;
		RequestForRMAVO castOther = (RequestForRMAVO) other;
		// Compares only rrmaNumber, so two new headers with the default empty number are equal,
		// and a HashSet of headers keeps just one of them.
		return new EqualsBuilder().append(this.getRrmaNumber(), castOther.getRrmaNumber())
				.isEquals();
	}

	public int hashCode() {
		// Hashes only rrmaNumber to stay consistent with equals, so changing the number while the
		// header is in a hashed collection makes the collection lose track of it.
		return new HashCodeBuilder().append(this.getRrmaNumber()).toHashCode();
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public String getRmaNumber() {
		return rmaNumber;
	}

	public void setRmaNumber(String rmaNumber) {
		this.rmaNumber = rmaNumber;
	}
}
