/*
 * Carries the totals of a grouped query over issued parts: a count and three sums. Each starts at
 * zero, so an empty group reads as zeros instead of null, and the class has only getters and
 * setters.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * GroupBy
 */
public class PartIssueTotalResult implements Serializable{
	/**
	 * GroupBy
	 */
	private Integer numOfItems=0;
	
	private BigDecimal totIssued=BigDecimal.ZERO;
	
	/**
	 * 平均成本
	 */
	private BigDecimal totIssuedAvgCost=BigDecimal.ZERO;
	
	/**
	 * The standard-cost total is set separately from the average-cost total, and no code here
	 * derives either of them from totIssued.
	 */
	private BigDecimal totIssuedStdCost=BigDecimal.ZERO;
	
	public void setNumOfItems(Integer numOfItems) {
		this.numOfItems = numOfItems;
	}
	
	public void setTotIssued(BigDecimal totIssued) {
		this.totIssued = totIssued;
	}
	
	public void setTotIssuedAvgCost(BigDecimal totIssuedAvgCost) {
		this.totIssuedAvgCost = totIssuedAvgCost;
	}
	
	public Integer getNumOfItems() {
		return numOfItems;
	}
	
	public BigDecimal getTotIssued() {
		return totIssued;
	}
	
	public BigDecimal getTotIssuedAvgCost() {
		return totIssuedAvgCost;
	}

	public BigDecimal getTotIssuedStdCost() {
		return totIssuedStdCost;
	}

	public void setTotIssuedStdCost(BigDecimal totIssuedStdCost) {
		this.totIssuedStdCost = totIssuedStdCost;
	}
	
}
