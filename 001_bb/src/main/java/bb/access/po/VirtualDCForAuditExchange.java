/*
 * Carries one set of debit and credit amounts together with original debit and credit, exchange,
 * currency, account, address, transaction number, company unit id and last-change user and date.
 * Only ii is used by equals, hashCode and toString, so instances with the same ii match however
 * their amounts differ. Nothing here links the original amounts, the exchange value and the
 * current amounts; every field is set independently through its setter. Since only the no-arg
 * constructor exists, ii stays null until setIi is called.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class VirtualDCForAuditExchange extends PO implements Serializable {
	/**
	 * As a Long, this can be null, and it has no default value.
	 */
	private Long ii;
	private String lastChangeUser ="";
	/**
	 * Defaults to the moment the object is built.
	 */
	private Date lastChangeDate = new Date();
	private String transactionNumber = "";
	private String addressId = "";
	private String accountNumber = "";
	/**
	 * These four amounts start at BigDecimal.ZERO. Use compareTo rather than equals when testing
	 * them against zero values of other scales.
	 */
	private BigDecimal debit = BigDecimal.ZERO;
	private BigDecimal credit = BigDecimal.ZERO;
	private BigDecimal originalCredit = BigDecimal.ZERO;
	private BigDecimal originalDebit = BigDecimal.ZERO;
	/**
	 * Unlike the other amounts, this starts at one, not zero.
	 */
	private BigDecimal exchange = BigDecimal.ONE;
	private String currency = "";
	/**
	 * Defaults to the string "0", not to an empty string.
	 */
	private String companyUnitId = "0";

		

	public VirtualDCForAuditExchange() {
		super();
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public String getTransactionNumber() {
		return transactionNumber;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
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


	//GETTERS AND SETTERS


	public Long getIi() {
		return ii;
	}

	public void setCredit(BigDecimal credit) {
		this.credit = credit;
	}

	public void setIi(Long ii) {
		this.ii = ii;
	}

	/**
	 * Prints only ii, so two objects with different amounts but the same ii look the same in logs.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("ii", getIi()).toString();
	}

	/**
	 * Returns false for null or for other types. Two instances whose ii are both null are equal,
	 * because EqualsBuilder treats two nulls as a match.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof VirtualDCForAuditExchange))
			return false;
		VirtualDCForAuditExchange castOther = (VirtualDCForAuditExchange) other;
		return new EqualsBuilder().append(this.getIi(), castOther.getIi()).isEquals();
	}

	/**
	 * Hashes ii alone, matching equals. Calling setIi while the object sits in a hashed collection
	 * makes later lookups miss it.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getIi()).toHashCode();
	}

	/**
	 * @return the companyUnitId
	 */
	public String getCompanyUnitId() {
		return companyUnitId;
	}

	/**
	 * @param companyUnitId
	 *            the companyUnitId to set
	 */
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}


	
	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public BigDecimal getExchange() {
		return exchange;
	}

	/**
	 * Stores the value as given; no check rejects null, zero or negative values.
	 */
	public void setExchange(BigDecimal exchange) {
		this.exchange = exchange;
	}

	public BigDecimal getOriginalCredit() {
		return originalCredit;
	}

	public void setOriginalCredit(BigDecimal originalCredit) {
		this.originalCredit = originalCredit;
	}

	public BigDecimal getOriginalDebit() {
		return originalDebit;
	}

	public void setOriginalDebit(BigDecimal originalDebit) {
		this.originalDebit = originalDebit;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	

} // VirtualDCForAuditExchange
