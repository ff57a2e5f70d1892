/*
 * Turns one sales order into a new purchase order placed with one vendor. The constructor does the
 * preparation: it queues checkers and filters on the agent's sales order number and vendor id,
 * loads the sales order and company settings, and picks the bill-to and ship-to ids. It then fills
 * the order header with vendor data, exchange rate and a number filter, and builds one item plus
 * one reference document per OPEN sales item. execute saves the order and the collected reference
 * documents, or returns null when vo or so is unset.
 */
package bb.biz.pur.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.CompanyUnitDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.RefDocDao;
import bb.access.dao.SalesOrderDao;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.addr.checker.VendorLockedChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.pur.checker.NewPurchaseOrderNumberFilter;
import bb.biz.sales.checker.SalesOrderExistChecker;
import bb.common.AccountingSettingsVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitVO;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.common.RefdocVO;
import bb.common.SO2POAgent;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Builds a not-approved purchase order from a sales order, buying its OPEN items from the given
 * vendor and linking each one back through a reference document.
 */
public class AddPurchaseOrderFromSalesOrderExecuter extends Executer {

    private PurchaseOrderDao dao = null;
    private RefDocDao refDao = null;
    private PurchaseOrderVO vo = null;
    private SalesOrderVO so = null;
    /**
     * Holds all reference documents built in the constructor, which are saved in execute after the
     * order; each one is also attached to the item it belongs to.
     */
    private HashSet<RefdocVO> refdocSet = new HashSet<RefdocVO>();

    public AddPurchaseOrderFromSalesOrderExecuter(SO2POAgent agent, BB2Account account) throws BizException {
        super(account);
        dao = new PurchaseOrderDao(getAccount());
        refDao = new RefDocDao(getAccount());
        // One timestamp serves as entry date, order date and exchange rate date, so the three
        // always agree.
        Date today = new Date(System.currentTimeMillis());

        // Each argument is read when its append is reached, so the vendor checkers after
        // ToUpcaseTextFilter still receive the id exactly as the agent held it at that point.
        append(new NotNullChecker("AGNET", agent)).
            append(new NotNullChecker("SALES_ORDER_NUMBER", agent.getSoNumber())).
            append(new SalesOrderExistChecker("SALES_ORDER", agent.getSoNumber())).
            append(new NotNullChecker("VENDOR_ID", agent.getVendorId())).
            append(new ToUpcaseTextFilter(agent, "VENDOR_ID", "setVendorId", agent.getVendorId())).
            append(new AddressIdIsVendorChecker("VENDOR_ID", agent.getVendorId())).
            append(new VendorLockedChecker("VENDOR_ID", agent.getVendorId())).
            append(new AddressIdDeletedChecker("VENDOR_ID", agent.getVendorId()));

        try {
            so = new SalesOrderDao(getAccount()).getSalesOrderById(agent.getSoNumber());
            if (so == null) {
                throw new BizException("SALES_ORDER", BIZReason.SALES_ORDER_NOT_EXIST, agent.getSoNumber());
            }
            // Only a reviewed order that is still open can be bought for.
            if (so.getStatus() != null && (so.getStatus().trim().equalsIgnoreCase("CLOSED") || so.getStatus().trim().equalsIgnoreCase("NOT REVIEWED"))) {
                // Status is trimmed and compared ignoring case, so " Closed " is refused too; a
                // null status lets the order through.
                throw new BizException("SALES_ORDER", BIZReason.CAN_NOT_COPY_WORK_ORDER_FROM_CLOSED_SALES_ORDER_OR_NOT_REVIEW_SALES_ORDER, so.getStatus());
            }
            CompanySettingsDao companyDao = new CompanySettingsDao(getAccount());
            // Accounting settings are required because they supply the PO debit account set on the
            // header.
            AccountingSettingsVO accSetVo = companyDao.getAccountingSettings();
            if (accSetVo == null) {
                throw new BizException("ACCOUNTING_SETTINGS", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
            }
            CompanyVO company = companyDao.getCompanySettings();
            CompanyUnitVO companyUnitVo = new CompanyUnitDao(getAccount()).getCompanyUnitByPk(getCompanyUnitId());
            if (companyUnitVo == null) {
                throw new BizException("COMPANY_UNIT", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
            }
            String billTo;
            String shipTo;
            // Unit id "0" takes the bill-to and ship-to ids from the company settings.
            if (companyUnitVo.getId() != null && companyUnitVo.getId().equals("0")) {
                billTo = company.getBillToId();
                shipTo = company.getShipToId();
            } else {
                billTo = companyUnitVo.getBillto();
                shipTo = companyUnitVo.getShipto();
            }
            // A null or empty bill-to or ship-to id gets no deleted-address check, but it is still
            // written to the order as is.
            if (billTo != null && !billTo.equalsIgnoreCase("")) {
                append(new AddressIdDeletedChecker("BILL_TO_ID", billTo));
            }
            if (shipTo != null && !shipTo.equalsIgnoreCase("")) {
                append(new AddressIdDeletedChecker("SHIP_TO_ID", shipTo));
            }

            String legalName = getLegalName();
            vo = new PurchaseOrderVO();
            vo.setAdate(today);
            vo.setPoDate(today);
            vo.setBuyer(legalName);
            vo.setRequester(legalName);
            vo.setLastChangeUser(legalName);
            vo.setOrigin(getUserName().toUpperCase());
            vo.setChangeOrder("00");
            vo.setCompanyUnitId(getCompanyUnitId());
            vo.setDebitAccount(accSetVo.getPoDebitAccount());
            vo.setBillToId(billTo);
            vo.setShipToId(shipTo);
            // The header and every item start as NOT APPROVED.
            vo.setStatus("NOT APPROVED");
            // The returned object replaces vo, and the next line reads its currency for the
            // exchange rate.
            vo = dao.setVendorInfo(vo, agent.getVendorId());
            vo.setExchange(CommonUtil.getCurrencyExchangeRate(today, vo.getCurrency(), getAccount()));
            append(new NewPurchaseOrderNumberFilter(vo, "PURCHASE_ORDER_NUMBER", "setPurchaseOrderNumber", vo.getPurchaseOrderNumber()));

            Set<PurchaseOrderItemVO> poItems = new HashSet<PurchaseOrderItemVO>();
            Iterator it = so.getSalesOrderItems().iterator();
            while (it.hasNext()) {
                SalesOrderItemVO soItem = (SalesOrderItemVO) it.next();
                // Items with no key, no status, or a trimmed status other than OPEN (case counts)
                // are skipped; if none is OPEN, the order is still built and saved with an empty
                // item set.
                if (soItem.getPk() == null || soItem.getStatus() == null || !soItem.getStatus().trim().equals("OPEN")) {
                    continue;
                }
                SalesOrderItemPK soItemPk = soItem.getPk();
                PurchaseOrderItemVO item = new PurchaseOrderItemVO();
                // Each purchase item keeps its sales item number, so when only sales items 1 and 3
                // are open, the purchase items are 1 and 3 and the gap stays.
                PurchaseOrderItemPK pk = new PurchaseOrderItemPK(vo.getPurchaseOrderNumber(), soItemPk.getSalesOrderItemNumber());
                item.setPk(pk);
                item.setPartNumber(soItem.getPartNumber());
                item.setPartType(soItem.getPartType());
                item.setPartFrom(soItem.getPartFrom());
                item.setModelNumber(soItem.getModelNumber());
                item.setRevision(soItem.getRevision());
                item.setDwg(soItem.getDwg());
                item.setDescription(soItem.getSalesItemDescription());
                item.setQuantityOrdered(soItem.getQuantityOrdered());
                item.setUnit(soItem.getUnit());
                item.setQr(soItem.getQr());
                item.setDateRequired(soItem.getDeliveryDate());
                item.setOriginal(soItem.getOriginal());
                item.setItemComments(soItem.getSalesOrderItemComments());
                item.setItemPrivateNotes(soItem.getSalesOrderItemPrivateNotes());
                // The reference text is the order number, a dot, then the item number: order S100
                // item 3 gives S100.3.
                item.setReferenceDoc2(soItemPk.getSalesOrderNumber() + "." + soItemPk.getSalesOrderItemNumber());
                item.setStatus("NOT APPROVED");
                // MPN data is copied only when the agent asks for it and the sales item's
                // manufacturer value is non-null and not empty.
                if (agent.isCopyMpn() && soItem.getSalesOrderItemManufacturer() != null && !soItem.getSalesOrderItemManufacturer().isEmpty()) {
                    item.setMfg(soItem.getMfg());
                    item.setMpn(soItem.getMpn());
                }
                // ForderNumber and FitemNumber take the purchase order and item, and TorderNumber
                // and TitemNumber the sales order and item, with the full ordered quantity and
                // change count 1.
                RefdocVO refDoc = new RefdocVO();
                refDoc.setLastChangeTime(new Integer(1));
                refDoc.setLastChangeDate(new Date());
                refDoc.setLastChangeUser(vo.getLastChangeUser());
                refDoc.setForderNumber(pk.getPurchaseOrderNumber());
                refDoc.setFitemNumber(pk.getPurchaseOrderItemNumber());
                refDoc.setTorderNumber(soItemPk.getSalesOrderNumber());
                refDoc.setTitemNumber(soItemPk.getSalesOrderItemNumber());
                refDoc.setQty(soItem.getQuantityOrdered());
                // The same object goes into refdocSet for saving in execute and, in a one-element
                // set, onto the item.
                refdocSet.add(refDoc);
                HashSet<RefdocVO> itemRefdocs = new HashSet<RefdocVO>();
                itemRefdocs.add(refDoc);
                item.setRefDocTwoes(itemRefdocs);
                poItems.add(item);
            }
            vo.setPurchaseOrderItem(poItems);
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }
    }

    public Object execute() throws BizException {
        // Nothing is saved unless the constructor built both the order and the sales order.
        if (this.vo == null || this.so == null) {
            return null;
        }
        try {
            // The order is added before its reference documents, which carry its number.
            PurchaseOrderVO result = dao.addPurchaseOrder(this.vo);
            for (RefdocVO refDoc : refdocSet) {
                refDao.addRefdoc(refDoc);
            }
            return result;
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }
    }
}
