/*
 * Checks whether a swap order approval record exists for an employee id and throws when the result
 * differs from the expectation chosen at construction. The inherited not-empty check runs before
 * the DAO query.
 */
package bb.biz.pur.checker;

import bb.access.dao.SwapOrderDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class SwapOrderApprovalExistChecker extends NotEmptyStringChecker {

	private static Logger logger = Logger
			.getLogger(SwapOrderApprovalExistChecker.class);

	/**
	 * True requires the record to exist, false requires it to be absent. The two-argument
	 * constructor uses true.
	 */
	private boolean existIsMyWish = true;

	public SwapOrderApprovalExistChecker(String name, String employeeId,
			boolean existIsMyWish) {
		super(name, employeeId);
		this.existIsMyWish = existIsMyWish;
	}

	public SwapOrderApprovalExistChecker(String name, String employeeId) {
		super(name, employeeId);
		this.existIsMyWish = true;
	}

	@Override
	public void execute() throws BizException {
		super.execute();
		String employeeId = (String) getValue();
		try {
			// call DAO
			boolean isExist = new SwapOrderDao(getAccount())
					.isSwapOrderApprovalExist(employeeId);
			// compare the result with what expected
			if (existIsMyWish && !isExist) {
				logger.debug("##SwapOrderApprovalExistChecker "
						+ this.getName() + " " + this.getValue()
						+ " doesn't exist");
				throw new BizException("SWAP_ORDER_APPROVAL",
						BIZReason.SWAP_ORDER_APPROVAL_NOT_EXIST, employeeId);
			}
			if (!existIsMyWish && isExist) {
				logger.debug("##SwapOrderApprovalExistChecker "
						+ this.getName() + " " + this.getValue()
						+ " has exist");
				throw new BizException("SWAP_ORDER_APPROVAL",
						BIZReason.SWAP_ORDER_APPROVAL_ALREADY_EXIST, employeeId);
			}
		} catch (DBAccessException ex) {
			// The database exception is not attached here. Only the SWAP_ORDER_APPROVAL tag and
			// FIND_DB_ERROR reach the caller.
			throw new BizException("SWAP_ORDER_APPROVAL", BIZReason.FIND_DB_ERROR);
		}
	}

}
