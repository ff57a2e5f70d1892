/*
 * Saves an RFQ message's comments and item comments, sets its status to WAITING and returns the
 * message as read back. The constructor registers an existence checker and accepts only a stored
 * status of NEW or WAITING, ignoring case. execute then does one save and one read.
 */
package bb.biz.pur.executer;

import bb.access.dao.VgDao;
import bb.biz.Executer;
import bb.biz.pur.checker.IsRfqMessageExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.RfqMessageVO;
import bb.common2.BB2Account;

import java.util.Hashtable;

import org.apache.log4j.Logger;

public class SaveRfqMessageExecuter extends Executer {
	private static Logger logger = Logger
			.getLogger(SaveRfqMessageExecuter.class);
	private VgDao dao = null;
	private String rfqMessageNumber;
	private String comments;
	private Hashtable itemComments;

	public SaveRfqMessageExecuter(String rfqMessageNumber, String comments, Hashtable itemComments, BB2Account account)
			throws BizException {
		setAccount(account);
		this.rfqMessageNumber = rfqMessageNumber;
		this.comments = comments;
		this.itemComments = itemComments;
		
		dao = new VgDao(this.getAccount());

		append(new IsRfqMessageExistChecker("RFQ_MESSAGE", rfqMessageNumber));
		String oldStatus;
		try {
			oldStatus = dao.getRfqMessageStatusByRfqMessageNumber(rfqMessageNumber);
			// A null status matches neither value and raises the forbidden-update error.
			if (!"NEW".equalsIgnoreCase(oldStatus)
					&& !"WAITING".equalsIgnoreCase(oldStatus)) {
				throw new BizException("REQUEST_FOR_QUOTE_MESSAGE", BIZReason.APPROVED_ACTION_IS_FORBIDDEN_WHEN_UPDATE);
			}
		} catch (DBAccessException e) {
			// A database failure while reading the status is reported as an RFQ-message read
			// error.
			throw new BizException("REQUEST_FOR_QUOTE_MESSAGE", BIZReason.GET_RFQ_MESSAGE_ERROR);
		}
	}

	@Override
	public Object execute() throws BizException {
		RfqMessageVO result = null;
		try {
			logger.info("## Save RFQ MESSAGE");
			// Saving a message that is already WAITING leaves it WAITING, so it can be saved
			// repeatedly.
			dao.saveRfqMessage(rfqMessageNumber, comments, itemComments, "WAITING");
			result = dao.getRfqMessage(rfqMessageNumber);
		} catch (DBAccessException ex) {
			// The save and the read share one try, so a failure in either becomes a
			// SAVE_TO_DB_ERROR carrying the cause.
			throw new BizException(ex, "REQUEST_FOR_QUOTE_MESSAGE",BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}

}
