/*
 * Carries one row of account figures: account number, type and description, a level, another
 * account number named upLevelAccountNumber, credit/debit and add/subtract indicators, an item
 * count, and credit, debit, balance, month-to-date and year-to-date amounts. It is a plain holder
 * made of getter and setter pairs; nothing here derives one field from another or checks their
 * values, and every reference field starts null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class ClosingStatementItemResult implements Serializable {
	
	private String accountNumber;
	private String accountType;
	private String level;
	/**
	 * A byte, so it holds -128 to 127; a caller converting a larger int must cast, and (byte) 200
	 * is stored as -56.
	 */
	private byte items;
	/**
	 * Kept as a plain string; nothing here checks that it matches another row's accountNumber.
	 */
	private String upLevelAccountNumber;
	/**
	 * Both indicators are free strings; no allowed values are enforced in this class.
	 */
	private String creditOrDebit;
	private String addOrSubtract;
	private String accountDescription;
	/**
	 * All five amounts start null with no ZERO default, so summing unset rows throws
	 * NullPointerException.
	 */
	private BigDecimal credit;
	private BigDecimal debit;
	/**
	 * Stored exactly as given; it is not worked out from credit and debit here.
	 */
	private BigDecimal balance;
	private BigDecimal monthToDate;
	private BigDecimal yearToDate;

	public String getUpLevelAccountNumber() {
		return upLevelAccountNumber;
	}

	public String getAddOrSubtract() {
		return addOrSubtract;
	}

	public String getAccountType() {
		return accountType;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getAccountDescription() {
		return accountDescription;
	}

	public String getCreditOrDebit() {
		return creditOrDebit;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setUpLevelAccountNumber(String upLevelAccountNumber) {
		this.upLevelAccountNumber = upLevelAccountNumber;
	}

	public void setAddOrSubtract(String addOrSubtract) {
		this.addOrSubtract = addOrSubtract;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setAccountDescription(String accountDescription) {
		this.accountDescription = accountDescription;
	}

	public void setCreditOrDebit(String creditOrDebit) {
		this.creditOrDebit = creditOrDebit;
	}

	public void setDebit(BigDecimal debit) {
		this.debit = debit;
	}

	public void setCredit(BigDecimal credit) {
		this.credit = credit;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public void setYearToDate(BigDecimal yearToDate) {
		this.yearToDate = yearToDate;
	}

	public void setMonthToDate(BigDecimal monthToDate) {
		this.monthToDate = monthToDate;
	}

	public void setItems(byte items) {
		this.items = items;
	}

	public String getLevel() {
		return level;
	}

	public BigDecimal getDebit() {
		return debit;
	}

	public BigDecimal getCredit() {
		return credit;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	public BigDecimal getYearToDate() {
		return yearToDate;
	}

	public BigDecimal getMonthToDate() {
		return monthToDate;
	}

	public byte getItems() {
		return items;
	}
}
