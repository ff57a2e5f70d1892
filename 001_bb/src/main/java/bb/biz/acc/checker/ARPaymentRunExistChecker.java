/*
 * Validates an AR payment run number held as the checker's value. With the default wish the run
 * must already exist; with existIsMyWish false it must not. After the inherited check,
 * AccountARPaymentRunDao reports presence, and a mismatch throws PAYMENT_RUN_NOT_EXIST or
 * PAYMENT_RUN_ALREADY_EXIST under "ACCOUNT_PAYMENT_RUN". Database errors are wrapped under that
 * area too.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountARPaymentRunDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class ARPaymentRunExistChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger.getLogger(ARPaymentRunExistChecker.class);
    /**
     * Decides the direction of the test: true means the run must be present, and false means the
     * number must still be free.
     */
    private boolean existIsMyWish = true;

    public ARPaymentRunExistChecker(String name, String paymentRunNumber, boolean existIsMyWish) {
        super(name, paymentRunNumber);
        this.existIsMyWish = existIsMyWish;
    }

    public ARPaymentRunExistChecker(String name, String paymentRunNumber) {
        super(name, paymentRunNumber);
        existIsMyWish = true;
    }

    public void execute() throws BizException {
        // If the inherited check throws, the payment run is never looked up.
        super.execute();
        String paymentRunNumber = (String) getValue();
        try {
            boolean isExist = new AccountARPaymentRunDao(BB2Account.getInstance(getSystem()))
                    .isARPaymentRunExist(paymentRunNumber);
            // Example: with the two-argument constructor and an unknown run number, this branch
            // throws PAYMENT_RUN_NOT_EXIST. The same unknown number with the wish set to false
            // passes.
            if (existIsMyWish && !isExist) {
                logger.debug("##ARPaymentRun " + getName() + " " + getValue() + " doesn't exist");
                throw new BizException("ACCOUNT_PAYMENT_RUN", BIZReason.PAYMENT_RUN_NOT_EXIST, paymentRunNumber);
            } else if (!existIsMyWish && isExist) {
                logger.debug("##ARPaymentRun " + getName() + " " + getValue() + " already exist");
                throw new BizException("ACCOUNT_PAYMENT_RUN", BIZReason.PAYMENT_RUN_ALREADY_EXIST, paymentRunNumber);
            }
        } catch (DBAccessException ex) {
            throw new BizException(ex, "ACCOUNT_PAYMENT_RUN");
        }
    }
}
