/*
 * Holds the figures of a balance sheet: cash, trade account, inventory and other current assets,
 * long-term assets and property equipment, accounts payable, liability totals, retained earnings,
 * shareholders' equity, the combined liabilities-and-equity total, and a set of shareholder
 * entries. Each total is a plain field with its own setter, and nothing in the class links a total
 * to the lines it sums. Whoever fills the object must set every total so that it agrees with its
 * parts. Every amount starts at zero, so a line that is never set reads as zero, not null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

public class AccountingBalanceSheetResult implements Serializable {

	// 现金
	private BigDecimal cash = BigDecimal.ZERO;

	// 应收账款
	private BigDecimal tradeAccount = BigDecimal.ZERO;

	// 存货
	private BigDecimal inventory = BigDecimal.ZERO;

	// 其他流动资产
	private BigDecimal otherCurrentAssets = BigDecimal.ZERO;

	// 流动资产合计
	private BigDecimal totalCurrentAssets = BigDecimal.ZERO;

	// 资产合计
	private BigDecimal totalAssets = BigDecimal.ZERO;

	// 长期资产
	private BigDecimal longTermAssets = BigDecimal.ZERO;

	// 物业设备
	private BigDecimal propertyEquipments = BigDecimal.ZERO;

	// 应付账款
	private BigDecimal accountsPayable = BigDecimal.ZERO;

	// 流动负债合计
	private BigDecimal totalCurrentLiabilities = BigDecimal.ZERO;

	// 负债合计
	private BigDecimal totalLiabilities = BigDecimal.ZERO;

	// 留存收益
	private BigDecimal retainedEarnings = BigDecimal.ZERO;

	// 股东权益合计
	private BigDecimal totalShareholdersEquity = BigDecimal.ZERO;

	// 负债和股东权益总计
	private BigDecimal totalLiabilityesEquity = BigDecimal.ZERO;

	// 股东权益
	private Set shareholders = new HashSet();

	public BigDecimal getInventory() {
		return inventory;
	}

	public BigDecimal getOtherCurrentAssets() {
		return otherCurrentAssets;
	}

	public BigDecimal getLongTermAssets() {
		return longTermAssets;
	}

	public BigDecimal getTotalAssets() {
		return totalAssets;
	}

	public BigDecimal getRetainedEarnings() {
		return retainedEarnings;
	}

	public BigDecimal getTotalCurrentAssets() {
		return totalCurrentAssets;
	}

	public BigDecimal getTotalShareholdersEquity() {
		return totalShareholdersEquity;
	}

	/**
	 * Returns the stored set itself, so changes made through the result alter this object. The set
	 * is raw, so the types of its elements are not checked.
	 */
	public Set getShareholders() {
		return shareholders;
	}

	public BigDecimal getPropertyEquipments() {
		return propertyEquipments;
	}

	public BigDecimal getTotalLiabilities() {
		return totalLiabilities;
	}

	public BigDecimal getAccountsPayable() {
		return accountsPayable;
	}

	public BigDecimal getTotalCurrentLiabilities() {
		return totalCurrentLiabilities;
	}

	public BigDecimal getTradeAccount() {
		return tradeAccount;
	}

	/**
	 * The property keeps the spelling totalLiabilityesEquity, so any code or mapping that refers
	 * to it by name must use that exact spelling.
	 */
	public BigDecimal getTotalLiabilityesEquity() {
		return totalLiabilityesEquity;
	}

	/**
	 * Setters store the given value unchanged. Passing null replaces the zero default with null,
	 * and BigDecimal arithmetic on that getter's result would then fail.
	 */
	public void setCash(BigDecimal cash) {
		this.cash = cash;
	}

	public void setInventory(BigDecimal inventory) {
		this.inventory = inventory;
	}

	public void setOtherCurrentAssets(BigDecimal otherCurrentAssets) {
		this.otherCurrentAssets = otherCurrentAssets;
	}

	public void setLongTermAssets(BigDecimal longTermAssets) {
		this.longTermAssets = longTermAssets;
	}

	/**
	 * Stored as given, with no check against totalCurrentAssets, longTermAssets or any other
	 * field.
	 */
	public void setTotalAssets(BigDecimal totalAssets) {
		this.totalAssets = totalAssets;
	}

	public void setRetainedEarnings(BigDecimal retainedEarnings) {
		this.retainedEarnings = retainedEarnings;
	}

	public void setTotalCurrentAssets(BigDecimal totalCurrentAssets) {
		this.totalCurrentAssets = totalCurrentAssets;
	}

	public void setTotalShareholdersEquity(BigDecimal totalShareholdersEquity) {
		this.totalShareholdersEquity = totalShareholdersEquity;
	}

	/**
	 * Replaces the set by reference; the object no longer holds the previous set.
	 */
	public void setShareholders(Set shareholders) {
		this.shareholders = shareholders;
	}

	public void setPropertyEquipments(BigDecimal propertyEquipments) {
		this.propertyEquipments = propertyEquipments;
	}

	public void setTotalLiabilities(BigDecimal totalLiabilities) {
		this.totalLiabilities = totalLiabilities;
	}

	public void setAccountsPayable(BigDecimal accountsPayable) {
		this.accountsPayable = accountsPayable;
	}

	public void setTotalCurrentLiabilities(BigDecimal totalCurrentLiabilities) {
		this.totalCurrentLiabilities = totalCurrentLiabilities;
	}

	public void setTradeAccount(BigDecimal tradeAccount) {
		this.tradeAccount = tradeAccount;
	}

	public void setTotalLiabilityesEquity(BigDecimal totalLiabilityesEquity) {
		this.totalLiabilityesEquity = totalLiabilityesEquity;
	}

	/**
	 * Returns zero until setCash stores another value.
	 */
	public BigDecimal getCash() {
		return cash;
	}

}
