/*
 * Holds one receiving document for goods from a vendor as a mutable bean. It carries header fields
 * for the vendor, shipping and customs references, a group of AP money amounts, and two raw Sets
 * for line items and packing boxes. Nothing here computes or cross-checks values: each getter
 * returns the stored field and each setter replaces it, so keeping totals consistent is the
 * caller's job. Equality, hashing and the printed form all rest on pfReceiverNumber alone. That
 * number must therefore be set before an instance goes into a hash-based collection, and must not
 * change while it is there.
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
 * Implements Serializable, so every field value must itself be serializable for a receiver to be
 * serialized with Java serialization. That includes the vendor address and every object placed in
 * the two Sets.
 */
public class PfReceiver extends PO implements Serializable{
	
	/**
	 * Empty until assigned. Because equals and hashCode use only this value, two receivers that
	 * have not yet been numbered compare equal.
	 */
	private String pfReceiverNumber = new String();
	/**
	 * prDate, lastChangeDate and adate each default to the moment the object is constructed.
	 * dateReceived, shipDate and arrivalDate start as null, so code reading those three must
	 * handle null.
	 */
	private Date prDate = new Date();
	private int packingBoxNumbers = 0;
	private String vendorId = new String();
	private String vendorSO = new String();
	private String vendorEmail = new String();
	private String contact = new String();
	private String lastChangeUser = new String();
	private Date lastChangeDate = new Date();
	private Date adate = new Date();
	/**
	 * Starts at 1 rather than 0. Nothing in this class increments it, so any counting of changes
	 * happens in code that calls setLastChangeTimes.
	 */
	private int lastChangeTimes = 1;
	private String origin = new String();
	/**
	 * The AP amounts all start at BigDecimal.ZERO, so arithmetic on a fresh receiver sees zero
	 * rather than null. They are independent fields: apTotal is not derived here from apSub,
	 * apTax, apFreight or the others.
	 */
	private BigDecimal apSub = BigDecimal.ZERO;
	private BigDecimal apReceived = BigDecimal.ZERO;
	private BigDecimal apOpen = BigDecimal.ZERO;
	private BigDecimal apDisc = BigDecimal.ZERO;
	private BigDecimal apNet = BigDecimal.ZERO;
	private BigDecimal apTax = BigDecimal.ZERO;
	private BigDecimal apFreight = BigDecimal.ZERO;
	private BigDecimal apTotal = BigDecimal.ZERO;
	/**
	 * changeOrder defaults to "00" and status to "RECEIVED". These are plain strings with no
	 * validation, so any value passed to their setters is kept as is.
	 */
	private String changeOrder = "00";
	private String status = "RECEIVED";
	private String buyer = new String();
	private String receivedBy = new String();
	private Date dateReceived = null;
	private String shippedVia = new String();
	private String carrier = new String();
	private String carrierAccount = new String();
	private String tracking = new String();
	private String billOfLading = new String();
	private String containerNumber = new String();
	private String containerSealNumber = new String();
	private String shippingMark = new String();
	private String incoterm =  new String();
	private String incotermPlacePort = new String();
	/**
	 * Currency defaults to "RMB". Like the amounts, it is never converted or checked in this
	 * class.
	 */
	private String currency = "RMB";
	private String terms = new String();
	private String requester = new String(); //表示使用该批物料的人
	private String projectName = new String(); //表示使用该批物料的项目名称
	private String relatedDoc = new String();
	private String bp = new String();
	private String comments = new String();
	private String privateNotes = new String();
	/**
	 * Has no initializer, so vendorAddressInfo is null until setVendorAddressInfo is called. The
	 * only other reference fields that start as null are the three nullable dates.
	 */
	private CustomerVendorAddressInfo vendorAddressInfo ;
	/**
	 * Raw, untyped Sets, so element types are not enforced. With the default HashSets, the
	 * elements' own equals and hashCode decide what counts as a duplicate.
	 */
	private Set items = new HashSet();
	private Set prPackingBoxes = new HashSet();
	private Date shipDate = null;
	private Date arrivalDate = null;
		
	/**
	 * Takes no arguments, so an empty receiver can be created and then filled through the setters.
	 * The field initializers above supply every starting value.
	 */
	public PfReceiver(){}

	

	public String getPfReceiverNumber() {
		return pfReceiverNumber;
	}



	public void setPfReceiverNumber(String pfReceiverNumber) {
		this.pfReceiverNumber = pfReceiverNumber;
	}



	public Date getPrDate() {
		return prDate;
	}



	public void setPrDate(Date prDate) {
		this.prDate = prDate;
	}

	

	public Date getAdate() {
		return adate;
	}



	public void setAdate(Date adate) {
		this.adate = adate;
	}



	public BigDecimal getApDisc() {
		return apDisc;
	}



	public void setApDisc(BigDecimal apDisc) {
		this.apDisc = apDisc;
	}



	public BigDecimal getApFreight() {
		return apFreight;
	}



	public void setApFreight(BigDecimal apFreight) {
		this.apFreight = apFreight;
	}



	public BigDecimal getApNet() {
		return apNet;
	}



	public void setApNet(BigDecimal apNet) {
		this.apNet = apNet;
	}



	public BigDecimal getApOpen() {
		return apOpen;
	}



	public void setApOpen(BigDecimal apOpen) {
		this.apOpen = apOpen;
	}



	public BigDecimal getApReceived() {
		return apReceived;
	}



	public void setApReceived(BigDecimal apReceived) {
		this.apReceived = apReceived;
	}



	public BigDecimal getApSub() {
		return apSub;
	}



	public void setApSub(BigDecimal apSub) {
		this.apSub = apSub;
	}



	public BigDecimal getApTax() {
		return apTax;
	}



	public void setApTax(BigDecimal apTax) {
		this.apTax = apTax;
	}



	public BigDecimal getApTotal() {
		return apTotal;
	}



	public void setApTotal(BigDecimal apTotal) {
		this.apTotal = apTotal;
	}



	public String getBp() {
		return bp;
	}



	public void setBp(String bp) {
		this.bp = bp;
	}



	public String getBuyer() {
		return buyer;
	}



	public void setBuyer(String buyer) {
		this.buyer = buyer;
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



	public String getChangeOrder() {
		return changeOrder;
	}



	public void setChangeOrder(String changeOrder) {
		this.changeOrder = changeOrder;
	}



	public String getComments() {
		return comments;
	}



	public void setComments(String comments) {
		this.comments = comments;
	}



	public String getContact() {
		return contact;
	}



	public void setContact(String contact) {
		this.contact = contact;
	}



	public String getCurrency() {
		return currency;
	}



	public void setCurrency(String currency) {
		this.currency = currency;
	}



	/**
	 * Returns null until a receipt date has been set, unlike prDate, which is filled at
	 * construction.
	 */
	public Date getDateReceived() {
		return dateReceived;
	}



	public void setDateReceived(Date dateReceived) {
		this.dateReceived = dateReceived;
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



	/**
	 * Returns the live Set, not a copy. Adding or removing items through the returned reference
	 * changes this receiver directly.
	 */
	public Set getItems() {
		return items;
	}



	/**
	 * Replaces the whole collection with the caller's Set, which may be any Set implementation.
	 * Passing null makes getItems return null afterwards.
	 */
	public void setItems(Set items) {
		this.items = items;
	}



	public Date getLastChangeDate() {
		return lastChangeDate;
	}



	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}



	public int getLastChangeTimes() {
		return lastChangeTimes;
	}



	public void setLastChangeTimes(int lastChangeTimes) {
		this.lastChangeTimes = lastChangeTimes;
	}



	public String getLastChangeUser() {
		return lastChangeUser;
	}



	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}



	public String getOrigin() {
		return origin;
	}



	public void setOrigin(String origin) {
		this.origin = origin;
	}



	public int getPackingBoxNumbers() {
		return packingBoxNumbers;
	}



	public void setPackingBoxNumbers(int packingBoxNumbers) {
		this.packingBoxNumbers = packingBoxNumbers;
	}



	public String getPrivateNotes() {
		return privateNotes;
	}



	public void setPrivateNotes(String privateNotes) {
		this.privateNotes = privateNotes;
	}



	public String getProjectName() {
		return projectName;
	}



	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}



	/**
	 * Like getItems, this returns the internal Set itself, so changes through it affect this
	 * receiver.
	 */
	public Set getPrPackingBoxes() {
		return prPackingBoxes;
	}



	public void setPrPackingBoxes(Set prPackingBoxes) {
		this.prPackingBoxes = prPackingBoxes;
	}



	public String getReceivedBy() {
		return receivedBy;
	}



	public void setReceivedBy(String receivedBy) {
		this.receivedBy = receivedBy;
	}



	public String getRelatedDoc() {
		return relatedDoc;
	}



	public void setRelatedDoc(String relatedDoc) {
		this.relatedDoc = relatedDoc;
	}



	public String getRequester() {
		return requester;
	}



	public void setRequester(String requester) {
		this.requester = requester;
	}



	public String getShippedVia() {
		return shippedVia;
	}



	public void setShippedVia(String shippedVia) {
		this.shippedVia = shippedVia;
	}



	public String getStatus() {
		return status;
	}



	public void setStatus(String status) {
		this.status = status;
	}



	public String getTerms() {
		return terms;
	}



	public void setTerms(String terms) {
		this.terms = terms;
	}



	public String getTracking() {
		return tracking;
	}



	public void setTracking(String tracking) {
		this.tracking = tracking;
	}



	public CustomerVendorAddressInfo getVendorAddressInfo() {
		return vendorAddressInfo;
	}



	public void setVendorAddressInfo(CustomerVendorAddressInfo vendorAddressInfo) {
		this.vendorAddressInfo = vendorAddressInfo;
	}



	public String getVendorEmail() {
		return vendorEmail;
	}



	public void setVendorEmail(String vendorEmail) {
		this.vendorEmail = vendorEmail;
	}



	public String getVendorId() {
		return vendorId;
	}



	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}



	public String getVendorSO() {
		return vendorSO;
	}



	public void setVendorSO(String vendorSO) {
		this.vendorSO = vendorSO;
	}



	public String getBillOfLading() {
		return billOfLading;
	}



	public void setBillOfLading(String billOfLading) {
		this.billOfLading = billOfLading;
	}



	public String getContainerNumber() {
		return containerNumber;
	}



	public void setContainerNumber(String containerNumber) {
		this.containerNumber = containerNumber;
	}



	public String getContainerSealNumber() {
		return containerSealNumber;
	}



	public void setContainerSealNumber(String containerSealNumber) {
		this.containerSealNumber = containerSealNumber;
	}



	public String getShippingMark() {
		return shippingMark;
	}



	public void setShippingMark(String shippingMark) {
		this.shippingMark = shippingMark;
	}



	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Uses ToStringBuilder's default style, so the output shows only the class name, the
		// identity hash and pfReceiverNumber. All other fields are left out of log output.
		return new ToStringBuilder(this)
				.append("pfReceiverNumber", getPfReceiverNumber())
				.toString();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object other) {
		// Uses an instanceof test rather than a class comparison, so a subclass instance with the
		// same number equals a PfReceiver. A null argument fails the test and returns false.
		if (!(other instanceof PfReceiver))
			return false;
		PfReceiver castOther = (PfReceiver) other;
		// EqualsBuilder compares the two numbers with String.equals and treats two nulls as equal.
		// Receivers whose numbers were both set to null therefore also compare equal.
		return new EqualsBuilder()
				.append(this.getPfReceiverNumber(), castOther.getPfReceiverNumber())
				.isEquals();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Hashes the same single field that equals compares, keeping the equals/hashCode contract.
		// Changing pfReceiverNumber after the object is put into a HashSet or HashMap leaves the
		// entry in the wrong bucket, so lookups miss it.
		return new HashCodeBuilder()
				.append(getPfReceiverNumber())
				.toHashCode();
	}



	/**
	 * shipDate and arrivalDate default to null. This class does not check their order against each
	 * other or against dateReceived.
	 */
	public Date getShipDate() {
		return shipDate;
	}



	public void setShipDate(Date shipDate) {
		this.shipDate = shipDate;
	}



	public Date getArrivalDate() {
		return arrivalDate;
	}



	public void setArrivalDate(Date arrivalDate) {
		this.arrivalDate = arrivalDate;
	}
	
	
}
