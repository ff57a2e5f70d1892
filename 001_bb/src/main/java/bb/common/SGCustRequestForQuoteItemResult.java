/*
 * Presents one request-for-quote item joined with the part's unit, description and weight, as a
 * mutable row. It declares no equals or hashCode, so sets of these rows compare them by object
 * identity.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An item of a request for quote with the part's unit, description and weight.
 */
public class SGCustRequestForQuoteItemResult implements Serializable {

	/**
	 * Null until set, while the text and number fields start as "" or zero, so callers reading the
	 * key must expect null on a row that was never keyed.
	 */
	private SGCustRequestForQuoteItemPK pk = null;
	private String partNumber = "";
	private String partType = "";
	/**
	 * Defaults to zero rather than null, so arithmetic on an unset quantity yields zero instead of
	 * throwing.
	 */
	private BigDecimal qty = BigDecimal.ZERO;
	private String unit = "";
	private String description = "";
	/**
	 * A BigDecimal here, unlike the float weight in SGBOMItemResult. Moving a weight between the
	 * two types means converting between exact and floating-point values.
	 */
	private BigDecimal weight = BigDecimal.ZERO;
	private String weightUnit = "";

	public SGCustRequestForQuoteItemResult() {
	}

	public SGCustRequestForQuoteItemPK getPk() {
		return pk;
	}

	public void setPk(SGCustRequestForQuoteItemPK pk) {
		this.pk = pk;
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

	public BigDecimal getWeight() {
		return weight;
	}

	public void setWeight(BigDecimal weight) {
		this.weight = weight;
	}

	public String getWeightUnit() {
		return weightUnit;
	}

	public void setWeightUnit(String weightUnit) {
		this.weightUnit = weightUnit;
	}
}
