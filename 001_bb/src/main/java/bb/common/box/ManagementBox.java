/*
 * Declares the reporting contract behind management summaries: per-area info center results, month
 * and fiscal-year chart series, on-time figures and paged margin results. Most chart methods
 * return InfoByMonthChartResult, whether they are keyed by a month count, a date range, a fiscal
 * year string or a day-based start date, so one chart consumer can render any of them. Every
 * method declares throws Exception.
 */
package bb.common.box;

import bb.common.AccountInfoCenterResult;
import bb.common.EngineeringInfoCenterResult;
import bb.common.InfoByFiscalChartResult;
import bb.common.InfoByMonthChartResult;
import bb.common.InventoryAmountByMonth;
import bb.common.OnTimeAgent;
import bb.common.OutputValueByMonthResult;
import bb.common.PurchaseOnTimeResult;
import bb.common.PurchaseOrderOnTimeResult;
import bb.common.PurchasingInfoCenterResult;
import bb.common.QualityInfoCenterResult;
import bb.common.SalesInfoCenterResult;
import bb.common.SalesOnTimeResult;
import bb.common.SalesOrder12MonthMarginResult;
import bb.common.SalesOrderOnTimeResult;
import bb.common.WOIssuedByMonthChartResult;
import bb.common.WareHousingInfoCenterResult;
import bb.common.WorkOrderInfoCenterResult;

import java.util.Collection;
import java.util.Date;

/**
 * 管理信息接口
 */

public interface ManagementBox {

    /**
     * 获得销售信息汇总
     * @return SalesInfoCenterResult
     * @throws Exception
     */
    public SalesInfoCenterResult getSalesInfoCenterResult() throws Exception;

    /**
     * 获得销售额的月统计
     *
     * @return
     * @throws Exception
     */
    public InfoByMonthChartResult getSalesInfoByMonth(int numberOfMonth, boolean monthlyData) throws Exception;

    /**
     * 获得一段时间内的待执行SO信息
     *
     * @param fromDate
     * @param toDate
     * @return
     * @throws Exception
     */
    public InfoByMonthChartResult getSalesOrderBacklogInfoByMonth(Date fromDate, Date toDate) throws Exception;

    /**
     * 获得一段时间内的待执行PO信息
     *
     * @param fromDate
     * @param toDate
     * @return
     * @throws Exception
     */
    public InfoByMonthChartResult getPurchaseOrderBacklogInfoByMonth(Date fromDate, Date toDate) throws Exception;

    /**
     * 获得财年销售额的月统计
     *
     * @return
     * @throws Exception
     */
    public InfoByMonthChartResult getSalesInfoByFiscalYear(String fiscalYearSelected) throws Exception;

    /**
     * 获得财年销售额(扣除退货)的月统计
     *
     * @return
     * @throws Exception
     */
    public InfoByMonthChartResult getSalesInfoDashBoardByFiscalYear() throws Exception;

    /**
     * Takes the fiscal year as a String, as getSalesInfoByFiscalYear does. The purchase, receivers
     * and work order fiscal-year methods take no argument at all.
     */
    public InfoByMonthChartResult getInvoicesInfoByFiscalYear(String fiscalYearSelected) throws Exception;

    /**
     * Takes only a month count. Unlike getSalesInfoByMonth, it has no monthlyData flag.
     */
    public InfoByMonthChartResult getInvoicesInfoByMonth(int numberOfMonth) throws Exception;

    /**
     *
     * @return  EngineeringInfoCenterResult
     * @throws Exception
     */

    public EngineeringInfoCenterResult getEngineeringInfoCenterResult() throws Exception;

    /**
     *
     * @return QualityInfoCenterResult
     * @throws Exception
     */

    public QualityInfoCenterResult getQualityInfoCenterResult() throws Exception;

    /**
     *
     * @return AccountInfoCenterResult
     * @throws Exception
     */

    public AccountInfoCenterResult getAccountInfoCenterResult() throws Exception;

    /**
     * Returns the same AccountInfoCenterResult type as getAccountInfoCenterResult, so both can
     * feed one account view.
     */
    public AccountInfoCenterResult getAccountInfoDashBoardResult() throws Exception;


    public WareHousingInfoCenterResult getWareHousingInfoCenterResult() throws Exception;

    /**
     *
     * @return PurchasingInfoCenterResult
     * @throws Exception
     */
    public PurchasingInfoCenterResult getPurchasingInfoCenterResult() throws Exception;

    /**
     * 获得财年采购额的月统计
     *
     * @return
     * @throws Exception
     */
    public InfoByMonthChartResult getPurchaseInfoByFiscalYear() throws Exception;

    /**
     * 获得采购额的月统计
     *
     * @return
     * @throws Exception
     */
    public InfoByMonthChartResult getPurchaseInfoByMonth(int numberOfMonth) throws Exception;

    /**
     * 获得财年应收账款的月统计
     *
     * @return
     * @throws Exception
     */

    public InfoByMonthChartResult getReceiversInfoByFiscalYear() throws Exception;

    /**
     * 获得应收账款的月统计
     *
     * @param numberOfMonth
     * @return
     * @throws Exception
     */
    public InfoByMonthChartResult getReceiversInfoByMonth(int numberOfMonth) throws Exception;

    public WorkOrderInfoCenterResult getWorkOrderInfoCenterResult() throws Exception;

    /**
     * 获得机构额的月统计
     *
     * @return
     * @throws Exception
     */
    public InfoByMonthChartResult getWOInfoByMonth(int numberOfMonth) throws Exception;

    /**
     * 获得机构额的财年统计
     *
     * @return
     * @throws Exception
     */
    public InfoByMonthChartResult getWOInfoByFiscalYear() throws Exception;

    /**
     * The on-time queries come in two forms on each side: a no-argument order-level result, and a
     * result filtered by an OnTimeAgent that the caller passes in.
     */
    public SalesOrderOnTimeResult getSalesOrderOnTimeResult() throws Exception;

    public SalesOnTimeResult getSalesOnTimeResult(OnTimeAgent agent) throws Exception;

    public PurchaseOrderOnTimeResult getPurchaseOrderOnTimeResult() throws Exception;

    public PurchaseOnTimeResult getPurchaseOnTimeResult(OnTimeAgent agent) throws Exception;

    /**
     * Paged by start and count. getSalesOrder12MonthMarginResultsCount gives the total for the
     * same set, and neither method takes filter arguments.
     */
    public Collection<SalesOrder12MonthMarginResult> findSalesOrder12MonthMarginResults(int start, int count) throws Exception;

    public int getSalesOrder12MonthMarginResultsCount() throws Exception;

    /**
     * Keyed by a single month value, and returns its own WOIssuedByMonthChartResult type rather
     * than the shared chart result.
     */
    public WOIssuedByMonthChartResult getOverIssueItemByMonth(int month) throws Exception;

    public OutputValueByMonthResult getFiscalYearOutputValue() throws Exception;

    public InfoByFiscalChartResult getPOFiscalYearInfoCenter() throws Exception;
    
    /**
     * Bounded by fromDate and toDate rather than by a month count, like the backlog methods.
     */
    public InventoryAmountByMonth getInventoryAmountByDate(Date fromDate, Date toDate) throws Exception;
    
    /**
     * The inputStartDate flag goes with fromDate. The interface does not say how fromDate is
     * treated when the flag is false, so check the implementation before passing null.
     */
    public InfoByMonthChartResult getSalesInfoByDays(int numberOfMonth, Date fromDate, boolean inputStartDate)
            throws Exception;
    
    /**
     * Has the same parameter list as getSalesInfoByDays, so the invoice and sales day charts are
     * requested the same way.
     */
    public InfoByMonthChartResult getInvoicesInfoByDays(int numberOfMonth, Date fromDate, boolean inputStartDate)
            throws Exception;
    
}
