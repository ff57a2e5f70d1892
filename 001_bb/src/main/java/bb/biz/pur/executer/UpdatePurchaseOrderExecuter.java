/*
 * Validates and saves an edited purchase order. The constructor stores the account and builds a
 * PurchaseOrderDao from it. It then appends checkers and filters for the header, the optional
 * accounts, the company unit, the addresses and each item. It derives the order status from the
 * stored status and the item quantities, and it clears hold on the approval path. execute reuses
 * the same dao and the prepared value object: it loads the stored order, copies the edits onto it,
 * recomputes totals with countAccount, updates it and returns the order number.
 */
package bb.biz.pur.executer;

import bb.access.dao.PurchaseOrderDao;
import bb.access.po.PVFactory;
import bb.access.po.PurchaseOrder;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.pur.checker.IsPurchaseOrderExistChecker;
import bb.biz.pur.checker.LegalPurchaseOrderItemNumberChecker;
import bb.biz.pur.checker.PurchaseOrderItemStatusChecker;
import bb.biz.pur.checker.PurchaseOrderStatusChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.DBAccessException;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.common2.BB2Account;

import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Saves the changes of a purchase order: the header and item checks and filters run in the
 * constructor, the order status is derived from its items, and execute stores it and returns the
 * purchase order number.
 */
public class UpdatePurchaseOrderExecuter extends Executer {

    private static Logger logger = Logger.getLogger(UpdatePurchaseOrderExecuter.class);

    /**
     * The value object as prepared by the constructor, with its last change user, status and hold
     * set, which execute writes.
     */
    private PurchaseOrderVO purchaseOrder = null;
    /**
     * Built once from the account; the constructor uses it to read the status and execute uses it
     * to load and save.
     */
    private PurchaseOrderDao dao = null;

    public UpdatePurchaseOrderExecuter(PurchaseOrderVO purVO, BB2Account account) throws BizException {
        this(purVO, false, account);
    }

    /**
     * isApproval is true when an approved (or rejected) order change request is written back; the
     * order is then released from hold.
     */
    public UpdatePurchaseOrderExecuter(PurchaseOrderVO purVO, boolean isApproval, BB2Account account) throws BizException {
        // Must run first, because the dao built next and the getUserName call further down both go
        // through the account set here.
        this.setAccount(account);
        dao = new PurchaseOrderDao(getAccount());
        // The vendor id is upper-cased and must exist, must not be deleted and must be a vendor;
        // each entry takes the value read from purVO at this point.
        this.append(new NotNullChecker("PURCHASE_ORDER", purVO))
            .append(new IsPurchaseOrderExistChecker("PURCHASE_ORDER", purVO.getPurchaseOrderNumber()))
            .append(new ToUpcaseTextFilter(purVO, "VENDOR_ID", "setVendorId", purVO.getVendorId()))
            .append(new AddressIdExistChecker("VENDOR_ID", purVO.getVendorId()))
            .append(new AddressIdDeletedChecker("VENDOR_ID", purVO.getVendorId()))
            .append(new AddressIdIsVendorChecker("VENDOR_ID", purVO.getVendorId()));

        // The debit account is optional, and an empty one skips both its upper-casing and its
        // existence check.
        if (BB2Util.isNotEmptyString(purVO.getDebitAccount())) {
            this.append(new ToUpcaseTextFilter(purVO, "ACCOUNT_NUMBER", "setDebitAccount", purVO.getDebitAccount()))
                .append(new AccountNumberExistChecker("ACCOUNT_NUMBER", purVO.getDebitAccount()));
        }
        // A company unit id of "0" stands for all units and skips the unit checks.
        if (BB2Util.isNotEmptyString(purVO.getCompanyUnitId()) && !purVO.getCompanyUnitId().equalsIgnoreCase("0")) {
            this.append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", purVO.getCompanyUnitId()));
            // The unit-account pair is checked only when both a real unit and a debit account are
            // given; for example, unit "0" with an account set runs only the account checks above.
            if (BB2Util.isNotEmptyString(purVO.getDebitAccount())) {
                this.append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT",
                        new CompanyUnitAccountPK(purVO.getCompanyUnitId(), purVO.getDebitAccount())));
            }
        }
        // Ship-to and bill-to ids are optional and, unlike the vendor id, are only checked to
        // exist.
        if (BB2Util.isNotEmptyString(purVO.getShipToId())) {
            this.append(new AddressIdExistChecker("SHIP_TO_ID", purVO.getShipToId()));
        }
        if (BB2Util.isNotEmptyString(purVO.getBillToId())) {
            this.append(new AddressIdExistChecker("BILL_TO_ID", purVO.getBillToId()));
        }

        // The last change user is filled through UserNameToTrueNameFilter from the account's user
        // name, not from a value in purVO.
        this.append(new UserNameToTrueNameFilter(purVO, "USER_NAME", "setLastChangeUser", this.getUserName()))
            .append(new PurchaseOrderStatusChecker("PURCHASE_ORDER_STATUS", purVO));

        // A null item list appends no item entries, and CommonUtil.checkStatus below still
        // receives that null list.
        if (purVO.getPurchaseOrderItem() != null) {
            for (Iterator it = purVO.getPurchaseOrderItem().iterator(); it.hasNext();) {
                PurchaseOrderItemVO item = (PurchaseOrderItemVO) it.next();
                // Each item adds six entries, and the setter path getPk.setPurchaseOrderNumber
                // names the number held in the item's key.
                this.append(new ToUpcaseTextFilter(item, "PURCHASE_ORDER_NUMBER", "getPk.setPurchaseOrderNumber", item.getPk().getPurchaseOrderNumber()))
                    .append(new LegalPurchaseOrderItemNumberChecker("PURCHASE_ORDER_ITEM_NUMBER", item.getPk().getPurchaseOrderItemNumber()))
                    .append(new ToUpcaseTextFilter(item, "PART_NUMBER", "setPartNumber", item.getPartNumber()))
                    .append(new ToUpcaseTextFilter(item, "PART_TYPE", "setPartType", item.getPartType()))
                    .append(new ToUpcaseTextFilter(item, "PART_FROM", "setPartFrom", item.getPartFrom()))
                    .append(new PurchaseOrderItemStatusChecker("PURCHASE_ORDER_ITEM_STATUS", item));
            }
        }

        // The order status follows its items: all closed gives CLOSED, any open item OPEN.
        try {
            // The stored status is read by order number and passed along with the item list and
            // the property names QuantityOrdered and QuantityReceived.
            String poStatus = dao.getPurchaseOrderStatus(purVO.getPurchaseOrderNumber());
            CommonUtil.checkStatus(purVO, poStatus, purVO.getPurchaseOrderItem(), "QuantityOrdered", null, "QuantityReceived", false);
        } catch (BizException e) {
            throw e;
        } catch (Exception e) {
            throw new BizException(e, "PURCHASE_ORDER", BIZReason.FIND_DB_ERROR);
        }

        // Only the approval path clears hold, and a plain update leaves purVO's hold value as it
        // came in.
        if (isApproval) {
            purVO.setHold(false);
        }
        purchaseOrder = purVO;
    }

    @Override
    public Object execute() throws BizException {
        // With no prepared order there is nothing to save, and null is returned instead of an
        // order number.
        if (purchaseOrder == null) {
            return null;
        }
        try {
            // the stored order takes the edited one, so the items taken off it are deleted, and is
            // saved with the totals of their quantities and costs
            PurchaseOrder po = dao.getPurchaseOrderPoByPoNumber(purchaseOrder.getPurchaseOrderNumber());
            // The edits are copied onto the loaded persistent order, so the update starts from the
            // stored record plus the changes.
            PVFactory.getInstance().copyVOToPO(purchaseOrder, po);
            dao.updatePurchaseOrder(dao.countAccount(po));
            logger.info("## purchase order updated: " + purchaseOrder.getPurchaseOrderNumber());
            return purchaseOrder.getPurchaseOrderNumber();
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PURCHASE_ORDER", BIZReason.SAVE_TO_DB_ERROR);
        }
    }
}
