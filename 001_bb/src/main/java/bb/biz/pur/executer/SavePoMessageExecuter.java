/*
 * Saves a purchase-order message's comments and item comments, sets its status to WAITING and
 * returns the message as read back. The constructor registers an existence checker and accepts
 * only a stored status of NEW or WAITING, ignoring case. execute then does one save and one read.
 */
package bb.biz.pur.executer;

import bb.access.dao.VgDao;
import bb.biz.Executer;
import bb.biz.pur.checker.IsPoMessageExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PoMessageVO;
import bb.common2.BB2Account;

import java.util.Hashtable;

import org.apache.log4j.Logger;

public class SavePoMessageExecuter extends Executer {
	private static Logger logger = Logger
			.getLogger(SavePoMessageExecuter.class);
	private VgDao dao = null;
	private String poMessageNumber;
	private String comments;
	private Hashtable itemComments;

	public SavePoMessageExecuter(String poMessageNumber, String comments, Hashtable itemComments, BB2Account account)
			throws BizException {
		setAccount(account);
		this.poMessageNumber = poMessageNumber;
		this.comments = comments;
		this.itemComments = itemComments;
		
		dao = new VgDao(this.getAccount());

		append(new IsPoMessageExistChecker("PURCHASE_ORDER_MESSAGE", poMessageNumber));
		String oldStatus;
		try {
			oldStatus = dao.getPoMessageStatusByPoMessageNumber(poMessageNumber);
			// A null status matches neither value and raises the forbidden-update error.
			if (!"NEW".equalsIgnoreCase(oldStatus)
					&& !"WAITING".equalsIgnoreCase(oldStatus)) {
				throw new BizException("PURCHASE_ORDER_MESSAGE", BIZReason.APPROVED_ACTION_IS_FORBIDDEN_WHEN_UPDATE);
			}
		} catch (DBAccessException e) {
			// A database failure while reading the status is reported as a purchase-order read
			// error.
			throw new BizException("PURCHASE_ORDER_MESSAGE", BIZReason.GET_PURCHASE_ORDER_ERROR);
		}
	}

	@Override
	public Object execute() throws BizException {
		PoMessageVO result = null;
		try {
			logger.info("## Save PO MESSAGE");
			// Saving a message that is already WAITING leaves it WAITING, so it can be saved
			// repeatedly.
			dao.savePoMessage(poMessageNumber, comments, itemComments, "WAITING");
			result = dao.getPoMessage(poMessageNumber);
		} catch (DBAccessException ex) {
			// The save and the read share one try, so a failure in either becomes a
			// SAVE_TO_DB_ERROR carrying the cause.
			throw new BizException(ex, "PURCHASE_ORDER_MESSAGE", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}

}
