/*
 * Validates a return-to-vendor number against the MRTV format after the parent's non-empty check,
 * failing with ILLEGAL_RETURN_TO_VENDOR_NUMBER.
 */
package bb.biz.man.mpur.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * 반품발행번호 유효성 검사기
 * 규칙 : MRTV + 6~7 자리 숫자
 */
public class LegalMReturnToVendorNumberChecker extends NotEmptyStringChecker {

	private static Logger logger = Logger.getLogger(LegalMReturnToVendorNumberChecker.class);

	public LegalMReturnToVendorNumberChecker(String name, String value) {
		super(name, value);
	}

	public void execute() throws BizException {
		super.execute();
		String value = (String) getValue();

		// Surrounding whitespace is ignored, but the prefix is case-sensitive: "MRTV1234567 "
		// passes, while "MRTV12345678" and "mrtv123456" fail.
		if (!value.trim().matches("^MRTV[0-9]{6,7}$")) {
			logger.debug("## LegalMReturnToVendorNumberChecker : " + super.getName() + " isn't valid.");
			throw new BizException(getName(), BIZReason.ILLEGAL_RETURN_TO_VENDOR_NUMBER);
		}
	}

}
