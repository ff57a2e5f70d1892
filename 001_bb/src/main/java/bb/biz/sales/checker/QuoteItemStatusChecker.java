/*
 * Validates a quote item's status change. The new status must be non-empty. When an old status
 * exists and differs, an OPEN item may only move to CLOSED and a NOT REVIEWED item only to
 * CANCELLED. Other old statuses, or a null one, allow any change.
 */
package bb.biz.sales.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

public class QuoteItemStatusChecker extends NotEmptyStringChecker {

	private String newItemStatus;
	private String oldItemStatus;
	public QuoteItemStatusChecker(String name, String newItemStatus, String oldItemStatus) {
		super(name, newItemStatus);
		this.newItemStatus = newItemStatus;
		this.oldItemStatus = oldItemStatus;
	}

	@Override
	public void execute() throws BizException {
		super.execute();
            if (oldItemStatus != null && !newItemStatus.equals(oldItemStatus)) {
                if (oldItemStatus.equals("OPEN")
                        && !newItemStatus.equals("CLOSED")) {
                    throw new BizException(getName(), BIZReason.STATUS_ONLY_CAN_CHANGE_TO_CLOSE);
                } else if (oldItemStatus.equals("NOT REVIEWED")
                        && !newItemStatus.equals("CANCELLED")) {
                    throw new BizException(getName(), BIZReason.STATUS_ONLY_CAN_CHANGE_TO_CLOSE);
                }
            }
	}

}
