/*
 * Holds one where-used row: the key of the using item, the quantity it takes, and description,
 * bill, wi, hold, drawing and on-hand values, stored exactly as callers set them.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A tool list item that uses a tool, with the tool list's data.
 */
public class ToolWhereUsedItemResult implements Serializable {

	/**
	 * Starts null, while every other field starts at an empty string or zero, so code reading a
	 * fresh row must check this key before using it.
	 */
	private BillItemPK pk = null;
	private BigDecimal partQuantity = BigDecimal.ZERO;
	private String description = "";
	private String bill = "";
	private String wi = "";
	private String hold = "";
	private String drawing = "";
	/**
	 * Both quantities default to BigDecimal.ZERO, so a row whose amounts were never set reads as
	 * zero rather than null.
	 */
	private BigDecimal onhand = BigDecimal.ZERO;

	public ToolWhereUsedItemResult() {
	}

	public BillItemPK getPk() {
		return pk;
	}

	public void setPk(BillItemPK pk) {
		this.pk = pk;
	}

	public BigDecimal getPartQuantity() {
		return partQuantity;
	}

	public void setPartQuantity(BigDecimal partQuantity) {
		this.partQuantity = partQuantity;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBill() {
		return bill;
	}

	public void setBill(String bill) {
		this.bill = bill;
	}

	public String getWi() {
		return wi;
	}

	public void setWi(String wi) {
		this.wi = wi;
	}

	public String getHold() {
		return hold;
	}

	public void setHold(String hold) {
		this.hold = hold;
	}

	public String getDrawing() {
		return drawing;
	}

	public void setDrawing(String drawing) {
		this.drawing = drawing;
	}

	public BigDecimal getOnhand() {
		return onhand;
	}

	public void setOnhand(BigDecimal onhand) {
		this.onhand = onhand;
	}
}
