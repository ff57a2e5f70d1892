/*
 * Validates a quote item number after the parent's non-empty check, throwing
 * ILLEGAL_QUOTE_ITEM_NUMBER on a mismatch.
 */
package bb.biz.sales.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.biz.pur.checker.LegalPurchaseOrderItemNumberChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * 报价单 项目 检查器。
 * 
 */
public class LegalQuoteItemNumberChecker extends NotEmptyStringChecker {
	private static Logger logger = Logger
			.getLogger(LegalPurchaseOrderItemNumberChecker.class);

	public LegalQuoteItemNumberChecker(String name, String value) {
		super(name, value);
	}

	@Override
	public void execute() throws BizException {
		super.execute();

		String value = (String) super.getValue();
		System.out.println("++++++++++++++++++++++++++++++++++++++++++++++"+value+"");
		// The trimmed value must be three or four digits followed by any number of uppercase
		// letters. "010" and "0010AB" pass, while "10", "01234" and "010a" fail. Only the test
		// uses the trimmed value; the value itself is left as given.
		if (!value.trim().matches("^[0-9]{3,4}[A-Z]{0,}$")) {
			logger.debug("## LegalPurchaseOrderItemNumberChecker : "
					+ super.getName() + " isn't valid.");
			throw new BizException(super.getName(),
					BIZReason.ILLEGAL_QUOTE_ITEM_NUMBER);
		}

	}

}
