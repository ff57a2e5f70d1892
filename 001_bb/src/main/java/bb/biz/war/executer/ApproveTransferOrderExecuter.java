/*
 * Approves a transfer order and opens it with all its items. The constructor validates the order
 * and requires an approval record for the current employee. It refuses self-approval unless that
 * record allows approving one's own orders, and the order is kept only when these checks pass.
 * execute then stamps status, approver and dates, saves through TransferOrderDao and returns the
 * order read again by its number.
 */
package bb.biz.war.executer;

import bb.access.dao.TransferOrderDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.war.checker.TransferOrderExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.TransferOrderApprovalVO;
import bb.common.TransferOrderItemVO;
import bb.common.TransferOrderVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.Iterator;

public class ApproveTransferOrderExecuter extends Executer {
	private TransferOrderDao toDao = null;
	private TransferOrderVO vo = null;

	public ApproveTransferOrderExecuter(TransferOrderVO toVO, BB2Account account)
			throws BizException {
		super(account);
		append(new NotNullChecker("Transfer_Order", toVO)).append(
				new NotNullChecker("Transfer_Number", toVO
						.getTransferOrderNumber())).append(
				new TransferOrderExistChecker("Transfer_Order", toVO
						.getTransferOrderNumber())).append(
				new UserNameToTrueNameFilter(toVO, "USER_NAME", "setLastUser",
						getUserName()));
		toDao = new TransferOrderDao(getAccount());

		try {
			TransferOrderApprovalVO approveVO = toDao
					.getTransferOrderApprovalByEmployeeId(getEmployeeID());

			// Without an approval record, the error carries the user name when the employee ID is
			// null or empty, and the employee ID otherwise.
			if (approveVO == null) {
				if (getEmployeeID() == null
						|| "".equalsIgnoreCase(getEmployeeID())) {
					throw new BizException(
							"TRANSFER_ORDER",
							BIZReason.TRANSFER_ORDER_APPROVAL_NOT_EXIST,
							getUserName());
				} else {
					throw new BizException(
							"TRANSFER_ORDER",
							BIZReason.TRANSFER_ORDER_APPROVAL_NOT_EXIST,
							getEmployeeID());
				}
			} else if (!approveVO.isCanApproveOwn()
					&& approveVO.getUserName().equalsIgnoreCase(
							toVO.getOrigin())) {
				throw new BizException("TRANSFER_ORDER",
						BIZReason.NOT_AUTHORIZED_APPROVER_TO_APPROVE_SELF);
			}
		} catch (DBAccessException e) {
			throw new BizException("TRANSFER_ORDER", BIZReason.FIND_DB_ERROR);
		}
		vo = toVO;
	}

	public Object execute() throws BizException {

		if (vo == null) {
			return null;
		}

		vo.setStatus("OPEN");
		TransferOrderItemVO itemVO = null;
		// Every item is opened, whatever its current status.
		for (Iterator it = vo.getTransferOrderItems().iterator(); it.hasNext();) {
			itemVO = (TransferOrderItemVO) it.next();
			itemVO.setStatus("OPEN");
		}
		vo.setApprovedBy(getAccount().getTrueName());
		vo.setApproveDate(new Date());
		vo.setLastChangeDate(new Date());
		vo.setLastUser(getAccount().getTrueName());
		try {
			toDao.updateTransferOrder(vo);
			// The order is read again after saving so the caller sees the stored values; a failure
			// in either call maps to SAVE_TO_DB_ERROR.
			return toDao.getTransferOrderById(vo.getTransferOrderNumber());
		} catch (DBAccessException e) {
			throw new BizException("TRANSFER_ORDER", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}
