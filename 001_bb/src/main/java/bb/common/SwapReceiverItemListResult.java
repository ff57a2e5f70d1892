/*
 * Flat, mutable row combining one swap receiver item with the receiver, shipper and order numbers
 * it belongs to, plus part details, three quantities, two costs, a received date and two note
 * fields. Strings start empty and the five BigDecimal amounts start at BigDecimal.ZERO, so a fresh
 * row reads as blank text and zero amounts; receivedDate alone starts null. The receiver and item
 * numbers are plain fields here rather than a SwapReceiverItemPK. With no equals or hashCode, rows
 * compare by object identity.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * An item of a swap receiver with its receiver; filled by alias from the query.
 */
public class SwapReceiverItemListResult implements Serializable {

	private String swapReceiverNumber = "";
	private String swapShipperNumber = "";
	private String swapOrderNumber = "";
	private String swapReceiverItemNumber = "";
	private String partNumber = "";
	private String partType = "";
	private String partFrom = "";
	private String description = "";
	/**
	 * swapQty, shippedQty and receivedQty are held independently: nothing here checks that
	 * received stays within shipped or shipped within swapped.
	 */
	private BigDecimal swapQty = BigDecimal.ZERO;
	private BigDecimal shippedQty = BigDecimal.ZERO;
	private BigDecimal receivedQty = BigDecimal.ZERO;
	private String status = "";
	/**
	 * Costs are stored exactly as given, with no scale or rounding applied. BigDecimal.equals
	 * treats 1.0 and 1.00 as different, while compareTo returns 0 for them, so comparisons of
	 * these values should use compareTo.
	 */
	private BigDecimal avgCost = BigDecimal.ZERO;
	private BigDecimal stdCost = BigDecimal.ZERO;
	/**
	 * Starts null, unlike SwapReceiverItemVO, which fills its received date from BB2TimeFactory.
	 * Code reading this row must allow for a missing date.
	 */
	private Date receivedDate = null;
	/**
	 * itemComments and itemPrivateNotes are separate columns, and this row never merges them.
	 */
	private String itemComments = "";
	private String itemPrivateNotes = "";

	public SwapReceiverItemListResult() {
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

	public String getSwapReceiverItemNumber() {
		return swapReceiverItemNumber;
	}

	public void setSwapReceiverItemNumber(String swapReceiverItemNumber) {
		this.swapReceiverItemNumber = swapReceiverItemNumber;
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

	public BigDecimal getSwapQty() {
		return swapQty;
	}

	/**
	 * Stores whatever is passed, null included. After a null is set the zero default is gone, so
	 * arithmetic on the getter's result must handle null; the same holds for the other amount
	 * setters.
	 */
	public void setSwapQty(BigDecimal swapQty) {
		this.swapQty = swapQty;
	}

	public BigDecimal getShippedQty() {
		return shippedQty;
	}

	public void setShippedQty(BigDecimal shippedQty) {
		this.shippedQty = shippedQty;
	}

	public BigDecimal getReceivedQty() {
		return receivedQty;
	}

	public void setReceivedQty(BigDecimal receivedQty) {
		this.receivedQty = receivedQty;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public BigDecimal getAvgCost() {
		return avgCost;
	}

	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}

	public BigDecimal getStdCost() {
		return stdCost;
	}

	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}

	public Date getReceivedDate() {
		return receivedDate;
	}

	public void setReceivedDate(Date receivedDate) {
		this.receivedDate = receivedDate;
	}

	public String getItemComments() {
		return itemComments;
	}

	public void setItemComments(String itemComments) {
		this.itemComments = itemComments;
	}

	public String getItemPrivateNotes() {
		return itemPrivateNotes;
	}

	public void setItemPrivateNotes(String itemPrivateNotes) {
		this.itemPrivateNotes = itemPrivateNotes;
	}
}
