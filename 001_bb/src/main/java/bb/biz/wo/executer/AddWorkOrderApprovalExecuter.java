/*
 * Prepares a work order approval entry for an employee. The constructor appends checkers and
 * filters to the Executer chain and builds the VO with the employee id and the company currency.
 * execute() runs super.execute() and then stores the VO.
 */
package bb.biz.wo.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.WorkOrderDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.EmployeeIdToTrueNameFilter;
import bb.biz.wo.checker.CanApproveOwnWorkOrderDefaultFilter;
import bb.biz.wo.checker.WorkOrderApprovalExistChecker;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.WorkOrderApprovalVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddWorkOrderApprovalExecuter extends Executer {

	private static Logger logger = Logger.getLogger(AddWorkOrderApprovalExecuter.class);
	
	private WorkOrderApprovalVO approval = null;
	
	private WorkOrderDao dao = null;
	
	public AddWorkOrderApprovalExecuter(String employeeId, BB2Account account) throws BizException {
		//checker+filter修改，并且执行定义的checker检查
		
		setAccount(account);
		
		dao = new WorkOrderDao(this.getAccount());
		// Three checks: the employee id is not empty, the employee id exists, and the current
		// account's user name is not empty.
		append(new NotEmptyStringChecker("EMPLOYEE", employeeId)).
			append(new EmployeeIdExistChecker("EMPLOYEE", employeeId)).
			append(new NotEmptyStringChecker("USER_NAME", this.getUserName()));
		
		try {
			//取出公司信息，用于设置货币
			CompanySettingsDao coDao = new CompanySettingsDao(this.getAccount());
			// Company settings supply only the currency; when no settings are found, the currency
			// stays unset.
			CompanyVO coVo = coDao.getCompanySettings();
			
			//添加checker对象
			append(new WorkOrderApprovalExistChecker("WORK_ORDER_APPROVAL", employeeId, false));
			
			//创建业务对象
			approval = new WorkOrderApprovalVO();
			// The id is set before the filters are appended, because each filter is given the VO,
			// a setter name and the value read here.
			approval.setEmployeeId(employeeId);
			if (coVo != null)
				approval.setCurrency(coVo.getCurrency());
			
			//添加filter
			append(new ToUpcaseTextFilter(approval, "EMPLOYEE_ID", "setEmployeeId", approval.getEmployeeId())).
			append(new EmployeeIdToTrueNameFilter(approval, "USER_NAME", "setUserName", approval.getEmployeeId())).
			append(new CanApproveOwnWorkOrderDefaultFilter(approval, "CAN_APPROVE_OWN_WORK_ORDER", "setCanApproveOwnWorkOrder", approval.getCanApproveOwnWorkOrder()));
			
		} catch (DBAccessException ex) {
			// A failure reading company settings is reported under BIZBOX_USER, not
			// WORK_ORDER_APPROVAL.
			throw new BizException(ex, "BIZBOX_USER");
		}
	}
	
	public Object execute() throws BizException {
		// The chain appended in the constructor runs here, before anything is saved.
		super.execute();
		
		//前面有异常
		if (approval == null)
			return null;
		
		try {
			// Returns the VO produced by the DAO's add.
			WorkOrderApprovalVO result = dao.addWorkOrderApproval(approval);
			
			return result;
		} catch (DBAccessException ex) {
			throw new BizException(ex, "WORK_ORDER_APPROVAL");
		}
		
	}
}
