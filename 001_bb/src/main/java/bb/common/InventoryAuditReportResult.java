/*
 * Adds four totals for an audit report to InventoryReportListResult: adjusted quantity, adjusted
 * money, counted on-hand and variance on-hand. Each starts at ZERO, so summing can begin without a
 * null check. There is no add method; callers compute each total and store it through its setter,
 * which replaces the previous value.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class InventoryAuditReportResult extends InventoryReportListResult implements Serializable {

	/**
	 * All four totals default to ZERO, so a report with no rows shows 0 rather than null.
	 */
	private BigDecimal totalAdjustQty = BigDecimal.ZERO;
    private BigDecimal totalAdjustMoney = BigDecimal.ZERO;

    private BigDecimal totalCountOnhandQty = BigDecimal.ZERO;
    private BigDecimal totalVarOnhandQty = BigDecimal.ZERO;
    
    public BigDecimal getTotalAdjustMoney() {
		return totalAdjustMoney;
	}

	public void setTotalAdjustMoney(BigDecimal totalAdjustMoney) {
		this.totalAdjustMoney = totalAdjustMoney;
	}

	public BigDecimal getTotalAdjustQty() {
		return totalAdjustQty;
	}

	public void setTotalAdjustQty(BigDecimal totalAdjustQty) {
		this.totalAdjustQty = totalAdjustQty;
	}

	public BigDecimal getTotalCountOnhandQty() {
		return totalCountOnhandQty;
	}

	public void setTotalCountOnhandQty(BigDecimal totalCountOnhandQty) {
		this.totalCountOnhandQty = totalCountOnhandQty;
	}

	public BigDecimal getTotalVarOnhandQty() {
		return totalVarOnhandQty;
	}

	public void setTotalVarOnhandQty(BigDecimal totalVarOnhandQty) {
		this.totalVarOnhandQty = totalVarOnhandQty;
	}

}
