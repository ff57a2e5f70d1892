/*
 * Serves management reporting figures (sales, invoices, purchasing, receiving, work orders,
 * warehousing, quality, engineering, accounts, on-time rates, margins and inventory) through the
 * ManagementBox interface. Each method builds a fresh DAO or executer from the account held by
 * BasicBean, makes one call to it, and returns that result unchanged. Checked database and
 * business exceptions are wrapped in InvokeException, so callers deal with one checked exception
 * type. The class declares no fields of its own, so nothing carries over between calls and the
 * methods can be called in any order.
 */
package bb.access.bean;

import bb.access.dao.InfoCenterDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.WareHouseShippingDao;
import bb.access.dao.WorkOrderDao;
import bb.biz.pur.executer.GetPurchaseOrderOnTimeExecuter;
import bb.biz.sales.executer.GetSalesOrderOnTimeExecuter;
import bb.common.AccountInfoCenterResult;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.EngineeringInfoCenterResult;
import bb.common.InfoByFiscalChartResult;
import bb.common.InfoByMonthChartResult;
import bb.common.InventoryAmountByMonth;
import bb.common.InvokeException;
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
import bb.common.box.ManagementBox;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.Date;

/**
 * The only per-instance data is the account passed up to BasicBean, which every method reads
 * through getBB2Account.
 */
public class ManagementAccessBean extends BasicBean implements ManagementBox {



    /**
     * Every DAO and executer below is built with the account given here, so one bean instance
     * works for one account.
     */
    public ManagementAccessBean(BB2Account account) {
        super(account);
    }

    /**
     * (non-Javadoc)
     * @see bb.common.box.ManagementBox#getSalesInfoCenterResult()
     */
    @Override
    public SalesInfoCenterResult getSalesInfoCenterResult() throws InvokeException {
        // This pattern repeats throughout: a new InfoCenterDao is built per call, and
        // DBAccessException is wrapped in InvokeException as its cause. Unchecked exceptions from
        // the DAO pass through unwrapped.
        try {
            return new InfoCenterDao(this.getBB2Account()).getSalesInfoCenterResult();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }


    @Override
    public InfoByMonthChartResult getSalesInfoByMonth(int size, boolean isIncludeCanceled) throws InvokeException {
        try {
            // The string key "SalesOrder" picks the order kind. The other monthly methods reuse
            // this DAO method with "AccountsReceivable", "PurchaseOrder", "Receiver" or
            // "WorkOrder", and only this one forwards isIncludeCanceled.
            return new InfoCenterDao(this.getBB2Account()).getOrderInfoByMonth(size, "SalesOrder", isIncludeCanceled);
        } catch (DBAccessException dbae) {
            throw new InvokeException(dbae);
        }
    }

    /**
     * 处理 月度 销售订单积压叫货动态
     *
     */
    @Override
    public InfoByMonthChartResult getSalesOrderBacklogInfoByMonth(Date fromDate, Date toDate) throws InvokeException {
        try {
            // The third argument is fixed to true, so callers cannot change it. The purchase-order
            // backlog method below calls its DAO method with only the two dates.
            return new InfoCenterDao(this.getBB2Account()).getSalesOrderBacklogInfoByMonth(fromDate, toDate,true);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }

    }

      /**
     * 处理 月度 采购订单积压叫货动态
     *
     */
    @Override
    public InfoByMonthChartResult getPurchaseOrderBacklogInfoByMonth(Date fromDate, Date toDate) throws InvokeException {
        try {
            return new InfoCenterDao(this.getBB2Account()).getPurchaseOrderBacklogInfoByMonth(fromDate, toDate);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }

    }

    /**
     * 处理 财年 销售订单叫货动态
     *
     */
    @Override
    public InfoByMonthChartResult getSalesInfoByFiscalYear(String fiscalYear) throws InvokeException {
        try {
            // Uses the same fiscal-year DAO method as the invoice variant below, with the
            // "SalesOrder" key and the fiscalYear the caller supplies.
            return new InfoCenterDao(this.getBB2Account()).getOrderInfoByFiscalYear(fiscalYear,"SalesOrder");
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }

    }

    /**
     * 处理 供应链运营彩虹条 销售订单叫货动态 所需处理的LIST
     *
     */
    @Override
    public InfoByMonthChartResult getSalesInfoDashBoardByFiscalYear() throws InvokeException {
        try {
            // Calls the one-argument overload, which takes no fiscal year, so the year is not
            // chosen by the caller.
            return new InfoCenterDao(this.getBB2Account()).getOrderInfoByFiscalYear("SalesOrder");
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }

    }

    /**
     * 处理 财年 销售发票叫货动态
     *
     */
    @Override
    public InfoByMonthChartResult getInvoicesInfoByFiscalYear(String fiscalYear) throws InvokeException {
        try {
            // The DAO gets the "AccountsReceivable" key here, and the monthly and daily invoice
            // methods pass the same key.
            return new InfoCenterDao(this.getBB2Account()).getOrderInfoByFiscalYear(fiscalYear,"AccountsReceivable");
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }

    }



     @Override
     public InfoByMonthChartResult getInvoicesInfoByMonth(int size) throws InvokeException {
         try {
            // Uses the two-argument overload, so no canceled-order flag is passed, unlike
            // getSalesInfoByMonth.
            return new InfoCenterDao(this.getBB2Account()).getOrderInfoByMonth(size,"AccountsReceivable");
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }        
        
    }


    /**
     * (non-Javadoc)
     * @see bb.common.box.ManagementBox#getEngineeringInfoCenterResult()
     */
    @Override
    public EngineeringInfoCenterResult getEngineeringInfoCenterResult() throws InvokeException {
        try {
            // The engineering, quality, account, warehousing, purchasing and work-order info
            // centers each call their own DAO method, with no key string.
            return new InfoCenterDao(this.getBB2Account()).getEngineeringInfoCenterResult();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * (non-Javadoc)
     * @see bb.common.box.ManagementBox#getQualityInfoCenterResult()
     */
    @Override
    public QualityInfoCenterResult getQualityInfoCenterResult() throws InvokeException {
        try {
            return new InfoCenterDao(this.getBB2Account()).getQualityInfoCenterResult();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * (non-Javadoc)
     * @see bb.common.box.ManagementBox#getAccountInfoCenterResult()
     */
    @Override
    public AccountInfoCenterResult getAccountInfoCenterResult() throws InvokeException {
        try {
            return new InfoCenterDao(this.getBB2Account()).getAccountInfoCenterResult();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

     /**
     * @see bb.common.box.ManagementBox#getAccountInfoDashBoardResult()
     */
    @Override
    public AccountInfoCenterResult getAccountInfoDashBoardResult() throws InvokeException {
        try {
            // Calls the same DAO method as getAccountInfoCenterResult, so both methods build their
            // result the same way.
            return new InfoCenterDao(this.getBB2Account()).getAccountInfoCenterResult();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }


    /**
     * (non-Javadoc)
     * @see bb.common.box.ManagementBox#getWareHousingInfoCenterResult()
     */
    @Override
    public WareHousingInfoCenterResult getWareHousingInfoCenterResult() throws InvokeException {
        try {
            return new InfoCenterDao(this.getBB2Account()).getWareHousingInfoCenterResult();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * (non-Javadoc)
     * @see bb.common.box.ManagementBox#getPurchasingInfoCenterResult()
     */
    @Override
    public PurchasingInfoCenterResult getPurchasingInfoCenterResult() throws InvokeException {
        try {
            return new InfoCenterDao(this.getBB2Account()).getPurchasingInfoCenterResult();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * 处理 财年 采购订单叫货动态
     *
     */
    @Override
    public InfoByMonthChartResult getPurchaseInfoByFiscalYear() throws InvokeException {
        try {
            // The fiscal-year purchase figures take no year argument, as do the receiver and
            // work-order variants below.
            return new InfoCenterDao(this.getBB2Account()).getOrderInfoByFiscalYear("PurchaseOrder");
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }

    }


    @Override
    public InfoByMonthChartResult getPurchaseInfoByMonth(int size) throws InvokeException {
        try {
            // size goes straight to the DAO. No range check is made here, so zero or negative
            // values reach the DAO as given.
            return new InfoCenterDao(this.getBB2Account()).getOrderInfoByMonth(size,"PurchaseOrder");
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

       /**
     * 处理 财年 采购单货量变动情况
     *
     */
    @Override
    public InfoByMonthChartResult getReceiversInfoByFiscalYear() throws InvokeException {
        try {
            // Uses the "Receiver" key, which getReceiversInfoByMonth also passes along with a
            // month count.
            return new InfoCenterDao(this.getBB2Account()).getOrderInfoByFiscalYear("Receiver");
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }

    }


    @Override
    public InfoByMonthChartResult getReceiversInfoByMonth(int size) throws InvokeException {
        try {
            return new InfoCenterDao(this.getBB2Account()).getOrderInfoByMonth(size,"Receiver");
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }


    
    /**
     * (non-Javadoc)
     * @see bb.common.box.ManagementBox#getWorkOrderInfoCenterResult()
     */
    @Override
    public WorkOrderInfoCenterResult getWorkOrderInfoCenterResult() throws InvokeException {
        try {
            return new InfoCenterDao(this.getBB2Account()).getWorkOrderInfoCenterResult();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }


    @Override
    public InfoByMonthChartResult getWOInfoByMonth(int size) throws InvokeException {

           try {
            // Calls the same monthly DAO method as the sales, invoice, purchase and receiver
            // methods, with the "WorkOrder" key.
            return new InfoCenterDao(this.getBB2Account()).getOrderInfoByMonth(size,"WorkOrder");
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }

    }

    @Override
    public InfoByMonthChartResult getWOInfoByFiscalYear() throws InvokeException {

          try {
            return new InfoCenterDao(this.getBB2Account()).getOrderInfoByFiscalYear("WorkOrder");
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }

    }


    /**
     * (non-Javadoc)
     * @see bb.common.box.ManagementBox#getSalesOrderOnTimeResult()
     */
    @Override
    public SalesOrderOnTimeResult getSalesOrderOnTimeResult() throws InvokeException {
        try {
            // Sales on-time figures come from SalesOrderDao rather than InfoCenterDao. The
            // agent-based variant below goes through a business executer instead.
            return new SalesOrderDao(this.getBB2Account()).getSalesOrderOnTimeResult();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public SalesOnTimeResult getSalesOnTimeResult(OnTimeAgent agent) throws InvokeException {
        try {
            // The result of execute is cast to SalesOnTimeResult. If it were another type, a
            // ClassCastException would escape unwrapped, while BizException is wrapped in
            // InvokeException.
            return (SalesOnTimeResult) new GetSalesOrderOnTimeExecuter(agent, this.getBB2Account()).execute();
        } catch (BizException be) {
            throw new InvokeException(be);
        }
    }

    /**
     * (non-Javadoc)
     * @see bb.common.box.ManagementBox#getPurchaseOrderOnTimeResult()
     */
    @Override
    public PurchaseOrderOnTimeResult getPurchaseOrderOnTimeResult() throws InvokeException {
        try {
            return new PurchaseOrderDao(this.getBB2Account()).getPurchaseOrderOnTimeResult();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public PurchaseOnTimeResult getPurchaseOnTimeResult(OnTimeAgent agent) throws InvokeException {
        try {
            // Works the same way as getSalesOnTimeResult: the agent and account go to the purchase
            // executer, and the result is cast to PurchaseOnTimeResult.
            return (PurchaseOnTimeResult)new GetPurchaseOrderOnTimeExecuter( agent,  this.getBB2Account()).execute();
        } catch (BizException be) {
            throw new InvokeException(be);
        }
    }

    @Override
    public Collection<SalesOrder12MonthMarginResult> findSalesOrder12MonthMarginResults (int firstIndex,
                                                                                       int maxLength) throws InvokeException {
         try {
            // firstIndex and maxLength pass unchanged to WareHouseShippingDao, with no bounds
            // check here.
            return new WareHouseShippingDao(this.getBB2Account()).
                   findSalesOrder12MonthMarginResults(firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }


    }
    @Override
    public int getSalesOrder12MonthMarginResultsCount() throws InvokeException {
         try {
            // The count and the page come from separate DAO instances and separate calls, so
            // nothing here keeps them consistent if the data changes between the two calls.
            return new WareHouseShippingDao(this.getBB2Account()).getSalesOrder12MonthMarginResultsCount();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }

    }

     /**
     * 获取WorkOrderItem的每月的超领备件
     * @param durationMonth
     */
    @Override
    public  WOIssuedByMonthChartResult getOverIssueItemByMonth(int durationMonth) throws InvokeException  {
           try {
            // This is the class's only use of WorkOrderDao, and durationMonth is forwarded without
            // a check.
            return new WorkOrderDao(this.getBB2Account()).getOverIssueItemByMonth(durationMonth);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }



    }


    @Override
    public OutputValueByMonthResult getFiscalYearOutputValue() throws InvokeException {

        try {
            // Both the output value and the purchase-order fiscal info center below come from
            // InfoCenterDao.
            return new InfoCenterDao(this.getBB2Account()).getFiscalYearOutputValue();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }

    }

    @Override
    public InfoByFiscalChartResult getPOFiscalYearInfoCenter() throws InvokeException {

        try {
            // getFiscalYearInfoCenter also takes a key string, and this class passes it only
            // "PurchaseOrder".
            return new InfoCenterDao(this.getBB2Account()).getFiscalYearInfoCenter("PurchaseOrder");

        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }

    }

        @Override
        public InventoryAmountByMonth getInventoryAmountByDate(Date startDate, Date endDate) throws InvokeException {

        try {
            // startDate and endDate are forwarded as given. Nothing here checks for null or that
            // the start comes before the end.
            return new InfoCenterDao(this.getBB2Account()).getInventoryAmountByDate(startDate, endDate);

        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }

    }


     @Override
     public InfoByMonthChartResult getSalesInfoByDays(int size, Date toDate, boolean isIncludeCanceled)
            throws InvokeException {
        try {
            // Passes "DAY" with size and toDate to the five-argument overload of the monthly
            // method. The daily invoice method below differs only in using the
            // "AccountsReceivable" key.
            return new InfoCenterDao(this.getBB2Account()).getOrderInfoByMonth(size, toDate, "DAY", "SalesOrder", isIncludeCanceled);
        } catch (DBAccessException dbae) {
            throw new InvokeException(dbae);
        }
    }

     @Override
     public InfoByMonthChartResult getInvoicesInfoByDays(int size, Date toDate, boolean isIncludeCanceled)
            throws InvokeException {
        try {
            // Forwards isIncludeCanceled, unlike getInvoicesInfoByMonth, which has no such
            // parameter.
            return new InfoCenterDao(this.getBB2Account()).
                    getOrderInfoByMonth(size, toDate, "DAY", "AccountsReceivable", isIncludeCanceled);
        } catch (DBAccessException dbae) {
            throw new InvokeException(dbae);
        }
    }


}
