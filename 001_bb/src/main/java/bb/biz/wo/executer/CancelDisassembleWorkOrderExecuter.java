/*
 * Cancels a disassemble work order. The constructor loads the order by number and refuses it
 * unless its status is OPEN or NOT APPROVED, it is not on hold, and every item's manufacturing
 * status is exactly "NOT SETUP". execute() then marks the order and every item CANCELLED and takes
 * back the on-order quantity of each item that is neither "NA" nor already cancelled. It saves the
 * order and returns its number.
 */
package bb.biz.wo.executer;

import bb.access.dao.DisassembleWorkOrderDao;
import bb.access.po.DisassembleWorkOrder;
import bb.access.po.DisassembleWorkOrderItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.Set;

public class CancelDisassembleWorkOrderExecuter extends Executer{
	
	private DisassembleWorkOrderDao dwoDao;
	
	private DisassembleWorkOrder dwo;
	
	public CancelDisassembleWorkOrderExecuter(String dwoNumber, BB2Account account) throws BizException{
		super();
		this.setAccount(account);
		this.append(new NotEmptyStringChecker("WO_NUMBER", dwoNumber));
		
		dwoDao = new DisassembleWorkOrderDao(this.getAccount());
		
		try {
			dwo = dwoDao.getDisassembleWorkOrderByDwo(dwoNumber);
		} catch (DBAccessException e) {
			// The database exception is not passed on; only FIND_DB_ERROR is reported.
			throw new BizException("WORK_ORDER", BIZReason.FIND_DB_ERROR);
		}
		
		if (!dwo.getStatus().equalsIgnoreCase("OPEN")
				&&!dwo.getStatus().equalsIgnoreCase("NOT APPROVED"))
			throw new BizException("WORK_ORDER", BIZReason.WORK_ORDER_NOT_OPEN, dwo.getDisassembleWorkOrderItem());

		
		if (dwo.isHold())
			throw new BizException("WORK_ORDER", BIZReason.ORDER_IS_HOLD, dwo.getDisassembleWorkOrderItem());
		
		Set<DisassembleWorkOrderItem> items = dwo.getDisassembleWorkOrderItem();
		for (DisassembleWorkOrderItem item : items) {
			// Unlike the status checks above, this comparison is case-sensitive.
			if(!item.getMfgStatus().equals("NOT SETUP")){
				throw new BizException("DISASSEMBLE_WORK_ORDER_ITEM", BIZReason.DISASSEMBLE_WORK_ORDER_ALREADY_SETUP_OR_RUN, 
						dwo.getDisassembleWorkOrderNumber()+"."+item.getPk().getDisassembleWorkOrderItemNumber());
			}
		}
	}

	@Override
	public Object execute() throws BizException {
		try {
			
			dwo.setStatus("CANCELLED");
			
			Set<DisassembleWorkOrderItem> items = dwo.getDisassembleWorkOrderItem();

			for (DisassembleWorkOrderItem item : items) {
				boolean isNa = item.getPartNumber().trim().equalsIgnoreCase("NA");
				// Negating the quantity undoes the on-order amount; an item of 5 lowers it by 5.
				// Skipping items already cancelled keeps their quantity from being taken back
				// twice.
				if(!isNa&&!item.getStatus().equalsIgnoreCase("CANCELLED"))
					CommonUtil.addOnOrderQtyOfPart(new PartPK(item.getPartNumber(), item.getPartType()), item.getPartFrom(), 
							item.getQuantity().negate(), this.getSystem());
				
				item.setStatus("CANCELLED");
			}
			// One save writes the order together with all its changed items.
			dwoDao.updateDisassembleWorkOrderPo(dwo);
			return dwo.getDisassembleWorkOrderNumber();
		} catch (DBAccessException e) {
			throw new BizException("WORK_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}
	
}
