/*
 * Runs the inherited not-null check, then confirms through DisassembleWorkOrderDao that the
 * disassemble work order item named by a DisassembleWorkOrderItemPK exists. When the DAO reports
 * no match, it throws BizException with DISASSEMBLE_WORK_ORDER_ITEM_NOT_EXIST. The error argument
 * joins the order number and item number with a dot, so order X with item 010 gives "X.010". A
 * DBAccessException is rewrapped under DISASSEMBLE_WORK_ORDER_ITEM.
 */
package bb.biz.wo.checker;

import bb.access.dao.DisassembleWorkOrderDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderItemPK;

import org.apache.log4j.Logger;

public class DisassembleWorkOrderItemExistChecker extends NotNullChecker {
	private static Logger logger = Logger
			.getLogger(DisassembleWorkOrderItemExistChecker.class);

	public DisassembleWorkOrderItemExistChecker(String name,
			DisassembleWorkOrderItemPK value) {
		super(name, value);
	}

	@Override
	public void execute() throws BizException {
		super.execute();
		try {
			DisassembleWorkOrderItemPK itemPk = (DisassembleWorkOrderItemPK) getValue();
			boolean isExist = false;
			isExist = (new DisassembleWorkOrderDao(getAccount()))
					.isDisassembleWorkOrderItemExist(itemPk);
			if (!isExist) {
				logger.debug("## DisassembleWorkOrderItemExistChecker : "
						+ super.getName() + " doesn't exist ");
				throw new BizException(
						getName(),
						BIZReason.DISASSEMBLE_WORK_ORDER_ITEM_NOT_EXIST,
						(itemPk.getDisassembleWorkOrderNumber()) + "."
								+ itemPk.getDisassembleWorkOrderItemNumber());
			}

		} catch (DBAccessException ex) {
			throw new BizException(ex,
					"DISASSEMBLE_WORK_ORDER_ITEM");
		}
	}
}
