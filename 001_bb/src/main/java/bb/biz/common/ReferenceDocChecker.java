/*
 * Validates a reference-document field by first requiring it to be a string through the parent
 * check, then splitting it on dots into an order number and an optional item number. The order's
 * leading letters pick a DAO: P or MP for purchase, W for work and S for sales, plus NCR for
 * nonconformance on bare orders only. That DAO is asked whether the order or item exists, and a
 * missing one raises a BizException whose reason names the document kind. Database failures are
 * rewrapped as one generic error.
 */
package bb.biz.common;

import bb.access.dao.NonConformanceDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.WorkOrderDao;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PurchaseOrderItemPK;
import bb.common.SalesOrderItemPK;
import bb.common.WorkOrderItemPK;

import org.apache.log4j.Logger;

public class ReferenceDocChecker extends StringChecker {

	private static Logger logger = Logger
			.getLogger(bb.biz.common.ReferenceDocChecker.class);

	/**
	 * 
	 * @param name
	 *            The name of check
	 */
	public ReferenceDocChecker(String name, String value) {
		super(name, value);
	}

	/**
	 * Checks that the referenced order ("ORDER") or order item
	 * ("ORDER.ITEM") exists; otherwise, throws an exception.
	 * 
	 */
	public void execute() throws BizException {
		// Must run first, because it rejects non-string values before the cast below.
		super.execute(); // check whether it is a string.
		String ref = (String) getValue();
		// The dot is escaped because split takes a regular expression. Trailing empty pieces are
		// dropped, so only an all-dot value such as "..." gives zero pieces and passes.
		String[] splits = ref.split("\\.");
		try {

			if (splits.length == 0)
				return;
			else if (splits.length == 1) {
				String order = splits[0];
				boolean isExist = false;
				// The MP test is needed because MP numbers do not start with P. A bare order whose
				// prefix matches none of these branches passes without any lookup.
				if (order.startsWith("P") || order.startsWith("MP")) {
					isExist = new PurchaseOrderDao(getAccount())
							.isPurchaseOrderExistent(order);
					if (!isExist) {
						logger.debug("## ReferenceDocChecker : "
								+ super.getName() + " " + ref
								+ " isn't exist.");
						throw new BizException(getName(),
								BIZReason.PURCHASE_ORDER_NOT_EXIST, ref);
					}
				} else if (order.startsWith("W")) {
					isExist = new WorkOrderDao(getAccount())
							.isWorkOrderExist(order);
					if (!isExist) {
						logger.debug("## ReferenceDocChecker : "
								+ super.getName() + " " + ref
								+ " isn't exist.");
						throw new BizException(getName(),
								BIZReason.WORK_ORDER_NOT_EXIST, ref);
					}
				} else if (order.startsWith("S")) {
					isExist = new SalesOrderDao(getAccount())
							.isSalesOrderExist(order);
					if (!isExist) {
						logger.debug("## ReferenceDocChecker : "
								+ super.getName() + " " + ref
								+ " isn't exist.");
						throw new BizException(getName(),
								BIZReason.SALES_ORDER_NOT_EXIST, ref);
					}
				} else if (order.startsWith("NCR")) {
					isExist = new NonConformanceDao(getAccount())
							.isNCRExist(order);
					if (!isExist) {
						logger.debug("## ReferenceDocChecker : "
								+ super.getName() + " " + ref
								+ " isn't exist.");
						throw new BizException(getName(),
								BIZReason.NCR_NOT_EXIST, ref);
					}
				}
			} else if (splits.length >= 2) {
				// Pieces after the second are ignored, so "P100.3.9" checks item 3 of order P100.
				// There is no NCR branch here, so an NCR item reference passes without a lookup.
				String order = splits[0];
				String itemNum = splits[1];
				boolean isExist = false;
				if (order.startsWith("P") || order.startsWith("MP")) {
					PurchaseOrderItemPK pk = new PurchaseOrderItemPK(order, itemNum);
					isExist = new PurchaseOrderDao(getAccount())
							.isPurchaseOrderItemExistent(pk);
					if (!isExist) {
						logger.debug("## ReferenceDocChecker : "
								+ super.getName() + " " + ref
								+ " isn't exist.");
						throw new BizException(getName(),
								BIZReason.PURCHASE_ORDER_ITEM_NOT_EXIST, ref);
					}
				} else if (order.startsWith("W")) {
					WorkOrderItemPK pk = new WorkOrderItemPK(order, itemNum);
					isExist = new WorkOrderDao(getAccount())
							.isWorkOrderItemExist(pk);
					if (!isExist) {
						logger.debug("## ReferenceDocChecker : "
								+ super.getName() + " " + ref
								+ " isn't exist.");
						throw new BizException(getName(),
								BIZReason.WORK_ORDER_ITEM_NOT_EXIST, ref);
					}
				} else if (order.startsWith("S")) {
					SalesOrderItemPK pk = new SalesOrderItemPK(order, itemNum);
					isExist = new SalesOrderDao(getAccount())
							.isSalesOrderItemExist(pk);
					if (!isExist) {
						logger.debug("## ReferenceDocChecker : "
								+ super.getName() + " " + ref
								+ " isn't exist.");
						throw new BizException(getName(),
								BIZReason.SALES_ORDER_ITEM_NOT_EXIST, ref);
					}
				} 
			}
		} catch (DBAccessException ex) {
			// A DAO failure in either branch becomes this one error, under the fixed name
			// REFERENCE_DOC rather than the checker's own name.
			throw new BizException(ex, "REFERENCE_DOC",
					BIZReason.GET_ORDER_ITEM_ERROR);
		}

	}
}
