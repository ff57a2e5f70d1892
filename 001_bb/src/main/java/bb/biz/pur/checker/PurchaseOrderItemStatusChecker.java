/*
 * Guards a change to a purchase order item's status. It reads the stored status by the item's pk
 * and rejects moves that the transition rules below do not allow. The new status comes from the
 * item passed to the constructor, and the base class checks it is not empty before the lookup.
 */
package bb.biz.pur.checker;

import bb.access.dao.PurchaseOrderDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.sales.checker.SalesOrderStatusChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PurchaseOrderItemVO;

import org.apache.log4j.Logger;

public class PurchaseOrderItemStatusChecker extends NotEmptyStringChecker {
	private static Logger logger = Logger.getLogger(SalesOrderStatusChecker.class);
	private PurchaseOrderDao dao = null;
	PurchaseOrderItemVO poiVo = null;

	/**
	 * 
	 * @param name not empty
	 * @param poiVo poiVo.status not empty
	 */
	public PurchaseOrderItemStatusChecker(String name, PurchaseOrderItemVO poiVo) {
		// poiVo is dereferenced here, so it must not be null. Its status becomes the value the
		// base check tests.
		super(name, poiVo.getStatus());
		this.poiVo = poiVo;
	}

	@Override
	public void execute() throws BizException {
		super.execute();

		String oldStatus = "";														// old PurchaseOrderItem Vo status
		this.dao = new PurchaseOrderDao(this.getAccount());
		
		// If the lookup throws, the stack trace is printed and oldStatus stays "", so none of the
		// transition rules below are applied.
		try {
			oldStatus = this.dao.getPurchaseOrderItemStatus(this.poiVo.getPk());
		} catch (DBAccessException e) {
			e.printStackTrace();
		}

		// The empty test trims, but the status tests below use case-sensitive equals. Example:
		// stored "OPEN" with new "NOT APPROVED" fails the first rule, while new "CLOSED" or
		// unchanged "OPEN" passes.
		if (oldStatus != null && !(oldStatus.trim().equalsIgnoreCase(""))) {
			if(oldStatus.equals("OPEN") && ((!poiVo.getStatus().equals(oldStatus)) && ((!poiVo.getStatus().equals("CLOSED")) && (!poiVo.getStatus().equals("CANCELLED"))))) {
				throw new BizException(this.getName(), BIZReason.STATUS_ONLY_CAN_CHANGE_TO_CLOSE_OR_CANCELLED);
			}
			if(oldStatus.equals("CANCELLED") && ((!poiVo.getStatus().equals(oldStatus)) && (!poiVo.getStatus().equals("NOT APPROVED")))) {				
				throw new BizException(this.getName(), BIZReason.STATUS_ONLY_CAN_CHANGE_TO_NOTAPPROVED);
			}
			// From NOT APPROVED every status except CLOSED is allowed. Stored statuses other than
			// these three impose no limit.
			if(oldStatus.equals("NOT APPROVED") && ((!poiVo.getStatus().equals(oldStatus)) && (poiVo.getStatus().equals("CLOSED")))) {
				throw new BizException(this.getName(), BIZReason.STATUS_ONLY_CAN_NOT_CHANGE_TO_CLOSE);
			}
		}
	}
}
