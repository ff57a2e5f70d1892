/*
 * Checks whether a non-conformance report number exists, using NonConformanceDao.isNcrExistChecker
 * after the inherited string check. A result contrary to the wanted outcome throws a BizException
 * under field NCR that carries the value. A DBAccessException is rewrapped as a BizException.
 */
package bb.biz.qua.checker;

import bb.access.dao.NonConformanceDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class NCRExistChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger.getLogger(NCRExistChecker.class);

    /**
     * True, the two-argument default, rejects an unknown number, and false rejects a number
     * already on file.
     */
    private boolean existIsMyWish = true;

    public NCRExistChecker(String name, String ncrNumber, boolean _existIsMyWish){
        super(name, ncrNumber);

        this.existIsMyWish = _existIsMyWish;
    }

    public NCRExistChecker(String name, String ncrNumber){
        super(name, ncrNumber);

        this.existIsMyWish = true;
    }

    public void execute() throws BizException {
        super.execute();
        String ncrNumber = (String)getValue();
        try{
            NonConformanceDao nonDao = new NonConformanceDao(this.getAccount());
            // A new DAO is created from getAccount on each call, so the lookup uses whatever
            // account the checker holds at that moment.
            boolean isExist = nonDao.isNcrExistChecker(ncrNumber);
            if (existIsMyWish && !isExist) {
                logger.debug("##NCRExistChecker " + getName() + " " + getValue() + " doesn't exist");
                throw new BizException("NCR", BIZReason.NCR_NOT_EXIST, getValue());
            }

            if (!existIsMyWish && isExist) {
                logger.debug("##NCRExistChecker " + getName() + " " + getValue() + " has exist");
                throw new BizException("NCR", BIZReason.NCR_ALREADY_EXIST, getValue());
            }
        } catch (DBAccessException ex){
            throw new BizException(ex);
        }
    }
}
