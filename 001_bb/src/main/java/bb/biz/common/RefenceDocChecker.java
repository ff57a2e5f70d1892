/*
 * Validates a reference of the form "order" or "order.item" by splitting on the dot and asking the
 * matching DAO whether that order or order item exists. The order number's prefix picks the DAO: P
 * or MP for purchase orders, W for work orders, S for sales orders. A reference with any other
 * prefix is not looked up and passes. Each miss throws a BizException naming the missing kind,
 * with the reference attached.
 */
package bb.biz.common;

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

public class RefenceDocChecker extends StringChecker {

	private static Logger logger = Logger.getLogger(RefenceDocChecker.class);
	
	public RefenceDocChecker(String name, String value) {
		super(name, value);
	}
	
	public void execute() throws BizException {
		super.execute();
		
		String ref = (String)this.getValue();
		// Trailing empty parts are dropped, so "." gives no parts and returns at once, while ""
		// gives one empty part that matches no prefix.
		String[] splits = ref.split("\\.");
		
		try {
			if(splits.length == 0) {
				return;
			} else if (splits.length == 1) {
				String order = splits[0];
				boolean isExist = false;
				// MP needs its own test because "MP7" does not start with P.
				if(order.startsWith("P") || order.startsWith("MP")) {
					isExist = (new PurchaseOrderDao(getAccount())).isPurchaseOrderExistent(order);
					if(!isExist) {
						logger.debug("## RefenceDocChecker : " + super.getName() + " " + ref + " isn't exist.");
						throw new BizException(this.getName(), BIZReason.PURCHASE_ORDER_NOT_EXIST, ref);
					}
				} else if(order.startsWith("W")) {
					isExist = (new WorkOrderDao(getAccount())).isWorkOrderExist(order);
					if(!isExist) {
						logger.debug("## RefenceDocChecker : " + super.getName() + " " + ref + " isn't exist.");
						throw new BizException(this.getName(), BIZReason.WORK_ORDER_NOT_EXIST, ref);
					}
				} else if(order.startsWith("S")) {
					isExist = (new SalesOrderDao(getAccount())).isSalesOrderExist(order);
					if(!isExist) {
						logger.debug("## RefenceDocChecker : " + super.getName() + " " + ref + " isn't exist.");
						throw new BizException(this.getName(), BIZReason.SALES_ORDER_NOT_EXIST, ref);
					}
				}				
			}  else if(splits.length >= 2) {
				String order = splits[0];
				String itemNum = splits[1];
				boolean isExist = false;
				if(order.startsWith("P") || order.startsWith("MP")) {
					// For example, "P100.2" becomes the key of purchase order P100, item 2.
					PurchaseOrderItemPK pk = new PurchaseOrderItemPK(order, itemNum);
					isExist = (new PurchaseOrderDao(getAccount())).isPurchaseOrderItemExistent(pk);
					if(!isExist) {
						logger.debug("## RefenceDocChecker : " + super.getName() + " " + ref + " isn't exist.");
						throw new BizException(this.getName(), BIZReason.PURCHASE_ORDER_ITEM_NOT_EXIST, ref);
					}
				} else if(order.startsWith("W")) {
					WorkOrderItemPK pk = new WorkOrderItemPK(order, itemNum);
					isExist = (new WorkOrderDao(getAccount())).isWorkOrderItemExist(pk);
					if(!isExist) {
						logger.debug("## RefenceDocChecker : " + super.getName() + " " + ref + " isn't exist.");
						throw new BizException(this.getName(), BIZReason.WORK_ORDER_ITEM_NOT_EXIST, ref);
					}
				} else if(order.startsWith("S")) {
					SalesOrderItemPK pk = new SalesOrderItemPK(order, itemNum);
					isExist = (new SalesOrderDao(getAccount())).isSalesOrderItemExist(pk);
					if(!isExist) {
						logger.debug("## RefenceDocChecker : " + super.getName() + " " + ref + " isn't exist.");
						throw new BizException(this.getName(), BIZReason.SALES_ORDER_ITEM_NOT_EXIST, ref);
					}
				}
			}
		} catch (DBAccessException ex) {
			// Any database failure is reported as GET_ORDER_ITEM_ERROR under the REFERENCE_DOC
			// field.
			throw new BizException(ex, "REFERENCE_DOC", BIZReason.GET_ORDER_ITEM_ERROR);
		}
	}
}
