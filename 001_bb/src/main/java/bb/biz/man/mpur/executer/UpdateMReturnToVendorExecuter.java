/*
 * Validates and normalises an incoming return-to-vendor, then replaces its stored copy. The
 * constructor rejects approved returns and appends checkers and filters for the header and every
 * item through the inherited append chain. It enriches items and header through RtvDao, may mark
 * the header CLOSED, stamps the change user and date, and keeps the result in rtv. execute, called
 * afterwards, refuses returns whose stored status is CLOSED; otherwise it deletes the stored
 * items, writes the header and returns the reloaded return.
 */
package bb.biz.man.mpur.executer;

import bb.access.dao.RtvDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.DefaultLanguageFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotEmptyStringFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ReferenceDocChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.LegalPartRevisionChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.man.mpur.checker.IsMReturnToVendorExistChecker;
import bb.biz.man.mpur.checker.LegalMReturnToVendorItemNumberChecker;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.sales.checker.IncotermExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.ReturnToVendorItemVO;
import bb.common.ReturnToVendorVO;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Description： ReturnToVendor Update
 */

public class UpdateMReturnToVendorExecuter extends Executer {

    /**
     * Used by the constructor for the subtotal and by execute for the branch taken.
     */
    private static Logger logger = Logger.getLogger(UpdateMReturnToVendorExecuter.class);

    /**
     * Prepared return passed to execute; it stays null if the constructor throws before its last
     * line.
     */
    private ReturnToVendorVO rtv = null;

    /**
     * Created from the caller's account and shared by enrichment and the writes in execute.
     */
    private RtvDao dao = null;

    /**
     * Item numbers seen so far; cleared before the item loop so the duplicate test covers one
     * return.
     */
    private HashSet set = new HashSet();

    /**
     * Objects returned by the DAO replace the local item and header references, so rtv ends up
     * holding what dao.countAccount returned.
     */
    public UpdateMReturnToVendorExecuter(ReturnToVendorVO vo, BB2Account account) throws BizException {
        super(account);
        dao = new RtvDao(getAccount());
        append(new NotNullChecker("RETURN_TO_VENDOR", vo))
                .append(new IsMReturnToVendorExistChecker("RETURN_TO_VENDOR", vo.getReturnToVendorNumber()));

        try {
            /* 判断退货对象的状态，如果是Approved则不允许修改。*/
            if (vo.getStatus().equalsIgnoreCase("APPROVED")) {
                // An incoming APPROVED status, in any case, ends construction immediately.
                throw new BizException("RETURN_TO_VENDOR", BIZReason.APPROVED_ACTION_IS_FORBIDDEN_WHEN_UPDATE);
            }

            // Vendor, bill-to and ship-to ids are checked for kind and existence only; the ship-to
            // id goes through getShipTo and setShipTo.
            append(new ToUpcaseTextFilter(vo, "VENDOR_ID", "setVendorId", vo.getVendorId()))
                    .append(new AddressIdIsVendorChecker("VENDOR_ID", vo.getVendorId()))

                    .append(new ToUpcaseTextFilter(vo, "BILL_TO_ID", "setBillToId", vo.getBillToId()))
                    .append(new AddressIdExistChecker("BILL_TO_ID", vo.getBillToId()))

                    .append(new ToUpcaseTextFilter(vo, "SHIP_TO_ID", "setShipTo", vo.getShipTo()))
                    .append(new AddressIdExistChecker("SHIP_TO_ID", vo.getShipTo()));

            /* 状态为Not Approved时，清空审批人和审批日期。 */
            if (vo.getStatus().equalsIgnoreCase("NOT APPROVED")) {
                // Clears the approver through a filter and the approval date directly, only for
                // NOT APPROVED.
                append(new NotEmptyStringFilter(vo, "APPROVED_BY", "setApprovedBy", vo.getApprovedBy(), ""));
                vo.setApprovedDate(null);
            }

            append(new ToUpcaseTextFilter(vo, "INCOTERM", "setIncoterm", vo.getIncoterm()))
                    .append(new DefaultLanguageFilter(vo, "LANGUAGE", "setLanguage", vo.getLanguage()))
                    .append(new NotNullChecker("RETURN_TO_VENDOR_DATE", vo.getDateEntered()));
            // A null or empty incoterm is not checked against the known incoterms.
            if (vo.getIncoterm() != null && !vo.getIncoterm().equals("")) {
                append(new ToUpcaseTextFilter(vo, "INCOTERM", "setIncoterm", vo.getIncoterm()))
                        .append(new IncotermExistChecker("INCOTERM", vo.getIncoterm()));
            }
            set.clear();
            // Any item not CLOSED clears this flag; items CLOSED, CLOSED give true and close the
            // header, while CLOSED, OPEN leave it as sent.
            boolean isAllItemClosed = true;
            /* 检查Return To Vendor Item。 */
            Collection rtvItems = vo.getRtvItems();
            // With no items the flag is cleared, so an empty return is never closed automatically.
            if (rtvItems.isEmpty()) isAllItemClosed = false;
            for (Iterator it = rtvItems.iterator(); it.hasNext(); ) {
                ReturnToVendorItemVO item = (ReturnToVendorItemVO) it.next();
                append(new NotNullChecker("RETURN_TO_VENDOR_ITEM", item))
                        .append(new NotNullChecker("RETURN_TO_VENDOR_ITEM_PK", item.getPk()))
                        .append(new LegalMReturnToVendorItemNumberChecker("RETURN_TO_VENDOR_ITEM_NUMBER",
                                item.getPk().getReturnToVendorItemNumber()));

                /* 判断Return To Vendor Item的pk是否和头的pk一致 */
                if (!item.getPk().getReturnToVendorNumber().equalsIgnoreCase(vo.getReturnToVendorNumber())) {
                    // An item whose key names another return number, compared without case, aborts
                    // construction.
                    throw new BizException("RETURN_TO_VENDOR_ITEM", BIZReason.NOT_RIGHT_RETURN_TO_VENDOR_ITEM);
                }

                // Item numbers are compared exactly here, so repeating number 10 on two items
                // throws DUPLICATE_KEY_ITEM.
                if (set.contains(item.getPk().getReturnToVendorItemNumber())) {
                    throw new BizException("RETURN_TO_VENDOR_ITEM", BIZReason.DUPLICATE_KEY_ITEM);
                } else {
                    set.add(item.getPk().getReturnToVendorItemNumber());
                }

                append(new ReferenceDocChecker("REFERENCE_DOC_ONE", item.getRefDoc1()))
                        .append(new ReferenceDocChecker("REFERENCE_DOC_TWO", item.getRefDoc2()))
                        .append(new ToUpcaseTextFilter(item, "PART_NUMBER", "setPartNumber", item.getPartNumber()))
                        .append(new LegalPartNumberChecker("PART_NUMBER", item.getPartNumber()))
                        .append(new PartTypeNullEmptyFilter(item, "PART_TYPE", "setPartType", item.getPartType()))
                        .append(new ToUpcaseTextFilter(item, "PART_TYPE", "setPartType", item.getPartType()))
                        .append(new PartTypeExistChecker("PART_TYPE", item.getPartType()));

                /* 检查Part Number is Exist or Not */
                if (!item.getPartNumber().equalsIgnoreCase("NA")) {
                    // Part numbers equal to NA in any case bypass the tool existence and
                    // inactivity checks.
                    append(new ToolExistChecker("PART", new PartPK(item.getPartNumber(), item.getPartType())))
                            .append(new ToolInactiveChecker("PART", new PartPK(item.getPartNumber(), item.getPartType())));
                }
                // Unlike the request-for-quote update, the revision is also checked for legality
                // here.
                append(new ToUpcaseTextFilter(item, "REVISION", "setRevision", item.getRevision()))
                        .append(new LegalPartRevisionChecker("REVISION", item.getRevision()))
                        .append(new ToUpcaseTextFilter(item, "MANUFACTURER_NAME", "setMfg", item.getMfg()))
                        .append(new ToUpcaseTextFilter(item, "MANUFACTURER_PART_NUMBER", "setMpn", item.getMpn()));

                // The item returned by setToolInfo is passed to countAccount, and that result
                // supplies the status tested below.
                item = dao.setToolInfo(item,
                        new PartPK(item.getPartNumber(), item.getPartType()));
                item = dao.countAccount(item);
                if (!item.getStatus().equalsIgnoreCase("CLOSED")) isAllItemClosed = false;
            }
            if (isAllItemClosed) {
                vo.setStatus("CLOSED");
            }
            vo = dao.setVendorInfo(vo, vo.getVendorId());
            vo = dao.countAccount(vo);
            // Logs the subtotal after countAccount has run on the header.
            logger.info("## ReturnToVendor subTotal: " + vo.getSubTotal());
        } catch (DBAccessException ex) {
            // DB failures during enrichment become GET_RETURN_TO_VENDOR_ERROR without the original
            // exception attached.
            throw new BizException("RETURN_TO_VENDOR", BIZReason.GET_RETURN_TO_VENDOR_ERROR);
        }
        append(new NotEmptyStringChecker("USER_NAME", getUserName()))
                .append(new UserNameToTrueNameFilter(vo, "USER_NAME", "setLastChangeUser", getUserName()));
        // The change date is taken when the executer is built, not when execute runs.
        vo.setLastChangeDate(new Date());

        rtv = vo;
    }

    @Override
    public Object execute() throws BizException {
        // No prepared return means nothing to write.
        if (rtv == null) {
            return null;
        }
        ReturnToVendorVO result = null;
        try {
            /* 判断该Return To Vendor的状态：
             * 如果该对象状态是"Closed",则不允许修改，抛出状态错误。
             * 否则先删除原有的Item，再更新该Return To Vendor。
             */
            String oldStatus = dao.getReturnToVendorStatus(rtv.getReturnToVendorNumber());
            // A null stored status skips all writes, and the method returns null.
            if (oldStatus != null) {
                // Only a stored CLOSED status, in any case, blocks the update; every other value
                // proceeds.
                if (oldStatus.equalsIgnoreCase("CLOSED")) {//  如果已关闭,则禁止再次保存。
                    logger.info("## WHEN RETURN TO VENDOR STATUS='CLOSED', FORBID TO UPDATE OBJECT");
                    throw new BizException("RETURN_TO_VENDOR", BIZReason.CLOSED_OBJECT_NOT_ALLOW_UPDATE_AGAIN);
                } else {
                    logger.info("## WHEN RETURN TO VENDOR STATUS='NOT APPROVED' or 'OPEN', UPDATE RETURN TO VENDOR");

                    // Stored items are removed before the header update, which receives the whole
                    // prepared object with its items.
                    dao.deleteReturnToVendorItems(rtv.getReturnToVendorNumber());
                    dao.updateReturnToVendor(rtv);

                    // Returns the return as reloaded from the store.
                    result = dao.getReturnToVendorByRtvNumber(rtv.getReturnToVendorNumber());
                    return result;
                }
            }
        } catch (DBAccessException ex) {
            // The DB exception is kept as the cause here.
            throw new BizException(ex, "RETURN_TO_VENDOR", BIZReason.SAVE_TO_DB_ERROR);
        }
        return null;
    }

}
