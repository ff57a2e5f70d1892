/*
 * Validates a quote's status change; the new status must be non-empty. A quote currently NOT
 * REVIEWED or OPEN may only keep its status or move to CLOSED, otherwise
 * STATUS_ONLY_CAN_CHANGE_TO_CLOSE is thrown. Other old statuses allow any change.
 */
package bb.biz.sales.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

public class QuoteStatusChecker extends NotEmptyStringChecker {
	private static Logger logger = Logger.getLogger(QuoteStatusChecker.class);
	private String oldStatus;
	private String newStatus;
	public QuoteStatusChecker(String name, String newStatus, String oldStatus) {
		super(name, newStatus);
		this.newStatus = newStatus;
		this.oldStatus = oldStatus;
	}

	@Override
	public void execute() throws BizException {
            super.execute();
            if ((oldStatus.equals("NOT REVIEWED")
                    || oldStatus.equals("OPEN")) && !newStatus.equals(oldStatus)
                    && !newStatus.equals("CLOSED")) {
                throw new BizException(getName(), BIZReason.STATUS_ONLY_CAN_CHANGE_TO_CLOSE);
            }
	}

}
