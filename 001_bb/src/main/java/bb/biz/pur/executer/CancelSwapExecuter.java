/*
 * Cancels a swap order. The constructor appends an existence checker and loads the order. execute
 * rejects the cancel if any item has a nonzero shipped quantity; otherwise it marks the items and
 * the header CANCELLED and saves them through the DAO, returning the swap order number.
 */
package bb.biz.pur.executer;

import bb.access.dao.SwapOrderDao;
import bb.access.po.SwapOrder;
import bb.access.po.SwapOrderItem;
import bb.biz.Executer;
import bb.biz.pur.checker.SwapOrderExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;

public class CancelSwapExecuter extends Executer {
	
	private SwapOrder po = null ;
	private SwapOrderDao dao = null;
	
	public CancelSwapExecuter(String swapNumber, BB2Account account) throws BizException {
		setAccount(account);
		 append(new SwapOrderExistChecker("SWAP_ORDER", swapNumber));
		dao = new SwapOrderDao(getAccount());
		try {
			po = dao.getSwapOrderPOBySwapNumber(swapNumber);
		} catch (DBAccessException e) {			
			throw new BizException(e);
		}
		
		
	}

	@Override
	public Object execute() throws BizException {
		try {
			// A missing swap order returns null without error.
			if (po == null) 
				return null;		
			
			Collection<SwapOrderItem> items = po.getSwapOrderItems();
			if (items == null || items.isEmpty()) {			
				//ok
			} else {
				for (SwapOrderItem item : items) {
					// The first item with shipped quantity, for example 3, aborts the cancel with
					// its key. Items checked before it stay marked only in memory, because the
					// update is never reached.
					if (item.getShippedQty().compareTo(BigDecimal.ZERO) != 0 ) {
						throw new BizException("SWAP_ORDER", 
										BIZReason.SWAP_ORDER_ITEM_ALREADY_SHIPPED, 
										item.getPk().getSwapOrder()+"."+
										item.getPk().getSwapOrderItem());
					}
	            item.setStatus("CANCELLED");
				}
			}
			
			po.setStatus("CANCELLED");
			dao.updateSwapOrderPO(po);		
			
			return po.getSwapOrderNumber();	
		} catch (DBAccessException e) {
			// Database failures from the update are wrapped with their cause.
			throw new BizException(e);
		}
	}

}
