/*
 * Holds one swap receiver record as plain mutable state. It carries header fields such as numbers,
 * vendor, buyer and status, plus shipping and incoterm fields, a vendor address object and a set
 * of SwapReceiverItemVO lines. Every field is read and written through a matching getter and
 * setter with no checks, so callers may fill it in any order. Identity rests on swapReceiverNumber
 * alone: equals, hashCode and toString each read just that field, so two receivers with the same
 * number compare equal whatever their other contents.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Extends VO, but equals and hashCode here never call the superclass, so nothing inherited affects
 * identity.
 */
public class SwapReceiverVO extends VO implements Serializable {
	/**
	 * String fields start as empty strings rather than null, so getters return "" until set; a
	 * setter can still store null.
	 */
	private String swapReceiverNumber = "";
	private String swapShipperNumber = "";
	private String swapOrderNumber = "";
	/**
	 * version starts at 0 and is only stored here; nothing in this class increments it.
	 */
	private int version = 0;
	private String lastChangeUser = "";
	/**
	 * Unlike receivedDate, lastChangeDate and adate have no default and stay null until their
	 * setters run.
	 */
	private java.util.Date lastChangeDate;
	private java.util.Date adate; 
	private String origin = "";
    private String vendorId = "";
    private String contact = "";    
    /**
     * New receivers start as NOT APPROVED; setStatus accepts any string, and the class holds no
     * list of allowed values.
     */
    private String status = "NOT APPROVED";
    /**
     * Evaluated once per new instance, so each receiver holds the time BB2TimeFactory returned at
     * construction until setReceivedDate replaces it.
     */
    private java.util.Date receivedDate = BB2TimeFactory.getBB2Time();
    private String receivedBy = "";
    private String language = "";

    private String buyer = "";
    private String buyerGroup = "";
    private String projectName = "";
    private String relatedDoc = "";
    private String comments = "";
	private String notes= "";
	/**
	 * Starts at BigDecimal.ZERO so arithmetic on a fresh object does not meet a null.
	 */
	private BigDecimal freight = BigDecimal.ZERO;

    /**
     * No default: getVendorAddressInfo returns null until an address object is set.
     */
    private CustomerVendorAddressInfoVO vendorAddressInfo;
    /**
     * Starts as an empty HashSet; the getter hands back this same set, so callers add or remove
     * items on it directly, and the setter swaps in the caller's set as given.
     */
    private Set<SwapReceiverItemVO> swapReceiverItems = new HashSet<SwapReceiverItemVO>(); 
    
    public String getSwapReceiverNumber() {
        return swapReceiverNumber;
    }
    public void setSwapReceiverNumber(String swapReceiverNumber) {
        this.swapReceiverNumber = swapReceiverNumber;
    }
    
    public String getSwapShipperNumber() {
        return swapShipperNumber;
    }
    public void setSwapShipperNumber(String swapShipperNumber) {
        this.swapShipperNumber = swapShipperNumber;
    }
    
    public String getSwapOrderNumber() {
        return swapOrderNumber;
    }
    public void setSwapOrderNumber(String swapOrderNumber) {
        this.swapOrderNumber = swapOrderNumber;
    }
    
    public int getVersion() {
        return version;
    }
    public void setVersion(int version) {
        this.version = version;
    }
    
    public String getLastChangeUser() {
        return lastChangeUser;
    }
    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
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
    
    public String getVendorId() {
        return vendorId;
    }
    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }
    
    public String getContact() {
        return contact;
    }
    public void setContact(String contact) {
        this.contact = contact;
    }
    
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    
    public java.util.Date getReceivedDate() {
        return receivedDate;
    }
    public void setReceivedDate(java.util.Date receivedDate) {
        this.receivedDate = receivedDate;
    }
    
    public String getReceivedBy() {
        return receivedBy;
    }
    public void setReceivedBy(String receivedBy) {
        this.receivedBy = receivedBy;
    }
    
    public String getLanguage() {
        return language;
    }
    public void setLanguage(String language) {
        this.language = language;
    }
    
    public String getBuyer() {
        return buyer;
    }
    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }
    
    public String getBuyerGroup() {
        return buyerGroup;
    }
    public void setBuyerGroup(String buyerGroup) {
        this.buyerGroup = buyerGroup;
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
	
	public BigDecimal getFreight() {
        return freight;
    }
    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }
           
    public CustomerVendorAddressInfoVO getVendorAddressInfo() {
        return vendorAddressInfo;
    }
    public void setVendorAddressInfo(CustomerVendorAddressInfoVO vendorAddressInfo) {
        this.vendorAddressInfo = vendorAddressInfo;
    }
    
    public Set<SwapReceiverItemVO> getSwapReceiverItems() {
        return swapReceiverItems;
    }
    public void setSwapReceiverItems(
            Set<SwapReceiverItemVO> swapReceiverItems) {
        this.swapReceiverItems = swapReceiverItems;
    }
    
	@Override
    public String toString() {
		// Prints only the receiver number: with number R100 the text ends in
		// [swapReceiverNumber=R100], after the class name and identity hash that ToStringBuilder's
		// default style adds.
		return new ToStringBuilder(this)
			.append("swapReceiverNumber", getSwapReceiverNumber())
			.toString();
	}
	
    @Override
    public boolean equals(Object other) {
		// instanceof rejects null and admits subclasses; after that only the receiver numbers are
		// compared, and EqualsBuilder counts two null numbers as equal.
		if ( !(other instanceof SwapReceiverVO) ) return false;
		SwapReceiverVO castOther = (SwapReceiverVO) other;
		return new EqualsBuilder()
			.append(this.getSwapReceiverNumber(), castOther.getSwapReceiverNumber())
			.isEquals();
    }
    
    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal receivers share a hash; set
        // the number before storing the object in a HashSet or as a HashMap key, since changing it
        // changes the hash.
        return new HashCodeBuilder()
            .append(getSwapReceiverNumber())
            .toHashCode();
    }
	
    /**
     * Shipping fields declared after the identity methods; like the rest, they play no part in
     * equals, hashCode or toString.
     */
    private String carrier = "";
    private String carrierAccount = "";
    private String incoterm = "";
    private String incotermPlacePort = "";
    private String shipVia = "";
    private String coComments = "";
    private String tracking = ""; 
 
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
    
    public String getShipVia() {
        return shipVia;
    }
    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }
    
    public String getCoComments() {
        return coComments;
    }
    public void setCoComments(String coComments) {
        this.coComments = coComments;
    }
   
    public String getTracking() {
        return tracking;
    }
    public void setTracking(String tracking) {
        this.tracking = tracking;
    }
}
