/*
 * Checks a non-conformance code by asking the database whether it is already in use and fails when
 * the answer differs from the expected one. The flag given at construction sets the expectation:
 * true, the default of the two-argument constructor, requires the code to be in use, and false
 * requires it to be unused. execute runs the inherited string check first and then queries
 * NonConformanceDao on the base class's account.
 */
package bb.biz.qua.checker;

import bb.access.dao.NonConformanceDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class NonConformanceCodeBeenUsedChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger.getLogger(NonConformanceCodeBeenUsedChecker.class);
    private boolean usingIsMyWish = true;
    public NonConformanceCodeBeenUsedChecker(String name, String nonConformanceCode,
                                        boolean usingIsMyWish) {
        super(name, nonConformanceCode);
        this.usingIsMyWish = usingIsMyWish;
    }

    public NonConformanceCodeBeenUsedChecker(String name, String nonConformanceCode) {
        super(name, nonConformanceCode);
        usingIsMyWish = true;
    }

    public void execute() throws BizException {
        super.execute();
        String ncCode = (String) getValue();
        try {
            boolean isUsing = new NonConformanceDao(getAccount()).isNcCodeBeenUsed(ncCode);
            // Expected in use but unused raises NON_CONFORMANCE_CODE_NOT_EXIST without the code as
            // an argument. The opposite case passes the code along with
            // NON_CONFORMANCE_CODE_ALREADY_EXIST.
            if (usingIsMyWish && !isUsing) {
                logger.debug("##nonConformanceCodeExistChecker " + getName() + " " + getValue() + " doesn't exist");
                throw new BizException("NON_CONFORMANCE_CODE", BIZReason.NON_CONFORMANCE_CODE_NOT_EXIST);
            } else if (!usingIsMyWish && isUsing) {
                logger.debug("##nonConformanceCodeExistChecker " + getName() + " " + getValue() + " has exist");
                throw new BizException("NON_CONFORMANCE_CODE", BIZReason.NON_CONFORMANCE_CODE_ALREADY_EXIST, ncCode);
            }
        } catch (DBAccessException ex) {
            throw new BizException(ex, "NON_CONFORMANCE_CODE");
        }
    }
}
