/*
 * Describes one currency by its code, a default exchange rate and a display symbol, together with
 * an untyped set of related exchange-rate entries. Identity, hashing, toString and uniqueStr use
 * only the currency code.
 */
package bb.common;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CurrencyVO extends VO implements java.io.Serializable
{

   // Fields    

   private String currency = "";
   /**
    * The rate defaults to 1 and the code and symbol to empty strings, so two newly built
    * currencies compare equal until a code is set on one of them.
    */
   private java.math.BigDecimal exchange = java.math.BigDecimal.ONE;
   private String symbol = "";
   
   /**
    * A raw Set that starts as a fresh HashSet for each instance; the getter hands out this live
    * set and the setter stores the given reference.
    */
   private java.util.Set exchangeRate = new HashSet();

   public void setCurrency(String currency) {
   	this.currency = currency;
   }

   public String getCurrency() {
   	return currency;
   }

   public void setExchange(BigDecimal exchange) {
   	this.exchange = exchange;
   }

   public BigDecimal getExchange() {
   	return exchange;
   }
   
	public static final java.lang.String ORDER_BY_CURRENCY = "cu.currency";
  	
    public String getSymbol() {
		return symbol;
    }
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

   public String toString() {
      return new ToStringBuilder(this)
         .append("currency", getCurrency())
         .toString();
   }

   public boolean equals(Object other) {
   	if ( (other == null) || !(other instanceof CurrencyVO) ) return false;
      CurrencyVO castOther = (CurrencyVO) other;
      return new EqualsBuilder()
         .append(getCurrency(), castOther.getCurrency())
         .isEquals();
   }

   public int hashCode() {
      return new HashCodeBuilder()
         .append(getCurrency())
         .toHashCode();
   }
  	
   public String uniqueStr() {
         return this.getClass().getName() + "#" + this.getCurrency();
   }

public Set getExchangeRate() {
	return exchangeRate;
}

public void setExchangeRate(Set exchangerate) {
	this.exchangeRate = exchangerate;
}

   
}
