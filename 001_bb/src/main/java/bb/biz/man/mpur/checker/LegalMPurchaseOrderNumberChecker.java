/*
 * Rejects a purchase order number unless its trimmed form matches the MP pattern; the parent's
 * non-empty check runs first.
 */
package bb.biz.man.mpur.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * 입고프로젝트 번호 유효성 검사기
 * 입고프로젝트 번호는 'MP' 로 시작하는 6~7자리 숫자
 */
public class LegalMPurchaseOrderNumberChecker extends NotEmptyStringChecker {

	private static Logger logger = Logger.getLogger(LegalMPurchaseOrderNumberChecker.class);

	public LegalMPurchaseOrderNumberChecker(String name, String value) {
		super(name, value);
	}

	public void execute() throws BizException {
		super.execute();
		String value = (String) getValue();

		// For example, "MP123456" and "MP1234567" pass, while "mp123456", "MP12345" and
		// "MP12345678" fail. The prefix is case-sensitive and the digit count must be six or
		// seven.
		if (!value.trim().matches("^MP[0-9]{6,7}$")) {
			logger.debug("## LegalMPurchaseOrderNumberChecker : " + super.getName() + " isn't valid.");
			throw new BizException(getName(), BIZReason.ILLEGAL_PURCHASE_ORDER_NUMBER);
		}
	}

}
