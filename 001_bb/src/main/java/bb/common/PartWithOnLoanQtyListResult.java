/*
 * Holds one row of an on-loan listing: the part key, description, on-loan quantity, unit costs and
 * the totals those give. It also supplies sort expressions over the aliases ps and pt. The totals
 * are stored as supplied, not computed here.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * This class stores part records with their on-loan quantity and costs.
 *
 */
public class PartWithOnLoanQtyListResult implements Serializable {

	/**
	 * Here the part-number sort uses ps, unlike the pt-based one in the excess-inventory result.
	 */
	public final static String ORDER_BY_PARTPK = "ps.pk.partNumber";

	public final static String ORDER_BY_ONLOANQTY = "pt.onloanQty";

	public final static String ORDER_BY_AVGCOST = "pt.averageCost";

	public final static String ORDER_BY_STDCOST = "pt.standardCost";

	/**
	 * Total average cost; e.g. averageCost 4.00 times onloanQty 3 gives 12.00.
	 * ORDER_BY_TOTALSTDCOST works the same way with standard cost.
	 */
	public final static String ORDER_BY_TOTALAVGCOST = "pt.averageCost*pt.onloanQty";

	public final static String ORDER_BY_TOTALSTDCOST = "pt.standardCost*pt.onloanQty";

	public final static String ORDER_BY_DESCRIPTION = "ps.description";

	/**
	 * Only description defaults to an empty string; every other field stays null until set.
	 */
	private PartPK partPk = null;
	private String description = "";
	private BigDecimal onLoanQty = null;
	private BigDecimal avgCost = null;
	private BigDecimal stdCost = null;
	private BigDecimal totalAvgCost = null;
	private BigDecimal totalStdCost = null;

	public BigDecimal getAvgCost() {
		return avgCost;
	}
	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public BigDecimal getOnLoanQty() {
		return onLoanQty;
	}
	public void setOnLoanQty(BigDecimal onLoanQty) {
		this.onLoanQty = onLoanQty;
	}
	public PartPK getPartPk() {
		return partPk;
	}
	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}
	public BigDecimal getStdCost() {
		return stdCost;
	}
	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}
	public BigDecimal getTotalAvgCost() {
		return totalAvgCost;
	}
	public void setTotalAvgCost(BigDecimal totalAvgCost) {
		this.totalAvgCost = totalAvgCost;
	}
	public BigDecimal getTotalStdCost() {
		return totalStdCost;
	}
	public void setTotalStdCost(BigDecimal totalStdCost) {
		this.totalStdCost = totalStdCost;
	}
}
