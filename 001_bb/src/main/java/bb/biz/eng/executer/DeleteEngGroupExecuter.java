/*
 * Deletes an engineering group by id. Before deleting, checkers test that the id is non-empty,
 * test the group's use in parts and its items, and test its use by group users. execute returns
 * null and reports database errors under the "PART_SECURITY_LEVEL" key.
 */
package bb.biz.eng.executer;

import bb.access.dao.PartDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.eng.checker.EngGroupHasItemCheck;
import bb.biz.eng.checker.EngGroupUsedInEngGroupUserChecker;
import bb.biz.eng.checker.EngGroupUsedInPartCheck;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class DeleteEngGroupExecuter extends Executer {
	
	private PartDao dao = null;
	private String id = "";

	public DeleteEngGroupExecuter(String id, BB2Account account) throws BizException {
		super(account);
		append(new NotEmptyStringChecker("ENG_GROUP_ID", id))
			.append(new EngGroupUsedInPartCheck("ENG_GROUP_ID", id))
			.append(new EngGroupHasItemCheck("ENG_GROUP_ID", id))
			.append(new EngGroupUsedInEngGroupUserChecker("ENG_GROUP", id));
		this.id = id;
		dao = new PartDao(getAccount());
	}
	
	@Override
	public Object execute() throws BizException {
		try{
			// Only the group row is removed here; related records are left to the appended
			// checkers.
			dao.deleteEngGroup(id);
			return null;
		}catch (DBAccessException e) {
			throw new BizException("PART_SECURITY_LEVEL", BIZReason.FIND_DB_ERROR);
		}
	}
}
