/*
 * Carries one row of a receiver list, with plain getters and setters for each value: receiver
 * number, dates, vendor, contact, buyer, status, notes, related document and shipping details. The
 * ORDER_BY constants are sort expressions over an alias pr, one per listed column. They name the
 * underlying properties, not this class's own fields.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class PrReceiverListResult implements Serializable {
	public static final String ORDER_BY_PRNUMBER = "pr.pfReceiverNumber";
	/**
	 * The receiver date column sorts on pr.adate, not on a property called prDate.
	 */
	public static final String ORDER_BY_PRDATE = "pr.adate";
	public static final String ORDER_BY_SHIPDATE = "pr.shipDate";
	public static final String ORDER_BY_VENDORID = "pr.vendorId";
	/**
	 * Vendor name sorts through a nested path into the vendor address info rather than on a flat
	 * property.
	 */
	public static final String ORDER_BY_VENDORNAME = "pr.vendorAddressInfo.name";
	public static final String ORDER_BY_VENDORSO = "pr.vendorSO";
	public static final String ORDER_BY_CONTACT = "pr.contact";
	public static final String ORDER_BY_BUYER = "pr.buyer";	
	public static final String ORDER_BY_STATUS = "pr.status";	
	public static final String ORDER_BY_COMMENTS = "pr.comments";	
	public static final String ORDER_BY_PRIVATENOTES = "pr.privateNotes";	
	public static final String ORDER_BY_RELATEDDOC = "pr.relatedDoc";
	public static final String ORDER_BY_SHIPPEDVIA = "pr.shippedVia";
	/**
	 * Transit time has no stored property to sort on, so it sorts on the difference between date
	 * received and ship date. The transitTime field, by contrast, is a String that stays "" until
	 * setTransitTime is called.
	 */
	public static final String ORDER_BY_TRANSITTIME = "(pr.dateReceived - pr.shipDate)";
	/**
	 * Text fields initialised to "" read back as empty strings until set. vendorSO, contact,
	 * comments and privateNotes start as null instead, as do all three dates.
	 */
	private String prNumber = "";
	private Date dateReceived;
	private String vendorId = "";
	private String vendorName = "";
	private String vendorSO;
	private String contact;
	private String buyer = "";	
	private String status = "";	
	private String comments;
	private String privateNotes;
	private String relatedDoc = "";
	private String shippedVia = "";
	private String transitTime = "";
	private Date prDate;
	private Date shipDate;
	
	public Date getShipDate() {
		return shipDate;
	}
	public void setShipDate(Date shipDate) {
		this.shipDate = shipDate;
	}
	public Date getPrDate() {
		return prDate;
	}
	public void setPrDate(Date prDate) {
		this.prDate = prDate;
	}
	public String getBuyer() {
		return buyer;
	}
	public void setBuyer(String buyer) {
		this.buyer = buyer;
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
	public Date getDateReceived() {
		return dateReceived;
	}
	public void setDateReceived(Date dateReceived) {
		this.dateReceived = dateReceived;
	}
	public String getPrivateNotes() {
		return privateNotes;
	}
	public void setPrivateNotes(String privateNotes) {
		this.privateNotes = privateNotes;
	}
	public String getPrNumber() {
		return prNumber;
	}
	public void setPrNumber(String prNumber) {
		this.prNumber = prNumber;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getVendorId() {
		return vendorId;
	}
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	public String getVendorName() {
		return vendorName;
	}
	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}
	public String getVendorSO() {
		return vendorSO;
	}
	public void setVendorSO(String vendorSO) {
		this.vendorSO = vendorSO;
	}
	public String getRelatedDoc() {
		return relatedDoc;
	}
	public void setRelatedDoc(String relatedDoc) {
		this.relatedDoc = relatedDoc;
	}
	public String getShippedVia() {
		return shippedVia;
	}
	public void setShippedVia(String shippedVia) {
		this.shippedVia = shippedVia;
	}
	public String getTransitTime() {
		return transitTime;
	}
	public void setTransitTime(String transitTime) {
		this.transitTime = transitTime;
	}

}
