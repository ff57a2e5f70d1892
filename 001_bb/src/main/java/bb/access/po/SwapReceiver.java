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
 * Header of a swap receipt that holds its received lines. Identity depends only on
 * swapReceiverNumber.
 */
public class SwapReceiver extends PO implements Serializable
{
	/**
	 * Defaults to the empty string, so every receiver created without a number is equal to every
	 * other one. Only one of them survives in a HashSet until numbers are set.
	 */
	private String swapReceiverNumber = "";
	private String swapShipperNumber = "";
	private String swapOrderNumber = "";
	/**
	 * Starts at 0 and is only read or written through the plain accessors. Nothing in this class
	 * increments it.
	 */
	private int version = 0;
	private String lastChangeUser = "";
  /**
   * Unlike the other dates, these two have no initial value and stay null until set.
   */
  private Date lastChangeDate;
  private Date adate;
  private String origin = "";
  private String vendorId = "";
  private String contact = "";
  /**
   * A new receiver starts in the "NOT APPROVED" state rather than with an empty status.
   */
  private String status = "NOT APPROVED";
  /**
   * Filled from BB2TimeFactory when the object is built, so it holds the construction time until
   * set explicitly.
   */
  private Date receivedDate = BB2TimeFactory.getBB2Time();  
  private String receivedBy = "";
  private String language = "";
  private String buyer = "";
  private String buyerGroup = "";
  private String projectName = "";
  private String relatedDoc = "";
  private String comments = "";
  private String notes = "";
  /**
   * Starts at zero so freight can be added into totals without a null check, unless a caller sets
   * null.
   */
  private BigDecimal freight = BigDecimal.ZERO;
  private String carrier = "";
  private String carrierAccount = "";
  private String incoterm = "";
  private String incotermPlacePort = "";
  private String shipVia = "";
  private String coComments = "";
  private String tracking = "";
  
  /**
   * No default, so it is null until assigned. Read it only after a null check.
   */
  private CustomerVendorAddressInfo vendorAddressInfo;
  /**
   * The raw HashSet is assigned to a typed field, so element types are checked only at compile
   * time on the declared Set. Membership relies on SwapReceiverItem's key-based equals and
   * hashCode.
   */
  private Set<SwapReceiverItem> swapReceiverItems = new HashSet();

	/**
	 * @return Returns the swapReceiverNumber.
	 */
	public String getSwapReceiverNumber() {
		return swapReceiverNumber;
	}

	/**
	 * @param swapReceiverNumber The swapReceiverNumber to set.
	 */
	public void setSwapReceiverNumber(String swapReceiverNumber) {
		this.swapReceiverNumber = swapReceiverNumber;
	}

	/**
	 * @return Returns the swapShipperNumber.
	 */
	public String getSwapShipperNumber() {
		return swapShipperNumber;
	}

	/**
	 * @param swapShipperNumber The swapShipperNumber to set.
	 */
	public void setSwapShipperNumber(String swapShipperNumber) {
		this.swapShipperNumber = swapShipperNumber;
	}

	/**
	 * @return Returns the swapOrderNumber.
	 */
	public String getSwapOrderNumber() {
		return swapOrderNumber;
	}

	/**
	 * @param swapOrderNumber The swapOrderNumber to set.
	 */
	public void setSwapOrderNumber(String swapOrderNumber) {
		this.swapOrderNumber = swapOrderNumber;
	}

	/**
	 * @return Returns the version.
	 */
	public int getVersion() {
		return version;
	}

	/**
	 * @param version The version to set.
	 */
	public void setVersion(int version) {
		this.version = version;
	}

	/**
	 * @return Returns the lastChangeUser.
	 */
	public String getLastChangeUser() {
		return lastChangeUser;
	}

	/**
	 * @param lastChangeUser The lastChangeUser to set.
	 */
	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	/**
	 * @return Returns the lastChangeDate.
	 */
	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	/**
	 * @param lastChangeDate The lastChangeDate to set.
	 */
	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	/**
	 * @return Returns the adate.
	 */
	public Date getAdate() {
		return adate;
	}

	/**
	 * @param adate The adate to set.
	 */
	public void setAdate(Date adate) {
		this.adate = adate;
	}

	/**
	 * @return Returns the origin.
	 */
	public String getOrigin() {
		return origin;
	}

	/**
	 * @param origin The origin to set.
	 */
	public void setOrigin(String origin) {
		this.origin = origin;
	}

	/**
	 * @return Returns the vendorId.
	 */
	public String getVendorId() {
		return vendorId;
	}

	/**
	 * @param vendorId The vendorId to set.
	 */
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	/**
	 * @return Returns the contact.
	 */
	public String getContact() {
		return contact;
	}

	/**
	 * @param contact The contact to set.
	 */
	public void setContact(String contact) {
		this.contact = contact;
	}

	/**
	 * @return Returns the status.
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status The status to set.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return Returns the receivedDate.
	 */
	public Date getReceivedDate() {
		return receivedDate;
	}

	/**
	 * @param receivedDate The receivedDate to set.
	 */
	public void setReceivedDate(Date receivedDate) {
		this.receivedDate = receivedDate;
	}

	/**
	 * @return Returns the receivedBy.
	 */
	public String getReceivedBy() {
		return receivedBy;
	}

	/**
	 * @param receivedBy The receivedBy to set.
	 */
	public void setReceivedBy(String receivedBy) {
		this.receivedBy = receivedBy;
	}

	/**
	 * @return Returns the language.
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * @param language The language to set.
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * @return Returns the buyer.
	 */
	public String getBuyer() {
		return buyer;
	}

	/**
	 * @param buyer The buyer to set.
	 */
	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}

	/**
	 * @return Returns the buyerGroup.
	 */
	public String getBuyerGroup() {
		return buyerGroup;
	}

	/**
	 * @param buyerGroup The buyerGroup to set.
	 */
	public void setBuyerGroup(String buyerGroup) {
		this.buyerGroup = buyerGroup;
	}

	/**
	 * @return Returns the projectName.
	 */
	public String getProjectName() {
		return projectName;
	}

	/**
	 * @param projectName The projectName to set.
	 */
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	/**
	 * @return Returns the relatedDoc.
	 */
	public String getRelatedDoc() {
		return relatedDoc;
	}

	/**
	 * @param relatedDoc The relatedDoc to set.
	 */
	public void setRelatedDoc(String relatedDoc) {
		this.relatedDoc = relatedDoc;
	}

	/**
	 * @return Returns the comments.
	 */
	public String getComments() {
		return comments;
	}

	/**
	 * @param comments The comments to set.
	 */
	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * @return Returns the notes.
	 */
	public String getNotes() {
		return notes;
	}

	/**
	 * @param notes The notes to set.
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}

	/**
	 * @return Returns the freight.
	 */
	public BigDecimal getFreight() {
		return freight;
	}

	/**
	 * @param freight The freight to set.
	 */
	public void setFreight(BigDecimal freight) {
		this.freight = freight;
	}

	/**
	 * @return Returns the vendorAddressInfo.
	 */
	public CustomerVendorAddressInfo getVendorAddressInfo() {
		return vendorAddressInfo;
	}

	/**
	 * @param vendorAddressInfo The vendorAddressInfo to set.
	 */
	public void setVendorAddressInfo(CustomerVendorAddressInfo vendorAddressInfo) {
		this.vendorAddressInfo = vendorAddressInfo;
	}

	/**
	 * @return Returns the swapReceiverItems.
	 */
	public Set<SwapReceiverItem> getSwapReceiverItems() {
		// Returns the live set, so callers that add or remove items change the receiver's contents
		// directly.
		return swapReceiverItems;
	}

	/**
	 * @param swapReceiverItems The swapReceiverItems to set.
	 */
	public void setSwapReceiverItems(Set<SwapReceiverItem> swapReceiverItems) {
		this.swapReceiverItems = swapReceiverItems;
	}
	
  /**
   * Prints only the receiver number, so the item lines and other fields are left out of logs.
   */
  public String toString() {
    return new ToStringBuilder(this)
    .append("swapReceiverNumber", getSwapReceiverNumber())
    .toString();
  }
  
  /**
   * Compares by receiver number alone, in line with hashCode below. Changing the number of a
   * receiver held in a hash-based collection breaks lookups of that receiver.
   */
  public boolean equals(Object other) {
    if ( !(other instanceof SwapReceiver) ) return false;
    SwapReceiver castOther = (SwapReceiver) other;
    return new EqualsBuilder().append(this.getSwapReceiverNumber(), castOther.getSwapReceiverNumber()).isEquals();
  }
  
  public int hashCode() {
    return new HashCodeBuilder().append(this.getSwapReceiverNumber()).toHashCode();
  }

	/**
	 * @return Returns the carrier.
	 */
	public String getCarrier() {
		return carrier;
	}

	/**
	 * @param carrier The carrier to set.
	 */
	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	/**
	 * @return Returns the carrierAccount.
	 */
	public String getCarrierAccount() {
		return carrierAccount;
	}

	/**
	 * @param carrierAccount The carrierAccount to set.
	 */
	public void setCarrierAccount(String carrierAccount) {
		this.carrierAccount = carrierAccount;
	}

	/**
	 * @return Returns the incoterm.
	 */
	public String getIncoterm() {
		return incoterm;
	}

	/**
	 * @param incoterm The incoterm to set.
	 */
	public void setIncoterm(String incoterm) {
		this.incoterm = incoterm;
	}

	/**
	 * @return Returns the incotermPlacePort.
	 */
	public String getIncotermPlacePort() {
		return incotermPlacePort;
	}

	/**
	 * @param incotermPlacePort The incotermPlacePort to set.
	 */
	public void setIncotermPlacePort(String incotermPlacePort) {
		this.incotermPlacePort = incotermPlacePort;
	}

	/**
	 * @return Returns the shipVia.
	 */
	public String getShipVia() {
		return shipVia;
	}

	/**
	 * @param shipVia The shipVia to set.
	 */
	public void setShipVia(String shipVia) {
		this.shipVia = shipVia;
	}

	/**
	 * @return Returns the coComments.
	 */
	public String getCoComments() {
		return coComments;
	}

	/**
	 * @param coComments The coComments to set.
	 */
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
