package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.biz.Executer;
import bb.biz.acc.checker.GeneralLedgerApprovalExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.EmployeeIdToTrueNameFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.GeneralLedgerApprovalVO;
import bb.common2.BB2Account;

/**
 * Add a general ledger approval entry for an employee, after some
 * verification of the employee id.
 * 
 * @see bb.common.GeneralLedgerApprovalVO
 */
public class AddGeneralLedgerApprovalExecuter extends Executer
{

    private GeneralLedgerApprovalVO vo = null;
    private AccountGLDao dao = null;

    /**
     * add general ledger approval executer, put a new general ledger approval
     * record for the employee identified by the <code>employeeId</code>.
     * 
     * @param employeeId
     *            the id of the employee to add the general ledger approval for
     * @param account
     *            the information about the executer who is doing the operation
     * @throws BizException
     *             when errors exist.
     */
    public AddGeneralLedgerApprovalExecuter(String employeeId,
            BB2Account account) throws BizException
    {
        super(account);

        // The employee checks and the duplicate-approval check are queued with the id as given;
        // the upcased id is set on the vo only by the later filter.
        append(new NotEmptyStringChecker("EMPLOYEE_ID", employeeId))
                .append(new EmployeeIdExistChecker("EMPLOYEE_ID", employeeId))
                .append(
                        new GeneralLedgerApprovalExistChecker(
                                "GENERAL_LEDGER_APPROVAL", employeeId, false));

        dao = new AccountGLDao(getAccount());
        vo = new GeneralLedgerApprovalVO();
        vo.setEmployeeId(employeeId);

        append(
                new ToUpcaseTextFilter(vo, "EMPLOYEE_ID", "setEmployeeId", vo
                        .getEmployeeId())).append(
                new EmployeeIdToTrueNameFilter(vo, "USER_NAME", "setUserName",
                        vo.getEmployeeId()));
    }

    /**
     * @return return the new added general ledger approval information
     */
    public Object execute() throws BizException
    {
        GeneralLedgerApprovalVO vo;
        try
        {
            vo = dao.addGeneralLedgerApproval(this.vo);
        } catch (DBAccessException e)
        {
            // The DB error becomes FIND_DB_ERROR even though this is a save, and its cause is not
            // kept.
            throw new BizException("GENERAL_LEDGER_APPROVAL",
                    BIZReason.FIND_DB_ERROR);
        }
        return vo;
    }
}
