/*
 * Extends PartBasicInfo with inventory planning figures: min and max quantity, yearly and
 * quarterly usage, weight and its unit, and traceable level. It adds a total on-hand amount and a
 * list of detail rows.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PartWithOnhandDetailInfoResult extends PartBasicInfo implements Serializable{


	private Byte traceableLevel;

	private java.math.BigDecimal minQty;

	private java.math.BigDecimal maxQty;

	private java.math.BigDecimal yearUsage;

	private java.math.BigDecimal quarterUsage;

	/**
	 * Primitive float, so it reads 0.0 rather than null when never set, unlike the BigDecimal
	 * figures.
	 */
	private float weight;

	private String weightUnit;


	/**
	 * Stored as given; nothing here sums it from details, so the two can disagree if they are
	 * filled separately.
	 */
	private BigDecimal totalOnhand;

	/**
	 * Raw List with an unchecked element type; the setter keeps the caller's list.
	 */
	private List details;



	public BigDecimal getMinQty() {
		return minQty;
	}

	public void setMinQty(BigDecimal minQty) {
		this.minQty = minQty;
	}

	public BigDecimal getMaxQty() {
		return maxQty;
	}

	public void setMaxQty(BigDecimal maxQty) {
		this.maxQty = maxQty;
	}

	public Byte getTraceableLevel() {
		return traceableLevel;
	}

	public void setTraceableLevel(Byte traceableLevel) {
		this.traceableLevel = traceableLevel;
	}

	public BigDecimal getYearUsage() {
		return yearUsage;
	}

	public void setYearUsage(BigDecimal yearUsage) {
		this.yearUsage = yearUsage;
	}

	public BigDecimal getQuarterUsage() {
		return quarterUsage;
	}

	public void setQuarterUsage(BigDecimal quarterUsage) {
		this.quarterUsage = quarterUsage;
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

	public BigDecimal getTotalOnhand() {
		return totalOnhand;
	}

	public void setTotalOnhand(BigDecimal totalOnhand) {
		this.totalOnhand = totalOnhand;
	}

	public List getDetails() {
		return details;
	}

	public void setDetails(List details) {
		this.details = details;
	}
}
