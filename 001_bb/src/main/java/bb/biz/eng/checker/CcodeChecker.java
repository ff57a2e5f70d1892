/*
 * Checks that a C code is a single uppercase letter or digit, and lets blank values pass.
 */
package bb.biz.eng.checker;

import bb.biz.common.CharacterChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class CcodeChecker extends CharacterChecker {
	private static Logger logger = Logger.getLogger(CcodeChecker.class);
	public CcodeChecker(String name, String code) {
		super(name, code);
	}
	public void execute() throws BizException {
		String code = (String) getValue();
		// Blank or whitespace-only input skips validation. The inherited check is not called here.
		if(!code.trim().equals("")){
			System.out.println("@@@###@@@ code" + super.getName() + " :" + code);
			// Pattern.matches needs the whole untrimmed string to match: "7" or "Q" pass, while
			// "q", "AB" or " Q" fail.
			if(!Pattern.matches("[A-Z0-9]{1}", code)){
				throw new BizException("CCODE CODE", BIZReason.ILLEGAL_CCODE);
			}
		}
	}
}
