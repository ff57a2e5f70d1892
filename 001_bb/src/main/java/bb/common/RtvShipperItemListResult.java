/*
 * Holds one row of a shipper item list as a serializable bean, paired with string constants that
 * name the query property paths the list can be sorted by. The constants are dotted paths under
 * the aliases rtvis, rtvi and rtvs, so any query that takes one of them must declare those
 * aliases. Fields start as empty strings, BigDecimal.ZERO or a time from BB2TimeFactory, so
 * getters return non-null values until a setter stores null. The one field left null at the start
 * is description.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class RtvShipperItemListResult implements Serializable {
	/**
	 * Sort keys go into a query as property paths; the shipper number and item number sit under
	 * pk, the same pair RtvShipperItemPK holds.
	 */
	public static final String ORDER_BY_RTVSHIPPERNUMBER = "rtvis.pk.rtvShipperNumber";
	public static final String ORDER_BY_rtvShipperItemNumber = "rtvis.pk.rtvShipperItemNumber";
	public static final String ORDER_BY_rtvNumber = "rtvis.rtvNumber";
	public static final String ORDER_BY_dateShipped = "rtvis.dateShipped";
	public static final String ORDER_BY_status = "rtvis.status";
	public static final String ORDER_BY_partNumber = "rtvis.partNumber";
	/**
	 * Quantity sorts on the quantity property under the rtvi alias rather than rtvis, while
	 * qtyShip below uses rtvis.qtyShip.
	 */
	public static final String ORDER_BY_qty = "rtvi.quantity";
	public static final String ORDER_BY_qtyShip = "rtvis.qtyShip";
	/**
	 * The costPerUnit key sorts by the listPrice property, so the key name and the property it
	 * sorts on differ here.
	 */
	public static final String ORDER_BY_costPerUnit = "rtvis.listPrice";
	/**
	 * PO number, vendor id and AP number sort under the rtvs alias, unlike the rtvis paths above.
	 */
	public static final String ORDER_BY_poNumber = "rtvs.poNumber";
	public static final String ORDER_BY_description = "rtvis.description";
	public static final String ORDER_BY_vendorId = "rtvs.vendorId";
	public static final String ORDER_BY_apNumber = "rtvs.apNumber";

	private String rtvShipperNumber = "";
	private String rtvShipperItemNumber = "";
	private String rtvNumber = "";
	/**
	 * Set from BB2TimeFactory when the object is built, so each row has a shipped date even if
	 * none is loaded into it.
	 */
	private Date dateShipped = BB2TimeFactory.getBB2Time();
	private String shipvia = "";
	private String status = "";
	private String partNumber = "";
	private String partType = "";
	private String partFrom = "";
	private BigDecimal qty = BigDecimal.ZERO;
	private BigDecimal qtyShip = BigDecimal.ZERO;
	private BigDecimal costPerUnit = BigDecimal.ZERO;
	private String poNumber = "";
	/**
	 * Unlike the other strings this one has no default, so getDescription returns null until
	 * setDescription is called.
	 */
	private String description;
	private String comments = "";
	private String notes = "";

	private String vendorId = "";
	private String apNumber = "";

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public Date getDateShipped() {
		return dateShipped;
	}

	public void setDateShipped(Date dateShipped) {
		this.dateShipped = dateShipped;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}


	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartType() {
		return partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}


	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public BigDecimal getQtyShip() {
		return qtyShip;
	}

	public void setQtyShip(BigDecimal qtyShip) {
		this.qtyShip = qtyShip;
	}

	public String getRtvNumber() {
		return rtvNumber;
	}

	public void setRtvNumber(String rtvNumber) {
		this.rtvNumber = rtvNumber;
	}

	public String getRtvShipperItemNumber() {
		return rtvShipperItemNumber;
	}

	public void setRtvShipperItemNumber(String rtvShipperItemNumber) {
		this.rtvShipperItemNumber = rtvShipperItemNumber;
	}

	public String getRtvShipperNumber() {
		return rtvShipperNumber;
	}

	public void setRtvShipperNumber(String rtvShipperNumber) {
		this.rtvShipperNumber = rtvShipperNumber;
	}

	public String getShipvia() {
		return shipvia;
	}

	public void setShipvia(String shipvia) {
		this.shipvia = shipvia;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPoNumber() {
		return poNumber;
	}

	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public String getApNumber() {
		return apNumber;
	}

	public void setApNumber(String apNumber) {
		this.apNumber = apNumber;
	}

	public BigDecimal getCostPerUnit() {
		return costPerUnit;
	}

	public void setCostPerUnit(BigDecimal costPerUnit) {
		this.costPerUnit = costPerUnit;
	}

}
