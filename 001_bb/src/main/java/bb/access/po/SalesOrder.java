/*
 * Holds one sales order as a plain data object: its number, customer and shipping references,
 * money totals, review and scheduling dates, free text, three address objects and four sets of
 * related objects. No method computes or checks one value from another, so totals such as
 * subTotal, totalTax and grantTotal hold whatever a caller last stored. Most fields start
 * non-null, as empty strings, BigDecimal.ZERO or empty HashSets, so a fresh order can be read
 * without null checks, while a few start null. Equality, hashing and toString rest on
 * salesOrderNumber alone.
 */
package bb.access.po;

import bb.common.BB2TimeFactory;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The class body only stores values; apart from reading the time source while fields are
 * initialised it makes no calls, so a caller that changes one total must update any dependent
 * totals itself.
 */
public class SalesOrder extends PO implements Serializable {
	/**
	 * The identity key for equals, hashCode and toString; it has no initializer and starts null,
	 * so two new orders with no number yet compare equal, because EqualsBuilder treats two nulls
	 * as equal.
	 */
	private String salesOrderNumber;
	private String lastUser;
	/**
	 * Filled from BB2TimeFactory.getBB2Time() as the instance is constructed, as are original and
	 * salesOrderDate below, each from its own call, so they hold what those calls returned then,
	 * not the time the field is later read.
	 */
	private java.util.Date lastChangeDate = BB2TimeFactory.getBB2Time();
	/**
	 * Unlike the date stamps taken from the time source, adate has no initializer and stays null
	 * until set.
	 */
	private java.util.Date adate;
	private String origin = "";
	private String arNetSet = "";
	private String arTaxSet = "";
	/**
	 * Every money field starts at BigDecimal.ZERO rather than null, so add or compareTo calls on a
	 * new order need no null checks; the setters assign whatever they are given, including null,
	 * which removes that guarantee.
	 */
	private java.math.BigDecimal arSub = BigDecimal.ZERO;
	private java.math.BigDecimal totalDiscount = BigDecimal.ZERO;
	private java.math.BigDecimal subTotal = BigDecimal.ZERO;
	private java.math.BigDecimal arShip = BigDecimal.ZERO;
	private java.math.BigDecimal arOpen = BigDecimal.ZERO;
	private java.math.BigDecimal totalTax = BigDecimal.ZERO;
	private java.math.BigDecimal totalFreight = BigDecimal.ZERO;
	private java.math.BigDecimal grantTotal = BigDecimal.ZERO;
	private java.math.BigDecimal margin = BigDecimal.ZERO;
	private java.math.BigDecimal marginPercent = BigDecimal.ZERO;
	private java.math.BigDecimal totalCost = BigDecimal.ZERO;

	/**
	 * The ByStdCost values and totalStdCost are stored apart from margin, marginPercent and
	 * totalCost; no code here derives either group from the other.
	 */
	private java.math.BigDecimal marginByStdCost = BigDecimal.ZERO;
	private java.math.BigDecimal marginPercentByStdCost = BigDecimal.ZERO;
	private java.math.BigDecimal totalStdCost = BigDecimal.ZERO;
	
	/**
	 * These paid and GL amounts are independent stored values; nothing in the class compares them
	 * with grantTotal or with each other.
	 */
	private java.math.BigDecimal totalPaidInvoice = BigDecimal.ZERO;
	private java.math.BigDecimal arPaidGl = BigDecimal.ZERO;
	private java.math.BigDecimal arGl1Recorded = BigDecimal.ZERO;
	private java.math.BigDecimal arGl2Paid = BigDecimal.ZERO;
	
	/**
	 * Empty string, not null, until set; the four arPrepay amounts that follow likewise start at
	 * zero.
	 */
	private String arpNumber = "";
	private java.math.BigDecimal arPrepay = BigDecimal.ZERO;
	private java.math.BigDecimal arPrepayDue = BigDecimal.ZERO;
	private java.math.BigDecimal arPrepayGl = BigDecimal.ZERO;
	private java.math.BigDecimal arPrepayApply = BigDecimal.ZERO;
	/**
	 * Starts as the string "00"; being a String it compares as text, so under compareTo "10"
	 * orders before "9".
	 */
	private String changeOrder = "00";
	private String customerId = "";
	private String billToId = "";
	private String customerPo = "";
	private String customerEmail = "";
	private String contact = "";
	/**
	 * New orders start as "NOT REVIEWED" with reviewedDate null and reviewedBy empty; no method
	 * here ties those two to a status change, so callers must set them together.
	 */
	private String status = "NOT REVIEWED";
	private String shippingStatus = "";
	private java.util.Date reviewedDate = null;
	private String reviewedBy = "";
	private java.util.Date delivery = null;
	private java.util.Date desired = null;
	/**
	 * A byte holds only -128 to 127; a larger count forced in by a cast wraps around, for example
	 * (byte) 130 becomes -126.
	 */
	private byte delay = 0;
	private String priority = "";
	private java.util.Date original = BB2TimeFactory.getBB2Time();
	private java.util.Date actual = null;
	private String shipToId = "";
	private String shipVia = "";
	private String carrier = "";
	private String carrierAccount = "";
	/**
	 * Defaults to "EXW" rather than empty, so an order where no incoterm was chosen still carries
	 * that code.
	 */
	private String incoterm = "EXW";
	private String incotermPlacePort = "";
	private String shipAccout = "";
	private String locate = "";
	private String language = "";
	private String currency = "";
	/**
	 * Starts at BigDecimal.ONE, not zero, so an amount multiplied or divided by an unset exchange
	 * stays unchanged instead of becoming zero or throwing ArithmeticException on division.
	 */
	private java.math.BigDecimal exchange = BigDecimal.ONE;
	private String terms = "";
	private java.util.Date salesOrderDate = BB2TimeFactory.getBB2Time();
	private String salesman = "";
	/**
	 * A short, range -32768 to 32767, starting at 0 while salesman starts empty; the name and the
	 * id are stored independently and never checked against each other.
	 */
	private short salesmanId = 0;
	private String salesCodeId = "";
	private String quoteNumber = "";
	private String referenceSalesOrder = "";
	private String requester = "";
	private String projectName = "";
	private String relatedDocument = "";
	private String creditAccount = "";
	private String bp = "";
	private String salesOrderBoilerplate = "";
	private String salesOrderComments = "";
	private String salesOrderPrivateNotes = "";
	/**
	 * Unlike the other comment fields, coComments has no initializer and starts null.
	 */
	private String coComments;
	/**
	 * Held as the string "0", not a number, so unit ids are compared as text.
	 */
	private String companyUnitId = "0";
	/**
	 * Starts at 1; nothing in this class changes it except setVersion.
	 */
	private Integer version = new Integer(1);
	private boolean hold= false;
	private String opinion = "";

	/**
	 * The three address objects start null and are separate references; setting shipToId or
	 * billToId does not update them, nor the reverse.
	 */
	private CustomerVendorAddressInfo customerAddressInfo;
	private CustomerVendorAddressInfo shipToAddressInfo;
	private CustomerVendorAddressInfo billToAddressInfo;

	/**
	 * Raw, untyped sets backed by HashSet: getters return the live set, so adding to it changes
	 * this order, and setters keep the caller's own set, so the caller's later changes show here
	 * too. Duplicates are dropped according to each element's own equals and hashCode.
	 */
	private java.util.Set salesOrderItems = new java.util.HashSet();
	private java.util.Set boilerplates = new java.util.HashSet();
	private java.util.Set salesOrderDocuments = new java.util.HashSet();
	/**
	 * Follows the same live-reference rule as the sets above and starts empty.
	 */
	private Set ciDescribeSet = new HashSet();
	/**
	 * byPos and receiptNumber start false and empty; setting one does not change the other.
	 */
	private boolean byPos=false;
	private String receiptNumber="";
	private String accountTax="";
	private String accountFreight="";

	/**
	 * Returns null on a fresh order until setSalesOrderNumber is called.
	 */
	public String getSalesOrderNumber() {
		return salesOrderNumber;
	}

	/**
	 * Changing the number changes hashCode, so set it before the order goes into a HashSet or
	 * serves as a HashMap key; changing it afterwards leaves the entry under the old hash, where
	 * contains and get miss it.
	 */
	public void setSalesOrderNumber(String salesOrderNumber) {
		this.salesOrderNumber = salesOrderNumber;
	}

	public java.util.Set getCiDescribeSet() {
		return ciDescribeSet;
	}

	public void setCiDescribeSet(Set ciDescribeSet) {
		this.ciDescribeSet = ciDescribeSet;
	}

	/**
	 * Leaves each field at its declared default, including the three dates filled from the time
	 * source during construction.
	 */
	public SalesOrder() {
	}

	public String getLastUser() {
		return lastUser;
	}

	public void setLastUser(String lastUser) {
		this.lastUser = lastUser;
	}

	public java.util.Date getLastChangeDate() {
		return lastChangeDate;
	}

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

	public String getArNetSet() {
		return arNetSet;
	}

	public void setArNetSet(String arNetSet) {
		this.arNetSet = arNetSet;
	}

	public String getArTaxSet() {
		return arTaxSet;
	}

	public void setArTaxSet(String arTaxSet) {
		this.arTaxSet = arTaxSet;
	}

	public java.math.BigDecimal getArSub() {
		return arSub;
	}

	public void setArSub(java.math.BigDecimal arSub) {
		this.arSub = arSub;
	}

	public java.math.BigDecimal getTotalDiscount() {
		return totalDiscount;
	}

	public void setTotalDiscount(java.math.BigDecimal totalDiscount) {
		this.totalDiscount = totalDiscount;
	}

	public java.math.BigDecimal getSubTotal() {
		return subTotal;
	}

	public void setSubTotal(java.math.BigDecimal subTotal) {
		this.subTotal = subTotal;
	}

	public java.math.BigDecimal getArShip() {
		return arShip;
	}

	public void setArShip(java.math.BigDecimal arShip) {
		this.arShip = arShip;
	}

	public java.math.BigDecimal getArOpen() {
		return arOpen;
	}

	public void setArOpen(java.math.BigDecimal arOpen) {
		this.arOpen = arOpen;
	}

	public java.math.BigDecimal getTotalTax() {
		return totalTax;
	}

	public void setTotalTax(java.math.BigDecimal totalTax) {
		this.totalTax = totalTax;
	}

	public java.math.BigDecimal getTotalFreight() {
		return totalFreight;
	}

	public void setTotalFreight(java.math.BigDecimal totalFreight) {
		this.totalFreight = totalFreight;
	}

	/**
	 * Returns the stored value only; it is not recomputed from subTotal, totalTax or totalFreight.
	 */
	public java.math.BigDecimal getGrantTotal() {
		return grantTotal;
	}

	public void setGrantTotal(java.math.BigDecimal grantTotal) {
		this.grantTotal = grantTotal;
	}

	public java.math.BigDecimal getTotalPaidInvoice() {
		return totalPaidInvoice;
	}

	public void setTotalPaidInvoice(java.math.BigDecimal totalPaidInvoice) {
		this.totalPaidInvoice = totalPaidInvoice;
	}

	public java.math.BigDecimal getArPaidGl() {
		return arPaidGl;
	}

	public void setArPaidGl(java.math.BigDecimal arPaidGl) {
		this.arPaidGl = arPaidGl;
	}

	public java.math.BigDecimal getArGl1Recorded() {
		return arGl1Recorded;
	}

	public void setArGl1Recorded(java.math.BigDecimal arGl1Recorded) {
		this.arGl1Recorded = arGl1Recorded;
	}

	public java.math.BigDecimal getArGl2Paid() {
		return arGl2Paid;
	}

	public void setArGl2Paid(java.math.BigDecimal arGl2Paid) {
		this.arGl2Paid = arGl2Paid;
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

	public String getCustomerPo() {
		return customerPo;
	}

	public void setCustomerPo(String customerPo) {
		this.customerPo = customerPo;
	}

	public String getCustomerEmail() {
		return customerEmail;
	}

	public void setCustomerEmail(String customerEmail) {
		this.customerEmail = customerEmail;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	/**
	 * Returns whatever string was last stored; no check limits it to a known set of values.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public java.util.Date getReviewedDate() {
		return reviewedDate;
	}

	public void setReviewedDate(java.util.Date reviewedDate) {
		this.reviewedDate = reviewedDate;
	}

	public String getReviewedBy() {
		return reviewedBy;
	}

	public void setReviewedBy(String reviewedBy) {
		this.reviewedBy = reviewedBy;
	}

	public java.util.Date getDelivery() {
		return delivery;
	}

	public void setDelivery(java.util.Date delivery) {
		this.delivery = delivery;
	}

	public java.util.Date getDesired() {
		return desired;
	}

	public void setDesired(java.util.Date desired) {
		this.desired = desired;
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

	/**
	 * Returns the date captured at construction unless setOriginal replaced it.
	 */
	public java.util.Date getOriginal() {
		return original;
	}

	public void setOriginal(java.util.Date original) {
		this.original = original;
	}

	public java.util.Date getActual() {
		return actual;
	}

	public void setActual(java.util.Date actual) {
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

	public String getCarrierAccount() {
		return carrierAccount;
	}

	public void setCarrierAccount(String carrierAccount) {
		this.carrierAccount = carrierAccount;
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

	public String getShipAccout() {
		return shipAccout;
	}

	public void setShipAccout(String shipAccout) {
		this.shipAccout = shipAccout;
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

	public java.util.Date getSalesOrderDate() {
		return salesOrderDate;
	}

	public void setSalesOrderDate(java.util.Date salesOrderDate) {
		this.salesOrderDate = salesOrderDate;
	}

	public String getSalesman() {
		return salesman;
	}

	public void setSalesman(String salesman) {
		this.salesman = salesman;
	}

	public short getSalesmanId() {
		return salesmanId;
	}

	public void setSalesmanId(short salesmanId) {
		this.salesmanId = salesmanId;
	}

	public String getQuoteNumber() {
		return quoteNumber;
	}

	public void setQuoteNumber(String quoteNumber) {
		this.quoteNumber = quoteNumber;
	}

	public String getReferenceSalesOrder() {
		return referenceSalesOrder;
	}

	public void setReferenceSalesOrder(String referenceSalesOrder) {
		this.referenceSalesOrder = referenceSalesOrder;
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

	public String getRelatedDocument() {
		return relatedDocument;
	}

	public void setRelatedDocument(String relatedDocument) {
		this.relatedDocument = relatedDocument;
	}

	public String getCreditAccount() {
		return creditAccount;
	}

	public void setCreditAccount(String creditAccount) {
		this.creditAccount = creditAccount;
	}

	public String getBp() {
		return bp;
	}

	public void setBp(String bp) {
		this.bp = bp;
	}

	public String getSalesOrderComments() {
		return salesOrderComments;
	}

	public void setSalesOrderComments(String salesOrderComments) {
		this.salesOrderComments = salesOrderComments;
	}

	public String getSalesOrderPrivateNotes() {
		return salesOrderPrivateNotes;
	}

	public void setSalesOrderPrivateNotes(String salesOrderPrivateNotes) {
		this.salesOrderPrivateNotes = salesOrderPrivateNotes;
	}

	public CustomerVendorAddressInfo getCustomerAddressInfo() {
		return customerAddressInfo;
	}

	public void setCustomerAddressInfo(
			CustomerVendorAddressInfo customerAddressInfo) {
		this.customerAddressInfo = customerAddressInfo;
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

	public void setBillToAddressInfo(
			CustomerVendorAddressInfo billToAddressInfo) {
		this.billToAddressInfo = billToAddressInfo;
	}

	/**
	 * Returns the live set itself, not a copy.
	 */
	public java.util.Set getSalesOrderItems() {
		return this.salesOrderItems;
	}

	public java.lang.Integer getVersion() {
		return this.version;
	}

	public String getSalesOrderBoilerplate() {
		return this.salesOrderBoilerplate;
	}

	public String getShippingStatus() {
		return this.shippingStatus;
	}

	public java.util.Set getBoilerplates() {
		return this.boilerplates;
	}

	public String getCoComments() {
		return this.coComments;
	}

	/**
	 * Replaces the whole set reference; passing null makes getSalesOrderItems return null
	 * afterwards.
	 */
	public void setSalesOrderItems(java.util.Set salesOrderItem) {
		this.salesOrderItems = salesOrderItem;
	}

	public void setVersion(java.lang.Integer version) {
		this.version = version;
	}

	public void setSalesOrderBoilerplate(String salesOrderBoilerplate) {
		this.salesOrderBoilerplate = salesOrderBoilerplate;
	}

	public void setShippingStatus(String shippingStatus) {
		this.shippingStatus = shippingStatus;
	}

	public void setBoilerplates(java.util.Set boilerplates) {
		this.boilerplates = boilerplates;
	}

	public void setCoComments(String coComments) {
		this.coComments = coComments;
	}

	/**
	 * Output holds the class name, an identity hash and salesOrderNumber only, such as
	 * ...SalesOrder@1b6d3586[salesOrderNumber=SO1]; totals and other fields are left out.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("salesOrderNumber",
				getSalesOrderNumber()).toString();
	}

	/**
	 * Orders are equal when their numbers are equal, whatever their other fields: two orders
	 * numbered "SO1" with grantTotal 10 and 20 compare equal. The instanceof test returns false
	 * for null and for non-SalesOrder arguments, and accepts subclasses.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof SalesOrder))
			return false;
		SalesOrder castOther = (SalesOrder) other;
		return new EqualsBuilder().append(this.getSalesOrderNumber(),
				castOther.getSalesOrderNumber()).isEquals();
	}

	/**
	 * Built from salesOrderNumber alone so it agrees with equals: equal numbers always give equal
	 * hash codes.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getSalesOrderNumber())
				.toHashCode();
	}



	public java.math.BigDecimal getMargin() {
		return margin;
	}

	public void setMargin(java.math.BigDecimal margin) {
		this.margin = margin;
	}

	public java.math.BigDecimal getMarginPercent() {
		return marginPercent;
	}

	public void setMarginPercent(java.math.BigDecimal marginPercent) {
		this.marginPercent = marginPercent;
	}

	/**
	 * Returns ONE on an order that never called setExchange.
	 */
	public java.math.BigDecimal getExchange() {
		return exchange;
	}

	public void setExchange(java.math.BigDecimal exchange) {
		this.exchange = exchange;
	}

	public java.math.BigDecimal getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(java.math.BigDecimal totalCost) {
		this.totalCost = totalCost;
	}

	public java.util.Set getSalesOrderDocuments() {
		return salesOrderDocuments;
	}

	/**
	 * Replaces the whole set reference, so any set previously obtained from the getter is no
	 * longer attached to this order.
	 */
	public void setSalesOrderDocuments(
			java.util.Set salesOrderDocuments) {
		this.salesOrderDocuments = salesOrderDocuments;
	}

	public String getArpNumber() {
		return arpNumber;
	}

	public void setArpNumber(String arpNumber) {
		this.arpNumber = arpNumber;
	}

	public java.math.BigDecimal getArPrepay() {
		return arPrepay;
	}

	public void setArPrepay(java.math.BigDecimal arPrepay) {
		this.arPrepay = arPrepay;
	}

	public java.math.BigDecimal getArPrepayGl() {
		return arPrepayGl;
	}

	public void setArPrepayGl(java.math.BigDecimal arPrepayGl) {
		this.arPrepayGl = arPrepayGl;
	}

	public String getSalesCodeId() {
		return salesCodeId;
	}

	public void setSalesCodeId(String salesCodeId) {
		this.salesCodeId = salesCodeId;
	}

	public java.math.BigDecimal getArPrepayDue() {
		return arPrepayDue;
	}

	public void setArPrepayDue(java.math.BigDecimal arPrepayDue) {
		this.arPrepayDue = arPrepayDue;
	}


	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

	public java.math.BigDecimal getMarginByStdCost() {
		return marginByStdCost;
	}

	public void setMarginByStdCost(java.math.BigDecimal marginByStdCost) {
		this.marginByStdCost = marginByStdCost;
	}

	public java.math.BigDecimal getMarginPercentByStdCost() {
		return marginPercentByStdCost;
	}

	public void setMarginPercentByStdCost(
			java.math.BigDecimal marginPercentByStdCost) {
		this.marginPercentByStdCost = marginPercentByStdCost;
	}

	public java.math.BigDecimal getTotalStdCost() {
		return totalStdCost;
	}

	public void setTotalStdCost(java.math.BigDecimal totalStdCost) {
		this.totalStdCost = totalStdCost;
	}

	public java.math.BigDecimal getArPrepayApply() {
		return arPrepayApply;
	}

	public void setArPrepayApply(java.math.BigDecimal arPrepayApply) {
		this.arPrepayApply = arPrepayApply;
	}


	/**
	 * Starts false; no other method in this class reads it.
	 */
	public boolean isHold() {
		return hold;
	}

	public void setHold(boolean hold) {
		this.hold = hold;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public boolean isByPos() {
		return byPos;
	}

	public void setByPos(boolean byPos) {
		this.byPos = byPos;
	}

	public String getReceiptNumber() {
		return receiptNumber;
	}

	public void setReceiptNumber(String receiptNumber) {
		this.receiptNumber = receiptNumber;
	}

	public String getAccountTax() {
		return accountTax;
	}

	public void setAccountTax(String accountTax) {
		this.accountTax = accountTax;
	}

	public String getAccountFreight() {
		return accountFreight;
	}

	/**
	 * Like accountTax, a plain string that starts empty; nothing here links it to the totalFreight
	 * amount.
	 */
	public void setAccountFreight(String accountFreight) {
		this.accountFreight = accountFreight;
	}

}
