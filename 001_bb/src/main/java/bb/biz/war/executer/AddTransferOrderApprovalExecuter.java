/*
 * Adds an employee as a transfer order approver. The constructor queues checks that the id is
 * present, exists as an employee and is not already an approver, plus filters that upper-case the
 * id and fill the user name on the approval record. execute saves that record and returns the
 * DAO's result.
 */
package bb.biz.war.executer;

import bb.access.dao.TransferOrderDao;
import bb.access.po.TransferOrderApproval;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.EmployeeIdToTrueNameFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.TransferOrderApprovalVO;
import bb.common2.BB2Account;

/**
 * 添加转账单审批人。
 * 
 * 需配的完整参数有：员工编号。
 */
public class AddTransferOrderApprovalExecuter extends Executer{
	/**
	 * 转账单审批PO对象
	 */
	private TransferOrderApproval po = null;
	
	/**
	 * 转账单DAO对象
	 */
	private TransferOrderDao toDao = null;
	
	/**
	 * 构造方法。
	 */
	public AddTransferOrderApprovalExecuter(String employeeId,BB2Account account) throws BizException{
		super(account);
		
		// The false argument is passed to the approval existence checker alongside the id.
		append(new NotEmptyStringChecker("EMPLOYEE_ID",employeeId)).
		append(new EmployeeIdExistChecker("EMPLOYEE_ID",employeeId)).
		append(new TransferOrderApprovalExistChecker("TRANSFER_ORDER_APPROVAL", employeeId ,false));
		
		toDao = new TransferOrderDao(getAccount());
		
		po = new TransferOrderApproval();
		po.setEmployeeId(employeeId);
		
		// These filters target po through the setter names given, so they act on the record that
		// execute saves.
		append(new ToUpcaseTextFilter(po,"EMPLOYEE_ID","setEmployeeId",po.getEmployeeId())).
		append(new EmployeeIdToTrueNameFilter(po,"USER_NAME","setUserName",po.getEmployeeId()));
	}
	
	/*
	 * (non-Javadoc)
	 * @see bb.biz.Executer#execute()
	 */
	@Override
	public Object execute() throws BizException{
		try{
			return toDao.addTransferOrderApproval(po);
		}catch(DBAccessException e){
			// Any database failure is reported as a BizException with the GENERAL_LEDGER_APPROVAL
			// key and FIND_DB_ERROR reason, and the original exception is not attached.
			throw new BizException("GENERAL_LEDGER_APPROVAL",BIZReason.FIND_DB_ERROR);
		}
	}
}
