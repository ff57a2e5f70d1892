/*
 * Rejects a purchase order item number unless, after trimming, it is three or four digits followed
 * by any number of uppercase letters. The parent's check runs first.
 */
package bb.biz.pur.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * 采购订单项目编号.
 *
 * 规则:
 *   3~4位数字，后接任意个大写字母
 *
 */
public class LegalPurchaseOrderItemNumberChecker extends NotEmptyStringChecker {

    private static Logger logger = Logger.getLogger(LegalPurchaseOrderItemNumberChecker.class);

    public LegalPurchaseOrderItemNumberChecker(String name, String value) {
        super(name, value);
    }

    @Override
    public void execute() throws BizException {
        super.execute();
        String value = (String) this.getValue();
        // For example, "123" and "1234Z" pass, while "12" and "123-A" fail because only A to Z may
        // follow the digits.
        if (!(value.trim().matches("^[0-9]{3,4}[A-Z]{0,}$"))) {
            logger.debug("## LegalPurchaseOrderItemNumberChecker : "
                    + super.getName() + " isn't valid.");
            throw new BizException(getName(), BIZReason.ILLEGAL_PURCHASE_ORDER_ITEM_NUMBER);
        }
    }
}
