/*
 * Carries the header of one transfer shipper between layers: the shipper and transfer order
 * numbers, the from and to addresses (as ids and as CustomerVendorAddressInfoVO objects), carrier
 * and incoterm terms, freight, status, audit fields and the set of TransferShipperItemVO lines.
 * Every accessor reads or writes its field directly, with no checks, and the item set goes in and
 * out by reference. Identity rests on transferShipperNumber alone: equals, hashCode and toString
 * each read only that field. The number should therefore not change while the object sits in a
 * hash-based collection.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TransferShipperVO extends VO implements Serializable {
	/**
	 * Most string fields start as empty strings rather than null, so callers can compare them
	 * without a null check until a setter stores null.
	 */
	private String transferShipperNumber = "";
	private String transferOrderNumber = "";
	/**
	 * Unlike the string fields around them, adate, origin and lastUser start null and stay null
	 * until set.
	 */
	private java.util.Date adate = null;
	private String origin = null;
	private String lastUser;
	/**
	 * Stamped once at construction from BB2TimeFactory.getBB2Time(); nothing in this class
	 * refreshes it, so an update must call setLastChangeDate itself.
	 */
	private java.util.Date lastChangeDate = BB2TimeFactory.getBB2Time();
	private BigDecimal totalCost = BigDecimal.ZERO;
	/**
	 * A new shipper starts as "NOT APPROVED" with incoterm "EXW"; setStatus and setIncoterm store
	 * any other string as given.
	 */
	private String status = "NOT APPROVED";
	private String carrier = "";
	private String carrierAccount = "";
	private String incoterm = "EXW";
	private String incotermPlacePort = "";
	private String shipAccout = "";
	private String language = "";
	private String currency = "";
	private String shipVia = "";
	private String contact = "";
	private BigDecimal arFreight = BigDecimal.ZERO;
	private String coComments = "";
	private String fromAddressId = "";
	private String toAddressId = "";
	private CustomerVendorAddressInfoVO fromAddressInfo;
	private CustomerVendorAddressInfoVO toAddressInfo;
	private java.util.Date shippedDate = null;
	private String shippedBy = "";
	/**
	 * Starts as an empty HashSet, so whether two items count as duplicates is decided by
	 * TransferShipperItemVO's own equals and hashCode.
	 */
	private java.util.Set<TransferShipperItemVO> transferShipperItems = new HashSet<TransferShipperItemVO>();
	private String tracking = "";
	private String freightRateCode = "";
	/**
	 * Held as text, not a number, so no arithmetic or range check applies to it here.
	 */
	private String grossWeight = "";
	private String terms = "";
	/**
	 * Kept as a plain int beside lastChangeDate; it starts at 0 and is not derived from that date.
	 */
	private int lastChangeTime = 0;
	private String relatedDocument = "";
	private String shipperComments = "";
	private String shipperPrivateNotes = "";
	private String glNumber = "";

	public java.util.Date getAdate() {
		return adate;
	}

	public void setAdate(java.util.Date adate) {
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

	public String getCurrency() {
		return currency;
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

	public CustomerVendorAddressInfoVO getFromAddressInfo() {
		return fromAddressInfo;
	}

	public void setFromAddressInfo(CustomerVendorAddressInfoVO fromAddressInfo) {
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

	public java.util.Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(java.util.Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public String getLastUser() {
		return lastUser;
	}

	public void setLastUser(String lastUser) {
		this.lastUser = lastUser;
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

	public CustomerVendorAddressInfoVO getToAddressInfo() {
		return toAddressInfo;
	}

	public void setToAddressInfo(CustomerVendorAddressInfoVO toAddressInfo) {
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

	public String getTransferShipperNumber() {
		return transferShipperNumber;
	}

	public void setTransferShipperNumber(String transferShipperNumber) {
		this.transferShipperNumber = transferShipperNumber;
	}

	public java.util.Date getShippedDate() {
		return shippedDate;
	}

	public void setShippedDate(java.util.Date shippedDate) {
		this.shippedDate = shippedDate;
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

	public String getTerms() {
		return terms;
	}

	public void setTerms(String terms) {
		this.terms = terms;
	}

	public String getShippedBy() {
		return shippedBy;
	}

	public void setShippedBy(String shippedBy) {
		this.shippedBy = shippedBy;
	}

	/**
	 * Returns the live set, so adding or removing items through it changes this shipper.
	 */
	public java.util.Set<TransferShipperItemVO> getTransferShipperItems() {
		return transferShipperItems;
	}

	/**
	 * Stores the given set itself, including null, in which case later callers of
	 * getTransferShipperItems receive null.
	 */
	public void setTransferShipperItems(java.util.Set<TransferShipperItemVO> transferShipperItems) {
		this.transferShipperItems = transferShipperItems;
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

	public String getCoComments() {
		return coComments;
	}

	public void setCoComments(String coComments) {
		this.coComments = coComments;
	}

	public BigDecimal getArFreight() {
		return arFreight;
	}

	/**
	 * The value passed as freight is what lands in arFreight.
	 */
	public void setArFreight(BigDecimal freight) {
		this.arFreight = freight;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getGlNumber() {
		return glNumber;
	}

	public void setGlNumber(String glNumber) {
		this.glNumber = glNumber;
	}

	@Override
	public boolean equals(Object other) {
		// A null argument fails this instanceof test and yields false; an instance of a subclass
		// passes it.
		if (!(other instanceof TransferShipperVO)) {
			return false;
		}

		TransferShipperVO castOther = (TransferShipperVO) other;
		// Compares only the shipper numbers; two nulls count as equal, while a null against a
		// value does not.
		return new EqualsBuilder().append(getTransferShipperNumber(), castOther.getTransferShipperNumber()).isEquals();
	}

	@Override
	public int hashCode() {
		// Hashes the same single field that equals compares, so equal shippers always share a hash
		// code.
		return new HashCodeBuilder().append(getTransferShipperNumber()).toHashCode();
	}

	@Override
	public String toString() {
		// Prints only the shipper number, leaving items and addresses out of logs.
		return new ToStringBuilder(this).append("transferShipperNumber", getTransferShipperNumber()).toString();
	}
}
