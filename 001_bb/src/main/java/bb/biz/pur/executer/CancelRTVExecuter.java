/*
 * Cancels a return-to-vendor document. The constructor appends an existence checker and loads the
 * RTV by number. execute refuses the cancel if any item has a nonzero shipped quantity; otherwise
 * it marks the items and the header CANCELLED and saves them in one DAO update.
 */
package bb.biz.pur.executer;

import bb.access.dao.RtvDao;
import bb.access.po.ReturnToVendor;
import bb.access.po.ReturnToVendorItem;
import bb.biz.Executer;
import bb.biz.pur.checker.IsReturnToVendorExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;

public class CancelRTVExecuter extends Executer {

	private ReturnToVendor rtv = null;
	private RtvDao dao = null;
	public CancelRTVExecuter(String rtvNumber, BB2Account account) throws BizException {
		setAccount(account);
		append (new IsReturnToVendorExistChecker("RETURN_TO_VENDOR",rtvNumber));
		dao = new RtvDao(getAccount());
		try {
			rtv = dao.getReturnToVendorPoByRtvNumber(rtvNumber);
		} catch (DBAccessException e) {
			throw new BizException (e);
		}
		
	}

	@Override
	public Object execute() throws BizException {
		// A missing RTV returns null without raising an error.
		if (rtv == null)
			return null;		
		
		Collection<ReturnToVendorItem> items = rtv.getRtvItems();
		if (items == null || items.isEmpty()) {			
			//ok
		} else {
			// Items are marked CANCELLED as the loop goes. If a shipped item turns up later in the
			// loop, earlier items are already changed in memory, but the exception skips the
			// update, so nothing is saved.
			for (ReturnToVendorItem item : items) {
				if (item.getShip().compareTo(BigDecimal.ZERO) != 0 ) {
					throw new BizException("RETURN_TO_VENDOR_ITEM", 
									BIZReason.RTV_ITEM_ALREADY_SHIPPER, 
									item.getPk().getReturnToVendorNumber()+"."+
									item.getPk().getReturnToVendorItemNumber());
				}
            item.setStatus("CANCELLED");
			}
		}
		
		rtv.setStatus("CANCELLED");
		try {
			dao.updateReturnToVendor(rtv);
		} catch (DBAccessException e) {
			throw new BizException("RETURN_TO_VENDOR", BIZReason.SAVE_TO_DB_ERROR);
		}		
		
		return rtv.getReturnToVendorNumber();
	}

}
