/*
 * Deletes a part security level by id after checking that the id is not null and testing whether
 * any part uses the level. execute returns null and maps database errors to FIND_DB_ERROR under
 * "PART_SECURITY_LEVEL".
 */
package bb.biz.eng.executer;

import bb.access.dao.PartDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.PartSecurityLevelUsedInPartCheck;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class DeletePartSecurityLevelExecuter extends Executer {
	
	private PartDao dao = null;
	private String levelId = "";

	public DeletePartSecurityLevelExecuter(String levelId, BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("LEVEL_ID", levelId))
			.append(new PartSecurityLevelUsedInPartCheck("LEVEL_ID", levelId));
		this.levelId = levelId;
		dao = new PartDao(getAccount());
	}
	
	@Override
	public Object execute() throws BizException {
		try{
			dao.deletePartSecurityLevel(levelId);
			return null;
		}catch (DBAccessException e) {
			throw new BizException("PART_SECURITY_LEVEL", BIZReason.FIND_DB_ERROR);
		}
	}

}
