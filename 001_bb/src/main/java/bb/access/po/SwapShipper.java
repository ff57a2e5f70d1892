/*
 * Holds one swap shipment record as a plain bean: header fields for the order link, vendor, buyer,
 * carrier and freight terms, plus a set of SwapShipperItem lines and a vendor address object. Each
 * field is read and written through its own getter and setter with no checks, so setters can be
 * called in any order. Identity rests only on swapShipperNumber: equals, hashCode and toString all
 * read that one field and ignore the line items and every other field. Strings start as empty
 * strings and freight starts as zero, so a fresh instance returns non-null values for those until
 * a setter passes null.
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

public class SwapShipper extends PO implements Serializable
{
	// Fields
	
	private String swapShipperNumber = "";
	
	private String swapOrderNumber = "";
	
	/**
	 * Starts at 0 and changes only through setVersion; nothing in this class increments it.
	 */
	private int version = 0;

	private String lastChangeUser = "";
	
	/**
	 * lastChangeDate and adate have no initializer, so unlike the string fields they stay null
	 * until set.
	 */
	private Date lastChangeDate;
	
	private Date adate;
	
	private String origin = "";
	
	private String vendorId = "";
	
	private String contact = "";
	
	private String status = "";
	
	/**
	 * Filled once per instance at construction from BB2TimeFactory.getBB2Time(); later reads
	 * return that same value until setShippedDate replaces it.
	 */
	private Date shippedDate = BB2TimeFactory.getBB2Time();
	
	private String shippedBy = "";
	
	private String language = "";
	
	private String buyer = "";
	
	private String buyerGroup = "";
	
	private String projectName = "";
	
	private String relatedDoc = "";
	
	private String comments = "";
	
	private String notes = "";
	
	/**
	 * Zero rather than null, so arithmetic on getFreight() works on a new instance without a null
	 * check.
	 */
	private BigDecimal freight = BigDecimal.ZERO;
	
	private String carrier = "";
	
	private String carrierAccount = "";
	
	private String incoterm = "";
	
	private String incotermPlacePort = "";
	
	private String shipVia = "";
	
	private String coComments = "";
	
	private String tracking = "";
	
	private String freightRateCode = "";
	
	private String grossWeight = "";
	
	/**
	 * No initializer, so this is null until setVendorAddressInfo is called.
	 */
	private CustomerVendorAddressInfo vendorAddressInfo;
	
	/**
	 * A HashSet, so duplicates are decided by SwapShipperItem.equals and hashCode, which compare
	 * only the item's pk; two items with equal keys, or both with a null key, keep just one entry.
	 */
	private Set<SwapShipperItem> swapShipperItems = new HashSet<SwapShipperItem>();
	
	// Properties
	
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

	public Date getShippedDate() {
		return shippedDate;
	}

	public void setShippedDate(Date shippedDate) {
		this.shippedDate = shippedDate;
	}

	public String getShippedBy() {
		return shippedBy;
	}

	public void setShippedBy(String shippedBy) {
		this.shippedBy = shippedBy;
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

	public CustomerVendorAddressInfo getVendorAddressInfo() {
		return vendorAddressInfo;
	}

	public void setVendorAddressInfo(CustomerVendorAddressInfo vendorAddressInfo) {
		this.vendorAddressInfo = vendorAddressInfo;
	}

	/**
	 * Returns the set held in the field itself, so adding or removing items through the result
	 * changes this shipper.
	 */
	public Set<SwapShipperItem> getSwapShipperItems() {
		return swapShipperItems;
	}

	/**
	 * Replaces the set reference outright; passing null makes later getSwapShipperItems calls
	 * return null.
	 */
	public void setSwapShipperItems(Set<SwapShipperItem> swapShipperItems) {
		this.swapShipperItems = swapShipperItems;
	}

	// Constructors
	
	public SwapShipper ()
	{
	}
	
	// Java Standard Methods

    public String toString()
    {
        // Prints only the shipper number, so log output shows neither the items nor any other
        // field.
        return new ToStringBuilder(this)
            .append("swapShipperNumber", getSwapShipperNumber())
            .toString();
    }

    public boolean equals(Object other)
    {
        // instanceof also accepts subclasses and rejects null, so equals(null) returns false
        // without a separate null check.
        if ( !(other instanceof SwapShipper) ) return false;
        SwapShipper castOther = (SwapShipper) other;

        // Compares only swapShipperNumber; two shippers with the same number are equal even if
        // every other field differs.
        return new EqualsBuilder()
            .append(this.getSwapShipperNumber(), castOther.getSwapShipperNumber())
            .isEquals();
    }

    public int hashCode()
    {
        // Built from the same single field as equals, so equal objects keep equal hash codes.
        // Changing the number after the object is in a hash-based collection leaves it filed under
        // its old hash, so set the number before adding it.
        return new HashCodeBuilder()
            .append(this.getSwapShipperNumber())
            .toHashCode();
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

}
