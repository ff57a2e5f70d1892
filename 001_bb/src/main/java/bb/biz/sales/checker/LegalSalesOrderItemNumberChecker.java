/*
 * Validates a sales order item number after the parent's non-empty check, throwing
 * ILLEGAL_SALES_ORDER_ITEM_NUMBER when it does not match.
 */
package bb.biz.sales.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * 销售订单 项目 检查器。
 * 
 */
public class LegalSalesOrderItemNumberChecker extends NotEmptyStringChecker {
	private static Logger logger = Logger
			.getLogger(LegalSalesOrderItemNumberChecker.class);

	public LegalSalesOrderItemNumberChecker(String name, String value) {
		super(name, value);
	}

	@Override
	public void execute() throws BizException {
		super.execute();

		String value = (String) super.getValue();

		// The value is trimmed before matching, so " 010A " passes: three or four digits, then
		// zero or more uppercase letters. "12" and "12345" fail.
		if (!value.trim().matches("^[0-9]{3,4}[A-Z]{0,}$")) {
			logger.debug("## LegalSalesOrderItemNumberChecker : "
					+ super.getName() + " isn't valid.");
			throw new BizException(super.getName(),
					BIZReason.ILLEGAL_SALES_ORDER_ITEM_NUMBER);
		}

	}

}
