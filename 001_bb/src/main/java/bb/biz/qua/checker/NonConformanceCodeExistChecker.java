/*
 * Checks whether a non-conformance code exists in the database and throws when the result
 * contradicts the expectation set at construction. With the flag true, the default, the code must
 * exist; with false, it must be absent, as when a new code is created. The inherited string check
 * in super.execute runs before the DAO is called on the base class's account, and both rejection
 * paths include the code value in the exception.
 */
package bb.biz.qua.checker;

import bb.access.dao.NonConformanceDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class NonConformanceCodeExistChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger.getLogger(NonConformanceCodeExistChecker.class);
    private boolean existIsMyWish = true;
    public NonConformanceCodeExistChecker(String name, String nonConformanceCode,
                                        boolean existIsMyWish) {
        super(name, nonConformanceCode);
        this.existIsMyWish = existIsMyWish;
    }

    public NonConformanceCodeExistChecker(String name, String nonConformanceCode) {
        super(name, nonConformanceCode);
        existIsMyWish = true;
    }

    public void execute() throws BizException {
        super.execute();
        String ncCode = (String) getValue();
        try {
            boolean isExist = new NonConformanceDao(getAccount()).isNcCodeExist(ncCode);
            // Expected existence that is missing raises NON_CONFORMANCE_CODE_NOT_EXIST; an
            // unexpected existing code raises NON_CONFORMANCE_CODE_ALREADY_EXIST.
            if (existIsMyWish && !isExist) {
                logger.debug("##nonConformanceCodeExistChecker " + getName() + " " + getValue() + " doesn't exist");
                throw new BizException("NON_CONFORMANCE_CODE", BIZReason.NON_CONFORMANCE_CODE_NOT_EXIST, getValue());
            } else if (!existIsMyWish && isExist) {
                logger.debug("##nonConformanceCodeExistChecker " + getName() + " " + getValue() + " has exist");
                throw new BizException("NON_CONFORMANCE_CODE", BIZReason.NON_CONFORMANCE_CODE_ALREADY_EXIST, getValue());
            }
        } catch (DBAccessException ex) {
            throw new BizException(ex, "NON_CONFORMANCE_CODE");
        }
    }
}
