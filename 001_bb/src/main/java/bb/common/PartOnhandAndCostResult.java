/*
 * Carries the on-hand quantity of one location together with its average and standard cost, all
 * three starting at zero; PartOnhandResult keeps one of these per location in its locates map.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class PartOnhandAndCostResult implements Serializable {

	private BigDecimal qty = BigDecimal.ZERO;						// onhand QTY
	private BigDecimal avgCost = BigDecimal.ZERO;
	private BigDecimal stdCost = BigDecimal.ZERO;

	public BigDecimal getAvgCost() {
		return avgCost;
	}
	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}
	public BigDecimal getQty() {
		return qty;
	}
	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}
	public BigDecimal getStdCost() {
		return stdCost;
	}
	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}

}
