/*
 * Accepts a pending purchase-order message and applies the vendor's proposed values to the
 * purchase order it refers to. The constructor registers a message-existence checker. It also
 * rejects the request at once unless the stored message status is PENDING. execute marks the
 * message ACCEPTED with the supplied comments and re-reads it. It then copies each item's terms
 * and the header totals onto the matching purchase order, stamps the acknowledge date and saves
 * the order. The returned value is a fresh read of the message, so callers see its new status.
 */
package bb.biz.pur.executer;

import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.VgDao;
import bb.access.po.PurchaseOrder;
import bb.access.po.PurchaseOrderItem;
import bb.biz.Executer;
import bb.biz.pur.checker.IsPoMessageExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PoMessageItemVO;
import bb.common.PoMessageVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public class AcceptPoMessageExecuter extends Executer {

    private static Logger logger = Logger.getLogger(AcceptPoMessageExecuter.class);
    private VgDao        dao     = null;

    private String      poMessageNumber;
    private String      comments;
    /**
     * Per-item comments, passed unchanged to savePoMessage together with the header comments.
     */
    private Hashtable   itemComments;

    public AcceptPoMessageExecuter(String poMessageNumber,
                                   String comments,
                                   Hashtable itemComments,
                                   BB2Account account) throws BizException {
        this.setAccount(account);
        this.poMessageNumber = poMessageNumber;
        this.comments = comments;
        this.itemComments = itemComments;
        this.dao = new VgDao(this.getAccount());
        this.append(new IsPoMessageExistChecker("PURCHASE_ORDER_MESSAGE", poMessageNumber));

        // ## when message status=pending,can accept or reject message
        try {
            String oldStatus = this.dao.getPoMessageStatusByPoMessageNumber(poMessageNumber);
            // equalsIgnoreCase against a null status yields false, so a message with no stored
            // status is refused like any other non-PENDING one, while "pending" in lower case
            // passes.
            if (!"PENDING".equalsIgnoreCase(oldStatus)) {
                throw new BizException("PURCHASE_ORDER_MESSAGE",
                                       BIZReason.APPROVED_ACTION_IS_FORBIDDEN_WHEN_UPDATE);
            }
        } catch (DBAccessException e) {
            // Only database failures are remapped here; the wrong-status BizException is not a
            // DBAccessException and propagates as thrown.
            throw new BizException("PURCHASE_ORDER_MESSAGE", BIZReason.GET_PURCHASE_ORDER_ERROR);
        }
    }

    @Override
    public Object execute() throws BizException {
        PoMessageVO result = null;
        try {
            logger.info("## WHEN PO MESSAGE STATUS='Pending', Accept PO MESSAGE");

            // FIRST UPDATE STATUS AND COMMENTS.
            this.dao.savePoMessage(poMessageNumber, comments, itemComments, "ACCEPTED");

            // Re-read after the save so the items and totals come from the stored message rather
            // than from this executer's fields.
            PoMessageVO poMessage = this.dao.getPoMessage(poMessageNumber);
            PurchaseOrderDao poDao = new PurchaseOrderDao(this.getAccount());
            PurchaseOrder poPo = poDao.getPurchaseOrderPoByPoNumber(poMessage.getPoNumber());

            // then modify the po.
            for (PoMessageItemVO rfqmItem : poMessage.getItems()) {
                for (PurchaseOrderItem poItem : poPo.getPurchaseOrderItem()) {
                    // Items are paired by item number ignoring case; a message item with no
                    // counterpart on the order is skipped, and order items not named in the
                    // message keep their values.
                    if (poItem.getPk().getPurchaseOrderItemNumber().equalsIgnoreCase(rfqmItem.getPk().getItemNumber())) {
                        poItem.setDelayDays(rfqmItem.getDelay());
                        poItem.setDateRequired(rfqmItem.getDateRequired());
                        poItem.setShipVia(rfqmItem.getShipVia());
                        poItem.setCostPerUnit(rfqmItem.getCostPerUnit());
                        poItem.setDiscount(rfqmItem.getDiscount());
                        poItem.setTaxRate(rfqmItem.getTaxRate());
                        poItem.setApNet(rfqmItem.getApNet());
                        poItem.setApOpen(rfqmItem.getApOpen());
                        poItem.setApReceived(rfqmItem.getApReceived());
                        poItem.setApTotal(rfqmItem.getApTotal());
                        poItem.setItemSubTotal(rfqmItem.getItemSubTotal());
                        poItem.setItemTotalDiscount(rfqmItem.getItemTotalDiscount());
                        poItem.setItemTotalTax(rfqmItem.getItemTotalTax());
                        // Stops at the first matching order item, so if two order items share a
                        // number only the first is changed.
                        break;
                    }
                }
            }

            poPo.setApNet(poMessage.getApNet());
            poPo.setApOpen(poMessage.getApOpen());
            poPo.setApReceived(poMessage.getApReceived());

            poPo.setGrantTotal(poMessage.getGrantTotal());
            poPo.setSubTotal(poMessage.getSubTotal());

            poPo.setTotalDiscount(poMessage.getTotalDiscount());
            poPo.setTotalFreight(poMessage.getTotalFreight());
            poPo.setTotalTax(poMessage.getTotalTax());

            // set acknowledge date to current date.
            poPo.setAcknowledgeDate(new Date());

            // Persisting happens only here; the item edits above changed objects held by poPo and
            // are passed in with it.
            poDao.updatePurchaseOrder(poPo);

            // the result object to where it will display status.
            result = this.dao.getPoMessage(poMessageNumber);
        } catch (DBAccessException ex) {
            // A DB failure in the save, either read or the order update surfaces as
            // SAVE_TO_DB_ERROR, with the cause kept.
            throw new BizException(ex, "PURCHASE_ORDER_MESSAGE", BIZReason.SAVE_TO_DB_ERROR);
        }
        return result;
    }
}
