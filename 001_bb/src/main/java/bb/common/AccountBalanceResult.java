/*
 * One line of an account balance report: the account's number, parent account, item count, level,
 * type, deductable flag, debit-or-credit side and description, followed by opening, movement and
 * closing amounts, each split into debit and credit, plus a balance and an opening balance. Every
 * amount starts at BigDecimal.ZERO, so a row can be summed into before all of its setters have
 * run. Nothing is computed here, so the code that fills a row decides how the closing figures
 * relate to the opening figures and the movement.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 科目余额结果
 */
public class AccountBalanceResult implements Serializable {
    /**
     * Unlike the ORDER_BY values in AccountBalanceListResult, these hold bare field names of this
     * class (accountNumber, level, items) with no table alias.
     */
    public static final String ORDER_BY_ADDRESSID = "accountNumber";
    public static final String ORDER_BY_ACCOUNTNUMBER = "level";
    public static final String ORDER_BY_COMPANYUNITID = "items";
    private String accountNumber = "";
    /**
     * Empty by default, and nothing here checks that it names an existing account.
     */
    private String upLevelAccount = "";
    /**
     * A byte holds -128 to 127, so an int count above 127 that is cast to fit wraps to a negative
     * value; for example, 200 becomes -56.
     */
    private byte items = 0;
    /**
     * Held as a String, so any comparison of levels is textual: "10" sorts before "9".
     */
    private String level = "";
    private String accountType = "";
    private String deductable = "";
    /**
     * A free-form string, so no particular set of values is enforced here.
     */
    private String debitOrCredit = "";
    private String description = "";
    /**
     * Each opening, movement and closing figure has a separate field per side, so a row with only
     * a credit opening amount still reads zero, not null, for its debit opening amount.
     */
    private BigDecimal debitBeginPeriodBalance = BigDecimal.ZERO;   // 期初借方
    private BigDecimal creditBeginPeriodBalance = BigDecimal.ZERO;  // 期初贷方
    private BigDecimal debitAmount = BigDecimal.ZERO;   // 借方发生额
    private BigDecimal creditAmount = BigDecimal.ZERO;  // 贷方发生额
    private BigDecimal debitEndPeriodBalance = BigDecimal.ZERO; // 期末借方
    private BigDecimal creditEndPeriodBalance = BigDecimal.ZERO;    // 期末贷方
    /**
     * balance and beginPeriodBalance are independent fields, so setting them does not change the
     * six split amounts, and setting the split amounts does not change them.
     */
    private BigDecimal balance = BigDecimal.ZERO;   // 差额
    private BigDecimal beginPeriodBalance = BigDecimal.ZERO;    // 期初余额

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public byte getItems() {
        return items;
    }

    /**
     * Takes a byte, so callers holding an int must cast and are subject to the wrap described on
     * the field.
     */
    public void setItems(byte items) {
        this.items = items;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getDeductable() {
        return deductable;
    }

    public void setDeductable(String deductable) {
        this.deductable = deductable;
    }

    public String getDebitOrCredit() {
        return debitOrCredit;
    }

    public void setDebitOrCredit(String debitOrCredit) {
        this.debitOrCredit = debitOrCredit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getDebitBeginPeriodBalance() {
        return debitBeginPeriodBalance;
    }

    public void setDebitBeginPeriodBalance(BigDecimal debitBeginPeriodBalance) {
        this.debitBeginPeriodBalance = debitBeginPeriodBalance;
    }

    public BigDecimal getCreditBeginPeriodBalance() {
        return creditBeginPeriodBalance;
    }

    public void setCreditBeginPeriodBalance(BigDecimal creditBeginPeriodBalance) {
        this.creditBeginPeriodBalance = creditBeginPeriodBalance;
    }

    public BigDecimal getDebitAmount() {
        return debitAmount;
    }

    public void setDebitAmount(BigDecimal debitAmount) {
        this.debitAmount = debitAmount;
    }

    public BigDecimal getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(BigDecimal creditAmount) {
        this.creditAmount = creditAmount;
    }

    public BigDecimal getDebitEndPeriodBalance() {
        return debitEndPeriodBalance;
    }

    public void setDebitEndPeriodBalance(BigDecimal debitEndPeriodBalance) {
        this.debitEndPeriodBalance = debitEndPeriodBalance;
    }

    public BigDecimal getCreditEndPeriodBalance() {
        return creditEndPeriodBalance;
    }

    public void setCreditEndPeriodBalance(BigDecimal creditEndPeriodBalance) {
        this.creditEndPeriodBalance = creditEndPeriodBalance;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public String getUpLevelAccount() {
        return upLevelAccount;
    }

    public void setUpLevelAccount(String upLevelAccount) {
        this.upLevelAccount = upLevelAccount;
    }

    public BigDecimal getBeginPeriodBalance() {
        return beginPeriodBalance;
    }

    public void setBeginPeriodBalance(BigDecimal beginPeriodBalance) {
        this.beginPeriodBalance = beginPeriodBalance;
    }
}
