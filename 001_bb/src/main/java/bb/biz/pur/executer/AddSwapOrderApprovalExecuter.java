/*
 * Adds a swap-order approval entry for one employee id. The constructor appends checks that the id
 * is non-empty and names an existing employee, plus a SwapOrderApprovalExistChecker. It then
 * appends filters that upper-case the id and fill the user name from it. execute() passes the
 * prepared entry to the DAO and returns its result.
 */
package bb.biz.pur.executer;

import bb.access.dao.SwapOrderDao;
import bb.access.po.SwapOrderApproval;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.EmployeeIdToTrueNameFilter;
import bb.biz.pur.checker.SwapOrderApprovalExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SwapOrderApprovalVO;
import bb.common2.BB2Account;

/**
 * Add swap order approval
 *
 */
public class AddSwapOrderApprovalExecuter extends Executer {

    private SwapOrderApproval po = null;
    private SwapOrderDao dao = null;

    public AddSwapOrderApprovalExecuter(String employeeId, BB2Account account) throws BizException {
        super(account);
        append(new NotEmptyStringChecker("EMPLOYEE_ID", employeeId))
                .append(new EmployeeIdExistChecker("EMPLOYEE_ID", employeeId))
                .append(new SwapOrderApprovalExistChecker("SWAP_ORDER_APPROVAL", employeeId, false));

        dao = new SwapOrderDao(account);
        po = new SwapOrderApproval();
        po.setEmployeeId(employeeId);
        // Both filters are given the employee id as read from po now, and they write back through
        // setEmployeeId and setUserName.
        append(new ToUpcaseTextFilter(po, "EMPLOYEE_ID", "setEmployeeId", po.getEmployeeId()))
                .append(new EmployeeIdToTrueNameFilter(po, "USER_NAME", "setUserName", po.getEmployeeId()));
    }

    @Override
    public Object execute() throws BizException {

        try {
            return dao.addSwapOrderApproval(po);
        } catch (DBAccessException e) {
            // Any DAO failure becomes FIND_DB_ERROR, and the original exception is not attached.
            throw new BizException("SWAP_ORDER_APPROVAL", BIZReason.FIND_DB_ERROR);
        }

    }
}
