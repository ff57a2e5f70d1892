/*
 * Accepts a code that is blank or exactly one upper-case letter or digit, and raises ILLEGAL_PCODE
 * for anything else.
 */
package bb.biz.eng.checker;

import bb.biz.common.CharacterChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class PcodeChecker extends CharacterChecker {
    static private Logger logger = Logger.getLogger(PcodeChecker.class);

    public PcodeChecker(String name, String code) {
        super(name, code);
    }

    @Override
    public void execute() throws BizException {
        String code = (String) this.getValue();
        // A code that is empty or only whitespace skips the pattern test entirely.
        if (!code.trim().equals("")) {

            System.out.println("@@@###@@@ code" + super.getName() + " :" + code);

            // Pattern.matches tests the whole string, so "7" and "Q" pass while "q" or "AB" fail.
            if (!Pattern.matches("[A-Z0-9]{1}", code))
                throw new BizException("PCODE CODE", BIZReason.ILLEGAL_PCODE);
        }

    }

}
