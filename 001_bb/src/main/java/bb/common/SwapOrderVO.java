/*
 * Holds one swap order header together with its items. The header covers vendor, buyer, project
 * and approval details, freight and shipping terms, and an optional vendor address, and the items
 * are a set of SwapOrderItemVO lines. Identity rests only on swapOrderNumber, which is all that
 * equals, hashCode and toString read, so two orders with the same number count as the same order.
 * Items live in a HashSet, where they are told apart by their own keys, and the order hands out
 * and takes in that set by reference. Accessors do no checks, so any value, including null, is
 * stored as given.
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

/**
 * Swap order
 * 
 */
public class SwapOrderVO extends VO implements Serializable {
	
	/**
	 * Starts empty, so two orders not yet numbered compare equal and share a hash code. Changing
	 * the number while the order sits in a hash-based collection leaves it filed under the old
	 * hash.
	 */
	private String swapOrderNumber = "";
	private String lastChangeUser = "";
	/**
	 * lastChangeDate, adate and approvedDate have no initializer and stay null until set, whereas
	 * swapDate starts from BB2TimeFactory.getBB2Time().
	 */
	private Date lastChangeDate;
	private Date adate;
	private String origin = "";
	private String vendorId = "";
	private String contact = "";
	/**
	 * A new order starts as NOT APPROVED; setStatus accepts any string and does not touch
	 * approvedDate or approvedBy.
	 */
	private String status = "NOT APPROVED";
	private Date approvedDate;
	private String approvedBy = "";
	private String language = "";
	private Date swapDate = BB2TimeFactory.getBB2Time();
	private String buyer = "";
	private String buyerGroup = "";
	private String projectName = "";
	private String relatedDoc = "";
	private String comments = "";
	private String notes = "";
	
	/**
	 * Freight starts at BigDecimal.ZERO, so an order with no freight entered still sums without a
	 * null check.
	 */
	private BigDecimal freight = BigDecimal.ZERO;
	private String carrier = "";
	private String carrierAccount = "";
	private String incoterm = "";
	private String incotermPlacePort="";
	private String shipVia = "";
	
	
	/**
	 * Null until setVendorAddressInfo is called, and not part of equality.
	 */
	private CustomerVendorAddressInfoVO  vendorAddressInfo;
	
	/**
	 * Items are told apart by their pk-based identity, so an item's key must be set before it is
	 * added and left alone while the item is in the set; items with equal keys collapse into one
	 * entry.
	 */
	private Set<SwapOrderItemVO> swapOrderItems = new HashSet<SwapOrderItemVO>();

	public String getSwapOrderNumber() {
		return swapOrderNumber;
	}
	public void setSwapOrderNumber(String swapOrderNumber) {
		this.swapOrderNumber = swapOrderNumber;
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
	public Date getApprovedDate() {
		return approvedDate;
	}
	public void setApprovedDate(Date approvedDate) {
		this.approvedDate = approvedDate;
	}
	public String getApprovedBy() {
		return approvedBy;
	}
	public void setApprovedBy(String approvedBy) {
		this.approvedBy = approvedBy;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public Date getSwapDate() {
		return swapDate;
	}
	public void setSwapDate(Date swapDate) {
		this.swapDate = swapDate;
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
	public CustomerVendorAddressInfoVO getVendorAddressInfo() {
		return vendorAddressInfo;
	}
	public void setVendorAddressInfo(CustomerVendorAddressInfoVO vendorAddressInfo) {
		this.vendorAddressInfo = vendorAddressInfo;
	}
	
	/**
	 * Returns the live set, so callers add or remove items on it directly; no copy is made.
	 */
	public Set<SwapOrderItemVO> getSwapOrderItems() {
		return swapOrderItems;
	}
	/**
	 * Replaces the set reference itself, so later changes to the passed set show up here, and a
	 * null argument leaves the order with no set.
	 */
	public void setSwapOrderItems(Set<SwapOrderItemVO> swapOrderItems) {
		this.swapOrderItems = swapOrderItems;
	}

	@Override
	public String toString() {
		// Prints only the number, e.g. swapOrderNumber=A1 inside the builder's brackets.
		return new ToStringBuilder(this)
			.append("swapOrderNumber", getSwapOrderNumber())
			.toString();
	}
	
	@Override
	public boolean equals(Object other) {
		if(! (other instanceof SwapOrderVO) ) return false;
		SwapOrderVO castOther = (SwapOrderVO) other;
		// Compares numbers only, so an order with different items, status or vendor still equals
		// one with the same number.
		return new EqualsBuilder()
			.append(this.getSwapOrderNumber(), castOther.getSwapOrderNumber())
			.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
			.append(getSwapOrderNumber())
			.toHashCode();
	}
	public BigDecimal getFreight() {
		return freight;
	}
	public void setFreight(BigDecimal freight) {
		this.freight = freight;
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
	
	

}
