/*
 * Grants an NCR approval for one employee and approvable type. The constructor appends checks that
 * both strings are non-empty, that the employee exists, and an approval existence check. It then
 * builds the NcrApproval object with its composite key and appends filters that upper-case the
 * employee id and set the user name from it. execute stores that object through NonConformanceDao
 * and returns the DAO's result.
 */
package bb.biz.qua.executer;

import bb.access.dao.NonConformanceDao;
import bb.access.po.NcrApproval;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.EmployeeIdToTrueNameFilter;
import bb.biz.qua.checker.NcrApprovalExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.NcrApprovalPK;
import bb.common2.BB2Account;

public class AddNcrApprovalExecuter extends Executer {
	private NonConformanceDao dao = null;
	private NcrApproval po = null;
	
	public AddNcrApprovalExecuter(String employeeId, String approvableType, BB2Account account) throws BizException {
		super(account);
		append(new NotEmptyStringChecker("EMPLOYEE_ID", employeeId))
		.append(new NotEmptyStringChecker("APPROVABLE_TYPE", approvableType))
		.append(new EmployeeIdExistChecker("EMPLOYEE_ID", employeeId))
		.append(new NcrApprovalExistChecker("SWAP_ORDER_APPROVAL", employeeId, approvableType, false));
		dao = new NonConformanceDao(account);
		po = new NcrApproval();
		NcrApprovalPK pk = new NcrApprovalPK(employeeId, approvableType);
		po.setPk(pk);
		append(new ToUpcaseTextFilter(po, "EMPLOYEE_ID", "setEmployeeId", pk.getEmployeeId()))
		.append(new EmployeeIdToTrueNameFilter(po, "USER_NAME", "setUserName", pk.getEmployeeId()));
	}
	
	public Object execute() throws BizException {
		try {
			return dao.addNcrApproval(po);
		} catch (DBAccessException dae) {
			// A failure to store is reported with reason FIND_DB_ERROR under the NCR_APPROVAL key,
			// without the DBAccessException.
			throw new BizException("NCR_APPROVAL", BIZReason.FIND_DB_ERROR);
		}
	}
}
