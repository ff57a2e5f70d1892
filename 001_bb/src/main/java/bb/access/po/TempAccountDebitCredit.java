/*
 * Holds one debit/credit row of a temporary account listing, tagged with a user, a mothedParm
 * string and a change date. Each row carries debit and credit amounts alongside original amounts,
 * an exchange factor and a currency string. All of these pass through plain setters with no
 * computation between them. Identity is the Long ii alone: equals, hashCode and toString read only
 * ii.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TempAccountDebitCredit extends PO implements Serializable
{
	// Fields
	private Long ii;
	private String user = "";
	private String mothedParm = "";
	/**
	 * Set to the time of construction, not of any later change; setLastChangeDate must be called
	 * to move it.
	 */
	private Date lastChangeDate = new Date();
	
	private String transactionNumber = "";
	private String addressId = "";
	private String accountNumber = "";
	private String description = "";
	
	/**
	 * Debit, credit and both original amounts start at zero; no method here keeps the original and
	 * current amounts in step or checks that they balance.
	 */
	private BigDecimal debit = BigDecimal.ZERO;
	private BigDecimal credit = BigDecimal.ZERO;
	
	private BigDecimal originalCredit = BigDecimal.ZERO;
	private BigDecimal originalDebit = BigDecimal.ZERO;
	
	/**
	 * Starts at one rather than zero; currency and companyUnitId below likewise start non-empty,
	 * as the string "0".
	 */
	private BigDecimal exchange = BigDecimal.ONE;
	
    private String currency = "0";
    
    private String companyUnitId = "0";

	/**
	 * @return the user
	 */
	public String getUser() {
		return user;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * @return the lastChangeDate
	 */
	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	/**
	 * @param lastChangeDate the lastChangeDate to set
	 */
	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	/**
	 * @return the transactionNumber
	 */
	public String getTransactionNumber() {
		return transactionNumber;
	}

	/**
	 * @param transactionNumber the transactionNumber to set
	 */
	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	/**
	 * @return the addressId
	 */
	public String getAddressId() {
		return addressId;
	}

	/**
	 * @param addressId the addressId to set
	 */
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	/**
	 * @return the accountNumber
	 */
	public String getAccountNumber() {
		return accountNumber;
	}

	/**
	 * @param accountNumber the accountNumber to set
	 */
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	/**
	 * @return the debit
	 */
	public BigDecimal getDebit() {
		return debit;
	}

	/**
	 * @param debit the debit to set
	 */
	public void setDebit(BigDecimal debit) {
		this.debit = debit;
	}

	/**
	 * @return the credit
	 */
	public BigDecimal getCredit() {
		return credit;
	}

	public Long getIi() {
		return ii;
	}

	public String getMothedParm() {
		return mothedParm;
	}

	public void setCredit(BigDecimal credit) {
		this.credit = credit;
	}

	public void setIi(Long ii) {
		this.ii = ii;
	}

	public void setMothedParm(String mothedParm) {
		this.mothedParm = mothedParm;
	}
	
	public String toString()
    {
        // Shows only ii.
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    public boolean equals(Object other)
    {
        // instanceof rejects null and accepts subclasses.
        if ( !(other instanceof TempAccountDebitCredit) ) return false;
        TempAccountDebitCredit castOther = (TempAccountDebitCredit) other;

        // ii is null until setIi is called, and EqualsBuilder treats two nulls as equal, so rows
        // without an ii all equal one another and collapse to one entry in a hash set.
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    public int hashCode()
    {
        // Uses the same single field as equals; changing ii after the row is in a hash-based
        // collection leaves it filed under the old hash.
        return new HashCodeBuilder()
            .append(this.getIi())
            .toHashCode();
    }
    
	
	public String getCompanyUnitId() {
		return companyUnitId;
	}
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
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
