/*
 * Holds one exchange-rate entry, identified by a composite CurrencyExchangePK, together with an
 * exchange rate and an audit rate that both start at BigDecimal.ONE. Equality, hashing and
 * toString use only the key. Two entries with the same key are equal whatever their rates are.
 */
package bb.access.po;

import bb.common.CurrencyExchangePK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <p>汇率</p>
 * <p>此类负责所有汇率相关数据
 * <p>对于某种币种仅在该类中存储一份信息
 */
public class CurrencyExchange extends PO implements Serializable{

	/** 主键*/
	private CurrencyExchangePK pk;

	/**兑换率*/
	private BigDecimal exchange = BigDecimal.ONE;
        
    private BigDecimal auditExchange=BigDecimal.ONE;//审核兑换率

	/**
	 * default constructor
	 */
	public CurrencyExchange(){
		
	}
	
	/**
	 * constructor with given PK
	 * @param pk
	 */
	public CurrencyExchange(CurrencyExchangePK pk){
		// With the default constructor pk stays null until setPk is called; this constructor sets
		// it up front.
		this.pk = pk;
	}
	
	/**
	 * setter
	 * @param value
	 */
    public void setExchange(BigDecimal value){
    	this.exchange = value;
    }
    
    /**
     * getter
     * @return BigDecimal
     */
    public BigDecimal getExchange(){
    	return exchange;
    }
        	
	/**
	 * 返回对象的字符串形式
	 */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }
    	

    /**
     * 
     * <p>对象相等此处根据其主键是否相同来决定</p>
     */
	public boolean equals(Object other) {
		if ( (other == null ) ) return false;
		if ( !(other instanceof CurrencyExchange) ) return false;
		CurrencyExchange castOther = (CurrencyExchange) other;		
		// The keys are compared with the key type's own equals. Two entries whose keys are both
		// null count as equal, so entries without a key collapse into one inside a Set.
		return new EqualsBuilder()
			.append(this.getPk(), castOther.getPk())
			.isEquals();
	}
	
	
	/**
	 * 根据主键来计算hashCode
	 */
	public int hashCode() {
		// Only the key feeds the hash, matching equals; rate changes never move an entry within a
		// hash-based collection.
		return new HashCodeBuilder()
		          .append(getPk())
		          .toHashCode();
	}
	
	
	
	public BigDecimal getAuditExchange() {
		return auditExchange;
	}

	public void setAuditExchange(BigDecimal auditExchange) {
		this.auditExchange = auditExchange;
	}

	public CurrencyExchangePK getPk() {
		return pk;
	}

	public void setPk(CurrencyExchangePK pk) {
		this.pk = pk;
	}
}
