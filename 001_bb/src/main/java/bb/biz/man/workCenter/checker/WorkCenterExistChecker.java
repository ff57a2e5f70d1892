/*
 * Checks a non-empty work center number against the database and fails when its presence is the
 * opposite of what the caller wants. Existence is required by default, and absence when the flag
 * is false. Database errors are rethrown as a BizException under the WORK_CENTER key.
 */
package bb.biz.man.workCenter.checker;

import bb.access.dao.WorkCenterDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class WorkCenterExistChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger.getLogger(
            "bb.biz.man.workCenter.checker.WorkCenterExistChecker");
    /**
     * True means the number must already exist; false means it must not exist, as an add needs.
     */
    private boolean existIsMyWish = true;

    public WorkCenterExistChecker(String name, String value, boolean existIsMyWish) {
        super(name, value);
        this.existIsMyWish = existIsMyWish;
    }

    public WorkCenterExistChecker(String name, String value) {
        super(name, value);
        this.existIsMyWish = true;
    }

    public void execute() throws BizException {
        // Runs the parent's non-empty string check first, so the lookup below only ever sees a
        // non-empty number.
        super.execute();
        String wcNumber = (String)this.getValue();
        try {
            boolean isExist = (new WorkCenterDao(getAccount())).isWorkCenterExist(wcNumber);
            // At most one of the two branches can fire: with the flag true and no row the number
            // is missing, and with the flag false and a row it is a duplicate.
            if (this.existIsMyWish && !isExist) {
                logger.debug("##WorkCenterExistChecker " + getName() + " " + getValue() +
                        " doesn't exist");
                throw new BizException("WORK_CENTER", BIZReason.WORK_CENTER_NOT_EXIST, wcNumber);
            }
            if (!this.existIsMyWish && isExist) {
                logger.debug("##WorkCenterExistChecker " + getName() + " " + getValue() +
                        " has exist");
                throw new BizException("WORK_CENTER", BIZReason.WORK_CENTER_HAS_EXIST, wcNumber);
            }
        } catch (DBAccessException ex) {
            throw new BizException(ex, "WORK_CENTER");
        }
    }
}
