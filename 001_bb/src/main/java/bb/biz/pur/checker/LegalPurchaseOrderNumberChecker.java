/*
 * Rejects a purchase order number unless, after trimming, it is "P" or "MP" followed by six or
 * seven digits. Matching either pattern is enough, and the parent's check runs first.
 */
package bb.biz.pur.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * PurchaseOrderNumber  是P或MP开头+6-7位数字组合.
 *
 * 规则:
 *   从 P000000到 P9999999(P开头+6~7位数字字符)
 *   或 MP开头+6~7位数字字符
 *
 */
public class LegalPurchaseOrderNumberChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger.getLogger(LegalPurchaseOrderNumberChecker.class);

    public LegalPurchaseOrderNumberChecker(String name, String value) {
        super(name, value);
    }

    @Override
    public void execute() throws BizException {
        super.execute();
        String value = (String) this.getValue();
        // The value fails only when both patterns miss. For example, "P123456" and "MP1234567"
        // pass, while "MP12345" and "XP123456" fail.
        if (!(value.trim().matches("^P[0-9]{6,7}$"))
                && !(value.trim().matches("^MP[0-9]{6,7}$"))) {
            logger.debug("## LegalPurchaseOrderNumberChecker : "
                    + super.getName() + " isn't valid.");
            throw new BizException(getName(), BIZReason.ILLEGAL_PURCHASE_ORDER_NUMBER);
        }
    }
}
