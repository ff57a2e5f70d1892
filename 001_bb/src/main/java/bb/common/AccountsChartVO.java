package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AccountsChartVO extends VO implements Serializable {
  private String accountNumber;
  private byte items = 0;
  private String level = "";
  private String upLevelAccount = "";
  private String lastChangeUser = "";
  /**
   * Both dates start at the time given by BB2TimeFactory when the object is constructed, not when
   * it is stored.
   */
  private java.util.Date lastChangeDate = BB2TimeFactory.getBB2Time();
  private java.util.Date adate = BB2TimeFactory.getBB2Time();
  private String origin = "";
  private String accountType = "";
  private String deductable = "";
  private String debitOrCredit = "";
  private String type = "";
  private String description = "";
  /**
   * Starts at 1, so a new account already counts as changed once.
   */
  private int lastChangeTimes = 1;
  private Long categoryId;
  /**
   * New accounts are active unless this is cleared.
   */
  private boolean active = true;

  private String accountSubType = "";

  private boolean foreignCurrencyAcc = false;

  private boolean auditForeignCurrency = false;

  /**
   * Starts as an empty set. A setter may replace it with any set, including null.
   */
  private Set<MultiLanguageAccountsChartVO> multiLanuageDescription =
      new HashSet<MultiLanguageAccountsChartVO>();

  /** Returns the accountNumber of this accountsChart */
  public String getAccountNumber() {
    return accountNumber;
  }

  /** Sets the accountNumber of this accountsChart */
  public void setAccountNumber(String accountNumber) {
    this.accountNumber = accountNumber;
  }

  /** Returns the level of this accountsChart */
  public String getLevel() {
    return level;
  }

  /** Sets the level of this accountsChart */
  public void setLevel(String level) {
    this.level = level;
  }

  /** Returns the last_change_user of this accountsChart */
  public String getLastChangeUser() {
    return lastChangeUser;
  }

  /** Sets the last_change_user of this accountsChart */
  public void setLastChangeUser(String lastChangeUser) {
    this.lastChangeUser = lastChangeUser;
  }

  /** Returns the last_change_date of this accountsChart */
  public java.util.Date getLastChangeDate() {
    return lastChangeDate;
  }

  /** Sets the last_change_date of this accountsChart */
  public void setLastChangeDate(java.util.Date lastChangeDate) {
    this.lastChangeDate = lastChangeDate;
  }

  /** Returns the a_date of this accountsChart */
  public java.util.Date getAdate() {
    return adate;
  }

  /** Sets the a_date of this accountsChart */
  public void setAdate(java.util.Date adate) {
    this.adate = adate;
  }

  /** Returns the origin of this accountsChart */
  public String getOrigin() {
    return origin;
  }

  /** Sets the origin of this accountsChart */
  public void setOrigin(String origin) {
    this.origin = origin;
  }

  /** Returns the account_type of this accountsChart */
  public String getAccountType() {
    return accountType;
  }

  /** Sets the account_type of this accountsChart */
  public void setAccountType(String accountType) {
    this.accountType = accountType;
  }

  /** Returns the deductable of this accountsChart */
  public String getDeductable() {
    return deductable;
  }

  /** Sets the deductable of this accountsChart */
  public void setDeductable(String deductable) {
    this.deductable = deductable;
  }

  /** Returns the debit_or_credit of this accountsChart */
  public String getDebitOrCredit() {
    return debitOrCredit;
  }

  /** Sets the debit_or_credit of this accountsChart */
  public void setDebitOrCredit(String debitOrCredit) {
    this.debitOrCredit = debitOrCredit;
  }

  /** Returns the description of this accountsChart */
  public String getDescription() {
    return description;
  }

  /** Sets the description of this accountsChart */
  public void setDescription(String description) {
    this.description = description;
  }

  /** Returns the last_change_times of this accountsChart */
  public int getLastChangeTimes() {
    return lastChangeTimes;
  }

  /** Returns the up_level_account of this accountsChart */
  public String getUpLevelAccount() {
    return upLevelAccount;
  }

  /** Returns the items of this accountsChart */
  public byte getItems() {
    return items;
  }

  /** Returns the type of this accountsChart */
  public String getType() {
    return type;
  }

  /** Sets the last_change_times of this accountsChart */
  public void setLastChangeTimes(int lastChangeTimes) {
    this.lastChangeTimes = lastChangeTimes;
  }

  /** Sets the up_level_account of this accountsChart */
  public void setUpLevelAccount(String upLevelAccount) {
    this.upLevelAccount = upLevelAccount;
  }

  /** Sets the items of this accountsChart */
  public void setItems(byte items) {
    this.items = items;
  }

  /** Sets the type of this accountsChart */
  public void setType(String type) {
    this.type = type;
  }

  /** Returns the categoryId of this accountsChart */
  public Long getCategoryId() {
    return categoryId;
  }

  /** Sets the categoryId of this accountsChart */
  public void setCategoryId(Long ident) {
    categoryId = ident;
  }

  /** returns a String representing the object */
  @Override
  public String toString() {
    // Only the account number is printed.
    return new ToStringBuilder(this).append("accountNumber", getAccountNumber()).toString();
  }

  /** Indicates if two objects are equal */
  @Override
  public boolean equals(Object other) {
    // Also rejects null, because instanceof is false for null.
    if (!(other instanceof AccountsChartVO)) {
      return false;
    }
    AccountsChartVO castOther = (AccountsChartVO) other;
    // Identity rests on the account number alone. All other fields, including category and
    // descriptions, are ignored, and two accounts whose numbers are both null compare equal.
    return new EqualsBuilder().append(this.getAccountNumber(), castOther.getAccountNumber())
        .isEquals();
  }

  /** hashcode for this object */
  @Override
  public int hashCode() {
    // Built from the account number only, matching equals. Changing the number while the object is
    // in a hash set or map makes it unreachable there.
    return new HashCodeBuilder().append(getAccountNumber()).toHashCode();
  }

  public Set<MultiLanguageAccountsChartVO> getMultiLanuageDescription() {
    // Returns the live set, not a copy, so changes made by callers alter this account directly.
    return multiLanuageDescription;
  }

  public void setMultiLanuageDescription(Set<MultiLanguageAccountsChartVO> multiLanuageDescriptionVO) {
    this.multiLanuageDescription = multiLanuageDescriptionVO;
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public String getAccountSubType() {
    return accountSubType;
  }

  public void setAccountSubType(String accountSubType) {
    this.accountSubType = accountSubType;
  }

  public boolean isAuditForeignCurrency() {
    return auditForeignCurrency;
  }

  public void setAuditForeignCurrency(boolean auditForeignCurrency) {
    this.auditForeignCurrency = auditForeignCurrency;
  }

  public boolean isForeignCurrencyAcc() {
    return foreignCurrencyAcc;
  }

  public void setForeignCurrencyAcc(boolean foreignCurrencyAcc) {
    this.foreignCurrencyAcc = foreignCurrencyAcc;
  }

}
