/*
 * Checks a part security level id against the database in one of two modes. execute first calls
 * checkDb, which runs the parent's execute and then PartDao.isPartSecurityLevelExistent, and the
 * result is compared with existIsMyWish. With the flag true a missing level raises
 * PART_SECURITY_LEVEL_NOT_EXIST; with it false an existing level raises PART_SECURITY_LEVEL_EXIST.
 * A result that matches the wish returns quietly.
 */
package bb.biz.eng.checker;

import bb.access.dao.PartDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class PartSecurityLevelExistChecker extends NotNullChecker {

    private static Logger logger = Logger.getLogger(PartSecurityLevelExistChecker.class);
    private boolean isExist = false;
    /**
     * true requires the level to exist and false requires it to be absent; the two-argument
     * constructor picks true.
     */
    private boolean existIsMyWish = true;
	
    public PartSecurityLevelExistChecker(String fieldName, String value) {
        this(fieldName, value, true);
    }
    
    public PartSecurityLevelExistChecker(String fieldName, String value, boolean existIsMyWish) {
        super(fieldName, value);
        this.existIsMyWish = existIsMyWish;
    }

    @Override
    public void execute() throws BizException {
        checkDb();
        if (!isExist && existIsMyWish) {
            logger.debug("## PartSecurityLevelExistChecker" + super.getCheckedValue() + " is not exist");
            throw new BizException(getName(), BIZReason.PART_SECURITY_LEVEL_NOT_EXIST, (String) this.getValue());
        } else if(isExist && !existIsMyWish){
            logger.debug("## PartSecurityLevelExistChecker" + super.getCheckedValue() + " is exist");
            throw new BizException(getName(), BIZReason.PART_SECURITY_LEVEL_EXIST, (String) this.getValue());
            
        }
    }

    private void checkDb() throws BizException {
        super.execute();
        try {
            isExist = new PartDao(getAccount()).isPartSecurityLevelExistent((String) this.getValue());
        } catch (DBAccessException e) {
            // Lookup failures are reported under the tag PART with FIND_PARTPK_ERROR, not under
            // this checker's field name.
            throw new BizException(e, "PART", BIZReason.FIND_PARTPK_ERROR);
        }
    }
}
