/*
 * Bundles a month-year string, a GL summary string and four maps from CompanyUnitAccountPK to
 * BigDecimal amounts: debit and credit balances plus their "org" counterparts. Setters store the
 * map passed in and getters return that same reference, so changing a map obtained from a getter
 * changes this agent's content.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class AccountBalanceAgent implements Serializable {
    private String monthYear = "";
    /**
     * The four maps have no initializer and stay null until their setters run, unlike the string
     * fields. Lookups in them depend on CompanyUnitAccountPK's equals and hashCode.
     */
    private Map<CompanyUnitAccountPK, BigDecimal> debitAccountBalance;
    private Map<CompanyUnitAccountPK, BigDecimal> creditAccountBalance;
    private Map<CompanyUnitAccountPK, BigDecimal> orgDebitAccountBalance;
    private Map<CompanyUnitAccountPK, BigDecimal> orgCreditAccountBalance;
    /**
     * Starts as an empty string, so an agent with no summary never returns null here unless null
     * is set.
     */
    private String glSummary = "";

    public AccountBalanceAgent() {
    }

    public String getMonthYear() {
        return monthYear;
    }

    public void setMonthYear(String monthYear) {
        this.monthYear = monthYear;
    }

    public Map<CompanyUnitAccountPK, BigDecimal> getCreditAccountBalance() {
        return creditAccountBalance;
    }

    public void setCreditAccountBalance(Map<CompanyUnitAccountPK, BigDecimal> creditAccountBalance) {
        this.creditAccountBalance = creditAccountBalance;
    }

    public Map<CompanyUnitAccountPK, BigDecimal> getDebitAccountBalance() {
        return debitAccountBalance;
    }

    public void setDebitAccountBalance(Map<CompanyUnitAccountPK, BigDecimal> debitAccountBalance) {
        this.debitAccountBalance = debitAccountBalance;
    }

    public Map<CompanyUnitAccountPK, BigDecimal> getOrgCreditAccountBalance() {
        return orgCreditAccountBalance;
    }

    public void setOrgCreditAccountBalance(Map<CompanyUnitAccountPK, BigDecimal> orgCreditAccountBalance) {
        this.orgCreditAccountBalance = orgCreditAccountBalance;
    }

    public Map<CompanyUnitAccountPK, BigDecimal> getOrgDebitAccountBalance() {
        return orgDebitAccountBalance;
    }

    public void setOrgDebitAccountBalance(Map<CompanyUnitAccountPK, BigDecimal> orgDebitAccountBalance) {
        this.orgDebitAccountBalance = orgDebitAccountBalance;
    }

    public String getGlSummary() {
        return glSummary;
    }

    public void setGlSummary(String glSummary) {
        this.glSummary = glSummary;
    }
}
