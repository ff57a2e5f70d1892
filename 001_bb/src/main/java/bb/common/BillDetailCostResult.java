/*
 * Serializable cost summary for one bill: the bill's own record, a raw set of item results, list,
 * average and standard cost, a missing-item count, and the lowest, average and highest vendor
 * cost. Every value is stored as given, with no computation here.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

public class BillDetailCostResult implements Serializable{
	private BillDetailCostWithPartInfoResult billInfo;
	/**
	 * Starts as an empty HashSet, so items are kept unique by their equals and hashCode. The
	 * getter returns this live set, and setBillItems replaces the reference.
	 */
	private Set billItems = new HashSet();
	/**
	 * The decimal costs start at zero and missingItems at 0, so an unfilled result reads as zeros;
	 * only billInfo starts null.
	 */
	private BigDecimal listCost = BigDecimal.ZERO;;
	private BigDecimal averageCost = BigDecimal.ZERO;
	private BigDecimal standardCost = BigDecimal.ZERO;
	/**
	 * A boxed Integer, so setMissingItems can store null, and a caller that unboxes the getter
	 * result would then get a NullPointerException.
	 */
	private Integer missingItems = new Integer(0);
	private BigDecimal vendorLowestCost = BigDecimal.ZERO;
	private BigDecimal vendorAverageCost = BigDecimal.ZERO;
	private BigDecimal vendorHighestCost = BigDecimal.ZERO;
	public BigDecimal getAverageCost() {
		return averageCost;
	}
	public BillDetailCostWithPartInfoResult getBillInfo() {
		return billInfo;
	}
	public BigDecimal getListCost() {
		return listCost;
	}
	public Integer getMissingItems() {
		return missingItems;
	}
	public BigDecimal getStandardCost() {
		return standardCost;
	}
	public BigDecimal getVendorAverageCost() {
		return vendorAverageCost;
	}
	public BigDecimal getVendorHighestCost() {
		return vendorHighestCost;
	}
	public BigDecimal getVendorLowestCost() {
		return vendorLowestCost;
	}
	public Set getBillItems() {
		return billItems;
	}
	public void setAverageCost(BigDecimal averageCost) {
		this.averageCost = averageCost;
	}
	public void setBillInfo(BillDetailCostWithPartInfoResult billInfo) {
		this.billInfo = billInfo;
	}
	public void setListCost(BigDecimal listCost) {
		this.listCost = listCost;
	}
	public void setMissingItems(Integer missingItems) {
		this.missingItems = missingItems;
	}
	public void setStandardCost(BigDecimal standardCost) {
		this.standardCost = standardCost;
	}
	public void setVendorAverageCost(BigDecimal vendorAverageCost) {
		this.vendorAverageCost = vendorAverageCost;
	}
	public void setVendorHighestCost(BigDecimal vendorHighestCost) {
		this.vendorHighestCost = vendorHighestCost;
	}
	public void setVendorLowestCost(BigDecimal vendorLowestCost) {
		this.vendorLowestCost = vendorLowestCost;
	}
	public void setBillItems(Set billItems) {
		this.billItems = billItems;
	}
}
