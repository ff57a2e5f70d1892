/*
 * Creates one RFQ message from an existing request for quote, with all the work done in the
 * constructor and the insert done in execute(). The constructor rejects an RFQ that already has a
 * message, loads the RFQ, and copies its vendor, comments and items into a new message. The
 * message also gets a fresh message number, the status NEW and a validation code. execute() runs
 * super.execute() and then stores the message through the VgDao.
 */
package bb.biz.pur.executer;

import bb.access.dao.RfqDao;
import bb.access.dao.VgDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.pur.checker.IsRequestForQuoteExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.RequestForQuoteItemVO;
import bb.common.RequestForQuoteVO;
import bb.common.RfqMessageItemPK;
import bb.common.RfqMessageItemVO;
import bb.common.RfqMessageVO;
import bb.common2.BB2Account;

import java.rmi.dgc.VMID;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * RFQ message executer
 *
 */
public class AddRfqMessageExecuter extends Executer {

    private VgDao vgDao = null;
    private RfqDao rfqDao = null;
    /**
     * Message built by the constructor and inserted by execute(); its items are keyed by this
     * message's number.
     */
    private RfqMessageVO vo = null;
    private RequestForQuoteVO rfq = null;

    /**
     *
     * @param rfqNumber
     * @param account
     * @throws BizException
     */
    public AddRfqMessageExecuter(String rfqNumber, BB2Account account) throws BizException {

        setAccount(account);

        vgDao = new VgDao(getAccount());
        rfqDao = new RfqDao(getAccount());
        if (rfqNumber != null) {
            // RFQ numbers are upper-cased before every lookup, while a null number is passed on
            // unchanged.
            rfqNumber = rfqNumber.toUpperCase();
        }

        // The existence checker runs as it is appended, before the lookups below.
        append(new IsRequestForQuoteExistChecker("REQUEST_FOR_QUOTE_MESSAGE", rfqNumber));

        vo = new RfqMessageVO();
        String rfqMessageNumber = null;

        try {
            String statusOfMessage = vgDao.getRfqMessageStatus(rfqNumber);
            // Any status at all means a message already exists for this RFQ, so each RFQ can get
            // at most one message.
            if (statusOfMessage != null) {
                throw new BizException("REQUEST_FOR_QUOTE_MESSAGE", BIZReason.RFQ_MESSAGE_HAS_EXIST, rfqNumber);
            }

            rfq = rfqDao.getRequestForQuoteByRfqNumber(rfqNumber);
            if (rfq == null) {
                // The RFQ vanished after the existence check ran; nothing to build a message from.
                throw new BizException("REQUEST_FOR_QUOTE_MESSAGE", BIZReason.REQUEST_FOR_QUOTE_NOT_EXIST, rfqNumber);
            }
            append(new AddressIdIsVendorChecker("VENDOR_ID", rfq.getVendorId()));
            vo.setRfqNumber(rfqNumber);
            // The next message number is taken before the items are built, because each item key
            // embeds it.
            rfqMessageNumber = vgDao.getNextRfqMessageNumber(false);
            vo.setRfqMessageNumber(rfqMessageNumber);
            vo.setRfqMessageDate(new Date());
            vo.setStatus("NEW");
            // A new java.rmi VMID string serves as the validation code, so each message gets its
            // own value.
            vo.setValidateCode(new VMID().toString());
            vo.setVendorId(rfq.getVendorId());
            vo.setComments(rfq.getRfqComments());

            // LinkedHashSet keeps the message items in the order the RFQ's item set yields them.
            Set<RfqMessageItemVO> items = new LinkedHashSet<RfqMessageItemVO>();

            // An RFQ with no items still yields a message, with an empty item set.
            if (rfq.getRequestForQuoteItem() != null && !rfq.getRequestForQuoteItem().isEmpty()) {
                for (RequestForQuoteItemVO rfqItem : (Set<RequestForQuoteItemVO>) rfq.getRequestForQuoteItem()) {
                    RfqMessageItemVO item = new RfqMessageItemVO();
                    item.setRfqNumber(rfq.getRequestForQuoteNumber());
                    item.setCostPerUnit(rfqItem.getCostPerUnit());
                    item.setDelay(rfqItem.getDelay());
                    item.setDiscount(rfqItem.getDiscount());
                    item.setFreight(rfqItem.getFreight());
                    item.setLeadTime(rfqItem.getLeadTime());
                    item.setShipVia(rfqItem.getShipVia());
                    item.setStatus(rfqItem.getStatus());
                    item.setTaxRate(rfqItem.getTaxRate());
                    // The item key pairs the new message number with the RFQ item number, linking
                    // each message line to its source line.
                    item.setPk(new RfqMessageItemPK(vo.getRfqMessageNumber(), rfqItem.getPk().getRequestForQuoteItemNumber()));
                    item.setComments(rfqItem.getRfqItemComments());
                    items.add(item);
                }
            }

            vo.setItems(items);
        } catch (DBAccessException e) {
            throw new BizException(e, "REQUEST_FOR_QUOTE_MESSAGE");
        }
    }

    @Override
    public Object execute() throws BizException {
        super.execute();
        try {
            return vgDao.addRfqMessage(vo);
        } catch (DBAccessException ex) {
            // Insert failures are reported under the REQUEST_FOR_QUOTE key.
            throw new BizException(ex, "REQUEST_FOR_QUOTE");
        }
    }
}
