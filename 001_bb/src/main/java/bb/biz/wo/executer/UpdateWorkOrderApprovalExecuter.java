/*
 * Updates a work-order approval entry keyed by employee id. The constructor appends a chain of
 * checkers and filters that requires an employee id, upper-cases it, confirms the employee and the
 * approval entry, fills in the true name, and defaults the currency and the approve-own-order
 * flag. execute writes the entry and returns it re-read by employee id.
 */
package bb.biz.wo.executer;

import bb.access.dao.WorkOrderDao;
import bb.biz.Executer;
import bb.biz.common.DefaultCurrencyFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.EmployeeIdToTrueNameFilter;
import bb.biz.wo.checker.CanApproveOwnWorkOrderDefaultFilter;
import bb.biz.wo.checker.WorkOrderApprovalExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkOrderApprovalVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class UpdateWorkOrderApprovalExecuter extends Executer {
	private static Logger logger = Logger.getLogger(UpdateWorkOrderApprovalExecuter.class);
    private WorkOrderApprovalVO approval = null;
    private WorkOrderDao dao = null;
    
    public UpdateWorkOrderApprovalExecuter(WorkOrderApprovalVO vo, BB2Account account) throws BizException {
    	setAccount(account);
        dao = new WorkOrderDao(getAccount());
        // Each link is built with the values the submitted object holds at this moment, in the
        // order shown, so the chain order decides which checks and defaults apply to the employee
        // id, name, currency and approve-own flag.
        append(new NotNullChecker("WORK_ORDER_APPROVAL", vo))
        .append(new NotEmptyStringChecker("EMPLOYEE_ID", vo.getEmployeeId()))
        .append(new ToUpcaseTextFilter(vo,"EMPLOYEE_ID","setEmployeeId",vo.getEmployeeId()))
        .append(new EmployeeIdExistChecker("EMPLOYEE_ID",vo.getEmployeeId()))
        .append(new EmployeeIdToTrueNameFilter(vo,"EMPLOYEE_TRUE_NAME","setUserName",vo.getEmployeeId()))
        .append(new WorkOrderApprovalExistChecker("WORK_ORDER_APPROVAL",vo.getEmployeeId()))
        .append(new DefaultCurrencyFilter(vo,"CURRENCY","setCurrency",vo.getCurrency()))
        .append(new CanApproveOwnWorkOrderDefaultFilter(vo,"CAN_APPROVE_OWN_WORK_ORDER","setCanApproveOwnWorkOrder",vo.getCanApproveOwnWorkOrder()));
        approval = vo;
        
    }
    
    public Object execute() throws BizException {
        // A null approval returns null without touching the database.
        if (approval == null) return null;
        WorkOrderApprovalVO result = null;
        try {
            dao.updateWorkOrderApproval(approval);
            // Re-reading by employee id returns the entry as stored rather than the submitted
            // object.
            result = dao.getWorkOrderApprovalByEmployeeId(approval.getEmployeeId());
            return result;
        } catch (DBAccessException ex) {
        	// Failures of both the write and the re-read are reported under WORK_ORDER_APPROVAL
        	// with SAVE_TO_DB_ERROR.
        	throw new BizException(ex, "WORK_ORDER_APPROVAL", BIZReason.SAVE_TO_DB_ERROR);
        }
    }
}
