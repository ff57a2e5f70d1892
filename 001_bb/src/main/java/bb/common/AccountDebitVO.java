/*
 * Holds one debit entry of an account, with the same shape as AccountCreditVO but a debit and
 * original debit amount in place of the credit ones. Text fields start empty and amounts at zero,
 * so only pk and transactionDate are null on a new object. The key alone drives equals, hashCode
 * and toString. Entries with equal keys count as one in a set even when their amounts differ, and
 * a debit is never equal to a credit that shares its key.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the account debit, copied to and from bb.access.po.AccountDebit by PVFactory.
 */
public class AccountDebitVO extends VO implements Serializable {

    /**
     * Zero defaults let a new entry be summed before any setter runs; setting null removes that
     * guarantee.
     */
    private BigDecimal exchange = BigDecimal.ZERO;
    /**
     * The only field compared and hashed; two entries with null keys are equal to each other.
     */
    private AccountCreditDebitPK pk;
    private String accountNumber = "";
    private BigDecimal debit = BigDecimal.ZERO;
    private String companyUnitId = "";
    private String description = "";
    private String accountsChart = "";
    private String addressId = "";
    private String currency = "";
    private BigDecimal originalDebit = BigDecimal.ZERO;
    /**
     * The one field besides pk with no default, so it reads null until set.
     */
    private Date transactionDate;
    private String transactionType = "";
    /** Set when the entry is out of balance with its pair; not stored. */
    private Boolean alarmValue = Boolean.FALSE;
    /** Why the alarm was raised; not stored. */
    private String cause = "";

    /**
     * Creates an entry with all defaults in place and no key.
     */
    public AccountDebitVO() {
    }

    public BigDecimal getExchange() {
        return this.exchange;
    }

    public void setExchange(BigDecimal exchange) {
        this.exchange = exchange;
    }

    public AccountCreditDebitPK getPk() {
        return this.pk;
    }

    public void setPk(AccountCreditDebitPK pk) {
        this.pk = pk;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public BigDecimal getDebit() {
        return this.debit;
    }

    /**
     * Nothing here keeps debit and originalDebit in step; each setter writes its own field only.
     */
    public void setDebit(BigDecimal debit) {
        this.debit = debit;
    }

    public String getCompanyUnitId() {
        return this.companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAccountsChart() {
        return this.accountsChart;
    }

    public void setAccountsChart(String accountsChart) {
        this.accountsChart = accountsChart;
    }

    public String getAddressId() {
        return this.addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public BigDecimal getOriginalDebit() {
        return this.originalDebit;
    }

    public void setOriginalDebit(BigDecimal originalDebit) {
        this.originalDebit = originalDebit;
    }

    public Date getTransactionDate() {
        return this.transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getTransactionType() {
        return this.transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public Boolean getAlarmValue() {
        return this.alarmValue;
    }

    public void setAlarmValue(Boolean alarmValue) {
        this.alarmValue = alarmValue;
    }

    public String getCause() {
        return this.cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    /**
     * Shows only the key, not the amounts.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Returns false for null or for any type other than AccountDebitVO, including an
     * AccountCreditVO with the same key; only pk is compared.
     */
    public boolean equals(Object other) {
        if (!(other instanceof AccountDebitVO)) return false;
        AccountDebitVO castOther = (AccountDebitVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Hashes pk alone, in step with equals; a key changed while the entry sits in a hash set or
     * map makes it unreachable there.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
