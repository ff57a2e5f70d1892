/*
 * Collects summary cost figures: a count of missing items, totals of list, average and standard
 * cost, and lowest, average and highest vendor cost. Every field starts at zero, so a fresh
 * instance reads as an empty summary and not as nulls.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class BillSalesOfCostResult implements Serializable {

	/**
	 * new Integer(0) creates a distinct boxed object, so compare missingItems with equals or by
	 * unboxing; == compares references and can be false for equal counts.
	 */
	private Integer missingItems = new Integer(0);
	private BigDecimal totallistCost = BigDecimal.ZERO;
	private BigDecimal totalaverageCost = BigDecimal.ZERO;
	private BigDecimal totalstandardCost = BigDecimal.ZERO;
	
	/**
	 * The three vendor figures are set one by one, apart from the totals above; nothing here keeps
	 * the lowest at or below the average or the highest.
	 */
	private BigDecimal vendorLowestCost = BigDecimal.ZERO;
	private BigDecimal vendorAverageCost = BigDecimal.ZERO;
	private BigDecimal vendorHighestCost = BigDecimal.ZERO;
	
	public Integer getMissingItems() {
		return missingItems;
	}
	public void setMissingItems(Integer missingItems) {
		this.missingItems = missingItems;
	}
	public BigDecimal getVendorAverageCost() {
		return vendorAverageCost;
	}
	public void setVendorAverageCost(BigDecimal vendorAverageCost) {
		this.vendorAverageCost = vendorAverageCost;
	}
	public BigDecimal getVendorHighestCost() {
		return vendorHighestCost;
	}
	public void setVendorHighestCost(BigDecimal vendorHighestCost) {
		this.vendorHighestCost = vendorHighestCost;
	}
	public BigDecimal getVendorLowestCost() {
		return vendorLowestCost;
	}
	public void setVendorLowestCost(BigDecimal vendorLowestCost) {
		this.vendorLowestCost = vendorLowestCost;
	}
	public BigDecimal getTotalaverageCost() {
		return totalaverageCost;
	}
	public void setTotalaverageCost(BigDecimal totalaverageCost) {
		this.totalaverageCost = totalaverageCost;
	}
	public BigDecimal getTotallistCost() {
		return totallistCost;
	}
	public void setTotallistCost(BigDecimal totallistCost) {
		this.totallistCost = totallistCost;
	}
	public BigDecimal getTotalstandardCost() {
		return totalstandardCost;
	}
	public void setTotalstandardCost(BigDecimal totalstandardCost) {
		this.totalstandardCost = totalstandardCost;
	}
	
	
	
}
