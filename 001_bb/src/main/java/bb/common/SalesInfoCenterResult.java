/*
 * Holds one set of sales summary figures as a serializable bean: order amounts, order and item
 * counts, open and past-due figures, invoiced amounts and invoice gross margins. Each is kept for
 * the current week or month, last month, the fiscal year, a per-month fiscal-year average and, for
 * a few, the same period last year. Every figure starts at zero and the currency starts as RMB, so
 * a result nobody fills still reads as zeros rather than nulls. The class computes nothing:
 * callers set each value and read it back through the matching getter, so any agreement between
 * totals and averages is up to whoever fills it.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The class has only private fields and plain accessor pairs. No setter checks its argument, so
 * passing null replaces the zero default and the matching getter then returns null.
 */
public class SalesInfoCenterResult implements Serializable {
    /**
     * Defaults to RMB; setCurrency may overwrite it with any string, null included, and changing
     * it converts none of the amount fields.
     */
    private String currency="RMB";
    /**
     * 当月 订单总额
     */
    private BigDecimal currentMonthSalesOrderAccount = BigDecimal.ZERO;
    /**
     * 上月 订单总额
     */
    private BigDecimal lastMonthSalesOrderAccount = BigDecimal.ZERO;
    /**
     * 本财年 订单总额
     */
    private BigDecimal fiscalYearSalesOrderAccount = BigDecimal.ZERO;
    /**
     *本财年 每月平均 订单总额
     */
    private BigDecimal eachMonthSalesOrderAvgAccount = BigDecimal.ZERO;
    /**
     * 当月 订单数
     */
    private Integer currentMonthSalesOrderCount = new Integer(0);
    /**
     * 上月 订单数
     */
    private Integer lastMonthSalesOrderCount = new Integer(0);
    /**
     * 本财年 订单数
     */
    private Integer fiscalYearSalesOrderCount = new Integer(0);

    /**
     * 本财年 每月平均 订单数
     */
    private Integer eachMonthSalesOrderAvgCount = new Integer(0);

    /**
     * 当月 订单 产品明细数量
     */
    private Integer currentMonthSalesItemCount = new Integer(0);
    /**
     * 上月 订单 产品明细数量
     */
    private Integer lastMonthSalesItemCount = new Integer(0);
    /**
     * 本财年 订单 产品明细数量
     */
    private Integer fiscalYearSalesItemCount = new Integer(0);
    /**
     * 本财年 每月平均 订单 产品明细数量
     */
    private Integer eachMonthSalesItemAvgCount = new Integer(0);
    /**
     * 潜在销售量
     */
    private BigDecimal openSalesAccount = BigDecimal.ZERO;

    /**
     * 逾期
     */
    private BigDecimal pastDueSalesAccount = BigDecimal.ZERO;

    /**
     * 逾期订单数
     */
    private Integer pastDueSalesCount = new Integer(0);
    /**
     * 部分发货但数量未满足
     */
    private Integer salesCountWithPartOnHold = new Integer(0);

    /**
     * 当月已开发票
     */
    private BigDecimal currentMonthInvoicedAccount = BigDecimal.ZERO;
    /**
     * 上月已开发票
     */
    private BigDecimal lastMonthInvoiceAccount = BigDecimal.ZERO;
    /**
     * 本财年已开发票
     */
    private BigDecimal fiscalYearInvoiceAccount = BigDecimal.ZERO;
    /**
     * 本财年每月平均已开发票
     */
    private BigDecimal eachMonthInvoiceAvgAccount = BigDecimal.ZERO;

    /**
     * Invoice gross margins cover the same four periods as the invoiced amounts: this month, last
     * month, fiscal year and fiscal-year monthly average. Like every other figure here they start
     * at zero, and none is worked out from the invoice amounts inside this class.
     */
    private BigDecimal currentMonthInvoiceGrossMargin = BigDecimal.ZERO;
    private BigDecimal lastMonthInvoiceGrossMargin = BigDecimal.ZERO;
    private BigDecimal fiscalYearInvoiceGrossMargin = BigDecimal.ZERO;
    /**
     * The average is never divided out from fiscalYearInvoiceGrossMargin, so it stays zero until
     * set, even after the fiscal-year margin is filled.
     */
    private BigDecimal eachMonthInvoiceAvgGrossMargin = BigDecimal.ZERO;



    //去年同期已开发票
    private BigDecimal lastFiscalYearInvoiceAccount = BigDecimal.ZERO;

    //去年同期 订单总额
    private BigDecimal lastFiscalYearSalesAccount = BigDecimal.ZERO;

    /***
     * 到期还未开发票数量
     */
    private  BigDecimal dueOriginalPromiseSalesAccount=BigDecimal.ZERO;
    /**
     *  上月前12个月 汇总利润率
     */
    private BigDecimal lastTwevMonthsTotalSalesGrossMargin=BigDecimal.ZERO;
    /**
     * 本周 新订单总额
     */
    private BigDecimal currentWeekSalesOrderAccount = BigDecimal.ZERO;
    /**
     * 本周 新订单数量
     */
    private Integer  currentWeekSalesOrderCount = new Integer(0);;
    /**
     * 本周 新订单 产品总数量
     */
    private Integer currentWeekSalesItemCount = new Integer(0);
    /**
     * 本周 新订单开发票总金额
     */
    private BigDecimal currentWeekInvoicedAccount = BigDecimal.ZERO;
    /**
     * 本周 新订单开发票毛利
     */
    private BigDecimal currentWeekInvoiceGrossMargin = BigDecimal.ZERO;

    /**
     * Current-week figures are a group of their own. Setting them leaves the month fields
     * untouched, so nothing here prevents a week total from exceeding the month total.
     */
    public BigDecimal getCurrentWeekSalesOrderAccount() {
        return currentWeekSalesOrderAccount;
    }

    public void setCurrentWeekSalesOrderAccount(BigDecimal currentWeekSalesOrderAccount) {
        this.currentWeekSalesOrderAccount = currentWeekSalesOrderAccount;
    }

    /**
     * Returns the boxed Integer; compare with equals or intValue, since == on two Integer objects
     * tests identity and each default here is a separate object made by new Integer(0).
     */
    public Integer getCurrentWeekSalesOrderCount() {
        return currentWeekSalesOrderCount;
    }

    /**
     * Accepts null, which a reader that unboxes the getter's result into an int would hit as a
     * NullPointerException.
     */
    public void setCurrentWeekSalesOrderCount(Integer currentWeekSalesOrderCount) {
        this.currentWeekSalesOrderCount = currentWeekSalesOrderCount;
    }

    public Integer getCurrentWeekSalesItemCount() {
        return currentWeekSalesItemCount;
    }

    public void setCurrentWeekSalesItemCount(Integer currentWeekSalesItemCount) {
        this.currentWeekSalesItemCount = currentWeekSalesItemCount;
    }

    public BigDecimal getCurrentWeekInvoicedAccount() {
        return currentWeekInvoicedAccount;
    }

    public void setCurrentWeekInvoicedAccount(BigDecimal currentWeekInvoicedAccount) {
        this.currentWeekInvoicedAccount = currentWeekInvoicedAccount;
    }

    public BigDecimal getCurrentWeekInvoiceGrossMargin() {
        return currentWeekInvoiceGrossMargin;
    }

    public void setCurrentWeekInvoiceGrossMargin(BigDecimal currentWeekInvoiceGrossMargin) {
        this.currentWeekInvoiceGrossMargin = currentWeekInvoiceGrossMargin;
    }

    /**
     * Only the label changes here. No amount carries a currency of its own, so this one string is
     * all the currency information the result holds.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setLastMonthSalesOrderAccount(BigDecimal lastMonthSalesOrderAccount) {
        this.lastMonthSalesOrderAccount = lastMonthSalesOrderAccount;
    }

    public void setFiscalYearSalesOrderAccount(BigDecimal fiscalYearSalesOrderAccount) {
        this.fiscalYearSalesOrderAccount = fiscalYearSalesOrderAccount;
    }


    /**
     * Expects the average already worked out; for example, a fiscal-year amount of 1200 spread
     * over 6 months arrives as 200, since the bean never divides fiscalYearSalesOrderAccount
     * itself.
     */
    public void setEachMonthSalesOrderAvgAccount(BigDecimal eachMonthSalesOrderAvgAccount) {
        this.eachMonthSalesOrderAvgAccount = eachMonthSalesOrderAvgAccount;
    }

    public void setCurrentMonthSalesOrderCount(Integer currentMonthSalesOrderCount) {
        this.currentMonthSalesOrderCount = currentMonthSalesOrderCount;
    }

    public void setLastMonthSalesOrderCount(Integer lastMonthSalesOrderCount) {
        this.lastMonthSalesOrderCount = lastMonthSalesOrderCount;
    }

    public void setFiscalYearSalesOrderCount(Integer fiscalYearSalesOrderCount) {
        this.fiscalYearSalesOrderCount = fiscalYearSalesOrderCount;
    }

    /**
     * The average is an Integer, so any fraction must be dropped or rounded before the call; 25
     * orders over 4 months cannot be held as 6.25 here.
     */
    public void setEachMonthSalesOrderAvgCount(Integer eachMonthSalesOrderAvgCount) {
        this.eachMonthSalesOrderAvgCount = eachMonthSalesOrderAvgCount;
    }

    public void setCurrentMonthSalesItemCount(Integer currentMonthSalesItemCount) {
        this.currentMonthSalesItemCount = currentMonthSalesItemCount;
    }

    public void setLastMonthSalesItemCount(Integer lastMonthSalesItemCount) {
        this.lastMonthSalesItemCount = lastMonthSalesItemCount;
    }

    public void setFiscalYearSalesItemCount(Integer fiscalYearSalesItemCount) {
        this.fiscalYearSalesItemCount = fiscalYearSalesItemCount;
    }

    /**
     * Same rule as the order-count average: the caller passes an already rounded whole number, and
     * it is not checked against fiscalYearSalesItemCount.
     */
    public void setEachMonthSalesItemAvgCount(Integer eachMonthSalesItemAvgCount) {
        this.eachMonthSalesItemAvgCount = eachMonthSalesItemAvgCount;
    }

    public void setOpenSalesAccount(BigDecimal openSalesAccount) {
        this.openSalesAccount = openSalesAccount;
    }

    public void setPastDueSalesAccount(BigDecimal pastDueSalesAccount) {
        this.pastDueSalesAccount = pastDueSalesAccount;
    }

    /**
     * Pairs with pastDueSalesAccount but is set separately, so the count and the amount can
     * disagree; for example, 3 orders with an amount of zero.
     */
    public void setPastDueSalesCount(Integer pastDueSalesCount) {
        this.pastDueSalesCount = pastDueSalesCount;
    }

    public void setSalesCountWithPartOnHold(Integer salesCountWithPartOnHold) {
        this.salesCountWithPartOnHold = salesCountWithPartOnHold;
    }

    public void setCurrentMonthInvoicedAccount(BigDecimal currentMonthInvoicedAccount) {
        this.currentMonthInvoicedAccount = currentMonthInvoicedAccount;
    }

    /**
     * Property names spell Invoice for last month and fiscal year but Invoiced for the current
     * month. Any lookup by bean property name must use each spelling exactly as the field has it.
     */
    public void setLastMonthInvoiceAccount(BigDecimal lastMonthInvoiceAccount) {
        this.lastMonthInvoiceAccount = lastMonthInvoiceAccount;
    }

    public void setFiscalYearInvoiceAccount(BigDecimal fiscalYearInvoiceAccount) {
        this.fiscalYearInvoiceAccount = fiscalYearInvoiceAccount;
    }

    public void setEachMonthInvoiceAvgAccount(BigDecimal eachMonthInvoiceAvgAccount) {
        this.eachMonthInvoiceAvgAccount = eachMonthInvoiceAvgAccount;
    }

    public void setCurrentMonthInvoiceGrossMargin(BigDecimal currentMonthInvoiceGrossMargin) {
        this.currentMonthInvoiceGrossMargin = currentMonthInvoiceGrossMargin;
    }

    public void setLastMonthInvoiceGrossMargin(BigDecimal lastMonthInvoiceGrossMargin) {
        this.lastMonthInvoiceGrossMargin = lastMonthInvoiceGrossMargin;
    }

    public void setFiscalYearInvoiceGrossMargin(BigDecimal fiscalYearInvoiceGrossMargin) {
        this.fiscalYearInvoiceGrossMargin = fiscalYearInvoiceGrossMargin;
    }

    public void setEachMonthInvoiceAvgGrossMargin(BigDecimal eachMonthInvoiceAvgGrossMargin) {
        this.eachMonthInvoiceAvgGrossMargin = eachMonthInvoiceAvgGrossMargin;
    }

    /**
     * Same-period-last-year figures sit apart from the current fiscal-year fields; the bean holds
     * no growth or difference value, so comparing them is left to whoever reads both.
     */
    public void setLastFiscalYearInvoiceAccount(BigDecimal lastFiscalYearInvoiceAccount) {
        this.lastFiscalYearInvoiceAccount = lastFiscalYearInvoiceAccount;
    }



    public void setLastFiscalYearSalesAccount(BigDecimal lastFiscalYearSalesAccount) {
        this.lastFiscalYearSalesAccount = lastFiscalYearSalesAccount;
    }

    /**
     * Returns RMB until setCurrency runs, even when every amount is still zero.
     */
    public String getCurrency() {
        return currency;
    }

    public BigDecimal getLastMonthSalesOrderAccount() {
        return lastMonthSalesOrderAccount;
    }

    public BigDecimal getFiscalYearSalesOrderAccount() {
        return fiscalYearSalesOrderAccount;
    }

    public BigDecimal getEachMonthSalesOrderAvgAccount() {
        return eachMonthSalesOrderAvgAccount;
    }

    public Integer getCurrentMonthSalesOrderCount() {
        return currentMonthSalesOrderCount;
    }

    public Integer getLastMonthSalesOrderCount() {
        return lastMonthSalesOrderCount;
    }

    public Integer getFiscalYearSalesOrderCount() {
        return fiscalYearSalesOrderCount;
    }

    public Integer getEachMonthSalesOrderAvgCount() {
        return eachMonthSalesOrderAvgCount;
    }

    public Integer getCurrentMonthSalesItemCount() {
        return currentMonthSalesItemCount;
    }

    public Integer getLastMonthSalesItemCount() {
        return lastMonthSalesItemCount;
    }

    public Integer getFiscalYearSalesItemCount() {
        return fiscalYearSalesItemCount;
    }

    public Integer getEachMonthSalesItemAvgCount() {
        return eachMonthSalesItemAvgCount;
    }

    public BigDecimal getOpenSalesAccount() {
        return openSalesAccount;
    }

    public BigDecimal getPastDueSalesAccount() {
        return pastDueSalesAccount;
    }

    public Integer getPastDueSalesCount() {
        return pastDueSalesCount;
    }

    public Integer getSalesCountWithPartOnHold() {
        return salesCountWithPartOnHold;
    }

    public BigDecimal getCurrentMonthInvoicedAccount() {
        return currentMonthInvoicedAccount;
    }

    public BigDecimal getLastMonthInvoiceAccount() {
        return lastMonthInvoiceAccount;
    }

    public BigDecimal getFiscalYearInvoiceAccount() {
        return fiscalYearInvoiceAccount;
    }

    public BigDecimal getEachMonthInvoiceAvgAccount() {
        return eachMonthInvoiceAvgAccount;
    }

    public BigDecimal getCurrentMonthInvoiceGrossMargin() {
        return currentMonthInvoiceGrossMargin;
    }

    public BigDecimal getLastMonthInvoiceGrossMargin() {
        return lastMonthInvoiceGrossMargin;
    }

    public BigDecimal getFiscalYearInvoiceGrossMargin() {
        return fiscalYearInvoiceGrossMargin;
    }

    public BigDecimal getEachMonthInvoiceAvgGrossMargin() {
        return eachMonthInvoiceAvgGrossMargin;
    }

    public BigDecimal getLastFiscalYearInvoiceAccount() {
        return lastFiscalYearInvoiceAccount;
    }



    public BigDecimal getLastFiscalYearSalesAccount() {
        return lastFiscalYearSalesAccount;
    }

    /**
     * The current-month order amount's accessors sit apart from the other getters and setters, but
     * they follow the same plain store-and-return pattern.
     */
    public BigDecimal getCurrentMonthSalesOrderAccount() {
        return currentMonthSalesOrderAccount;
    }

    public void setCurrentMonthSalesOrderAccount(BigDecimal currentMonthSalesOrderAccount) {
        this.currentMonthSalesOrderAccount = currentMonthSalesOrderAccount;
    }

    public BigDecimal getDueOriginalPromiseSalesAccount() {
        return dueOriginalPromiseSalesAccount;
    }

    /**
     * Held as a BigDecimal rather than an Integer like the other counts, so it can carry a
     * fractional value; callers reading it as a count must convert it themselves.
     */
    public void setDueOriginalPromiseSalesAccount(BigDecimal dueOriginalPromiseSalesAccount) {
        this.dueOriginalPromiseSalesAccount = dueOriginalPromiseSalesAccount;
    }

    /**
     * Property-based mapping must use the name lastTwevMonthsTotalSalesGrossMargin exactly as
     * spelled, since the getter and setter derive from it.
     */
    public BigDecimal getLastTwevMonthsTotalSalesGrossMargin() {
        return lastTwevMonthsTotalSalesGrossMargin;
    }

    public void setLastTwevMonthsTotalSalesGrossMargin(BigDecimal lastTwevMonthsTotalSalesGrossMargin) {
        this.lastTwevMonthsTotalSalesGrossMargin = lastTwevMonthsTotalSalesGrossMargin;
    }
}
