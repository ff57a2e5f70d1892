/*
 * Holds one point of a per-month chart: a currency, a month and the total money for it. The
 * no-argument constructor suits filling by setters, and the three-argument one builds a point in
 * one step.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Total amount of one currency in one month, a point of the monthly charts.
 */
public class InfoByMonthResult implements Serializable {

	private String currency = "";
	private Date month = null;
	private BigDecimal totalMoney = BigDecimal.ZERO;

	public InfoByMonthResult() {
	}

	/**
	 * Stores the arguments as given without checks, so a null total replaces the zero default.
	 */
	public InfoByMonthResult(String currency, Date month, BigDecimal totalMoney) {
		this.currency = currency;
		this.month = month;
		this.totalMoney = totalMoney;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Date getMonth() {
		return month;
	}

	public void setMonth(Date month) {
		this.month = month;
	}

	public BigDecimal getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(BigDecimal totalMoney) {
		this.totalMoney = totalMoney;
	}
}
