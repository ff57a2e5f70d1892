/*
 * Rejects a request-for-quote number unless, after trimming, it is "MRFQ" or "RFQ" followed by six
 * or seven digits. The parent's check runs first.
 */
package bb.biz.pur.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * RequestForQuoteNumber，是MRFQ/RFQ开头+6-7位数字组合.
 *
 * 规则:
 *   从 MRFQ000000 到 MRFQ9999999(MRFQ开头+6~7位数字字符)
 *   或 RFQ开头+6~7位数字字符
 *
 */
public class LegalRequestForQuoteNumberChecker extends NotEmptyStringChecker {

    private static Logger logger = Logger.getLogger(LegalRequestForQuoteNumberChecker.class);

    public LegalRequestForQuoteNumberChecker(String name, String value) {
        super(name, value);
    }

    @Override
    public void execute() throws BizException {
        super.execute();
        String value = (String) this.getValue();
        // For example, "RFQ123456" and "MRFQ1234567" pass, while "RFQ12345678" (eight digits) and
        // "MRF123456" fail.
        if (!(value.trim().matches("^(MRFQ|RFQ)[0-9]{6,7}$"))) {
            logger.debug("## LegalRequestForQuoteNumberChecker MRFQ or RFQ  : "
                    + super.getName() + " isn't valid.");
            throw new BizException(getName(), BIZReason.ILLEGAL_REQUEST_FOR_QUOTE_NUMBER);
        }
    }
}
