/*
 * Creates an RTV approval record with default settings for one employee. The constructor
 * normalises the id and registers a not-empty checker. Execute confirms the employee exists and
 * has no approval yet, then stores a record with a zero limit, no self-approval, currency RMB and
 * the employee's user name, and returns the normalised id.
 */
package bb.biz.pur.executer;

import bb.access.dao.HumanResourceDao;
import bb.access.dao.RtvDao;
import bb.access.po.EmployeeCard;
import bb.access.po.PVFactory;
import bb.access.po.RTVApproval;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.RTVApprovalVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;

public class AddRTVApprovalExecuter extends Executer {
    private String employeeID;

    public AddRTVApprovalExecuter(String employeeID, BB2Account account)
            throws BizException {
        super(account);
        append(new NotEmptyStringChecker("EMPLOYEE_ID", employeeID));
        // Trimmed and upper-cased, so " e01 " is looked up as "E01"; null stays null, and execute
        // then returns null.
        this.employeeID = employeeID == null ? null : employeeID.trim().toUpperCase();
    }

    @Override
    public Object execute() throws BizException {
        if (employeeID == null) {
            return null;
        }

        try {
            HumanResourceDao hrdao = new HumanResourceDao(getAccount());
            EmployeeCard emp = hrdao.getEmployeeCardPoById(employeeID);
            if (emp == null) {
                throw new BizException("EMPLOYEE",
                        BIZReason.EMPLOYEE_ID_NOT_EXIST, employeeID);
            }

            RtvDao dao = new RtvDao(getAccount());

            // A second record for the same employee is refused with RTV_APPROVAL_ALREADY_EXIST.
            if (dao.isRTVApprovalExist(employeeID)) {
                throw new BizException("RTV_APPROVAL",
                        BIZReason.RTV_APPROVAL_ALREADY_EXIST, employeeID);
            }

            RTVApproval po = new RTVApproval();
            PVFactory.getInstance().copyVOToPO(new RTVApprovalVO(), po);
            po.setEmployeeID(employeeID);
            po.setApprovalLimit(BigDecimal.ZERO);
            po.setCanApproveOwnRTV("N");
            po.setCurrency("RMB");
            po.setUserName(emp.getUserName());

            dao.addRTVApproval(po);
        } catch (DBAccessException e) {
            throw new BizException(e);
        }

        return employeeID;
    }
}
