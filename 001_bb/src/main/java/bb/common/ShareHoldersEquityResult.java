/*
 * Holds one account line of a shareholders' equity result: account number, debit-or-credit marker,
 * description and amount, through plain getters and setters.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class ShareHoldersEquityResult implements Serializable{
	private String accountNumber;
	private String debitOrCredit;
	private String accountDescription;
	/**
	 * Starts at zero, so an unset amount can be summed without a null check. The three string
	 * fields start null.
	 */
	private BigDecimal amount = BigDecimal.ZERO;

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getDebitOrCredit() {
		return debitOrCredit;
	}

	public String getAccountDescription() {
		return accountDescription;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setDebitOrCredit(String debitOrCredit) {
		this.debitOrCredit = debitOrCredit;
	}

	public void setAccountDescription(String accountDescription) {
		this.accountDescription = accountDescription;
	}
	
	public BigDecimal getAmount() {
		return amount;
	}	
}
