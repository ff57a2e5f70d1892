/*
 * Holds one currency record: its code, its symbol, several ga-prefixed strings and a set of
 * exchange-rate entries, all reached through plain getters and setters. Identity rests on the
 * currency code alone, because equals, hashCode and toString each read only that field. Two
 * instances with the same code are therefore interchangeable in hash-based collections, even when
 * their symbols or rate sets differ. Every field starts as an empty string or an empty set rather
 * than null, and no method needs any order of calls.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <p>币种</p>
 * <p>此类负责所有币种相关数据,USD,使用"$"符号
 */
public class Currency extends PO implements Serializable{     
   /**
    * 币种
    * 无默认值
    */
	private String currency = "";
	
	 /**
     * 货币符号
     * 无默认值
     */
	private String symbol = "";
	
	/**正稽需要*/
	private String gaAr = "";
	private String gaApp = "";
	
	private String gaAp = "";
	private String gaArp = "";	
	
	/**为更新采购单 暂估借 等科目*/
	private String gaArValuation = "";
	private String gaApValuation = "";
	
	/**
	 * A raw Set, so element types are not checked here; the getter hands out this same set, so a
	 * caller that adds to it changes this object.
	 */
	private Set exchangeRate = new HashSet();
	/**
	 * default constructor
	 */
	public Currency()
	{
		
	}
    
    /**
     * getter
     * @return String
     */
    public String getCurrency(){
    	return currency;
    }
    /**
     * setter
     * @param value
     */
    public void setCurrency(String value){
    	this.currency = value;
    }
    /**
     * 
     * <p>返回对象的字符串形式</p>
     */
    public String toString(){
        return new ToStringBuilder(this)
        .append("currency", getCurrency())
        .toString();
    }
        
    /**
     * 
     * <p>对象相等此处根据其在数据库中的id(currency)是否相同来决定</p>
     */
	public boolean equals(Object other) {
		// The null and type checks run before the cast; a subclass instance passes instanceof and
		// is compared by code like any other.
		if ( (other == null ) ) return false;
		if ( !(other instanceof Currency) ) return false;
		Currency castOther = (Currency) other;
		// EqualsBuilder compares the two codes with String.equals and treats two null codes as
		// equal, so two instances whose codes were both set to null are equal.
		return new EqualsBuilder()
		.append(this.getCurrency(), castOther.getCurrency())
		.isEquals();
	}
	
	
	/**
	 * 
	 * 根据在数据库中的id(currency)来计算hashCode
	 */
	public int hashCode() {
		// Hashes only the code, which keeps it in step with equals; changing the code of an
		// instance already stored in a HashSet leaves it in the wrong bucket.
		return new HashCodeBuilder()
		.append(getCurrency())
		.toHashCode();
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public Set getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(Set exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getGaAp() {
		return gaAp;
	}

	public void setGaAp(String gaAp) {
		this.gaAp = gaAp;
	}

	public String getGaAr() {
		return gaAr;
	}

	public void setGaAr(String gaAr) {
		this.gaAr = gaAr;
	}

	public String getGaApp() {
		return gaApp;
	}

	public void setGaApp(String gaApp) {
		this.gaApp = gaApp;
	}

	public String getGaArp() {
		return gaArp;
	}

	public void setGaArp(String gaArp) {
		this.gaArp = gaArp;
	}
	
}
