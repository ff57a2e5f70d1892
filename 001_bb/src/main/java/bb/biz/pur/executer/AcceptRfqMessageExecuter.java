/*
 * Accepts a pending request-for-quote message and copies the vendor's quoted terms onto the
 * matching RFQ items. It can optionally record those terms as part-vendor prices, and then closes
 * the RFQ. The constructor registers a message-existence checker and refuses any message whose
 * stored status is not PENDING. execute saves the ACCEPTED status and comments first, then
 * re-reads the message. Only when the message has items does it edit the RFQ loaded by the
 * message's RFQ number and hand it to UpdateRequestForQuoteExecuter. The RFQ is closed whether or
 * not the message had items, and the freshly read message is returned.
 */
package bb.biz.pur.executer;

import bb.access.dao.PartDao;
import bb.access.dao.RfqDao;
import bb.access.dao.VgDao;
import bb.access.po.PartVendor;
import bb.access.po.RequestForQuote;
import bb.access.po.RequestForQuoteItem;
import bb.biz.Executer;
import bb.biz.eng.executer.InitPartVendorVoByAddressIdExecuter;
import bb.biz.pur.checker.IsRfqMessageExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PartVendorVO;
import bb.common.RfqMessageItemVO;
import bb.common.RfqMessageVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Hashtable;
import java.util.Set;

import org.apache.log4j.Logger;

public class AcceptRfqMessageExecuter extends Executer {

    private static Logger logger = Logger.getLogger(AcceptRfqMessageExecuter.class);
    private VgDao        dao     = null;

    /**
     * When true, each matched item's accepted price and lead time are also written to the
     * part-vendor record for the message's vendor, creating that record if none exists.
     */
    private boolean     updatePartVendor;
    private String      rfqMessageNumber;
    private String      comments;
    private Hashtable   itemComments;

    public AcceptRfqMessageExecuter(String rfqMessageNumber,
                                    String comments,
                                    Hashtable itemComments,
                                    boolean updatePartVendor,
                                    BB2Account account) throws BizException {
        this.setAccount(account);
        this.rfqMessageNumber = rfqMessageNumber;
        this.comments = comments;
        this.itemComments = itemComments;
        this.updatePartVendor = updatePartVendor;
        this.dao = new VgDao(this.getAccount());
        this.append(new IsRfqMessageExistChecker("RFQ_MESSAGE", rfqMessageNumber));

        // ## when message status=pending,can accept or reject message
        try {
            String oldStatus = this.dao.getRfqMessageStatusByRfqMessageNumber(rfqMessageNumber);
            // A null stored status fails this test too, because equalsIgnoreCase(null) is false;
            // case differences in PENDING are accepted.
            if (!"PENDING".equalsIgnoreCase(oldStatus)) {
                throw new BizException("REQUEST_FOR_QUOTE_MESSAGE",
                                       BIZReason.APPROVED_ACTION_IS_FORBIDDEN_WHEN_UPDATE);
            }
        } catch (DBAccessException e) {
            // Only DB errors during the status lookup are mapped; the wrong-status BizException
            // passes through as thrown.
            throw new BizException("REQUEST_FOR_QUOTE_MESSAGE", BIZReason.GET_RFQ_MESSAGE_ERROR);
        }
    }

    @Override
    public Object execute() throws BizException {
        RfqMessageVO result = null;
        try {
            logger.info("## WHEN RFQ MESSAGE STATUS='Pending', Accept RFQ MESSAGE");
            // FIRST UPDATE STATUS AND COMMENTS.
            this.dao.saveRfqMessage(rfqMessageNumber, comments, itemComments, "ACCEPTED");

            RfqMessageVO rfqMessage = this.dao.getRfqMessage(rfqMessageNumber);

            bb.access.dao.RfqDao rfqDao = new bb.access.dao.RfqDao(this.getAccount());
            // With no items, the part DAO, the RFQ load and the RFQ update are all skipped, but
            // the RFQ is still closed below.
            if (rfqMessage.getItems() != null) {
                bb.access.dao.PartDao partDao = new bb.access.dao.PartDao(this.getAccount());
                RequestForQuote rfqPo = rfqDao.getRequestForQuotePOByRfqNumber(rfqMessage.getRfqNumber());
                // then modify the po.
                for (RfqMessageItemVO rfqmItem : (Set<RfqMessageItemVO>) rfqMessage.getItems()) {
                    for (RequestForQuoteItem rfqItem : (Set<RequestForQuoteItem>) rfqPo.getRequestForQuoteItem()) {
                        // Items pair by item number ignoring case; unmatched message items are
                        // skipped, and the inner loop stops after the first match.
                        if (rfqItem.getPk().getRequestForQuoteItemNumber().equalsIgnoreCase(rfqmItem.getPk().getItemNumber())) {
                            rfqItem.setLeadTime(rfqmItem.getLeadTime());
                            rfqItem.setDelay(rfqmItem.getDelay());
                            rfqItem.setShipVia(rfqmItem.getShipVia());
                            rfqItem.setFreight(rfqmItem.getFreight());
                            rfqItem.setCostPerUnit(rfqmItem.getCostPerUnit());
                            rfqItem.setDiscount(rfqmItem.getDiscount());
                            rfqItem.setTaxRate(rfqmItem.getTaxRate());

                            // The part key is built from the RFQ item's part number and type, not
                            // from the message item.
                            if (this.updatePartVendor) {
                                // ## update part vendor
                                PartPK pk = new PartPK(rfqItem.getPartNumber(), rfqItem.getPartType());

                                // first, get the part vendor PO to modify
                                PartVendor partVendorPO = partDao.getPartVendorPO(pk,
                                                                                  rfqMessage.getVendorId());
                                PartVendorVO partVendorVO = null;

                                // A missing record is built by InitPartVendorVoByAddressIdExecuter
                                // from the part key and vendor id. Its key then takes the vendor
                                // item number returned by getNextPartVendorItem for this part.
                                if (partVendorPO == null) {// if not exist new one
                                    partVendorVO = (PartVendorVO) new InitPartVendorVoByAddressIdExecuter(pk,
                                                                                                          rfqMessage.getVendorId(),
                                                                                                          this.getAccount()).execute();
                                    partVendorVO.getPk()
                                                .setVendorItem(partDao.getNextPartVendorItem(pk));
                                }

                                // Both branches set the same fields: price from the quoted cost
                                // per unit, currency from the RFQ header, and lead time converted
                                // to BigDecimal. They also set the RFQ number as source and the
                                // current date as effective date. Only the DAO call differs,
                                // update versus add.
                                if (partVendorPO != null) {
                                    // update price
                                    partVendorPO.setVendorPrice(rfqmItem.getCostPerUnit());
                                    partVendorPO.setVendorCurrency(rfqPo.getCurrency());
                                    partVendorPO.setVendorLeadTime(new BigDecimal(
                                                                                  rfqmItem.getLeadTime()));
                                    partVendorPO.setRequestForQuote(rfqMessage.getRfqNumber());
                                    partVendorPO.setEffectiveDate(new Date());
                                    partDao.updatePartVendor(partVendorPO);
                                } else {
                                    // add price
                                    partVendorVO.setVendorPrice(rfqmItem.getCostPerUnit());
                                    partVendorVO.setVendorCurrency(rfqPo.getCurrency());
                                    partVendorVO.setVendorLeadTime(new BigDecimal(
                                                                                  rfqmItem.getLeadTime()));
                                    partVendorVO.setRequestForQuote(rfqMessage.getRfqNumber());
                                    partVendorVO.setEffectiveDate(new Date());
                                    partDao.addPartVendor(partVendorVO);
                                }
                            }
                            break;
                        }
                    }
                }
                // Runs after every item is edited, so the RFQ is saved once with all changes; it
                // does not run for a message without items.
                new UpdateRequestForQuoteExecuter(rfqPo, this.getAccount()).execute();
            }

            // Takes the RFQ number from the message rather than from rfqPo, because rfqPo is never
            // loaded on the path without items.
            rfqDao.closeRfq(rfqMessage.getRfqNumber());

            // Re-read so the returned message carries the ACCEPTED status and comments saved at
            // the start.
            result = this.dao.getRfqMessage(rfqMessageNumber);
        } catch (DBAccessException ex) {
            // Any DB failure in the saves, reads, part-vendor writes or closing is reported as
            // SAVE_TO_DB_ERROR with the cause attached.
            throw new BizException(ex, "REQUEST_FOR_QUOTE_MESSAGE", BIZReason.SAVE_TO_DB_ERROR);
        }
        return result;
    }
}
