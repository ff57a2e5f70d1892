/*
 * Pairs an account number and description with a second account number and description, as a plain
 * bean with empty-string defaults. No equals or hashCode is defined, so instances compare by
 * identity.
 */
package bb.common;

import java.io.Serializable;

/**
 * A profit and loss account with the account that takes its year's profit.
 */
public class ProfitAndLossAccountsResult implements Serializable {

	private String accountNumber = "";
	private String description = "";
	/**
	 * Filled independently of accountNumber; nothing here links the two or checks that either is
	 * set.
	 */
	private String plAccountNumber = "";
	private String plDescription = "";

	public ProfitAndLossAccountsResult() {
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPlAccountNumber() {
		return plAccountNumber;
	}

	public void setPlAccountNumber(String plAccountNumber) {
		this.plAccountNumber = plAccountNumber;
	}

	public String getPlDescription() {
		return plDescription;
	}

	public void setPlDescription(String plDescription) {
		this.plDescription = plDescription;
	}
}
