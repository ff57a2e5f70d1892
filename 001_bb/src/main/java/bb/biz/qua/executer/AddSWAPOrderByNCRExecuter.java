/*
 * Turns a non-conformance report into a swap order with a single line for the vendor, then closes
 * the report. The constructor queues checks on the vendor, the part or tool, the user and the PO
 * number, and refuses a closed report at once. It also resolves the PO item the report names and
 * requires that item to carry the same part. It then builds the order header and queues filters
 * that rewrite its vendor id, user fields and swap order number. execute fills in the one item
 * with QA quantity and average cost, saves the order, and writes the new swap order number and a
 * CLOSED status back to the report.
 */
package bb.biz.qua.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.NonConformanceDao;
import bb.access.dao.PartDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.SwapOrderDao;
import bb.access.dao.ToolDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.CustomerVendorAddress;
import bb.access.po.NonConformanceReport;
import bb.access.po.Part;
import bb.access.po.PartInventory;
import bb.access.po.SwapOrder;
import bb.access.po.SwapOrderItem;
import bb.access.po.Tool;
import bb.access.po.ToolInventory;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.pur.checker.NewSwapOrderNumberFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.NonConformanceReportVO;
import bb.common.PartPK;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.SwapOrderItemPK;
import bb.common.SwapOrderVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class AddSWAPOrderByNCRExecuter extends Executer {

    /**
     * PO item resolved from the report's "order.item" number; it is read only to compare its part
     * against the report's part.
     */
    private PurchaseOrderItemVO purchaseOrderItem = null;

    /**
     * The validated report; execute and getSwapItem read its part, vendor and number fields.
     */
    private NonConformanceReportVO ncrVo = null;

    /**
     * Order header built by the constructor and handed to its filters; execute attaches the item
     * and saves it.
     */
    private SwapOrder            swo                = null;

    /**
     * @param vo
     *            the NCR the swap order is created for
     * @param account
     *            user account
     * @throws BizException
     */
    public AddSWAPOrderByNCRExecuter(NonConformanceReportVO vo,
            BB2Account account) throws BizException {
        try {
            setAccount(account);
            append(new NotNullChecker("NCR", vo))
                    .append(new AddressIdExistChecker("VendorId", vo
                            .getVendorId()))
                    .append(
                            new AddressIdIsVendorChecker("VendorId", vo
                                    .getVendorId()));
            // Only an "INVENTORY" source, in any case, is checked against parts; every other value
            // is checked as a tool.
            if ("INVENTORY".equalsIgnoreCase(vo.getPartFrom())) { // parts
                append(new PartExistChecker("Part", new PartPK(vo
                        .getPartNumber(), vo.getPartType())));
            } else { // tool
                append(new ToolExistChecker("Tool", new PartPK(vo
                        .getPartNumber(), vo.getPartType())));
            }
            append(new NotEmptyStringChecker("USER_NAME", getUserName()))
                    .append(new NotEmptyStringChecker("PO #", vo
                            .getPurchaseOrderNumber()));
            // A closed report is refused here, before any database lookup, instead of through the
            // queued checkers.
            if ("CLOSED".equalsIgnoreCase(vo.getStatus())) {
                throw new BizException("RETURN_TO_VENDOR", BIZReason.AR_IS_CLOSED,
                        vo.getNcrNumber());
            }

            String popi = vo.getPurchaseOrderNumber();
            // The PO number must be "order.item": "12345.001" gives order "12345" and item "001",
            // while "12345" or "1.2.3" splits into one or three pieces and is reported as a
            // missing PO item.
            String[] strs = popi.split("\\.");
            if (strs.length != 2) {
                throw new BizException("SWAP_ORDER",
                        BIZReason.PURCHASE_ORDER_ITEM_NOT_EXIST, popi);
            }
            String poNumber = strs[0];
            String piNumber = strs[1];

            PurchaseOrderDao poDao = new PurchaseOrderDao(this.getAccount());
            purchaseOrderItem = poDao
                    .getPurchaseOrderItemByPk(new PurchaseOrderItemPK(
                            poNumber, piNumber));

            if (purchaseOrderItem == null) {
                throw new BizException("SWAP_ORDER",
                        BIZReason.PURCHASE_ORDER_ITEM_NOT_EXIST, popi);
            }
            // Number, type and source are compared ignoring case, so "ab-1" on the PO matches
            // "AB-1" on the report; any difference throws PART_NOT_SAME_BETWEEN_TWO_ORDERS.
            if (!purchaseOrderItem.getPartNumber().equalsIgnoreCase(
                    vo.getPartNumber())
                    || !purchaseOrderItem.getPartType().equalsIgnoreCase(
                            vo.getPartType())
                    || !purchaseOrderItem.getPartFrom().equalsIgnoreCase(
                            vo.getPartFrom())) {
                throw new BizException("SWAP_ORDER",
                        BIZReason.PART_NOT_SAME_BETWEEN_TWO_ORDERS);
            }
            ncrVo = vo;

            swo = new SwapOrder();
            // Copies the vendor's language onto the new order before anything else sets it.
            swo = setVendIdInfo(swo, ncrVo.getVendorId());
            swo.setVendorId(ncrVo.getVendorId());
            swo.setBuyer(this.getUserName());
            swo.setContact("");
            swo.setLastChangeUser(ncrVo.getLastChangeUser());
            swo.setAdate(new Date());
            swo.setOrigin(ncrVo.getOrigin());
            swo.setLastChangeDate(new Date());
            // Replaces the buyer set a few lines up, so the order carries the report's buyer,
            // which the filter below then maps to a true name.
            swo.setBuyer(ncrVo.getBuyer());
            // Each filter is handed the order, a setter name and the current value; the contact
            // starts as "" and the swap order number as whatever the new order holds.
            append(new ToUpcaseTextFilter(swo, "VENDOR_ID", "setVendorId",
                    swo.getVendorId())).append(
                    new UserNameToTrueNameFilter(swo, "USER_NAME", "setBuyer",
                            swo.getBuyer())).append(
                    new UserNameToTrueNameFilter(swo, "USER_NAME",
                            "setLastChangeUser", swo.getLastChangeUser()))
                    .append(
                            new UserNameToTrueNameFilter(swo, "USER_NAME",
                                    "setContact", swo.getContact())).append(
                            new NewSwapOrderNumberFilter(swo, "SWAPORDER_NUMBER",
                                    "setSwapOrderNumber", swo
                                            .getSwapOrderNumber()));

        } catch (DBAccessException e) {
            throw new BizException(e, "SWAP_ORDER", BIZReason.FIND_DB_ERROR);
        }

    }

    @Override
    public Object execute() throws BizException {
        try {

            SwapOrderDao dao = new SwapOrderDao(this.getAccount());
            // open or modify the NCR PO
            NonConformanceDao ncrDao = new NonConformanceDao(this.getAccount());
            System.out.println("ssss:" + swo.getSwapOrderNumber());

            // Source "TOOL ROOM", in any case, takes its cost from tool inventory; any other
            // source, including "INVENTORY", uses part inventory.
            PartPK partPk = new PartPK(ncrVo.getPartNumber(), ncrVo
                    .getPartType());
            // The item is keyed on the swap order number the order holds at this point.
            SwapOrderItem scs = getSwapItem(swo);

            if ("TOOL ROOM".equalsIgnoreCase(ncrVo
                    .getPartFrom())) {
                ToolDao toolDao = new ToolDao(this.getAccount());
                ToolInventory tt = toolDao.getToolInventory(partPk);
                scs.setAvgCost(tt.getAverageCost());
            } else { // Parts
                PartDao pDao = new PartDao(this.getAccount());
                PartInventory pt = pDao.getPartInventory(partPk);
                scs.setAvgCost(pt.getAverageCost());
            }
            // The saved order carries exactly one item.
            Set<SwapOrderItem> items = new HashSet<SwapOrderItem>();
            items.add(scs);
            swo.setSwapOrderItems(items);

            SwapOrderVO swapOrderVO = dao.addSwapOrder(swo);
            // The report gets the swap order number from the saved result, not from swo.
            NonConformanceReport ncr = ncrDao.getNCRPOById(ncrVo
                    .getNcrNumber());
            ncr.setSwapOrderNumber(swapOrderVO.getSwapOrderNumber());
            // A report passed in again after this with its CLOSED status is refused by the
            // constructor's status check.
            ncr.setStatus("CLOSED");
            ncrDao.updateNCR(ncr);
            return swapOrderVO;
        } catch (DBAccessException e) {
            throw new BizException(e, "SWAP_ORDER", BIZReason.FIND_DB_ERROR);
        }

    }

    private SwapOrderItem getSwapItem(SwapOrder swap) throws BizException {
        if (swap == null) {
            throw new BizException("SWAP_ORDER",
                    BIZReason.SWAP_ORDER_NOT_EXIST);
        }
        try {
            SwapOrderItem item = new SwapOrderItem();
            SwapOrderItemPK itemPk = new SwapOrderItemPK();
            WareHouseInventoryDao wareDao = new WareHouseInventoryDao(this.getAccount());
            // Swap quantity is the total held in QA for this report's part, type and source.
            BigDecimal qa_qty = wareDao.getTotalPartInQAQtyByNcr(ncrVo.getPartNumber(),
                    ncrVo.getPartType(),
                    ncrVo.getPartFrom(),
                    ncrVo.getNcrNumber());
            itemPk.setSwapOrder(swap.getSwapOrderNumber());
            // The item number is fixed at "001" because the order has one line.
            itemPk.setSwapOrderItem("001");
            item.setPk(itemPk);
            item.setPartNumber(ncrVo.getPartNumber());
            item.setPartType(ncrVo.getPartType());
            item.setPartFrom(ncrVo.getPartFrom());
            // Scaled to four places, rounding half up: 2.34565 becomes 2.3457.
            item.setSwapQty(qa_qty.setScale(4, BigDecimal.ROUND_HALF_UP));

            if ("TOOL ROOM".equalsIgnoreCase(ncrVo
                    .getPartFrom())) { // tool
                Tool tool = getToolByPartPk(new PartPK(
                        ncrVo.getPartNumber(), ncrVo.getPartType()));
                // If no tool or part record is found, description, revision, drawing and unit stay
                // unset.
                if (tool != null) {
                    item.setDescription(tool.getDescription());
                    item.setRevision(tool.getRevision());
                    item.setDwg(tool.getDrawing());
                    item.setUnit(tool.getPartUnit());
                }
            } else {
                Part part = getPartByPartPk(new PartPK(
                        ncrVo.getPartNumber(), ncrVo.getPartType()));
                if (part != null) {
                    item.setDescription(part.getDescription());
                    item.setRevision(part.getRevision());
                    item.setDwg(part.getDrawing());
                    item.setUnit(part.getPartUnit());
                }
            }

            // A CLOSED order yields an OPEN item; any other status is copied onto the item.
            if (swap.getStatus().equals("CLOSED")) {
                item.setStatus("OPEN");
            } else {
                item.setStatus(swap.getStatus());
            }
            item.setNcrNumber(ncrVo.getNcrNumber());

            return item;
        } catch (DBAccessException e) {
            throw new BizException(e, "SWAP_ORDER", BIZReason.FIND_DB_ERROR);
        }
    }

    /**
     * Returns the same order it was given. The vendor's language is filled in only when the
     * order's language is null or blank, and an unknown vendor leaves the order unchanged;
     * database errors become a SWAP_ORDER BizException.
     */
    private SwapOrder setVendIdInfo(SwapOrder swo, String vendorID)
            throws BizException {
        try {
            CustomerVendorAddress vendor = new AddressDao(this.getAccount())
                    .getCustomerVendorPOById(vendorID);
            if (vendor != null) {
                if (swo.getLanguage() == null
                        || swo.getLanguage().trim().equals("")) {
                    swo.setLanguage(vendor.getLanguage());
                }
            }
            return swo;
        } catch (DBAccessException e) {
            throw new BizException(e, "SWAP_ORDER");
        }
    }
    /**
     * Looks up the part master record; a database error becomes a PART BizException without the
     * original cause.
     */
    private Part getPartByPartPk(PartPK partPk) throws BizException {
        try {
            return new PartDao(this.getAccount()).getPartPoByPk(partPk);
        } catch (DBAccessException e) {
            throw new BizException("PART", BIZReason.FIND_DB_ERROR);
        }
    }
    /**
     * Same as getPartByPartPk for tool records, with errors reported under TOOL.
     */
    private Tool getToolByPartPk(PartPK partPk) throws BizException {
        try {
            return new ToolDao(this.getAccount()).getToolPoByPk(partPk);
        } catch (DBAccessException e) {
            throw new BizException("TOOL", BIZReason.FIND_DB_ERROR);
        }
    }

}
