/*
 * Validates an edited AR prepayment against its sales order and then saves both. The constructor
 * registers checkers and filters, reads the stored status and currency and the sales order,
 * refreshes the exchange rate when the currency changed, sets each item's status and due amount,
 * and sums the header totals, which it also copies onto the sales order. execute persists the
 * prepayment first and the sales order second, relying on the newVo and salesPo state the
 * constructor prepared.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARPrepayDao;
import bb.access.dao.SalesOrderDao;
import bb.access.po.ArPrepay;
import bb.access.po.PVFactory;
import bb.access.po.SalesOrder;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.sales.checker.SalesOrderExistChecker;
import bb.biz.sec.checker.BizboxUserUpdateClosedOrderChecker;
import bb.common.ArPrepayItemVO;
import bb.common.ArPrepayVO;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class UpdateArPrepayExecuter extends Executer {
    private static Logger logger = Logger.getLogger(UpdateArPrepayExecuter.class);

    /**
     * Assigned only at the end of the constructor; null tells execute there is nothing to save.
     */
    private ArPrepayVO newVo = null;
    private AccountARPrepayDao dao = null;
    private String oldStatus = null;
    private SalesOrderDao soDao = null;
    /**
     * Sales order looked up by the prepayment's sales order number; it carries the new totals into
     * execute.
     */
    private SalesOrder salesPo = null;


    public UpdateArPrepayExecuter(ArPrepayVO vo,BB2Account account) throws BizException {
        setAccount(account);
        dao = new AccountARPrepayDao(getAccount());
        soDao = new SalesOrderDao(getAccount());

        append(new NotNullChecker("AR_PREPAY",vo))
        .append(new NotNullChecker("CURRENCY",vo.getCurrency()))
        .append(new SalesOrderExistChecker("SALES_ORDER",vo.getSalesOrderNumber()))
        .append(new NotNullChecker("GRAND_TOTAL",vo.getSoTotal()))
        ;
        // An empty company unit id or "0" means no unit, so its existence check is skipped.
        if (BB2Util.isNotEmptyString(vo.getCompanyUnitId()) && !vo.getCompanyUnitId().equalsIgnoreCase("0"))
            append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID",vo.getCompanyUnitId()));

        try {
            oldStatus = dao.getArPrepayStatus(vo.getArPrepayNumber());
            salesPo = soDao.getSalesOrderPoById(vo.getSalesOrderNumber());

            // An unknown prepayment ends construction early: newVo stays null and no totals or
            // user fields are set.
            if (oldStatus==null) return;           
                // Despite the indentation this append is unconditional: every existing prepayment
                // gets the closed-order permission checker.
                append(new BizboxUserUpdateClosedOrderChecker("USER_PERMISSION",oldStatus));
            append(new ToUpcaseTextFilter(vo,"REQUESTER","setRequester",vo.getRequester()))
            .append(new NotNullChecker("AR_PREPAY_DATE",vo.getArpDate()));

            String oldCurrency = dao.getArPrepayCurrency(vo.getArPrepayNumber().toUpperCase());

            // A new exchange rate is looked up for the prepayment date only when the currency
            // changed, ignoring case.
            if (!oldCurrency.equalsIgnoreCase(vo.getCurrency())) {
                BigDecimal exchange =  CommonUtil.getCurrencyExchangeRate(vo.getArpDate(), vo.getCurrency(),getAccount());
                vo.setExchange(exchange);
            }

            boolean isAllItemClosed = true;
            boolean hasOpenItem = false;
            BigDecimal arPrepay = BigDecimal.ZERO;
            BigDecimal arPrepayDue = BigDecimal.ZERO;
            BigDecimal arPrepayGl = BigDecimal.ZERO;

            Collection arpItems = vo.getArPrepayItem();
            // An empty item list keeps both flags false, so the header status below is not
            // changed.
            if (arpItems.isEmpty()) isAllItemClosed = false;
            for (Iterator it = arpItems.iterator(); it.hasNext();) {
                ArPrepayItemVO item = (ArPrepayItemVO) it.next();
                append(new NotNullChecker("AR_PREPAY_ITEM",item))
                .append(new NotNullChecker("AR_PREPAY_ITEM_PK",item.getPk()))
                .append(new NotNullChecker("AR_PREPAY_ITEM_PREPAY",item.getArpiPrepay()));
                // Items from another prepayment number cause the whole update to fail.
                if (!item.getPk().getArPrepayNumber().equalsIgnoreCase(vo.getArPrepayNumber()))
                    throw new BizException("AR_PREPAY_ITEM",BIZReason.NOT_RIGHT_AR_PREPAY_ITEM);
                if (item.getDateRequired() == null) item.setDateRequired(new Date());


                // Prepay 80 with GL 30 leaves 50 above zero, so OPEN; prepay 80 with GL 80 or more
                // gives CLOSED.
                if (item.getArpiPrepay().subtract(item.getArpiPrepayGl()).compareTo(BigDecimal.ZERO)>0) 
                    item.setStatus("OPEN");
                else
                    item.setStatus("CLOSED");

                if (!item.getStatus().trim().equalsIgnoreCase("CLOSED")) {
                    isAllItemClosed = false;
                    if (item.getStatus().trim().equals("OPEN")) hasOpenItem = true;
                }                             
            }

            // CLOSED needs every item closed; a single open item makes the header OPEN.
            if (isAllItemClosed) {
                vo.setStatus("CLOSED");
            } else if (hasOpenItem) {
                vo.setStatus("OPEN");
            }

            for (Iterator numberIt = vo.getArPrepayItem().iterator();numberIt.hasNext();) {
                ArPrepayItemVO item = (ArPrepayItemVO) numberIt.next();
                // Closed items owe nothing; open ones owe prepay minus GL: items (80, GL 30) and
                // (20, GL 20) give dues 50 and 0 and totals of prepay 100, due 50, GL 50.
                if (item.getStatus().equalsIgnoreCase("CLOSED"))
                    item.setArpiPrepayDue(BigDecimal.ZERO);
                else
                    item.setArpiPrepayDue(item.getArpiPrepay().subtract(item.getArpiPrepayGl()));        
                arPrepay = arPrepay.add(item.getArpiPrepay());
                arPrepayDue =  arPrepayDue.add(item.getArpiPrepayDue());
                arPrepayGl = arPrepayGl.add(item.getArpiPrepayGl());
            }
            // The total prepay may reach but not pass the sales order grand total.
            if (arPrepay.compareTo(salesPo.getGrantTotal()) >0)
                throw new BizException("AR_PREPAY",BIZReason.AR_PREPAY_BIGGER_THAN_SO_TOTAL);

            vo.setArPrepay(arPrepay);
            vo.setArPrepayDue(arPrepayDue);
            vo.setArPrepayGl(arPrepayGl);

            salesPo.setArPrepay(arPrepay);
            salesPo.setArPrepayDue(arPrepayDue);
            salesPo.setArPrepayGl(arPrepayGl);

        }catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_RECEIVABLE_PREPAY",BIZReason.GET_AR_PREPAY_ERROR);
        }
        append(new NotEmptyStringChecker("USER_NAME",getUserName()))
        .append(new UserNameToTrueNameFilter(vo,"USER_NAME","setLastChangeUser",getUserName()));

        vo.setLastChangeDate(new Date());

        newVo = vo; 
    }

    @Override
    public Object execute() throws BizException {
        // No prepared VO means the constructor returned early; nothing is written.
        if (newVo == null) return null;
        try {
            // The stored record is fetched by number, overwritten from the VO and updated before
            // the sales order is saved; the number is returned as the result.
            ArPrepay po = dao.getArPrepayPoByPK(newVo.getArPrepayNumber());
            PVFactory.getInstance().copyVOToPO(newVo,po);
            dao.updateArpByPo(po);
            soDao.updateSalesOrder(salesPo);

        } catch (DBAccessException e) {
            throw new BizException(e,"ACCOUNT_RECEIVABLE_PREPAY",BIZReason.SAVE_TO_DB_ERROR);
        }
        return newVo.getArPrepayNumber();     
    }

}
