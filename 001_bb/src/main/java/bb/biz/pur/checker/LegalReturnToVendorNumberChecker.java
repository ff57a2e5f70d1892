/*
 * Rejects a return-to-vendor number unless, after trimming, it is "RTV" followed by six or seven
 * digits. The parent's check runs first.
 */
package bb.biz.pur.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * 退货单编号规则
 *
 * 规则:
 *   从 RTV000000 到 RTV9999999(RTV开头+6~7位数字字符)
 *
 */
public class LegalReturnToVendorNumberChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger.getLogger(LegalReturnToVendorNumberChecker.class);

    public LegalReturnToVendorNumberChecker(String name, String value) {
        super(name, value);
    }

    @Override
    public void execute() throws BizException {
        super.execute();
        String value = (String) this.getValue();
        // For example, "RTV000001" and "RTV1234567" pass, while "RTV12345" and "rtv123456" fail
        // because the match is case-sensitive.
        if (!(value.trim().matches("^RTV[0-9]{6,7}$"))) {
            logger.debug("## LegalReturnToVendorNumberChecker : "
                    + super.getName() + " isn't valid.");
            throw new BizException(getName(), BIZReason.ILLEGAL_RETURN_TO_VENDOR_NUMBER);
        }
    }
}
