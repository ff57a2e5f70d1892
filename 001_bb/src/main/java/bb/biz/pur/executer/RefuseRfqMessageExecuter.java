/*
 * Records the reply to a pending RFQ message, setting WAITING when resend is true and REFUSED
 * otherwise, and can sync the message items' terms from the underlying RFQ. The constructor checks
 * that the message exists and that its stored status is PENDING, and it fixes the target status
 * from the resend flag. execute saves the comments and loads the message entity. If updateRfq is
 * set, it copies RFQ item terms onto the entity. It closes the RFQ on a refusal, then writes the
 * entity back and returns a freshly read view.
 */
package bb.biz.pur.executer;

import bb.access.dao.RfqDao;
import bb.access.dao.VgDao;
import bb.access.po.RequestForQuote;
import bb.access.po.RequestForQuoteItem;
import bb.access.po.RfqMessage;
import bb.access.po.RfqMessageItem;
import bb.biz.Executer;
import bb.biz.pur.checker.IsRfqMessageExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import org.apache.log4j.Logger;

public class RefuseRfqMessageExecuter extends Executer {
	private static Logger logger = Logger
			.getLogger(RefuseRfqMessageExecuter.class);
	private VgDao dao = null;
	private RfqDao rfqDao;
	private HashSet set = new HashSet();
	private boolean updateRfq;
	private String rfqMessageNumber;
	private String comments;
	private Hashtable itemComments;
	/**
	 * Holds either WAITING or REFUSED, chosen once in the constructor. execute checks it to decide
	 * whether to close the RFQ.
	 */
	private String status;

	public RefuseRfqMessageExecuter(String rfqMessageNumber, String comments,
			Hashtable itemComments, boolean resend, boolean updateRfq,
			BB2Account account) throws BizException {
		setAccount(account);
		this.updateRfq = updateRfq;
		this.rfqMessageNumber = rfqMessageNumber;
		this.comments = comments;
		this.itemComments = itemComments;

		dao = new VgDao(this.getAccount());
		rfqDao = new RfqDao(this.getAccount());
		append(new IsRfqMessageExistChecker("RFQ_MESSAGE", rfqMessageNumber));
		try {
			String oldStatus = dao.getRfqMessageStatusByRfqMessageNumber(rfqMessageNumber);
			// The PENDING check ignores case. A null or any other status raises the
			// forbidden-update error.
			if (!"PENDING".equalsIgnoreCase(oldStatus)) {
				throw new BizException("REQUEST_FOR_QUOTE_MESSAGE",
						BIZReason.APPROVED_ACTION_IS_FORBIDDEN_WHEN_UPDATE);
			}
		} catch (DBAccessException e) {
			// A database failure while reading the status is reported as an RFQ-message read
			// error.
			throw new BizException("REQUEST_FOR_QUOTE_MESSAGE",
					BIZReason.GET_RFQ_MESSAGE_ERROR);
		}
		if (resend)
			status = "WAITING";
		else
			status = "REFUSED";
	}

	@Override
	public Object execute() throws BizException {
		try {
			logger.info("## WHEN RFQ MESSAGE STATUS='Pending', Refuse RFQ MESSAGE");
			// The comments and status are saved before the entity is read, so the entity written
			// back below is read after this save.
			dao.saveRfqMessage(rfqMessageNumber, comments, itemComments, status);
			RfqMessage rfqMessage = dao.getRfqMessagePO(rfqMessageNumber);
			// The copy runs from the RFQ onto the message items, not the other way round. All
			// message items are collected; only those that match an RFQ item are updated.
			if (updateRfq && rfqMessage.getItems() != null) {
				RequestForQuote rfqPo = rfqDao.getRequestForQuotePOByRfqNumber(rfqMessage.getRfqNumber());
				for (RfqMessageItem rfqmItem : (Set<RfqMessageItem>) rfqMessage.getItems()) {
					set.add(rfqmItem);
					for (RequestForQuoteItem rfqItem : (Set<RequestForQuoteItem>) rfqPo.getRequestForQuoteItem()) {
						if (rfqItem.getPk().getRequestForQuoteItemNumber().equalsIgnoreCase(rfqmItem.getPk().getItemNumber())) {
							rfqmItem.setLeadTime(rfqItem.getLeadTime());
							rfqmItem.setDelay(rfqItem.getDelay());
							rfqmItem.setShipVia(rfqItem.getShipVia());
							rfqmItem.setFreight(rfqItem.getFreight());
							rfqmItem.setCostPerUnit(rfqItem.getCostPerUnit());
							rfqmItem.setDiscount(rfqItem.getDiscount());
							rfqmItem.setTaxRate(rfqItem.getTaxRate());
							// The set replaces the message's items below only when updateRfq
							// is set and there are items.
							break;
						}
					}
				}
			}
			// Only REFUSED closes the RFQ. A resend leaves it open.
			if (status.equalsIgnoreCase("REFUSED"))
				rfqDao.closeRfq(rfqMessage.getRfqNumber());
			if (updateRfq && rfqMessage.getItems() != null)
				rfqMessage.setItems(set);
			// The entity is written back in every case, not only after an item sync.
			dao.updateRfqMessagePO(rfqMessage);
			// The result is the view object from getRfqMessage, read after both writes.
			return dao.getRfqMessage(rfqMessageNumber);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "REQUEST_FOR_QUOTE_MESSAGE",
					BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}
