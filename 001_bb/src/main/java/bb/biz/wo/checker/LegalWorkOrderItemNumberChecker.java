/*
 * Runs the inherited non-empty string check, then rejects any value whose trimmed form is not
 * three or four digits followed by zero or more uppercase letters. A rejected value raises
 * BizException with ILLEGAL_WORK_ORDER_ITEM_NUMBER.
 */
package bb.biz.wo.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * 
 * format is ^[0-9]{3,4}[A-Z]{0,}$
 * 
 */
public class LegalWorkOrderItemNumberChecker extends NotEmptyStringChecker {
	private static Logger logger = Logger
			.getLogger(LegalWorkOrderItemNumberChecker.class);

	public LegalWorkOrderItemNumberChecker(String name, String value) {
		super(name, value);
	}

	@Override
	public void execute() throws BizException {
		super.execute();

		String value = (String) getValue();
		// Trimming comes first, so " 0101A " passes, while "12A" (two digits) and "0101a"
		// (lowercase letter) fail.
		if (!value.trim().matches("^[0-9]{3,4}[A-Z]{0,}$")) {
			logger.debug("## LegalWorkOrderItemNumberChecker : "
					+ super.getName() + " isn't valid.");
			throw new BizException(getName(),
					BIZReason.ILLEGAL_WORK_ORDER_ITEM_NUMBER);
		}
	}
}
