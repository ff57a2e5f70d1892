/*
 * Leaves an empty or blank code unchecked; any other code must be exactly one upper-case letter or
 * digit, or ILLEGAL_OCODE is thrown.
 */
package bb.biz.eng.checker;

import bb.biz.common.CharacterChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class OcodeChecker extends CharacterChecker {

	private static Logger logger = Logger.getLogger(OcodeChecker.class);

	public OcodeChecker(String name, String code) {
		super(name, code);
	}

	public void execute() throws BizException {

		String code = (String) getValue();
		if (code.trim().equals(""))
			return;

		System.out.println("@@@###@@@ code" + super.getName() + " :" + code);

		// a single upper-case letter or digit
		String rexp = "[A-Z0-9]{1}";
		// Pattern.matches requires the whole string to match, so "AB", "a" or "A " are rejected
		// while "7" and "Q" pass.
		if (!Pattern.matches(rexp, code)) {
			throw new BizException("OCODE CODE",BIZReason.ILLEGAL_OCODE);
		}
	}

}
