/*
 * Cancels a purchase-order prepayment. The constructor loads the prepayment and, when it names a
 * purchase order, that order. checkVoid() rejects the cancellation if any item has a nonzero
 * posted amount; voidARPrepay() then zeroes each item, marks the items and the prepayment
 * CANCELLED and clears the PO link, in memory only. execute() persists the prepayment and, if an
 * order was found, resets its prepay number and prepay amounts to zero before saving it.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPPrepayDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.po.ApPrepay;
import bb.access.po.ApPrepayItem;
import bb.access.po.PurchaseOrder;
import bb.biz.Executer;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Iterator;

public class VoidAPPrepayExecuter extends Executer {
	private AccountAPPrepayDao dao = null;
	private PurchaseOrderDao poDao = null;
	private ApPrepay app = null;
	private PurchaseOrder po = null;
	
	public VoidAPPrepayExecuter(String apPrepayNumber, BB2Account account) throws BizException {
		super(account);
		try {
			this.dao = new AccountAPPrepayDao(account);
			this.poDao = new PurchaseOrderDao(account);
			app = dao.getApPrepayPoByPK(apPrepayNumber);
			// A blank PO number leaves po null, and execute() then skips the order update.
			if( app != null && BB2Util.isNotEmptyString(app.getPurchaseOrderNumber())){
				po = poDao.getPurchaseOrderPoByPoNumber(app.getPurchaseOrderNumber());
			}
			// checkVoid must come first so that a rejected prepayment throws before any field is
			// changed.
			checkVoid();
			voidARPrepay();
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	@Override
	public Object execute() throws BizException {
		try{
			dao.updateAppByPo(this.app);
			if(po != null){
				po.setAppNumber("");
				po.setApPrepay(BigDecimal.ZERO);
				po.setApPrepayApply(BigDecimal.ZERO);
				po.setApPrepayDue(BigDecimal.ZERO);
				po.setApPrepayGl(BigDecimal.ZERO);
				poDao.updatePurchaseOrder(po);
			}
			return null;
		}catch(DBAccessException e){
			throw new BizException(e);
		}
	}
	
	private void checkVoid() throws BizException{
		Iterator<ApPrepayItem> it = app.getApPrepayItem().iterator();
		while(it.hasNext()){
			ApPrepayItem item = it.next();
			// A single item with any nonzero appiPrepayGl, positive or negative, blocks the whole
			// void.
			if(item.getAppiPrepayGl().compareTo(BigDecimal.ZERO) !=0){
				throw new BizException("ACCOUNT_PAYABLE_PREPAY",BIZReason.AP_PREPAY_ALREDAY_PAID);
			}
		}
	}
	
	private void voidARPrepay(){
		Iterator<ApPrepayItem> it = app.getApPrepayItem().iterator();
		while(it.hasNext()){
			ApPrepayItem item = it.next();
			item.setAppiPrepay(BigDecimal.ZERO);
			item.setAppiPrepayDue(BigDecimal.ZERO);
			item.setStatus("CANCELLED");
		}
		app.setStatus("CANCELLED");
		// The PO number was read in the constructor before this clears it, so po still refers to
		// the original order.
		app.setPurchaseOrderNumber("");
	}

}
