/*
 * Holds one row of an on-time delivery summary: a month label with the purchased total and item
 * count, on-time received and not-received totals, and a days value. Every field starts at zero or
 * an empty string, so a new row can be added into without null checks.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class PurchaseOrderOnTimeItemResult implements Serializable {

    /**
     * Three fixed labels alongside the month field, which itself accepts any string, these
     * included.
     */
    public static final String FISCAL_YEAR = "Fiscal Year";

    public static final String YEAR_TO_DATE = "Year to Date";

    public static final String MONTH_12_AVG = "12 Month Avg";

    private String month = "";

    private BigDecimal purTotal = BigDecimal.ZERO;

    /**
     * Item counts are ints, yet notRecItemsOnTimeQty is a BigDecimal, so combining them needs a
     * conversion.
     */
    private int purItemCount = 0;

    private BigDecimal recTotalOnTime = BigDecimal.ZERO; // 已接收totalCost

    private int recItemsOnTimeCount = 0; // 已接收items on time

    private BigDecimal notRecTotalOnTime = BigDecimal.ZERO; // 未接收totalCost

    private BigDecimal notRecItemsOnTimeQty = BigDecimal.ZERO; // 未接收items on time

    /**
     * Starts at zero; this class does not derive it from the other fields.
     */
    private BigDecimal days = BigDecimal.ZERO;

    /**
     * Leaves every field at its zero or empty default.
     */
    public PurchaseOrderOnTimeItemResult() {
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

    public int getPurItemCount() {
        return purItemCount;
    }

    public void setPurItemCount(int purItemCount) {
        this.purItemCount = purItemCount;
    }

    public BigDecimal getPurTotal() {
        return purTotal;
    }

    public void setPurTotal(BigDecimal purTotal) {
        this.purTotal = purTotal;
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
}
