/*
 * Carries one row of a journal entry listing as a Serializable bean with getters and setters only,
 * no checks and no derived values. Text fields start as empty strings, so display code can read
 * them without null checks. The category sequence, the date and every amount except balance start
 * as null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A journal entry line of an account, or the total of a day. Debit and credit amounts stay null
 * on the side that the entry does not touch. equals and hashCode stay those of Object: the
 * daily lists use each row as a key of its own.
 */
public class JounalEntryListResult implements Serializable {

	private String transactionNumber = "";
	private String categoryId = "";
	private Integer categorySequence = null;
	private Date transactionDate = null;
	private String description = "";
	/**
	 * Stored as given. Nothing here checks that it matches which of debitAmount and creditAmount
	 * is set.
	 */
	private String debitOrCredit = "";
	/**
	 * Null until set, so code that adds these amounts has to test for null before calling
	 * BigDecimal arithmetic on them.
	 */
	private BigDecimal debitAmount = null;
	private BigDecimal creditAmount = null;
	/**
	 * The original amounts and exchange are each set on their own. Nothing here computes one from
	 * the others or keeps them in step with debitAmount and creditAmount.
	 */
	private BigDecimal originalDebitAmount = null;
	private BigDecimal originalCreditAmount = null;
	private BigDecimal exchange = null;
	/**
	 * Starts at BigDecimal.ZERO rather than null, so a running total can add to it at once. The
	 * constant is immutable, so rows that start from the same instance are not tied together.
	 */
	private BigDecimal balance = BigDecimal.ZERO;
	private String relevantAccount = "";
	private String relevantAccountDescription = "";

	public JounalEntryListResult() {
	}

	public String getTransactionNumber() {
		return transactionNumber;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public Integer getCategorySequence() {
		return categorySequence;
	}

	public void setCategorySequence(Integer categorySequence) {
		this.categorySequence = categorySequence;
	}

	public Date getTransactionDate() {
		return transactionDate;
	}

	/**
	 * Keeps the caller's Date object itself, not a copy, so changing that Date later also changes
	 * this row.
	 */
	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDebitOrCredit() {
		return debitOrCredit;
	}

	public void setDebitOrCredit(String debitOrCredit) {
		this.debitOrCredit = debitOrCredit;
	}

	public BigDecimal getDebitAmount() {
		return debitAmount;
	}

	public void setDebitAmount(BigDecimal debitAmount) {
		this.debitAmount = debitAmount;
	}

	public BigDecimal getCreditAmount() {
		return creditAmount;
	}

	public void setCreditAmount(BigDecimal creditAmount) {
		this.creditAmount = creditAmount;
	}

	public BigDecimal getOriginalDebitAmount() {
		return originalDebitAmount;
	}

	public void setOriginalDebitAmount(BigDecimal originalDebitAmount) {
		this.originalDebitAmount = originalDebitAmount;
	}

	public BigDecimal getOriginalCreditAmount() {
		return originalCreditAmount;
	}

	public void setOriginalCreditAmount(BigDecimal originalCreditAmount) {
		this.originalCreditAmount = originalCreditAmount;
	}

	public BigDecimal getExchange() {
		return exchange;
	}

	public void setExchange(BigDecimal exchange) {
		this.exchange = exchange;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	/**
	 * Accepts null, which replaces the ZERO start value and makes later arithmetic on the balance
	 * fail.
	 */
	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public String getRelevantAccount() {
		return relevantAccount;
	}

	public void setRelevantAccount(String relevantAccount) {
		this.relevantAccount = relevantAccount;
	}

	public String getRelevantAccountDescription() {
		return relevantAccountDescription;
	}

	public void setRelevantAccountDescription(String relevantAccountDescription) {
		this.relevantAccountDescription = relevantAccountDescription;
	}
}
