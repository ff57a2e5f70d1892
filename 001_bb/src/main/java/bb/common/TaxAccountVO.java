/*
 * Holds one tax account record: an Integer id, sales and purchase tax rates, and an account
 * number. Identity depends only on the id, so objects with the same id are equal and hash alike
 * whatever their rates or number.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class TaxAccountVO extends VO implements Serializable
{
   private Integer ii;

   /**
    * Both rates start as null rather than zero, so callers must check for null before doing
    * arithmetic with them.
    */
   private BigDecimal salesTaxRate = null;

   private BigDecimal purchaseTaxRate = null;

   private String    accountNumber = "";


   public  void    setIi (Integer newIi)
   {
       ii = newIi;
   }

   public  void    setSalesTaxRate (BigDecimal rate)
   {
       salesTaxRate    = rate;
   }

   public  void    setPurchaseTaxRate (BigDecimal rate)
   {
       purchaseTaxRate    = rate;
   }

   public  void    setAccountNumber (String number)
   {
       accountNumber    = number;
   }

   public  Integer getIi ()
   {
       return ii;
   }

   public  BigDecimal getSalesTaxRate ()
   {
       return salesTaxRate;
   }

   public  BigDecimal getPurchaseTaxRate ()
   {
       return purchaseTaxRate;
   }

   public  String getAccountNumber ()
   {
       return accountNumber;
   }

   /*
    * @see Object#equals(Object)
    */
   public boolean equals(Object other)
   {
       // instanceof is false for null, so equals(null) returns false.
       if (!(other instanceof TaxAccountVO))
       {
           return false;
       }
       TaxAccountVO castOther = (TaxAccountVO) other;
       // Only ii is compared; two objects whose ii are both null count as equal.
       return new EqualsBuilder()
           .append(this.getIi(), castOther.getIi())
           .isEquals();
   }

   /*
    * @see Object#hashCode()
    */
   public int hashCode()
   {
       // Hashing ii alone keeps hashCode consistent with equals.
       return new HashCodeBuilder()
           .append(this.getIi())
           .toHashCode();
   }

}
