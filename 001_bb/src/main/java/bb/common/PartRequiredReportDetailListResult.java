/*
 * Holds one row of the report as a plain serializable bean: the order and item it comes from, the
 * part it needs, and how much and by when. Strings start empty and the quantity starts at zero, so
 * a row built but never filled shows blank text and 0 rather than nulls.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * An order item that requires a part, a row of the part required report.
 */
public class PartRequiredReportDetailListResult implements Serializable {

	private String orderNumber = "";
	private String itemNumber = "";
	private String partNumber = "";
	private String partType = "";
	private String partFrom = "";
	private String description = "";
	/**
	 * BigDecimal keeps the scale it is given, so 5 and 5.00 print differently, though compareTo
	 * treats them as equal.
	 */
	private BigDecimal quantityRequired = BigDecimal.ZERO;
	/**
	 * Null until set, so code that sorts or formats rows by this date has to allow for rows
	 * without one.
	 */
	private Date dateRequired = null;

	public PartRequiredReportDetailListResult() {
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BigDecimal getQuantityRequired() {
		return quantityRequired;
	}

	public void setQuantityRequired(BigDecimal quantityRequired) {
		this.quantityRequired = quantityRequired;
	}

	public Date getDateRequired() {
		return dateRequired;
	}

	public void setDateRequired(Date dateRequired) {
		this.dateRequired = dateRequired;
	}
}
