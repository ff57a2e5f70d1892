/*
 * Validates an edited AP prepayment against its purchase order and then saves both. The
 * constructor registers checkers and filters through append, reads the stored prepayment status
 * and currency and the purchase order, refreshes the exchange rate when the currency changed,
 * derives each item's status and due amount and the header totals, and copies those totals onto
 * the purchase order. execute then writes the prepayment and the purchase order, in that order,
 * using the newVo and purchasePo state the constructor left behind.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPPrepayDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.po.ApPrepay;
import bb.access.po.PVFactory;
import bb.access.po.PurchaseOrder;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.pur.checker.IsPurchaseOrderExistChecker;
import bb.biz.sec.checker.BizboxUserUpdateClosedOrderChecker;
import bb.common.ApPrepayItemVO;
import bb.common.ApPrepayVO;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.BizboxUserVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class UpdateApPrepayExecuter extends Executer {
    private static Logger logger = Logger.getLogger(UpdateApPrepayExecuter.class);

    /**
     * Set only as the constructor's last step; it stays null when no stored status was found, and
     * execute then does nothing.
     */
    private ApPrepayVO newVo = null;
    private AccountAPPrepayDao dao = null;
    /**
     * Status stored before this edit; null means the prepayment number was not found.
     */
    private String oldStatus = null;
    private PurchaseOrderDao poDao = null;
    /**
     * Purchase order read in the constructor; it receives the recomputed prepayment totals and is
     * saved by execute.
     */
    private PurchaseOrder purchasePo = null;

    public UpdateApPrepayExecuter(ApPrepayVO vo,BizboxUserVO user,BB2Account account) throws BizException {
        setAccount(account);
        dao = new AccountAPPrepayDao(getAccount());
        poDao = new PurchaseOrderDao(getAccount());

        append(new NotNullChecker("AP_PREPAY",vo))
        .append(new NotNullChecker("CURRENCY",vo.getCurrency()))
        .append(new IsPurchaseOrderExistChecker("PURCHASE_ORDER",vo.getPurchaseOrderNumber()))
        .append(new NotNullChecker("GRAND_TOTAL",vo.getPoTotal()))
        ;
        // An empty company unit id or "0" is treated as none, so no existence check is added for
        // it.
        if (BB2Util.isNotEmptyString(vo.getCompanyUnitId()) && !vo.getCompanyUnitId().equalsIgnoreCase("0"))
            append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID",vo.getCompanyUnitId()));
        
        try {
            oldStatus = dao.getApPrepayStatus(vo.getApPrepayNumber());         
            purchasePo = poDao.getPurchaseOrderPoByPoNumber(vo.getPurchaseOrderNumber());
            // For an unknown prepayment, returning here leaves newVo null and skips the item,
            // total and user steps below.
            if (oldStatus==null) return;           
            // Only users whose update flag is 0 get a checker tied to the old status.
            if (0 == user.getCanUpdateAPP())
                append(new BizboxUserUpdateClosedOrderChecker("USER_PERMISSION",oldStatus));
            append(new ToUpcaseTextFilter(vo,"REQUESTER","setRequester",vo.getRequester()))
            .append(new NotNullChecker("AP_PREPAY_DATE",vo.getAppDate()));
            
            String oldCurrency = dao.getApPrepayCurrency(vo.getApPrepayNumber().toUpperCase());
            
            // The rate for the prepayment date is fetched only when the currency differs from the
            // stored one, ignoring case; otherwise the sent exchange value is kept.
            if (!oldCurrency.equalsIgnoreCase(vo.getCurrency())) {
                BigDecimal exchange =  CommonUtil.getCurrencyExchangeRate(vo.getAppDate(), vo.getCurrency(),getAccount());
                vo.setExchange(exchange);
            }
            
            boolean isAllItemClosed = true;
            boolean hasOpenItem = false;
            BigDecimal apPrepay = BigDecimal.ZERO;
            BigDecimal apPrepayDue = BigDecimal.ZERO;
            BigDecimal apPrepayGl = BigDecimal.ZERO;
            
            Collection appItems = vo.getApPrepayItem();
            // With no items, neither flag below ends up true, so the header status is left as it
            // was sent.
            if (appItems.isEmpty()) isAllItemClosed = false;
            for (Iterator it = appItems.iterator(); it.hasNext();) {
                ApPrepayItemVO item = (ApPrepayItemVO) it.next();
                append(new NotNullChecker("AP_PREPAY_ITEM",item))
                .append(new NotNullChecker("AP_PREPAY_ITEM_PK",item.getPk()))
                .append(new NotNullChecker("AP_PREPAY_ITEM_PREPAY",item.getAppiPrepay()));
                // Each item must belong to this prepayment, compared without case, or the whole
                // update is rejected.
                if (!item.getPk().getApPrepayNumber().equalsIgnoreCase(vo.getApPrepayNumber()))
                    throw new BizException("AP_PREPAY_ITEM",BIZReason.NOT_RIGHT_AP_PREPAY_ITEM);
                if (item.getDateRequired() == null) item.setDateRequired(new Date());
                                                
                // An item stays OPEN while its prepay exceeds its GL amount: prepay 100 with GL 40
                // leaves 60, so OPEN; prepay 100 with GL 100 leaves 0, so CLOSED.
                if (item.getAppiPrepay().subtract(item.getAppiPrepayGl()).compareTo(BigDecimal.ZERO)>0) 
                    item.setStatus("OPEN");
                else
                    item.setStatus("CLOSED");
                if (!item.getStatus().trim().equalsIgnoreCase("CLOSED")) {
                    isAllItemClosed = false;
                    if (item.getStatus().trim().equals("OPEN")) hasOpenItem = true;
                }                             
            }
            
            // The header is CLOSED only when every item is closed, and OPEN when at least one item
            // is open.
            if (isAllItemClosed) {
                vo.setStatus("CLOSED");
            } else if (hasOpenItem) {
                vo.setStatus("OPEN");
            }
            
            for (Iterator numberIt = vo.getApPrepayItem().iterator();numberIt.hasNext();) {
                ApPrepayItemVO item = (ApPrepayItemVO) numberIt.next();
                // Due is zero for closed items, otherwise prepay minus GL; items (100, GL 40) and
                // (50, GL 50) give dues 60 and 0, and totals of prepay 150, due 60 and GL 90.
                if (item.getStatus().equalsIgnoreCase("CLOSED"))
                    item.setAppiPrepayDue(BigDecimal.ZERO);
                else
                    item.setAppiPrepayDue(item.getAppiPrepay().subtract(item.getAppiPrepayGl()));  
                apPrepay = apPrepay.add(item.getAppiPrepay());
                apPrepayDue =  apPrepayDue.add(item.getAppiPrepayDue());
                apPrepayGl = apPrepayGl.add(item.getAppiPrepayGl());
            }
            // The summed prepay may equal the purchase order grand total but not exceed it.
            if (apPrepay.compareTo(purchasePo.getGrantTotal()) >0)
                throw new BizException("AP_PREPAY",BIZReason.AP_PREPAY_BIGGER_THAN_PO_TOTAL);
            
            vo.setApPrepay(apPrepay);
            vo.setApPrepayDue(apPrepayDue);
            vo.setApPrepayGl(apPrepayGl);
            
            purchasePo.setApPrepay(apPrepay);        
            purchasePo.setApPrepayDue(apPrepayDue);
            purchasePo.setApPrepayGl(apPrepayGl);
        }catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_PAYABLE_PREPAY",BIZReason.GET_AP_PREPAY_ERROR);
        }
        append(new NotEmptyStringChecker("USER_NAME",getUserName()))
        .append(new UserNameToTrueNameFilter(vo,"USER_NAME","setLastChangeUser",getUserName()));
        
        vo.setLastChangeDate(new Date());
        
        newVo = vo; 
    }

    @Override
    public Object execute() throws BizException {
        // Nothing was prepared in the constructor, so nothing is written and null is returned.
        if (newVo == null) return null;
        try {
            // The stored record is loaded by number, filled from the VO and written back; the
            // purchase order with its new totals is saved after it, and the prepayment number is
            // returned.
            ApPrepay po = dao.getApPrepayPoByPK(newVo.getApPrepayNumber());
            PVFactory.getInstance().copyVOToPO(newVo,po);
            dao.updateAppByPo(po);
            poDao.updatePurchaseOrder(purchasePo);
        
        } catch (DBAccessException e) {
            throw new BizException(e,"ACCOUNT_PAYABLE_PREPAY",BIZReason.SAVE_TO_DB_ERROR);
        }
        return newVo.getApPrepayNumber();
    }
}
