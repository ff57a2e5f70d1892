/*
 * Updates a user group after registering five checkers. They require a group object and an ID, an
 * existing group with that ID, a non-empty owner, and an owner that exists as a user by name.
 * execute writes the group through UserGroupDao and returns null.
 */
package bb.biz.company.executer;

import bb.access.dao.UserGroupDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.company.checker.UserGroupExistCheck;
import bb.biz.sec.checker.BizboxUserExistByUserNameChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.UserGroupVO;
import bb.common2.BB2Account;

public class UpdateUserGroupExecuter extends Executer
{
	private UserGroupDao dao = null;
	private UserGroupVO vo = null;
	
	public UpdateUserGroupExecuter(UserGroupVO vo, BB2Account account) throws BizException
	{
		super(account);
		append(new NotNullChecker("USERGROUP",vo))
			.append(new NotNullChecker("ID",vo.getId()))
			.append(new UserGroupExistCheck("ID",vo.getId(),true))
			.append(new NotEmptyStringChecker("OWNER",vo.getOwner()))
			.append(new BizboxUserExistByUserNameChecker("USERNAME", vo.getOwner()))
 		;
		this.dao = new UserGroupDao(super.getAccount());
		this.vo = vo;
	}
	
	@Override
	public Object execute() throws BizException
	{
			try 
			{
				dao.updateUserGroup(this.vo);
			}
			catch (DBAccessException e) 
			{
				throw new BizException(e);
			}

			// Returns null on success; failures surface only as BizException.
			return null;
	}
}
