/*
 * Throws ENG_GROUP_USED_IN_PART when PartDao finds the engineering group id referenced by a part.
 * The inherited check is not called before the lookup.
 */
package bb.biz.eng.checker;

import bb.access.dao.PartDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

public class EngGroupUsedInPartCheck extends NotNullChecker {
	/**
	 * Holds the result of the last lookup; only execute() sets it.
	 */
	private boolean isUsedInPart = false;
	
	public EngGroupUsedInPartCheck(String name, Object value) {
		super(name, value);
	}
	
	public void execute() throws BizException {
		isUsedInPart = isUsedInPart((String) getValue());
		if(isUsedInPart)
			throw new BizException("ENG_GROUP", BIZReason.ENG_GROUP_USED_IN_PART);
	}
	
	private boolean isUsedInPart(String id) throws BizException {		
		try {
			PartDao dao = new PartDao(getAccount());
			return dao.isEngGroupInPartExistent(id);
		} catch (DBAccessException e) {
			// A database failure becomes FIND_DB_ERROR without the original exception.
			throw new BizException("ENG_GROUP", BIZReason.FIND_DB_ERROR);
		}
	}
}
