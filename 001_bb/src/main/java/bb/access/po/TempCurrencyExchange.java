/*
 * Holds one mutable pair of currency code and exchange rate, with a method-parameter string and a
 * change date, and compares, hashes and prints by ii alone.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TempCurrencyExchange  extends PO implements Serializable {

	private Long ii;
	private String mothedParm = "";
	/**
	 * Set to the object's creation time and changed only by its setter.
	 */
	private Date lastChangeDate = new Date();
	private String currency = "";
	/**
	 * Defaults to one rather than null, so an instance whose rate was never set reports 1. Code
	 * that multiplies by that rate leaves amounts unchanged.
	 */
	private BigDecimal exchange = BigDecimal.ONE;

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public Long getIi() {
		return ii;
	}

	public String getMothedParm() {
		return mothedParm;
	}

	public void setIi(Long ii) {
		this.ii = ii;
	}

	public void setMothedParm(String mothedParm) {
		this.mothedParm = mothedParm;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return new ToStringBuilder(this).append("ii", getIi()).toString();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof TempCurrencyExchange) ) return false;
		TempCurrencyExchange castOther = (TempCurrencyExchange) other;
		// Two instances with null ii compare equal, because EqualsBuilder treats null against null
		// as equal.
		return new EqualsBuilder().append(this.getIi(), castOther.getIi()).isEquals();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getIi()).toHashCode();
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public BigDecimal getExchange() {
		return exchange;
	}

	public void setExchange(BigDecimal exchange) {
		this.exchange = exchange;
	}

}
