/*
 * Applies the item-number pattern to return-to-vendor items after the parent's non-empty check.
 * The rule is the same as in the purchase order and quote item checkers; only the error reason
 * differs.
 */
package bb.biz.man.mpur.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * 반품발행 항목번호 유효성 검사기
 * 반풀발행 항목번호는 3 이상~4이하 의 숫자열과 영문자를 가질 수 있는 길이를 가진다
 */
public class LegalMReturnToVendorItemNumberChecker extends NotEmptyStringChecker {

	private static Logger logger = Logger.getLogger(LegalMReturnToVendorItemNumberChecker.class);

	public LegalMReturnToVendorItemNumberChecker(String name, String value) {
		super(name, value);
	}

	public void execute() throws BizException {
		super.execute();
		String value = (String) getValue();

		// Any number of letters may follow the digits, but they must be uppercase. "001" and
		// "1234Z" pass, while "12" fails because two digits are below the range.
		if (!value.trim().matches("^[0-9]{3,4}[A-Z]{0,}$")) {
			logger.debug("## LegalMReturnToVendorItemNumberChecker : " + super.getName() + " isn't valid.");
			throw new BizException(getName(), BIZReason.ILLEGAL_RETURN_TO_VENDOR_ITEM_NUMBER);
		}
	}

}
