/*
 * Checks that a D code is a single uppercase letter or digit, and lets blank values pass.
 */
package bb.biz.eng.checker;

import bb.biz.common.CharacterChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class DcodeChecker extends CharacterChecker {
	private static Logger logger = Logger.getLogger(DcodeChecker.class);
	public DcodeChecker(String name, String code) {
		super(name, code);
	}
	
	public void execute() throws BizException {
		String code = (String) getValue();
		// Blank or whitespace-only input skips validation. The inherited check is not called here.
		if(!code.trim().equals("")){
			System.out.println("@@@###@@@ code" + super.getName() + " :" + code);
			// The whole untrimmed string must match: "3" or "D" pass, while "d", "12" or "D "
			// fail.
			if(!Pattern.matches("[A-Z0-9]{1}", code)){
				throw new BizException("DCODE CODE", BIZReason.ILLEGAL_DCODE);
			}
		}
	}
}
