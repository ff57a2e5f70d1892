/*
 * Rejects a purchase order message number unless, after trimming, it is "VP" followed by six or
 * seven digits. The parent's check runs first.
 */
package bb.biz.pur.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * PoMessageNumber 通知单号，VP开头+6位或7位数字组合.
 *
 * 规则:
 *   从VP000000到 VP9999999(VP开头+6~7位数字字符)
 *
 *
 */
public class LegalPoMessageNumberChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger.getLogger(LegalPoMessageNumberChecker.class);

    public LegalPoMessageNumberChecker(String name, String value) {
        super(name, value);
    }

    @Override
    public void execute() throws BizException {
        super.execute();
        String value = (String) this.getValue();
        // For example, "VP000123" and " VP1234567 " pass because outer whitespace is trimmed,
        // while "VP12345" and "vp123456" fail.
        if (!(value.trim().matches("^VP[0-9]{6,7}$"))) {
            logger.debug("## LegalPoMessageNumberChecker : "
                    + super.getName() + " isn't valid.");
            throw new BizException(getName(), BIZReason.ILLEGAL_PO_MESSAGE_NUMBER);
        }
    }
}
