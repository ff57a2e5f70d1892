/*
 * Approves a swap order. The constructor registers checkers and a user-name filter, requires a
 * swap-order approval profile for the current employee, and blocks self-approval. It refuses
 * unless the stored order is still NOT APPROVED. execute then opens the order and its items,
 * stamps the account's true name and the current time, copies the value object onto the stored
 * record and saves it.
 */
package bb.biz.pur.executer;

import bb.access.dao.SwapOrderDao;
import bb.access.po.PVFactory;
import bb.access.po.SwapOrder;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.pur.checker.SwapOrderExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SwapOrderApprovalVO;
import bb.common.SwapOrderItemVO;
import bb.common.SwapOrderVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.Iterator;

public class ApproveSwapOrderExecuter extends Executer {

	private SwapOrderDao dao = null;
	
	private SwapOrderVO vo = null;
	
	public ApproveSwapOrderExecuter(SwapOrderVO vo, BB2Account account) throws BizException {
		super(account);

		append(new NotNullChecker("Swap_Order", vo))
		.append(new NotNullChecker("Swap_Order", vo.getSwapOrderNumber()))
		.append(new SwapOrderExistChecker("Swap_Order", vo.getSwapOrderNumber()))
		.append(new UserNameToTrueNameFilter(vo, "USER_NAME", "setLastChangeUser", getUserName()));
		
		dao = new SwapOrderDao(account);
		
		try {
			SwapOrderApprovalVO approveVO = dao.getSwapOrderApprovalByEmployeeId(getEmployeeID());
			// Without a profile, the error cites the user name when the employee id is null or
			// empty, and the employee id otherwise.
			if(approveVO == null){
				if (getEmployeeID() == null || "".equalsIgnoreCase(getEmployeeID())) {
					throw new BizException("SWAP_ORDER", BIZReason.SWAP_ORDER_APPROVAL_NOT_EXIST, getUserName());
				}
				else {
					throw new BizException("SWAP_ORDER", BIZReason.SWAP_ORDER_APPROVAL_NOT_EXIST, getEmployeeID());
				}
			}
			// Self-approval is refused when the profile disallows it and its user name equals the
			// order's origin, ignoring case.
			if(!approveVO.isCanApproveOwn() && approveVO.getUserName().equalsIgnoreCase(vo.getOrigin())){
				throw new BizException("SWAP_ORDER", BIZReason.NOT_AUTHORIZED_APPROVER_TO_APPROVE_SELF);
			}
			
			SwapOrder po = dao.getSwapOrderPOBySwapNumber(vo.getSwapOrderNumber());
			append(new NotNullChecker("Swap_Order", po));
			// The stored order must still be NOT APPROVED.
			if(!"NOT APPROVED".equalsIgnoreCase(po.getStatus()))
					throw new BizException("SWAP_ORDER", BIZReason.NOT_OBJECT_TO_APPROVED);
		} catch (DBAccessException e) {
			throw new BizException("SWAP_ORDER", BIZReason.FIND_DB_ERROR);
		} 
		this.vo = vo;
	}

	@Override
	public Object execute() throws BizException {
		if(vo == null)
			return null;
		vo.setStatus("OPEN");
		Iterator<SwapOrderItemVO> it = vo.getSwapOrderItems().iterator();
		while(it.hasNext()){
			SwapOrderItemVO itemVO = it.next();
			// Every item except CANCELLED ones becomes OPEN, so items in any other status are
			// opened too, not only NOT APPROVED ones.
			if(!"CANCELLED".equalsIgnoreCase(itemVO.getStatus()))
					itemVO.setStatus("OPEN");
		}
		vo.setApprovedBy(getAccount().getTrueName());
		vo.setApprovedDate(new Date());
		vo.setLastChangeDate(new Date());
		vo.setLastChangeUser(getAccount().getTrueName());
		
		try {
			// The stored record is read again and overwritten from the value object before saving.
			// The result is then reloaded by number rather than returned from memory.
			SwapOrder po = dao.getSwapOrderPOBySwapNumber(vo.getSwapOrderNumber());
			PVFactory.getInstance().copyVOToPO(vo, po);
			dao.updateSwapOrderPO(po);
			return dao.getSwapOrderVOBySwapNumber(vo.getSwapOrderNumber());
		} catch (DBAccessException e) {
			throw new BizException("SWAP_ORDER", BIZReason.SAVE_TO_DB_ERROR);
		} 
	}

}
