/*
 * One row of a summary, labelled by month, holding totals and counts for work orders, received
 * on-time items and not-received on-time items, plus a days figure. The two counts are ints, the
 * other figures are BigDecimal, all start at zero, and month starts as an empty string. Setters
 * store their values without checks, so any totals come from callers.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class WorkOrderOnTimeItemResult implements Serializable {

	/**
	 * Three fixed label strings; nothing in this class compares month against them.
	 */
	public static final String FISCAL_YEAR = "Fiscal Year";
	public static final String YEAR_TO_DATE = "Year to Date";
	public static final String MONTH_12_AVG = "12 Month Avg";

	private String month = "";
	private BigDecimal woTotal = BigDecimal.ZERO;
	/**
	 * The received side keeps an int count, while the not-received side keeps a BigDecimal
	 * quantity at notRecItemsOnTimeQty instead.
	 */
	private int woItemCount = 0;
	private BigDecimal recTotalOnTime = BigDecimal.ZERO;
	private int recItemsOnTimeCount = 0;
	private BigDecimal notRecTotalOnTime = BigDecimal.ZERO;
	private BigDecimal notRecItemsOnTimeQty = BigDecimal.ZERO;
	private BigDecimal days = BigDecimal.ZERO;

	/**
	 * @return the days
	 */
	public BigDecimal getDays() {
		return days;
	}

	/**
	 * @param days
	 *            the days to set
	 */
	public void setDays(BigDecimal days) {
		this.days = days;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public BigDecimal getNotRecItemsOnTimeQty() {
		return notRecItemsOnTimeQty;
	}

	public void setNotRecItemsOnTimeQty(BigDecimal notRecItemsOnTimeQty) {
		this.notRecItemsOnTimeQty = notRecItemsOnTimeQty;
	}

	public BigDecimal getNotRecTotalOnTime() {
		return notRecTotalOnTime;
	}

	public void setNotRecTotalOnTime(BigDecimal notRecTotalOnTime) {
		this.notRecTotalOnTime = notRecTotalOnTime;
	}

	public int getRecItemsOnTimeCount() {
		return recItemsOnTimeCount;
	}

	public void setRecItemsOnTimeCount(int recItemsOnTimeCount) {
		this.recItemsOnTimeCount = recItemsOnTimeCount;
	}

	public BigDecimal getRecTotalOnTime() {
		return recTotalOnTime;
	}

	public void setRecTotalOnTime(BigDecimal recTotalOnTime) {
		this.recTotalOnTime = recTotalOnTime;
	}

	public int getWoItemCount() {
		return woItemCount;
	}

	public void setWoItemCount(int woItemCount) {
		this.woItemCount = woItemCount;
	}

	public BigDecimal getWoTotal() {
		return woTotal;
	}

	public void setWoTotal(BigDecimal woTotal) {
		this.woTotal = woTotal;
	}

}
