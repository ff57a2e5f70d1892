/*
 * Serializable holder for one balance-sheet line: account number, type, level, parent account
 * number, credit-or-debit marker, description, decimal balance, percentage and a byte-sized items
 * value, all stored as given through plain accessors.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class BalanceSheetSideBySideItemResult implements Serializable {

	private String accountNumber;

	private String accountType;

	private String level;

	/**
	 * A byte, so only -128 to 127 fit; it starts at 0, while every other field starts null.
	 */
	private byte items;

	/**
	 * Stored as given; nothing here checks it against accountNumber or level.
	 */
	private String upLevelAccountNumber;

	private String creditOrDebit;

	private String accountDescription;

	private BigDecimal balance;

	/**
	 * A boxed Double that may be null, while balance is a BigDecimal; both are set independently
	 * and neither is derived from the other here.
	 */
	private Double percentage;

	public String getUpLevelAccountNumber() {
		return this.upLevelAccountNumber;
	}

	public String getAccountType() {
		return this.accountType;
	}

	public String getAccountNumber() {
		return this.accountNumber;
	}

	public byte getItems() {
		return this.items;
	}

	public String getAccountDescription() {
		return this.accountDescription;
	}

	public String getCreditOrDebit() {
		return this.creditOrDebit;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setUpLevelAccountNumber(String upLevelAccountNumber) {
		this.upLevelAccountNumber = upLevelAccountNumber;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setItems(byte items) {
		this.items = items;
	}

	public void setAccountDescription(String accountDescription) {
		this.accountDescription = accountDescription;
	}

	public void setCreditOrDebit(String creditOrDebit) {
		this.creditOrDebit = creditOrDebit;
	}

	public void setPercentage(Double percentage) {
		this.percentage = percentage;
	}

	public String getLevel() {
		return this.level;
	}

	public Double getPercentage() {
		return this.percentage;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

}
