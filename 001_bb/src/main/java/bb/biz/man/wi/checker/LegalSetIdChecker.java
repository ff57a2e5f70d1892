/*
 * Checks that a work-instruction set id is exactly two decimal digits, after the inherited
 * non-empty check. The whole value must match, so "07" passes, while "7", "007" or "7a" throw
 * ILLEGAL_WORK_INSTRUCTION_SET_NUMBER under the checker's name. Both outcomes are logged at debug
 * level.
 */
package bb.biz.man.wi.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * 检查作业说明书编号，作业说明书的编号为2位固定长度的数字。
 */
public class LegalSetIdChecker extends NotEmptyStringChecker {
	private static Logger logger = Logger.getLogger(LegalSetIdChecker.class);

	public LegalSetIdChecker(String name, String setId) {
		super(name, setId);
	}

	public void execute() throws BizException {
		super.execute();

		String setId = (String) this.getValue();
		String regexExpression = "[0-9]{2}";
		if (Pattern.matches(regexExpression, setId)) {
			logger.debug("##LegalSetIdCheck : " + super.getName() + " =" + setId + " was matched " + regexExpression+" ");
			return;
		} else {
			logger.debug("##LegalSetIdCheck : " + super.getName() + " =" + setId + " was not matched " + regexExpression+" ");
			throw new BizException(this.getName(), BIZReason.ILLEGAL_WORK_INSTRUCTION_SET_NUMBER);
		}
	}
}
