/*
 * Registers an employee as a purchase-order approver. The constructor appends checks that the
 * employee exists and that the current user name is not empty, plus a purchase-order control check
 * for the employee. It then appends filters that upper-case the employee id, fill the user name
 * from the employee's true name and set the default for approving one's own orders. execute calls
 * super.execute() before inserting the approval through PurchaseOrderDao.
 */
package bb.biz.pur.executer;

import bb.access.dao.PurchaseOrderDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.EmployeeIdToTrueNameFilter;
import bb.biz.pur.checker.CanApproveOwnPurchaseOrderDefaultFilter;
import bb.biz.pur.checker.PurchaseOrderControlExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PurchaseOrderApprovalVO;
import bb.common2.BB2Account;

public class AddPurchaseOrderApprovalExecuter extends Executer {
    private PurchaseOrderApprovalVO approval = null;

    private PurchaseOrderDao dao = null;

    public AddPurchaseOrderApprovalExecuter(String employeeId, BB2Account account) throws BizException {
        setAccount(account);
        dao = new PurchaseOrderDao(getAccount());

        append(new EmployeeIdExistChecker("EMPLOYEE", employeeId)).append(
                new NotEmptyStringChecker("USER_NAME", getUserName()));
        append(new PurchaseOrderControlExistChecker("PURCHASE_ORDER_APPROVAL", employeeId, false));

        approval = new PurchaseOrderApprovalVO();

        approval.setEmployeeId(employeeId);

        // Each filter is given the value read at this point: the employee id as passed in, not
        // upper-cased, and the own-order flag of a freshly created VO.
        append(
                new ToUpcaseTextFilter(approval, "EMPLOYEE_ID", "setEmployeeId", approval.getEmployeeId())).append(
                new EmployeeIdToTrueNameFilter(approval, "USER_NAME", "setUserName", approval.getEmployeeId())).append(
                new CanApproveOwnPurchaseOrderDefaultFilter(approval, "CanApproveOwnPurchaseOrderDefaultValue",
                        "setCanApproveOwnPurchaseOrder", approval.getCanApproveOwnPurchaseOrder()));
    }

    @Override
    public Object execute() throws BizException {
        super.execute();

        if (approval == null) {
            return null;
        }

        try {
            // Returns the value handed back by the insert; database failures are rethrown tagged
            // PURCHASE_ORDER_APPROVAL.
            PurchaseOrderApprovalVO result = dao.addPurchaseOrderApproval(approval);

            return result;
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PURCHASE_ORDER_APPROVAL");
        }
    }
}
