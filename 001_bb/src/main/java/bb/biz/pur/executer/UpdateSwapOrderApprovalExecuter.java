/*
 * Validates a swap-order approval entry for one employee and saves it through SwapOrderDao.
 */
package bb.biz.pur.executer;

import bb.access.dao.SwapOrderDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.EmployeeIdToTrueNameFilter;
import bb.biz.pur.checker.SwapOrderApprovalExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SwapOrderApprovalVO;
import bb.common2.BB2Account;

public class UpdateSwapOrderApprovalExecuter extends Executer
{
	private SwapOrderApprovalVO vo = null;
	
	public UpdateSwapOrderApprovalExecuter(SwapOrderApprovalVO vo,BB2Account account)throws BizException
	{
		setAccount(account);

		// The employee ID must not be empty. It is upper-cased, must exist and already have an
		// approval entry, and is mapped to the employee's name through setUserName.
		append(new NotNullChecker("SWAP_ORDER_APPROVAL", vo))
		.append(new NotEmptyStringChecker("EMPLOYEE_ID", vo.getEmployeeId()))
		.append(new ToUpcaseTextFilter(vo, "EMPLOYEE_ID", "setEmployeeId", vo.getEmployeeId()))
		.append(new EmployeeIdExistChecker("EMPLOYEE_ID", vo.getEmployeeId()))
		.append(new SwapOrderApprovalExistChecker("TRANSFER_ORDER_APPROVAL", vo.getEmployeeId()))
		.append(new EmployeeIdToTrueNameFilter(vo, "EMPLOYEE_TRUE_NAME", "setUserName", vo.getEmployeeId()));
		
		this.vo = vo;
	}
	
	@Override
	public Object execute() throws BizException 
	{
		try
		{
			// A new DAO is built for the account at each execute; a database failure becomes
			// SAVE_TO_DB_ERROR, and success always returns null.
			new SwapOrderDao(getAccount()).updateSwapOrderApproval(vo);
		} catch(DBAccessException e)
		{
			throw new BizException("SWAP_ORDER_APPROVAL", BIZReason.SAVE_TO_DB_ERROR);
		}

		return null;
	}
}
