/*
 * Rejects a return-to-vendor item number unless, after trimming, it is three or four digits
 * followed by any number of uppercase letters. The parent's check runs first.
 */
package bb.biz.pur.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * 退货单项目编号.
 *
 * 规则:
 *   3~4位数字，后接任意个大写字母
 * 
 */
public class LegalReturnToVendorItemNumberChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger.getLogger(LegalReturnToVendorItemNumberChecker.class);
    
    public LegalReturnToVendorItemNumberChecker(String name, String value){
        super(name, value);
    }

    @Override
    public void execute() throws BizException {
        super.execute();
        String value = (String)this.getValue();
        // For example, "100" and "9999X" pass, while "1A" and "ABC" fail because at least three
        // digits must lead.
        if(!(value.trim().matches("^[0-9]{3,4}[A-Z]{0,}$"))){
            logger.debug("## LegalReturnToVendorItemNumberChecker : " +
                    super.getName()+" isn't valid.");
            throw new BizException(getName(), BIZReason.ILLEGAL_RETURN_TO_VENDOR_ITEM_NUMBER);
        }
    }
}
