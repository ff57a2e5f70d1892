/*
 * Fails when PartDao.isLevelInPartExistent reports that some part uses the given security level
 * id, raising PART_SECURITY_LEVEL_USED_IN_PART with the id.
 */
package bb.biz.eng.checker;

import bb.access.dao.PartDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

public class PartSecurityLevelUsedInPartCheck extends NotNullChecker {

    private boolean isUsedInPart = false;

    public PartSecurityLevelUsedInPartCheck(String fieldName, Object value) {
        super(fieldName, value);
    }

    @Override
    public void execute() throws BizException {
        // No parent execute is called here, so the value is cast and looked up without the
        // parent's check running first.
        isUsedInPart = isUsedInPart((String) this.getValue());
        if (isUsedInPart) {
            throw new BizException("PART_SECURITY_LEVEL", BIZReason.PART_SECURITY_LEVEL_USED_IN_PART, (String) this.getValue());
        }
    }

    private boolean isUsedInPart(String levelId) throws BizException {
        try {
            return new PartDao(this.getAccount()).isLevelInPartExistent(levelId);
        } catch (DBAccessException e) {
            // The DAO exception is not attached; only the FIND_DB_ERROR reason under
            // PART_SECURITY_LEVEL is reported.
            throw new BizException("PART_SECURITY_LEVEL", BIZReason.FIND_DB_ERROR);
        }
    }
}
