/*
 * Carries one line of a profit and loss statement: an account's identifiers and description, its
 * amounts for the prior period, budget and current period, and three percentage figures. All of it
 * is set and read through plain accessors with no computation.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Has no equals or hashCode override, so two instances are equal only when they are the same
 * object.
 */
public class ProfitLossStatementItemResult implements Serializable {
    private String accountNumber;
	/**
	 * A primitive byte, so it starts at 0 and can hold only -128 through 127; the other fields
	 * start as null.
	 */
	private byte items;
	private String level;
	private String upLevelAccountNumber;
	private String accountType;
	private String type;
	private String description;
	private BigDecimal priorPeriod;
	private BigDecimal budget;
	private BigDecimal currentPeriod;
	/**
	 * The two percentages are Double while changePercentOfBudget is BigDecimal, so callers must
	 * use the matching type. Nothing here derives any of the three from the amounts.
	 */
	private Double salesPercent;
	private Double changePercent;
	private BigDecimal changePercentOfBudget;

	public String getUpLevelAccountNumber() {
		return upLevelAccountNumber;
	}
	public String getDescription() {
		return description;
	}
	/**
	 * Returns 0 rather than null when never set, unlike the boxed fields.
	 */
	public byte getItems() {
		return items;
	}
	public BigDecimal getChangePercentOfBudget() {
		return changePercentOfBudget;
	}
	public String getAccountType() {
		return accountType;
	}
	public BigDecimal getBudget() {
		return budget;
	}
	public String getAccountNumber() {
		return accountNumber;
	}
	public BigDecimal getPriorPeriod() {
		return priorPeriod;
	}
	public String getType() {
		return type;
	}
	public BigDecimal getCurrentPeriod() {
		return currentPeriod;
	}
	
	
	public void setLevel(String level) {
		this.level = level;
	}
	
	public void setUpLevelAccountNumber(String upLevelAccountNumber) {
		this.upLevelAccountNumber = upLevelAccountNumber;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	public void setItems(byte items) {
		this.items = items;
	}
	public void setChangePercentOfBudget(BigDecimal changePercentOfBudget) {
		this.changePercentOfBudget = changePercentOfBudget;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	public void setBudget(BigDecimal budget) {
		this.budget = budget;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public void setPriorPeriod(BigDecimal priorPeriod) {
		this.priorPeriod = priorPeriod;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setCurrentPeriod(BigDecimal currentPeriod) {
		this.currentPeriod = currentPeriod;
	}
	public void setSalesPercent(Double salesPercent) {
		this.salesPercent = salesPercent;
	}
	public void setChangePercent(Double changePercent) {
		this.changePercent = changePercent;
	}
	public String getLevel() {
		return level;
	}
	public Double getSalesPercent() {
		return salesPercent;
	}
	public Double getChangePercent() {
		return changePercent;
	}	
	
}
