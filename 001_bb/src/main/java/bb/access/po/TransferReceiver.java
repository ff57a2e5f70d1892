/*
 * Holds one receipt record for a transfer as a mutable bean extending PO. It carries header data,
 * from and to address ids with their address objects, the received lines and the receiver's notes.
 * It names its shipper and its transfer order by number strings rather than object references, so
 * callers must keep those numbers in step with the other records. Identity is the receiver number
 * alone, and equals, hashCode and toString read only that field.
 */
package bb.access.po;

import bb.common.BB2TimeFactory;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Unlike TransferOrder, it has no approvedBy or approveDate fields. It adds tracking, arFreight
 * and the receiver comment fields.
 */
public class TransferReceiver extends PO implements Serializable {

	// Fields

	private String transferReceiverNumber = "";
	/**
	 * Shipper and order numbers start empty and are plain strings; nothing here checks that the
	 * records they name exist.
	 */
	private String transferShipperNumber = "";
	private String transferOrderNumber = "";
	/**
	 * Null until set; among the dates, only lastChangeDate gets a value at construction.
	 */
	private Date adate = null;     // the day when record
	private String origin = null;
	private String lastUser;
	private Date lastChangeDate = BB2TimeFactory.getBB2Time();
	private BigDecimal totalCost = BigDecimal.ZERO;
	/**
	 * Starts as NOT APPROVED, the same default as TransferOrder, and setStatus takes any string.
	 */
	private String status = "NOT APPROVED";
	private String carrier = "";
	private String carrierAccount = "";
	/**
	 * TransferOrder starts its incoterm empty, so a receiver whose incoterm is not copied from its
	 * order keeps this preset value.
	 */
	private String incoterm = "EXW";	// 国际贸易术语 EXW
	private String incotermPlacePort = "";
	private String shipAccout = "";
	private String locate = "";
	private String language = "";
	private String currency = "";
	private String shipVia = "";
	private String contact = "";
	private String fromAddressId = "";
	private String toAddressId = "";
	private CustomerVendorAddressInfo fromAddressInfo;
	private CustomerVendorAddressInfo toAddressInfo;
	/**
	 * Null until setReceivedDate is called; the receipt date is never filled in automatically.
	 */
	private Date receivedDate = null;
	/**
	 * Duplicate lines are decided by TransferReceiverItem's equals and hashCode, since the lines
	 * sit in a HashSet.
	 */
	private Set<TransferReceiverItem> transferReceiverItems = new HashSet<TransferReceiverItem>();
	private BigDecimal arFreight = BigDecimal.ZERO;
	private String coComments = "";
	private String tracking = "";
	private String terms = "";
	/**
	 * An int kept beside lastChangeDate; this class neither fills it nor relates it to that date.
	 */
	private int lastChangeTime = 0;
	/**
	 * Starts as an empty string, while TransferOrder starts relatedDocument as null, so code that
	 * reads both should test for both.
	 */
	private String relatedDocument = "";
	
	private String receiverComments = "";
	private String receiverPrivateNotes = "";
	private String receivedBy = "";

	// Constructors

	/** default constructor */
	public TransferReceiver() {
	}

	// Property accessors

	public Date getAdate() {
		return adate;
	}

	public void setAdate(Date adate) {
		this.adate = adate;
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

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getCurrency() {
		return currency;
	}
    
    public Date getReceivedDate() {
		return receivedDate;
	}

	public void setReceivedDate(Date receivedDate) {
		this.receivedDate = receivedDate;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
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

	public String getTransferReceiverNumber() {
		return transferReceiverNumber;
	}

	public void setTransferReceiverNumber(String transferReceiverNumber) {
		this.transferReceiverNumber = transferReceiverNumber;
	}

	public String getTransferShipperNumber() {
		return transferShipperNumber;
	}

	public void setTransferShipperNumber(String transferShipperNumber) {
		this.transferShipperNumber = transferShipperNumber;
	}

	/**
	 * Returns the live set, so changes made through it change this receiver's lines.
	 */
	public Set<TransferReceiverItem> getTransferReceiverItems() {
		return transferReceiverItems;
	}

	/**
	 * Keeps the passed reference, so caller and receiver share the set; null is accepted.
	 */
	public void setTransferReceiverItems(Set<TransferReceiverItem> transferReceiverItems) {
		this.transferReceiverItems = transferReceiverItems;
	}

	public String getReceivedBy() {
		return receivedBy;
	}

	public void setReceivedBy(String receivedBy) {
		this.receivedBy = receivedBy;
	}

	public BigDecimal getArFreight() {
		return arFreight;
	}

	public void setArFreight(BigDecimal arFreight) {
		this.arFreight = arFreight;
	}

	public String getCoComments() {
		return coComments;
	}

	public void setCoComments(String coComments) {
		this.coComments = coComments;
	}

	public int getLastChangeTime() {
		return lastChangeTime;
	}

	public void setLastChangeTime(int lastChangeTime) {
		this.lastChangeTime = lastChangeTime;
	}

	public String getRelatedDocument() {
		return relatedDocument;
	}

	public void setRelatedDocument(String relatedDocument) {
		this.relatedDocument = relatedDocument;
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

	public String getReceiverComments() {
		return receiverComments;
	}

	public void setReceiverComments(String receiverComments) {
		this.receiverComments = receiverComments;
	}

	public String getReceiverPrivateNotes() {
		return receiverPrivateNotes;
	}

	public void setReceiverPrivateNotes(String receiverPrivateNotes) {
		this.receiverPrivateNotes = receiverPrivateNotes;
	}
	
	/**
	 * Equal only to another TransferReceiver with the same receiver number, and shipper and order
	 * numbers are ignored. Two receipts for one order with different receiver numbers stay
	 * distinct, while two new ones with empty numbers compare equal.
	 */
	public boolean equals(final Object other) {
        if ( !(other instanceof TransferReceiver) ) {
        	return false;
        }
        TransferReceiver castOther = (TransferReceiver)other;
        return new EqualsBuilder()
        .append(this.getTransferReceiverNumber(), castOther.getTransferReceiverNumber())
        .isEquals();
    }

    /**
     * Hashes the receiver number only, matching equals. Assign the number before adding the
     * receiver to a hashed collection.
     */
    public int hashCode() {
        return new HashCodeBuilder()
        .append(this.getTransferReceiverNumber())
        .toHashCode();
    }

	/**
	 * Prints only the receiver number, so receivers that differ in every other field print alike.
	 */
	public String toString() {
        return new ToStringBuilder(this)
        .append("transferReceiverNumber", getTransferReceiverNumber())
        .toString();
    }
	
	
	
}
