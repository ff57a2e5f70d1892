/*
 * Composite key of an account number and a language, compared field by field with the commons-lang
 * builders. The only constructor takes no arguments, so both fields stay null until their setters
 * run.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the multi language accounts chart; equal when all its fields are equal.
 */
public class MultiLanguageAccountsChartPK implements Serializable {

    private String accountNumber;
    private String language;

    public MultiLanguageAccountsChartPK() {
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("accountNumber", getAccountNumber())
            .append("language", getLanguage())
            .toString();
    }

    /**
     * EqualsBuilder treats two nulls as a match, so keys whose account numbers are both null and
     * whose languages are equal are equal. A null against a non-null value never matches.
     */
    public boolean equals(Object other) {
        if (!(other instanceof MultiLanguageAccountsChartPK)) return false;
        MultiLanguageAccountsChartPK castOther = (MultiLanguageAccountsChartPK) other;
        return new EqualsBuilder()
            .append(this.getAccountNumber(), castOther.getAccountNumber())
            .append(this.getLanguage(), castOther.getLanguage())
            .isEquals();
    }

    /**
     * The hash is (17*37 + accountNumber hash)*37 + language hash, so the order of the fields
     * matters. With both fields null it is 629*37 = 23273.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getAccountNumber())
            .append(getLanguage())
            .toHashCode();
    }
}
