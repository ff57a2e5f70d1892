/*
 * Holds one return material authorization as a mutable bean: header data, money totals, approval
 * and shipping details, three address records, and collections of items, documents and receiver
 * items. Fields are filled and read through plain getters and setters, and no method recomputes
 * one field from another. Most fields get non-null defaults at construction (empty strings, ZERO
 * amounts, dates from BB2TimeFactory), so a fresh object can be read without null checks except
 * where noted. Identity rests on rmaNumber alone: equals, hashCode, toString and uniqueStr all
 * read only that field.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Two instances that share an rmaNumber count as the same RMA, even when every other field
 * differs.
 */
public class ReturnMaterialAuthorizationVO extends VO implements Serializable {

	/**
	 * No initializer, so rmaNumber and lastChangeUser start as null, unlike most String fields
	 * below, which start as empty strings.
	 */
	private String rmaNumber;
	private String lastChangeUser;
	/**
	 * Each Date field initialized this way gets its own call to BB2TimeFactory.getBB2Time() when
	 * the object is built, so lastChangeDate, adate, delivery, original, actual and rmaDate are
	 * never null on a fresh object.
	 */
	private Date lastChangeDate = BB2TimeFactory.getBB2Time();
	private Date adate = BB2TimeFactory.getBB2Time();
	private String origin = "";
	private String apNetSet = "";
	private String apTaxSet = "";
	/**
	 * The BigDecimal amounts start at ZERO so sums over a new object work without null checks; the
	 * setters still accept null, after which the getter returns null.
	 */
	private BigDecimal subTotal = BigDecimal.ZERO;
	private BigDecimal totalDiscount = BigDecimal.ZERO;
	private BigDecimal apSub = BigDecimal.ZERO;
	private BigDecimal apReceived = BigDecimal.ZERO;
	private BigDecimal apOpen = BigDecimal.ZERO;
	private BigDecimal totalTax = BigDecimal.ZERO;
	private BigDecimal totalFreight = BigDecimal.ZERO;
	private BigDecimal grantTotal = BigDecimal.ZERO;
	private BigDecimal apPaidReceived = BigDecimal.ZERO;
	// G/L interface
	private BigDecimal apPaidGl = BigDecimal.ZERO;
	private BigDecimal apGl1Recorded = BigDecimal.ZERO;
	private BigDecimal apGl2Paid = BigDecimal.ZERO;
	/**
	 * changeOrder starts as the two-character string "00", while coComments starts as null.
	 */
	private String changeOrder = "00";
	private String coComments = null;

	private String customerId = "";
	private String billToId = "";
	private String contact = "";
	private String salesOrderNumber = "";
	private String invoiceNumber = "";

	/**
	 * A new RMA starts as "NOT APPROVED" with approvedTime null and approvedBy empty; no method
	 * here keeps these three in step, so a caller that changes status must set the other two
	 * itself.
	 */
	private String status = "NOT APPROVED";
	private Date approvedTime = null;
	private String approvedBy = "";
	private Date delivery = BB2TimeFactory.getBB2Time();
	/**
	 * Stored as a byte, so only -128 to 127 fit; a cast such as (byte) 200 wraps to -56 before it
	 * reaches setDelay.
	 */
	private byte delay = 0;
	private String priority = "";
	private Date original = BB2TimeFactory.getBB2Time();
	private Date actual = BB2TimeFactory.getBB2Time();
	private String shipToId = "";
	private String shipVia = "";
	private String carrier = "";
	private String carrierAcct = "";
	private String incoterm = "";
	private String incotermPlacePort = "";
	private String locate = "";
	private String language = "";

	private String currency = "";
	/**
	 * exchange starts at ONE, so multiplying an amount by it leaves the amount unchanged until a
	 * real rate is set; currency starts empty.
	 */
	private BigDecimal exchange = BigDecimal.ONE;
	private String terms = "";
	private Date rmaDate = BB2TimeFactory.getBB2Time();
	private String salesman = "";
	private String salesCodeId = "";
	private String requester = "";
	private String projectName = "";
	private String relatedDoc = "";
	private String debitAccount = "";
	private String bp = "";
	private String rmaComments = "";
	private String rmaPrivateNotes = "";

	/**
	 * The default company unit is the string "0", not a number.
	 */
	private String companyUnitId = "0";

	/**
	 * version starts at 1 and changes only through setVersion; nothing here increments it.
	 */
	private Integer version = new Integer(1);

	/**
	 * The three address records have no initializer and stay null until their setters are called.
	 */
	private CustomerVendorAddressInfoVO customerAddressInfo;
	private CustomerVendorAddressInfoVO billToAddressInfo;
	private CustomerVendorAddressInfoVO shipToAddressInfo;

	/**
	 * rmaItem is a raw Set, so its elements are untyped; it starts as an empty HashSet, never
	 * null, until setRmaItem replaces it.
	 */
	private Set rmaItem = new HashSet();

	/**
	 * rmaDocment is also a raw, initially empty HashSet with the same replace-through-setter
	 * behaviour as rmaItem.
	 */
	private Set rmaDocment = new HashSet();

	/**
	 * Unlike the two Sets, this collection is a typed List, so it keeps insertion order and can
	 * hold duplicates.
	 */
	private List<RMAReceiverItemVO> bb2RmaReceiverItems = new ArrayList<RMAReceiverItemVO>();

	/**
	 * byPos defaults to false; receiptNumber and crtvNumber start empty, while productSaleDate
	 * starts null.
	 */
	private boolean byPos = false;

	private String receiptNumber = "";
	private String crtvNumber = "";
	private Date productSaleDate = null;

	public Date getProductSaleDate() {
		return productSaleDate;
	}

	public void setProductSaleDate(Date productSaleDate) {
		this.productSaleDate = productSaleDate;
	}

	public String getRmaNumber() {
		return rmaNumber;
	}

	public void setRmaNumber(String rmaNumber) {
		this.rmaNumber = rmaNumber;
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

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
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

	public Date getRmaDate() {
		return rmaDate;
	}

	public void setRmaDate(Date rmaDate) {
		this.rmaDate = rmaDate;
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

	public String getRmaComments() {
		return rmaComments;
	}

	public void setRmaComments(String rmaComments) {
		this.rmaComments = rmaComments;
	}

	public String getRmaPrivateNotes() {
		return rmaPrivateNotes;
	}

	public void setRmaPrivateNotes(String rmaPrivateNotes) {
		this.rmaPrivateNotes = rmaPrivateNotes;
	}

	public CustomerVendorAddressInfoVO getCustomerAddressInfo() {
		return customerAddressInfo;
	}

	public void setCustomerAddressInfo(
			CustomerVendorAddressInfoVO customerAddressInfo) {
		this.customerAddressInfo = customerAddressInfo;
	}

	public CustomerVendorAddressInfoVO getBillToAddressInfo() {
		return billToAddressInfo;
	}

	public void setBillToAddressInfo(
			CustomerVendorAddressInfoVO billToAddressInfo) {
		this.billToAddressInfo = billToAddressInfo;
	}

	public CustomerVendorAddressInfoVO getShipToAddressInfo() {
		return shipToAddressInfo;
	}

	public void setShipToAddressInfo(
			CustomerVendorAddressInfoVO shipToAddressInfo) {
		this.shipToAddressInfo = shipToAddressInfo;
	}

	/**
	 * Returns the field itself, so elements added or removed through the result change this
	 * object's item set.
	 */
	public Set getRmaItem() {
		return rmaItem;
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
	 * Replaces the whole set; passing null makes getRmaItem return null afterwards.
	 */
	public void setRmaItem(Set rmaItem) {
		this.rmaItem = rmaItem;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public void setRequester(String requester) {
		this.requester = requester;
	}

	public void setApSub(BigDecimal apSub) {
		this.apSub = apSub;
	}

	/**
	 * Shows only rmaNumber, so in the default ToStringBuilder style the result is the class name,
	 * an identity hash and [rmaNumber=...]; other fields never appear in logs built from it.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("rmaNumber", getRmaNumber())
				.toString();
	}

	/**
	 * The instanceof check returns false for null and for objects of other types; otherwise only
	 * rmaNumber is compared, and two objects whose rmaNumber is null are equal under
	 * EqualsBuilder.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof ReturnMaterialAuthorizationVO))
			return false;
		ReturnMaterialAuthorizationVO castOther = (ReturnMaterialAuthorizationVO) other;
		return new EqualsBuilder().append(this.getRmaNumber(),
				castOther.getRmaNumber()).isEquals();
	}

	/**
	 * Built from rmaNumber alone to match equals; changing rmaNumber while the object is in a
	 * HashSet or a HashMap key leaves it stored under the old hash, where lookups no longer find
	 * it.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getRmaNumber()).toHashCode();
	}

	/**
	 * Joins the class name and rmaNumber with "#"; for rmaNumber "R100" this gives
	 * "bb.common.ReturnMaterialAuthorizationVO#R100", and a null rmaNumber gives a string ending
	 * in "#null".
	 */
	public String uniqueStr() {
		return this.getClass().getName() + "#" + getRmaNumber();
	}

	/**
	 * Returns the live list, not a copy, so changes through it change this object.
	 */
	public List<RMAReceiverItemVO> getBb2RmaReceiverItems() {
		return bb2RmaReceiverItems;
	}

	public void setBb2RmaReceiverItems(
			List<RMAReceiverItemVO> bb2RmaReceiverItems) {
		this.bb2RmaReceiverItems = bb2RmaReceiverItems;
	}

	public String getCoComments() {
		return coComments;
	}

	public void setCoComments(String coComments) {
		this.coComments = coComments;
	}

	/**
	 * exchange is never null on a new object, but setExchange accepts null.
	 */
	public BigDecimal getExchange() {
		return exchange;
	}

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

	public boolean isByPos() {
		return byPos;
	}

	public void setByPos(boolean byPos) {
		this.byPos = byPos;
	}

	/**
	 * Returns the live document set, as getRmaItem does for items.
	 */
	public Set getRmaDocment() {
		return rmaDocment;
	}

	public void setRmaDocment(Set rmaDocment) {
		this.rmaDocment = rmaDocment;
	}

	public String getReceiptNumber() {
		return receiptNumber;
	}

	public void setReceiptNumber(String receiptNumber) {
		this.receiptNumber = receiptNumber;
	}

	public String getCrtvNumber() {
		return crtvNumber;
	}

	public void setCrtvNumber(String crtvNumber) {
		this.crtvNumber = crtvNumber;
	}

}
