/*
 * Carries two Money totals, one at standard cost and one at average cost; both stay null until
 * set, and nothing here computes them.
 */
package bb.common;

import java.io.Serializable;

public class PoReceiverByDateSummaryResult implements Serializable {
	private Money totalStdCost;

	private Money totalAvgCost;
	
	public void setTotalStdCost(Money totalStdCost)
	{
		this.totalStdCost = totalStdCost;
	}
	
	public void setTotalAvgCost(Money totalAvgCost)
	{
		this.totalAvgCost = totalAvgCost;
	}
	
	public Money getTotalStdCost()
	{
		return this.totalStdCost;
	}
	
	public Money getTotalAvgCost()
	{
		return this.totalAvgCost;
	}
}
