/*
 * Updates an NCR approval entry. The constructor queues checks that the VO and its key are present
 * and upper-cases the employee id. It requires that the employee exists and that an approval
 * exists for that employee and approvable type, then fills the user name from the employee's true
 * name. execute() hands the VO to a new DAO and returns null.
 */
package bb.biz.qua.executer;

import bb.access.dao.NonConformanceDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.EmployeeIdToTrueNameFilter;
import bb.biz.qua.checker.NcrApprovalExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.NcrApprovalVO;
import bb.common2.BB2Account;

public class UpdateNcrApprovalExecuter extends Executer{
	private NcrApprovalVO vo = null;

	public UpdateNcrApprovalExecuter(NcrApprovalVO vo, BB2Account account ) throws BizException{
		this.setAccount(account);
		this.append(new NotNullChecker("NCR_APPROVAL", vo))
		.append(new NotNullChecker("EMPLOYEE_ID", vo.getPk()))
		.append(new ToUpcaseTextFilter(vo, "EMPLOYEE_ID", "setEmployeeId", vo.getPk().getEmployeeId()))	
		.append(new EmployeeIdExistChecker("EMPLOYEE_ID", vo.getPk().getEmployeeId()))	
		.append(new NcrApprovalExistChecker("NCR_APPROVAL", vo.getPk().getEmployeeId(),vo.getPk().getApprovableType()))	
		.append(new EmployeeIdToTrueNameFilter(vo, "EMPLOYEE_TRUE_NAME", "setUserName", vo.getPk().getEmployeeId()));
		this.vo = vo;

	}


	@Override
	public Object execute() throws BizException {
		try{
			NonConformanceDao dao = new NonConformanceDao(this.getAccount());
			dao.updateNcrApproval(vo);
		} catch (DBAccessException e){
			// The database exception is not attached here, so only the NCR_APPROVAL save error
			// reaches the caller.
			throw new BizException("NCR_APPROVAL", BIZReason.SAVE_TO_DB_ERROR);
		}
		return null; 
	}
}
