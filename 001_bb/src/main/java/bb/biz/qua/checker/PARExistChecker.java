/*
 * Checks that a preventive action request number exists, or does not exist, according to a flag.
 * The flag defaults to true when the two-argument constructor is used, which requires the number
 * to exist; false requires it to be new. After the inherited string check, PARDao is queried on
 * the base class's account. Both failures carry the number and the PREVENTIVEaCTION_REQUEST tag.
 */
package bb.biz.qua.checker;

import bb.access.dao.PARDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class PARExistChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger.getLogger(PARExistChecker.class);
    private boolean existIsMyWish = true;

    public PARExistChecker(String name, String parNumber, boolean existIsMyWish) {
        super(name, parNumber);
        this.existIsMyWish = existIsMyWish;
    }

    public PARExistChecker(String name, String parNumber) {
        super(name, parNumber);
        existIsMyWish = true;
    }

    public void execute() throws BizException {
        super.execute();
        String parNumber = (String) getValue();
        try {
            boolean isExist = new PARDao(getAccount()).isParExistChecker(
                    parNumber);
            // Missing when it should exist gives PAR_NOT_EXIST; present when it should be new
            // gives PAR_ALREADY_EXIST.
            if (existIsMyWish && !isExist) {
                logger.debug("##PARExistChecker " + getName() + " "
                        + getValue() + " doesn't exist");
                throw new BizException("PREVENTIVEaCTION_REQUEST",
                        BIZReason.PAR_NOT_EXIST, getValue());
            } else if (!existIsMyWish && isExist) {
                logger.debug("##PARExistChecker " + getName() + " "
                        + getValue() + " has exist");
                throw new BizException("PREVENTIVEaCTION_REQUEST",
                        BIZReason.PAR_ALREADY_EXIST, getValue());
            }
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }
    }

}
