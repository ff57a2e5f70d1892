/*
 * Carries one row of an on-time sales report: a month label, sales total, item count and margin,
 * on-time shipped total, count and margin, the quantity and value not shipped on time, and a days
 * figure. Every field starts at an empty string, BigDecimal.ZERO or 0, so an untouched instance
 * reads as an all-zero row.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class SalesOrderOnTimeItemResult implements Serializable{
    /**
     * Public label constants; nothing in this class reads them or ties them to the month field.
     */
    public static final String FISCAL_YEAR = "Fiscal Year";
    public static final String YEAR_TO_DATE = "Year to Date";
    public static final String MONTH_12_AVG = "12 Month Avg";
private String month=""; 
/**
 * Starting at ZERO lets callers call add() on a fresh row without a null check; a setter given
 * null removes that guarantee.
 */
private BigDecimal salesTotal = BigDecimal.ZERO; 
/**
 * Counts are int while amounts are BigDecimal, so counts add exactly but wrap around past
 * Integer.MAX_VALUE.
 */
private int salesItemCount = 0; 
private BigDecimal salesMarginPct = BigDecimal.ZERO; 
private BigDecimal shippedTotalOnTime = BigDecimal.ZERO;
private int shippedItemCount = 0;
private BigDecimal shippedMarginPct = BigDecimal.ZERO;
private BigDecimal notShippedOnTimeQty = BigDecimal.ZERO;
private BigDecimal notShippedOnTimeTotal = BigDecimal.ZERO;
private BigDecimal days = BigDecimal.ZERO;

public SalesOrderOnTimeItemResult() {
}
    public BigDecimal getDays() {
        return days;
    }
    public void setDays(BigDecimal days) {
        this.days = days;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getSalesItemCount() {
        return salesItemCount;
    }

    public void setSalesItemCount(int salesItemCount) {
        this.salesItemCount = salesItemCount;
    }

    public BigDecimal getSalesMarginPct() {
        return salesMarginPct;
    }

    public void setSalesMarginPct(BigDecimal salesMarginPct) {
        this.salesMarginPct = salesMarginPct;
    }

    public BigDecimal getSalesTotal() {
        return salesTotal;
    }

    public void setSalesTotal(BigDecimal salesTotal) {
        this.salesTotal = salesTotal;
    }

    public int getShippedItemCount() {
        return shippedItemCount;
    }

    public void setShippedItemCount(int shippedItemCount) {
        this.shippedItemCount = shippedItemCount;
    }

    public BigDecimal getShippedMarginPct() {
        return shippedMarginPct;
    }

    public void setShippedMarginPct(BigDecimal shippedMarginPct) {
        this.shippedMarginPct = shippedMarginPct;
    }

    public BigDecimal getShippedTotalOnTime() {
        return shippedTotalOnTime;
    }

    public void setShippedTotalOnTime(BigDecimal shippedTotalOnTime) {
        this.shippedTotalOnTime = shippedTotalOnTime;
    }

    public BigDecimal getNotShippedOnTimeTotal() {
        return notShippedOnTimeTotal;
    }

    public void setNotShippedOnTimeTotal(BigDecimal notShippedOnTimeTotal) {
        this.notShippedOnTimeTotal = notShippedOnTimeTotal;
    }

    public BigDecimal getNotShippedOnTimeQty() {
        return notShippedOnTimeQty;
    }

    public void setNotShippedOnTimeQty(BigDecimal notShippedOnTimeQty) {
        this.notShippedOnTimeQty = notShippedOnTimeQty;
    }
}
