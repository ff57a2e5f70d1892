/*
 * Cancels a return material authorization that the constructor loads. execute refuses if any item
 * has received goods; otherwise it marks each item and the header CANCELLED, saves the RMA and
 * returns its number.
 */
package bb.biz.sales.executer;

import bb.access.dao.RmaDao;
import bb.access.po.ReturnMaterialAuthorization;
import bb.access.po.ReturnMaterialAuthorizationItem;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;

public class CancelRMAExecuter extends Executer{
	private ReturnMaterialAuthorization po;
	
	private RmaDao dao = null;
	
	public CancelRMAExecuter(String rmaNumber, BB2Account account) throws BizException {
		setAccount(account);
		dao = new RmaDao(this.getAccount());
		try {
			po  = dao.getReturnMaterialAuthorizationPOById(rmaNumber);
		} catch (DBAccessException e) {
			throw new BizException("RMA",BIZReason.FIND_RMA_ERROR);
		}
	}

	public Object execute() throws BizException {
		// If no RMA exists for the number, execute returns null and saves nothing.
		if(po == null) return null;
		Collection<ReturnMaterialAuthorizationItem> items  = po.getRmaItem();
		if(items != null && !items.isEmpty()){
			for(ReturnMaterialAuthorizationItem item : items){
				// A nonzero received quantity aborts with the item reference in the form rma.item,
				// for example R100.3. Items checked before it were changed only in memory, because
				// the save below is never reached.
				if(item.getReceivedQuantity().compareTo(BigDecimal.ZERO) != 0)
					throw new BizException("RMA",BIZReason.RMA_ORDER_ITEM_ALREADY_RECEIVED,item.getPk().getRmaNumber() +"."+item.getPk().getRmaItemNumber());
				item.setStatus("CANCELLED");
			}
		}
		
		po.setStatus("CANCELLED");
		try {
			dao.updateReturnMaterialAuthorization(po);
		} catch (DBAccessException e) {
			throw new BizException("RMA",BIZReason.SAVE_TO_DB_ERROR);
		}
		return po.getRmaNumber();
	}

}
