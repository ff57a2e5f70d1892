/*
 * Checks that a named value is non-empty through the inherited check and then that it matches the
 * ship list number pattern, throwing ILLEGAL_SHIP_LIST_NUMBER otherwise.
 */
package bb.biz.plan.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

public class LegalShipListNumberChecker extends NotEmptyStringChecker {
    private Logger logger = Logger.getLogger(LegalShipListNumberChecker.class);

    public LegalShipListNumberChecker(String name, String value) {
        super(name, value);
    }

    public void execute() throws BizException {
        super.execute();
        String value = (String) getValue();

        // Case-sensitive full match: SHIP_LIST123456 passes, while SHIP_LIST12345 and
        // ship_list123456 fail.
        if (!value.matches("^SHIP_LIST[0-9]{6,7}$")) {
            logger.debug("## LegalShipListNumberChecker: " + getName() + " isn't vaild.");
            throw new BizException(getName(), BIZReason.ILLEGAL_SHIP_LIST_NUMBER);
        }
    }
}
