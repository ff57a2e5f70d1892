/*
 * One row of an account balance list: address id and name, account number and description, company
 * unit id, and debit, credit and balance amounts. The ORDER_BY constants hold table-qualified
 * column expressions that a query can use as its sort key.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 会计科目期初、期末余额
 */
public class AccountBalanceListResult implements Serializable {
    /**
     * These values reference the table aliases temp_gdc, gl and ga. If one is placed in an ORDER
     * BY clause, that query must define the same aliases, so renaming an alias there means editing
     * these strings as well.
     */
    public static final String ORDER_BY_ADDRESSID = "temp_gdc.id";
    public static final String ORDER_BY_ACCOUNTNUMBER = "temp_gdc.ga";
    public static final String ORDER_BY_COMPANYUNITID = "temp_gdc.co_unit_id";
    public static final String ORDER_BY_ADDRESSNAME = "gl.name";
    public static final String ORDER_BY_ACCOUNTDESCRIPTION = "ga.description";
    private String addressId = "";
    private String addressName = "";
    private String accountNumber = "";
    /**
     * Defaults to the string "0", not an empty string, matching AccountMonthPK's default for the
     * same field.
     */
    private String companyUnitId = "0";
    private String accountDescription = "";
    /**
     * The three amounts have no initializer and stay null until set, so arithmetic on a row whose
     * amounts were never set throws a NullPointerException.
     */
    private BigDecimal debit;
    private BigDecimal credit;
    private BigDecimal balance;

    public AccountBalanceListResult() {
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public BigDecimal getCredit() {
        return credit;
    }

    public BigDecimal getDebit() {
        return debit;
    }

    public String getAccountDescription() {
        return accountDescription;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public void setCredit(BigDecimal credit) {
        this.credit = credit;
    }

    public void setDebit(BigDecimal debit) {
        this.debit = debit;
    }

    public void setAccountDescription(String accountDescription) {
        this.accountDescription = accountDescription;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getCompanyUnitId() {
        return companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }
}
