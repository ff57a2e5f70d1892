/*
 * Flat, mutable row describing one swap receiver: its shipper and order numbers, vendor and
 * contact, receipt details, buyer and project, freight and carrier terms, and tracking text.
 * String columns start empty, freight starts at BigDecimal.ZERO and both dates start null, so a
 * row has dates only when a setter supplies them. There is no equals or hashCode, so rows compare
 * by object identity, and no field is enforced as a key. A no-argument constructor and a setter
 * per column let a row be created empty and filled one column at a time.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A row of the swap receiver lists; filled by alias from the query.
 */
public class SwapReceiverListResult implements Serializable {

	private String swapReceiverNumber = "";
	private String swapShipperNumber = "";
	private String swapOrderNumber = "";
	/**
	 * Null by default, like receivedDate, so code formatting either date must allow for null.
	 */
	private Date adate = null;
	private String vendorId = "";
	private String vendorName = "";
	private String contact = "";
	private String status = "";
	/**
	 * receivedDate and receivedBy are separate fields with no link enforced between them, so one
	 * can be set while the other keeps its default.
	 */
	private Date receivedDate = null;
	private String receivedBy = "";
	private String buyer = "";
	private String buyerGroup = "";
	private String projectName = "";
	private String relatedDoc = "";
	private String comments = "";
	private String notes = "";
	/**
	 * Freight is stored exactly as given, with no scale, rounding or currency attached. Setting
	 * null replaces the zero default, so sums over rows must handle null.
	 */
	private BigDecimal freight = BigDecimal.ZERO;
	private String carrier = "";
	private String carrierAccount = "";
	/**
	 * incoterm and incotermPlacePort are independent strings, and nothing here requires the place
	 * to be filled when a term is.
	 */
	private String incoterm = "";
	private String incotermPlacePort = "";
	private String shipVia = "";
	/**
	 * coComments is kept apart from comments and notes; this row never combines the three.
	 */
	private String coComments = "";
	/**
	 * A single string here, whereas SwapReceiverItemVO holds trackings as a map.
	 */
	private String tracking = "";

	public SwapReceiverListResult() {
	}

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

	public Date getAdate() {
		return adate;
	}

	public void setAdate(Date adate) {
		this.adate = adate;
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

	public Date getReceivedDate() {
		return receivedDate;
	}

	public void setReceivedDate(Date receivedDate) {
		this.receivedDate = receivedDate;
	}

	public String getReceivedBy() {
		return receivedBy;
	}

	public void setReceivedBy(String receivedBy) {
		this.receivedBy = receivedBy;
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
