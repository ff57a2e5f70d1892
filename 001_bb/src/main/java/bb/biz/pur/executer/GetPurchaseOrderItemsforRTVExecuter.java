/*
 * Returns a purchase order's items by PO number. The constructor first loads the order and rejects
 * it when it does not exist or its status is NOT APPROVED; execute then fetches the items from the
 * DAO by number.
 */
package bb.biz.pur.executer;

import bb.access.dao.PurchaseOrderDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PurchaseOrderVO;
import bb.common2.BB2Account;

public class GetPurchaseOrderItemsforRTVExecuter extends Executer {
	private String purchaseNumber;
	private PurchaseOrderVO po;
	private PurchaseOrderDao dao;

	public GetPurchaseOrderItemsforRTVExecuter(String purchaseNumber,
			BB2Account account) throws BizException {
		super(account);

		append(new NotEmptyStringChecker("PURCHASE_ORDER", purchaseNumber));

		this.dao = new PurchaseOrderDao(getAccount());
		this.purchaseNumber = purchaseNumber;
		try {
			this.po = this.dao.getPurchaseOrderByPoNumber(purchaseNumber);
		} catch (DBAccessException e) {
			throw new BizException("PURCHASE_ORDER", BIZReason.FIND_DB_ERROR);
		}
		if (this.po == null) {
			throw new BizException("PURCHASE_ORDER",
					BIZReason.PURCHASE_ORDER_NOT_EXIST, purchaseNumber);
		}
		// Compared case-insensitively; a null status passes.
		if ((this.po.getStatus() != null)
				&& (this.po.getStatus().equalsIgnoreCase("NOT APPROVED")))
			throw new BizException("PURCHASE_ORDER",
					BIZReason.PURCHASE_ORDER_NOT_APPROVED, purchaseNumber);
	}

	@Override
	public Object execute() throws BizException {
		try {
			// Items are fetched again by number rather than taken from the order loaded in the
			// constructor.
			return this.dao.findPurchaseOrderItem(this.purchaseNumber);
		} catch (DBAccessException e) {
			throw new BizException("PURCHASE_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}
}
