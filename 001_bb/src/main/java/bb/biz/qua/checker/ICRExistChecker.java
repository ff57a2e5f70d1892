/*
 * Checks whether an inspection report number exists and throws a BizException when the result
 * contradicts the wanted outcome. The inherited string check runs first, then a NonConformanceDao
 * from getAccount answers isIcrExist. A DBAccessException is rewrapped with no field or reason.
 */
package bb.biz.qua.checker;

import bb.access.dao.NonConformanceDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class ICRExistChecker extends NotEmptyStringChecker {
    /**
     * Messages from this class are logged under the NCRExistChecker logger category.
     */
    private static Logger logger = Logger.getLogger(NCRExistChecker.class);

    /**
     * True, the two-argument default, rejects an unknown number, and false rejects one already on
     * file.
     */
    private boolean existIsMyWish = true;

    public ICRExistChecker(String name, String icrNumber, boolean _existIsMyWish){
        super(name, icrNumber);

        this.existIsMyWish = _existIsMyWish;
    }

    public ICRExistChecker(String name, String icrNumber){
        super(name, icrNumber);

        this.existIsMyWish = true;
    }

    public void execute() throws BizException {
        super.execute();
        String icrNumber = (String)getValue();
        try{
            NonConformanceDao nonDao = new NonConformanceDao(this.getAccount());
            boolean isExist = nonDao.isIcrExist(icrNumber);
            if (existIsMyWish && !isExist) {
                logger.debug("##ICRExistChecker " + getName() + " " + getValue() + " doesn't exist");
                throw new BizException("IR", BIZReason.IR_NOT_EXIST, icrNumber);
            }

            // An existing number is reported under field NCR with reason NCR_ALREADY_EXIST. A
            // missing one uses field IR and IR_NOT_EXIST.
            if (!existIsMyWish && isExist) {
                logger.debug("##ICRExistChecker " + getName() + " " + getValue() + " has exist");
                throw new BizException("NCR", BIZReason.NCR_ALREADY_EXIST, icrNumber);
            }
        } catch (DBAccessException ex){
            throw new BizException(ex);
        }
    }
}
