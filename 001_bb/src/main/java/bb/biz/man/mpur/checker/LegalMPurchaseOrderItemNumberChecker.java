/*
 * Accepts a purchase order item number of three or four digits followed by any number of uppercase
 * letters; the parent's non-empty check runs first.
 */
package bb.biz.man.mpur.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

public class LegalMPurchaseOrderItemNumberChecker extends NotEmptyStringChecker {

	private static Logger logger = Logger.getLogger(LegalMPurchaseOrderItemNumberChecker.class);

	public LegalMPurchaseOrderItemNumberChecker(String name, String value) {
		super(name, value);
	}

	public void execute() throws BizException {
		super.execute();
		String value = (String) getValue();

		// Matched on the trimmed value: "012" and " 1234AB " pass, while "12A" and "123a" fail.
		if (!value.trim().matches("^[0-9]{3,4}[A-Z]{0,}$")) {
			logger.debug("## LegalMPurchaseOrderItemNumberChecker : " + super.getName() + " isn't valid.");
			throw new BizException(getName(), BIZReason.ILLEGAL_PURCHASE_ORDER_ITEM_NUMBER);
		}
	}

}
