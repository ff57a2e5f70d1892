/*
 * Composite key of a month-year string and a currency. Equals, hashCode and toString use both
 * fields in the same order, so two keys match only when both fields match.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the currency exchange; equal when all its fields are equal.
 */
public class CurrencyExchangePK implements Serializable {

    private String monthYear;
    private String currency;

    /**
     * Leaves both fields null; two keys built this way and never filled in count as equal.
     */
    public CurrencyExchangePK() {
    }

    /**
     * Stores both values as given, with no check for null or for the month-year format.
     */
    public CurrencyExchangePK(String monthYear, String currency) {
        this.monthYear = monthYear;
        this.currency = currency;
    }

    public String getMonthYear() {
        return this.monthYear;
    }

    public void setMonthYear(String monthYear) {
        this.monthYear = monthYear;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("monthYear", getMonthYear())
            .append("currency", getCurrency())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof CurrencyExchangePK)) return false;
        CurrencyExchangePK castOther = (CurrencyExchangePK) other;
        return new EqualsBuilder()
            .append(this.getMonthYear(), castOther.getMonthYear())
            .append(this.getCurrency(), castOther.getCurrency())
            .isEquals();
    }

    /**
     * Hashes the fields in the order equals compares them, so equal keys share a hash code.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getMonthYear())
            .append(getCurrency())
            .toHashCode();
    }
}
