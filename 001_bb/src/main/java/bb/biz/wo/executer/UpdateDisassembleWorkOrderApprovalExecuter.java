/*
 * Updates a disassemble work order approval record identified by employee ID. The constructor only
 * appends the checks and filters: the ID must be present and is uppercased, the employee and an
 * existing approval must be found, and the true name, currency and own-order approval flag are
 * filled in. execute saves the object and returns a fresh read of it.
 */
package bb.biz.wo.executer;

import bb.access.dao.DisassembleWorkOrderDao;
import bb.biz.Executer;
import bb.biz.common.DefaultCurrencyFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.EmployeeIdToTrueNameFilter;
import bb.biz.wo.checker.CanApproveOwnWorkOrderDefaultFilter;
import bb.biz.wo.checker.DisassembleWorkOrderApprovalExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderApprovalVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class UpdateDisassembleWorkOrderApprovalExecuter extends Executer {

	private static Logger logger = Logger.getLogger(UpdateWorkOrderApprovalExecuter.class);

	private DisassembleWorkOrderApprovalVO approval = null;

	private DisassembleWorkOrderDao dao = null;

	public UpdateDisassembleWorkOrderApprovalExecuter(DisassembleWorkOrderApprovalVO vo, BB2Account account)
			throws BizException {
		setAccount(account);
		dao = new DisassembleWorkOrderDao(getAccount());
		// Each checker and filter gets the employee ID as read now; the filters write their
		// results back into vo through the named setters.
		append(new NotNullChecker("WORK_ORDER_APPROVAL", vo))
				.append(new NotEmptyStringChecker("EMPLOYEE_ID", vo.getEmployeeId()))
				.append(new ToUpcaseTextFilter(vo, "EMPLOYEE_ID", "setEmployeeId", vo.getEmployeeId()))
				.append(new EmployeeIdExistChecker("EMPLOYEE_ID", vo.getEmployeeId()))
				.append(new EmployeeIdToTrueNameFilter(vo, "EMPLOYEE_TRUE_NAME", "setUserName", vo.getEmployeeId()))
				.append(
						new DisassembleWorkOrderApprovalExistChecker("DISASSEMBLE_WORK_ORDER_APPROVAL", vo.getEmployeeId()))
				.append(new DefaultCurrencyFilter(vo, "CURRENCY", "setCurrency", vo.getCurrency()))
				.append(
						new CanApproveOwnWorkOrderDefaultFilter(vo, "CAN_APPROVE_OWN_WORK_ORDER", "setCanApproveOwnWorkOrder",
								vo.getCanApproveOwnWorkOrder()));
		approval = vo;
	}

	@Override
	public Object execute() throws BizException {
		if (approval == null) {
			return null;
		}
		DisassembleWorkOrderApprovalVO result = null;
		try {
			// The record is read back by employee ID so the caller gets the stored values. A
			// failed read is also reported as SAVE_TO_DB_ERROR.
			dao.updateDisassembleWorkOrderApproval(approval);
			result = dao.getDisassembleWorkOrderApprovalByEmployeeId(approval.getEmployeeId());
		} catch (DBAccessException ex) {
			throw new BizException(ex, "DISASSEMBLE_WORK_ORDER_APPROVAL", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}
}
