/*
 * Rejects a purchase order message item number unless, after trimming, it is three or four digits
 * followed by any number of uppercase letters. The parent's check runs first.
 */
package bb.biz.pur.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * 采购订单通知单项目编号.
 *
 * 规则:
 *   3~4位数字，后接任意个大写字母
 *
 */
public class LegalPoMessageItemNumberChecker extends NotEmptyStringChecker {

    private static Logger logger = Logger.getLogger(LegalPoMessageItemNumberChecker.class);

    public LegalPoMessageItemNumberChecker(String name, String value) {
        super(name, value);
    }

    @Override
    public void execute() throws BizException {
        super.execute();
        String value = (String) this.getValue();
        // For example, "0010" and "010AB" pass, while "10A", "12345" and "010a" fail.
        if (!(value.trim().matches("^[0-9]{3,4}[A-Z]{0,}$"))) {
            logger.debug("## LegalPoMessageItemNumberChecker : "
                    + super.getName() + " isn't valid.");
            throw new BizException(getName(), BIZReason.ILLEGAL_PURCHASE_ORDER_MESSAGE_ITEM_NUMBER);
        }
    }
}
