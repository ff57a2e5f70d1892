/*
 * Approves a disassemble work order after checking that the current user may approve it. The
 * constructor queues null, existence and user-name checkers. Unless only permission is being
 * checked, it rejects orders whose status is not NOT APPROVED. It then compares the user's
 * approval limit with the order's grand total, each divided by its exchange rate. execute marks
 * the order and its NOT APPROVED items OPEN, adds inventory and lowers on-demand quantity per
 * item, saves through the persistent object and returns the reloaded order.
 */
package bb.biz.wo.executer;

import bb.access.dao.DisassembleWorkOrderDao;
import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.DisassembleWorkOrder;
import bb.access.po.PVFactory;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.war.executer.AddRawPartInventoryExecuter;
import bb.biz.wo.checker.DisassembleWorkOrderExistChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderApprovalVO;
import bb.common.DisassembleWorkOrderItemVO;
import bb.common.DisassembleWorkOrderVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class ApproveDisassembleWorkOrderExecuter extends Executer {
	private static Logger logger = Logger.getLogger(ApproveDisassembleWorkOrderExecuter.class);
	private DisassembleWorkOrderVO disassembleWorkOrderVo;
	private DisassembleWorkOrderDao dao;
	
	public ApproveDisassembleWorkOrderExecuter(
			DisassembleWorkOrderVO vo,
			BB2Account account)
			throws BizException {
		// Full approval, so the status check applies.
		this(vo, false, account);
	}
	
	/**
	 * With onlyCheckPermission true the status check is skipped but the approver, self-approval
	 * and limit rules still run.
	 */
	public ApproveDisassembleWorkOrderExecuter(
			DisassembleWorkOrderVO vo,
			boolean onlyCheckPermission,
			BB2Account account) throws BizException {
		super();
		setAccount(account);
		dao = new DisassembleWorkOrderDao(account);
		disassembleWorkOrderVo = vo;
		append(new NotNullChecker("DISASSEMBLE_WORK_ORDER",vo))
			.append(new DisassembleWorkOrderExistChecker("DISASSEMBLE_WORK_ORDER", vo.getDisassembleWorkOrderNumber()))
			.append(new NotEmptyStringChecker("USER_NAME", account.getUserName()));
		// The match is case-sensitive, so any other status, including null, throws
		// NOT_OBJECT_TO_APPROVED.
		if(!onlyCheckPermission && !"NOT APPROVED".equals(vo.getStatus())){
			throw new BizException("DISASSEMBLE_WORK_ORDER", BIZReason.NOT_OBJECT_TO_APPROVED);
		}
		// execute later uses getLastChangeUser as the approver, so it depends on what this queued
		// filter sets through setLastChangeUser.
		append(new UserNameToTrueNameFilter(disassembleWorkOrderVo,
        "USER_NAME", "setLastChangeUser", account.getUserName()));
		try{
			DisassembleWorkOrderApprovalVO approvalVo =
				dao.getDisassembleWorkOrderApprovalByEmployeeId(getEmployeeID());
			// An employee without an approval record cannot approve; the exception carries the
			// employee id.
			if(approvalVo == null){
				throw new BizException("DISASSEMBLE_WORK_ORDER",
				BIZReason.DISASSEMBLE_WORK_ORDER_APPROVAL_NOT_EXIST, getEmployeeID());
			}
			// Self-approval is refused only when the flag is N, in any case, and the approver's
			// user name matches the originator, ignoring case.
			if(approvalVo.getCanApproveOwnWorkOrder().equalsIgnoreCase("N")
			&& approvalVo.getUserName().equalsIgnoreCase(disassembleWorkOrderVo.getOriginator())){
				throw new BizException("DISASSEMBLE_WORK_ORDER",
						BIZReason.NOT_AUTHORIZED_APPROVER_TO_APPROVE_SELF);
			}
			BigDecimal approveLimitExchange =
				CommonUtil.getCurrencyExchangeRate(
					new Date(), approvalVo.getCurrency(), getAccount());
			// A missing rate falls back to one, so the amount is compared as stored.
			if(approveLimitExchange == null){
				approveLimitExchange = BigDecimal.ONE;
			}
			// The quotient keeps the limit's scale with half-up rounding, so a limit of 1000.00 at
			// a rate of 7 becomes 142.86.
			BigDecimal approvalLimit = approvalVo.getApprovalLimit().divide(approveLimitExchange, BigDecimal.ROUND_HALF_UP);
			BigDecimal workExchange =
				CommonUtil.getCurrencyExchangeRate(
						disassembleWorkOrderVo.getAdate(), disassembleWorkOrderVo.getCurrency(), getAccount());
			if(workExchange == null){
				workExchange = BigDecimal.ONE;
			}
			BigDecimal workTotal = disassembleWorkOrderVo.getGrantTotal().divide(workExchange, BigDecimal.ROUND_HALF_UP);
			// Equal amounts pass; only a total above the converted limit throws.
			if(approvalLimit.compareTo(workTotal)<0){
				throw new BizException("DISASSEMBLE_WORK_ORDER",
						BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);
			}
		}catch(DBAccessException ex1){
			// Any database error in these lookups becomes
			// GET_DISASSEMBLE_WORK_ORDER_APPROVAL_ERROR.
			throw new BizException("DISASSEMBLE_WORK_ORDER", 
					BIZReason.GET_DISASSEMBLE_WORK_ORDER_APPROVAL_ERROR);
		}
	}
	
	public Object execute() throws BizException{
		if(disassembleWorkOrderVo == null){
			return null;
		}
		DisassembleWorkOrderVO result = null;
		new WareHouseInventoryDao(getAccount());
		// The header's status, approver and approval date are set on the value here and reach the
		// database only through the copy and update below.
		disassembleWorkOrderVo.setStatus("OPEN");
		disassembleWorkOrderVo.setApprovedBy(disassembleWorkOrderVo.getLastChangeUser());
		disassembleWorkOrderVo.setApproved(new Date());
		try {
			for(Iterator it =disassembleWorkOrderVo.getDisassembleWorkOrderItem().iterator(); it.hasNext();){
				DisassembleWorkOrderItemVO item = (DisassembleWorkOrderItemVO)it.next();
				if(item == null || item.getPk() == null)
					continue;
				// Only items still NOT APPROVED, in any case, change status or trigger inventory
				// updates; skipped and other items are left as they are.
				if(item.getStatus().equalsIgnoreCase("NOT APPROVED")){
					logger.info("## WHEN DISASSEMBLE WORK ORDER STATUS='NOT APPROVED', APPROVE WORK ORDER ITEM");
					item.setStatus("OPEN");
					BB2Part part = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
					//增加新零件数量
					new AddRawPartInventoryExecuter(part, getAccount())
						.execute(); 
					//减少库存同类型的零件的需求数量
					if(item.getPartFrom().equalsIgnoreCase("INVENTORY")){
						// Passes zero and the item quantity to the DAO; parts whose source is
						// neither INVENTORY nor TOOL ROOM get no on-demand change.
						new PartDao(getAccount())
						.updatePartOndemandQty(new PartPK(item.getPartNumber(), item.getPartType()),
								BigDecimal.ZERO, item.getQuantity());
					}else if(item.getPartFrom().equalsIgnoreCase("TOOL ROOM")){
						new ToolDao(getAccount())
						.updateToolOndemandQty(new PartPK(item.getPartNumber(), item.getPartType()),
								BigDecimal.ZERO, item.getQuantity());	
					}
				}
			}
			// Loads the persistent object by order number and copies the edited value onto it
			// before updating.
			DisassembleWorkOrder po = dao.getDisassembleWorkOrderByDwo(
					disassembleWorkOrderVo.getDisassembleWorkOrderNumber());
			PVFactory.getInstance().copyVOToPO(disassembleWorkOrderVo, po);
			dao.updateDisassembleWorkOrderPo(po);
			// Returns the order reread after the update rather than the edited value.
			result = dao.getDisassembleWorkOrderVOByDwo(
					disassembleWorkOrderVo.getDisassembleWorkOrderNumber());
		} catch (DBAccessException ex) {
			// Errors from item processing or from saving all become SAVE_TO_DB_ERROR.
			throw new BizException(ex,"WORK_ORDER", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
		}
}
