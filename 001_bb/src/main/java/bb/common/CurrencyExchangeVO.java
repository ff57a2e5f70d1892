/*
 * Holds one exchange-rate entry keyed by a composite CurrencyExchangePK, with a working rate, an
 * audit rate, an original audit rate and optional start and end months. Equality, hashing,
 * toString and uniqueStr rely only on the key, so changing a rate never alters identity.
 */
package bb.common;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CurrencyExchangeVO extends VO implements java.io.Serializable
{

  // Fields    
  
  private CurrencyExchangePK pk;
  /**
   * All three rates start at BigDecimal.ONE rather than zero or null, so an entry whose rates were
   * never set still holds a non-null 1.
   */
  private java.math.BigDecimal exchange = java.math.BigDecimal.ONE;
  
  private java.math.BigDecimal auditExchange = java.math.BigDecimal.ONE;
  
  private java.math.BigDecimal orgAuditExchange = java.math.BigDecimal.ONE;

  /**
   * Both months stay null until set.
   */
  private Date startMonth = null;
  private Date endMonth = null;
  
  public void setExchange(BigDecimal exchange) {
    this.exchange = exchange;
  }

  public BigDecimal getExchange() {
    return exchange;
  }

  public BigDecimal getAuditExchange() {
    return auditExchange;
  }
  public void setAuditExchange(BigDecimal auditExchange) {
    this.auditExchange = auditExchange;
  }
  

    /**
     * Holds two comma-separated sort paths under the cu prefix: currency first, then monthYear
     * inside the key.
     */
    public static final String ORDER_BY_PK = "cu.pk.currency,cu.pk.monthYear";
	public static final String ORDER_BY_EXCHANGE = "cu.exchange";
  	 
 
    public CurrencyExchangePK getPk() {
    	return pk;
    }
    public void setPk(CurrencyExchangePK oid) {
    	this.pk = oid;
    }
   

    public String toString() {
       return new ToStringBuilder(this)
          .append("pk", getPk())
          .toString();
    }

    /**
     * Null and non-exchange arguments return false; two entries with null keys compare equal
     * through EqualsBuilder.
     */
    public boolean equals(Object other) {
        if ( (other == null) || !(other instanceof CurrencyExchangeVO) ) return false;
        CurrencyExchangeVO castOther = (CurrencyExchangeVO) other;
        return new EqualsBuilder()
           .append(getPk(), castOther.getPk())
           .isEquals();
    }

    public int hashCode() {
       return new HashCodeBuilder()
          .append(getPk())
          .toHashCode();
    }
    

    public String uniqueStr() {
       return this.getClass().getName() + "#" + this.getPk();
    }

	public Date getStartMonth() {
		return startMonth;
	}

	public void setStartMonth(Date startMonth) {
		this.startMonth = startMonth;
	}

	public Date getEndMonth() {
		return endMonth;
	}

	public void setEndMonth(Date endMonth) {
		this.endMonth = endMonth;
	}

	public BigDecimal getOrgAuditExchange()
	{
	  return orgAuditExchange;
	}

	public void setOrgAuditExchange(BigDecimal orgAuditExchange)
	{
	  this.orgAuditExchange = orgAuditExchange;
	}

  
}
