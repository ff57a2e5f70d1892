/*
 * Holds four running totals for a physical-inventory listing: system and counted on-hand
 * quantities, and their costs. Each total starts at zero and changes only through its setter.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class PhysicalInventoryListTotalResult implements Serializable {
	
	/**
	 * Starting at BigDecimal.ZERO means a caller can add to a total without first checking for
	 * null.
	 */
	private BigDecimal totSystemOnhand = BigDecimal.ZERO;
	private BigDecimal totNewOnhand = BigDecimal.ZERO;
	private BigDecimal totSystemCost = BigDecimal.ZERO;
	private BigDecimal totNewCost = BigDecimal.ZERO;

	public PhysicalInventoryListTotalResult() {
	}

	public BigDecimal getTotSystemOnhand() {
		return totSystemOnhand;
	}

	public void setTotSystemOnhand(BigDecimal totSystemOnhand) {
		this.totSystemOnhand = totSystemOnhand;
	}

	public BigDecimal getTotNewOnhand() {
		return totNewOnhand;
	}

	public void setTotNewOnhand(BigDecimal totNewOnhand) {
		this.totNewOnhand = totNewOnhand;
	}

	public BigDecimal getTotSystemCost() {
		return totSystemCost;
	}

	public void setTotSystemCost(BigDecimal totSystemCost) {
		this.totSystemCost = totSystemCost;
	}

	public BigDecimal getTotNewCost() {
		return totNewCost;
	}

	public void setTotNewCost(BigDecimal totNewCost) {
		this.totNewCost = totNewCost;
	}

}
