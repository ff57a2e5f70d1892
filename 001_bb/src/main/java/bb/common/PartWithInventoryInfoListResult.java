/*
 * Holds one row of a part inventory listing as flat values, together with sort expressions for
 * that listing. The values are part number and type as separate strings, rev, hold, dwg, bill and
 * wi, unit, description, stock quantities and buyer code. No field has a default, so unset values
 * are null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class PartWithInventoryInfoListResult implements Serializable {

	/**
	 * Part number and type sort on ps, while the quantity keys below sort on pt, so the query must
	 * define both aliases.
	 */
	public static final String ORDER_BY_PARTNUMBER = "ps.pk.partNumber";
	public static final String ORDER_BY_PARTTYPE = "ps.pk.partType";
	public static final String ORDER_BY_ONHAND = "pt.onhand";
	public static final String ORDER_BY_ONDEMAND = "pt.onDemandQty";
	public static final String ORDER_BY_ONORDER = "pt.onOrderQty";
	public static final String ORDER_BY_INWIP = "pt.workInProcessQty";
	public static final String ORDER_BY_BUYERCODE = "ps.buyerCode";
    public static final String ORDER_BY_UNIT = "ps.partUnit";


	private String partNumber;
	private String partType;
	private String partFrom;
	private String	rev;
	private String	hold;
	private String	dwg;
	private String	bill;
	private String	wi;
	private String  unit;
	private String  description;
	private BigDecimal  onhand;
	private BigDecimal	ondemand;
	private BigDecimal	onorder;
	private BigDecimal	inwip;
	/**
	 * Unlike the buyer code in the excess-inventory result, it has no empty-string default and is
	 * null until set.
	 */
	private String	buyerCode;
	/**
	 * These getters keep every letter after "get" lower case, so under JavaBeans rules the
	 * property names are inwip, onorder, ondemand and onhand; anything that binds by name must use
	 * those spellings.
	 */
	public BigDecimal getInwip() {
		return inwip;
	}
	public BigDecimal getOnorder() {
		return onorder;
	}
	public BigDecimal getOndemand() {
		return ondemand;
	}
	public BigDecimal getOnhand() {
		return onhand;
	}
	public String getDescription() {
		return description;
	}
	public String getUnit() {
		return unit;
	}
	public String getWi() {
		return wi;
	}
	public String getBill() {
		return bill;
	}
	public String getDwg() {
		return dwg;
	}
	public String getHold() {
		return hold;
	}
	public String getRev() {

		return rev;
	}
	public String getPartFrom() {
		return partFrom;
	}
	public String getPartType() {
		return partType;
	}
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	public void setInwip(BigDecimal inwip) {
		this.inwip = inwip;
	}
	public void setOnorder(BigDecimal onorder) {
		this.onorder = onorder;
	}
	public void setOndemand(BigDecimal ondemand) {
		this.ondemand = ondemand;
	}
	public void setOnhand(BigDecimal onhand) {
		this.onhand = onhand;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void setWi(String wi) {
		this.wi = wi;
	}
	public void setBill(String bill) {
		this.bill = bill;
	}
	public void setDwg(String dwg) {
		this.dwg = dwg;
	}
	public void setHold(String hold) {
		this.hold = hold;
	}
	public void setRev(String rev) {
		this.rev = rev;
	}
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	public void setPartType(String partType) {
		this.partType = partType;
	}
	/**
	 * @param buyerCode The buyerCode to set.
	 */
	public void setBuyerCode(String buyerCode) {
		this.buyerCode = buyerCode;
	}

	public String getPartNumber() {
		return partNumber;
	}
	public String getBuyerCode() {
		return buyerCode;
	}


}
