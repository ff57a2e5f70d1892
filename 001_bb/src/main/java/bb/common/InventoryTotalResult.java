package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Holds inventory value totals, each computed twice: once at average cost and once at standard
 * cost. The two groups of ten fields mirror each other, so a new bucket needs a field in both
 * groups.
 */
public class InventoryTotalResult implements Serializable{
	
	/**
	 * Every total here starts as null, not zero, until a setter runs. Callers that add or format
	 * these values must check for null first.
	 */
	private BigDecimal totalInWareHouseByAvgCost;
	private BigDecimal	totalInWipByAvgCost;
	private BigDecimal	totalInQaByAvgCost;
	private BigDecimal	totalOnloanByAvgCost;
	private BigDecimal	totalOnconsignmentByAvgCost;
	private BigDecimal	totalInShippingNotArByAvgCost;
	private BigDecimal	onorderByAvgCost;
	private BigDecimal	ondemandByAvgCost;
	private BigDecimal	minQtyByAvgCost;
	private BigDecimal	maxQtyByAvgCost;
	
	/**
	 * Standard-cost counterparts of the average-cost fields above, in the same order. Keep the two
	 * lists paired when adding or removing a bucket.
	 */
	private BigDecimal totalInWareHouseByStdCost;
	private BigDecimal	totalInWipByStdCost;
	private BigDecimal	totalInQaByStdCost;
	private BigDecimal	totalOnloanByStdCost;
	private BigDecimal	totalOnconsignmentByStdCost;
	private BigDecimal	totalInShippingNotArByStdCost;
	private BigDecimal	onorderByStdCost;
	private BigDecimal	ondemandByStdCost;
	private BigDecimal	minQtyByStdCost;
	private BigDecimal	maxQtyByStdCost;
	
	/**
	 * @return Returns the maxQtyByAvgCost.
	 */
	public BigDecimal getMaxQtyByAvgCost() {
		// May return null if this total was never set.
		return maxQtyByAvgCost;
	}
	/**
	 * @param maxQtyByAvgCost The maxQtyByAvgCost to set.
	 */
	public void setMaxQtyByAvgCost(BigDecimal maxQtyByAvgCost) {
		// Stores the reference as given. Null is accepted and is then returned by the getter.
		this.maxQtyByAvgCost = maxQtyByAvgCost;
	}
	/**
	 * @return Returns the maxQtyByStdCost.
	 */
	public BigDecimal getMaxQtyByStdCost() {
		return maxQtyByStdCost;
	}
	/**
	 * @param maxQtyByStdCost The maxQtyByStdCost to set.
	 */
	public void setMaxQtyByStdCost(BigDecimal maxQtyByStdCost) {
		this.maxQtyByStdCost = maxQtyByStdCost;
	}
	/**
	 * @return Returns the minQtyByAvgCost.
	 */
	public BigDecimal getMinQtyByAvgCost() {
		// Like every getter in this class, returns null until the matching setter has been called.
		return minQtyByAvgCost;
	}
	/**
	 * @param minQtyByAvgCost The minQtyByAvgCost to set.
	 */
	public void setMinQtyByAvgCost(BigDecimal minQtyByAvgCost) {
		this.minQtyByAvgCost = minQtyByAvgCost;
	}
	/**
	 * @return Returns the minQtyByStdCost.
	 */
	public BigDecimal getMinQtyByStdCost() {
		return minQtyByStdCost;
	}
	/**
	 * @param minQtyByStdCost The minQtyByStdCost to set.
	 */
	public void setMinQtyByStdCost(BigDecimal minQtyByStdCost) {
		this.minQtyByStdCost = minQtyByStdCost;
	}
	/**
	 * @return Returns the ondemandByAvgCost.
	 */
	public BigDecimal getOndemandByAvgCost() {
		return ondemandByAvgCost;
	}
	/**
	 * @param ondemandByAvgCost The ondemandByAvgCost to set.
	 */
	public void setOndemandByAvgCost(BigDecimal ondemandByAvgCost) {
		this.ondemandByAvgCost = ondemandByAvgCost;
	}
	/**
	 * @return Returns the ondemandByStdCost.
	 */
	public BigDecimal getOndemandByStdCost() {
		return ondemandByStdCost;
	}
	/**
	 * @param ondemandByStdCost The ondemandByStdCost to set.
	 */
	public void setOndemandByStdCost(BigDecimal ondemandByStdCost) {
		this.ondemandByStdCost = ondemandByStdCost;
	}
	/**
	 * @return Returns the onorderByAvgCost.
	 */
	public BigDecimal getOnorderByAvgCost() {
		// The on-order and on-demand totals follow the same null-until-set rule as the warehouse
		// totals.
		return onorderByAvgCost;
	}
	/**
	 * @param onorderByAvgCost The onorderByAvgCost to set.
	 */
	public void setOnorderByAvgCost(BigDecimal onorderByAvgCost) {
		this.onorderByAvgCost = onorderByAvgCost;
	}
	/**
	 * @return Returns the onorderByStdCost.
	 */
	public BigDecimal getOnorderByStdCost() {
		return onorderByStdCost;
	}
	/**
	 * @param onorderByStdCost The onorderByStdCost to set.
	 */
	public void setOnorderByStdCost(BigDecimal onorderByStdCost) {
		this.onorderByStdCost = onorderByStdCost;
	}
	/**
	 * @return Returns the totalInQaByAvgCost.
	 */
	public BigDecimal getTotalInQaByAvgCost() {
		return totalInQaByAvgCost;
	}
	/**
	 * @param totalInQaByAvgCost The totalInQaByAvgCost to set.
	 */
	public void setTotalInQaByAvgCost(BigDecimal totalInQaByAvgCost) {
		this.totalInQaByAvgCost = totalInQaByAvgCost;
	}
	/**
	 * @return Returns the totalInQaByStdCost.
	 */
	public BigDecimal getTotalInQaByStdCost() {
		return totalInQaByStdCost;
	}
	/**
	 * @param totalInQaByStdCost The totalInQaByStdCost to set.
	 */
	public void setTotalInQaByStdCost(BigDecimal totalInQaByStdCost) {
		this.totalInQaByStdCost = totalInQaByStdCost;
	}
	/**
	 * @return Returns the totalInShippingNotArByAvgCost.
	 */
	public BigDecimal getTotalInShippingNotArByAvgCost() {
		return totalInShippingNotArByAvgCost;
	}
	/**
	 * @param totalInShippingNotArByAvgCost The totalInShippingNotArByAvgCost to set.
	 */
	public void setTotalInShippingNotArByAvgCost(
			BigDecimal totalInShippingNotArByAvgCost) {
		this.totalInShippingNotArByAvgCost = totalInShippingNotArByAvgCost;
	}
	/**
	 * @return Returns the totalInShippingNotArByStdCost.
	 */
	public BigDecimal getTotalInShippingNotArByStdCost() {
		return totalInShippingNotArByStdCost;
	}
	/**
	 * @param totalInShippingNotArByStdCost The totalInShippingNotArByStdCost to set.
	 */
	public void setTotalInShippingNotArByStdCost(
			BigDecimal totalInShippingNotArByStdCost) {
		this.totalInShippingNotArByStdCost = totalInShippingNotArByStdCost;
	}
	/**
	 * @return Returns the totalInWareHouseByAvgCost.
	 */
	public BigDecimal getTotalInWareHouseByAvgCost() {
		// The warehouse total is one of five location buckets: warehouse, WIP, QA, on loan and on
		// consignment. Shipping-not-AR, on order, on demand, min and max are kept separately.
		return totalInWareHouseByAvgCost;
	}
	/**
	 * @param totalInWareHouseByAvgCost The totalInWareHouseByAvgCost to set.
	 */
	public void setTotalInWareHouseByAvgCost(
			BigDecimal totalInWareHouseByAvgCost) {
		this.totalInWareHouseByAvgCost = totalInWareHouseByAvgCost;
	}
	/**
	 * @return Returns the totalInWareHouseByStdCost.
	 */
	public BigDecimal getTotalInWareHouseByStdCost() {
		return totalInWareHouseByStdCost;
	}
	/**
	 * @param totalInWareHouseByStdCost The totalInWareHouseByStdCost to set.
	 */
	public void setTotalInWareHouseByStdCost(
			BigDecimal totalInWareHouseByStdCost) {
		this.totalInWareHouseByStdCost = totalInWareHouseByStdCost;
	}
	/**
	 * @return Returns the totalInWipByAvgCost.
	 */
	public BigDecimal getTotalInWipByAvgCost() {
		return totalInWipByAvgCost;
	}
	/**
	 * @param totalInWipByAvgCost The totalInWipByAvgCost to set.
	 */
	public void setTotalInWipByAvgCost(BigDecimal totalInWipByAvgCost) {
		this.totalInWipByAvgCost = totalInWipByAvgCost;
	}
	/**
	 * @return Returns the totalInWipByStdCost.
	 */
	public BigDecimal getTotalInWipByStdCost() {
		return totalInWipByStdCost;
	}
	/**
	 * @param totalInWipByStdCost The totalInWipByStdCost to set.
	 */
	public void setTotalInWipByStdCost(BigDecimal totalInWipByStdCost) {
		this.totalInWipByStdCost = totalInWipByStdCost;
	}
	/**
	 * @return Returns the totalOnconsignmentByAvgCost.
	 */
	public BigDecimal getTotalOnconsignmentByAvgCost() {
		return totalOnconsignmentByAvgCost;
	}
	/**
	 * @param totalOnconsignmentByAvgCost The totalOnconsignmentByAvgCost to set.
	 */
	public void setTotalOnconsignmentByAvgCost(
			BigDecimal totalOnconsignmentByAvgCost) {
		this.totalOnconsignmentByAvgCost = totalOnconsignmentByAvgCost;
	}
	/**
	 * @return Returns the totalOnconsignmentByStdCost.
	 */
	public BigDecimal getTotalOnconsignmentByStdCost() {
		return totalOnconsignmentByStdCost;
	}
	/**
	 * @param totalOnconsignmentByStdCost The totalOnconsignmentByStdCost to set.
	 */
	public void setTotalOnconsignmentByStdCost(
			BigDecimal totalOnconsignmentByStdCost) {
		this.totalOnconsignmentByStdCost = totalOnconsignmentByStdCost;
	}
	/**
	 * @return Returns the totalOnloanByAvgCost.
	 */
	public BigDecimal getTotalOnloanByAvgCost() {
		return totalOnloanByAvgCost;
	}
	/**
	 * @param totalOnloanByAvgCost The totalOnloanByAvgCost to set.
	 */
	public void setTotalOnloanByAvgCost(BigDecimal totalOnloanByAvgCost) {
		this.totalOnloanByAvgCost = totalOnloanByAvgCost;
	}
	/**
	 * @return Returns the totalOnloanByStdCost.
	 */
	public BigDecimal getTotalOnloanByStdCost() {
		return totalOnloanByStdCost;
	}
	/**
	 * @param totalOnloanByStdCost The totalOnloanByStdCost to set.
	 */
	public void setTotalOnloanByStdCost(BigDecimal totalOnloanByStdCost) {
		this.totalOnloanByStdCost = totalOnloanByStdCost;
	}
}
