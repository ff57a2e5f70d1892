/*
 * Holds one flat row that joins an on-loan receiver item with its receiver header and the loan and
 * loan shipper numbers, with only getters and setters. Strings start empty, the two quantities
 * start at BigDecimal.ZERO and dateReceived starts null. Readers therefore need a null check only
 * for the date, unless a setter was given null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * An item of an on-loan receiver with its receiver and loan; filled by alias from the query.
 */
public class OnloanReceiverItemListResult implements Serializable {

	private String receiverNumber = "";
	private String receiverItemNumber = "";
	/**
	 * lnShipperNumber and lnNumber are kept under these exact names. A fill by alias must use the
	 * same property names, so renaming either accessor breaks the mapping.
	 */
	private String lnShipperNumber = "";
	private String lnNumber = "";
	/**
	 * Because of the upper-case ID, the JavaBeans property name is custID, so an alias must match
	 * that spelling and not custId.
	 */
	private String custID = "";
	private String receivedBy = "";
	/**
	 * Null until set. Unlike the other fields it has no empty default, so format it only after a
	 * null check.
	 */
	private Date dateReceived = null;
	private String status = "";
	private String partNumber = "";
	private String partType = "";
	private String partFrom = "";
	/**
	 * quantity and quantityReceived are independent, and nothing here checks one against the
	 * other. Use compareTo to compare them by value regardless of scale.
	 */
	private BigDecimal quantity = BigDecimal.ZERO;
	private BigDecimal quantityReceived = BigDecimal.ZERO;
	private String unit = "";
	private String description = "";
	private String comments = "";
	private String notes = "";

	public OnloanReceiverItemListResult() {
	}

	public String getReceiverNumber() {
		return receiverNumber;
	}

	public void setReceiverNumber(String receiverNumber) {
		this.receiverNumber = receiverNumber;
	}

	public String getReceiverItemNumber() {
		return receiverItemNumber;
	}

	public void setReceiverItemNumber(String receiverItemNumber) {
		this.receiverItemNumber = receiverItemNumber;
	}

	public String getLnShipperNumber() {
		return lnShipperNumber;
	}

	public void setLnShipperNumber(String lnShipperNumber) {
		this.lnShipperNumber = lnShipperNumber;
	}

	public String getLnNumber() {
		return lnNumber;
	}

	public void setLnNumber(String lnNumber) {
		this.lnNumber = lnNumber;
	}

	public String getCustID() {
		return custID;
	}

	public void setCustID(String custID) {
		this.custID = custID;
	}

	public String getReceivedBy() {
		return receivedBy;
	}

	public void setReceivedBy(String receivedBy) {
		this.receivedBy = receivedBy;
	}

	public Date getDateReceived() {
		return dateReceived;
	}

	public void setDateReceived(Date dateReceived) {
		this.dateReceived = dateReceived;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getQuantityReceived() {
		return quantityReceived;
	}

	public void setQuantityReceived(BigDecimal quantityReceived) {
		this.quantityReceived = quantityReceived;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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
}
