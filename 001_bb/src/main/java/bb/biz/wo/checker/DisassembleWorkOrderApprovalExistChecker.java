/*
 * Runs the inherited non-empty string check, then asks DisassembleWorkOrderDao whether a
 * disassemble work order approval exists for the given employee ID. It throws BizException when
 * that answer contradicts the outcome chosen at construction: with existIsMyWish true, absence is
 * an error (…_NOT_EXIST); with false, presence is an error (…_ALREADY_EXIST). A DBAccessException
 * from the lookup is rewrapped as BizException under DISASSEMBLE_WORK_ORDER_APPROVAL.
 */
package bb.biz.wo.checker;

import bb.access.dao.DisassembleWorkOrderDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class DisassembleWorkOrderApprovalExistChecker extends
		NotEmptyStringChecker {
	private static Logger logger = Logger
			.getLogger(DisassembleWorkOrderApprovalExistChecker.class);

	/**
	 * Expected outcome of the lookup: true requires the approval to exist and false requires it to
	 * be absent. The two-argument constructor sets true.
	 */
	private boolean existIsMyWish = true;

	public DisassembleWorkOrderApprovalExistChecker(String name,
			String employeeId, boolean existIsMyWish) {
		super(name, employeeId);

		this.existIsMyWish = existIsMyWish;
	}

	public DisassembleWorkOrderApprovalExistChecker(String name,
			String employeeId) {
		super(name, employeeId);
		this.existIsMyWish = true;
	}

	@Override
	public void execute() throws BizException {
		// If the inherited check throws, execution stops before the DAO is contacted.
		super.execute();
		String employeeId = (String) getValue();
		try {
			boolean isExist = (new DisassembleWorkOrderDao(getAccount()))
					.isDisassembleWorkOrderApprovalExistent(employeeId);
			if (this.existIsMyWish && !isExist) {
				logger.debug("##DisassembleWorkOrderApprovalExistChecker "
						+ this.getName() + " " + getValue()
						+ " doesn't exist");
				throw new BizException(
						"DISASSEMBLE_WORK_ORDER_APPROVAL",
						BIZReason.DISASSEMBLE_WORK_ORDER_APPROVAL_NOT_EXIST,
						employeeId);
			}
			if (!this.existIsMyWish && isExist) {
				logger.debug("##DisassembleWorkOrderApprovalExistChecker "
						+ this.getName() + " " + getValue() + " has exist");
				throw new BizException(
						"DISASSEMBLE_WORK_ORDER_APPROVAL",
						BIZReason.DISASSEMBLE_WORK_ORDER_APPROVAL_ALREADY_EXIST,
						employeeId);
			}

		} catch (DBAccessException ex) {
			throw new BizException(ex,
					"DISASSEMBLE_WORK_ORDER_APPROVAL");
		}
	}
}
