/*
 * Rejects a vendor quote message number unless, after trimming, it is "VR" followed by six or
 * seven digits. The parent's check runs first.
 */
package bb.biz.pur.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * RFQMessageNumber ,供应商通知单号，VR开头+6-7位数字字符组合.
 *
 * 规则:
 *   从 VR000000到 VR9999999(VR开头+6~7位数字字符)
 * 
 */
public class LegalRfqMessageNumberChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger.getLogger(LegalRequestForQuoteNumberChecker.class);
    
    public LegalRfqMessageNumberChecker(String name, String value){
        super(name, value);
    }

    @Override
    public void execute() throws BizException {
        super.execute();
        String value = (String)this.getValue();
        // For example, "VR123456" passes, while "VP123456" and "VR1234" fail.
        if(!(value.trim().matches("^VR[0-9]{6,7}$"))){
            logger.debug("## LegalRfqMessageNumberChecker : " +
                    super.getName()+" isn't valid.");
            throw new BizException(getName(), BIZReason.ILLEGAL_RFQ_MESSAGE_NUMBER);
        }
    }
}
