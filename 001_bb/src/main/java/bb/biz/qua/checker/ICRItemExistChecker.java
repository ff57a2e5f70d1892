/*
 * Checks whether an inspection report item, identified by its composite key, exists. The inherited
 * null check runs first. NonConformanceDao.isIcrItemExist is then asked with the key, and a
 * BizException carrying the key is thrown when the answer differs from the wanted outcome.
 * Database failures are rewrapped as a BizException.
 */
package bb.biz.qua.checker;

import bb.access.dao.NonConformanceDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.InspectionConformanceReportItemPK;

import org.apache.log4j.Logger;

public class ICRItemExistChecker extends NotNullChecker {
    private static Logger logger = Logger.getLogger(NCRExistChecker.class);

    /**
     * True, the two-argument default, rejects a missing item, and false rejects an existing one.
     */
    private boolean existIsMyWish = true;

    public ICRItemExistChecker(String name, InspectionConformanceReportItemPK pk, boolean _existIsMyWish){
        super(name, pk);

        this.existIsMyWish = _existIsMyWish;
    }

    public ICRItemExistChecker(String name, InspectionConformanceReportItemPK pk){
        super(name, pk);

        this.existIsMyWish = true;
    }

    public void execute() throws BizException {
        super.execute();
        // Both constructors only accept this key type, so the cast matches the value they stored.
        InspectionConformanceReportItemPK pk = (InspectionConformanceReportItemPK)getValue();
        try{
            NonConformanceDao nonDao = new NonConformanceDao(this.getAccount());
            boolean isExist = nonDao.isIcrItemExist(pk);
            if (existIsMyWish && !isExist) {
                logger.debug("##ICRExistChecker " + getName() + " " + getValue() + " doesn't exist");
                throw new BizException("IR", BIZReason.IR_NOT_EXIST, pk);
            }

            if (!existIsMyWish && isExist) {
                logger.debug("##ICRExistChecker " + getName() + " " + getValue() + " has exist");
                throw new BizException("NCR", BIZReason.NCR_ALREADY_EXIST, pk);
            }
        } catch (DBAccessException ex){
            throw new BizException(ex);
        }
    }
}
