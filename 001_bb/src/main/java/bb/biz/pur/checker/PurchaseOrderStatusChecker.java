/*
 * Guards a change to a purchase order's status. It reads the stored status by purchase order
 * number and applies the same transition rules used for items. The inherited not-empty check on
 * the new status runs first.
 */
package bb.biz.pur.checker;

import bb.access.dao.PurchaseOrderDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.sales.checker.SalesOrderStatusChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PurchaseOrderVO;

import org.apache.log4j.Logger;

public class PurchaseOrderStatusChecker extends NotEmptyStringChecker{
	private static Logger logger = Logger.getLogger(SalesOrderStatusChecker.class);
	private PurchaseOrderDao dao = null;
	PurchaseOrderVO poVo = null;
	/**
	 * poVo must not be null because its status is read here to serve as the checked value.
	 */
	public PurchaseOrderStatusChecker(String name, PurchaseOrderVO poVo) {
		super(name, poVo.getStatus());
		this.poVo = poVo;
	}
	
    @Override
    public void execute() throws BizException {
        super.execute();

        dao = new PurchaseOrderDao(getAccount());
        String oldStatus = "";//old PurchaseOrder Vo status
        // Any database failure is reported as the purchase order not existing, with the order
        // number as the argument.
        try {
			oldStatus = dao.getPurchaseOrderStatus(poVo.getPurchaseOrderNumber());
		} catch (DBAccessException e) {    		
    		throw new BizException(getName(), BIZReason.PURCHASE_ORDER_NOT_EXIST,poVo.getPurchaseOrderNumber());
		}
		
		// A null or blank stored status skips every rule. Comparisons are exact and
		// case-sensitive.
		if(oldStatus!=null && !(oldStatus.trim().equalsIgnoreCase(""))){
			// From OPEN only OPEN, CLOSED or CANCELLED are accepted. For example, OPEN to NOT
			// APPROVED throws.
			if(oldStatus.equals("OPEN") && ((!poVo.getStatus().equals(oldStatus)) && ((!poVo.getStatus().equals("CLOSED")) && (!poVo.getStatus().equals("CANCELLED"))))){
	    		throw new BizException(getName(), BIZReason.STATUS_ONLY_CAN_CHANGE_TO_CLOSE_OR_CANCELLED);
	    	}
			// From CANCELLED only CANCELLED or NOT APPROVED are accepted. From NOT APPROVED
			// anything but CLOSED is accepted.
			if(oldStatus.equals("CANCELLED") && ((!poVo.getStatus().equals(oldStatus)) && (!poVo.getStatus().equals("NOT APPROVED")))){
				throw new BizException(getName(), BIZReason.STATUS_ONLY_CAN_CHANGE_TO_NOTAPPROVED);
			}
			if(oldStatus.equals("NOT APPROVED") && ((!poVo.getStatus().equals(oldStatus)) && (poVo.getStatus().equals("CLOSED")))){
	    		throw new BizException(getName(), BIZReason.STATUS_ONLY_CAN_NOT_CHANGE_TO_CLOSE);
	    	}
		}	
    }
}
