/*
 * Serializable row holding one ledger line's transaction number, date, type, company unit,
 * account, amount and description, together with a cause text and an alarm flag. It has accessors
 * only and no equals or hashCode, so rows compare by reference.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A debit or credit line of a general ledger entry; alarmValue marks a line that does not match
 * the others of its document, cause tells why.
 */
public class AccountsCreditDebitListResult implements Serializable {

	private String transactionNo = "";
	/**
	 * transactionDate is the only field that starts null; the strings start empty and the amount
	 * starts at zero. Code that formats the date must check for null.
	 */
	private Date transactionDate = null;
	private String transactionType = "";
	private String companyUnitId = "";
	private String accountNumber = "";
	/**
	 * A single BigDecimal field, starting at zero, holds the amount; there are no separate credit
	 * and debit fields.
	 */
	private BigDecimal creditDebit = BigDecimal.ZERO;
	private String description = "";
	/**
	 * cause and alarmValue are set independently, so a row can carry a cause while alarmValue is
	 * false, or the reverse. Callers must keep the two in step.
	 */
	private String cause = "";
	private boolean alarmValue = false;

	public AccountsCreditDebitListResult() {
	}

	public String getTransactionNo() {
		return transactionNo;
	}

	public void setTransactionNo(String transactionNo) {
		this.transactionNo = transactionNo;
	}

	public Date getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public BigDecimal getCreditDebit() {
		return creditDebit;
	}

	public void setCreditDebit(BigDecimal creditDebit) {
		this.creditDebit = creditDebit;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public boolean getAlarmValue() {
		return alarmValue;
	}

	public void setAlarmValue(boolean alarmValue) {
		this.alarmValue = alarmValue;
	}
}
