/*
 * Cancels an open work order. The constructor loads the order and refuses it unless its status is
 * OPEN, it is not on hold, and every item's manufacturing status is exactly "NOT SETUP". execute()
 * marks the order and each item CANCELLED and subtracts the on-order quantity of each item that is
 * neither "NA" nor already cancelled. It then clears the reference documents and saves the order,
 * returning its number. Clearing removes the item's part from each linked purchase document,
 * deletes both kinds of reference rows, and empties the item's in-memory sets.
 */
package bb.biz.wo.executer;

import bb.access.dao.RefDocDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.Refdoc;
import bb.access.po.WorkOrder;
import bb.access.po.WorkOrderItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.pur.executer.ServerPurchasingUtil;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.Iterator;
import java.util.Set;

public class CancelWorkOrderExecuter extends Executer{
	
	private WorkOrderDao woDao;
	
	private WorkOrder wo;

	private ServerPurchasingUtil util = null;
	
	public CancelWorkOrderExecuter(String woNumber, BB2Account account) throws BizException{
		super();
		this.setAccount(account);
		this.append(new NotEmptyStringChecker("WO_NUMBER", woNumber));
		
		woDao = new WorkOrderDao(this.getAccount());
		wo = getWorkOrderPoByWo(woNumber);
		
		// Obtained per account here and used only by clearRefdocs.
		util = ServerPurchasingUtil.getInstance(account);
		
		if (!wo.getStatus().equalsIgnoreCase("OPEN"))
			throw new BizException("WORK_ORDER", BIZReason.WORK_ORDER_NOT_OPEN, wo.getWorkOrderItem());

		
		if (wo.isHold())
			throw new BizException("WORK_ORDER", BIZReason.ORDER_IS_HOLD, wo.getWorkOrderItem());
		
		Set<WorkOrderItem> items = wo.getWorkOrderItem();
		for (WorkOrderItem item : items) {
			if(!item.getMfgStatus().equals("NOT SETUP")){
				throw new BizException("WORK_ORDER_ITEM", BIZReason.WORK_ORDER_ALREADY_SETUP_OR_RUN, 
						wo.getWorkOrderNumber()+"."+item.getPk().getWorkOrderItemNumber());
			}
		}
	}

	@Override
	public Object execute() throws BizException {
		try {
			
			wo.setStatus("CANCELLED");
			
			Set<WorkOrderItem> items = wo.getWorkOrderItem();

			// take back the 'on order qty' of each item that was not cancelled yet
			for (WorkOrderItem item : items) {
				boolean isNa = item.getPartNumber().trim().equalsIgnoreCase("NA");
				if(!isNa&&!item.getStatus().equalsIgnoreCase("CANCELLED"))
					CommonUtil.addOnOrderQtyOfPart(new PartPK(item.getPartNumber(), item.getPartType()), item.getPartFrom(), 
							item.getQuantity().negate(), this.getSystem());
				
				item.setStatus("CANCELLED");
			}


			// Runs before updateWorkOrderPo, so the saved order carries the emptied reference
			// sets.
			clearRefdocs();
			
			woDao.updateWorkOrderPo(wo);
			return wo.getWorkOrderNumber();
		} catch (DBAccessException e) {
			throw new BizException("WORK_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}

	private void clearRefdocs() throws BizException {
		try {
			RefDocDao dao = new RefDocDao(getAccount());
			Set<WorkOrderItem> items = wo.getWorkOrderItem();
			
			for (WorkOrderItem item : items) {
				// Only the entries in RefDocTwoes are passed to the purchasing utility; RefDocOnes
				// entries are only deleted below.
				Iterator<Refdoc> refIt = item.getRefDocTwoes().iterator();
				while (refIt.hasNext()) {
					Refdoc doc = refIt.next();
					
					util.removeWOPartDetailFromPurchaseRefdoc(doc, 
							new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom()));
				}
				// Deletes both kinds of reference rows by work order number and item number.
				dao.deleteAllRefdocOne(item.getPk().getWorkOrderNumber(), item.getPk().getWorkOrderItemNumber());
				dao.deleteAllRefdocTwo(item.getPk().getWorkOrderNumber(), item.getPk().getWorkOrderItemNumber());
				
				// Keeps the in-memory item in step with the deleted rows before the order is
				// saved.
				item.getRefDocOnes().clear();
				item.getRefDocTwoes().clear();
			}
		} catch(DBAccessException e) {
			e.printStackTrace();
			throw new BizException("REFERENCE_DOC", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
	
	/**
	 * Used by the constructor; a lookup failure becomes FIND_DB_ERROR without the original
	 * exception.
	 */
	public WorkOrder getWorkOrderPoByWo(String woNumber) throws BizException{
		try {
			return woDao.getWorkOrderPoByWo(woNumber);
		} catch (DBAccessException e) {
			throw new BizException("WORK_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}
	
	private void removeSubWO(Refdoc oldRefDocPo) throws BizException 
	{
		if (!oldRefDocPo.getForderNumber().trim().toUpperCase().startsWith("W"))
			return;
				
		CancelWorkOrderExecuter removeWO = new CancelWorkOrderExecuter(oldRefDocPo.getForderNumber(), this.getAccount());
	}

}
