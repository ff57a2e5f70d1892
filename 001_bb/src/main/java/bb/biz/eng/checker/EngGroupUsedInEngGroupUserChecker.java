/*
 * Throws ENG_GROUP_USED_IN_ENG_GROUP_USER when PartDao finds the engineering group id among group
 * user records. The inherited check is not called before the lookup.
 */
package bb.biz.eng.checker;

import bb.access.dao.PartDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

public class EngGroupUsedInEngGroupUserChecker extends NotNullChecker {
	/**
	 * Holds the result of the last lookup; only execute() sets it.
	 */
	private boolean isUsedInEngGroupUser = false;
	
	public EngGroupUsedInEngGroupUserChecker(String name, Object value) {
		super(name, value);
	}
	
	public void execute() throws BizException {
		isUsedInEngGroupUser = isUsedInEngGroup((String) getValue());
		if(isUsedInEngGroupUser)
			throw new BizException("ENG_GROUP", BIZReason.ENG_GROUP_USED_IN_ENG_GROUP_USER);
	}
	
	private boolean isUsedInEngGroup(String id) throws BizException {		
		try {
			PartDao dao = new PartDao(getAccount());
			return dao.isEngGroupInEngGroupUserExist(id);
		} catch (DBAccessException e) {
			// A database failure becomes FIND_DB_ERROR without the original exception.
			throw new BizException("ENG_GROUP", BIZReason.FIND_DB_ERROR);
		}
	}
}
