/*
 * Validates a request-for-quote number against the MRFQ format after the parent's non-empty check,
 * failing with ILLEGAL_REQUEST_FOR_QUOTE_NUMBER.
 */
package bb.biz.man.mpur.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * 견적요청번호 유효성 검사기
 * 규칙 : MRFQ + 6~7 자리 숫자
 */
public class LegalMRequestForQuoteNumberChecker extends NotEmptyStringChecker {

	private static Logger logger = Logger.getLogger(LegalMRequestForQuoteNumberChecker.class);

	public LegalMRequestForQuoteNumberChecker(String name, String value) {
		super(name, value);
	}

	public void execute() throws BizException {
		super.execute();
		String value = (String) getValue();

		// Surrounding whitespace is ignored, but the prefix is case-sensitive: " MRFQ123456"
		// passes, while "MRFQ12345" and "Mrfq123456" fail.
		if (!value.trim().matches("^MRFQ[0-9]{6,7}$")) {
			logger.debug("## LegalMRequestForQuoteNumberChecker : " + super.getName() + " isn't valid.");
			throw new BizException(getName(), BIZReason.ILLEGAL_REQUEST_FOR_QUOTE_NUMBER);
		}
	}

}
