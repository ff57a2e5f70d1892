/*
 * Finishes a pending order approval record for one of four order kinds. The constructor loads the
 * approval by key and then fetches the named order as a VO by its order number. On execute, the
 * matching update executer runs on that VO. The approval's order type string picks the branch both
 * times, and execute casts the VO held since construction. After the update, the approval is kept
 * and marked through ApprovalOrderChangeByPk with the given reason when isReject is true, or
 * deleted when it is false.
 */
package bb.biz.wo.executer;

import bb.access.dao.DisassembleWorkOrderDao;
import bb.access.dao.OrderApprovalDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.OrderApproval;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.pur.executer.ApprovePurchaseOrderExecuter;
import bb.biz.pur.executer.UpdatePurchaseOrderExecuter;
import bb.biz.sales.executer.ReviewSalesOrderExecuter;
import bb.biz.sales.executer.UpdateSalesOrderExecuter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderVO;
import bb.common.PurchaseOrderVO;
import bb.common.SalesOrderVO;
import bb.common.VO;
import bb.common.WorkOrderVO;
import bb.common2.BB2Account;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public class RejectOrderApprovalExecuter extends Executer {
	private static Logger logger = Logger.getLogger(RejectOrderApprovalExecuter.class);
	
	private OrderApprovalDao dao = null;
	private OrderApproval po = null;
	private Long pk = null;
	private Executer execute = null;
	/**
	 * Order loaded in the constructor and reused by execute; its runtime type follows the
	 * approval's order type.
	 */
	private VO vo = null;
	/**
	 * True keeps the approval record and stores the reason with a false flag; false removes the
	 * record.
	 */
	private boolean isReject = false;
	private String description = "";
	
	public RejectOrderApprovalExecuter(Long pk, String reson, boolean isReject, BB2Account account) throws BizException {
		this.description = reson;
		this.isReject = isReject;
		// The account must be set before the DAO is built, because the DAO is created from
		// getAccount().
		this.setAccount(account);
		this.dao = new OrderApprovalDao(getAccount());
		this.pk = pk;
		try {
			po = dao.getOrderApprovalsPOByPk(pk);
			// The checker runs as it is appended, so a missing approval is refused here before
			// po is dereferenced below.
			append(new NotNullChecker("ApprovalOrderApprovalExecuter.PO", po));
			// Type strings are matched exactly and case-sensitively; an unmatched type leaves vo
			// null, which the checker appended after the chain refuses.
			if("WorkOrder".equals(po.getOrderType())){
				Set<String> hasChangedItems = new HashSet<String>();
				vo = getWorkOrderWithChanged();
				new ApproveWorkOrderExecuter((WorkOrderVO)vo,true,hasChangedItems,getAccount());
			}else if("SalesOrder".equals(po.getOrderType())){
				vo = getSalesOrderWithChanged();
				new ReviewSalesOrderExecuter((SalesOrderVO)vo,true,getAccount());
			}else if("PurchaseOrder".equals(po.getOrderType())){
				vo = getPurchaseOrderWithChanged();
				new ApprovePurchaseOrderExecuter((PurchaseOrderVO)vo,true,getAccount());				
			}else if("DisassembleWorkOrder".equals(po.getOrderType())){
				vo = getDisassembleWorkOrderWithChanged();
				new ApproveDisassembleWorkOrderExecuter((DisassembleWorkOrderVO)vo,true,getAccount());				
			}
			append(new NotNullChecker("ApprovalOrderApprovalExecuter.VO", vo));
		} catch (DBAccessException e) {
			logger.error(e);
			// Every lookup failure is reported under WORK_ORDER with FIND_DB_ERROR, whatever the
			// order kind.
			throw new BizException("WORK_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}
	
	/**
	 * Fetches the order by the approval's order number; the three loaders below do the same
	 * through their own DAOs.
	 */
	private WorkOrderVO  getWorkOrderWithChanged() throws DBAccessException {
		WorkOrderDao wodao = new WorkOrderDao(getAccount());
		return wodao.getWorkOrderByWo(po.getOrderNumber());
		
	}
	
	private SalesOrderVO getSalesOrderWithChanged() throws DBAccessException {
		SalesOrderDao sodao = new SalesOrderDao(getAccount());
		return sodao.getSalesOrderById(po.getOrderNumber());
	}
	
	private PurchaseOrderVO getPurchaseOrderWithChanged() throws DBAccessException {
		PurchaseOrderDao podao = new PurchaseOrderDao(getAccount());
		return podao.getPurchaseOrderByPoNumber(po.getOrderNumber());
	}
	
	private DisassembleWorkOrderVO  getDisassembleWorkOrderWithChanged() throws DBAccessException{
		DisassembleWorkOrderDao dwodao = new DisassembleWorkOrderDao(getAccount());
		return dwodao.getDisassembleWorkOrderVOByDwo(po.getOrderNumber());
	}
	
	@Override
	public Object execute() throws BizException {
		try{
		// Same type branches as the constructor, so the cast matches the VO loaded there.
		if("WorkOrder".equals(po.getOrderType())){
			execute = new UpdateWorkOrderExecuter((WorkOrderVO)vo,true,getAccount());
		}else if("SalesOrder".equals(po.getOrderType())){
			execute = new UpdateSalesOrderExecuter((SalesOrderVO)vo,true,getAccount());
		}else if("PurchaseOrder".equals(po.getOrderType())){
			execute = new UpdatePurchaseOrderExecuter((PurchaseOrderVO)vo,true,getAccount());				
		}else if("DisassembleWorkOrder".equals(po.getOrderType())){
			execute = new UpdateDisassembleWorkOrderExecuter((DisassembleWorkOrderVO)vo,true,getAccount());				
		}
		// The update runs before the approval is changed, so if the update throws, the approval
		// record is left as it was.
		execute.execute();
		if(isReject){
			dao.ApprovalOrderChangeByPk(pk, description,false);
		}else{
			dao.deleteOrderApproval(pk);
		}
	}catch(DBAccessException ex){
		logger.error(ex);
		throw new BizException(ex);
	}
	// No result value; callers get null.
	return null;
}
}
