/*
 * Checks an employee ID for transfer-order approval. It first applies the inherited
 * non-empty-string rule to the ID. It then asks TransferOrderDao whether a transfer-order approval
 * exists for that employee. The existIsMyWish flag decides whether a missing record or a present
 * one is the error.
 */
package bb.biz.war.executer;

import bb.access.dao.TransferOrderDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class TransferOrderApprovalExistChecker extends NotEmptyStringChecker {
	private static Logger logger = Logger.getLogger(TransferOrderApprovalExistChecker.class);

	/**
	 * True means the approval must exist; false means it must not. Both constructors set it, and
	 * the two-argument one sets it to true.
	 */
	private boolean existIsMyWish = true;

	public TransferOrderApprovalExistChecker(String name, String employeeId, boolean existIsMyWish) {
		super(name, employeeId);
		this.existIsMyWish = existIsMyWish;
	}

	/**
	 * the defualt mode is 'EXIST MY WISH'
	 * 
	 */
	public TransferOrderApprovalExistChecker(String name, String employeeId) {
		super(name, employeeId);
		this.existIsMyWish = true;
	}

	@Override
	public void execute() throws BizException {
		/*
		* 先判定字符串是否为空
		*/
		super.execute();

		// The value is the employee ID passed to the superclass constructor, already known to be
		// non-empty here.
		String employeeId = (String) getValue();

		try {
			boolean isExist = new TransferOrderDao(getAccount()).isTransferOrderApprovalExist(employeeId);

			// Wanted but missing raises NOT_EXIST; wanted absent but found raises ALREADY_EXIST.
			// Any other combination passes without error.
			if (existIsMyWish && !isExist) {
				logger.debug("##TransferOrderApprovalExistChecker " + getName() + " " + getValue() + " doesn't exist");
				throw new BizException("TRANSFER_ORDER_APPROVAL", BIZReason.TRANSFER_ORDER_APPROVAL_NOT_EXIST, employeeId);
			} else if (!existIsMyWish && isExist) {
				logger.debug("##TransferOrderApprovalExistChecker " + getName() + " " + getValue() + " has exist");
				throw new BizException("TRANSFER_ORDER_APPROVAL", BIZReason.TRANSFER_ORDER_APPROVAL_ALREADY_EXIST, employeeId);
			}
		} catch (DBAccessException ex) {
			// A database failure is reported as FIND_DB_ERROR rather than as either existence
			// reason.
			throw new BizException("TRANSFER_ORDER_APPROVAL", BIZReason.FIND_DB_ERROR);
		}
	}
}
