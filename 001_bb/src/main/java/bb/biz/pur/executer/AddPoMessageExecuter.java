/*
 * Builds a purchase-order message from an existing purchase order and stores it. The constructor
 * upper-cases the PO number and fails at once if a message status already exists for that number.
 * It then loads the order and copies its header totals and every line item into a new PoMessageVO
 * under a freshly drawn message number. Checkers for the order's existence and its vendor address
 * are appended along the way. execute calls super.execute() first, then inserts the prepared value
 * through VgDao and wraps database failures in BizException.
 */
package bb.biz.pur.executer;

import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.VgDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.pur.checker.IsPurchaseOrderExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PoMessageItemPK;
import bb.common.PoMessageItemVO;
import bb.common.PoMessageVO;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.common2.BB2Account;

import java.rmi.dgc.VMID;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public class AddPoMessageExecuter extends Executer {
    private VgDao vgDao = null;

    private PurchaseOrderDao poDao = null;

    /**
     * The message value is assembled entirely in the constructor; execute only persists it.
     */
    private PoMessageVO vo = null;

    private PurchaseOrderVO po = null;

    public AddPoMessageExecuter(String poNumber, BB2Account account) throws BizException {
        setAccount(account);
        vgDao = new VgDao(getAccount());
        poDao = new PurchaseOrderDao(getAccount());

        // Upper-casing keeps the lookups and the stored number in one case; a null number is
        // passed on unchanged to the checker and the DAO calls.
        if (poNumber != null) {
            poNumber = poNumber.toUpperCase();
        }

        append(new IsPurchaseOrderExistChecker("PO_MESSAGE", poNumber));

        vo = new PoMessageVO();

        try {
            // This duplicate test runs in the constructor, so a second message for the same order
            // throws PURCHASE_ORDER_MESSAGE_HAS_EXIST as soon as the executer is created.
            if (vgDao.getRfqMessageStatus(poNumber) != null) {
                throw new BizException("PURCHASE_ORDER_MESSAGE", BIZReason.PURCHASE_ORDER_MESSAGE_HAS_EXIST, poNumber);
            }

            po = poDao.getPurchaseOrderByPoNumber(poNumber);

            // 检查是否已分配给vendor
            append(new AddressIdIsVendorChecker("VENDOR_ID", po.getVendorId()));

            vo.setPoNumber(poNumber);
            // The message number is drawn before the items are built because every item key below
            // embeds it.
            vo.setPoMessageNumber(vgDao.getNextPoMessageNumber(false));
            vo.setPoMessageDate(new Date()); // 设置当前日期
            vo.setStatus("NEW"); // 状态为NEW
            // A new VMID string is generated for each message and stored as its validation code.
            vo.setValidateCode(new VMID().toString());
            vo.setVendorId(po.getVendorId());
            vo.setComments(po.getPurchaseOrderComments());

            // LinkedHashSet keeps the message items in the order the purchase order returns its
            // lines.
            Set<PoMessageItemVO> items = new LinkedHashSet<>();

            if (po.getPurchaseOrderItem() != null && !po.getPurchaseOrderItem().isEmpty()) {
                for (PurchaseOrderItemVO poItem : po.getPurchaseOrderItem()) {
                    PoMessageItemVO item = new PoMessageItemVO();

                    // The item takes the PO number from the loaded order, not the upper-cased
                    // input.
                    item.setPoNumber(po.getPurchaseOrderNumber());
                    item.setCostPerUnit(poItem.getCostPerUnit());
                    item.setDateRequired(poItem.getDateRequired());
                    item.setDelay(poItem.getDelayDays());
                    item.setDiscount(poItem.getDiscount());
                    item.setShipVia(poItem.getShipVia());
                    item.setStatus(poItem.getStatus());
                    item.setTaxRate(poItem.getTaxRate());

                    item.setApNet(poItem.getApNet());
                    item.setApOpen(poItem.getApOpen());
                    item.setApReceived(poItem.getApReceived());
                    item.setApTotal(poItem.getApTotal());
                    item.setItemSubTotal(poItem.getItemSubTotal());
                    item.setItemTotalDiscount(poItem.getItemTotalDiscount());
                    item.setItemTotalTax(poItem.getItemTotalTax());

                    item.setPk(new PoMessageItemPK(vo.getPoMessageNumber(), poItem.getPk()
                            .getPurchaseOrderItemNumber()));

                    item.setComments(poItem.getItemComments());

                    items.add(item);
                }
            }

            // Header totals are copied as stored on the order and are not recomputed from the
            // items.
            vo.setApNet(po.getApNet());
            vo.setApOpen(po.getApOpen());
            vo.setApReceived(po.getApReceived());
            vo.setGrantTotal(po.getGrantTotal());
            vo.setSubTotal(po.getSubTotal());
            vo.setTotalDiscount(po.getTotalDiscount());
            vo.setTotalFreight(po.getTotalFreight());
            vo.setTotalTax(po.getTotalTax());
            vo.setItems(items);
        } catch (DBAccessException e) {
            // Database failures from any of the lookups above surface as a BizException tagged
            // PURCHASE_ORDER_MESSAGE.
            throw new BizException(e, "PURCHASE_ORDER_MESSAGE");
        }
    }

    @Override
    public Object execute() throws BizException {
        super.execute();

        try {
            // Returns the value as handed back by the DAO insert.
            PoMessageVO result = vgDao.addPoMessage(vo);

            return result;
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PURCHASE_ORDER_MESSAGE");
        }
    }
}
