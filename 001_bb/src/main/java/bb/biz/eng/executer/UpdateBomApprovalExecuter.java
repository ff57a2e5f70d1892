/*
 * Checks a BOM approval entry for an employee and saves it through BillDao. The constructor stores
 * the account and queues checkers and text filters on the employee ID and user name, and execute
 * runs one update, turning a database failure into a business error.
 */
package bb.biz.eng.executer;

import bb.access.dao.BillDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.BomApprovalExistChecker;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.EmployeeIdToTrueNameFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.BomApprovalVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class UpdateBomApprovalExecuter extends Executer{
	
	private BomApprovalVO vo;
	
	public UpdateBomApprovalExecuter(BomApprovalVO vo,BB2Account account) throws BizException{
		setAccount(account);
		// Each argument below is read from vo at the moment its entry is built. The true-name
		// filter and the last upcase filter both target setUserName, in that order.
		this.append(new NotNullChecker("BOM_APPROVAL", vo))
			.append(new NotEmptyStringChecker("EMPLOYEE_ID", vo.getEmployeeId()))
			.append(new ToUpcaseTextFilter(vo,"EMPLOYEE_ID","setEmployeeId",vo.getEmployeeId()))
			.append(new EmployeeIdExistChecker("EMPLOYEE_ID", vo.getEmployeeId()))
			.append(new BomApprovalExistChecker("BOM_APPROVAL", vo.getEmployeeId()))
			.append(new EmployeeIdToTrueNameFilter(vo,"EMPLOYEE_TRUE_NAME",
					"setUserName",vo.getEmployeeId()))
			.append(new ToUpcaseTextFilter(vo,"EMPLOYEE_TRUE_NAME",
					"setUserName",vo.getUserName()));
		this.vo=vo;
	}
	
	public Object execute() throws BizException {
		try{
			BillDao dao = new BillDao(getAccount());
			dao.updateBomApproval(vo);
		}catch(DBAccessException e){
			// A failed update is reported under FIND_DB_ERROR. On success execute returns null, so
			// callers get no result object.
			throw new BizException("BOM_APPROVAL",BIZReason.FIND_DB_ERROR);
		}
		return null;

	}

}
