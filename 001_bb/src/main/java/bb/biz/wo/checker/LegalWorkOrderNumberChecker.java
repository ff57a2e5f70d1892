/*
 * Runs the inherited non-empty string check, then requires the trimmed value to be an uppercase W
 * followed by six or seven digits. Any other value raises BizException with
 * ILLEGAL_WORK_ORDER_NUMBER.
 */
package bb.biz.wo.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * 
 * ^W[0-9]{6,7}$
 * 
 */
public class LegalWorkOrderNumberChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger
            .getLogger(LegalWorkOrderNumberChecker.class);

    public LegalWorkOrderNumberChecker(String name, String value) {
        super(name, value);
    }

    @Override
    public void execute() throws BizException {
        super.execute();

        String value = (String) getValue();
        // For example, "W240001" and " W2400012 " pass, while "w240001" and "W24001" (five digits)
        // fail.
        if (!value.trim().matches("^W[0-9]{6,7}$")) {
            logger.debug("## LegalWorkOrderNumberChecker : " + super.getName()
                    + " isn't valid.");
            throw new BizException(getName(), BIZReason.ILLEGAL_WORK_ORDER_NUMBER);
        }
    }
}
