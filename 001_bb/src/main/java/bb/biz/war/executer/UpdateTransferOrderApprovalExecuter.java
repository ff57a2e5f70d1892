/*
 * Saves changes to an existing transfer-order approval entry keyed by employee ID. The constructor
 * appends checkers and filters that upper-case the ID, check the employee and the approval entry
 * and fill the user name from the ID with the setUserName setter. execute writes the VO through
 * TransferOrderDao.
 */
package bb.biz.war.executer;

import bb.access.dao.TransferOrderDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.EmployeeIdToTrueNameFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.TransferOrderApprovalVO;
import bb.common2.BB2Account;

public class UpdateTransferOrderApprovalExecuter extends Executer {

    private TransferOrderApprovalVO vo;

    public UpdateTransferOrderApprovalExecuter(TransferOrderApprovalVO vo,
            BB2Account account) throws BizException {

        this.setAccount(account);
        // Every later checker and filter gets vo.getEmployeeId() as it is when this chain is
        // built, before the upper-case filter is appended.
        this.append(new NotNullChecker("TRANSFER_ORDER_APPROVAL", vo))
                .append(new NotEmptyStringChecker("EMPLOYEE_ID", vo.getEmployeeId()))
                .append(new ToUpcaseTextFilter(vo, "EMPLOYEE_ID", "setEmployeeId", vo.getEmployeeId()))
                .append(new EmployeeIdExistChecker("EMPLOYEE_ID", vo.getEmployeeId()))
                .append(new TransferOrderApprovalExistChecker("TRANSFER_ORDER_APPROVAL", vo.getEmployeeId()))
                .append(new EmployeeIdToTrueNameFilter(vo,
                "EMPLOYEE_TRUE_NAME", "setUserName", vo.getEmployeeId()))
                .append(new ToUpcaseTextFilter(vo, "EMPLOYEE_TRUE_NAME", "setUserName", vo.getUserName()));
        this.vo = vo;

    }

    /**
     * Returns null on success. A database failure is reported as FIND_DB_ERROR on the approval
     * field without carrying the underlying exception.
     */
    @Override
    public Object execute() throws BizException {
        try {
            new TransferOrderDao(this.getAccount()).updateTransferOrderApproval(vo);
        } catch (DBAccessException e) {
            throw new BizException("TRANSFER_ORDER_APPROVAL", BIZReason.FIND_DB_ERROR);
        }
        return null;
    }
}
