package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Totals for the not-used report. Both sums start at zero, so an empty result reads as zero, not
 * null.
 */
public class InventoryNotUsedTotal implements Serializable{
	
	private BigDecimal totalAvgCost = BigDecimal.valueOf(0);	  	
	private BigDecimal totalStdCost = BigDecimal.valueOf(0);
	
	/**
	 * @return Returns the totalAvgCost.
	 */
	public BigDecimal getTotalAvgCost() {
		return totalAvgCost;
	}
	/**
	 * @param totalAvgCost The totalAvgCost to set.
	 */
	public void setTotalAvgCost(BigDecimal totalAvgCost) {
		this.totalAvgCost = totalAvgCost;
	}
	/**
	 * @return Returns the totalStdCost.
	 */
	public BigDecimal getTotalStdCost() {
		return totalStdCost;
	}
	/**
	 * @param totalStdCost The totalStdCost to set.
	 */
	public void setTotalStdCost(BigDecimal totalStdCost) {
		this.totalStdCost = totalStdCost;
	}
}
