/*
 * Runs the inherited not-null check, then verifies through DisassembleWorkOrderDao that a receiver
 * record of a disassemble work order item exists. The record is keyed by order number, order item
 * number and the key's item number. A missing record raises BizException with
 * DISASSEMBLE_WORK_ORDER_ITEM_RECEIVER_NOT_EXIST and those three key parts as a string array. A
 * DBAccessException is rewrapped under the WORK_ORDER_ITEM_ISSUE label.
 */
package bb.biz.wo.checker;

import bb.access.dao.DisassembleWorkOrderDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderItemReceiverPK;

import org.apache.log4j.Logger;

public class DisassembleWorkOrderItemReceiverExistChecker extends
		NotNullChecker {
	private static Logger logger = Logger
			.getLogger(DisassembleWorkOrderItemReceiverExistChecker.class);

	public DisassembleWorkOrderItemReceiverExistChecker(String name,
			DisassembleWorkOrderItemReceiverPK value) {
		super(name, value);
	}

	@Override
	public void execute() throws BizException {
		super.execute();
		try {
			DisassembleWorkOrderItemReceiverPK issuePk = (DisassembleWorkOrderItemReceiverPK) getValue();
			boolean isExist = false;
			DisassembleWorkOrderDao dao = new DisassembleWorkOrderDao(
					getAccount());
			isExist = dao.isDisassembleWorkOrderItemReceiverExist(issuePk);
			if (!isExist) {
				logger.debug("## DisassembleWorkOrderItemReceiverExistChecker : "
						+ super.getName() + " doesn't exist ");
				throw new BizException(
						getName(),
						BIZReason.DISASSEMBLE_WORK_ORDER_ITEM_RECEIVER_NOT_EXIST,
						new String[] { issuePk.getDisassembleWorkOrderNumber(),
								issuePk.getDisassembleWorkOrderItemNumber(),
								issuePk.getItemNumber().toString() });
			}

		} catch (DBAccessException ex) {
			throw new BizException(ex, "WORK_ORDER_ITEM_ISSUE");
		}
	}

}
