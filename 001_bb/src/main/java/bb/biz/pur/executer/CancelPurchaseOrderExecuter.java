/*
 * Cancels a purchase order in two phases. The constructor loads the order by number and throws a
 * BizException if the order is on hold, if an OPEN order has any item with a nonzero received or
 * sit quantity, or if the order carries an AP prepay number. execute then marks the order and
 * every item CANCELLED, removes the on-order quantity of parts for items that were still active,
 * and deletes each item's reference documents. It saves the order through the DAO and returns the
 * order number.
 */
package bb.biz.pur.executer;

import bb.access.dao.AccountAPPrepayDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.RefDocDao;
import bb.access.po.PurchaseOrder;
import bb.access.po.PurchaseOrderItem;
import bb.access.po.Refdoc;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Set;

public class CancelPurchaseOrderExecuter extends Executer {

	private PurchaseOrderDao poDao;
	private PurchaseOrder po;
	private ServerPurchasingUtil util = null;
	private AccountAPPrepayDao apPrepayDao = null;
	
	public CancelPurchaseOrderExecuter(String poNumber, BB2Account account) throws BizException {
		super(account);
		append (new NotEmptyStringChecker("PO_NUMBER", poNumber ));
		poDao = new PurchaseOrderDao(getAccount());
		apPrepayDao = new AccountAPPrepayDao(getAccount());
		// The order is loaded at construction, so the hold, receipt and prepay checks below run
		// before execute is ever called.
		po = this.getPurchaseOrderByPoNumber(poNumber);		
		
		if (po.isHold()) {
			throw new BizException("PURCHASE_ORDER", BIZReason.ORDER_IS_HOLD, po.getPurchaseOrderNumber());			
		}
		
		util = ServerPurchasingUtil.getInstance(account);
		
		// Only OPEN orders get the per-item check. A null or zero quantity passes, while any
		// nonzero value, for example 5 received or 2 in sit, aborts with the order number and item
		// number joined by a dot.
		if (po.getStatus().equalsIgnoreCase("OPEN")) {
			Set<PurchaseOrderItem> poItems = po.getPurchaseOrderItem();
			Iterator it = poItems.iterator();
			while (it.hasNext()) {
				PurchaseOrderItem poItem = (PurchaseOrderItem) it.next();
				BigDecimal recQty = poItem.getQuantityReceived();
				BigDecimal sitQty = poItem.getSitQty();
				//检查已收货,或在sit表中的数量
				if ((recQty != null && recQty.compareTo(BigDecimal.ZERO) != 0) ||
				    (sitQty != null && sitQty.compareTo(BigDecimal.ZERO) != 0)) {
					throw new BizException("PURCHASE_ORDER_ITEM", 
							BIZReason.PURCHASE_ORDER_ITEM_ALREADY_RECEIVED_OR_IN_SIT, 
							po.getPurchaseOrderNumber()+"."+
							poItem.getPk().getPurchaseOrderItemNumber());
				}
				 
				
			}
		}
		
		checkAPPrepay();
		
	}

	/**
	 * A null or empty AP prepay number lets the cancel proceed; any other value rejects it with
	 * CAN_NOT_CANCEL_PO_WITH_APP.
	 */
	private void checkAPPrepay() throws BizException {
		//有应付预付的采购单不允许取消
		if (BB2Util.isNotEmptyString(po.getAppNumber())) {
			throw new BizException("PURCHASE_ORDER", BIZReason.CAN_NOT_CANCEL_PO_WITH_APP);
		}
	}

	@Override
	public Object execute() throws BizException {
		try {
			po.setStatus("CANCELLED");
			Set<PurchaseOrderItem> poItems = po.getPurchaseOrderItem();			
			Iterator it = poItems.iterator();
			while (it.hasNext()) {
				PurchaseOrderItem poItem = (PurchaseOrderItem) it.next();
				// Items whose part number is NA, ignoring case and surrounding spaces, have no
				// part on-order quantity to adjust.
				boolean isNa = poItem.getPartNumber().trim().equalsIgnoreCase("NA");
				// Only items not yet CANCELLED or NOT APPROVED still count toward on-order, so
				// adding the negated ordered quantity (for example -10 for 10 ordered) takes them
				// off. This test must run before the status is overwritten below, or no quantity
				// would ever be returned.
				if (!isNa && !poItem.getStatus().equalsIgnoreCase("CANCELLED") && 
						 !poItem.getStatus().equalsIgnoreCase("NOT APPROVED")) {
					CommonUtil.addOnOrderQtyOfPart(new PartPK(poItem.getPartNumber(),poItem.getPartType()) 
											, poItem.getPartFrom(), poItem.getQuantityOrdered().negate(), getSystem());
				}
				
				poItem.setStatus("CANCELLED");		
				
			}	
			
			//处理参考单
			clearRefdocs();
			
			
			poDao.updatePurchaseOrder(po);
			
			return po.getPurchaseOrderNumber();
		} catch (DBAccessException e) {
			// A database failure during the update is reported as FIND_DB_ERROR; BizExceptions
			// thrown by clearRefdocs pass through unchanged.
			throw new BizException("PURCHASE_ORDER", BIZReason.FIND_DB_ERROR);
		} 		
	}


	/**
	 * For each item, the item's part is first detached from every second-kind refdoc through util.
	 * Both refdoc sets are then deleted in the database by order and item number, and the
	 * in-memory sets are emptied to match. A database failure is printed and rethrown as
	 * SAVE_TO_DB_ERROR.
	 */
	private void clearRefdocs() throws BizException {
		try {
			RefDocDao dao = new RefDocDao(getAccount());
			Iterator<PurchaseOrderItem> it = po.getPurchaseOrderItem().iterator();
			while (it.hasNext()) {
				PurchaseOrderItem item =  it.next();
				Iterator<Refdoc> refIt = item.getRefDocTwoes().iterator();
				while (refIt.hasNext()) {
					Refdoc doc =  refIt.next();
					util.removeWOPartDetailFromPurchaseRefdoc(doc, new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom()));
				}
				dao.deleteAllRefdocOne(
						item.getPk().getPurchaseOrderNumber(),
                        item.getPk().getPurchaseOrderItemNumber()		);
				dao.deleteAllRefdocTwo(
						item.getPk().getPurchaseOrderNumber(),
                        item.getPk().getPurchaseOrderItemNumber());
				item.getRefDocOnes().clear();
				item.getRefDocTwoes().clear();				
			}
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("REFERENCE_DOC", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
	
	/**
	 * A database failure during the lookup becomes FIND_DB_ERROR, with the cause dropped.
	 */
	public PurchaseOrder getPurchaseOrderByPoNumber(String poNumber) throws BizException {
		try {
			return poDao.getPurchaseOrderPoByPoNumber(poNumber);
		} catch (DBAccessException e) {
			throw new BizException("PURCHASE_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}
}
