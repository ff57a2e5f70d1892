/*
 * Holds one chart-of-accounts entry as a mutable bean. It carries the account number, its place in
 * a hierarchy through a level and an upper-level account, classification strings, audit stamps,
 * flags and a set of per-language descriptions. Callers fill it through the setters and read it
 * back through the getters, and no method here checks or derives any value. Identity rests on the
 * account number alone: equals, hashCode and toString read only getAccountNumber. Two instances
 * with the same number therefore count as the same entry, whatever their other fields hold.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * @class AccountsChart
 * @description The java po class for AccountsChart. NOTES: Please check PO class for some common function needed in this po class 
 */
public class AccountsChart extends PO implements Serializable {

   /** @field  accountNumber */
   private String accountNumber;

   /** @field  items */
   private byte items = 0;

   /** @field  level */
   private String level = "";

   /** @field  upLevelAccount */
   private String upLevelAccount = "";

   /** @field  lastChangeUser */
   private String lastChangeUser = "";

   /** @field  lastChangeDate */
   private Date lastChangeDate = new Date();

   /** @field  adate */
   private Date adate = new Date();

   /** @field  origin */
   private String origin = "";

   /** @field  accountType */
   private String accountType = "";

   /** @field  deductable */
   private String deductable = "";

   /** @field  debitOrCredit */
   private String debitOrCredit = "";

   /** @field  type */
   private String type = "";

   /** @field  description */
   private String description = "";

   /** @field  lastChangeTimes */
   private int lastChangeTimes = 1;

   /** @field  categoryId */
   private Long categoryId;

   /**
    * Starts true, so a newly built entry counts as active until setActive(false) is called.
    */
   private boolean active = true;
   private String accountSubType = "";
   
   /**
    * Both currency flags start false, and nothing in this class ties one to the other, so setting
    * one leaves the other as it was.
    */
   private boolean foreignCurrencyAcc = false;
   
   private boolean auditForeignCurrency = false;
   
   // multi language descriptions
   private Set<MultiLanguageAccountsChart> multiLanuageDescription = new HashSet<>();

   /* ====================[ getters/setters ]==================================================== */
   public String getAccountNumber() {
      // accountNumber has no initializer, so this returns null until setAccountNumber runs, unlike
      // most string fields here, which start empty.
      return accountNumber;
   }

   public void setAccountNumber(String accountNumber) {
      // equals and hashCode follow this value, so change it only while the object is outside any
      // hash-based set or map; otherwise it sits under its old hash and lookups miss it.
      this.accountNumber = accountNumber;
   }

   public String getLevel() {
      return level;
   }

   public void setLevel(String level) {
      this.level = level;
   }

   public String getLastChangeUser() {
      return lastChangeUser;
   }

   public void setLastChangeUser(String lastChangeUser) {
      this.lastChangeUser = lastChangeUser;
   }

   public Date getLastChangeDate() {
      return lastChangeDate;
   }

   public void setLastChangeDate(Date lastChangeDate) {
      this.lastChangeDate = lastChangeDate;
   }

   public Date getAdate() {
      return adate;
   }

   public void setAdate(Date adate) {
      this.adate = adate;
   }

   public String getOrigin() {
      return origin;
   }

   public void setOrigin(String origin) {
      this.origin = origin;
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

   public int getLastChangeTimes() {
      // Starts at 1 for a new object, and this class never increments it, so any counting of
      // changes is up to callers.
      return lastChangeTimes;
   }

   public String getUpLevelAccount() {
      return upLevelAccount;
   }
   
   public byte getItems() {
      // The count is a byte, so it spans -128 to 127; a caller casting a larger int such as 200
      // stores -56.
      return items;
   }
   
   public String getType() {
      return type;
   }

   public void setLastChangeTimes(int lastChangeTimes) {
      this.lastChangeTimes = lastChangeTimes;
   }

   public void setUpLevelAccount(String upLevelAccount) {
      this.upLevelAccount = upLevelAccount;
   }
   
   public void setItems(byte items) {
      this.items = items;
   }
   
   public void setType(String type) {
      this.type = type;
   }

   public Long getCategoryId() {
      // Null until set, since categoryId has no initializer; it holds a Long id, not a category
      // object.
      return categoryId;
   }

   public void setCategoryId(Long categoryId) {
      this.categoryId = categoryId;
   }

   /* ====================[ public methods ]===================================================== */
   @Override
   public String toString() {
      // Prints only the account number, so log output identifies the entry but shows none of its
      // other fields.
      return new ToStringBuilder(this)
         .append(
            "accountNumber", getAccountNumber()).toString();
   }

   @Override
   public boolean equals(Object other) {
      // The instanceof test returns false for null and for other types, and it accepts subclasses,
      // which are then compared by number alone.
      if ( !(other instanceof AccountsChart) ) return false;
      AccountsChart castOther = (AccountsChart)other;
      // EqualsBuilder treats two null numbers as equal, so two entries whose numbers were never
      // set compare equal.
      return new EqualsBuilder().append(
            getAccountNumber(), castOther.getAccountNumber())
         .isEquals();
   }

   @Override
   public int hashCode() {
      // Hashes the same single field that equals compares, so equal entries always land in the
      // same bucket; a null number hashes to a fixed value.
      return new HashCodeBuilder().append(
            getAccountNumber())
         .toHashCode();
   }
   
   public Set<MultiLanguageAccountsChart> getMultiLanuageDescription() {
       // Returns the set held by this object, not a copy, so adding or removing through it changes
       // this entry's descriptions directly.
       return multiLanuageDescription;
   }
   
   public void setMultiLanuageDescription(Set<MultiLanguageAccountsChart> multiLanuageDescription) {
       // Stores the reference as passed, so later changes to that set show up here, and null is
       // stored as null.
       this.multiLanuageDescription = multiLanuageDescription;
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
