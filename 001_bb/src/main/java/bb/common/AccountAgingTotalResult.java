/*
 * Holds one row of aging totals: a currency code, a total due, a current amount and day-range
 * bucket amounts, all read and written through plain getters and setters. Every amount starts at
 * BigDecimal.ZERO and the currency at "RMB", so a fresh instance can be added to or shown without
 * null checks unless a setter is passed null. No value is computed here.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class AccountAgingTotalResult implements Serializable {

    /**
     * Defaults to "RMB", so a caller that never sets a currency reads this code back rather than
     * null or an empty string.
     */
    private String currency = "RMB";
    private BigDecimal totalDue = BigDecimal.ZERO;
    private BigDecimal current = BigDecimal.ZERO;
    private BigDecimal d01_30 = BigDecimal.ZERO;
    private BigDecimal d31_60 = BigDecimal.ZERO;
    private BigDecimal d61_90 = BigDecimal.ZERO;
    /**
     * The single d90_plus bucket sits beside the finer 91-120, 121-180, 181-365 and 365-plus
     * buckets, and nothing here keeps them consistent; whoever fills the object chooses which to
     * use.
     */
    private BigDecimal d90_plus = BigDecimal.ZERO;
    private BigDecimal d91_120 = BigDecimal.ZERO;
    private BigDecimal d121_180 = BigDecimal.ZERO;
    private BigDecimal d181_365 = BigDecimal.ZERO;
    private BigDecimal d365_plus = BigDecimal.ZERO;


    public AccountAgingTotalResult() {
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Stored as given, with no check against the sum of the buckets.
     */
    public void setTotalDue(BigDecimal totalDue) {
        this.totalDue = totalDue;
    }

    public void setCurrent(BigDecimal current) {
        this.current = current;
    }

    public void setD01_30(BigDecimal d01_30) {
        this.d01_30 = d01_30;
    }

    public void setD31_60(BigDecimal d31_60) {
        this.d31_60 = d31_60;
    }

    public void setD61_90(BigDecimal d61_90) {
        this.d61_90 = d61_90;
    }

    public void setD90_plus(BigDecimal d90_plus) {
        this.d90_plus = d90_plus;
    }

    public String getCurrency() {
        return currency;
    }

    public BigDecimal getTotalDue() {
        return totalDue;
    }

    public BigDecimal getCurrent() {
        return current;
    }

    public BigDecimal getD01_30() {
        return d01_30;
    }

    public BigDecimal getD31_60() {
        return d31_60;
    }

    public BigDecimal getD61_90() {
        return d61_90;
    }

    public BigDecimal getD90_plus() {
        return d90_plus;
    }

    public BigDecimal getD91_120() {
        return d91_120;
    }

    public void setD91_120(BigDecimal d91_120) {
        this.d91_120 = d91_120;
    }

    public BigDecimal getD121_180() {
        return d121_180;
    }

    public void setD121_180(BigDecimal d121_180) {
        this.d121_180 = d121_180;
    }

    public BigDecimal getD181_365() {
        return d181_365;
    }

    public void setD181_365(BigDecimal d181_365) {
        this.d181_365 = d181_365;
    }

    public BigDecimal getD365_plus() {
        return d365_plus;
    }

    public void setD365_plus(BigDecimal d365_plus) {
        this.d365_plus = d365_plus;
    }
}
