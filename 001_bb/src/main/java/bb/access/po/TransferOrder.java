/*
 * Holds one transfer order as a mutable bean that extends PO and is Serializable. It carries
 * header data, two address ids with their loaded CustomerVendorAddressInfo objects, and its lines
 * as a set of TransferOrderItem. Callers fill every value through the setters. Nothing here
 * computes totals, checks status moves or ties the address ids to the address objects. Identity
 * rests on the order number alone, so equals, hashCode and toString all read only that field.
 */
package bb.access.po;

import bb.common.BB2TimeFactory;
import bb.common.Constant;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Most String fields start as empty strings, so readers need no null checks for them. adate,
 * origin, approveDate, relatedDocument and lastUser start as null instead, and each default holds
 * until a setter replaces it.
 */
public class TransferOrder extends PO implements Serializable {

	// Fields

	private String transferOrderNumber = "";
	/**
	 * Null until a caller sets it; unlike lastChangeDate and transferOrderDate, it gets no value
	 * when the object is built.
	 */
	private Date adate = null; // the day when record
	private String origin = null;
	private String lastUser;
	/**
	 * Filled once at construction from BB2TimeFactory; no setter here refreshes it, so code that
	 * edits an order must call setLastChangeDate itself.
	 */
	private Date lastChangeDate = BB2TimeFactory.getBB2Time();
	/**
	 * Starts at zero and is stored exactly as given; nothing in this class sums the item costs or
	 * adds freight into it.
	 */
	private BigDecimal totalCost = BigDecimal.ZERO;
	/**
	 * New orders start as NOT APPROVED, and setStatus accepts any string with no check on the move
	 * between statuses.
	 */
	private String status = "NOT APPROVED";
	private String approvedBy = "";
	private Date approveDate = null;
	private String carrier = "";
	private String carrierAccount = "";
	private String incoterm = ""; // 国际贸易术语
	private String incotermPlacePort = "";
	private String shipAccout = "";
	private String locate = "";
	private String language = "";
	private String currency = "";
	private String shipVia = "";
	private String contact = "";
	private BigDecimal freight = BigDecimal.ZERO;
	private String comments = "";
	private String privateNotes = "";
	private String fromAddressId = "";
	private String toAddressId = "";
	/**
	 * Set by new Date() at construction, while lastChangeDate comes from a BB2TimeFactory call, so
	 * the two start from separate calls.
	 */
	private Date transferOrderDate = new Date();
	private String terms = "";
	private String requester = "";
	private String relatedDocument = null;

	private CustomerVendorAddressInfo fromAddressInfo;
	private CustomerVendorAddressInfo toAddressInfo;
	/**
	 * Lines sit in a HashSet, and TransferOrderItem equality compares pk only. Two lines with
	 * equal pk, or both with a null pk, count as one, and the second add is dropped.
	 */
	private Set<TransferOrderItem> transferOrderItems = new HashSet<TransferOrderItem>();

	private int version = 0;
	/**
	 * Defaults to the Outer value from Constant.TransferType; setTransferType accepts any string.
	 */
	private String transferType = Constant.TransferType.Outer;


	
	public Date getAdate() {
		return adate;
	}

	public void setAdate(Date adate) {
		this.adate = adate;
	}

	public Date getApproveDate() {
		return approveDate;
	}

	public void setApproveDate(Date approveDate) {
		this.approveDate = approveDate;
	}

	public String getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(String approvedBy) {
		this.approvedBy = approvedBy;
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

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public String getLastUser() {
		return lastUser;
	}

	public void setLastUser(String lastUser) {
		this.lastUser = lastUser;
	}

	public String getLocate() {
		return locate;
	}

	public void setLocate(String locate) {
		this.locate = locate;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getPrivateNotes() {
		return privateNotes;
	}

	public void setPrivateNotes(String privateNotes) {
		this.privateNotes = privateNotes;
	}

	public String getShipAccout() {
		return shipAccout;
	}

	public void setShipAccout(String shipAccout) {
		this.shipAccout = shipAccout;
	}

	public String getShipVia() {
		return shipVia;
	}

	public void setShipVia(String shipVia) {
		this.shipVia = shipVia;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public BigDecimal getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(BigDecimal totalCost) {
		this.totalCost = totalCost;
	}

	public String getTransferOrderNumber() {
		return transferOrderNumber;
	}

	public void setTransferOrderNumber(String transferOrderNumber) {
		this.transferOrderNumber = transferOrderNumber;
	}

	public BigDecimal getFreight() {
		return freight;
	}

	public void setFreight(BigDecimal freight) {
		this.freight = freight;
	}

	public String getFromAddressId() {
		return fromAddressId;
	}

	public void setFromAddressId(String fromAddressId) {
		this.fromAddressId = fromAddressId;
	}

	public CustomerVendorAddressInfo getFromAddressInfo() {
		return fromAddressInfo;
	}

	public void setFromAddressInfo(CustomerVendorAddressInfo fromAddressInfo) {
		this.fromAddressInfo = fromAddressInfo;
	}

	public String getToAddressId() {
		return toAddressId;
	}

	public void setToAddressId(String toAddressId) {
		this.toAddressId = toAddressId;
	}

	public CustomerVendorAddressInfo getToAddressInfo() {
		return toAddressInfo;
	}

	public void setToAddressInfo(CustomerVendorAddressInfo toAddressInfo) {
		this.toAddressInfo = toAddressInfo;
	}

	public Date getTransferOrderDate() {
		return transferOrderDate;
	}

	public void setTransferOrderDate(Date transferOrderDate) {
		this.transferOrderDate = transferOrderDate;
	}

	/**
	 * Returns the live set, so adding or removing through it changes this order's lines directly.
	 */
	public Set<TransferOrderItem> getTransferOrderItems() {
		return transferOrderItems;
	}

	/**
	 * Keeps the passed reference itself, so the caller and this order then share one set; passing
	 * null makes getTransferOrderItems return null.
	 */
	public void setTransferOrderItems(Set<TransferOrderItem> transferOrderItems) {
		this.transferOrderItems = transferOrderItems;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
	

	public String getRelatedDocument() {
		return relatedDocument;
	}

	public void setRelatedDocument(String relatedDocument) {
		this.relatedDocument = relatedDocument;
	}

	public String getRequester() {
		return requester;
	}

	public void setRequester(String requester) {
		this.requester = requester;
	}

	public String getTerms() {
		return terms;
	}

	public void setTerms(String terms) {
		this.terms = terms;
	}

	public String getTransferType() {
		return transferType;
	}

	public void setTransferType(String transferType) {
		this.transferType = transferType;
	}

	public String toString() {
        return new ToStringBuilder(this)
        .append("transferOrderNumber", getTransferOrderNumber())
        .toString();
    }

	/**
	 * Equal to a TransferOrder or subclass with the same number, and null fails the instanceof
	 * test. New orders start with an empty number, so two fresh orders compare equal until one
	 * gets a number.
	 */
	public boolean equals(final Object other) {
        if ( !(other instanceof TransferOrder) ) {
        	return false;
        }
        TransferOrder castOther = (TransferOrder)other;
        return new EqualsBuilder()
        .append(this.getTransferOrderNumber(), castOther.getTransferOrderNumber())
        .isEquals();
    }

    /**
     * Uses the same single field as equals to stay consistent with it. Set the number before
     * adding the order to a hashed collection; changing it afterwards leaves the order under its
     * old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
        .append(this.getTransferOrderNumber())
        .toHashCode();
    }

}
