/*
 * Holds one RMA receiver record as a mutable bean: identifiers, credit-memo amounts, shipping,
 * payment and customer-document fields, a set of items, and three address-info references.
 * Identity rests on the receiver number alone, because equals, hashCode and toString all read only
 * getReceiverNumber(). Most fields start non-null (empty strings, BigDecimal.ZERO, the current
 * Date), with a few seeded values such as status, currency, exchange and companyUnitId. The long
 * constructor overwrites most of these defaults with its arguments, nulls included, while a dozen
 * fields can only be filled later through their setters.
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
 * Because equals and hashCode depend only on receiverNumber, changing that field while an instance
 * sits in a HashSet or is a HashMap key leaves it in the wrong bucket, so later lookups and
 * removals miss it; set the receiver number before adding the object to a hashed collection.
 */
public class RMAReceiver extends PO implements Serializable {
	

	/**
	 * The only field that equality, hashing and toString read; two instances from the no-arg
	 * constructor both hold "" here and so compare equal until one is given a number.
	 */
	private String receiverNumber = "";
	private String rmaNumber = "";
	private String creditMemoNumber = "";
	private String custID = "";
	private String billToId = "";
	private String shipToId = "";
	private String batch = "";
	private String lastChangeUser = "";
	/**
	 * Both dates default to the moment the object is built, not to a stored value, so a fresh
	 * instance already carries a timestamp.
	 */
	private Date lastChangeDate = new Date();
	private Date adate = new Date();
	private String origin = "";
	private String cmNetSet = "";
	private String cmTaxSet = "";
	/**
	 * The credit-memo amounts start at BigDecimal.ZERO so sums such as cmNet.add(cmTax) work on a
	 * fresh instance; the long constructor can replace any of them with null, after which such
	 * arithmetic throws NullPointerException.
	 */
	private BigDecimal cmSub = BigDecimal.ZERO;
	private BigDecimal cmRcvd = BigDecimal.ZERO;
	private BigDecimal cmOpen = BigDecimal.ZERO;
	private BigDecimal cmDisc = BigDecimal.ZERO;
	private BigDecimal cmNet = BigDecimal.ZERO;
	private BigDecimal cmTax = BigDecimal.ZERO;
	private BigDecimal cmFreight = BigDecimal.ZERO;
	private BigDecimal cmTotal = BigDecimal.ZERO;
	private BigDecimal cmPaidRcv = BigDecimal.ZERO;
	private BigDecimal cmPaidGl = BigDecimal.ZERO;
	private BigDecimal cmGl1Recorded = BigDecimal.ZERO;
	private BigDecimal cmGl2Paid = BigDecimal.ZERO;
	private String changeOrder = "";
	private String coComments = "";
	/**
	 * This default survives only the no-arg constructor; the long constructor assigns whatever
	 * status it is passed, null included.
	 */
	private String status = "NOT APPROVED";
	private String collect = "";
	private String receivedBy = "";
	private Date dateReceived = new Date();
	private String deliveredTo = "";
	private String freightBill = "";
	private String shippedVia = "";
	private String carrier = "";
	private String carrierAcct = "";
	private String tracking = "";
	private String incoterm = "";
	private String incotermPlacePort = "";
	/**
	 * currency is a constructor argument, but exchange is not, so after the long constructor
	 * exchange still holds BigDecimal.ONE until setExchange is called.
	 */
	private String currency = "RMB";
	private BigDecimal exchange = BigDecimal.ONE;
	private String terms = "";
	private String requestor = "";
	private String buyor = "";
	private String project = "";
	private String reldoc = "";
	private String debitAccount = "";
	private String bp = "";
	private String comments = "";
	private String notes = "";
	private BigDecimal due = BigDecimal.ZERO;
	private String customerDm = "";	//客户退货单号
	private String customerShipper = "";	//客户发货单号
	/**
	 * customerDmTotal starts at zero, but the two customer-document dates start null, so readers
	 * must check them before formatting or comparing.
	 */
	private BigDecimal customerDmTotal = BigDecimal.ZERO;
	private Date customerShipperDate = null;
	private Date customerDmDate = null;
	/**
	 * No initializer, so both payment dates are null after the no-arg constructor, unlike
	 * dateReceived and the other dates above.
	 */
	private Date paydate;
	private Date datePaid;
	private String checkNo = "";
	private BigDecimal paid = BigDecimal.ZERO;
	private String itran = "";
	private String etran = "";
	/**
	 * A string holding "0", not a number, and not covered by the long constructor; it keeps this
	 * value unless setCompanyUnitId changes it.
	 */
	private String companyUnitId = "0";
	/**
	 * An Integer rather than an int, so it stays null until a value is supplied.
	 */
	private Integer version;
	private String language = "";
	private Date productSaleDate = null;

	/**
	 * A raw Set; the long constructor and setItems store the reference they are given rather than
	 * a copy, so the caller and this object share one collection.
	 */
	private Set items = new HashSet();
	

	public Date getProductSaleDate() {
		return productSaleDate;
	}

	public void setProductSaleDate(Date productSaleDate) {
		this.productSaleDate = productSaleDate;
	}

	/**
	 * Separate from billToInfo and shipToInfo, and set by no constructor, so it stays null until
	 * setCustomerAddressInfo is called.
	 */
	private CustomerVendorAddressInfo customerAddressInfo;
	
	
	
	
	

	/**
	 * Parameter order matters because many adjacent parameters share a type; note that terms
	 * follows currency directly with no exchange slot. billToId, shipToId, exchange,
	 * companyUnitId, the customer document fields and the three address-info references are not
	 * parameters, so they keep their field defaults.
	 */
	public RMAReceiver(String receiverNumber, String rmaNumber,
			String creditMemoNumber, String custID, String batch,
			String lastChangeUser, Date lastChangeDate, Date adate,
			String origin, String cmNetSet, String cmTaxSet, BigDecimal cmSub,
			BigDecimal cmRcvd, BigDecimal cmOpen, BigDecimal cmDisc,
			BigDecimal cmNet, BigDecimal cmTax, BigDecimal cmFreight,
			BigDecimal cmTotal, BigDecimal cmPaidRcv, BigDecimal cmPaidGl,
			BigDecimal cmGl1Recorded, BigDecimal cmGl2Paid,
			String changeOrder, String coComments, String status,
			String collect, String receivedBy, Date dateReceived,
			String deliveredTo, String freightBill, String shippedVia,
			String carrier, String carrierAcct, String tracking,
			String incoterm, String incotermPlacePort, String currency,
			 String terms,
			String requestor, String buyor, String project, String reldoc,
			String debitAccount, String bp, String comments, String notes,
			BigDecimal due, Date paydate, Date datePaid, String checkNo,
			BigDecimal paid, String itran, String etran, Integer version,
			String language, Set items,Date productSaleDate) {
		// Runs the PO no-arg constructor before any field here is assigned; the field initializers
		// run after it and are then overwritten by the assignments below.
		super();
		this.receiverNumber = receiverNumber;
		this.rmaNumber = rmaNumber;
		this.creditMemoNumber = creditMemoNumber;
		this.custID = custID;
		this.batch = batch;
		this.lastChangeUser = lastChangeUser;
		this.lastChangeDate = lastChangeDate;
		this.adate = adate;
		this.origin = origin;
		this.cmNetSet = cmNetSet;
		this.cmTaxSet = cmTaxSet;
		this.cmSub = cmSub;
		this.cmRcvd = cmRcvd;
		this.cmOpen = cmOpen;
		this.cmDisc = cmDisc;
		this.cmNet = cmNet;
		this.cmTax = cmTax;
		this.cmFreight = cmFreight;
		this.cmTotal = cmTotal;
		this.cmPaidRcv = cmPaidRcv;
		this.cmPaidGl = cmPaidGl;
		this.cmGl1Recorded = cmGl1Recorded;
		this.cmGl2Paid = cmGl2Paid;
		this.changeOrder = changeOrder;
		this.coComments = coComments;
		this.status = status;
		this.collect = collect;
		this.receivedBy = receivedBy;
		this.dateReceived = dateReceived;
		this.deliveredTo = deliveredTo;
		this.freightBill = freightBill;
		this.shippedVia = shippedVia;
		this.carrier = carrier;
		this.carrierAcct = carrierAcct;
		this.tracking = tracking;
		this.incoterm = incoterm;
		this.incotermPlacePort = incotermPlacePort;
		this.currency = currency;
		this.terms = terms;
		this.requestor = requestor;
		this.buyor = buyor;
		this.project = project;
		this.reldoc = reldoc;
		this.debitAccount = debitAccount;
		this.bp = bp;
		this.comments = comments;
		this.notes = notes;
		this.due = due;
		this.paydate = paydate;
		this.datePaid = datePaid;
		this.checkNo = checkNo;
		this.paid = paid;
		this.itran = itran;
		this.etran = etran;
		this.version = version;
		this.language = language;
		// Keeps the caller's set itself; passing null here leaves items null, and getItems then
		// returns null instead of an empty set.
		this.items = items;
		this.productSaleDate = productSaleDate;
	}

	/**
	 * Leaves every field at its initializer, which is the only way to get the seeded status,
	 * currency and zeroed amounts without passing them explicitly.
	 */
	public RMAReceiver() {
		super();
	}

	public CustomerVendorAddressInfo getCustomerAddressInfo() {
		return customerAddressInfo;
	}

	public void setCustomerAddressInfo(
			CustomerVendorAddressInfo customerAddressInfo) {
		this.customerAddressInfo = customerAddressInfo;
	}

	public String getReceiverNumber() {
		return receiverNumber;
	}

	public void setReceiverNumber(String receiverNumber) {
		this.receiverNumber = receiverNumber;
	}

	public String getRmaNumber() {
		return rmaNumber;
	}

	public void setRmaNumber(String rmaNumber) {
		this.rmaNumber = rmaNumber;
	}

	public String getCreditMemoNumber() {
		return creditMemoNumber;
	}

	public void setCreditMemoNumber(String creditMemoNumber) {
		this.creditMemoNumber = creditMemoNumber;
	}

	public String getCustID() {
		return custID;
	}

	public void setCustID(String custID) {
		this.custID = custID;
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

	public String getCmNetSet() {
		return cmNetSet;
	}

	public void setCmNetSet(String cmNetSet) {
		this.cmNetSet = cmNetSet;
	}

	public String getCmTaxSet() {
		return cmTaxSet;
	}

	public void setCmTaxSet(String cmTaxSet) {
		this.cmTaxSet = cmTaxSet;
	}

	public BigDecimal getCmSub() {
		return cmSub;
	}

	public void setCmSub(BigDecimal cmSub) {
		this.cmSub = cmSub;
	}

	public BigDecimal getCmRcvd() {
		return cmRcvd;
	}

	public void setCmRcvd(BigDecimal cmRcvd) {
		this.cmRcvd = cmRcvd;
	}

	public BigDecimal getCmOpen() {
		return cmOpen;
	}

	public void setCmOpen(BigDecimal cmOpen) {
		this.cmOpen = cmOpen;
	}

	public BigDecimal getCmDisc() {
		return cmDisc;
	}

	public void setCmDisc(BigDecimal cmDisc) {
		this.cmDisc = cmDisc;
	}

	public BigDecimal getCmNet() {
		return cmNet;
	}

	public void setCmNet(BigDecimal cmNet) {
		this.cmNet = cmNet;
	}

	public BigDecimal getCmTax() {
		return cmTax;
	}

	public void setCmTax(BigDecimal cmTax) {
		this.cmTax = cmTax;
	}

	public BigDecimal getCmFreight() {
		return cmFreight;
	}

	public void setCmFreight(BigDecimal cmFreight) {
		this.cmFreight = cmFreight;
	}

	public BigDecimal getCmTotal() {
		return cmTotal;
	}

	public void setCmTotal(BigDecimal cmTotal) {
		this.cmTotal = cmTotal;
	}

	public BigDecimal getCmPaidRcv() {
		return cmPaidRcv;
	}

	public void setCmPaidRcv(BigDecimal cmPaidRcv) {
		this.cmPaidRcv = cmPaidRcv;
	}

	public BigDecimal getCmPaidGl() {
		return cmPaidGl;
	}

	public void setCmPaidGl(BigDecimal cmPaidGl) {
		this.cmPaidGl = cmPaidGl;
	}

	public BigDecimal getCmGl1Recorded() {
		return cmGl1Recorded;
	}

	public void setCmGl1Recorded(BigDecimal cmGl1Recorded) {
		this.cmGl1Recorded = cmGl1Recorded;
	}

	public BigDecimal getCmGl2Paid() {
		return cmGl2Paid;
	}

	public void setCmGl2Paid(BigDecimal cmGl2Paid) {
		this.cmGl2Paid = cmGl2Paid;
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

	public String getCollect() {
		return collect;
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

	public String getReceivedBy() {
		return receivedBy;
	}

	public void setReceivedBy(String receivedBy) {
		this.receivedBy = receivedBy;
	}

	public Date getDateReceived() {
		return dateReceived;
	}

	public void setDateReceived(Date dateReceived) {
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

	public String getCarrierAcct() {
		return carrierAcct;
	}

	public void setCarrierAcct(String carrierAcct) {
		this.carrierAcct = carrierAcct;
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

	public String getBuyor() {
		return buyor;
	}

	public void setBuyor(String buyor) {
		this.buyor = buyor;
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

	public String getCheckNo() {
		return checkNo;
	}

	public void setCheckNo(String checkNo) {
		this.checkNo = checkNo;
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

	public void setVersion(Integer version) {
		this.version = version;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * Returns the live set, so adding or removing through it changes this receiver's items
	 * directly.
	 */
	public Set getItems() {
		return items;
	}

	public void setItems(Set items) {
		this.items = items;
	}

	/**
	 * Shows only receiverNumber, so two receivers with the same number but different status or
	 * amounts print their receiverNumber part the same way.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("receiverNumber",
				getReceiverNumber()).toString();
	}

	/**
	 * instanceof also accepts subclasses and returns false for null. Worked case: receivers A and
	 * B both hold receiverNumber "R1", A has status "NOT APPROVED" and B a different status; the
	 * builder compares only "R1" against "R1", so equals returns true. If both numbers are null,
	 * EqualsBuilder treats them as equal.
	 */
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof RMAReceiver))
			return false;
		RMAReceiver castOther = (RMAReceiver) other;
		return new EqualsBuilder().append(getReceiverNumber(),
				castOther.getReceiverNumber()).isEquals();
	}

	/**
	 * Hashes the same single field that equals compares, which keeps equal objects at equal hash
	 * codes; a null receiver number still yields a value instead of throwing.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getReceiverNumber()).toHashCode();
	}

	/**
	 * Not set by the long constructor, so it stays "" until this setter runs.
	 */
	public String getBillToId() {
		return billToId;
	}

	public void setBillToId(String billToId) {
		this.billToId = billToId;
	}

	/**
	 * Declared here, away from the other fields, and initialized by nothing, so it is null until
	 * setBillToInfo runs.
	 */
	private CustomerVendorAddressInfo billToInfo;
	
	public CustomerVendorAddressInfo getBillToInfo() {
		return billToInfo;
	}

	public void setBillToInfo(CustomerVendorAddressInfo billToInfo) {
		this.billToInfo = billToInfo;
	}

	/**
	 * Like billToId, starts as "" and is filled only by its setter.
	 */
	public String getShipToId() {
		return shipToId;
	}

	public void setShipToId(String shipToId) {
		this.shipToId = shipToId;
	}

	public CustomerVendorAddressInfo getShipToInfo() {
		return shipToInfo;
	}

	public void setShipToInfo(CustomerVendorAddressInfo shipToInfo) {
		this.shipToInfo = shipToInfo;
	}

	/**
	 * The shipping-side counterpart of billToInfo, also null until its setter runs; its accessors
	 * above reach it even though it is declared after them.
	 */
	private CustomerVendorAddressInfo shipToInfo;

	/**
	 * Defaults to BigDecimal.ONE and is filled only by this setter.
	 */
	public BigDecimal getExchange() {
		return exchange;
	}

	public void setExchange(BigDecimal exchange) {
		this.exchange = exchange;
	}
	/**
	 * Defaults to "" and is filled only by this setter.
	 */
	public String getCustomerDm() {
		return customerDm;
	}

	public void setCustomerDm(String customerDm) {
		this.customerDm = customerDm;
	}
	/**
	 * Starts null, so callers must check it before use.
	 */
	public Date getCustomerDmDate() {
		return customerDmDate;
	}

	public void setCustomerDmDate(Date customerDmDate) {
		this.customerDmDate = customerDmDate;
	}
	/**
	 * Defaults to BigDecimal.ZERO, so it can be summed without a null check until a caller stores
	 * null.
	 */
	public BigDecimal getCustomerDmTotal() {
		return customerDmTotal;
	}

	public void setCustomerDmTotal(BigDecimal customerDmTotal) {
		this.customerDmTotal = customerDmTotal;
	}

	/**
	 * Defaults to "" and is filled only by this setter.
	 */
	public String getCustomerShipper() {
		return customerShipper;
	}

	public void setCustomerShipper(String customerShipper) {
		this.customerShipper = customerShipper;
	}

	/**
	 * Starts null, so callers must check it before use.
	 */
	public Date getCustomerShipperDate() {
		return customerShipperDate;
	}

	public void setCustomerShipperDate(Date customerShipperDate) {
		this.customerShipperDate = customerShipperDate;
	}

	/**
	 * Returns the string "0" until a caller sets a different value.
	 */
	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}


}
