/*
 * Bundles five string details about one account: the number, the type, a gtt value, a deductible
 * value and a description. A bundle is built in one step through the five-argument constructor, or
 * empty through the no-argument constructor and then filled by the setters. Equality, hashing and
 * toString use only the account number. Two bundles for the same account therefore match, whatever
 * their other fields say.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * @class AccountsChartOtherInfo
 * @description The java po class for AccountsChartOtherInfo. NOTES: Please check PO class for some common function needed in this po class 
 */
public class AccountsChartOtherInfo extends PO implements Serializable {

   /** @field  accountNumber */
   private String accountNumber;

   /** @field  accountType */
   private String accountType;

   /** @field  gtt */
   private String gtt;

   /** @field  deductible */
   private String deductible;
   
   /** @field  description */
   private String description; 


   /* ====================[ constructors ]======================================================= */
   public AccountsChartOtherInfo(String accountNumber, String accountType, String gtt, String deductible, String description) {
      // Each argument is stored as passed, nulls included, and the constructor checks none of
      // them.
      this.accountNumber = accountNumber;
      this.accountType = accountType;
      this.gtt = gtt;
      this.deductible = deductible;
      this.description = description;
   }
   
   /**
    * No field here has an initializer, so after this constructor every getter returns null until
    * its setter runs.
    */
   public AccountsChartOtherInfo() {
       
   }

   /* ====================[ getters/setters ]==================================================== */
   public String getAccountNumber() {
      return accountNumber;
   }

   public void setAccountNumber(String accountNumber) {
      this.accountNumber = accountNumber;
   }

   public String getAccountType() {
      return accountType;
   }

   public void setAccountType(String accountType) {
      this.accountType = accountType;
   }

   public String getGtt() {
      return gtt;
   }

   public void setGtt(String gtt) {
      this.gtt = gtt;
   }

   public String getDeductible() {
      return deductible;
   }

   public void setDeductible(String deductible) {
      this.deductible = deductible;
   }
   
   public String getDescription() {
       return description;
   }
   
   public void setDescription(String description) {
       this.description=description;
   }

   /* ====================[ public methods ]===================================================== */


   @Override
   public String toString() {
      return new ToStringBuilder(this)
         .append(
            "accountNumber", getAccountNumber()).toString();
   }

   @Override
   public boolean equals(Object other) {
      if ( !(other instanceof AccountsChartOtherInfo) ) return false;
      AccountsChartOtherInfo castOther = (AccountsChartOtherInfo)other;
      // Two bundles without account numbers compare equal, since EqualsBuilder counts null against
      // null as a match, while a null against a set number does not match.
      return new EqualsBuilder().append(
            getAccountNumber(), castOther.getAccountNumber())
         .isEquals();
   }

   @Override
   public int hashCode() {
      // Uses the same single field as equals, so bundles that compare equal always share a hash
      // code.
      return new HashCodeBuilder().append(
            getAccountNumber())
         .toHashCode();
   }

}
