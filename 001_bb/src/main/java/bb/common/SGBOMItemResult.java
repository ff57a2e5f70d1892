/*
 * Serves as the row type for two kinds of query result: saleable parts, and the items of a part's
 * bill of materials. Each property is set independently by name, and any property the query does
 * not supply keeps its initial value. So on a plain part row, qty reads zero and billItemNumber
 * reads "", and numeric fields never read null unless a setter passes null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A saleable part of the shopping guide, or an item of its bill of materials (qty and
 * billItemNumber); filled by alias from the query. The property descripiton keeps the spelling of
 * the query alias.
 */
public class SGBOMItemResult implements Serializable {

	private String partNumber = "";
	private String partType = "";
	private String revision = "";
	private String bill = "";
	/**
	 * A string rather than a boolean, so callers must compare it against whatever text the query
	 * returns instead of testing it as a flag.
	 */
	private String hasPicture = "";
	private String dwg = "";
	private String unit = "";
	private String descripiton = "";
	/**
	 * A primitive float, unlike volume, onhand and qty, which are BigDecimal. It can never be
	 * null, and an unset weight reads as 0.0. Values pass through float precision, so a weight
	 * stored as 0.1 comes back only approximately.
	 */
	private float weight = 0;
	private String weightUnit = "";
	private BigDecimal volume = BigDecimal.ZERO;
	private String volumeUnit = "";
	private BigDecimal onhand = BigDecimal.ZERO;
	/**
	 * Only meaningful on bill-of-materials item rows. On a part row it stays at zero, so a zero
	 * here does not mean the item was ordered at zero quantity.
	 */
	private BigDecimal qty = BigDecimal.ZERO;
	/**
	 * Stays "" on part rows. An empty value is one way to tell a saleable-part row from a bill
	 * item row, since both use this class.
	 */
	private String billItemNumber = "";

	public SGBOMItemResult() {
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

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public String getBill() {
		return bill;
	}

	public void setBill(String bill) {
		this.bill = bill;
	}

	public String getHasPicture() {
		return hasPicture;
	}

	public void setHasPicture(String hasPicture) {
		this.hasPicture = hasPicture;
	}

	public String getDwg() {
		return dwg;
	}

	public void setDwg(String dwg) {
		this.dwg = dwg;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getDescripiton() {
		return descripiton;
	}

	public void setDescripiton(String descripiton) {
		this.descripiton = descripiton;
	}

	public float getWeight() {
		return weight;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public String getWeightUnit() {
		return weightUnit;
	}

	public void setWeightUnit(String weightUnit) {
		this.weightUnit = weightUnit;
	}

	public BigDecimal getVolume() {
		return volume;
	}

	public void setVolume(BigDecimal volume) {
		this.volume = volume;
	}

	public String getVolumeUnit() {
		return volumeUnit;
	}

	public void setVolumeUnit(String volumeUnit) {
		this.volumeUnit = volumeUnit;
	}

	public BigDecimal getOnhand() {
		return onhand;
	}

	public void setOnhand(BigDecimal onhand) {
		this.onhand = onhand;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public String getBillItemNumber() {
		return billItemNumber;
	}

	public void setBillItemNumber(String billItemNumber) {
		this.billItemNumber = billItemNumber;
	}
}
