/*
 * Updates a user's membership in a user group. The constructor registers checks on the primary
 * key, user name and group, and fills a missing employee id from UserDao by user name. Execute
 * writes the record through UserGroupDao and returns null. Database failures in either step are
 * reported as FIND_DB_ERROR under GROUP_USER.
 */
package bb.biz.company.executer;

import bb.access.dao.UserDao;
import bb.access.dao.UserGroupDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.company.checker.UserGroupExistCheck;
import bb.biz.sec.checker.BizboxUserExistByUserNameChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.GroupUserVO;
import bb.common2.BB2Account;

 public class UpdateGroupUserExecuter extends Executer{
	
	private GroupUserVO vo = null;
	
	private UserGroupDao dao = null;

	public UpdateGroupUserExecuter(GroupUserVO vo,
								BB2Account account)
	throws BizException{
		super(account);
		append(new NotNullChecker("PK", vo.getPk())).append(new NotEmptyStringChecker("USERNAME",vo.getPk().getUserName())).append(new BizboxUserExistByUserNameChecker("USERNAME",vo.getPk().getUserName()))
		.append(new NotEmptyStringChecker("USERGROUP", vo.getPk().getUserGroup())).append(new UserGroupExistCheck("USERGROUP",vo.getPk().getUserGroup(),true));
		// A null or empty employee id triggers the lookup, and the value found replaces it on the
		// input.
		if(vo.getEmployeeId()== null || "".equals(vo.getEmployeeId())){
			try
			{
				String employeeId = new UserDao(account).getEmployeeIdByUserName(vo.getPk().getUserName());
				vo.setEmployeeId(employeeId);
			}catch(DBAccessException e){
				throw new BizException("GROUP_USER",BIZReason.FIND_DB_ERROR);
			}
		}
		this.vo=vo;
		dao = new UserGroupDao(getAccount());
	}
	
	public Object execute()throws BizException{

		try
		{
			dao.updateGroupUser(vo);
			return null;
		}catch(DBAccessException e){
			throw new BizException("GROUP_USER",BIZReason.FIND_DB_ERROR);
		}
	}

}
