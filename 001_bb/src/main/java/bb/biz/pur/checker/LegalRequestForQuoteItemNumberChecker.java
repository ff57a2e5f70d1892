/*
 * Rejects a request-for-quote item number unless, after trimming, it is three or four digits
 * followed by any number of uppercase letters. The parent's check runs first.
 */
package bb.biz.pur.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * 询价单项目编号.
 *
 * 规则:
 *   3~4位数字，后接任意个大写字母
 * 
 */
public class LegalRequestForQuoteItemNumberChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger.getLogger(LegalRequestForQuoteItemNumberChecker.class);
    
    public LegalRequestForQuoteItemNumberChecker(String name, String value){
        super(name, value);
    }

    @Override
    public void execute() throws BizException {
        super.execute();
        String value = (String)this.getValue();
        // For example, "001" and "0001ABC" pass, while "001 A" fails because only leading and
        // trailing spaces are trimmed.
        if(!(value.trim().matches("^[0-9]{3,4}[A-Z]{0,}$"))){
            logger.debug("## LegalRequestForQuoteItemNumberChecker : " +
                    super.getName()+" isn't valid.");
            throw new BizException(getName(), BIZReason.ILLEGAL_REQUEST_FOR_QUOTE_ITEM_NUMBER);
        }
    }
}
