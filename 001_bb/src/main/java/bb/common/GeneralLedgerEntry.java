package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One account line of a ledger entry. Every field starts non-null: strings empty, amounts zero,
 * exchange one, so a line that is never filled in still formats and sums without null checks.
 */
public class GeneralLedgerEntry  implements Serializable {
	
	private String description = "";

	private String accountNumber =  "";

	private String accountNumberDescription =  "";

	private String firstLevelAccountNumber =  "";

	private String firstLevelAccountNumberDescription =  "";

	private BigDecimal debit = BigDecimal.ZERO;

	private BigDecimal credit = BigDecimal.ZERO;
	
	/**
	 * Amount in the transaction currency, kept beside credit so the converted and unconverted
	 * figures can both be shown.
	 */
	private BigDecimal originalCredit = BigDecimal.ZERO;
	
	private BigDecimal originalDebit = BigDecimal.ZERO;

	/**
	 * Defaults to one, so an entry with no rate set reads as being in the home currency and credit
	 * equals originalCredit.
	 */
	private BigDecimal exchange = BigDecimal.ONE;
	
	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return Returns the accountNumber.
	 */
	public String getAccountNumber() {
		return accountNumber;
	}
	/**
	 * @param accountNumber The accountNumber to set.
	 */
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	/**
	 * @return Returns the credit.
	 */
	
	public BigDecimal getCredit() {
		return credit;
	}
	/**
	 * @param credit The credit to set.
	 */
	public void setCredit(BigDecimal credit) {
		this.credit = credit;
	}
	/**
	 * @return Returns the debit.
	 */
	public BigDecimal getDebit() {
		return debit;
	}
	/**
	 * @param debit The debit to set.
	 */
	public void setDebit(BigDecimal debit) {
		this.debit = debit;
	}
	/**
	 * @return Returns the exchange.
	 */
	public BigDecimal getExchange() {
		return exchange;
	}
	/**
	 * @param exchange The exchange to set.
	 */
	public void setExchange(BigDecimal exchange) {
		this.exchange = exchange;
	}
	/**
	 * @return Returns the originalCredit.
	 */
	public BigDecimal getOriginalCredit() {
		return originalCredit;
	}
	/**
	 * @param originalCredit The originalCredit to set.
	 */
	public void setOriginalCredit(BigDecimal originalCredit) {
		this.originalCredit = originalCredit;
	}
	/**
	 * @return Returns the originalDebit.
	 */
	public BigDecimal getOriginalDebit() {
		return originalDebit;
	}
	/**
	 * @param originalDebit The originalDebit to set.
	 */
	public void setOriginalDebit(BigDecimal originalDebit) {
		this.originalDebit = originalDebit;
	}
	/**
	 * @return Returns the accountNumberDescription.
	 */
	public String getAccountNumberDescription() {
		return accountNumberDescription;
	}
	/**
	 * @param accountNumberDescription The accountNumberDescription to set.
	 */
	public void setAccountNumberDescription(String accountNumberDescription) {
		this.accountNumberDescription = accountNumberDescription;
	}
	/**
	 * @return Returns the firstLevelAccountNumber.
	 */
	public String getFirstLevelAccountNumber() {
		return firstLevelAccountNumber;
	}
	/**
	 * @param firstLevelAccountNumber The firstLevelAccountNumber to set.
	 */
	public void setFirstLevelAccountNumber(String firstLevelAccountNumber) {
		this.firstLevelAccountNumber = firstLevelAccountNumber;
	}
	/**
	 * @return Returns the firstLevelAccountNumberDescription.
	 */
	public String getFirstLevelAccountNumberDescription() {
		return firstLevelAccountNumberDescription;
	}
	/**
	 * @param firstLevelAccountNumberDescription The firstLevelAccountNumberDescription to set.
	 */
	public void setFirstLevelAccountNumberDescription(String firstLevelAccountNumberDescription) {
		this.firstLevelAccountNumberDescription = firstLevelAccountNumberDescription;
	}

}
