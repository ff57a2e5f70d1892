/*
 * Holds one item of a bill in a Serializable bean with a getter and setter per field: its
 * BillItemPK, the part's PartPK, quantity, unit, revision and several flag-like strings. The
 * defaults describe an unfilled item as from INVENTORY, not saleable, quantity zero and unit EA.
 * The two keys and sparePart start null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class SalesBomItemResult implements Serializable {

	private BillItemPK billItemPk;
	/**
	 * billPartFrom and partFrom both default to "INVENTORY" but are set independently; setting one
	 * leaves the other unchanged.
	 */
	private String billPartFrom = "INVENTORY";
	/**
	 * The saleable flag is a string, "NO" by default, not a boolean, so callers must compare text.
	 */
	private String saleable = "NO";
	private String removedItem = "";
	private PartPK partPk;
	private String partFrom = "INVENTORY";
	/**
	 * Starts at BigDecimal.ZERO. The setter accepts any value, including null or a negative
	 * amount.
	 */
	private BigDecimal quantity = BigDecimal.ZERO;
	private String revision = "";
	private String unit = "EA";
	private String description = "";
	private String hold = "";
	private String drawing = "";
	private String bill = "";
	
	/**
	 * Unlike the other string fields, sparePart has no default and reads null until it is set.
	 */
	private String sparePart;

	/**
	 * @return the sparePart
	 */
	public String getSparePart() {
		return sparePart;
	}

	/**
	 * @param sparePart the sparePart to set
	 */
	public void setSparePart(String sparePart) {
		this.sparePart = sparePart;
	}

	public void setBillItemPk(BillItemPK billItemPk) {
		this.billItemPk = billItemPk;
	}

	public void setBillPartFrom(String billPartFrom) {
		this.billPartFrom = billPartFrom;
	}

	public void setSaleable(String saleable) {
		this.saleable = saleable;
	}

	public void setRemovedItem(String removedItem) {
		this.removedItem = removedItem;
	}

	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setHold(String hold) {
		this.hold = hold;
	}

	public void setDrawing(String drawing) {
		this.drawing = drawing;
	}

	public void setBill(String bill) {
		this.bill = bill;
	}

	public BillItemPK getBillItemPk() {
		return billItemPk;
	}

	public String getBillPartFrom() {
		return billPartFrom;
	}

	public String getSaleable() {
		return saleable;
	}

	public String getRemovedItem() {
		return removedItem;
	}

	public PartPK getPartPk() {
		return partPk;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public String getRevision() {
		return revision;
	}

	public String getUnit() {
		return unit;
	}

	public String getDescription() {
		return description;
	}

	public String getHold() {
		return hold;
	}

	public String getDrawing() {
		return drawing;
	}

	public String getBill() {
		return bill;
	}

}
