/*
 * Holds the grand totals of a cycle-count report: summed system and counted quantities, their
 * costs, and the variance in quantity and cost. All six start at BigDecimal.ZERO, so a report with
 * no lines yields zero totals instead of nulls. The class only stores values; whatever sums the
 * report lines must set each field.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <p>盤點回報 - 統計</p>
 *
 */
public class CycleCountListTotalResult implements Serializable {	
    private BigDecimal totSystemOnhand = BigDecimal.ZERO;
    private BigDecimal totNewOnhand = BigDecimal.ZERO; 
    private BigDecimal totSystemCost = BigDecimal.ZERO;
    private BigDecimal totNewCost = BigDecimal.ZERO;
    /**
     * Stored as given rather than computed from totSystemOnhand and totNewOnhand, so a caller
     * changing either of those must reset this one too; the same holds for totVarCost.
     */
    private BigDecimal totVarOnhand = BigDecimal.ZERO;
    private BigDecimal totVarCost = BigDecimal.ZERO;
    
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

	public BigDecimal getTotVarOnhand() {
		return totVarOnhand;
	}

	public void setTotVarOnhand(BigDecimal totVarOnhand) {
		this.totVarOnhand = totVarOnhand;
	}

	public BigDecimal getTotVarCost() {
		return totVarCost;
	}

	public void setTotVarCost(BigDecimal totVarCost) {
		this.totVarCost = totVarCost;
	}
	
}
