/*
 * Throws ENGROUP_HAS_ITEM when PartDao reports that the engineering group id has items. No
 * inherited check runs before the lookup.
 */
package bb.biz.eng.checker;

import bb.access.dao.PartDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

public class EngGroupHasItemCheck extends NotNullChecker {
	/**
	 * Holds the result of the last lookup; only execute() sets it.
	 */
	private boolean hasItem = false;
	
	public EngGroupHasItemCheck(String name, Object value) {
		super(name, value);
	}
	
	public void execute() throws BizException {
		hasItem = isOrganizationHasItem((String) getValue());
		if(hasItem)
			throw new BizException("ENG_GROUP", BIZReason.ENGROUP_HAS_ITEM);
	}
	
	private boolean isOrganizationHasItem(String id) throws BizException {		
		try {
			PartDao dao = new PartDao(getAccount());
			return dao.isEngGrouphasItem(id);
		} catch (DBAccessException e) {
			// A database failure becomes FIND_DB_ERROR without the original exception.
			throw new BizException("ENG_GROUP", BIZReason.FIND_DB_ERROR);
		}
	}
}
