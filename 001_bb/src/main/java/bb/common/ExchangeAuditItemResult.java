/*
 * Holds one line of a foreign-currency audit: account and currency, debit and credit amounts in
 * two forms, the resulting balances, a variance and an exchange figure. It has no logic of its
 * own, so every value, including any relation between the balances, comes from whoever builds it.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The balance of a foreign currency account, in the original currency and in the book currency,
 * with the variance at the current exchange rate.
 */
public class ExchangeAuditItemResult implements Serializable {

	private String accountNumber = "";
	private String currency = "";
	/**
	 * Stored as free text; nothing here ties its value to which of the debit or credit amounts is
	 * filled.
	 */
	private String creditOrDebit = "";
	/**
	 * Every amount starts at BigDecimal.ZERO rather than null, so a report can add or print a
	 * field that was never filled; a setter given null stores null, and arithmetic on that field
	 * then needs a null check.
	 */
	private BigDecimal debit = BigDecimal.ZERO;
	private BigDecimal credit = BigDecimal.ZERO;
	/**
	 * The org pair and the plain pair are stored side by side and never converted into each other
	 * here; the exchange field is kept separately and is not applied by this class.
	 */
	private BigDecimal orgDebit = BigDecimal.ZERO;
	private BigDecimal orgCredit = BigDecimal.ZERO;
	private BigDecimal balance = BigDecimal.ZERO;
	private BigDecimal orgBalance = BigDecimal.ZERO;
	private BigDecimal bookBalance = BigDecimal.ZERO;
	/**
	 * Stored as given, not computed from the balances or the exchange figure.
	 */
	private BigDecimal variance = BigDecimal.ZERO;
	private BigDecimal exchange = BigDecimal.ZERO;

	public ExchangeAuditItemResult() {
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCreditOrDebit() {
		return creditOrDebit;
	}

	public void setCreditOrDebit(String creditOrDebit) {
		this.creditOrDebit = creditOrDebit;
	}

	public BigDecimal getDebit() {
		return debit;
	}

	public void setDebit(BigDecimal debit) {
		this.debit = debit;
	}

	public BigDecimal getCredit() {
		return credit;
	}

	public void setCredit(BigDecimal credit) {
		this.credit = credit;
	}

	public BigDecimal getOrgDebit() {
		return orgDebit;
	}

	public void setOrgDebit(BigDecimal orgDebit) {
		this.orgDebit = orgDebit;
	}

	public BigDecimal getOrgCredit() {
		return orgCredit;
	}

	public void setOrgCredit(BigDecimal orgCredit) {
		this.orgCredit = orgCredit;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public BigDecimal getOrgBalance() {
		return orgBalance;
	}

	public void setOrgBalance(BigDecimal orgBalance) {
		this.orgBalance = orgBalance;
	}

	public BigDecimal getBookBalance() {
		return bookBalance;
	}

	public void setBookBalance(BigDecimal bookBalance) {
		this.bookBalance = bookBalance;
	}

	public BigDecimal getVariance() {
		return variance;
	}

	public void setVariance(BigDecimal variance) {
		this.variance = variance;
	}

	public BigDecimal getExchange() {
		return exchange;
	}

	public void setExchange(BigDecimal exchange) {
		this.exchange = exchange;
	}
}
