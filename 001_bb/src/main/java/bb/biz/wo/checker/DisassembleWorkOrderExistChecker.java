/*
 * Runs the inherited non-empty string check, then verifies through DisassembleWorkOrderDao that a
 * disassemble work order with the given number exists. A missing record raises BizException
 * carrying the checker's name, DISASSEMBLE_WORK_ORDER_NOT_EXIST and the number. A
 * DBAccessException is rewrapped under DISASSEMBLE_WORK_ORDER.
 */
package bb.biz.wo.checker;

import bb.access.dao.DisassembleWorkOrderDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class DisassembleWorkOrderExistChecker extends NotEmptyStringChecker {

	private Logger logger = Logger
			.getLogger(DisassembleWorkOrderExistChecker.class);

	public DisassembleWorkOrderExistChecker(String name, String value) {
		super(name, value);
	}

	@Override
	public void execute() throws BizException {
		super.execute();
		try {
			String value = (String) getValue();
			boolean isExist = false;
			// A new DAO is built from the inherited account on every execute call.
			DisassembleWorkOrderDao dao = new DisassembleWorkOrderDao(
					getAccount());
			isExist = dao.isDisassembleWorkOrderExist(value);
			if (!isExist) {
				logger.debug("## DisassembleWorkOrderExistChecker : "
						+ super.getName() + " doesn't exist ");
				throw new BizException(getName(),
						BIZReason.DISASSEMBLE_WORK_ORDER_NOT_EXIST, value);
			}

		} catch (DBAccessException e) {
			throw new BizException(e, "DISASSEMBLE_WORK_ORDER");
		}
	}

}
