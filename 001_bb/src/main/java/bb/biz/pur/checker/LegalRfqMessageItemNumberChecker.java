/*
 * Rejects a vendor quote message item number unless, after trimming, it is three or four digits
 * followed by any number of uppercase letters. The parent's check runs first.
 */
package bb.biz.pur.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * 供应商报价通知单项目编号.
 *
 * 规则:
 *   3~4位数字，后接任意个大写字母
 * 
 */
public class LegalRfqMessageItemNumberChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger.getLogger(LegalRfqMessageItemNumberChecker.class);
    
    public LegalRfqMessageItemNumberChecker(String name, String value){
        super(name, value);
    }

    @Override
    public void execute() throws BizException {
        super.execute();
        String value = (String)this.getValue();
        // For example, "500" and "0500AA" pass, while "50000" fails because a fifth digit is not
        // an uppercase letter.
        if(!(value.trim().matches("^[0-9]{3,4}[A-Z]{0,}$"))){
            logger.debug("## LegalRfqMessageItemNumberChecker : " +
                    super.getName()+" isn't valid.");
            throw new BizException(getName(), BIZReason.ILLEGAL_RFQ_MESSAGE_ITEM_NUMBER);
        }
    }
}
