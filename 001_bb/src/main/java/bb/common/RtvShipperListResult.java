package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * Flat row for the shipper list. Every field starts non-null.
 */
public class RtvShipperListResult implements Serializable {
	/**
	 * Unlike the item list, these sort keys are bare property names with no alias prefix.
	 */
	public static final String ORDER_BY_RTVSHIPPERNUMBER = "rtvShipperNumber";
	public static final String ORDER_BY_RTVNUMBER = "rtvNumber";
	public static final String ORDER_BY_APNUMBER = "apNumber";
	public static final String ORDER_BY_VENDORID = "vendorId";
	public static final String ORDER_BY_PONUMBER = "poNumber";
	public static final String ORDER_BY_STATUS = "status";
	public static final String ORDER_BY_SHIPPEDBY = "shippedBy";
	/**
	 * shippedDate and dateShipped are separate fields, each with its own sort key.
	 */
	public static final String ORDER_BY_SHIPPEDDATE = "shippedDate";
	public static final String ORDER_BY_DATESHIPPED = "dateShipped";
	public static final String ORDER_BY_SHIPTOID = "shipToId";
	public static final String ORDER_BY_SHIPVIA = "shipVia";
	
	private String rtvShipperNumber  = "";
    private String rtvNumber  = "";
    private String apNumber   = "";
    private String vendorId   = "";
    private String poNumber   = "";
    /**
     * A new row starts as OPEN, not empty.
     */
    private String status     = "OPEN";
    /**
     * Both date fields take the factory time when the object is constructed.
     */
    private Date shippedDate = BB2TimeFactory.getBB2Time();
    private String shippedBy  = "";
    private String shipToId   = "";
    private String shipVia    = "";
    private Date dateShipped = BB2TimeFactory.getBB2Time();
    private String comments  = "";
    private String notes     = "";    
    
	/**
	 * @return Returns the apNumber.
	 */
	public String getApNumber() {
		return apNumber;
	}
	/**
	 * @param apNumber The apNumber to set.
	 */
	public void setApNumber(String apNumber) {
		this.apNumber = apNumber;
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
	 * @return Returns the dateShipped.
	 */
	public Date getDateShipped() {
		return dateShipped;
	}
	/**
	 * @param dateShipped The dateShipped to set.
	 */
	public void setDateShipped(Date dateShipped) {
		this.dateShipped = dateShipped;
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
	 * @return Returns the poNumber.
	 */
	public String getPoNumber() {
		return poNumber;
	}
	/**
	 * @param poNumber The poNumber to set.
	 */
	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}
	/**
	 * @return Returns the rtvNumber.
	 */
	public String getRtvNumber() {
		return rtvNumber;
	}
	/**
	 * @param rtvNumber The rtvNumber to set.
	 */
	public void setRtvNumber(String rtvNumber) {
		this.rtvNumber = rtvNumber;
	}
	/**
	 * @return Returns the rtvShipperNumber.
	 */
	public String getRtvShipperNumber() {
		return rtvShipperNumber;
	}
	/**
	 * @param rtvShipperNumber The rtvShipperNumber to set.
	 */
	public void setRtvShipperNumber(String rtvShipperNumber) {
		this.rtvShipperNumber = rtvShipperNumber;
	}
	/**
	 * @return Returns the shippedBy.
	 */
	public String getShippedBy() {
		return shippedBy;
	}
	/**
	 * @param shippedBy The shippedBy to set.
	 */
	public void setShippedBy(String shippedBy) {
		this.shippedBy = shippedBy;
	}
	/**
	 * @return Returns the shippedDate.
	 */
	public Date getShippedDate() {
		return shippedDate;
	}
	/**
	 * @param shippedDate The shippedDate to set.
	 */
	public void setShippedDate(Date shippedDate) {
		this.shippedDate = shippedDate;
	}
	/**
	 * @return Returns the shipToId.
	 */
	public String getShipToId() {
		return shipToId;
	}
	/**
	 * @param shipToId The shipToId to set.
	 */
	public void setShipToId(String shipToId) {
		this.shipToId = shipToId;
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

}
