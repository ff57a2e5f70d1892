/*
 * Checks that an E code is a single uppercase letter or digit, and lets blank values pass.
 */
package bb.biz.eng.checker;

import bb.biz.common.CharacterChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class EcodeChecker extends CharacterChecker {
	private static Logger logger = Logger.getLogger(EcodeChecker.class);
	public EcodeChecker(String name, String code) {
		super(name, code);
	}
	public void execute() throws BizException {
		String code = (String) getValue();
		// Blank or whitespace-only input skips validation. The inherited check is not called here.
		if(!code.trim().equals("")){
			System.out.println("@@@###@@@ code" + super.getName() + " :" + code);
			// The whole untrimmed string must match: "E" or "0" pass, while "e", "E1" or " E"
			// fail.
			if(!Pattern.matches("[A-Z0-9]{1}", code)){
				throw new BizException("ECODE CODE", BIZReason.ILLEGAL_ECODE);
			}
		}
	}
}
